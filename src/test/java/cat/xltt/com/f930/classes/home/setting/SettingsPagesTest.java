/*
 * Drives three settings screens under Robolectric: the paged user guide, the help page's dial
 * action and the find-device SMS. The find-device test first makes SmsManager usable by setting
 * the SIM state and registering an "isms" binder. It then checks that a send without SEND_SMS only
 * asks for the permission, and that the grant callback sends the typed IMEI to the typed number.
 */
package cat.xltt.com.f930.classes.home.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.internal.telephony.ISms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.classes.home.settings.help.HelpActivity;

/**
 * The user guide, help and feedback, and the find-device SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    /**
     * The Robolectric application on which the tests grant permissions and look up system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void userGuidePagesThroughItsTwelveImages() throws Exception {
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        TextView page = guide.findViewById(R.id.page_number);
        // The label reads position plus one over the page count, so the first page shows "1/12".
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals("1/12", page.getText().toString());
        pager.setCurrentItem(1);
        assertEquals("2/12", page.getText().toString());
        pager.setCurrentItem(11);
        // Idling runs the main-looper work queued by the jump before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12/12", page.getText().toString());
        // Glide decodes off the main thread and hands each image back to it.
        for (int child = 0; child < pager.getChildCount(); child++) {
            ImageView shown = (ImageView) pager.getChildAt(child);
            // Polls up to 100 times at 50 ms, about five seconds per page. The real sleep lets the
            // background decode finish, and idleFor then delivers the image posted back to the
            // main looper.
            for (int i = 0; i < 100 && shown.getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertNotNull(shown.getDrawable());
        }
    }

    @Test
    public void helpDialOpensTheDialerWithTheHelpNumber() {
        // The permission is granted before launch because the test expects the click to start the
        // dialer straight away.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.phone_layout).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The intent data is a tel: URI built from the help number.
        assertEquals("tel:400-000-0000", dial.getData().toString());
    }

    @Test
    public void findDeviceSendsTheImeiToTheNumberTypedOnceSmsIsAllowed() {
        // A ready SIM lets the send path go on to SmsManager.
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        // Robolectric has no SMS service for SmsManager.divideMessage to ask the SMS subscription.
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public IBinder asBinder() {
                // ISms.Default answers every call with defaults; only asBinder is given a real
                // Binder, so the service lookup finds something.
                return new Binder();
            }
        });
        SeachCatActivity find = Robolectric.buildActivity(SeachCatActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.phone_number)).setText("13800138000");
        ((EditText) find.findViewById(R.id.imei_number)).setText("861234567890123");
        // SEND_SMS is not granted yet, so this first click must send nothing.
        find.findViewById(R.id.send).performClick();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        assertNull(sms.getLastSentTextMessageParams());

        ShadowActivity.PermissionsRequest asked = shadowOf(find).getLastRequestedPermission();
        // The click asks for SEND_SMS as the first requested permission.
        assertEquals(Manifest.permission.SEND_SMS, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        // Replays the grant using the request code the activity chose, which is what makes it
        // send.
        find.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The typed IMEI goes out as the whole message text, unchanged.
        assertEquals("13800138000", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("861234567890123", sms.getLastSentTextMessageParams().getText());
        assertEquals(app.getString(R.string.send_find_device_success), ShadowToast.getTextOfLatestToast());
    }
}
