/*
 * Each instance holds a fixed icon, title and text. notify registers a high-importance channel on
 * Android 8 and up, wraps the Intent in a PendingIntent that starts an activity, and posts a
 * notification that clears itself when tapped.
 */
package cat.xltt.com.f930.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts one notification that opens the given Intent when tapped.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "channel_message";

    private final Context mContext;
    private final int mSmallIcon;
    private final String mTitle;
    private final String mText;

    public NotificationUtils(Context context, int smallIcon, String title, String text) {
        mContext = context;
        mSmallIcon = smallIcon;
        mTitle = title;
        mText = text;
    }

    public void notify(Intent intent) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not reset its user settings,
            // so doing this on every notify is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_HIGH));
        }
        // Each notification gets its own id and request code, so its extras are not replaced by a later one.
        int id = (int) System.currentTimeMillis();
        // FLAG_IMMUTABLE sets the mutability that newer Android versions require.
        // FLAG_UPDATE_CURRENT replaces extras only when a matching PendingIntent with the same
        // request code already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mSmallIcon)
                .setContentTitle(mTitle)
                .setContentText(mText)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
