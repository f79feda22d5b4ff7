/*
 * Turns system media-button intents into an app-private broadcast so other components can react to
 * a button press without handling KeyEvents themselves. It logs the incoming action and key event,
 * then checks both the action and the key direction before sending.
 */
package cat.xltt.com.f930;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import cat.xltt.com.f930.utils.PlayerManagerUtils;

public class CustomMediaButtonReceiver extends BroadcastReceiver {
    /**
     * Listeners must register for this action to get the forwarded press; the int key code is
     * stored under MEDIA_BUTTON_RECEIVER_KEY.
     */
    public static final String MEDIA_BUTTON_RECEIVER_ACTION = "media_button_receiver_action";
    public static final String MEDIA_BUTTON_RECEIVER_KEY = "media_button_receiver_key";

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // The key event is dereferenced by the logging below, before the action check.
        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        Log.i(PlayerManagerUtils.TAG, "Action = " + intentAction + "  ，KeyEvent = " + keyEvent.toString());
        Log.i(PlayerManagerUtils.TAG, "Intent.ACTION_MEDIA_BUTTON.equals(intentAction) = " + Intent.ACTION_MEDIA_BUTTON.equals(intentAction));
        Log.i(PlayerManagerUtils.TAG, "keyEvent.getAction() = " + (keyEvent.getAction() == KeyEvent.ACTION_UP));

        // Each matching intent yields one broadcast, on key up only. The code is
        // always KEYCODE_MEDIA_PLAY, never the key actually pressed.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction) && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            Intent mediaButtonIntent = new Intent(MEDIA_BUTTON_RECEIVER_ACTION);
            mediaButtonIntent.putExtra(MEDIA_BUTTON_RECEIVER_KEY, KeyEvent.KEYCODE_MEDIA_PLAY);
            context.sendBroadcast(mediaButtonIntent);
        }

    }
}
