/*
 * Runs the app's update screen against an UpdateServerStandIn on loopback. setUp serves a random
 * APK and publishes the server's host in the update.host system property. Each test opens
 * SoftwareUpdateActivity, triggers a version check and polls the main looper until the
 * check-version button shows the expected text. A newer version code leads through the button and
 * a confirmation dialog to a download whose bytes must match the served file, and then to an
 * install intent; an equal version code must leave the button disabled.
 */
package cat.xltt.com.update_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.classes.home.setting.SoftwareUpdateActivity;
import cat.xltt.com.update_app.utils.AppUpdateUtils;
import standin.UpdateServerStandIn;

/** The app's own update (SoftwareUpdateActivity) against the update-server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private UpdateServerStandIn server;
    private File apk;

    @Before
    public void setUp() throws Exception {
        apk = tmp.newFile("f930-new.apk");
        // 307,200 bytes from a generator seeded with 7, so the payload is the same on every run.
        byte[] bytes = new byte[300 * 1024];
        new Random(7).nextBytes(bytes);
        Files.write(apk.toPath(), bytes);
        server = new UpdateServerStandIn(0).start();
        System.setProperty("update.host", server.getHost());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
    }

    /**
     * Kept so tearDown can close the screen; it stays null in a test that never opens one.
     */
    private ActivityController<SoftwareUpdateActivity> screen;

    @After
    public void tearDown() {
        // A screen left open stays subscribed to the app's events in later tests.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Cleared so no later test sees this run's host.
        System.clearProperty("update.host");
        server.stop();
    }

    private SoftwareUpdateActivity checkForUpdate() {
        screen = Robolectric.buildActivity(SoftwareUpdateActivity.class).setup();
        SoftwareUpdateActivity activity = screen.get();
        // Starts the check by messaging the activity's handler directly rather than through a
        // click.
        activity.mHandler.sendEmptyMessage(SoftwareUpdateActivity.CHECK_NEW_VERSION);
        return activity;
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 seconds in all. It idles the main looper
     * before each check so posted work runs, and fails with "timed out" if done never turns true.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    @Test
    public void newerVersionIsOfferedDownloadedToTheTargetPathAndHandedToTheInstaller() throws Exception {
        int installed = AppUpdateUtils.getVersionCode(RuntimeEnvironment.getApplication());
        // One version code above the installed one, so the screen should offer an update to
        // version name 9.9.9.
        server.setApk(apk, installed + 1, "9.9.9");
        SoftwareUpdateActivity activity = checkForUpdate();
        TextView button = activity.findViewById(R.id.check_version_btn);
        String offer = String.format(activity.getString(R.string.download_new_version), "9.9.9");
        idleUntil(() -> offer.contentEquals(button.getText()));

        button.performClick();
        // The button opens a confirmation dialog; its positive button starts the download to the
        // external storage root, under the served file's name.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File target = new File(Environment.getExternalStorageDirectory(), apk.getName());
        Intent[] install = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in a
        // one-element array instead of calling again after the wait.
        idleUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(target.toPath()));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertNotNull(install[0].getData());
    }

    @Test
    public void sameVersionOnTheServerReportsTheLatestVersion() throws Exception {
        // Serves the installed version code itself, which must be reported as the latest version.
        server.setApk(apk, AppUpdateUtils.getVersionCode(RuntimeEnvironment.getApplication()), "2.0.4");
        SoftwareUpdateActivity activity = checkForUpdate();
        TextView button = activity.findViewById(R.id.check_version_btn);
        String latest = activity.getString(R.string.latest_version);
        idleUntil(() -> latest.contentEquals(button.getText()));

        assertFalse(button.isEnabled());
    }
}
