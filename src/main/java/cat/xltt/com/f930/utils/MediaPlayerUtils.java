/*
 * Plays the default ringtone in a loop on the ring stream and runs a repeating vibration until
 * stopRingTone ends both. One process-wide instance, built by getInstance, holds the player and
 * the vibrator. A non-null player marks an alert as active: playRingTone does nothing while one
 * exists, and stopRingTone does nothing without one. Sound and vibration sit in separate try
 * blocks, so a failure in one does not prevent the other.
 */
package cat.xltt.com.f930.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class MediaPlayerUtils {

    private  MediaPlayerUtils(Context context) {
        mContext = context;
    }

    private Context mContext;
    private volatile MediaPlayer mMediaPlayer;
    private volatile Vibrator mVibrator;

    private static MediaPlayerUtils instance;

    /**
     * The context from the first call is kept for the instance's lifetime; contexts passed in
     * later calls are ignored.
     */
    public static MediaPlayerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new MediaPlayerUtils(context);
        }
        return instance;
    }

    public void playRingTone() {

        if (mMediaPlayer != null) {
            return;
        }

        try {

            Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

            synchronized (this) {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.setDataSource(mContext, notificationUri);
            //指定streamType
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            //设置是否循环播放
            mMediaPlayer.setLooping(true);
            // prepare() blocks until the source is ready, and it has to finish before start() is
            // called.
            mMediaPlayer.prepare();
            mMediaPlayer.start();

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Pattern entries alternate off and on durations in milliseconds: wait 800, vibrate 150,
        // pause 400, vibrate 130. Repeat index 2 then loops the last pause-and-vibrate pair until
        // cancel() is called.
        try {

            //手机震动
            long[] patter = {800, 150, 400, 130};
            synchronized (this) {
                mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            }

            //指定数组patter循环震动
            mVibrator.vibrate(patter, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopRingTone() {

        if (mMediaPlayer == null) {
            return;
        }

        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // release() runs whether or not playback was active, and clearing the field afterwards
            // lets the next playRingTone build a new player.
            mMediaPlayer.release();

            synchronized (this) {
                mMediaPlayer = null;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Vibration is only cancelled here, once the player check at the top has passed.
        try {
            mVibrator.cancel();
            synchronized (this) {
                mVibrator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
