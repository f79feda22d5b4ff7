/*
 * Drives MainActivity's SMS tab and MmsChatListActivity through TerminalFixture: host.connect,
 * idle, await and standIn, which records texts from the phone and injects incoming SMS. Offline
 * tests build MainActivity by hand after inserting rows through MessageBeanDao. As the assertions
 * here expect, message type 1 is sent and 0 received, read state 1 is read and 0 unread, and send
 * state 1 is success and 2 failure. Every chat built through open is kept in mChats, so tearDown
 * can destroy it before the host is closed and the AsyncTask executor is reset.
 */
package cat.xltt.com.f930.classes.mms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.TerminalFixture;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.classes.contact.NewContactActivity;
import cat.xltt.com.f930.classes.contact.SelectContactActivity;
import cat.xltt.com.f930.classes.dial.InCallActivity;
import cat.xltt.com.f930.classes.home.MainActivity;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.createTable.MessageBeanDao;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The SMS tab and the chat screen, with the terminal stand-in on loopback: send, receive, open,
 * search, forward, delete, the conversation menu and the draft and recipient checks.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsTest {
    /**
     * Used both as the contact's number and as a conversation's number, so the list shows the
     * contact name for it.
     */
    private static final String NUMBER = "13800138000";
    private final TerminalFixture host = new TerminalFixture();
    private MainActivity mMain;
    /**
     * Holds every chat controller that open builds, so that tearDown can destroy each one.
     */
    private final List<ActivityController<MmsChatListActivity>> mChats = new ArrayList<>();

    @Before
    public void setUp() {
        // Background loads run at once; their results arrive when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Screens leave EventBus only as they are destroyed, and EventBus outlives the test.
        for (ActivityController<MmsChatListActivity> chat : mChats) chat.pause().stop().destroy();
        host.close();
        // Restores the default executor so later test classes are not affected by the override.
        ShadowPausedAsyncTask.reset();
    }

    /** Connected to the stand-in, on the SMS tab. */
    private void connectOnSmsTab() throws Exception {
        mMain = host.connect();
        smsTab();
    }

    /** Not connected, on the SMS tab. */
    private void offlineOnSmsTab() {
        // The controller is stored on host, so later steps such as the pause and resume in the
        // cancelled-delete test act on this same activity.
        host.main = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = host.main.get();
        smsTab();
    }

    private void smsTab() {
        ((BottomNavigationView) mMain.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mms);
        host.idle();
        // getNextStartedActivity removes one intent per call and returns null when none are left.
        // The loop therefore leaves the queue empty.
        while (shadowOf(mMain).getNextStartedActivity() != null) {
            // Only what the tab starts from here on matters.
        }
    }

    private MessageBeanDao dao() {
        // Uses the same DataManager database that the screens read and write.
        return DataManager.getInstance(host.app).getDaoSession().getMessageBeanDao();
    }

    private ListView list() {
        return mMain.findViewById(R.id.mms_listView);
    }

    private MessageBean row(int position) {
        return (MessageBean) list().getAdapter().getItem(position);
    }

    private String title(int position) {
        // A null convertView makes the adapter build a fresh row, so the text read is what that
        // position renders, contact-name lookup included.
        View item = list().getAdapter().getView(position, null, list());
        return ((TextView) item.findViewById(R.id.mms_title)).getText().toString();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getCount(); i++) titles.add(title(i));
        // Sorted because the helpers do not rely on list order; expectations are sorted the same
        // way.
        Collections.sort(titles);
        return titles;
    }

    private MmsChatListActivity open(Intent intent) {
        assertEquals(MmsChatListActivity.class.getName(), intent.getComponent().getClassName());
        mChats.add(Robolectric.buildActivity(MmsChatListActivity.class, intent).setup());
        // Idling delivers the results of the chat's background loads before the screen is used.
        host.idle();
        return mChats.get(mChats.size() - 1).get();
    }

    private MessageBean stored(String number, String content, int type, int read) {
        MessageBean bean = new MessageBean();
        bean.setMessageNumber(number);
        // The name is set to the number, as for a sender who is not a contact.
        bean.setMessageName(number);
        bean.setMessageContent(content);
        bean.setMessageTime(System.currentTimeMillis());
        bean.setMessageType(type);
        bean.setMessageReadState(read);
        dao().insert(bean);
        return bean;
    }

    private void addContact() {
        ContactsBean contact = new ContactsBean();
        contact.setName("张三");
        contact.setNumber(NUMBER);
        DataManager.getInstance(host.app).getDaoSession().getContactsBeanDao().insert(contact);
    }

    /** As Android reports it while the chat screen is the top activity. */
    private void chatOnTop() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(host.app, MmsChatListActivity.class);
        // Any chat code that asks ActivityManager for the running tasks now sees the chat screen
        // on top.
        shadowOf((ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
    }

    private MmsChatListActivity compose() {
        mMain.findViewById(R.id.mms_new).performClick();
        // The new-message button starts the chat screen, which open then builds from that intent.
        return open(shadowOf(mMain).getNextStartedActivity());
    }

    private void type(MmsChatListActivity chat, String recipient, String text) {
        ((EditText) chat.findViewById(R.id.recipient_name)).setText(recipient);
        ((EditText) chat.findViewById(R.id.msg_content)).setText(text);
    }

    private MessageBean bubble(MmsChatListActivity chat, int position) {
        // Bubbles are in arrival order: in the unread test, position 0 is "first" and 1 is
        // "second".
        return (MessageBean) ((ListView) chat.findViewById(R.id.chat_listView)).getAdapter().getItem(position);
    }

    @Test
    public void typedSmsReachesTheTerminalAndTurnsSent() throws Exception {
        addContact();
        connectOnSmsTab();
        MmsChatListActivity chat = compose();
        chatOnTop();
        // The recipient is picked from the contacts.
        chat.findViewById(R.id.add_contacts_btn).performClick();
        Intent toPicker = shadowOf(chat).getNextStartedActivity();
        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, toPicker).setup().get();
        host.idle();
        ListView contacts = picker.findViewById(R.id.listView);
        // Picks the first row, which is the single contact added.
        contacts.performItemClick(null, 0, 0);
        // The picker was built on its own, so its result is handed back to the chat by hand,
        // together with the request intent.
        shadowOf(chat).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(NUMBER, ((EditText) chat.findViewById(R.id.recipient_name)).getText().toString());
        ((EditText) chat.findViewById(R.id.msg_content)).setText("hello terminal");
        chat.findViewById(R.id.send).performClick();

        // Each entry in smsFromPhones is a number and text pair, checked against NUMBER and the
        // typed message below.
        host.await("the stand-in to get the SMS", () -> !host.standIn.smsFromPhones.isEmpty());
        assertArrayEquals(new String[]{NUMBER, "hello terminal"}, host.standIn.smsFromPhones.get(0));
        // A send state of 1 means the terminal accepted the SMS.
        host.await("the send result", () -> dao().loadAll().get(0).getMessageSendState() == 1);
        MessageBean row = dao().loadAll().get(0);
        assertEquals(1, row.getMessageType());
        assertEquals(1, row.getMessageReadState());
        // The chat screen is on top, so its bubble follows the stored state.
        assertEquals(1, bubble(chat, 0).getMessageSendState());
        assertEquals(host.app.getString(R.string.send_message_success), ShadowToast.getTextOfLatestToast());
        // The message field is cleared after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.msg_content)).getText().toString());
    }

    @Test
    public void terminalRefusalMarksTheSmsFailed() throws Exception {
        connectOnSmsTab();
        MmsChatListActivity chat = compose();
        // A recipient of spaces leaves no number, which the terminal refuses.
        type(chat, " ", "to nobody");
        chat.findViewById(R.id.send).performClick();

        // A send state of 2 marks the refusal, and nothing reaches smsFromPhones.
        host.await("the send result", () -> dao().loadAll().get(0).getMessageSendState() == 2);
        assertTrue(host.standIn.smsFromPhones.isEmpty());
        assertEquals(host.app.getString(R.string.send_message_faild), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyRecipientOrMessageIsRefused() throws Exception {
        connectOnSmsTab();
        MmsChatListActivity chat = compose();
        type(chat, "", "no one to send to");
        chat.findViewById(R.id.send).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // An empty recipient raises a dialog with this message instead of sending.
        assertEquals(chat.getString(R.string.recipient_cannot_null), message.getText().toString());

        type(chat, NUMBER, "");
        // With no content the send button is disabled, and clicking it anyway stores and sends
        // nothing.
        assertFalse(chat.findViewById(R.id.send).isEnabled());
        chat.findViewById(R.id.send).performClick();
        host.idle();
        assertEquals(0, dao().count());
        assertTrue(host.standIn.smsFromPhones.isEmpty());
    }

    @Test
    public void smsFromTheTerminalShowsUnreadInTheListAndTheChat() throws Exception {
        addContact();
        connectOnSmsTab();

        host.standIn.sms(NUMBER, "first");
        host.standIn.sms(NUMBER, "second");
        host.standIn.sms("13900139000", "from a stranger");
        // Bytes of a number that do not decode.
        host.standIn.sms("\uFFFD139", "garbled");
        // Four rows but three conversations: the two SMS from NUMBER share one, and the
        // undecodable number forms its own.
        host.await("four stored SMS", () -> dao().count() == 4);
        host.await("the list", () -> list().getAdapter().getCount() == 3);

        // The undecodable conversation is titled with the mms_data_lost_error text.
        List<String> expected = Arrays.asList("13900139000", "张三", host.app.getString(R.string.mms_data_lost_error));
        Collections.sort(expected);
        assertEquals(expected, titles());
        for (int i = 0; i < 3; i++) assertEquals(0, row(i).getMessageReadState());
        // The badge TextView of the navigation's fourth item, index 3. It counts unread messages,
        // not conversations, so the four SMS show as "4".
        View mmsTab = ((ViewGroup) ((ViewGroup) ((BottomNavigationView) mMain.findViewById(R.id.navigation))
                .getChildAt(0)).getChildAt(3)).findViewById(R.id.number);
        assertEquals("4", ((TextView) mmsTab).getText().toString());

        // Each SMS is announced; the notification opens its chat.
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification stranger = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // One notification is posted per SMS, so the stranger's is found by its text.
            if ("from a stranger".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) stranger = n;
        }
        // The notification's intent carries the MessageBean under "message", the same extra the
        // chat is opened with.
        Intent toChat = shadowOf(stranger.contentIntent).getSavedIntent();
        assertEquals("13900139000", ((MessageBean) toChat.getSerializableExtra("message")).getMessageNumber());

        int known = -1;
        // List order is not fixed, so the contact's row is looked up by number.
        for (int i = 0; i < 3; i++) if (NUMBER.equals(row(i).getMessageNumber())) known = i;
        list().performItemClick(null, known, 0);
        MmsChatListActivity chat = open(shadowOf(mMain).getNextStartedActivity());
        assertEquals("张三", ((TextView) chat.findViewById(R.id.title_name)).getText().toString());
        assertEquals("first", bubble(chat, 0).getMessageContent());
        assertEquals("second", bubble(chat, 1).getMessageContent());
        assertEquals(0, bubble(chat, 1).getMessageType());
        // Opening it marks the conversation read, and only that one.
        assertEquals(2, dao().queryBuilder().where(MessageBeanDao.Properties.MessageReadState.eq(0)).count());

        // A contact's number is called straight from the chat.
        chat.findViewById(R.id.add_contacts_btn).performClick();
        Intent toCall = shadowOf(chat).getNextStartedActivity();
        // For a known contact this button places a call, passing the ContactsBean under
        // "contact_tag".
        assertEquals(InCallActivity.class.getName(), toCall.getComponent().getClassName());
        assertEquals(NUMBER, ((ContactsBean) toCall.getSerializableExtra("contact_tag")).getNumber());
    }

    @Test
    public void repliesToANewChatAreReadAndLeaveTheDraft() throws Exception {
        connectOnSmsTab();
        MmsChatListActivity chat = compose();
        chatOnTop();
        type(chat, NUMBER, "are you there");
        chat.findViewById(R.id.send).performClick();
        ((EditText) chat.findViewById(R.id.msg_content)).setText("half typed");

        host.standIn.sms(NUMBER, "yes");
        // Two bubbles: the message just sent and the reply.
        host.await("the reply in the chat", () -> ((ListView) chat.findViewById(R.id.chat_listView)).getCount() == 2);
        // With the chat on top, the reply is stored as read at once, so no unread rows remain
        // anywhere.
        assertEquals(1, bubble(chat, 1).getMessageReadState());
        assertEquals(0, dao().queryBuilder().where(MessageBeanDao.Properties.MessageReadState.eq(0)).count());
        assertEquals("half typed", ((EditText) chat.findViewById(R.id.msg_content)).getText().toString());
    }

    @Test
    public void aConversationIsListedWithItsNewestMessage() {
        MessageBean older = stored(NUMBER, "older", 1, 1);
        MessageBean newer = stored(NUMBER, "newer", 0, 1);
        // Sixty seconds later, so the newer row wins even if both were inserted in the same
        // millisecond. It is a received message, so the newest row wins whichever way it went.
        newer.setMessageTime(older.getMessageTime() + 60000);
        dao().update(newer);
        offlineOnSmsTab();
        assertEquals("newer", row(0).getMessageContent());
    }

    @Test
    public void searchMatchesNameNumberOrContent() throws Exception {
        addContact();
        stored(NUMBER, "see you at noon", 0, 1);
        stored("13900139000", "meeting moved", 1, 1);
        offlineOnSmsTab();
        EditText search = mMain.findViewById(R.id.seach_txt);

        // "张" matches the contact name, "1390" the stranger's number and "noon" the content of
        // NUMBER's message.
        search.setText("张");
        assertEquals(Arrays.asList("张三"), titles());
        search.setText("1390");
        assertEquals(Arrays.asList("13900139000"), titles());
        search.setText("noon");
        assertEquals(Arrays.asList("张三"), titles());
        search.setText("nothing");
        // A search with no match shows the empty view.
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.message_empty).getVisibility());
        search.setText("");
        assertEquals(2, list().getAdapter().getCount());
    }

    @Test
    public void forwardingABubbleOpensAChatWithItsText() {
        // Stored as received and unread, with a URL in its text.
        MessageBean received = stored(NUMBER, "meet at gate 4 http://example.com/map", 0, 0);
        MmsChatListActivity chat = open(new Intent(host.app, MmsChatListActivity.class).putExtra("message", received));
        ListView thread = chat.findViewById(R.id.chat_listView);
        TextView bubble = thread.getAdapter().getView(0, null, thread).findViewById(R.id.revice_content);
        // The URL in the text is turned into a single link span.
        assertEquals(1, ((Spanned) bubble.getText()).getSpans(0, bubble.length(), URLSpan.class).length);
        // Characters 8 to 14 of "meet at gate 4 …" are "gate 4", the text expected in the
        // forwarded draft.
        Selection.setSelection((Spannable) bubble.getText(), 8, 14);
        // Calls the selection menu callback directly with the forward item; this path does not use
        // the action mode, so null is passed.
        bubble.getCustomSelectionActionModeCallback().onActionItemClicked(null, new RoboMenuItem(R.id.it_forward));

        MmsChatListActivity forward = open(shadowOf(chat).getNextStartedActivity());
        assertEquals("gate 4", ((EditText) forward.findViewById(R.id.msg_content)).getText().toString());
        // The forwarded draft has no recipient yet, so the recipient field is shown.
        assertEquals(View.VISIBLE, forward.findViewById(R.id.recipient_name).getVisibility());
    }

    @Test
    public void deletingAConversationRemovesAllItsRows() {
        stored(NUMBER, "one", 0, 0);
        stored(NUMBER, "two", 1, 1);
        stored("13900139000", "other", 0, 1);
        offlineOnSmsTab();
        // Only two conversations are listed and their order is not fixed, so the row is chosen by
        // number.
        int position = NUMBER.equals(row(0).getMessageNumber()) ? 0 : 1;

        // A long press starts selection, the delete button opens a popup, and choosepage_del
        // confirms it.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, position, 0);
        mMain.findViewById(R.id.mms_del_btn).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.choosepage_del).performClick();
        host.idle();

        // Both of NUMBER's rows are removed, and only the other conversation's single row remains.
        assertEquals(0, dao().queryBuilder().where(MessageBeanDao.Properties.MessageNumber.eq(NUMBER)).count());
        assertEquals(1, dao().count());
        assertEquals(Arrays.asList("13900139000"), titles());
    }

    @Test
    public void aCancelledDeleteStillLetsTheListReloadOnResume() {
        stored(NUMBER, "one", 0, 0);
        offlineOnSmsTab();
        list().getOnItemLongClickListener().onItemLongClick(list(), null, 0, 0);
        mMain.findViewById(R.id.mms_del_btn).performClick();
        // The delete is cancelled, and a row is then added behind the screen's back.
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.choosepage_cancel).performClick();
        stored("13900139000", "later", 0, 0);

        // Pausing and resuming must reload the list. Sorted titles put "138…" before "139…", which
        // matches the expected order.
        host.main.pause().resume();
        host.idle();

        assertEquals(Arrays.asList(NUMBER, "13900139000"), titles());
    }

    @Test
    public void menuOfAStrangersChatOffersANewContact() {
        MessageBean received = stored("13900139000", "hi", 0, 0);
        MmsChatListActivity chat = open(new Intent(host.app, MmsChatListActivity.class).putExtra("message", received));
        chat.findViewById(R.id.add_contacts_btn).performClick();
        // The chat for a number that is not a contact opens a popup menu.
        ListView menu = shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.map_list);
        // The menu is sized to its two entries.
        View entry = menu.getAdapter().getView(0, null, menu);
        // measure(0, 0) measures the row with no limit in either direction.
        entry.measure(0, 0);
        assertTrue(entry.getMeasuredHeight() > 0);
        assertEquals(2 * entry.getMeasuredHeight(), menu.getLayoutParams().height);

        // Position 1 is the new-contact entry, which passes the number under "phone_number".
        menu.performItemClick(null, 1, 1);
        Intent toNew = shadowOf(chat).getNextStartedActivity();
        assertEquals(NewContactActivity.class.getName(), toNew.getComponent().getClassName());
        assertEquals("13900139000", toNew.getStringExtra("phone_number"));
    }

    @Test
    public void leavingADraftAsksFirst() {
        MmsChatListActivity chat = open(new Intent(host.app, MmsChatListActivity.class));
        ((EditText) chat.findViewById(R.id.msg_content)).setText("draft");
        // With a draft present, Back opens a confirm sheet instead of finishing, and
        // choosepage_sure then finishes the screen.
        chat.onBackPressed();
        assertFalse(chat.isFinishing());
        View sheet = shadowOf(host.app).getLatestPopupWindow().getContentView();
        assertEquals(chat.getString(R.string.exit_tip), ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        sheet.findViewById(R.id.choosepage_sure).performClick();
        assertTrue(chat.isFinishing());
    }
}
