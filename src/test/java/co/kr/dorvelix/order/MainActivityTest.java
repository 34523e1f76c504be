/*
 * Checks the app's start and its main screen under Robolectric. The intro screen forwards the url
 * extra to the main screen only when online. The main screen sets up its WebView and loads either
 * the base address or an allowed url. The back key and window.open/close are routed to the current
 * page. Downloads go either to DownloadManager or to a permission request, and the offline toast
 * appears only while the activity is started.
 */
package co.kr.dorvelix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.kr.dorvelix.order.Activity.IntroActivity;
import co.kr.dorvelix.order.Activity.MainActivity;
import co.kr.dorvelix.order.extendClass.Bridge;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
    /**
     * The same text as NetworkChangeListener's toast, which the intro screen also shows when
     * offline.
     */
    private static final String OFFLINE = "네트워크 연결이 일시적으로 원활하지 않습니다. 데이터 또는 Wi-Fi 연결 상태를 확인해주세요.";

    @Test
    public void launchOnlineStartsMainActivityWithTheUrlAndFinishes() {
        // No network state is set up here, so the test relies on the shadow's default counting as
        // online.
        IntroActivity intro = start(IntroActivity.class,
                new Intent(app, IntroActivity.class).putExtra("url", "http://shop.example/a")).get();

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://shop.example/a", next.getStringExtra("url"));
        // The forwarded intent must carry NO_ANIMATION, and the mask ignores any other flags.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void launchOfflineShowsTheToastAndStays() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the mobile and the Wi-Fi network entries are marked disconnected.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }

        IntroActivity intro = start(IntroActivity.class, new Intent(app, IntroActivity.class)).get();

        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        // When offline, nothing is started and the intro screen stays open.
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertFalse(intro.isFinishing());
    }

    @Test
    public void normalStartSetsUpTheWebViewAndLoadsTheBaseUrlInPortrait() {
        // A null url gives the base address and portrait orientation.
        MainActivity main = startMain(null);
        WebView web = rootWebView(main);

        assertEquals("http://shop.example/", shadowOf(web).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertTrue(shadowOf(web).wasClearCacheCalled());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        assertTrue(web.getSettings().supportMultipleWindows());
        // The user agent keeps the WebView's default string and has " DORVELIX" appended.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" DORVELIX"));
        assertTrue(shadowOf(web).getJavascriptInterface("Bridge") instanceof Bridge);
        assertNotNull(shadowOf(web).getWebViewClient());
        assertNotNull(shadowOf(web).getWebChromeClient());
        // The download listener is the activity's own field, and popups are given the same one.
        assertSame(main.downloadListener, shadowOf(web).getDownloadListener());
    }

    @Test
    public void onlyAnOnSiteUrlExtraIsLoaded() {
        // An https url on the same host loads as given and leaves the orientation unspecified,
        // unlike a start without a url.
        MainActivity onSite = startMain("https://shop.example/order?id=7");
        assertEquals("https://shop.example/order?id=7", shadowOf(rootWebView(onSite)).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, onSite.getRequestedOrientation());

        // Another host, or the javascript: scheme with the right host, falls back to the base
        // address.
        assertEquals("http://shop.example/", shadowOf(rootWebView(startMain("http://evil.example/"))).getLastLoadedUrl());
        assertEquals("http://shop.example/", shadowOf(rootWebView(startMain("javascript://shop.example/"))).getLastLoadedUrl());
    }

    @Test
    public void backKeyIsHandedToThePage() {
        MainActivity main = startMain(null);
        // Back is not handled natively: the page's appBack() is evaluated and the activity stays
        // open.
        main.onBackPressed();
        assertEquals("appBack()", shadowOf(rootWebView(main)).getLastEvaluatedJavascript());
        assertFalse(main.isFinishing());
    }

    @Test
    public void webPagesStayInTheWebViewAndOtherSchemesGoToTheSystem() {
        MainActivity main = startMain(null);
        WebView web = rootWebView(main);
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(web, "https://shop.example/list"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // tel: becomes a VIEW intent for the same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0212345678"));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:0212345678"), dial.getData());

        // The package part of an intent: URL ends up as the package of the started intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://scan/#Intent;scheme=zxing;package=com.example.scan;end"));
        assertEquals("com.example.scan", shadowOf(main).getNextStartedActivity().getPackage());
    }

    @Test
    public void windowOpenStacksAChildAndWindowCloseReturnsToTheRoot() {
        MainActivity main = startMain(null);
        WebView root = rootWebView(main);
        // The child is attached inside the root WebView and set up like it, with the Bridge and
        // the user agent suffix.
        WebView child = openWindow(root);
        assertNotNull(child);
        assertSame(root, child.getParent());
        assertTrue(shadowOf(child).getJavascriptInterface("Bridge") instanceof Bridge);
        assertTrue(child.getSettings().getUserAgentString().endsWith(" DORVELIX"));
        // While a child is open, back goes to the child page.
        main.onBackPressed();
        assertEquals("appBack()", shadowOf(child).getLastEvaluatedJavascript());

        // Closing the child removes it from the root and destroys it, and back then goes to the
        // root again.
        shadowOf(child).getWebChromeClient().onCloseWindow(child);

        assertEquals(-1, root.indexOfChild(child));
        assertTrue(shadowOf(child).wasDestroyCalled());
        main.onBackPressed();
        assertEquals("appBack()", shadowOf(root).getLastEvaluatedJavascript());
        assertFalse(main.isFinishing());
    }

    @Test
    public void windowCloseOfAPopUpsPopUpTakesItOffTheFirstPopUp() {
        MainActivity main = startMain(null);
        WebView first = openWindow(rootWebView(main));
        // Popups nest: a window opened from the first popup is added inside the first popup.
        WebView second = openWindow(first);
        assertSame(first, second.getParent());

        // Closing the second popup detaches only that one, so back goes to the first.
        shadowOf(second).getWebChromeClient().onCloseWindow(second);

        assertNull(second.getParent());
        main.onBackPressed();
        assertEquals("appBack()", shadowOf(first).getLastEvaluatedJavascript());
    }

    /**
     * Mimics WebView's window.open with a transport wrapped in a message for the main looper.
     * onCreateWindow must return true, and the transport already holds the child right after the
     * call, with no looper idle.
     */
    private static WebView openWindow(WebView opener) {
        WebView.WebViewTransport transport = opener.new WebViewTransport();
        assertTrue(shadowOf(opener).getWebChromeClient().onCreateWindow(opener, false, true,
                Message.obtain(new Handler(Looper.getMainLooper()), 1, transport)));
        return transport.getWebView();
    }

    @Test
    public void windowCloseOfTheRootFinishesTheActivity() {
        MainActivity main = startMain(null);
        WebView root = rootWebView(main);
        // Closing the root window finishes the activity instead of removing a view.
        shadowOf(root).getWebChromeClient().onCloseWindow(root);
        assertTrue(main.isFinishing());
    }

    @Test
    public void downloadWithPermissionEnqueuesANamedRequest() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain(null);

        // The filename comes from Content-Disposition, not from the URL path, so both the title
        // and the destination use order.pdf.
        main.downloadListener.onDownloadStart("http://shop.example/files/report", "ua",
                "attachment; filename=\"order.pdf\"", "application/pdf", 10);

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(dm);
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("order.pdf", request.getTitle().toString());
        assertEquals(Uri.parse("http://shop.example/files/report"), request.getUri());
        assertTrue(request.getDestination().toString().endsWith("/Download/order.pdf"));
        // A toast is shown after the request is enqueued.
        assertEquals("다운로드가 완료되었습니다. \n 앱삭제후 재설치 해주세요.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWithoutPermissionOnlyRequestsIt() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain(null);

        // Without the permission, only a request with code 10000 is made and no download is
        // queued.
        main.downloadListener.onDownloadStart("http://shop.example/a.pdf", "ua", null, "application/pdf", 10);

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(10000, asked.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void lostConnectionIsToldOnlyWhileStarted() {
        // The receiver is expected to be registered only between start and stop. A broadcast
        // without EXTRA_NO_CONNECTIVITY shows no toast, and one with it shows the offline toast.
        ActivityController<MainActivity> main = start(MainActivity.class, new Intent(app, MainActivity.class));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered through the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());

        // After stop, a further offline broadcast adds no toast, so the count stays at 1.
        main.pause().stop();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
