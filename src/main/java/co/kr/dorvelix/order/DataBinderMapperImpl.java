/*
 * Builds a typed binding object over a given root view for a layout resource id. Callers then get
 * the layout's views as fields instead of looking each one up.
 */
package co.kr.dorvelix.order;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import co.kr.dorvelix.order.databinding.ActivityMainBindingImpl;
import co.kr.dorvelix.order.databinding.PopupPrintselectorBindingImpl;

/**
 * Picks the binding class of a layout by its id, as the data binding build step generates it; an
 * unknown layout gives null.
 */
public class DataBinderMapperImpl {
  public ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId) {
    // Each case passes the component and the view through unchanged, and the Impl constructor
    // finds the child views.
    switch (layoutId) {
      case R.layout.activity_main:
        return new ActivityMainBindingImpl(bindingComponent, view);
      case R.layout.popup_printselector:
        return new PopupPrintselectorBindingImpl(bindingComponent, view);
    }
    return null;
  }
}
