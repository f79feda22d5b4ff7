/*
 * Checks the start path. GuideActivity counts taps on its image, or on a later launch skips them,
 * then starts MainActivity and finishes. MainActivity's consent dialog then either finishes it, or
 * stores the consent flags and asks for fine location. Only the permission result starts
 * DataServiceListent. Stored flags are read through SharedPreferencesUtils with a default opposite
 * to the expected value, so an unwritten flag fails the check.
 */
package cat.xltt.com.f930.classes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.TerminalFixture;
import cat.xltt.com.f930.classes.home.setting.GuideActivity;
import cat.xltt.com.f930.service.DataServiceListent;
import cat.xltt.com.f930.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the launcher to MainActivity: the first-run guide, then the consent dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final TerminalFixture t = new TerminalFixture();

    @After
    public void tearDown() {
        t.close();
    }

    @Test
    public void firstLaunchShowsTheGuideAndTheThirdTapOpensMain() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Taps one and two start nothing; the third starts MainActivity.
        for (int tap = 1; tap <= 2; tap++) {
            guide.findViewById(R.id.preview_guide_img).performClick();
            assertNull("tap " + tap, shadowOf(guide).getNextStartedActivity());
        }
        guide.findViewById(R.id.preview_guide_img).performClick();
        assertStartsMain(guide);
        // The default true makes this fail unless the guide wrote false to first_run/state.
        assertEquals(false, SharedPreferencesUtils.getParam(t.app, "first_run", "state", true));
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        // With the flag already false, GuideActivity starts MainActivity during setup, without a
        // tap.
        SharedPreferencesUtils.setParam(t.app, "first_run", "state", false);
        assertStartsMain(Robolectric.buildActivity(GuideActivity.class).setup().get());
    }

    @Test
    public void decliningConsentFinishesMain() {
        MainActivity main = t.launch();
        consentDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        t.idle();
        assertTrue(main.isFinishing());
        assertEquals(false, SharedPreferencesUtils.getParam(t.app, "cat_info", "cat_info_agree", true));
        // Declining starts no service.
        assertNull(shadowOf(t.app).getNextStartedService());
    }

    @Test
    public void agreeingStoresTheFlagsAndTheGrantStartsTheService() {
        MainActivity main = t.launch();
        consentDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        t.idle();
        assertFalse(main.isFinishing());
        assertEquals(false, SharedPreferencesUtils.getParam(t.app, "cat_info", "cat_info_first", true));
        assertEquals(true, SharedPreferencesUtils.getParam(t.app, "cat_info", "cat_info_agree", false));
        // Only the first permission of the last request is checked.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Consent alone starts nothing; the service waits for the grant.
        assertNull(shadowOf(t.app).getNextStartedService());

        t.grantLocation();
        // Robolectric does not deliver permission results on its own. The grant is recorded first,
        // then the callback is invoked by hand with request code 101.
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(DataServiceListent.class.getName(), shadowOf(t.app).getNextStartedService().getComponent().getClassName());
    }

    private static AlertDialog consentDialog() {
        // The latest dialog of any kind is cast to the androidx AlertDialog, so a dialog of
        // another type fails with ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void assertStartsMain(Activity guide) {
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The guide must also be finishing after it starts MainActivity.
        assertTrue(guide.isFinishing());
    }
}
