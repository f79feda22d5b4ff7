package cat.xltt.com.f930.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

/**
 * Audio routing during a call: earpiece/headset or loudspeaker.
 */
public class PlayerManagerUtils {
    public static String TAG = "PlayerManagerUtils";

    private static PlayerManagerUtils instance;
    private AudioManager mAudioManager;

    public static synchronized PlayerManagerUtils getInstance() {
        if (instance == null) {
            instance = new PlayerManagerUtils();
        }
        return instance;
    }

    public void init(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public AudioManager getAudioManager() {
        return mAudioManager;
    }

    /** Sound leaves the loudspeaker: to the earpiece, a wired headset or a Bluetooth headset. */
    public void changeToHeadset() {
        mAudioManager.setSpeakerphoneOn(false);
        if (isBluetoothHeadsetConnected()) {
            mAudioManager.startBluetoothSco();
            mAudioManager.setBluetoothScoOn(true);
        }
    }

    /** The hands-free button: switches the loudspeaker on, or back off when it is on. */
    public void changeToSpeakerMode() {
        mAudioManager.setSpeakerphoneOn(!mAudioManager.isSpeakerphoneOn());
    }

    public boolean isSpeakerphoneOn() {
        return mAudioManager.isSpeakerphoneOn();
    }

    /** After a call: normal mode, loudspeaker and Bluetooth SCO off. */
    public void resetAudioManager() {
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(false);
        if (mAudioManager.isBluetoothScoOn()) {
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.stopBluetoothSco();
        }
    }

    /** false as well where the app may not read the Bluetooth state (BLUETOOTH_CONNECT not granted). */
    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter != null && adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }
}
