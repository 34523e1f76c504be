/*
 * Event types posted on the shared Otto bus. AddWebView carries a child WebView and the Message
 * whose WebViewTransport receives it; CloseWebView carries the view to close. Subscribers are
 * matched by parameter type.
 */
package co.kr.dorvelix.order.Bus;

import android.os.Message;
import android.webkit.WebView;

public class BusClasses {
    public static class AddWebView {

        WebView thisWebView;
        /**
         * Stays null with the WebView-only constructor, but AddChildView reads its obj, so events
         * for it need the two-argument form.
         */
        Message thisTransport = null;

        public AddWebView(WebView addView) {
            this.thisWebView = addView;
        }

        /**
         * Leaves thisWebView null.
         */
        public AddWebView(Message addTransport) {
            this.thisTransport = addTransport;
        }

        public AddWebView(WebView addView, Message addTransport) {
            this.thisWebView = addView;
            this.thisTransport = addTransport;
        }

        public WebView getThisWebView() {
            return thisWebView;
        }

        public Message getThisTransport() {
            return thisTransport;
        }
    }

    public static class CloseWebView {

        WebView thisWebView;

        public CloseWebView(WebView addView) {
            this.thisWebView = addView;
        }

        public WebView getThisWebView() {
            return thisWebView;
        }
    }
}
