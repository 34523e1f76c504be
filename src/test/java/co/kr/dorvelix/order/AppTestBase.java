/*
 * Base class for the Robolectric tests. Before each test it fetches the application and makes sure
 * Firebase is initialized, running Firebase's init content provider when no FirebaseApp exists
 * yet. start builds an activity, records its controller and drives it through setup. Every
 * recorded controller is destroyed after the test, so activities and their bus registrations do
 * not leak into the next one.
 */
package co.kr.dorvelix.order;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import co.kr.dorvelix.order.Activity.MainActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The host's part for the tests: the process start, and activities that end with the test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void processStart() {
        app = RuntimeEnvironment.getApplication();
        // The provider is set up only when no FirebaseApp exists, so an app that is already
        // initialized is not initialized a second time.
        if (FirebaseApp.getApps(app).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "co.kr.dorvelix.order.firebaseinitprovider");
        }
    }

    /** MainActivity and the WebViewBus outlive a test unless the activity is destroyed. */
    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The controller is recorded before setup, so it is still destroyed in the @After step if
        // setup throws.
        controllers.add(controller);
        // Robolectric's setup runs create, start, postCreate, resume and visible, so the returned
        // activity is fully started.
        return controller.setup();
    }

    protected MainActivity startMain(String url) {
        // A null url still adds the extra, with a null value.
        return start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("url", url)).get();
    }

    protected static WebView rootWebView(Activity activity) {
        // This is the root page's WebView. Popup WebViews are added to it as children.
        return activity.findViewById(R.id.webView);
    }
}
