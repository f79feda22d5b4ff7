/*
 * Drives the app's first start under Robolectric. The terminal starts, the launcher intent opens
 * the guide, and clicks lead on to MainActivity. Consent and location permission follow, then the
 * requested services start and Wi-Fi is joined. When connected, the home tab text is checked
 * against host.standIn's model and the window is drawn to a PNG. The shared TerminalFixture holds
 * the app, main and standIn between these steps.
 */
package cat.xltt.com.f930;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.xltt.com.f930.classes.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the terminal stand-in runs, and the host does what Android and the user would do, from the
 * manifest's launcher to the connected home tab, which it prints and saves as target/home.png.
 * Run: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * A new fixture is made for each test instance. Its constructor resets the static heartbeat,
     * the event bus and the DHCP lease, so nothing from an earlier test carries over.
     */
    private final TerminalFixture host = new TerminalFixture();

    @After
    public void stop() {
        // Runs even when the test fails, so the connection is dropped and the terminal stopped
        // before the next test.
        host.close();
    }

    @Test
    public void start() throws Exception {
        host.startTerminal();
        Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        Activity guide = launch(launcher).get();
        // If these clicks start no activity, launch fails with "no activity started" rather than a
        // NullPointerException.
        for (int tap = 0; tap < 3; tap++) guide.findViewById(R.id.preview_guide_img).performClick();
        ActivityController<MainActivity> main = launch(shadowOf(guide).getNextStartedActivity());
        // The fixture needs this controller: joinWifi wraps this activity's connect listener, and
        // close destroys it.
        host.main = main;

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper after the consent button, so anything it posted runs before the
        // requested permission is read.
        host.idle();
        // Takes the first permission the activity asked for, so the result delivered below answers
        // that same request.
        String permission = shadowOf(main.get()).getLastRequestedPermission().requestedPermissions[0];
        host.grantLocation();
        // Robolectric does not answer permission requests, so the callback is invoked directly
        // with request code 101 and a granted result. The grant above comes first, so checks made
        // inside the callback see it.
        main.get().onRequestPermissionsResult(101, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Services started in response to the permission result are only recorded by Robolectric;
        // this creates and starts them.
        host.startRequestedServices();
        host.joinWifi();
        // Runs the looper for up to 15 s until the connect result and a later heartbeat have both
        // been shown.
        host.awaitConnected();

        String shown = text(main.get(), R.id.connect_txt);
        String battery = text(main.get(), R.id.cat_battery_txt);
        System.out.println("home tab: " + shown + ", battery " + battery + ", state "
                + (host.app.getConnectServerState() ? "connected to " : "not connected to ") + host.app.getSSidName());
        // The expected text is built from the app's own text_signal format and the model's signal
        // field, so the check follows a change to either.
        assertEquals(String.format(main.get().getString(R.string.text_signal), host.standIn.get("signal")), shown);
        // For example, a model battery of 80 expects the label "80%".
        assertEquals(host.standIn.get("battery") + "%", battery);

        View decor = main.get().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw() render real pixels into the bitmap sized to the
        // laid-out decor view.
        decor.draw(new Canvas(shot));
        // The path is relative, so the file is written to the test run's working directory.
        File png = new File("home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static <A extends Activity> ActivityController<A> launch(Intent intent) throws Exception {
        // A null intent means the previous step started nothing.
        assertNotNull("no activity started", intent);
        // The class is loaded from the component name, so this helper works for the guide and for
        // MainActivity alike.
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static String text(Activity activity, int id) {
        // The cast is unchecked: an id that is not a TextView throws ClassCastException, and an id
        // absent from the layout throws NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
