/*
 * Shows one text-message conversation and lets the user send into it, in one of two modes fixed at
 * creation by whether the launching intent carries a "message" extra. With the extra, the thread
 * for that number is shown; without it, the screen is a compose form where the recipient is typed
 * or picked first. loadAllData reads the thread on a background task by joining MESSAGE_BEAN with
 * CONTACTS_BEAN, then on completion updates the title, the action button and the list. Sending
 * stores the row locally, hands the text to the client connection controller and reloads; EventBus
 * message events reload the thread when they match the current recipient number. mMessageEntity
 * chooses the mode and mContactExistence chooses whether the action button dials or opens a menu.
 */
package cat.xltt.com.f930;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.adapter.MapAdapter;
import cat.xltt.com.f930.adapter.MmsChatAdapter;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.createTable.ContactsBeanDao;
import cat.xltt.com.f930.createTable.DaoSession;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.createTable.MessageBeanDao;
import cat.xltt.com.f930.entity.MapEntity;
import cat.xltt.com.f930.span.ClickableMovementMethod;
import cat.xltt.com.f930.span.RadiusDeleteSpan;
import cat.xltt.com.f930.span.SpanUtil;
import cat.xltt.com.f930.utils.AsyncTaskUtils;
import cat.xltt.com.f930.utils.DistrictUtils;
import cat.xltt.com.f930.utils.OperatorUtils;
import cat.xltt.com.f930.utils.PhoneNumberGeoUtils;
import cat.xltt.com.f930.utils.PhoneNumberInfoUtils;
import cat.xltt.com.f930.view.CustomChatPopupWindow;
import cat.xltt.com.f930.view.CustomSosCheckWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MmsChatListActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton mSend;
    private EditText mInputMsg;
    private ListView mListView;
    private MmsChatAdapter mMmsChatAdapter;
    private AsyncTaskUtils mAsyncTaskUtils;
    /**
     * Conversation passed in through the "message" extra. Null means compose mode, and
     * isNewMessage, getSendPhoneNumber and getSendName all branch on it.
     */
    private MessageBean mMessageEntity;
    private EditText mRecipientName;
    private ImageButton mAddContacts;
    private TextView mTitleName;
    private TextView mTitleNumber;
    /**
     * True when the shown name differs from the number, which only happens when a contact name was
     * found; loadAllData's click listener then dials directly instead of opening the menu.
     */
    private boolean mContactExistence;
    /**
     * Chip colors loaded in initEditTextView and passed to each SpanUtil.rebuildSpan call on the
     * recipient field.
     */
    private int radiusColor;
    private int textColor;
    /**
     * Toast text shown by the recipient input filter when the field already holds MAX_PHONE_COUNT
     * number chips.
     */
    private static final String MAX_PHONE_TIP = "最多填写10个号码";
    private static final int MAX_PHONE_COUNT = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initViews looks views up, and initData needs those views,
        // so the order of these calls matters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mms_chat);
        initViews();
        initData();
    }

    private void initViews() {
        mSend = findViewById(R.id.send);
        mInputMsg = findViewById(R.id.msg_content);
        // The watcher only fires on edits, so until the first edit the send button keeps the state
        // the layout gives it.
        mInputMsg.addTextChangedListener(new TextWatcherListent());
        mSend.setOnClickListener(this);
        mListView = findViewById(R.id.chat_listView);
        mMmsChatAdapter = new MmsChatAdapter(getApplicationContext());
        mListView.setAdapter(mMmsChatAdapter);
        mRecipientName = findViewById(R.id.recipient_name);
        mAddContacts = findViewById(R.id.add_contacts_btn);
        mTitleName = findViewById(R.id.title_name);
        mTitleNumber = findViewById(R.id.title_number);
    }

    private void initData() {
        // Registered here and unregistered in onDestroy; events reach EventMessge on the main
        // thread.
        EventBus.getDefault().register(this);
        mMessageEntity = (MessageBean) getIntent().getSerializableExtra("message");
        // In compose mode the button opens the contact picker with request code 1, whose result
        // fills the recipient field in onActivityResult; otherwise it opens the call/new-contact
        // menu. A successful loadAllData replaces this listener.
        mAddContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMessageEntity == null) {
                    Intent intent = new Intent(MmsChatListActivity.this, SelectContactActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    showMenuDialog(mMessageEntity);
                }
            }
        });
        // Compose mode stops here, leaving the recipient field visible and loading nothing until a
        // message is sent or a matching event arrives.
        if (mMessageEntity == null) {
            return;
        }
        mRecipientName.setVisibility(View.GONE);
        mAddContacts.setImageResource(R.mipmap.menu);
        mAddContacts.setVisibility(View.VISIBLE);
        mTitleName.setVisibility(View.VISIBLE);
        mTitleName.setText(mMessageEntity.getMessageName());
        // A name equal to the number means no contact name was known, so the separate number line
        // is hidden; for example name "10086" with number "10086" gives mContactExistence false.
        if(mMessageEntity.getMessageName().equals(mMessageEntity.getMessageNumber())){
            mContactExistence = false;
            mTitleNumber.setVisibility(View.GONE);
        }else{
            mContactExistence = true;
            mTitleNumber.setVisibility(View.VISIBLE);
            mTitleNumber.setText(String.format(getString(R.string.number),mMessageEntity.getMessageNumber()));
        }
        loadAllData(mMessageEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessge(MessageBean messageEntity) {
        if(null == messageEntity){
            return;
        }
        // In compose mode getSendPhoneNumber returns the recipient field text, so events match
        // whatever number is currently typed there.
        if (!getSendPhoneNumber().equals(messageEntity.getMessageNumber())) {
            return;
        }
        loadAllData(messageEntity);
    }

    @Override
    protected void onDestroy() {
        // Each loadAllData replaces mAsyncTaskUtils, so only the most recent load task is
        // cancelled here.
        if(mAsyncTaskUtils != null){
        	mAsyncTaskUtils.cancle();
        }
        if(EventBus.getDefault().isRegistered(this)){
        	EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    
    private void loadAllData(final MessageBean messageBean) {
        // Read on the main thread because it inspects views. It is true in conversation mode, or
        // in compose mode once a send has hidden the recipient field; an unsent compose screen
        // reloaded by an event leaves messages unread.
        final boolean markRead = !isNewMessage() || mRecipientName.getVisibility() == View.GONE;
        // A new task per call; the previous reference is dropped, which is why onDestroy can only
        // reach the latest one.
        mAsyncTaskUtils = new AsyncTaskUtils();
        mAsyncTaskUtils.setTaskListener(new AsyncTaskUtils.TaskListener() {

            @Override
            public void onProgressUpdate(int num) {

            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public Object doInBackground(Object params) {
                List<MessageBean> messageBeanList = new ArrayList<>();
                // bound as a query argument instead of being pasted into the SQL
                String number = String.valueOf(messageBean.getMessageNumber());

                // Opening an existing conversation marks all of its messages read. In compose mode
                // nothing is marked until a message has been sent from this screen.
                if(markRead){
                    DaoSession session = DataManager.getInstance(MmsChatListActivity.this).getDaoSession();
                    session.getDatabase().execSQL("update MESSAGE_BEAN set  message_read_state = 1 where message_number = ?",
                            new Object[]{number});
                }

                StringBuffer buffer = new StringBuffer()
                        .append("select name from CONTACTS_BEAN where number = ?");
                DaoSession session = DataManager.getInstance(MmsChatListActivity.this).getDaoSession();
                Cursor cursor = session.getDatabase().rawQuery(buffer.toString(), new String[]{number});
                while (cursor.moveToNext()) {
                }
                cursor.close();

                // The left join keeps messages whose number has no contact, giving null name,
                // operator and address; ascending time puts the newest message last.
                StringBuffer buffer1 = new StringBuffer().append("select")
                        .append(" a._id,")
                        .append(" a.message_number,")
                        .append(" a.message_content,")
                        .append(" a.message_time,")
                        .append(" a.message_type,")
                        .append(" a.message_read_state,")
                        .append(" a.message_send_state,")
                        .append(" b.name,")
                        .append(" b.operator,")
                        .append(" b.address")
                        .append(" from MESSAGE_BEAN a left join CONTACTS_BEAN b on a.message_number = b.number")
                        .append(" where a.message_number = ? order by a.message_time asc");

                Cursor cursor1 = session.getDatabase().rawQuery(buffer1.toString(), new String[]{number});
                while (cursor1.moveToNext()) {
                    MessageBean message = new MessageBean();
                    // Values are fetched by the DAO property column names, so the select list must
                    // keep producing columns under those exact names.
                    message.setId(cursor1.getLong(cursor1.getColumnIndex(MessageBeanDao.Properties.Id.columnName)));
                    message.setMessageNumber(cursor1.getString(cursor1.getColumnIndex(MessageBeanDao.Properties.MessageNumber.columnName)));
                    message.setMessageContent(cursor1.getString(cursor1.getColumnIndex(MessageBeanDao.Properties.MessageContent.columnName)));
                    message.setMessageTime(cursor1.getLong(cursor1.getColumnIndex(MessageBeanDao.Properties.MessageTime.columnName)));
                    message.setMessageType(cursor1.getInt(cursor1.getColumnIndex(MessageBeanDao.Properties.MessageType.columnName)));
                    message.setMessageReadState(cursor1.getInt(cursor1.getColumnIndex(MessageBeanDao.Properties.MessageReadState.columnName)));
                    message.setMessageSendState(cursor1.getInt(cursor1.getColumnIndex(MessageBeanDao.Properties.MessageSendState.columnName)));
                    message.setOperator(cursor1.getString(cursor1.getColumnIndex(ContactsBeanDao.Properties.Operator.columnName)));
                    message.setAddress(cursor1.getString(cursor1.getColumnIndex(ContactsBeanDao.Properties.Address.columnName)));
                    String name = cursor1.getString(cursor1.getColumnIndex(ContactsBeanDao.Properties.Name.columnName));
                    // Falling back to the number makes name equal to number, the same "no contact"
                    // marker that initData and onPostExecute test.
                    if(TextUtils.isEmpty(name)){
                        name = message.getMessageNumber();
                    }
                    message.setMessageName(name);
                    messageBeanList.add(message);
                }
                cursor1.close();
                return messageBeanList;
            }

            @Override
            public void onPostExecute(Object result) {
                // An empty thread leaves the title, button and list as they were.
                if (result == null || ((ArrayList<MessageBean>) result).size() == 0) {
                    return;
                }
                // The title comes from the argument rather than the loaded rows; after a
                // compose-mode send the argument's name is the typed number, so the title shows
                // the number and the button becomes the menu.
                String name = messageBean.getMessageName();
                String number = messageBean.getMessageNumber();
                mTitleName.setVisibility(View.VISIBLE);
                mTitleName.setText(name);
                if(number.equals(name)){
                    mContactExistence = false;
                    mTitleNumber.setVisibility(View.GONE);
                }else{
                    mContactExistence = true;
                    mTitleNumber.setVisibility(View.VISIBLE);
                    mTitleNumber.setText(String.format(getString(R.string.number),number));
                }
                if(mContactExistence){
                    mAddContacts.setImageResource(R.mipmap.mms_dial);
                } else {
                    mAddContacts.setImageResource(R.mipmap.menu);
                }

                List<MessageBean> messgeBeanList = (List<MessageBean>) result;
                if (messgeBeanList.isEmpty()) {
                    return;
                }
                mMmsChatAdapter.setData(messgeBeanList);
                mMmsChatAdapter.notifyDataSetChanged();
                // Any row serves here, because the number, name, operator and address that
                // callContact and showMenuDialog read come from the same join for every row.
                final MessageBean message = messgeBeanList.get(0);
                // Selecting past the last item scrolls the list to the newest message at the
                // bottom.
                mListView.setSelection(mMmsChatAdapter.getCount());
                // Replaces the listener from initData, so after a load the button dials known
                // contacts and otherwise opens the menu for this thread's number.
                mAddContacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContactExistence) {
                            callContact(message);
                        } else {
                            showMenuDialog(message);
                        }
                    }
                });
            }
        }).execute("");
    }


    private void callContact(MessageBean messageBean){
        // Guards run in order (server connection, satellite network flag, other users, version),
        // and the first failing one shows its dialog and stops the call.
        if (!getBaseApplication().getConnectServerState()) {
            showNoConnectDialog();
            return;
        }
        if (!mExistenceSatelliteNetworks) {
            showNoNetworkDialog();
            return;
        }
        if (checkOtherUsers()) {
            showOtherUsersDialog();
            return;
        }
        if (isCatVersionLow()) {
            showCatVersionLowDialog();
            return;
        }
        Intent intent = new Intent(this, InCallActivity.class);
        ContactsBean contactsBean = new ContactsBean();
        contactsBean.setNumber(messageBean.getMessageNumber());
        contactsBean.setName(messageBean.getMessageName());
        // Numbers beginning with "0" take operator and address from DistrictUtils; other numbers
        // reuse the joined contact values and compute only what is empty.
        if (contactsBean.getNumber().startsWith("0")) {
            contactsBean.setOperator(DistrictUtils.parsOperator(this, contactsBean.getNumber()));
            contactsBean.setAddress(DistrictUtils.ofTelNumber(contactsBean.getNumber()));
        } else {
            PhoneNumberGeoUtils phoneNumberGeoUtils = new PhoneNumberGeoUtils();
            String operator = messageBean.getOperator();
            if (TextUtils.isEmpty(operator)) {
                operator = OperatorUtils.execute(this.getApplication(), messageBean.getMessageNumber());
                contactsBean.setOperator(operator);
            } else {
                contactsBean.setOperator(operator);
            }
            String address = messageBean.getAddress();
            if (TextUtils.isEmpty(address)) {
                PhoneNumberInfoUtils phoneNumbersInfo = phoneNumberGeoUtils.lookup(messageBean.getMessageNumber());
                // A failed geo lookup yields the "unknown" string instead of a null address.
                address = phoneNumbersInfo == null ? getString(R.string.unknown) : phoneNumbersInfo.getCity();
                contactsBean.setAddress(address);
            } else {
                contactsBean.setAddress(address);
            }
        }
        contactsBean.setCallType(0);
        Log.i("TEST", "===mContactsBean.getOperator()1111====" + contactsBean.getOperator());
        // InCallActivity receives the contact under "contact_tag" with call type 0.
        intent.putExtra("contact_tag", contactsBean);
        startActivity(intent);
    }

    private void showMenuDialog(final MessageBean messageBean) {
        final CustomChatPopupWindow popupWindow = new CustomChatPopupWindow(this);
        ListView listView = popupWindow.getChatListView();
        popupWindow.setListViewHeight(listView);
        List<MapEntity> data = new ArrayList<>();
        // Item order matters: position 0 is dial and every other position opens the new-contact
        // screen.
        data.add(new MapEntity(getString(R.string.dial_lable)));
        data.add(new MapEntity(getString(R.string.contact_new)));
        MapAdapter mapAdapter = new MapAdapter(this, data);
        listView.setAdapter(mapAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position != 0){
                    Intent intent = new Intent(MmsChatListActivity.this, NewContactActivity.class);
                    intent.putExtra("phone_number", messageBean.getMessageNumber());
                    // Uses request code 1 like the contact picker; onActivityResult does not check
                    // the request code, so both results go through the same handling.
                    startActivityForResult(intent,1);
                }else {
                    callContact(messageBean);
                }
                // Dismissed after either action so the popup does not stay over the next screen.
                popupWindow.dismiss();
            }
        });
        popupWindow.show(MmsChatListActivity.this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send) {
            // Same guards as callContact, but here the network check comes last.
            if (!getBaseApplication().getConnectServerState()) {
                showNoConnectDialog();
                return;
            }
            if (checkOtherUsers()) {
            	showOtherUsersDialog();
                return;
            }
            if (isCatVersionLow()) {
                showCatVersionLowDialog();
                return;
            }
            if (!mExistenceSatelliteNetworks) {
                showNoNetworkDialog();
                return;
            }
            // A compose-mode send needs a recipient; in conversation mode the fixed number is
            // used.
            if (isNewMessage() && isRecipientNameNull()) {
                return;
            }
            String messageContent = mInputMsg.getText().toString();
            if (TextUtils.isEmpty(messageContent)) {
                return;
            }
            // The row is inserted before the network send, so it appears in the reload below even
            // if sendMms throws.
            DaoSession session = DataManager.getInstance(this).getDaoSession();
            long currentTime = System.currentTimeMillis();
            MessageBean message = new MessageBean();
            message.setMessageContent(messageContent);
            message.setMessageType(1);
            message.setMessageReadState(1);
            message.setMessageSendState(0);
            message.setMessageTime(currentTime);
            message.setMessageName(getSendName());
            message.setMessageNumber(getSendPhoneNumber());
            session.getMessageBeanDao().insert(message);
            // Clearing the input fires the watcher, which disables the send button until more text
            // is typed.
            mInputMsg.setText("");

            try {
                // Hiding the recipient field locks the recipient on screen, and it also makes
                // later loadAllData calls mark the thread read.
                mRecipientName.setVisibility(View.GONE);
                mAddContacts.setVisibility(View.VISIBLE);
                mAddContacts.setImageResource(R.mipmap.menu);
                getBaseApplication().getClientConnController().sendMms(message.getMessageNumber(), messageContent, message.getMessageTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The new message is the argument so the title and button reflect the recipient just
            // used.
            loadAllData(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only the contact's number is copied into the recipient field, and focus moves on to
            // the message body.
            ContactsBean contactsEntity = (ContactsBean) data.getSerializableExtra("selectContactList");
            mRecipientName.setText(contactsEntity.getNumber());
            mInputMsg.requestFocus();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Conversation mode always uses the fixed number; compose mode uses the raw recipient field
     * text.
     */
    private String getSendPhoneNumber(){
        if (mMessageEntity != null) {
            return mMessageEntity.getMessageNumber();
        }
        return mRecipientName.getText().toString();
    }

    /**
     * In compose mode the name is the typed number, which is what makes the title show "no
     * contact" after a send.
     */
    private String getSendName(){
        if (mMessageEntity != null) {
            return mMessageEntity.getMessageName();
        }
        return mRecipientName.getText().toString();
    }

    private boolean isNewMessage(){
        return mMessageEntity == null;
    }

    private boolean isRecipientNameNull(){
        return TextUtils.isEmpty(mRecipientName.getText().toString());
    }

    private class TextWatcherListent implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send button is only enabled while the message body is non-empty.
            if (TextUtils.isEmpty(s.toString())) {
                mSend.setImageResource(R.mipmap.mms_send_btn_disable);
                mSend.setEnabled(false);
            } else {
                mSend.setImageResource(R.mipmap.mms_send_btn);
                mSend.setEnabled(true);
            }
        }
    }

    /**
     * Turns the recipient field into a chip editor where numbers are split into RadiusDeleteSpan
     * chips through SpanUtil.rebuildSpan.
     */
    public void initEditTextView() {
        radiusColor = getResources().getColor(R.color.color_field_phone_bg);
        textColor = getResources().getColor(R.color.color_add_content);

        // The custom movement method lets chip spans receive taps, and the transparent highlight
        // hides the tap highlight.
        mRecipientName.setMovementMethod(ClickableMovementMethod.getInstance());
        mRecipientName.setHighlightColor(Color.TRANSPARENT);
        mRecipientName.setLineSpacing(0, 1.5f);

        mRecipientName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field turns any remaining typed text into chips; an empty field is
                // skipped.
                if (!hasFocus) {
                    String string = mRecipientName.getText().toString();
                    if (TextUtils.isEmpty(string)) {
                        return;
                    }
                    SpanUtil.rebuildSpan(mRecipientName, MmsChatListActivity.this, radiusColor, textColor);
                }
            }
        });

        //软键盘done事件
        mRecipientName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done or an Enter key-down all commit the typed text into chips and consume
                // the event; other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    SpanUtil.rebuildSpan(mRecipientName, MmsChatListActivity.this, radiusColor, textColor);
                    return true;
                }
                return false;
            }
        });

        mRecipientName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Scans the inserted text: digits, '+' and '-' pass, a comma, full-width comma or
                // space marks a separator, and any other character stops the scan. For example
                // "a," stops at 'a' and is inserted unchanged.
                boolean isNumStart = false;
                for (int i = start; i < end; i++) {
                    char ch = source.charAt(i);
                    if (('0' <= ch && ch <= '9') || '+' == ch || '-' == ch) {
                        continue;
                    } else if (',' == ch || '，' == ch || ' ' == ch) {
                        isNumStart = true;
                    } else {
                        break;
                    }
                }

                if (isNumStart) {
                    // Separators are stripped from the inserted text. A single typed "," (end 1)
                    // becomes empty and triggers a rebuild that turns the current text into a
                    // chip, while a pasted "123,456" is inserted as "123456" without a rebuild.
                    source = source.toString().replaceAll(",", "").replaceAll("，", "").replaceAll(" ", "");
                    if (end == 1) {
                        SpanUtil.rebuildSpan(mRecipientName, MmsChatListActivity.this, radiusColor, textColor);
                    }

                }

                RadiusDeleteSpan[] radiusSpans = mRecipientName.getText().getSpans(0, mRecipientName.getText().length(), RadiusDeleteSpan.class);
                // Blocks single-character input once MAX_PHONE_COUNT chips exist; returning an
                // empty string rejects the insertion, while multi-character pastes are not checked
                // here.
                if (end == 1 && radiusSpans.length >= MAX_PHONE_COUNT) {
                    Toast.makeText(MmsChatListActivity.this, MAX_PHONE_TIP, Toast.LENGTH_SHORT).show();
                    return "";
                }

                return source;
            }
        }});
    }

    @Override
    public void onBack() {
        // The toolbar back action and the system back key share the same rule: a non-empty draft
        // asks for confirmation before leaving.
        if(!TextUtils.isEmpty(mInputMsg.getText().toString())){
            exitDialog();
        }else {
            super.onBack();
        }
    }

    @Override
    public void onBackPressed() {
        if(!TextUtils.isEmpty(mInputMsg.getText().toString())){
            exitDialog();
        }else{
            super.onBackPressed();
        }
    }

    private void exitDialog() {
        final CustomSosCheckWindow exitDilaog = new CustomSosCheckWindow(this);
        exitDilaog.setTitle(getString(R.string.exit_tip));
        exitDilaog.setCancelButtonText(getString(R.string.btn_cancel));
        exitDilaog.setConfirmBttonText(getString(R.string.btn_sure));
        exitDilaog.setConfirmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDilaog.dismiss();
                // Confirming dismisses the dialog and then finishes the activity, dropping the
                // unsent draft.
                finish();
            }
        });
        exitDilaog.show(this);
    }
}
