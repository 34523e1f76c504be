/*
 * Hosts the shop's web front end in a WebView and loads either a push-supplied URL that points at
 * the base URL's host or the base page itself. Child WebViews arrive as AddWebView events on the
 * shared Otto bus: the current view is pushed onto a stack, the child is nested inside it and
 * becomes current, and a CloseWebView event pops back to the parent. Downloads go to the system
 * DownloadManager after a storage-permission check. The Firebase instance token is stored in the
 * "PUSH" preferences, and a connectivity receiver is active only between onStart and onStop.
 */
package co.kr.dorvelix.order.Activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import co.kr.dorvelix.order.Bus.BusClasses;
import co.kr.dorvelix.order.Bus.WebViewBus;
import co.kr.dorvelix.order.R;
import co.kr.dorvelix.order.Statics.Statics;
import co.kr.dorvelix.order.Utils.NetworkChangeListener;
import co.kr.dorvelix.order.databinding.ActivityMainBinding;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.squareup.otto.Subscribe;

import java.util.Stack;

public class MainActivity extends AppCompatActivity {
    private static final String MOBILE_BASE_URL = "http://shop.example/";
    
    /**
     * True from onCreate until onDestroy, so other components can check whether this screen is
     * alive.
     */
    public static boolean isMainActivity = false;
    
    NetworkChangeListener networkChangeListener = new NetworkChangeListener();
    /**
     * Set from the launch intent's "url" extra in onCreate; it becomes null when the extra is
     * absent, which the check before loading handles.
     */
    private String pushUrl = "";
    
    //WebView -----------------------------------------------------------
    private WebView CurrentWebView;
    /**
     * Parents of CurrentWebView, with the most recent one on top; AddChildView pushes onto it and
     * CloseChildView pops from it.
     */
    private Stack<WebView> childView;
    ActivityMainBinding binding;
    
    /**
     * Passed to the WebView setup. With storage permission the file is queued at once; otherwise
     * it only requests the permission with code 10000, and this download is not queued.
     */
    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype, long contentLength) {
            // 퍼미션 획득
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                doDownload(url, contentDisposition, mimetype);
            } else {
                requestPermissionsSafely(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10000);
            }
        }
        
    };
    
    //권한 획득 요청
    public boolean hasPermission(String permission) {
        // Before Android M, permissions are granted at install time, so true is returned without a
        // runtime check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
    
    public void requestPermissionsSafely(String[] permissions, int requestCode) {
        // requestPermissions exists only from API 23, so on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }
    
    /**
     * Saves to the public Downloads folder under a name guessed from the URL, Content-Disposition
     * and MIME type, with a system notification that stays after completion.
     */
    private void doDownload(String downloadUrl, String contentDisposition, String mimetype) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setDescription("다운로드 중입니다.");
        request.setTitle(URLUtil.guessFileName(downloadUrl, contentDisposition, mimetype));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(downloadUrl, contentDisposition, mimetype));
        
        // get download service and enqueue file
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);
        Log.d("downtest", URLUtil.guessFileName(downloadUrl, contentDisposition, mimetype));
        // The toast appears as soon as the request is queued, not when the file has finished
        // downloading.
        Toast.makeText(this, "다운로드가 완료되었습니다. \n 앱삭제후 재설치 해주세요.", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pre-Lollipop cookies need an explicit sync started here and stopped in onPause; later
        // versions persist cookies through CookieManager alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().startSync();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            CookieSyncManager.getInstance().stopSync();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        isMainActivity = true;
        
        Intent intent = getIntent();
        if (intent != null) {
            pushUrl = intent.getStringExtra("url");
        }
        
        // The token arrives asynchronously, so the preference read a few lines below may still see
        // the previous run's token, or "" on first launch.
        saveToken();
        binding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);
        
        // Registered before the WebView is set up so that no bus event is missed; it is
        // unregistered in onDestroy.
        WebViewBus.getInstance().register(this);
        childView = new Stack<>();
        
        SharedPreferences pref = getSharedPreferences("PUSH", Context.MODE_PRIVATE);
        String PushToken = pref.getString("PushToken", "");
        Log.d("WTF", " PushToken saved : " + !PushToken.isEmpty());
        
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // On pre-Lollipop devices CookieSyncManager must exist before onResume calls
            // startSync; onCreate always runs first, so this order holds.
            CookieSyncManager.createInstance(this);
        }
        cookieManager.setAcceptCookie(true);
        CurrentWebView = Statics.initializeWebView(this, binding.webView, downloadListener);

        if (pushUrl != null && pushUrl.length() > 0 && isSiteUrl(pushUrl)) {
            CurrentWebView.loadUrl(pushUrl);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            CurrentWebView.clearCache(true);
            CurrentWebView.loadUrl(MOBILE_BASE_URL);
        }
    }
    
    /**
     * Compares the scheme and the host case-insensitively against MOBILE_BASE_URL. A URL without a
     * scheme, such as "shop.example/x", parses with a null scheme and host and returns false.
     */
    private boolean isSiteUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(Uri.parse(MOBILE_BASE_URL).getHost());
    }
    
    @Override
    protected void onDestroy() {
        WebViewBus.getInstance().unregister(this);
        isMainActivity = false;
        super.onDestroy();
    }
    
    /**
     * Drops every nested child and rebuilds the stack with only the root view, which becomes
     * current again.
     */
    private void closeChildView() {
        binding.webView.removeAllViews();
        childView.clear();
        childView.push(binding.webView);
        CurrentWebView = binding.webView;
    }
    
    //Bus
    @Subscribe
    public void AddChildView(BusClasses.AddWebView thisEvent) {
        // Needs an event built with both a view and a message. CurrentWebView is switched to the
        // child before setWebView, so the transport receives the new child rather than its parent.
        Log.d("WTF", "AddChildView");
        CurrentWebView.scrollTo(0, 0);
        childView.push(CurrentWebView);
        CurrentWebView.addView(thisEvent.getThisWebView());
        CurrentWebView = thisEvent.getThisWebView();
        
        // hand the new child WebView back to the window-creation request
        WebView.WebViewTransport transport = (WebView.WebViewTransport) thisEvent.getThisTransport().obj;
        transport.setWebView(CurrentWebView);
        thisEvent.getThisTransport().sendToTarget();
        
    }
    
    @Subscribe
    public void CloseChildView(BusClasses.CloseWebView thisEvent) {
        // A child is removed from the view on top of the stack, which is its parent, then
        // destroyed, and that parent becomes current again. Closing the root view finishes the
        // activity instead.
        if(thisEvent.getThisWebView() != binding.webView) {
            childView.peek().removeView(thisEvent.getThisWebView());
            thisEvent.getThisWebView().destroy();

            CurrentWebView = childView.pop();

            Animation anim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.right_out);
            anim.setStartOffset(0);
            thisEvent.getThisWebView().startAnimation(anim);
        } else {
            finish();
            closeChildView();
        }
    }
    
    /**
     * Runs asynchronously; the listener writes the token with commit(), which stores it
     * synchronously on the callback thread.
     */
    private void saveToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newPushToken = instanceIdResult.getToken();
                Log.d("WTF", "OnSuccessListener : token received");
                SharedPreferences pref = getBaseContext().getSharedPreferences("PUSH", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                
                editor.putString("PushToken", newPushToken);
                editor.commit();
            }
        });
    }
    
    @Override
    public void onBackPressed() {
        // Back presses go to the page's appBack() JavaScript, and the default back handling is
        // never called, so leaving this screen depends on the page.
        CurrentWebView.evaluateJavascript("appBack()", null);
    }

    @Override
    protected void onStart() {
        // Registering in onStart and unregistering in onStop must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeListener, intentFilter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(networkChangeListener);
        super.onStop();
    }
}
