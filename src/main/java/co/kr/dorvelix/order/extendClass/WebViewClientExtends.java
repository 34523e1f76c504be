/*
 * Decides for each navigation whether the WebView loads the URL itself or hands it to another app.
 */
package co.kr.dorvelix.order.extendClass;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.net.URISyntaxException;

/**
 * Keeps http and https pages in the WebView; any other scheme (tel:, mailto:, intent:) goes to the
 * system through the activity.
 */
public class WebViewClientExtends extends WebViewClient {
    private final AppCompatActivity activity;

    public WebViewClientExtends(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        // The scheme comparison ignores case. A URL with no scheme gives a null scheme and falls
        // through to the system branch.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            // intent: URLs are parsed into the Intent they encode, so a package=com.example.scan
            // part becomes the Intent's package. Every other scheme becomes a VIEW intent for the
            // URI.
            activity.startActivity("intent".equalsIgnoreCase(scheme)
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (URISyntaxException | ActivityNotFoundException e) {
            // A malformed intent URI, or no app able to handle it, is only logged.
            Log.w("WTF", "no app for " + url, e);
        }
        // True keeps the WebView from loading the URL, even when starting the other app failed.
        return true;
    }
}
