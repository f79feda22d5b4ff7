/*
 * Drives MainActivity's Dial tab and DialInfoActivity under Robolectric, putting call-history rows
 * straight into the DAO and then checking what the list, the detail screen and the call screen
 * show or start. The DAO session comes from the fixture's app, so rows inserted through row()
 * before launch() are the rows the tab loads. Clicks that open another screen only record an
 * intent. started() and next() read those recorded intents, and a detail screen is then built by
 * hand from one of them. The list is checked through t.await rather than at once, because it is
 * filled after the screen is launched.
 */
package cat.xltt.com.f930.classes.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.TerminalFixture;
import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.classes.contact.NewContactActivity;
import cat.xltt.com.f930.classes.home.MainActivity;
import cat.xltt.com.f930.classes.mms.MmsChatListActivity;
import cat.xltt.com.f930.createTable.DaoSession;
import cat.xltt.com.f930.createTable.DataManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The Dial tab's call history (order, read state, filtering by the typed digits, call back), the
 * detail screen for one number, and the pad's refusal of an empty number.
 */
@RunWith(RobolectricTestRunner.class)
public class DialHistoryTest {
    /**
     * JUnit builds a new instance of this class for every test, so each test gets its own fixture
     * and its own database session.
     */
    private final TerminalFixture t = new TerminalFixture();
    /**
     * Taken from the fixture's app, so rows written here land in the same database the screens
     * read.
     */
    private final DaoSession db = DataManager.getInstance(t.app).getDaoSession();

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so the next test starts from a new
        // fixture.
        t.close();
    }

    @Test
    public void historyShowsNewestFirstMarksAllReadAndFiltersByTheTypedDigits() {
        // The dates 1000, 3000 and 2000 are inserted out of order, so the asserted order 10086,
        // 13900002222, 13800001111 can only come from sorting by date with the newest first. Every
        // row starts unread (1), so the loop below shows that opening the tab set all of them to
        // 0.
        row("13800001111", 1000L, 1);
        row("10086", 3000L, 1);
        row("13900002222", 2000L, 1);
        MainActivity main = t.agree().grantLocation().launch();
        openDialTab(main);
        t.await("the history", () -> list(main).getCount() == 3);
        assertEquals(List.of("10086", "13900002222", "13800001111"), numbers(main));
        for (CallHistoryLogBean row : db.getCallHistoryLogBeanDao().loadAll()) assertEquals(0, row.getHistoryUnreadCall());

        // dial_swith brings up the pad. 13800001111 and 13900002222 both contain 0000, but 10086
        // has only two zeros, so four zeros leave two rows. Adding a 2 leaves only 13900002222,
        // the one number that contains 00002.
        main.findViewById(R.id.dial_swith).performClick();
        // Each key goes through tap(), which runs the looper between presses.
        for (int i = 0; i < 4; i++) tap(main, R.id.dialpad_0);
        t.await("the filtered history", () -> list(main).getCount() == 2);
        assertEquals(List.of("13900002222", "13800001111"), numbers(main));
        tap(main, R.id.dialpad_2);
        t.await("the filtered history", () -> list(main).getCount() == 1);
        assertEquals(List.of("13900002222"), numbers(main));
    }

    @Test
    public void emergencyNumberShowsItsLabelEvenUnderAContactName() {
        // The contact stores the name Police under 110. The test expects the row to show that name
        // and still show emergency_call in the address field.
        db.getContactsBeanDao().insert(new ContactsBean(null, "Police", "110", "", "", "", "P", 1L));
        row("110", 1000L, 0);
        MainActivity main = t.agree().grantLocation().launch();
        openDialTab(main);
        t.await("the history", () -> list(main).getCount() == 1);
        // Builds row 0 from the adapter directly, so the row can be inspected without relying on
        // the ListView having laid out its children.
        View item = list(main).getAdapter().getView(0, null, list(main));
        assertEquals("Police", ((TextView) item.findViewById(R.id.name)).getText().toString());
        assertEquals(main.getString(R.string.emergency_call), ((TextView) item.findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void detailScreenListsOneNumberAndDeletesAllItsRows() {
        // Sorted newest first, the list reads 10086 (3000), 13800001111 (2000), 13800001111
        // (1000). Position 1 is therefore a row for the number that has two calls.
        row("13800001111", 1000L, 1);
        row("13800001111", 2000L, 1);
        row("10086", 3000L, 1);
        MainActivity main = t.agree().grantLocation().launch();
        openDialTab(main);
        t.await("the history", () -> list(main).getCount() == 3);
        View item = list(main).getAdapter().getView(1, null, list(main));
        item.findViewById(R.id.dial_detail).performClick();

        // The dial_detail click only recorded an intent, so the detail screen is built from that
        // intent and receives the extras the history row put into it.
        DialInfoActivity info = Robolectric.buildActivity(DialInfoActivity.class, started(main, DialInfoActivity.class)).setup().get();
        ListView calls = info.findViewById(R.id.hisotry_list);
        t.await("the number's calls", () -> calls.getCount() == 2);
        assertEquals("13800001111", text(info, R.id.dial_number));
        info.findViewById(R.id.dial_del_btn).performClick();
        // Deletion is confirmed through the PopupWindow's choosepage_del item. The screen then
        // finishes, both rows for 13800001111 are gone, and only the 10086 row is left.
        shadowOf(t.app).getLatestPopupWindow().getContentView().findViewById(R.id.choosepage_del).performClick();
        assertTrue(info.isFinishing());
        List<CallHistoryLogBean> left = db.getCallHistoryLogBeanDao().loadAll();
        assertEquals(1, left.size());
        assertEquals("10086", left.get(0).getHistoryNumber());
    }

    @Test
    public void detailScreenCallsMessagesAndAddsTheNumberAsAContact() throws Exception {
        // t.connect() gives a connected home screen without opening the Dial tab. The inserted
        // bean is handed to DialInfoActivity directly as the dial_info extra.
        MainActivity main = t.connect();
        CallHistoryLogBean row = row("13800001111", 1000L, 0);
        Intent open = new Intent(main, DialInfoActivity.class).putExtra("dial_info", row);

        // Each button is tried on a freshly built screen made from the same intent, so one click's
        // effects cannot carry over into the next check.
        DialInfoActivity info = Robolectric.buildActivity(DialInfoActivity.class, open).setup().get();
        info.findViewById(R.id.phone_btn).performClick();
        // The call screen must receive a ContactsBean under contact_tag that carries the row's
        // number.
        ContactsBean called = (ContactsBean) started(info, InCallActivity.class).getSerializableExtra("contact_tag");
        assertEquals("13800001111", called.getNumber());

        info = Robolectric.buildActivity(DialInfoActivity.class, open).setup().get();
        info.findViewById(R.id.mms_btn).performClick();
        MessageBean message = (MessageBean) started(info, MmsChatListActivity.class).getSerializableExtra("message");
        assertEquals("13800001111", message.getMessageNumber());

        info = Robolectric.buildActivity(DialInfoActivity.class, open).setup().get();
        // This test inserts no contact, and the add-contact button is expected to be visible.
        assertEquals(View.VISIBLE, info.findViewById(R.id.set_btn).getVisibility());
        info.findViewById(R.id.set_btn).performClick();
        assertEquals("13800001111", started(info, NewContactActivity.class).getStringExtra("phone_number"));
    }

    @Test
    public void historyRowCallsBackButNotWithinFiveSecondsOfTheLastCall() throws Exception {
        row("13800001111", 1000L, 0);
        MainActivity main = t.connect();
        openDialTab(main);
        t.await("the history", () -> list(main).getCount() == 1);

        // An end time of now puts the click inside the five-second window. No InCallActivity
        // intent is recorded, and a dialog is shown instead.
        t.app.setLastCallEndTime(System.currentTimeMillis());
        list(main).performItemClick(null, 0, 0);
        assertNull(next(main, InCallActivity.class));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // An end time of 0 lies far outside the window, so the same click now starts the call. The
        // asserted callType of the contact it sends is 0.
        t.app.setLastCallEndTime(0);
        list(main).performItemClick(null, 0, 0);
        ContactsBean called = (ContactsBean) started(main, InCallActivity.class).getSerializableExtra("contact_tag");
        assertEquals("13800001111", called.getNumber());
        assertEquals(0, called.getCallType());
    }

    @Test
    public void emptyNumberIsRefusedWithItsMessage() throws Exception {
        MainActivity main = t.connect();
        openDialTab(main);
        main.findViewById(R.id.dial_swith).performClick();
        // With no digits typed, fab_call shows please_input_phone_number and starts nothing.
        tap(main, R.id.fab_call);
        assertEquals(main.getString(R.string.please_input_phone_number), ShadowToast.getTextOfLatestToast());
        assertNull(next(main, InCallActivity.class));

        // The call screen checks the number too. When built directly with an empty number, it
        // toasts phone_number_null and is finishing once setup() returns.
        ContactsBean noNumber = new ContactsBean();
        noNumber.setName("nobody");
        noNumber.setNumber("");
        ActivityController<InCallActivity> call = Robolectric.buildActivity(InCallActivity.class,
                new Intent(main, InCallActivity.class).putExtra("contact_tag", noNumber));
        // Granted before setup(), so the permission is already in place when the screen is
        // created.
        shadowOf(t.app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        call.setup();
        assertEquals(main.getString(R.string.phone_number_null), ShadowToast.getTextOfLatestToast());
        assertTrue(call.get().isFinishing());
        // Running the rest of the lifecycle shows that a refused call writes no history row, even
        // when the screen is destroyed.
        call.pause().stop().destroy();
        assertEquals(0, db.getCallHistoryLogBeanDao().count());
    }

    /**
     * Builds one history row from the given number, date and unread flag. All other constructor
     * values are fixed. The stored bean is returned so a test can pass it on as an extra.
     */
    private CallHistoryLogBean row(String number, long date, int unread) {
        CallHistoryLogBean row = new CallHistoryLogBean(null, "", number, date, "", "", "0", 1, unread, 0L);
        db.getCallHistoryLogBeanDao().insert(row);
        return row;
    }

    /**
     * Switches tabs through the bottom navigation, then runs the looper so the tab's views,
     * including dial_listView, exist before the test looks them up.
     */
    private void openDialTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dial);
        t.idle();
    }

    /** The pad's keys ignore a second tap until the main looper has run. */
    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        t.idle();
    }

    /**
     * Works like next(), but fails the test unless an intent for that class was recorded. The
     * check compares class names, so a missing intent is reported as null rather than as a
     * NullPointerException.
     */
    private Intent started(Activity from, Class<?> type) {
        Intent intent = next(from, type);
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Takes the recorded start intents in order, skips those for other screens, and returns the
     * first match or null. Skipped intents are used up, so a later call cannot see them.
     */
    private Intent next(Activity from, Class<?> type) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    private static ListView list(MainActivity main) {
        return main.findViewById(R.id.dial_listView);
    }

    /**
     * Reads the bound CallHistoryLogBean at each position, so the result follows the adapter's
     * current order and any active filter.
     */
    private static List<String> numbers(MainActivity main) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list(main).getCount(); i++) {
            numbers.add(((CallHistoryLogBean) list(main).getItemAtPosition(i)).getHistoryNumber());
        }
        return numbers;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
