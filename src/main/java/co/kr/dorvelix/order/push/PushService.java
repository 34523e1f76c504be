/*
 * Handles Firebase Cloud Messaging: each incoming data message becomes one system notification,
 * and each new registration token is saved to shared preferences. onMessageReceived reads title,
 * message, url and type from the data map. It targets MainActivity when
 * MainActivity.isMainActivity is set and IntroActivity otherwise, and puts url in the intent as an
 * extra. On Android 8.0 and later it also creates the "serim" channel, plays a bundled sound and
 * vibrates. Type "1" selects a custom two-text layout on both API paths.
 */
package co.kr.dorvelix.order.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import co.kr.dorvelix.order.Activity.IntroActivity;
import co.kr.dorvelix.order.Activity.MainActivity;
import co.kr.dorvelix.order.BuildConfig;
import co.kr.dorvelix.order.R;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Values come from the data payload, and any missing key yields null, which is passed on
        // to the intent and the notification as is.
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");
        String url = remoteMessage.getData().get("url");
        String type = remoteMessage.getData().get("type");
        if(BuildConfig.DEBUG) {
            Log.e("RA", " title : " + title);
            Log.e("RA", " message : " + message);
            Log.e("RA", " url : " + url);
        }
        Intent intent = null;
        if(MainActivity.isMainActivity){
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("url", url);
        }else {
            intent = new Intent(this, IntroActivity.class);
            intent.putExtra("url",url);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means each message reuses one PendingIntent and
        // overwrites its url extra with the latest value.
        PendingIntent pendingIntent =  PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channel = "serim";
            final String channel_nm = "serim_channel";
            NotificationManager notichannel = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not change its importance, so
            // repeating this on every message keeps the importance set the first time.
            NotificationChannel channelMessage = new NotificationChannel(channel, channel_nm, NotificationManager.IMPORTANCE_LOW);
            channelMessage.setDescription("serim_channel");
            channelMessage.enableLights(true);
            channelMessage.enableVibration(true);
            channelMessage.setShowBadge(false);
            channelMessage.setVibrationPattern(new long[]{1000, 1000});
            notichannel.createNotificationChannel(channelMessage);
            // Sound and vibration are started directly here, and only on this API 26+ path, in
            // addition to whatever the channel and notification defaults produce.
            startMediaPlay();
            startVibrate();
            // Type "1" gets the notification_view layout filled with title and message; any other
            // value, including null, uses the standard template.
            if("1".equals(type)) {
                RemoteViews customLayout = new RemoteViews(getPackageName(), R.layout.notification_view);
                customLayout.setTextViewText(R.id.notification_title, title);
                customLayout.setTextViewText(R.id.notification_message, message);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel)
                        .setSmallIcon(R.drawable.playstore_icon)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setChannelId(channel)
                        .setCustomContentView(customLayout)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setVibrate(new long[]{0, 2000})
                        .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE); //알림 소리와 진동 추가

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 9999 makes every push replace the previous notification instead of
                // adding another one.
                notificationManager.notify(9999, notificationBuilder.build());
            }else{
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,channel)
                        .setSmallIcon(R.drawable.playstore_icon)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setChannelId(channel)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setVibrate(new long[]{0, 2000})
                        .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE); //알림 소리와 진동 추가

                NotificationManager notificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(9999, notificationBuilder.build());
            }
        } else {
            if("1".equals(type)) {
                RemoteViews customLayout = new RemoteViews(getPackageName(), R.layout.notification_view);
                customLayout.setTextViewText(R.id.notification_title, title);
                customLayout.setTextViewText(R.id.notification_message, message);

                // Channels do not exist before Android 8.0, so the empty channel id has no effect
                // on this path.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "")
                        .setSmallIcon(R.drawable.ic_launcher_background)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setCustomContentView(customLayout)
                        .setContentIntent(pendingIntent)
                        .setVibrate(new long[]{0, 2000})
                        .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE); //알림 소리와 진동 추가


                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(9999, notificationBuilder.build());
            }else{
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "")
                        .setSmallIcon(R.drawable.ic_launcher_background)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setVibrate(new long[]{0, 2000})
                        .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE); //알림 소리와 진동 추가

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(9999, notificationBuilder.build());
            }
        }
    }

    @Override
    public void onNewToken(String s) {

        // The token is stored under "PushToken" in the private "PUSH" preferences file. commit
        // writes synchronously, and each new token overwrites the previous one.
        SharedPreferences pref = getBaseContext().getSharedPreferences("PUSH", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("PushToken", s);
        edit.commit();
        super.onNewToken(s);
    }
    private void startMediaPlay(){
        // A new player is created for every message and releases itself when playback finishes.
        MediaPlayer media = MediaPlayer.create(this, R.raw.ita);
        media.setOnCompletionListener(MediaPlayer::release);
        media.start();
    }
    private void startVibrate(){
        Vibrator vibrator =  (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // One-shot vibration of 2000 ms.
        vibrator.vibrate(2000);

    }
}
