/*
 * Turns each incoming Firebase data message into a system notification that opens PerfilActivity
 * when tapped.
 */
package co.com.selrito.ppy.network;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import co.com.selrito.ppy.PerfilActivity;
import co.com.selrito.ppy.R;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFireBaseMessageService extends FirebaseMessagingService {

    public static final String INTENT_FILTER = "INTENT_FILTER";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent i = new Intent(MyFireBaseMessageService.this,PerfilActivity.class);
        // CLEAR_TOP reuses an existing PerfilActivity and finishes any activities above it instead
        // of stacking a new copy.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyFireBaseMessageService.this,
                1,i, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyFireBaseMessageService.this);
        builder.setContentIntent(pendingIntent);
        Uri sonido = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        builder.setContentTitle("PANPAYA");
        // The data payload's guideID and mensaje entries fill the subtext and body text.
        builder.setSubText("Pedido: "+remoteMessage.getData().get("guideID"));
        builder.setContentText(remoteMessage.getData().get("mensaje"));
        builder.setSound(sonido);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.user_icon);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new message replace the previous notification rather than add
        // another.
        notificationManager.notify(0,builder.build());
    }

}
