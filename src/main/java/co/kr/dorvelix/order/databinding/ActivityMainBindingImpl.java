/*
 * Main-screen binding that finds the WebView by id under the given root and declares zero local
 * fields.
 */
package co.kr.dorvelix.order.databinding;

import android.view.View;

import co.kr.dorvelix.order.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
  public ActivityMainBindingImpl(Object bindingComponent, View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.webView));
  }
}
