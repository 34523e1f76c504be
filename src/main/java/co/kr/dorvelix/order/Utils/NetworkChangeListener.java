/*
 * Reacts to connectivity broadcasts by showing a long toast when a broadcast reports that no
 * network is left. A broadcast that still has a connection shows nothing.
 */
package co.kr.dorvelix.order.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

/**
 * Told of every CONNECTIVITY_ACTION while MainActivity is started; tells the user when the device
 * has lost its connection.
 */
public class NetworkChangeListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without this extra reads as false, so a plain switch between networks stays
        // silent.
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            Toast.makeText(context, "네트워크 연결이 일시적으로 원활하지 않습니다. 데이터 또는 Wi-Fi 연결 상태를 확인해주세요.", Toast.LENGTH_LONG).show();
        }
    }
}
