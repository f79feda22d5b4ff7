/*
 * Tests phone calls carried through the terminal that TerminalFixture t provides. t.connect brings
 * the app up connected to it, and t.standIn lets a test ring the phone, hang up or set options,
 * then read back what the app sent: the dialled number, tone keys or refusal SMS. Each test takes
 * the InCallActivity intent with started, builds the call screen through open, waits for
 * asynchronous effects with t.await, and checks the call history rows loaded from DataManager.
 * Outgoing calls are first dialled on the Dial tab's pad. Incoming calls are started from the
 * application context instead, so started takes the context that sent the intent.
 */
package cat.xltt.com.f930.classes.dial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.TerminalFixture;
import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.classes.home.MainActivity;
import cat.xltt.com.f930.createTable.DataManager;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.List;

/**
 * Calls through the terminal stand-in: dialled from the Dial tab's pad, rung by the terminal
 * (accepted, refused with a preset SMS, left to become a missed call), and the in-call controls.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    /**
     * JUnit creates a fresh instance for each test, so every test gets its own fixture, closed in
     * tearDown.
     */
    private final TerminalFixture t = new TerminalFixture();

    @After
    public void tearDown() {
        t.close();
    }

    @Test
    public void numberDialledOnThePadConnectsAndHangingUpSavesADialledRow() throws Exception {
        MainActivity main = connectOnDialTab();
        // dial_swith comes first, so the pad's keys are available.
        main.findViewById(R.id.dial_swith).performClick();
        // tap idles after each key, because the pad drops a second tap until the main looper has
        // run.
        for (int key : new int[]{R.id.dialpad_1, R.id.dialpad_2, R.id.dialpad_3, R.id.dialpad_4}) tap(main, key);
        tap(main, R.id.fab_call);

        // Takes the InCallActivity intent that MainActivity started and builds the screen from it.
        ActivityController<InCallActivity> call = open(started(main));
        InCallActivity screen = call.get();
        assertEquals("1234", text(screen, R.id.call_number));
        assertEquals(screen.getString(R.string.dial_doing), text(screen, R.id.call_state));
        // call_time appears once the far end answers, which marks the call as connected.
        t.await("the far end to answer", () -> screen.findViewById(R.id.call_time).getVisibility() == View.VISIBLE);
        assertEquals("1234", t.standIn.lastDialled);
        // On a phone the window is shown now; the call timer runs only while it is.
        screen.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Advances the main looper's clock by 4 s so timer ticks that fall due run.
        later(4);
        String shown = text(screen, R.id.call_time);
        // 00:01 to 00:04 are all accepted, since how many ticks fire depends on when the timer
        // started within those 4 s.
        assertTrue(shown, shown.matches("00:0[1-4]"));
        screen.findViewById(R.id.out_call_refuse_btn).performClick();
        assertTrue(screen.isFinishing());
        // The screen is taken through pause, stop and destroy before the history row is checked.
        call.pause().stop().destroy();
        CallHistoryLogBean row = only(rows());
        assertEquals("1234", row.getHistoryNumber());
        // 1 is the call type this outgoing call is saved with, and 0 unread since the user made
        // it.
        assertEquals(1, row.getHistoryCallType());
        assertEquals(0, row.getHistoryUnreadCall());
        // The saved duration is the seconds part of the shown time: "00:03" gives substring(4) =
        // "3".
        assertEquals(shown.substring(4), row.getHistoryCallDuration());
        // The Dial tab's list updates asynchronously, so it is awaited rather than asserted at
        // once.
        t.await("the call in the history", () -> list(main).getCount() == 1);
        assertEquals("1234", ((CallHistoryLogBean) list(main).getItemAtPosition(0)).getHistoryNumber());
    }

    @Test
    public void callRefusedByTheFarEndClosesTheScreenAndSavesAnUnconnectedRow() throws Exception {
        MainActivity main = connectOnDialTab();
        // With "5" set in busyNumbers the terminal refuses this number, so the call never
        // connects.
        t.standIn.set("busyNumbers", "5");
        main.findViewById(R.id.dial_swith).performClick();
        tap(main, R.id.dialpad_5);
        tap(main, R.id.fab_call);
        ActivityController<InCallActivity> call = open(started(main));
        t.await("the refusal", () -> call.get().isFinishing());
        call.pause().stop().destroy();
        CallHistoryLogBean row = only(rows());
        assertEquals(1, row.getHistoryCallType());
        // A refused outgoing call is still saved as type 1, with duration "0".
        assertEquals("0", row.getHistoryCallDuration());
    }

    @Test
    public void ringOpensTheCallScreenAndAcceptingConnects() throws Exception {
        t.connect();
        t.standIn.ring("13800138000");
        // A ring arrives through the app rather than a screen, so the intent is looked for in the
        // application's queue.
        ActivityController<InCallActivity> call = open(started(t.app));
        InCallActivity screen = call.get();
        assertEquals(screen.getString(R.string.incoming_doing), text(screen, R.id.call_state));
        assertEquals("13800138000", text(screen, R.id.call_number));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.in_call_layout).getVisibility());

        screen.findViewById(R.id.incall_accept_btn).performClick();
        t.await("the call to connect", () -> screen.findViewById(R.id.call_time).getVisibility() == View.VISIBLE);
        // Accepting hides the incoming-call controls in in_call_layout.
        assertEquals(View.GONE, screen.findViewById(R.id.in_call_layout).getVisibility());

        t.standIn.hangup();
        // A hang-up from the far end alone closes the screen.
        t.await("the far end's hang-up", screen::isFinishing);
        call.pause().stop().destroy();
        CallHistoryLogBean row = only(rows());
        assertEquals("13800138000", row.getHistoryNumber());
        // An accepted incoming call is saved as type 3.
        assertEquals(3, row.getHistoryCallType());
        assertEquals(0, row.getHistoryUnreadCall());
        assertEquals("北京", row.getHistoryCallAddress());
        assertEquals("中国移动", row.getHistoryCallOperator());
    }

    @Test
    public void refusingWithAPresetMessageSendsThatMessage() throws Exception {
        t.connect();
        t.standIn.ring("13800138000");
        ActivityController<InCallActivity> call = open(started(t.app));
        InCallActivity screen = call.get();

        screen.findViewById(R.id.message_btn_layout).performClick();
        // Refusing by message opens a popup whose map_list holds the preset texts.
        ListView messages = shadowOf(t.app).getLatestPopupWindow().getContentView().findViewById(R.id.map_list);
        // The list item at 1 must be entry 1 of the refuse_message array, which is what gets sent.
        String text = screen.getResources().getStringArray(R.array.refuse_message)[1];
        assertEquals(text, messages.getItemAtPosition(1));
        messages.performItemClick(null, 1, 1);
        assertTrue(screen.isFinishing());
        t.await("the refusal at the terminal", () -> !t.standIn.smsFromPhones.isEmpty());
        // Each smsFromPhones entry pairs the caller's number with the text.
        assertArrayEquals(new String[]{"13800138000", text}, t.standIn.smsFromPhones.get(0));
        call.pause().stop().destroy();
        // A ring refused with a message is saved as not unread.
        assertEquals(0, only(rows()).getHistoryUnreadCall());
    }

    @Test
    public void ringLeftUnansweredBecomesAMissedCall() throws Exception {
        MainActivity main = t.connect();
        // A one-second ring lets the call go unanswered quickly.
        t.standIn.set("ringSeconds", "1");
        NotificationManager notifications = (NotificationManager) t.app.getSystemService(Context.NOTIFICATION_SERVICE);
        t.standIn.ring("13800138000");
        ActivityController<InCallActivity> call = open(started(t.app));

        // Waits until the notification titled missed_calls has been posted.
        t.await("the missed call notice", () -> missedNotice(notifications, main) != null);
        Notification missed = missedNotice(notifications, main);
        assertNotNull(missed);
        // The notice text contains the caller's number.
        assertTrue(String.valueOf(missed.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("13800138000"));
        // The ring is over, so the terminal's heartbeats come back; the next one closes the call screen.
        t.await("the call screen to close", () -> call.get().isFinishing());
        call.pause().stop().destroy();
        t.await("the dial badge", () -> badge(main) != null);
        // The badge on the Dial tab shows MainActivity's unread dial count.
        assertEquals(String.valueOf(main.getUnreadDialCount()), badge(main));
        assertFalse(rows().isEmpty());
        // Any number of rows is accepted here, but each must be this number, type 0 and unread.
        for (CallHistoryLogBean row : rows()) {
            assertEquals("13800138000", row.getHistoryNumber());
            assertEquals(0, row.getHistoryCallType());
            assertEquals(1, row.getHistoryUnreadCall());
        }
    }

    @Test
    public void ringWhileThePhoneIsInItsOwnCallIsRefusedAndSavedAsMissed() throws Exception {
        t.connect();
        // An off-hook state makes the phone look busy in its own call when the terminal rings.
        shadowOf((TelephonyManager) t.app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        NotificationManager notifications = (NotificationManager) t.app.getSystemService(Context.NOTIFICATION_SERVICE);
        t.standIn.ring("13800138000");
        t.await("the missed call notice", () -> missedNotice(notifications, t.app) != null);
        // No call screen was started; last is still null in this fresh test instance.
        assertNull(peek(t.app));
        CallHistoryLogBean row = only(rows());
        assertEquals("13800138000", row.getHistoryNumber());
        // The refused ring is still saved as one unread row.
        assertEquals(1, row.getHistoryUnreadCall());
    }

    @Test
    public void inCallKeypadSendsToneKeysToAServiceNumberAndMuteAndSpeakerToggle() throws Exception {
        MainActivity main = connectOnDialTab();
        main.findViewById(R.id.dial_swith).performClick();
        for (int key : new int[]{R.id.dialpad_1, R.id.dialpad_0, R.id.dialpad_0, R.id.dialpad_8, R.id.dialpad_6}) tap(main, key);
        tap(main, R.id.fab_call);
        ActivityController<InCallActivity> call = open(started(main));
        InCallActivity screen = call.get();
        // Tone keys are sent only on a connected call, so the far end's answer is awaited first.
        t.await("the far end to answer", () -> screen.findViewById(R.id.call_time).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.keyboard_btn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.keyboard_layout).getVisibility());
        // number_star and number_well add "*" and "#", as the expected "1*0#" shows.
        for (int key : new int[]{R.id.number_one, R.id.number_star, R.id.number_zero, R.id.number_well}) {
            screen.findViewById(key).performClick();
        }
        assertEquals("1*0#", text(screen, R.id.keyboard_input_value));
        // keys fills as the tones reach the terminal, so the test waits for all four.
        t.await("the keys at the terminal", () -> t.standIn.keys.length() == 4);
        assertEquals("1*0#", t.standIn.keys.toString());

        AudioManager audio = (AudioManager) t.app.getSystemService(Context.AUDIO_SERVICE);
        screen.findViewById(R.id.hands_btn).performClick();
        // The hands button turns the speakerphone on in AudioManager.
        assertTrue(audio.isSpeakerphoneOn());
        screen.findViewById(R.id.mute_btn).performClick();
        // mute_btn's tag toggles between "checked" and "", so it is the state the test reads.
        assertEquals("checked", screen.findViewById(R.id.mute_btn).getTag());
        screen.findViewById(R.id.mute_btn).performClick();
        assertEquals("", screen.findViewById(R.id.mute_btn).getTag());
    }

    @Test
    public void nearProximityTurnsTheScreenOffAndFarTurnsItBackOn() throws Exception {
        // The proximity sensor is added before connect, so it already exists when the call screen
        // registers for its events.
        ShadowSensorManager sensors = shadowOf((SensorManager) t.app.getSystemService(Context.SENSOR_SERVICE));
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        sensors.addSensor(sensor);
        t.connect();
        shadowOf(t.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        t.standIn.ring("13800138000");
        open(started(t.app));
        // The wake lock read here is the latest one created when the call screen opened.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();

        // A reading of 0 counts as near, and the lock is held, which turns the screen off.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0f}).build());
        assertTrue(lock.isHeld());
        // A reading of 5 counts as far, and the lock is released.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{5f}).build());
        assertFalse(lock.isHeld());
    }

    /**
     * Returns the first posted notification whose title is the missed_calls string, or null if
     * there is none.
     */
    private static Notification missedNotice(NotificationManager notifications, Context context) {
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            if (context.getString(R.string.missed_calls).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        }
        return null;
    }

    private MainActivity connectOnDialTab() throws Exception {
        // connect returns the MainActivity it brought up connected.
        MainActivity main = t.connect();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dial);
        // Idles so the Dial tab's content is shown before the pad is used.
        t.idle();
        return main;
    }

    /** The pad's keys ignore a second tap until the main looper has run. */
    private void tap(Activity activity, int id) {
        // Every click is followed by an idle.
        activity.findViewById(id).performClick();
        t.idle();
    }

    private ActivityController<InCallActivity> open(Intent intent) {
        // Granted before setup, so the screen finds RECORD_AUDIO already granted when it starts.
        shadowOf(t.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // setup runs create, start and resume; the controller is returned so tests can pause, stop
        // and destroy it later.
        return Robolectric.buildActivity(InCallActivity.class, intent).setup();
    }

    /** The InCallActivity intent that context started (the activity or, from the service, the application). */
    private Intent started(ContextWrapper context) {
        // Polls with peek until an InCallActivity intent turns up, then returns the one peek kept.
        t.await("the call screen", () -> peek(context) != null);
        return last;
    }

    /**
     * Holds the latest InCallActivity intent seen by peek, and is null until one has been started.
     */
    private Intent last;

    private Intent peek(ContextWrapper context) {
        // Drains the whole queue on each call, so intents for other screens are discarded and the
        // newest InCallActivity intent wins.
        for (Intent i; (i = shadowOf(context).getNextStartedActivity()) != null; ) {
            if (InCallActivity.class.getName().equals(i.getComponent().getClassName())) last = i;
        }
        return last;
    }

    private void later(int seconds) {
        // Runs every task the paused main looper has due within the given span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private List<CallHistoryLogBean> rows() {
        // loadAll returns every call history row, in no order the tests depend on.
        return DataManager.getInstance(t.app).getDaoSession().getCallHistoryLogBeanDao().loadAll();
    }

    private static CallHistoryLogBean only(List<CallHistoryLogBean> rows) {
        // Prints the rows on failure, so a mismatch shows what was saved.
        assertEquals(rows.toString(), 1, rows.size());
        return rows.get(0);
    }

    private static ListView list(MainActivity main) {
        return main.findViewById(R.id.dial_listView);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String badge(MainActivity main) {
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Child 0 of the navigation view is its menu view, and item 1 is the second tab; the
        // number view may be absent.
        TextView number = ((BottomNavigationMenuView) navigation.getChildAt(0)).getChildAt(1).findViewById(R.id.number);
        // A missing or hidden badge both give null, which the await on the dial badge treats as
        // not there yet.
        return number == null || number.getVisibility() != View.VISIBLE ? null : number.getText().toString();
    }
}
