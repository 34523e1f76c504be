/*
 * Binding for the printer selector popup. It finds the Bluetooth button, three Wi-Fi buttons,
 * three edit fields and the radio group by id under the root.
 */
package co.kr.dorvelix.order.databinding;

import android.view.View;

import co.kr.dorvelix.order.R;

public class PopupPrintselectorBindingImpl extends PopupPrintselectorBinding {
  public PopupPrintselectorBindingImpl(Object bindingComponent, View root) {
    // When the root view is itself the radio group, findViewById on it returns the root.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.buttonBluetooth), root.findViewById(R.id.buttonWifi1),
        root.findViewById(R.id.buttonWifi2), root.findViewById(R.id.buttonWifi3),
        root.findViewById(R.id.editWifi1), root.findViewById(R.id.editWifi2),
        root.findViewById(R.id.editWifi3), root.findViewById(R.id.radioGroup));
  }
}
