/*
 * Exercises the settings screens reached from MainActivity, and the SOS long press on the home
 * tab, against the fixture's terminal, whose stored values are read back through t.standIn.
 * Screens are started the way the app starts them. A click records an Intent, open loads the
 * Intent's component class by name and builds it with Robolectric, and screens keeps every
 * controller so tearDown can run it down to destroy. Popup dialogs are found among the window
 * manager's views rather than through an activity, and type writes into their EditTexts by id.
 * tearDown also resets the static BaseActivity.mExistenceSatelliteNetworks, which outlives each
 * test instance.
 */
package cat.xltt.com.f930.classes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.TerminalFixture;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.classes.dial.InCallActivity;
import cat.xltt.com.f930.classes.home.setting.SosSettingActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings screens against the terminal stand-in: SOS numbers, hotspot, preset number, audio
 * channel, location switch and type, rapid report, and the SOS long press on the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final TerminalFixture t = new TerminalFixture();

    /**
     * Holds every controller built by open, in build order, for tearDown to pause, stop and
     * destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Screens opened here leave EventBus as they found it. */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        // The screens are taken down first, while the fixture is still open.
        t.close();
        // This static field would otherwise carry its value into the next test in the same
        // process.
        BaseActivity.mExistenceSatelliteNetworks = false;
    }

    /** The home tab's settings button, then the screen it started. */
    private Activity openSettings(MainActivity main) {
        main.findViewById(R.id.settings_btn).performClick();
        // getNextStartedActivity consumes the recorded Intent, so a second call returns the next
        // one, or null.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    private <A extends Activity> A open(Intent intent) {
        // Fails with a readable message when the click started nothing, before a null Intent could
        // throw further down.
        assertNotNull("no screen started", intent);
        try {
            // The class comes from the Intent's component, so the caller's expected type is only
            // checked by the cast at the caller's assignment.
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible, so the screen's views
            // and listeners are ready for clicks.
            ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
            screens.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure instead of a checked exception that every
            // caller would have to declare.
            throw new AssertionError(e);
        }
    }

    /** A view of the newest popup window holding that id. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V popup(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The search walks from the end of the window list, so the most recently added window wins
        // when two hold the same id.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null) return (V) view;
        }
        throw new AssertionError("no popup shows that view");
    }

    /**
     * Replaces the whole text of a popup EditText; popup throws an AssertionError if no window
     * holds the id.
     */
    private static void type(int id, String text) {
        ((EditText) popup(id)).setText(text);
    }

    /** Holds the home tab's SOS button for the 3 s it needs. */
    private static void holdSos(MainActivity main) {
        long now = SystemClock.uptimeMillis();
        // No ACTION_UP is sent, so the press is still held while the looper runs delayed work.
        main.findViewById(R.id.sos_txt).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // idleFor advances the paused main looper's clock by 3 s and runs every task due by then,
        // including any long-press handling delayed that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void settingsEntryOpensTheReducedScreenUntilAHeartbeatArrives() throws Exception {
        MainActivity main = t.agree().grantLocation().launch();
        main.findViewById(R.id.settings_btn).performClick();
        // With no terminal started yet, the settings button opens SetingsaboutActivity.
        assertEquals(SetingsaboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        t.startTerminal();
        t.joinWifi();
        // The same MainActivity is reused, so the switch to SetingsActivity follows from the
        // heartbeat alone, not from a relaunch.
        t.await("the first heartbeat", () -> main.getSatelliteInfo() != null);
        assertTrue(openSettings(main) instanceof SetingsActivity);
    }

    @Test
    public void sosNumbersAndTextAreStoredInTheTerminal() throws Exception {
        Activity settings = openSettings(t.connect());
        settings.findViewById(R.id.set_sos).performClick();
        SosSettingActivity sos = open(shadowOf(settings).getNextStartedActivity());
        ((EditText) sos.findViewById(R.id.sos_phone_number)).setText("13800000001");
        ((EditText) sos.findViewById(R.id.sos_phone_number1)).setText("13800000002");
        ((EditText) sos.findViewById(R.id.sos_message_number)).setText("13900000001");
        ((EditText) sos.findViewById(R.id.sos_msg_edit)).setText("help me");
        sos.findViewById(R.id.save).performClick();
        String done = sos.getString(R.string.set_sos_result);
        // The toast is the sign that the terminal answered, so the stored values are read only
        // after it.
        t.await("the terminal's answer", () -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000001", t.standIn.get("sosPhone"));
        assertEquals("13900000001", t.standIn.get("sosSms"));
        assertEquals("help me", t.standIn.get("sosText"));
        // The first call number, the text number and the text each have their own key. The second
        // call number goes into sosExtra followed by three commas: four comma-separated slots, the
        // last three empty.
        assertEquals("13800000002,,,", t.standIn.get("sosExtra"));
        // The second number is also kept locally in sos_info, the preferences file that the SOS
        // long-press test fills by hand.
        assertEquals("13800000002", sos.getSharedPreferences("sos_info", Context.MODE_PRIVATE).getString("phoneNumber1", ""));
    }

    @Test
    public void sosSettingsAndSwitchesAreRefusedWhileAnotherPhoneHoldsTheTerminal() throws Exception {
        MainActivity main = t.connect();
        SetingsActivity settings = (SetingsActivity) openSettings(main);
        t.standIn.busy();
        t.await("the busy report", () -> t.app.getOtherUser());
        // Clears the Intents recorded so far, so the null check below sees only what the SOS click
        // starts.
        shadowOf(t.app).clearNextStartedActivities();
        settings.findViewById(R.id.set_sos).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(settings.mBusyDialog.isShowing());
        settings.findViewById(R.id.audio_channel_switch).performClick();
        assertEquals(settings.getString(R.string.other_user_action), ShadowToast.getTextOfLatestToast());
        // The default read here is false, so the check passes whether the key was never written or
        // written as false.
        assertFalse(settings.getSharedPreferences("audio_channel", Context.MODE_PRIVATE).getBoolean(TerminalFixture.SSID, false));
    }

    @Test
    public void hotspotNameAndPasswordAreChanged() throws Exception {
        Activity settings = openSettings(t.connect());
        settings.findViewById(R.id.set_hotpot).performClick();
        // These fields belong to a popup, not to the activity, so they are reached through popup.
        type(R.id.wifi_ssid, "cat-2");
        type(R.id.choosepage_edittext, "abcd1234");
        type(R.id.edit_pwd_pereat, "abcd1234");
        popup(R.id.choosepage_sure).performClick();
        t.await("the new password", () -> "abcd1234".equals(t.standIn.get("pwd")));
        assertEquals("cat-2", t.standIn.get("ssid"));
    }

    @Test
    public void hotspotRefusesAShortPasswordAnEmptyRepeatAndAnUnmatchedRepeat() throws Exception {
        Activity settings = openSettings(t.connect());
        settings.findViewById(R.id.set_hotpot).performClick();
        type(R.id.wifi_ssid, "cat-2");
        // Six characters are refused for length, while eight pass in the next step, so the minimum
        // length is seven or eight.
        type(R.id.choosepage_edittext, "abc123");
        type(R.id.edit_pwd_pereat, "abc123");
        popup(R.id.choosepage_sure).performClick();
        assertEquals(settings.getString(R.string.wifi_pwd_less_length), ShadowToast.getTextOfLatestToast());

        type(R.id.choosepage_edittext, "abcd1234");
        // Length now passes, so the empty repeat is the first check to fail.
        type(R.id.edit_pwd_pereat, "");
        popup(R.id.choosepage_sure).performClick();
        assertEquals(settings.getString(R.string.wifi_pwd_null), ShadowToast.getTextOfLatestToast());

        // Differs from abcd1234 only in its last character.
        type(R.id.edit_pwd_pereat, "abcd1235");
        popup(R.id.choosepage_sure).performClick();
        assertEquals(settings.getString(R.string.wifi_pwd_repeat_check_failed), ShadowToast.getTextOfLatestToast());
        t.idle();
        // After idling, the terminal still holds its initial password and SSID, so none of the
        // three refused attempts reached it.
        assertEquals("12345678", t.standIn.get("pwd"));
        assertEquals("standin", t.standIn.get("ssid"));
    }

    @Test
    public void presetNumberIsSetAndComesBackWithTheHeartbeat() throws Exception {
        Activity settings = openSettings(t.connect());
        settings.findViewById(R.id.set_preset_layout).performClick();
        type(R.id.set_phone, "13700000000");
        popup(R.id.choosepage_sure).performClick();
        t.await("the terminal's answer", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13700000000", t.standIn.get("preset"));

        settings.findViewById(R.id.set_preset_layout).performClick();
        // The reopened popup's field shows the number only once a later heartbeat carries it back,
        // so the field itself is awaited.
        EditText field = popup(R.id.set_phone);
        t.await("the number in the next heartbeat", () -> "13700000000".equals(field.getText().toString()));
    }

    @Test
    public void audioChannelSwitchIsEchoedByTheTerminal() throws Exception {
        Activity settings = openSettings(t.connect());
        settings.findViewById(R.id.audio_channel_switch).performClick();
        t.await("the terminal's echo", () -> "设置为:开".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", t.standIn.get("audio"));
        // The local copy is keyed by TerminalFixture.SSID, and the default false means only a
        // written true passes.
        assertTrue(settings.getSharedPreferences("audio_channel", Context.MODE_PRIVATE).getBoolean(TerminalFixture.SSID, false));
    }

    @Test
    public void locationSwitchAndTypeInSettingsReachTheTerminal() throws Exception {
        // The terminal starts with its location switch at "0" before connect, so the click must
        // change it to "1".
        t.startTerminal().set("locSwitch", "0");
        Activity settings = openSettings(t.connect());
        settings.findViewById(R.id.location_switch).performClick();
        t.await("the location switch", () -> "1".equals(t.standIn.get("locSwitch")));
        // -1 is the default here, so a missing entry fails rather than passes.
        assertEquals(1, settings.getSharedPreferences("cat_location_swith", Context.MODE_PRIVATE).getInt(TerminalFixture.SSID, -1));
        settings.findViewById(R.id.open_doubei_switch).performClick();
        t.await("the BeiDou-only type", () -> "17".equals(t.standIn.get("locType")));
    }

    @Test
    public void rapidReportShowsTheTerminalAndItsQrCode() throws Exception {
        Activity settings = openSettings(t.connect());
        settings.findViewById(R.id.rapid_reporting).performClick();
        Activity report = open(shadowOf(settings).getNextStartedActivity());
        assertEquals("IMEI:" + t.standIn.get("imei"), ((TextView) report.findViewById(R.id.imei)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) report.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
        // The QR bitmap is read as 200 by 200 ARGB pixels; getPixels throws if the image is
        // smaller in either direction.
        int[] pixels = new int[200 * 200];
        qr.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
        // The expected payload is the three shown fields joined by " & ", so the code must match
        // what the screen displays.
        String shown = ((TextView) report.findViewById(R.id.cpid)).getText() + " & "
                + ((TextView) report.findViewById(R.id.imei)).getText() + " & " + ((TextView) report.findViewById(R.id.imsi)).getText();
        // decode throws NotFoundException, failing the test, when it finds no QR code in the
        // image.
        assertEquals(shown, new QRCodeReader().decode(binary).getText());
    }

    @Test
    public void sosLongPressCallsTheNumbersInTurnThenSendsTheSosText() throws Exception {
        // The terminal treats this number as busy, so the first SOS call is refused.
        t.startTerminal().set("busyNumbers", "13800000001");
        MainActivity main = t.connect();
        shadowOf(t.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // commit writes synchronously, unlike apply, so the values are in place when the press
        // reads them.
        main.getSharedPreferences("sos_info", Context.MODE_PRIVATE).edit().putString("phoneNumber", "13800000001")
                .putString("phoneNumber1", "13800000002").putString("messageNumber", "13900000001")
                .putString("messageContent", "help me").commit();
        // Drops the Intents left by launch and connect, so the first one read after the press is
        // the first SOS call.
        shadowOf(t.app).clearNextStartedActivities();
        holdSos(main);

        // The first number is busy: its call screen closes and the next number is called 15 s later.
        Intent first = shadowOf(main).getNextStartedActivity();
        assertEquals("13800000001", ((ContactsBean) first.getSerializableExtra("contact_tag")).getNumber());
        // The call screen is built from the started Intent and driven by the test rather than by
        // the system.
        ActivityController<InCallActivity> call = Robolectric.buildActivity(InCallActivity.class, first).setup();
        t.await("the refused call", () -> call.get().isFinishing());
        assertEquals("13800000001", t.standIn.lastDialled);
        call.pause().stop().destroy();
        // The socket layer drops a second dial within 500 ms of wall time, which the looper's
        // clock below does not move.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        // The second answers; once the user hangs up, the SOS text goes to the text number.
        Intent second = shadowOf(main).getNextStartedActivity();
        assertEquals("13800000002", ((ContactsBean) second.getSerializableExtra("contact_tag")).getNumber());
        ActivityController<InCallActivity> answered = Robolectric.buildActivity(InCallActivity.class, second).setup();
        t.await("the second number dialled", () -> "13800000002".equals(t.standIn.lastDialled));
        t.await("the far end answering", () -> answered.get().findViewById(R.id.call_time).getVisibility() == View.VISIBLE);
        // While the answered call is up, no text has been sent yet.
        assertTrue(t.standIn.smsFromPhones.isEmpty());
        // Runs 3 s of call time on the looper before hanging up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        answered.get().findViewById(R.id.out_call_refuse_btn).performClick();
        answered.pause().stop().destroy();
        t.await("the SOS text", () -> !t.standIn.smsFromPhones.isEmpty());
        assertEquals("13900000001", t.standIn.smsFromPhones.get(0)[0]);
        // Each recorded SMS is a number then a body. The body need only contain the SOS text, so
        // other content around it is allowed.
        assertTrue(t.standIn.smsFromPhones.get(0)[1].contains("help me"));
    }

    @Test
    public void sosLongPressWithoutTheSatelliteNetworkSaysSoWhenASimIsPresent() throws Exception {
        // With cpState "0", the long press shows the connect_satellite_network message in an
        // AlertDialog.
        t.startTerminal().set("cpState", "0");
        MainActivity main = t.connect();
        holdSos(main);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.connect_satellite_network), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void reducedSettingsTakeTheTerminalsLocationStateBeforeAnyHeartbeat() throws Exception {
        t.connect();
        // Clearing the stored heartbeat after connect makes the screen start as if none had
        // arrived. mInitLock can then be released only by the location state the screen gets from
        // the terminal.
        BaseActivity.mSatelliteInfo = null;
        SetingsaboutActivity settings = open(new Intent(t.app, SetingsaboutActivity.class));
        // mInitLock is private, so it is read by reflection, and the await ends when it turns
        // false.
        t.await("the terminal's location state", () -> !(Boolean) ReflectionHelpers.getField(settings, "mInitLock"));
    }
}
