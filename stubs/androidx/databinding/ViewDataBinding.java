package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data binding runtime's ViewDataBinding (androidx.databinding:databinding-runtime
 * is not served here), with only the members that the app's bindings call. The app's layouts bind
 * no variables, so a binding is just its views.
 */
public abstract class ViewDataBinding {

    /**
     * Empty here, unlike the library, whose constructor keeps the component and root and sets up
     * field listeners.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            // inflate returned the parent; the new root is its last child.
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) bind(bindingComponent, view, layoutId);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View root, int layoutId) {
        return DataBindingUtil.bind(bindingComponent, root, layoutId);
    }
}
