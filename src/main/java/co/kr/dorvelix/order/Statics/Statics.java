/*
 * Applies one fixed set of WebView settings and handlers to the given WebView and returns that
 * same instance. It enables JavaScript, DOM storage and multiple windows and disables the cache.
 * It also exposes a Bridge object to page scripts under the name "Bridge" and installs the app's
 * page and chrome clients along with the caller's download listener.
 */
package co.kr.dorvelix.order.Statics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import co.kr.dorvelix.order.BuildConfig;
import co.kr.dorvelix.order.extendClass.Bridge;
import co.kr.dorvelix.order.extendClass.WebChromeClientExtends;
import co.kr.dorvelix.order.extendClass.WebViewClientExtends;

public class Statics {

    @SuppressLint("SetJavaScriptEnabled")
    public static WebView initializeWebView(AppCompatActivity thisContext, WebView thisWebView, DownloadListener downloadListener){

        Log.wtf("WTF" , "SetWebView");
        WebSettings settings = thisWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true); // 줌지원여부
        settings.setBuiltInZoomControls(false); // 돋보기
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //자동으로 페이지 최적화
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);

        thisWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Page scripts reach this object through the global name "Bridge". It is built from the
        // activity and WebView passed in here.
        thisWebView.addJavascriptInterface(new Bridge(thisContext,thisWebView), "Bridge");
        thisWebView.setScrollbarFadingEnabled(true);
        thisWebView.setHapticFeedbackEnabled(true);
        thisWebView.setSoundEffectsEnabled(true);


        // This switch is static and covers every WebView in the app's process, so remote debugging
        // is on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);


        thisWebView.setWebViewClient(new WebViewClientExtends(thisContext));
        // The same download listener goes both to the chrome client and, below, to the WebView
        // itself.
        thisWebView.setWebChromeClient(new WebChromeClientExtends(thisContext , downloadListener));

        Vibrator vibe = (Vibrator) thisContext.getSystemService(Context.VIBRATOR_SERVICE) ;
        // Each click on the WebView gives a 100 ms vibration.
        thisWebView.setOnClickListener(v -> vibe.vibrate(100));


        thisWebView.setDownloadListener(downloadListener);


        //유저 에이전트 정보에 아이타넷 값을 붙여준다.
        String userAgent = thisWebView.getSettings().getUserAgentString();
        // Appends to the current string, so running this twice on one WebView adds the suffix
        // twice. Pages can look for " DORVELIX" to recognise the app.
        thisWebView.getSettings().setUserAgentString(userAgent + " DORVELIX");


        //웹뷰 가속기 On
        thisWebView.setLayerType(View.LAYER_TYPE_HARDWARE , null);

        return thisWebView;
    }
}
