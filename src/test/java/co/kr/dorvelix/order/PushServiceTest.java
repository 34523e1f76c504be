/*
 * Drives PushService as the messaging library would, calling onMessageReceived and onNewToken
 * directly on a service built by Robolectric. It then checks what the service leaves behind: the
 * notification posted under id 9999, the vibrator's duration, the intent a tap would fire, and
 * shared preferences. Every message carries the same title, message and url and differs only in
 * its "type" key, so each test isolates one case.
 */
package co.kr.dorvelix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import co.kr.dorvelix.order.Activity.IntroActivity;
import co.kr.dorvelix.order.Activity.MainActivity;
import co.kr.dorvelix.order.push.PushService;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** PushService as the messaging library drives it. */
public class PushServiceTest extends AppTestBase {
    private PushService service;

    /**
     * Every media source gets a 100 ms length with no preparation delay, and this is set before
     * the service is created.
     */
    @Before
    public void createService() {
        // The device's media part, which plays raw/ita.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        service = Robolectric.buildService(PushService.class).create().get();
    }

    /**
     * Adds "type" only when one is given, delivers the message, and returns the notification at id
     * 9999, or null if none was posted there.
     */
    private Notification receive(String type) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("x@gcm.googleapis.com")
                .addData("title", "주문").addData("message", "새 주문").addData("url", "http://shop.example/order/9");
        if (type != null) {
            message.addData("type", type);
        }
        service.onMessageReceived(message.build());
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9999);
    }

    @Test
    public void aTappedPushOpensItsUrlThroughIntroActivity() {
        Notification notification = receive("1");

        assertEquals("주문", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("새 주문", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.layout.notification_view, notification.contentView.getLayoutId());
        // 2000 ms is the vibration length this typed push is expected to request.
        assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // The saved intent lets the tap be replayed through both activities, so the URL must
        // survive IntroActivity's hand-off to MainActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(IntroActivity.class.getName(), tap.getComponent().getClassName());
        IntroActivity intro = start(IntroActivity.class, tap).get();
        MainActivity main = start(MainActivity.class, shadowOf(intro).getNextStartedActivity()).get();
        assertEquals("http://shop.example/order/9", shadowOf(rootWebView(main)).getLastLoadedUrl());
    }

    @Test
    public void aPlainPushToARunningMainActivityOpensItDirectly() {
        startMain(null);

        Notification notification = receive(null);

        assertEquals("주문", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // A push without a type has no custom view, and its tap carries the URL as an extra.
        assertNull(notification.contentView);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://shop.example/order/9", tap.getStringExtra("url"));
    }

    @Test
    public void aNewTokenIsStoredWhereMainActivityReadsIt() {
        service.onNewToken("tok");

        assertEquals("tok", app.getSharedPreferences("PUSH", Context.MODE_PRIVATE).getString("PushToken", ""));
        startMain(null);
        // The expected message, leading space included, is what MainActivity logs under tag WTF
        // once it finds the stored token.
        assertTrue(ShadowLog.getLogsForTag("WTF").stream().anyMatch(log -> log.msg.equals(" PushToken saved : true")));
    }
}
