/*
 * Exercises the Contacts tab of MainActivity and the screens it starts, by clicking real views
 * under Robolectric. Before each test, openContactsTab opens the tab with AsyncTask work run
 * inline and drains whatever MainActivity had started. Helpers add contacts through the tab's add
 * button and the NewContactActivity form, then come back by pausing and resuming the same
 * controller so the tab reloads. open takes the next intent from MainActivity's started-activity
 * queue and asserts its class, so each call must match what the previous click started. Rows are
 * read back as display names in adapter order, so assertions check filtering and sort order
 * together.
 */
package cat.xltt.com.f930.classes.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.MainApplication;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.classes.dial.InCallActivity;
import cat.xltt.com.f930.classes.home.MainActivity;
import cat.xltt.com.f930.classes.mms.MmsChatListActivity;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.entity.SortModelEntity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Contacts tab of MainActivity and the screens it opens: add, refuse, search, view, edit,
 * delete, call, and the recipient picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * Kept so backToTab can pause and resume the same activity instead of building a new one.
     */
    private ActivityController<MainActivity> mMainController;
    private MainActivity mMain;

    @Before
    public void openContactsTab() {
        // Background loads run at once; their results arrive when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() runs create, start and resume, so the tab's views exist before it is selected.
        mMainController = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mMainController.get();
        ((BottomNavigationView) mMain.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_contact);
        // Delivers the tab's inline load, which was posted to the main looper.
        ShadowLooper.idleMainLooper();
        // Empties the queue so open() later sees only what the tab itself starts.
        while (shadowOf(mMain).getNextStartedActivity() != null) {
            // MainActivity starts itself on create; only what the tab starts matters here.
        }
    }

    @After
    public void restoreExecutor() {
        // Restores the default AsyncTask executor after each test.
        ShadowPausedAsyncTask.reset();
    }

    private ListView list() {
        // Looked up on each call, since the tab's views may be rebuilt between steps.
        return mMain.findViewById(R.id.lv_contacts);
    }

    /**
     * Returns each adapter item's name in adapter order; every item must be a SortModelEntity or
     * the cast fails.
     */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            names.add(((SortModelEntity) list().getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** Back on the tab after another screen: the tab reloads as it resumes. */
    private void backToTab() {
        // The tab reloads on resume; the idle delivers that load to the list before the next
        // assertion.
        mMainController.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Consumes one intent from MainActivity's queue; if nothing was started, the intent is null
     * and the call fails before the class check.
     */
    private <T extends Activity> T open(Class<T> screen) {
        // The screen is built from the captured intent, so any extras set by the caller reach it.
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the same screen so a caller can check isFinishing, or refill it after a refusal
     * leaves it open.
     */
    private NewContactActivity fillNewContact(NewContactActivity screen, String name, String number) {
        ((EditText) screen.findViewById(R.id.contact_name)).setText(name);
        ((EditText) screen.findViewById(R.id.contact_number)).setText(number);
        screen.findViewById(R.id.set_btn).performClick();
        return screen;
    }

    /** Adds a contact the way the tab does: its add button, then the form. */
    private void add(String name, String number) {
        // The add button starts NewContactActivity, which open() then takes from the queue.
        mMain.findViewById(R.id.new_contact_btn).performClick();
        // A form that finishes has accepted the contact; a refusal would leave it open and fail
        // here.
        assertTrue(fillNewContact(open(NewContactActivity.class), name, number).isFinishing());
        backToTab();
    }

    private void search(String text) {
        ((EditText) mMain.findViewById(R.id.seach_txt)).setText(text);
    }

    /**
     * Measures and lays the list out at 480x800 so it creates child views; before layout
     * getChildAt returns null. The index counts visible children, which matches the adapter
     * position only while the list is scrolled to the top.
     */
    private static View row(ListView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(row);
    }

    private View row(int row) {
        return row(list(), row);
    }

    private ContactInfoActivity openInfo(int row) {
        // The row's info_btn opens ContactInfoActivity from the tab, so the intent lands in
        // MainActivity's queue.
        row(row).findViewById(R.id.info_btn).performClick();
        return open(ContactInfoActivity.class);
    }

    /** A finger tap on the row's name, as the list receives it. */
    private void tap(int row) {
        View item = row(row);
        // x is half the title's width and y the row's middle in list coordinates, so the touch
        // lands on the row's name.
        float x = item.findViewById(R.id.title).getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, short enough to count as a tap rather than a
        // long press.
        list().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // ListView handles a tap through posted and delayed tasks, so these must run before the
        // tap has any effect.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /**
     * The delete confirmation is a popup window; its choosepage_del view confirms, and the idle
     * delivers the list reload that follows.
     */
    private void confirmDeletePopup() {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.choosepage_del).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addedContactsShowSortedByPinyin() {
        // Added through the tab, so this contact leaves no result; only the prefilled form below
        // reports one.
        add("王五", "13900139000");
        // The dial pad and call history open the form with the number filled in.
        NewContactActivity form = Robolectric.buildActivity(NewContactActivity.class,
                new Intent(mMain, NewContactActivity.class).putExtra(NewContactActivity.PHONE_NUMBER_TAH, "13800138000"))
                .setup().get();
        // The PHONE_NUMBER_TAH extra fills the number field, so only the name is typed.
        assertEquals("13800138000", ((EditText) form.findViewById(R.id.contact_number)).getText().toString());
        ((EditText) form.findViewById(R.id.contact_name)).setText("李四");
        form.findViewById(R.id.set_btn).performClick();
        // A form opened with a number reports 101 and the saved name in the "contact" extra to its
        // caller.
        assertEquals(101, shadowOf(form).getResultCode());
        assertEquals("李四", shadowOf(form).getResultIntent().getStringExtra("contact"));
        backToTab();

        // 李 (li) sorts before 王 (wang), so the order here is by pinyin, not by insertion.
        assertEquals(Arrays.asList("李四", "王五"), rows());

        // Touching W on the side bar (27 cells, A-Z and #) jumps to the first W row.
        View sideBar = mMain.findViewById(R.id.sidrbar);
        // 270 px over 27 cells gives 10 px each; y = 225 is cell 22 counting from 0, and with A at
        // 0 cell 22 is W.
        sideBar.layout(0, 0, 30, 270);
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, 225, 0));
        // The dialog view shows the letter being touched.
        assertEquals("W", ((TextView) mMain.findViewById(R.id.dialog)).getText().toString());
        // Lays out the list so the jump's selection applies; position 1 is 王五, the first W row.
        row(0);
        assertEquals(1, list().getSelectedItemPosition());
    }

    @Test
    public void emptyNameOrNumberAndKnownNumberAreRefused() {
        add("王五", "13900139000");
        mMain.findViewById(R.id.new_contact_btn).performClick();
        NewContactActivity form = open(NewContactActivity.class);

        // A name that is only a space counts as empty.
        fillNewContact(form, " ", "13800138000");
        assertEquals(mMain.getString(R.string.please_input_contact_name), ShadowToast.getTextOfLatestToast());
        fillNewContact(form, "李四", "");
        assertEquals(mMain.getString(R.string.please_input_phone_number), ShadowToast.getTextOfLatestToast());
        // A name that equals the number is refused with its own message.
        fillNewContact(form, "13800138000", "13800138000");
        assertEquals(mMain.getString(R.string.new_contact_check), ShadowToast.getTextOfLatestToast());
        // A number already stored is refused with a message naming that number.
        fillNewContact(form, "李四", "13900139000");
        assertEquals(String.format(mMain.getString(R.string.contact_number_existence), "13900139000"),
                ShadowToast.getTextOfLatestToast());

        // After all four refusals the form is still open and only the first add is stored.
        assertFalse(form.isFinishing());
        assertEquals(1, DataManager.getInstance(mMain).getDaoSession().getContactsBeanDao().count());
    }

    @Test
    public void searchFiltersByInitialsSpellingAndDigits() {
        // Stored with dashes, yet the digit search "138 0013" below still finds it, so separators
        // do not block a digit match.
        add("张三", "138-0013-8000");
        add("李四", "13900139000");
        add("Tom", "01012345678");

        // Matches by the pinyin initials of 张三.
        search("zs");
        assertEquals(Arrays.asList("张三"), rows());
        // Mixed case full spelling still finds 李四.
        search("LiSi");
        assertEquals(Arrays.asList("李四"), rows());
        search("138 0013");
        assertEquals(Arrays.asList("张三"), rows());
        // Digits match Tom's number, so numbers are searched as well as names.
        search("0101");
        assertEquals(Arrays.asList("Tom"), rows());
        search("wang");
        assertTrue(rows().isEmpty());
        // No match shows the contact_empty view.
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.contact_empty).getVisibility());
        // An empty search brings back all three contacts.
        search("");
        assertEquals(3, rows().size());
    }

    @Test
    public void editChangesTheRow() {
        add("张三", "13800138000");
        add("李四", "13900139000");
        // 李 sorts before 张, so row 1 is 张三.
        assertEquals(Arrays.asList("李四", "张三"), rows());

        ContactInfoActivity info = openInfo(1);
        assertEquals("13800138000", ((TextView) info.findViewById(R.id.phone_number)).getText().toString());
        info.findViewById(R.id.set_btn).performClick();
        // The edit screen is started by ContactInfoActivity, so its intent is in that activity's
        // queue, not MainActivity's, and open() cannot be used.
        Intent toEdit = shadowOf(info).getNextStartedActivity();
        ContactEditActivity edit = Robolectric.buildActivity(ContactEditActivity.class, toEdit).setup().get();
        assertEquals("张三", ((TextView) edit.findViewById(R.id.contact_name)).getText().toString());
        ((TextView) edit.findViewById(R.id.contact_number)).setText("13900139000");
        edit.findViewById(R.id.set_btn).performClick();
        // Changing to a number 李四 already owns is refused, and the edit screen stays open for
        // another try.
        assertEquals(String.format(mMain.getString(R.string.contact_number_existence), "13900139000"),
                ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.contact_name)).setText("艾伦");
        ((TextView) edit.findViewById(R.id.contact_number)).setText("13700137000");
        edit.findViewById(R.id.set_btn).performClick();
        // The edit is accepted only once the number is unused.
        assertTrue(edit.isFinishing());
        backToTab();

        // The renamed 艾伦 (ai) now sorts before 李四.
        assertEquals(Arrays.asList("艾伦", "李四"), rows());
        assertEquals("13700137000", ((SortModelEntity) list().getAdapter().getItem(0)).getNumber());
        // The count stays 2, so the edit replaced the row instead of adding one.
        assertEquals(2, DataManager.getInstance(mMain).getDaoSession().getContactsBeanDao().count());
    }

    @Test
    public void deleteOneFromItsPage() {
        add("张三", "13800138000");
        add("李四", "13900139000");

        // Row 0 is 李四 after sorting, so only 张三 should remain.
        ContactInfoActivity info = openInfo(0);
        info.findViewById(R.id.contact_del_btn).performClick();
        confirmDeletePopup();
        assertTrue(info.isFinishing());
        backToTab();

        assertEquals(Arrays.asList("张三"), rows());
    }

    @Test
    public void deleteSeveralFromTheList() {
        add("张三", "13800138000");
        add("李四", "13900139000");
        add("王五", "13700137000");

        // A long press enters multi-select with that row checked; a tap checks another.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, 0, 0);
        // The long press enters multi-select and shows the list's delete button.
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.contact_del_btn).getVisibility());
        // Sorted rows are 李四, 王五, 张三, so the long press checked 李四 and this click checks 张三,
        // leaving 王五.
        list().performItemClick(null, 2, 2);
        mMain.findViewById(R.id.contact_del_btn).performClick();
        confirmDeletePopup();

        assertEquals(Arrays.asList("王五"), rows());
        assertEquals(1, DataManager.getInstance(mMain).getDaoSession().getContactsBeanDao().count());
        // Multi-select ends after the delete and hides the button again.
        assertEquals(View.GONE, mMain.findViewById(R.id.contact_del_btn).getVisibility());

        // With nothing checked, delete only asks for a choice.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, 0, 0);
        // Clicking the long-pressed row again unchecks it, so nothing is checked.
        list().performItemClick(null, 0, 0);
        mMain.findViewById(R.id.contact_del_btn).performClick();
        assertEquals(mMain.getString(R.string.please_select_delete_item), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapCallsOnlyWhenTheTerminalIsReachable() {
        // The app is not yet marked connected, so tapping a row must not start a call.
        add("张三", "13800138000");
        tap(0);
        assertEquals(mMain.getString(R.string.phone_connnect_cat_faild),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Only the alert appears; nothing is started.
        assertNull(shadowOf(mMain).getNextStartedActivity());

        ((MainApplication) mMain.getApplication()).setConnectServerState(true);
        // A static flag keeps its value for every later test in the same JVM, so the finally block
        // clears it.
        MainActivity.mExistenceSatelliteNetworks = true;
        try {
            tap(0);
            Intent call = shadowOf(mMain).getNextStartedActivity();
            assertEquals(InCallActivity.class.getName(), call.getComponent().getClassName());
            // The call screen receives the whole ContactsBean under "contact_tag".
            assertEquals("13800138000", ((ContactsBean) call.getSerializableExtra("contact_tag")).getNumber());

            ContactInfoActivity info = openInfo(0);
            info.findViewById(R.id.mms_btn).performClick();
            // The SMS screen is started by the info screen, so its intent is read from that
            // activity's queue.
            Intent sms = shadowOf(info).getNextStartedActivity();
            assertEquals(MmsChatListActivity.class.getName(), sms.getComponent().getClassName());
            // The SMS screen receives a MessageBean under "message" that holds the contact's
            // number.
            assertEquals("13800138000", ((MessageBean) sms.getSerializableExtra("message")).getMessageNumber());
        } finally {
            MainActivity.mExistenceSatelliteNetworks = false;
        }
    }

    @Test
    public void lookupDuringACallSearchesAndShowsInfoWithoutCallButtons() {
        add("张三", "13800138000");
        add("李四", "13900139000");
        // Built on its own; it reads the same contacts table the tab wrote.
        ContactQueryActivity lookup = Robolectric.buildActivity(ContactQueryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView found = lookup.findViewById(R.id.contact_query_list);
        // Both added contacts are listed before any search.
        assertEquals(2, found.getAdapter().getCount());

        ((EditText) lookup.findViewById(R.id.contact_query_edit)).setText("ls");
        assertEquals(1, found.getAdapter().getCount());
        // Uses the static row helper, since row(int) only covers the tab's list.
        row(found, 0).findViewById(R.id.info_btn).performClick();
        ContactInfoActivity info = Robolectric.buildActivity(ContactInfoActivity.class,
                shadowOf(lookup).getNextStartedActivity()).setup().get();
        assertEquals("13900139000", ((TextView) info.findViewById(R.id.phone_number)).getText().toString());
        // Opened from this lookup screen, the info screen hides its call and SMS buttons as
        // INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.phone_btn).getVisibility());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.mms_btn).getVisibility());
    }

    @Test
    public void pickerReturnsTheTappedContact() {
        add("张三", "13800138000");
        add("李四", "13900139000");
        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView pickList = picker.findViewById(R.id.listView);
        assertEquals(2, pickList.getAdapter().getCount());

        // Position 1 holds 李四, the second contact added, so this list does not follow the tab's
        // pinyin order.
        pickList.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The pick comes back as one ContactsBean under "selectContactList".
        ContactsBean picked = (ContactsBean) shadowOf(picker).getResultIntent().getSerializableExtra("selectContactList");
        assertEquals("李四", picked.getName());
        assertEquals("13900139000", picked.getNumber());
        // The picker finishes as soon as a contact is tapped.
        assertTrue(picker.isFinishing());
    }
}
