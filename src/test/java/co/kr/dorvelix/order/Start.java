/*
 * Launches the app as Android would under Robolectric and prints the simple name of the activity
 * that ends up shown and the URL its WebView last loaded. It creates the Firebase init provider by
 * hand, resolves the launch intent from the package manager, starts that activity and follows one
 * activity it starts.
 */
package co.kr.dorvelix.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: does the Android host's part under Robolectric and prints which activity
 * shows and the URL that its WebView loaded. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // What Android does when the process starts: the manifest's providers are created.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "co.kr.dorvelix.order.firebaseinitprovider");
        Context app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, which makes start fail below.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = start(launch);
        Intent next = shadowOf(shown).getNextStartedActivity();
        // Only one hop is followed; a second forward would leave the middle activity printed.
        if (next != null) {
            shown = start(next);
        }
        WebView webView = shown.findViewById(R.id.webView);
        System.out.println(shown.getClass().getSimpleName());
        System.out.println(webView == null ? "(no WebView)" : shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Resolves the class from the intent's component by name; setup then drives it through create,
     * start and resume.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
