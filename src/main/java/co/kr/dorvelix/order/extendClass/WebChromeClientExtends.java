/*
 * Handles a page's requests to open and close windows. For window.open, a new WebView is
 * configured the same way as the main one through Statics. It is posted with the transport message
 * on the WebViewBus, where the activity attaches it; window.close posts the WebView to remove. The
 * activity and download listener are held only to configure each child.
 */
package co.kr.dorvelix.order.extendClass;

import android.os.Message;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import co.kr.dorvelix.order.Bus.BusClasses;
import co.kr.dorvelix.order.Bus.WebViewBus;
import co.kr.dorvelix.order.Statics.Statics;

/**
 * A page's window.open and window.close, handed to MainActivity on the WebViewBus.
 */
public class WebChromeClientExtends extends WebChromeClient {
    private final AppCompatActivity activity;
    private final DownloadListener downloadListener;

    public WebChromeClientExtends(AppCompatActivity activity, DownloadListener downloadListener) {
        this.activity = activity;
        this.downloadListener = downloadListener;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The child gets the same download listener, so downloads from popups are handled like
        // those from the main page.
        WebView child = Statics.initializeWebView(activity, new WebView(activity), downloadListener);
        child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebViewBus.getInstance().post(new BusClasses.AddWebView(child, resultMsg));
        // Returning true tells WebView that a window will be supplied; the receiver of the bus
        // event must put the child into resultMsg's transport and send it.
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        WebViewBus.getInstance().post(new BusClasses.CloseWebView(window));
    }
}
