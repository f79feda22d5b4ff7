package cat.xltt.com.f930.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cat.xltt.com.f930.R;

/**
 * Started by DataServiceListent on API 19-24: it takes the same foreground notification id and
 * drops it, so the notification goes while DataServiceListent stays in the foreground.
 */
public class CancelNoticeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(DataServiceListent.NOTICE_ID, new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher).build());
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }
}
