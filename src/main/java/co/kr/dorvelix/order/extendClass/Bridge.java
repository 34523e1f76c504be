/*
 * Exposes one method to page JavaScript that opens the order keypad dialog over the activity for a
 * row the page sends as JSON. The work is posted to the UI thread, where the row is parsed and the
 * keypad is built around it. The keypad's done callback then evaluates a script in the same
 * WebView, calling the function the row names with the finished row.
 */
package co.kr.dorvelix.order.extendClass;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import co.kr.dorvelix.order.Dialog.SerimKeyPad;
import co.kr.dorvelix.order.Dialog.SerimKeyPadVO;

import org.json.JSONException;

/**
 * The page's JavaScript interface "Bridge": opens the order keypad for one row and hands the
 * finished row back to the page's callback.
 */
public class Bridge {
    private final AppCompatActivity activity;
    private final WebView webView;

    public Bridge(AppCompatActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * json is one order row (the SerimKeyPadVO fields); its ReturnFunction names the page's
     * callback, which gets the finished row as an object. Text that is not a JSON object opens
     * nothing.
     */
    @JavascriptInterface
    public void showKeyPad(final String json) {
        // JavaScript interface methods are called on a WebView background thread. Dialogs and
        // evaluateJavascript need the UI thread, so the work is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SerimKeyPadVO row;
                try {
                    row = new SerimKeyPadVO(json);
                } catch (JSONException e) {
                    // A parse failure drops the call silently, and the page is never told.
                    return;
                }
                SerimKeyPad keyPad = new SerimKeyPad(activity, row, activity);
                keyPad.setInputKeyPadListener(new SerimKeyPad.inputKeyPadListener() {
                    @Override
                    public void done(SerimKeyPadVO data) {
                        // Builds a script such as onKeyPad({...}) from the row's function name and
                        // its JSON text. The result callback is null, so any return value is
                        // ignored.
                        webView.evaluateJavascript(data.ReturnFunction + "(" + data.getJsonObjectToString() + ")", null);
                    }

                    @Override
                    public void cancel(SerimKeyPadVO data) {
                    }
                });
                keyPad.show();
            }
        });
    }
}
