/*
 * Typed binding for the main screen. The subclass finds the WebView under the root and passes it
 * up here, and the base ViewDataBinding keeps the component, the root and the local field count.
 */
package co.kr.dorvelix.order.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the activity_main layout as non-null final fields, set once in the
 * constructor.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }
}
