/*
 * Shows one SMS conversation read from the local greenDAO database, and lets the user write and
 * send a message to that number or to a newly typed one. A "message" extra opens an existing
 * thread: the title shows the name and number and the recipient field is hidden. Without that
 * extra the screen starts in compose mode, with the recipient field visible and the add button
 * opening a contact picker. loadAllData runs on a background task: it marks messages read, joins
 * messages with contacts, and then refreshes the title, the add button and the list on the main
 * thread. Sending stores the row, hands it to the client connection controller and reloads;
 * EventBus MessageBean events for the current number also trigger a reload.
 */
package cat.xltt.com.f930.classes.mms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.adapter.MapAdapter;
import cat.xltt.com.f930.adapter.MmsChatAdapter;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.classes.contact.NewContactActivity;
import cat.xltt.com.f930.classes.contact.SelectContactActivity;
import cat.xltt.com.f930.classes.dial.InCallActivity;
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
import cat.xltt.com.f930.utils.copyText.OnForwardListener;
import cat.xltt.com.f930.view.CustomChatPopupWindow;
import cat.xltt.com.f930.view.CustomSosCheckWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The send button is the only view routed through this class's onClick; the other views get their
 * own listeners.
 */
public class MmsChatListActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;

    private EditText mInputMsg;

    private ImageButton mSend;

    /**
     * Thread passed in the "message" extra; null means compose mode, and getSendPhoneNumber,
     * getSendName and isNewMessage all branch on it. The send handler declares a local of the same
     * name, so sending never sets this field.
     */
    private MessageBean mMessageEntity;

    private MmsChatAdapter mMmsChatAdapter;

    private ImageButton mAddContacts;

    /**
     * True when the displayed name differs from the number, meaning a saved contact; it switches
     * the add button between dialling and showing the menu.
     */
    private boolean mContactExistence; // false 为no; true 为有

    /**
     * Holds only the most recent load task, because each loadAllData call replaces it; onDestroy
     * cancels that one.
     */
    private AsyncTaskUtils mAsyncTaskUtils;

    private TextView mTitleName;
    private TextView mTitleNumber;

    /**
     * Number typed for a new message; visible only in compose mode and hidden after the first
     * send.
     */
    private EditText mRecipientName;
    /**
     * Upper bound on recipient chips (RadiusDeleteSpan) enforced by the input filter in
     * initEditTextView.
     */
    private static final int MAX_PHONE_COUNT = 10;//最大数

    /**
     * Request code for NewContactActivity; NEW_CONTACT_CODE is the extra key under which it
     * returns the saved name.
     */
    public static final int NEW_CONTACT = 101;
    public static final String NEW_CONTACT_CODE = "contact";

    private static final String MAX_PHONE_TIP = "最多填写10个号码";
    /**
     * Text from the "forward" extra, prefilled into the message input.
     */
    private String forwardStr;
    /**
     * Chip background and text colours, loaded in initEditTextView and passed to
     * SpanUtil.rebuildSpan.
     */
    private int radiusColor;
    private int textColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mms_chat);
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Read before initViews, which uses it to prefill the input.
        forwardStr = getIntent().getStringExtra("forward");

        // initViews must run first, because initData sets listeners and text on views that
        // initViews looks up.
        initViews();
        initData();

        initStatusBar();
    }

    private void initViews() {


        mSend = (ImageButton)findViewById(R.id.send);
        mInputMsg = (EditText)findViewById(R.id.msg_content);
        if (forwardStr != null && !forwardStr.isEmpty()) {
            // The prefill happens before the watcher below is attached, so this setText does not
            // go through it.
            mInputMsg.setText(forwardStr, TextView.BufferType.NORMAL);
        }

        // Enables the send button only while the message text is non-empty.
        mInputMsg.addTextChangedListener(new TextWatcherListent());

        mSend.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.chat_listView);

        mMmsChatAdapter = new MmsChatAdapter(getApplicationContext());
        // Forwarding starts a new instance with only the "forward" extra, so that screen opens in
        // compose mode with the text prefilled.
        mMmsChatAdapter.setListener(new OnForwardListener() {
            @Override
            public void onTextForward(CharSequence content) {
                Intent i = new Intent(MmsChatListActivity.this, MmsChatListActivity.class);
                i.putExtra("forward", content);
                startActivity(i);
            }
        });

        mListView.setAdapter(mMmsChatAdapter);

        mRecipientName = (EditText) findViewById(R.id.recipient_name);
        // The send button reflects whichever field changed last: this watcher requires both fields
        // to be non-empty. It calls super first, which sets the button from the recipient text
        // alone, and then overwrites that result.
        mRecipientName.addTextChangedListener(new TextWatcherListent(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if(TextUtils.isEmpty(mInputMsg.getText())
                    || TextUtils.isEmpty(s.toString())){
                    mSend.setImageResource(R.mipmap.mms_send_btn_disable);
                    mSend.setEnabled(false);
                }else {
                    mSend.setImageResource(R.mipmap.mms_send_btn);
                    mSend.setEnabled(true);
                }
            }
        });
        mAddContacts = (ImageButton) findViewById(R.id.add_contacts_btn);
        mTitleName = (TextView) findViewById(R.id.title_name);
        mTitleNumber = (TextView) findViewById(R.id.title_number);
    }

    private void initData() {

        // Events arrive in EventMessge on the main thread; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();

        mMessageEntity = (MessageBean) intent.getSerializableExtra("message");

        // First click behaviour: compose mode opens the contact picker with request code 1, an
        // existing thread shows the menu. onPostExecute replaces this listener once messages load.
        mAddContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMessageEntity == null) {
                    Intent intent = new Intent(MmsChatListActivity.this,SelectContactActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    showMenuDialog(mMessageEntity);
                }
            }
        });

        // Compose mode stops here: no title and no load until a message is sent or an event for
        // the typed number arrives.
        if (mMessageEntity == null) return;

        mRecipientName.setVisibility(View.GONE);
        mAddContacts.setImageResource(R.mipmap.menu);
        mAddContacts.setVisibility(View.VISIBLE);
        mTitleName.setVisibility(View.VISIBLE);
        mTitleName.setText(mMessageEntity.getMessageName());

        // Name equal to number is how the code detects an unknown sender; for example, name
        // "10086" with number "10086" hides the number line and marks no contact.
        if (mMessageEntity.getMessageName().equals(mMessageEntity.getMessageNumber())) {
            mContactExistence = false;
            mTitleNumber.setVisibility(View.GONE);
        } else {
            mContactExistence = true;
            mTitleNumber.setVisibility(View.VISIBLE);
            mTitleNumber.setText(String.format(getString(R.string.number) ,mMessageEntity.getMessageNumber()));
        }

        // The passed thread only supplies the number and name; the messages themselves come from
        // the database.
        loadAllData(mMessageEntity); // 初始化显示所有会话消息内容

    }


    /**
     * 接收EventBus返回的数据
     *
     * @param messageBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessge(MessageBean messageBean) {
        // Ignores events for any other number. In compose mode the current number is the raw
        // recipient text, so typing "10086" makes events for 10086 reload this screen.
        if (messageBean == null) {
            return;
        }

        if (!getSendPhoneNumber().equals(messageBean.getMessageNumber())) {
            return;
        }

        // Reloads using the event's bean, whose name and number feed the title when no contact is
        // known yet.
        loadAllData(messageBean);

    }


    @Override
    protected void onDestroy() {
        // Cancels the latest load so its onPostExecute does not touch views of a destroyed
        // activity; the isRegistered check keeps unregister from running when registration never
        // happened.
        if (mAsyncTaskUtils != null)
            mAsyncTaskUtils.cancle();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 初始化加载短信内容
     */
    private void loadAllData(final MessageBean messageBean) {
        // Computed on the main thread before the task starts. It is true for an existing thread,
        // or in compose mode once a send has hidden the recipient field, so merely typing a number
        // never marks that number's messages read.
        final boolean markRead = !isNewMessage() || mRecipientName.getVisibility() == View.GONE;
        // A new task per call; the field keeps only this latest one for cancellation.
        mAsyncTaskUtils = new AsyncTaskUtils();
        mAsyncTaskUtils.setTaskListener(new AsyncTaskUtils.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public Object doInBackground(Object data) {
                List<MessageBean> mMessageBeanList = new ArrayList<>();

                // Opening an existing conversation, or a new one once a message has been sent from
                // this screen, marks every stored message from this number as read.
                if (markRead) {
                    // The number is bound as a parameter rather than concatenated into the SQL.
                    String sql = "update MESSAGE_BEAN set "
                            + " message_read_state = 1"
                            + " where message_number = ?";
                    DataManager.getInstance(MmsChatListActivity.this).getDaoSession().getDatabase()
                            .execSQL(sql, new Object[]{String.valueOf(messageBean.getMessageNumber())});
                }

                StringBuffer nameQuery = new StringBuffer();
                nameQuery.append("select name from CONTACTS_BEAN where number = ?");
                Cursor nameC = DataManager.getInstance(MmsChatListActivity.this).getDaoSession().getDatabase()
                        .rawQuery(nameQuery.toString(), new String[]{String.valueOf(messageBean.getMessageNumber())});
                while (nameC.moveToNext()) {
                    if (mMessageBeanList == null) {
                        mMessageBeanList = new ArrayList<>();
                    }
                }
                nameC.close();

                StringBuffer query = new StringBuffer();
                // LEFT JOIN keeps messages from numbers with no contact row, leaving name,
                // operator and address null. Ascending time puts the newest message last, which
                // the scroll in onPostExecute relies on.
                query.append("select")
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

                Cursor c = DataManager.getInstance(MmsChatListActivity.this).getDaoSession().getDatabase()
                        .rawQuery(query.toString(), new String[]{String.valueOf(messageBean.getMessageNumber())});
                while (c.moveToNext()) {
                    MessageBean mMessageBean = new MessageBean();
                    // Columns are located by the greenDAO property column names, which match the
                    // unaliased columns in the select, such as "name" from the contacts table.
                    mMessageBean.setId(c.getLong(c.getColumnIndex(MessageBeanDao.Properties.Id.columnName)));
                    mMessageBean.setMessageNumber(c.getString(c.getColumnIndex(MessageBeanDao.Properties.MessageNumber.columnName)));
                    mMessageBean.setMessageContent(c.getString(c.getColumnIndex(MessageBeanDao.Properties.MessageContent.columnName)));
                    mMessageBean.setMessageTime(c.getLong(c.getColumnIndex(MessageBeanDao.Properties.MessageTime.columnName)));
                    mMessageBean.setMessageType(c.getInt(c.getColumnIndex(MessageBeanDao.Properties.MessageType.columnName)));
                    mMessageBean.setMessageReadState(c.getInt(c.getColumnIndex(MessageBeanDao.Properties.MessageReadState.columnName)));
                    mMessageBean.setMessageSendState(c.getInt(c.getColumnIndex(MessageBeanDao.Properties.MessageSendState.columnName)));

                    mMessageBean.setOperator(c.getString(c.getColumnIndex(ContactsBeanDao.Properties.Operator.columnName)));
                    mMessageBean.setAddress(c.getString(c.getColumnIndex(ContactsBeanDao.Properties.Address.columnName)));

                    String saveContactName = c.getString(c.getColumnIndex(ContactsBeanDao.Properties.Name.columnName));

                    // A missing contact name falls back to the number, so the name-equals-number
                    // test treats the sender as unknown.
                    if (TextUtils.isEmpty(saveContactName)) {
                        mMessageBean.setMessageName(mMessageBean.getMessageNumber());
                    } else {
                        mMessageBean.setMessageName(saveContactName);
                    }
                    mMessageBeanList.add(mMessageBean);
                }
                c.close();

                return mMessageBeanList;
            }

            @Override
            public void onPostExecute(final Object data) {

                // An empty result leaves the list, title and click handler untouched, as for a
                // typed number with no stored messages.
                if (data == null) return;

                if (((ArrayList) data).size() == 0) {
                    return;
                }

                String sendName = messageBean.getMessageName();
                String sendNumber = messageBean.getMessageNumber();

                // The title is re-evaluated only while no contact is known. It uses the name and
                // number of the bean passed in, not those of the loaded rows.
                if (!mContactExistence) {// 陌生号码
                    mTitleName.setVisibility(View.VISIBLE);
                    mTitleName.setText(sendName);

                    if (sendNumber.equals(sendName)) { // 联系人不存在
                        mContactExistence = false;
                        mTitleNumber.setVisibility(View.GONE);
                    } else {
                        mContactExistence = true; // 存在联系人
                        mTitleNumber.setVisibility(View.VISIBLE);
                        mTitleNumber.setText(String.format(getString(R.string.number) ,sendNumber));
                    }
                }

                // Dial icon for a known contact, menu icon otherwise; the listener set below makes
                // the matching choice at click time.
                if (mContactExistence) {
                    mAddContacts.setImageResource(R.mipmap.mms_dial);
                } else {
                    mAddContacts.setImageResource(R.mipmap.menu);
                }

                List<MessageBean> mMessageBeanList = (List<MessageBean>) data;
                if (mMessageBeanList.isEmpty()) {
                    return;
                }
                mMmsChatAdapter.setData(mMessageBeanList);
                mMmsChatAdapter.notifyDataSetChanged();
                // The oldest row, whose joined name and cached operator and address are used when
                // dialling or opening the menu.
                final MessageBean entityBean = mMessageBeanList.get(0);
                // Scrolls to the end of the list, where the newest message sits.
                mListView.setSelection(mMmsChatAdapter.getCount());

                // Replaces the listener from initData. mContactExistence is read at click time, so
                // a contact saved later through onActivityResult makes the next tap dial.
                mAddContacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContactExistence) {
                            callContact(entityBean);
                        } else {
                            showMenuDialog(entityBean);
                        }
                    }
                });
            }

            @Override
            public void onProgressUpdate(int progress) {

            }
        });
        // The argument is not used by doInBackground, which takes the number from messageBean.
        mAsyncTaskUtils.execute("");
    }

    /**
     * 呼叫联系人
     *
     */
    private void callContact(MessageBean mMessageBean) {

        // Each gate shows its own dialog and stops the call. Order: server connection, satellite
        // network (an inherited field), other users, then version.
        if (!getBaseApplication().getConnectServerState()) {
            // 未连接chat服务器
            showNoConnectDialog();
            return;
        }

        if (!mExistenceSatelliteNetworks) {
            // 不存在卫星网络
            showNoNetworkDialog();
            return;
        }

        if (checkOtherUsers()) {
            // 存在其他用户
            showOtherUsersDialog();
            return;
        }

        if (isCatVersionLow()) {
            showCatVersionLowDialog();
            return;
        }

        Intent intent = new Intent(this, InCallActivity.class);
        ContactsBean mContactsBean = new ContactsBean();
        mContactsBean.setNumber(mMessageBean.getMessageNumber());
        mContactsBean.setName(mMessageBean.getMessageName());

        // Numbers starting with "0" get operator and address from DistrictUtils. For others, the
        // values cached from the contacts join are used when present; otherwise OperatorUtils and
        // a PhoneNumberGeoUtils lookup supply them, and a null lookup gives the "unknown" string.
        if (mContactsBean.getNumber().startsWith("0")) {
            mContactsBean.setOperator(DistrictUtils.parsOperator(this, mContactsBean.getNumber()));
            mContactsBean.setAddress(DistrictUtils.ofTelNumber(mContactsBean.getNumber()));
        } else {
            PhoneNumberGeoUtils phoneNumberGeoUtils = new PhoneNumberGeoUtils();
            if (TextUtils.isEmpty(mMessageBean.getOperator())) {
                mContactsBean.setOperator(OperatorUtils.execute(getApplication(), mMessageBean.getMessageNumber()));
            } else {
                mContactsBean.setOperator(mMessageBean.getOperator());
            }

            if (TextUtils.isEmpty(mMessageBean.getAddress())) {
                PhoneNumberInfoUtils phoneNumberInfoUtils = phoneNumberGeoUtils.lookup(mMessageBean.getMessageNumber());
                mContactsBean.setAddress(phoneNumberInfoUtils == null ? getString(R.string.unknown): phoneNumberInfoUtils.getCity());
            } else {
                mContactsBean.setAddress(mMessageBean.getAddress());
            }
        }


        mContactsBean.setCallType(0);
        Log.i("TEST","===mContactsBean.getOperator()1111===="+mContactsBean.getOperator());
        // Passed as an extra under "contact_tag" for InCallActivity to read.
        intent.putExtra("contact_tag", mContactsBean);
        startActivity(intent);
    }

    /**
     * 弹出选择框
     *
     * @param mMessageBean
     */
    private void showMenuDialog(final MessageBean mMessageBean) {
        final CustomChatPopupWindow mCustomChatPopupWindow = new CustomChatPopupWindow(this);
        ListView chatListView = mCustomChatPopupWindow.getChatListView();

        List<MapEntity> mapEntities = new ArrayList<>();

        // Entry order must match the switch below: position 0 calls, any other position opens the
        // new-contact screen.
        mapEntities.add(new MapEntity(getString(R.string.dial_lable)));
        mapEntities.add(new MapEntity(getString(R.string.contact_new)));


        chatListView.setAdapter(new MapAdapter(this,mapEntities));
        mCustomChatPopupWindow.setListViewHeight(chatListView);

        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        callContact(mMessageBean);
                        break;
                    default:
                        // Opens the new-contact screen with this number prefilled;
                        // onActivityResult handles the result under NEW_CONTACT.
                        Intent intent = new Intent(MmsChatListActivity.this, NewContactActivity.class);
                        intent.putExtra("phone_number",mMessageBean.getMessageNumber());
                        startActivityForResult(intent, NEW_CONTACT);
                        break;
                }

                // Dismisses the window after either choice.
                mCustomChatPopupWindow.dismiss();
            }
        });

        mCustomChatPopupWindow.show(this);
    }

    /**
     * Shown when sending in compose mode with an empty recipient field.
     */
    private void showConnectIsNullDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage(getString(R.string.recipient_cannot_null))
                .setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:

                // Same gates as callContact in a different order: server, other users, version,
                // then network.
                if (!getBaseApplication().getConnectServerState()) {
                    // 未连接chat服务器
                    showNoConnectDialog();
                    return;
                }

                if (checkOtherUsers()) {
                    // 存在其他用户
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

                // Only compose mode needs a recipient; an existing thread supplies its number from
                // mMessageEntity.
                if (isNewMessage() && isRecipientNameNull()) {
                    showConnectIsNullDialog();
                    return;
                }

                String content = mInputMsg.getText().toString();

                // Empty text is ignored without any message.
                if (TextUtils.isEmpty(content)) {
                    return;
                }


                DaoSession mDaoSession = DataManager.getInstance(MmsChatListActivity.this).getDaoSession();
                // The message is stored right away, timestamped with the send time and read state
                // 1, so the sender's own message never counts as unread.
                long mSendTime = System.currentTimeMillis();
                // This local shadows the field, which stays null in compose mode, so
                // getSendPhoneNumber keeps reading the hidden recipient field.
                MessageBean mMessageEntity = new MessageBean();
                mMessageEntity.setMessageContent(content);
                mMessageEntity.setMessageType(1);
                mMessageEntity.setMessageReadState(1);
                mMessageEntity.setMessageSendState(0);
                mMessageEntity.setMessageTime(mSendTime);
                mMessageEntity.setMessageName(getSendName());
                mMessageEntity.setMessageNumber(getSendPhoneNumber());

                // The insert happens before the network send, so the row stays stored even if
                // sendMms throws; sendMms receives the same timestamp as the stored row.
                mDaoSession.getMessageBeanDao().insert(mMessageEntity);
                mInputMsg.setText(""); // 点击列表到短信对话框清空输入框文字

                try {
                    // Switches to the thread layout; hiding the recipient field also makes
                    // markRead true for later loads.
                    mRecipientName.setVisibility(View.GONE);
                    mAddContacts.setVisibility(View.VISIBLE);
                    mAddContacts.setImageResource(R.mipmap.menu);
                    Log.i("MmsDebug", "msg: " + content.length());
                    getBaseApplication().getClientConnController().sendMms(mMessageEntity.getMessageNumber(), content, mMessageEntity.getMessageTime());

                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the row is still in the database and is shown by the reload
                    // below.
                    Toast.makeText(MmsChatListActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                }

                // Reloads the thread for the number just used.
                loadAllData(mMessageEntity);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The contact picker returns the chosen contact under "selectContactList"; its number
        // fills the recipient field and focus moves to the message input.
        if (resultCode == RESULT_OK) {
            ContactsBean    contactsBean = (ContactsBean) data.getSerializableExtra("selectContactList");
            mRecipientName.setText(contactsBean.getNumber());
            mInputMsg.requestFocus();

        }
        // A non-empty returned name means a contact was saved. The former title, which was the
        // number, moves to the number line, the title becomes the new name, and the button
        // switches to dial.
        if (requestCode == NEW_CONTACT) {
            String name = data != null ? data.getStringExtra(NEW_CONTACT_CODE) : null;
            if (!TextUtils.isEmpty(name)) {
                mContactExistence = true;
                mTitleNumber.setText(String.format(getString(R.string.number) ,mTitleName.getText()));
                mTitleNumber.setVisibility(View.VISIBLE);
                mTitleName.setText(name);
                mAddContacts.setImageResource(R.mipmap.mms_dial);
            } else {
                // No name returned: the sender stays unknown and the button shows the menu.
                mContactExistence = false;
                mAddContacts.setImageResource(R.mipmap.menu);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In compose mode both this and getSendName return the raw recipient text, so the stored name
     * equals the number and the sender counts as unknown.
     */
    private String getSendPhoneNumber() {
        return mMessageEntity != null ? mMessageEntity.getMessageNumber() : mRecipientName.getText().toString() ;
    }

    private String getSendName() {
        return mMessageEntity != null ? mMessageEntity.getMessageName() : mRecipientName.getText().toString() ;
    }

    /**
     * Compose mode is defined only by the absence of the "message" extra.
     */
    private boolean isNewMessage() {
        return mMessageEntity == null;
    }

    private boolean isRecipientNameNull() {
        return TextUtils.isEmpty(mRecipientName.getText().toString());
    }

    /**
     * 初始化控件
     */
    public void initEditTextView() {
        // Colours for the recipient chips built by SpanUtil.rebuildSpan.
        radiusColor = getResources().getColor(R.color.color_field_phone_bg);
        textColor = getResources().getColor(R.color.color_add_content);
        // ClickableMovementMethod lets spans inside the field receive clicks; the transparent
        // highlight hides the press colour.
        mRecipientName.setMovementMethod(ClickableMovementMethod.getInstance());
        mRecipientName.setHighlightColor(Color.TRANSPARENT);
        mRecipientName.setLineSpacing(0f, 1.5f);

        /**
         * 焦点监听
         */
        mRecipientName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus turns the typed text into chips, unless the field is empty.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mRecipientName.getText().toString())) return;
                    SpanUtil.rebuildSpan(mRecipientName, MmsChatListActivity.this, radiusColor, textColor);
                }
            }
        });

        /**
         * 输入事件
         */
        mRecipientName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done, or an Enter key-down rebuild the chips and consume the event; any
                // other action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {

                    SpanUtil.rebuildSpan(mRecipientName, MmsChatListActivity.this, radiusColor, textColor);
                    return true;
                }
                return false;
            }
        });
        // Scans the inserted characters. Digits, '+' (43) and '-' (45) pass; a comma, full-width
        // comma or space marks a separator; any other character ends the scan but is not removed.
        // For example, pasting "138,139" inserts "138139", while "a," stops at 'a' and is inserted
        // unchanged.
        mRecipientName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                boolean specialChar = false;
                for (int i = start; i < end; i++) {
                    char code = source.charAt(i);
                    if ((code >= '0' && code <= '9') || code == 43 || code == 45) {
                        // 数字、'+'、'-' 直接保留
                    } else if (code==','||code=='，'||code==' '){
                        specialChar = true;
                    } else {
                        break;
                    }
                }
                // Separators are stripped from the inserted text. When the edit ends at index 1,
                // as a lone typed separator usually does, the field is rebuilt into chips, so
                // typing "," completes the current number.
                if (specialChar) {
                    source = source.toString().replaceAll(",", "");
                    source = source.toString().replaceAll("，", "");
                    source = source.toString().replaceAll(" ", "");
                    if (end == 1) {
                        SpanUtil.rebuildSpan(mRecipientName, MmsChatListActivity.this, radiusColor, textColor);
                    }
                }
                RadiusDeleteSpan[] spans = mRecipientName.getText().getSpans(0, mRecipientName.getText().length(), RadiusDeleteSpan.class);
                //判断个数
                if (end == 1 && spans.length >= MAX_PHONE_COUNT) {
                    Toast.makeText(MmsChatListActivity.this, MAX_PHONE_TIP, Toast.LENGTH_SHORT).show();
                    return "";
                }
                return source;
            }
        }
        });
    }

    @Override
    public void onBack() {
        // Both back paths ask for confirmation while a draft is in the input, so unsent text is
        // not lost silently.
        if (!TextUtils.isEmpty(mInputMsg.getText().toString())) {
            exitDialog();
        } else {
            super.onBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(mInputMsg.getText().toString())) {
            exitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 退出弹框
     */
    private void exitDialog() {
        // Confirming dismisses the window and finishes the activity; no cancel listener is set
        // here.
        final CustomSosCheckWindow exitDilaog = new CustomSosCheckWindow(this);
        exitDilaog.setTitle(getString(R.string.exit_tip));

        exitDilaog.setCancelButtonText(getString(R.string.btn_cancel));
        exitDilaog.setConfirmBttonText(getString(R.string.btn_sure));
        exitDilaog.setConfirmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDilaog.dismiss();
                MmsChatListActivity.this.finish();
            }
        });
        exitDilaog.show(this);
    }

    /**
     * Shared watcher: it enables the send button from its own field's text alone. The recipient
     * field uses a subclass that also requires the message text.
     */
    private class TextWatcherListent implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                mSend.setImageResource(R.mipmap.mms_send_btn_disable);
                mSend.setEnabled(false);
            } else {
                mSend.setImageResource(R.mipmap.mms_send_btn);
                mSend.setEnabled(true);
            }
        }
    }
}
