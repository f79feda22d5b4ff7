/*
 * Builds, under Robolectric, each activity that no app code starts, and checks that it does not
 * finish itself during setup. It also checks that the agree screen shows its text resources, and
 * that the manifest declares CustomMediaButtonReceiver for ACTION_MEDIA_BUTTON. Finally, calling
 * onReceive directly must broadcast the receiver's own action.
 */
package cat.xltt.com.f930.classes.home.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cat.xltt.com.f930.AgreeActivity;
import cat.xltt.com.f930.AppUpdateActivity;
import cat.xltt.com.f930.CustomMediaButtonReceiver;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.classes.home.GpsActivity;
import cat.xltt.com.f930.classes.home.settings.SettingsActivity;

/**
 * The screens that no code starts stay declared and open; the media-button receiver is declared.
 */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start and resume. A screen that finishes itself in any of them fails the
     * check, with its simple class name as the message.
     */
    private static void assertOpens(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertFalse(screen.getSimpleName(), activity.isFinishing());
    }

    @Test
    public void eachScreenThatNothingStartsOpens() {
        assertOpens(AppUpdateActivity.class);
        assertOpens(GpsActivity.class);
        assertOpens(DeviceUpdateActivity.class);
        assertOpens(PermissionSettingActivity.class);
        assertOpens(SettingsActivity.class);
    }

    @Test
    public void agreeScreenOpensWithItsTexts() {
        AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class).setup().get();
        assertEquals(app.getString(R.string.content_string),
                ((TextView) agree.findViewById(R.id.xml_content)).getText().toString());
        assertEquals(app.getString(R.string.title_agree),
                ((TextView) agree.findViewById(R.id.title_agree)).getText().toString());
    }

    @Test
    public void mediaButtonReceiverIsDeclaredAndForwardsTheKey() {
        // setPackage limits the query to this app's own receivers.
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(button, 0);
        // The first receiver resolved for the action must be the app's own, which holds only if
        // the manifest declares it.
        assertEquals(CustomMediaButtonReceiver.class.getName(), receivers.get(0).activityInfo.name);

        // A headset-hook key release placed in the intent, as the platform delivers a media-button
        // press.
        button.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        // Calls onReceive directly rather than through a broadcast; the shadow application records
        // whatever it sends.
        new CustomMediaButtonReceiver().onReceive(app, button);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // anyMatch, because other broadcasts may be recorded too.
        assertTrue(sent.stream().anyMatch(i -> CustomMediaButtonReceiver.MEDIA_BUTTON_RECEIVER_ACTION.equals(i.getAction())));
    }
}
