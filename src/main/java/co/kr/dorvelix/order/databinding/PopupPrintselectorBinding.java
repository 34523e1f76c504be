/*
 * Binding class for the popup_printselector layout that keeps final references to eight views: a
 * radio group, one Bluetooth and three Wi-Fi radio buttons, and three EditText fields. All static
 * inflate and bind methods end in ViewDataBinding.inflateInternal or bind with
 * R.layout.popup_printselector, so every instance is tied to that one layout. The overloads that
 * take no binding component supply DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated ones.
 */
package co.kr.dorvelix.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.kr.dorvelix.order.R;

public abstract class PopupPrintselectorBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton buttonBluetooth;

  @NonNull
  public final RadioButton buttonWifi1;

  @NonNull
  public final RadioButton buttonWifi2;

  @NonNull
  public final RadioButton buttonWifi3;

  @NonNull
  public final EditText editWifi1;

  @NonNull
  public final EditText editWifi2;

  @NonNull
  public final EditText editWifi3;

  @NonNull
  public final RadioGroup radioGroup;

  protected PopupPrintselectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton buttonBluetooth, RadioButton buttonWifi1, RadioButton buttonWifi2,
      RadioButton buttonWifi3, EditText editWifi1, EditText editWifi2, EditText editWifi3,
      RadioGroup radioGroup) {
    // The superclass keeps the root view and binding component, and the view fields below are
    // assigned once here and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBluetooth = buttonBluetooth;
    this.buttonWifi1 = buttonWifi1;
    this.buttonWifi2 = buttonWifi2;
    this.buttonWifi3 = buttonWifi3;
    this.editWifi1 = editWifi1;
    this.editWifi2 = editWifi2;
    this.editWifi3 = editWifi3;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public static PopupPrintselectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupPrintselectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<PopupPrintselectorBinding>inflateInternal(inflater, R.layout.popup_printselector, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static PopupPrintselectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupPrintselectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<PopupPrintselectorBinding>inflateInternal(inflater, R.layout.popup_printselector, null, false, _bindingComponent);
  }

  public static PopupPrintselectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupPrintselectorBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Expects the view to be the root of an inflated popup_printselector layout, and casts the
    // result to this type.
    return (PopupPrintselectorBinding)bind(_bindingComponent, view, R.layout.popup_printselector);
  }
}
