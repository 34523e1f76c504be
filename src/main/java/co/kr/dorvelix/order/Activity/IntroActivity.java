/*
 * Launch screen that checks whether a mobile, Wi-Fi or WiMAX network is connected. When one is, it
 * opens MainActivity with no transition animation and passes on any "url" extra from the launching
 * intent. When none is, it only shows a long toast and stays open with no layout set.
 */
package co.kr.dorvelix.order.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isConnected = isNetworkConnected(this);

        if (!isConnected) {
            Toast.makeText(this, "네트워크 연결이 일시적으로 원활하지 않습니다. 데이터 또는 Wi-Fi 연결 상태를 확인해주세요.", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The intent that started this screen, for example from a notification tap; its "url"
            // extra may be null and is passed on as is, so MainActivity makes the final decision
            // on what to load.
            Intent pushintent = getIntent();
            if (pushintent != null) {
                intent.putExtra("url", pushintent.getStringExtra("url"));
            }

            startActivity(intent);
            // finish() followed by overridePendingTransition(0, 0) suppresses the exit animation,
            // matching the NO_ANIMATION flag on the start.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Returns true if any of the three network types reports connected. getNetworkInfo returns
     * null for a type the device lacks, which is why the WiMAX result is null-checked before use.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netMobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo netWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean bWimax = false;
        NetworkInfo netWimax = manager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

        if (netWimax != null)
            bWimax = netWimax.isConnected();

        if (netMobile != null) {
            if (netMobile.isConnected() || netWifi.isConnected() || bWimax)
                return true;
        } else {
            if (netWifi.isConnected() || bWimax)
                return true;
        }

        return false;
    }
}
