package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import co.kr.dorvelix.order.DataBinderMapperImpl;

/**
 * Stand-in for the data binding runtime's DataBindingUtil (androidx.databinding:databinding-runtime
 * is not served here), with only the members that the app calls. The app's generated mapper picks
 * the binding class by layout id.
 */
public class DataBindingUtil {
    private static final DataBinderMapperImpl sMapper = new DataBinderMapperImpl();

    /** The app sets no binding component. */
    public static Object getDefaultComponent() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Binds only the content view's last child; the library binds each added root when a
        // layout adds several.
        return (T) bind(getDefaultComponent(), content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    static ViewDataBinding bind(Object bindingComponent, View root, int layoutId) {
        return sMapper.getDataBinder(bindingComponent, root, layoutId);
    }
}
