/*
 * Holds one process-wide Otto Bus so that posters and subscribers share the same instance.
 */
package co.kr.dorvelix.order.Bus;

import com.squareup.otto.Bus;

public class WebViewBus {
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }

    private WebViewBus() {
    } // 외부에서 생성하지 못하게 하려면
}
