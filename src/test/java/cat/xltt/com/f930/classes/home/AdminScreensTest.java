/*
 * Opens the admin and settings screens on top of a connected home screen and drives them against
 * t.standIn, asserting on the values it records and on the toasts, dialogs and views the screens
 * produce. open() connects once per test, then builds each screen through a controller and keeps
 * it in screens, so tearDown can run every screen to destroy before the fixture closes. Several
 * tests have t.standIn push a network location request or cancel, then check that BaseActivity's
 * dialog appears on the topmost screen and closes when it is answered, acknowledged or timed out.
 * Private fields of the screens and of t.standIn are read and set with ReflectionHelpers.
 */
package cat.xltt.com.f930.classes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.TerminalFixture;
import cat.xltt.com.f930.classes.home.setting.CatLocationInfoActivity;
import cat.xltt.com.f930.classes.home.setting.DeviceOperationActivity;
import cat.xltt.com.f930.classes.home.setting.LocationSettingActivity;
import cat.xltt.com.f930.classes.home.setting.LogMainActivity;
import cat.xltt.com.f930.classes.home.setting.SatelliteInfoActivity;
import cat.xltt.com.f930.classes.home.setting.SystemLogActivity;
import cat.xltt.com.f930.classes.home.setting.WifiConnectNumberActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The hidden location settings and device-operation pages against the terminal stand-in, the
 * network location requests every screen answers, and the status bar.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminScreensTest {
    /**
     * A new fixture for each test instance. tearDown closes it after every test.
     */
    private final TerminalFixture t = new TerminalFixture();

    /**
     * Every controller built in this test, in the order the screens were opened, kept so tearDown
     * can destroy them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Screens opened here leave EventBus and the shared location dialog as they found them. */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        // cpLocRequestDialog is static on BaseActivity. Without this reset, a dialog tied to this
        // test's destroyed activity would still be referenced in the next test.
        ReflectionHelpers.setStaticField(BaseActivity.class, "cpLocRequestDialog", null);
        t.close();
    }

    /** A screen started after the home tab is connected, as the topmost one. */
    private <A extends Activity> A open(Class<A> screen) throws Exception {
        // Connects only on the first call in a test. Later calls reuse t.main, so several screens
        // can be stacked on it.
        if (t.main == null) t.connect();
        // setup() takes the screen through create, start, resume and visible, so it becomes the
        // resumed screen and the one dialogs attach to.
        return track(Robolectric.buildActivity(screen).setup());
    }

    private <A extends Activity> A track(ActivityController<A> screen) {
        screens.add(screen);
        return screen.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The newest dialog built with android.app.AlertDialog. */
    private static AlertDialog alert() {
        // The cast expects the platform dialog class. The location dialog is the androidx one,
        // which is why locationDialog() reads it through ShadowDialog instead.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** Waits for the network location dialog BaseActivity shows. */
    private androidx.appcompat.app.AlertDialog locationDialog() {
        // Polls until the latest dialog is showing, since the dialog appears only after the
        // request reaches the app.
        t.await("the location dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity, so a test can tell which screen
     * owns the dialog. A context that is neither would fail the cast.
     */
    private static Activity activityOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    @Test
    public void locationSettingsSwitchTheTerminalAndReportTheResult() throws Exception {
        LocationSettingActivity screen = open(LocationSettingActivity.class);
        // Waiting until mInitLock is false means the switch already shows the terminal's state
        // before the first click.
        t.await("the switch shown as the terminal reports it", () -> !(Boolean) ReflectionHelpers.getField(screen, "mInitLock"));
        screen.findViewById(R.id.location_switch).performClick();
        // The first click turns location off at the terminal (locSwitch "0"), and a report then
        // answers report_state_gps_disable. Turning it back on ("1") makes the report answer
        // report_state_success.
        t.await("location switched off", () -> "0".equals(t.standIn.get("locSwitch")));
        screen.findViewById(R.id.report).performClick();
        String off = screen.getString(R.string.report_state_gps_disable);
        t.await("the report result", () -> off.equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.location_switch).performClick();
        t.await("location switched on", () -> "1".equals(t.standIn.get("locSwitch")));
        screen.findViewById(R.id.report).performClick();
        String ok = screen.getString(R.string.report_state_success);
        t.await("the report result", () -> ok.equals(ShadowToast.getTextOfLatestToast()));

        // The BeiDou switch is checked through locType becoming "17". Choosing item 1 in the mode
        // dialog sets bdMode to "1".
        screen.findViewById(R.id.open_doubei_switch).performClick();
        t.await("the BeiDou-only type", () -> "17".equals(t.standIn.get("locType")));
        screen.findViewById(R.id.layout_bd_mode_type).performClick();
        shadowOf(alert()).clickOnItem(1);
        t.await("BD mode two", () -> "1".equals(t.standIn.get("bdMode")));
    }

    @Test
    public void restartingTheSatelliteModuleReportsItsResult() throws Exception {
        DeviceOperationActivity screen = open(DeviceOperationActivity.class);
        screen.findViewById(R.id.restart_device).performClick();
        // Confirms the restart through the dialog's positive button.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String done = screen.getString(R.string.restart_salite_modem_success);
        t.await("the restart result", () -> done.equals(text(screen, R.id.restart_device_title)));
        // Right after the success title appears, cpState is "0". It later becomes "4", the value
        // the await treats as back in service.
        assertEquals("0", t.standIn.get("cpState"));
        t.await("the module back in service", () -> "4".equals(t.standIn.get("cpState")));
        // The switch is free for another restart.
        assertTrue(screen.findViewById(R.id.restart_device).isEnabled());
    }

    @Test
    public void aRefusedCaptureStartLeavesTheRunningCaptureAlone() throws Exception {
        LogMainActivity logs = open(LogMainActivity.class);
        CheckBox capture = logs.findViewById(R.id.logcat_swith);
        TextView systemLogs = logs.findViewById(R.id.open_log_title);
        // Black text on open_log_title is taken as the sign that the capture state has been loaded
        // from the terminal.
        t.await("the capture state", () -> systemLogs.getCurrentTextColor() == Color.BLACK);
        // Another phone starts a capture after this screen asked, so the terminal refuses ours.
        StringBuilder running = new StringBuilder();
        // A non-null capture makes t.standIn hold a running capture, so the start request is
        // refused. The checkbox then springs back to unchecked.
        ReflectionHelpers.setField(t.standIn, "capture", running);
        capture.performClick();
        t.await("the refusal", () -> "日志打开失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(capture.isChecked());

        // Asking for the log state again shows that the checkbox follows the terminal (checked).
        // The assertSame shows the refused request did not replace the running capture object.
        t.app.getClientConnController().checkLogState();
        t.await("the terminal still capturing", capture::isChecked);
        assertSame(running, ReflectionHelpers.getField(t.standIn, "capture"));
    }

    @Test
    public void deviceLogIsCapturedAndDownloadedThenListedAmongTheTerminalsLogs() throws Exception {
        // The storage permissions let the screen write the downloaded file under sdcard.
        shadowOf(t.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LogMainActivity logs = open(LogMainActivity.class);
        TextView systemLogs = logs.findViewById(R.id.open_log_title);
        t.await("the capture state", () -> systemLogs.getCurrentTextColor() == Color.BLACK);
        logs.findViewById(R.id.logcat_swith).performClick();
        // The first click starts a capture at the terminal. The second click stops it and offers
        // the download.
        t.await("capture on", () -> ReflectionHelpers.getField(t.standIn, "capture") != null);
        logs.findViewById(R.id.logcat_swith).performClick();
        t.await("the download offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null && alert().isShowing());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected name is the screen's mDownLoadFileName plus _all.log. The same name must
        // later appear in the terminal's log list and be used for the sys copy.
        String name = ReflectionHelpers.getField(logs, "mDownLoadFileName") + "_all.log";
        File file = new File("sdcard/xingtongmao/logcat/" + name);
        t.await("the download result", () -> String.valueOf(shadowOf(alert()).getMessage()).contains("下载完成"));
        // The saved file must contain a fragment of the log text held by the terminal.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("< 14/3"));

        systemLogs.performClick();
        // The click only recorded an intent. SystemLogActivity is built from it and tracked so
        // teardown destroys it too.
        SystemLogActivity list = track(Robolectric.buildActivity(SystemLogActivity.class, shadowOf(logs).getNextStartedActivity()).setup());
        ListView rows = list.findViewById(R.id.sys_log_listView);
        t.await("the terminal's log list", () -> rows.getAdapter().getCount() == 1);
        TextView row = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.log_title);
        assertEquals(name, row.getText().toString());
        // Downloading the single listed log is confirmed, and the copy under sys must end up the
        // same length as the captured file.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.log_download_btn).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File copy = new File("sdcard/xingtongmao/sys/" + name);
        t.await("the downloaded copy", () -> copy.isFile() && copy.length() == file.length());
    }

    @Test
    public void connectedPhonesListThisPhone() throws Exception {
        WifiConnectNumberActivity screen = open(WifiConnectNumberActivity.class);
        ListView rows = screen.findViewById(R.id.connect_listView);
        // The list holds one row, for the phone running the test. It is shown with Build.BRAND and
        // Build.MODEL through the mobile_brand and mobile_model formats.
        t.await("the terminal's list", () -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(screen.getString(R.string.mobile_brand, Build.BRAND), ((TextView) row.findViewById(R.id.brand)).getText().toString());
        assertEquals(screen.getString(R.string.mobile_model, Build.MODEL), ((TextView) row.findViewById(R.id.model)).getText().toString());
    }

    @Test
    public void terminalLocationIsShown() throws Exception {
        CatLocationInfoActivity screen = open(CatLocationInfoActivity.class);
        // Waits for the switch text to be filled, then checks the mode and the formatted longitude
        // and latitude strings as the terminal supplies them.
        t.await("the terminal's location", () -> text(screen, R.id.location_swith).length() > 0);
        assertEquals(screen.getString(R.string.open), text(screen, R.id.location_swith));
        assertEquals("卫星-混合定位", text(screen, R.id.current_mode));
        assertEquals("东经 E116°23′49.20″", text(screen, R.id.longitude));
        assertEquals("北纬 N39°54′32.40″", text(screen, R.id.latitude));
    }

    @Test
    public void satelliteValuesAreShownWithTheirStateText() throws Exception {
        // Sets the signal on the started terminal before the screen opens and requests it.
        t.startTerminal().set("signal", "-100");
        SatelliteInfoActivity screen = open(SatelliteInfoActivity.class);
        t.await("the satellite values", () -> text(screen, R.id.signal_level).length() > 0);
        assertEquals("-100", text(screen, R.id.signal_level));
        assertEquals("1234", text(screen, R.id.point_info));
        assertEquals("36", text(screen, R.id.nas));
        assertEquals("81", text(screen, R.id.rrc));
        assertEquals("1", text(screen, R.id.sim_count));
        assertEquals("-8", text(screen, R.id.ci));
        assertEquals("已入网", text(screen, R.id.tc_state));
        // Changing rrc to "94" must change tc_state. The new value is read by a second screen
        // opened after the pause.
        t.standIn.set("rrc", "94");
        // The same request again within 500 ms is dropped.
        Thread.sleep(600);
        SatelliteInfoActivity again = open(SatelliteInfoActivity.class);
        t.await("the out-of-network text", () -> "未入网".equals(text(again, R.id.tc_state)));
    }

    @Test
    public void networkLocationRequestIsAnsweredFromWhateverScreenIsOpen() throws Exception {
        // Location starts off ("0"), so accepting the request has something to switch on.
        t.startTerminal().set("locSwitch", "0");
        SatelliteInfoActivity screen = open(SatelliteInfoActivity.class);
        // t.standIn sends a network location request with id req1. The dialog must belong to the
        // open SatelliteInfoActivity, not to the home screen beneath it.
        t.standIn.cpLocation("req1", 1, 1, 30, 0, 0, 0);
        androidx.appcompat.app.AlertDialog dialog = locationDialog();
        assertSame(screen, activityOf(dialog));
        // Accepting turns location on at the terminal. idle() then lets the dismissal run before
        // the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        t.await("location switched on by the answer", () -> "1".equals(t.standIn.get("locSwitch")));
        t.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void networkLocationRequestClosesWhenItTimesOut() throws Exception {
        open(SatelliteInfoActivity.class);
        t.standIn.cpLocation("req2", 2, 1, 60, 0, 0, 0);
        Dialog dialog = locationDialog();
        // Robolectric's virtual clock advances without real waiting. The dialog is still up after
        // 19 seconds and gone once a 20th second passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void networkLocationCancelIsShownUntilAcknowledged() throws Exception {
        SatelliteInfoActivity screen = open(SatelliteInfoActivity.class);
        t.standIn.cpCancel("req3", 2);
        androidx.appcompat.app.AlertDialog dialog = locationDialog();
        assertSame(screen, activityOf(dialog));
        // The message text names the cancelled request's id. The dialog stays open until the
        // positive button acknowledges it.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("request_id='req3'"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        t.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void statusBarShowsTheClockAndTheSignalBars() throws Exception {
        t.startTerminal().set("signal", "-50");
        SatelliteInfoActivity screen = open(SatelliteInfoActivity.class);
        // The clock text must have the form yyyy-MM-dd HH:mm, read immediately after setup.
        assertTrue(text(screen, R.id.status_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        ImageView signal = screen.findViewById(R.id.status_signal);
        // A signal of -50 must show the four-bar cdma drawable and -125 the one-bar drawable. Each
        // is checked through the resource id the drawable was created from.
        t.await("four bars for the strongest signal", () -> signal.getVisibility() == View.VISIBLE
                && shadowOf(signal.getDrawable()).getCreatedFromResId() == R.drawable.stat_sys_ra_signal_4_cdma);
        t.standIn.set("signal", "-125");
        t.await("one bar", () -> shadowOf(signal.getDrawable()).getCreatedFromResId() == R.drawable.stat_sys_ra_signal_1_cdma);
    }
}
