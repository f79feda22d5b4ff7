/*
 * Shows the details of one call-history number passed in the launching intent as a serialized
 * CallHistoryLogBean under "dial_info", and lets the user call it, message it, delete its log
 * entries or save it as a new contact. onCreate binds the views, then initData fills the header
 * from the bean and starts loadAllData. That load runs as a task that resets the unread-call
 * column for the number and returns all of its log rows, newest first, for the list adapter. The
 * bean in mInfo is shared by every step, onDestroy cancels the load, and each action button opens
 * another screen and finishes this one.
 */
package cat.xltt.com.f930;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.adapter.DialInfoCallHistoryApdater;
import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.createTable.CallHistoryLogBeanDao;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.utils.AsyncTaskUtils;
import cat.xltt.com.f930.view.CustomDeleteButton;
import cat.xltt.com.f930.view.CustomDeleteWindow;

import java.util.List;

public class DialInfoActivity extends BaseActivity  implements View.OnClickListener {

    private ImageButton mAddContact;
    private TextView mTitleName;
    private TextView mDialNumber;
    private TextView mDialAddress;
    private ImageButton mPhoneBtn;
    private ImageButton mMmsBtn;
    private CustomDeleteButton mDelBtn;
    private ListView mListView;
    private DialInfoCallHistoryApdater mDialInfoCallHistoryApdater;
    /**
     * Task created in loadAllData; kept in a field so onDestroy can cancel it.
     */
    private AsyncTaskUtils mAsyncTaskUtils;
    /**
     * Entry read from the intent in initData; every query, delete and outgoing intent is keyed on
     * its history number.
     */
    private CallHistoryLogBean mInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_info);
        // initViews must run before initData, because initData writes into these text views and
        // may hide mAddContact.
        initViews();
        initData();
    }

    private void initViews() {
        mTitleName = (TextView) findViewById(R.id.title_name);
        mDialNumber = (TextView) findViewById(R.id.dial_number);
        mDialAddress = (TextView) findViewById(R.id.dial_address);
        mPhoneBtn = (ImageButton) findViewById(R.id.phone_btn);
        mMmsBtn = (ImageButton) findViewById(R.id.mms_btn);
        mDelBtn = (CustomDeleteButton) findViewById(R.id.dial_del_btn);
        mPhoneBtn.setOnClickListener(this);
        mMmsBtn.setOnClickListener(this);
        mDelBtn.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.hisotry_list);
        mDialInfoCallHistoryApdater = new DialInfoCallHistoryApdater(this);
        mListView.setAdapter(mDialInfoCallHistoryApdater);

        // The header's set button is reused as an add-contact button; initData hides it again when
        // the entry already has a stored name.
        mAddContact = (ImageButton) findViewById(R.id.set_btn);
        mAddContact.setVisibility(View.VISIBLE);
        mAddContact.setImageResource(R.mipmap.new_contact);
        mAddContact.setOnClickListener(this);
    }
    private void initData() {
        // The activity expects this extra to be present, since the following lines read from it
        // directly.
        mInfo = (CallHistoryLogBean) getIntent().getSerializableExtra("dial_info");

        String historyName = mInfo.getHistoryName();
        // Falls back to the number when no name is stored: with name "" and number "112" the title
        // becomes "112".
        if (TextUtils.isEmpty(historyName)) {
            historyName = mInfo.getHistoryNumber();
        }

        mTitleName.setText(historyName);
        String historyNumber  =  mInfo.getHistoryNumber();
        mDialNumber.setText(historyNumber);
        // The title differs from the number only when a name was stored, so named entries lose the
        // add-contact button while nameless ones keep it.
        if (!historyName.equals(historyNumber)) {
            mAddContact.setVisibility(View.INVISIBLE);
        }

        // Numbers in InCallActivity's emergency list show the emergency string in place of the
        // stored call address.
        if (InCallActivity.EMEUGENCY_CALL_NUMBERS.contains(historyNumber)) {
            mDialAddress.setText(getString(R.string.emergency_call));
        } else {
            mDialAddress.setText(mInfo.getHistoryCallAddress());
        }
        Log.i("DialInfoActivity","----通话详情--->"+mInfo.toString());
        loadAllData();
    }

    private void loadAllData() {
        mAsyncTaskUtils = new AsyncTaskUtils();
        mAsyncTaskUtils.setTaskListener(new AsyncTaskUtils.TaskListener() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public Object doInBackground(Object o) {
                CallHistoryLogBeanDao callHistoryLogBeanDao = DataManager.getInstance(DialInfoActivity.this).getDaoSession().getCallHistoryLogBeanDao();
                // Resets the unread column on every row with this number, not only the opened
                // entry, so viewing the details marks the number's whole history as read.
                String sql = "update CALL_HISTORY_LOG_BEAN set  history_unread_call = 0 where history_number=?";
                callHistoryLogBeanDao.getDatabase().execSQL(sql, new Object[]{mInfo.getHistoryNumber()});
                // Returns the number's full log sorted by call date descending; onPostExecute
                // receives it as Object and casts it back to a list of beans.
                return callHistoryLogBeanDao.queryBuilder().where(CallHistoryLogBeanDao.Properties.HistoryNumber.eq(mInfo.getHistoryNumber())).orderDesc(CallHistoryLogBeanDao.Properties.HistoryCallDate).list();
            }

            @Override
            public void onPostExecute(Object o) {
                // Replaces the adapter's data with the queried list and then tells the list view
                // to redraw.
                mDialInfoCallHistoryApdater.setData((List<CallHistoryLogBean>) o);
                mDialInfoCallHistoryApdater.notifyDataSetChanged();
            }

            @Override
            public void onProgressUpdate(int i) {

            }

        }).execute("");

    }

    @Override
    protected void onDestroy() {
        // Asks the task helper to cancel the load before the activity goes away.
        if (mAsyncTaskUtils != null) {
            mAsyncTaskUtils.cancle();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        Intent intent ;

        switch (view.getId()) {
            case R.id.dial_del_btn:
                // Confirmation popup; the delete runs only from its confirm listener.
                final CustomDeleteWindow del  = new CustomDeleteWindow(this);
                del.setConfirmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        long delStartTime = System.currentTimeMillis();
                        DataManager dataManager = DataManager.getInstance(DialInfoActivity.this);
                        // Deletes every log row sharing this number, not just the opened entry;
                        // the elapsed time is logged and the activity finishes since nothing is
                        // left to show.
                        dataManager.getDaoSession().getDatabase().execSQL("delete from CALL_HISTORY_LOG_BEAN where history_number = ?", new Object[]{mInfo.getHistoryNumber()});
                        del.dismiss();
                        Log.i("DialInfoActivity","删除通话记录消耗时间："+ (System.currentTimeMillis()-delStartTime));
                        finish();
                    }
                });
                del.show(this);
                break;
            case R.id.mms_btn:
                // Messaging stops, in this order, when the server connection is down, another user
                // is detected or no satellite network exists; each case shows its dialog and
                // returns without leaving.
                if (!getBaseApplication().getConnectServerState()) {
                    showNoConnectDialog();
                    return;
                }
                if (checkOtherUsers()) {
                    showOtherUsersDialog();
                    return;
                }
                if (!mExistenceSatelliteNetworks) {
                    showNoNetworkDialog();
                    return;
                }


                intent = new Intent(this,MmsChatListActivity.class);
                // Carries the number and the stored name, which may be empty, to the chat list
                // screen.
                MessageBean messageBean = new MessageBean();
                messageBean.setMessageNumber(mInfo.getHistoryNumber());
                messageBean.setMessageName(mInfo.getHistoryName());
                intent.putExtra("message",messageBean);

                startActivity(intent);
                finish();
                break;
            case R.id.phone_btn:
                // Calling checks more conditions than messaging and in another order: server
                // connection, satellite network, device password lock, other users, then low
                // version; the first that fails shows its dialog and stops.
                if (!getBaseApplication().getConnectServerState()) {
                    showNoConnectDialog();
                    return;
                }
                if (!mExistenceSatelliteNetworks) {
                    showNoNetworkDialog();
                    return;
                }

                if (mDevicePasswordLock) {
                    showDevicePasswordSwithDialog();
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

                intent = new Intent(this,InCallActivity.class);
                // Copies the history-specific fields into the bean's general operator, number,
                // name and address fields before it is sent as "contact_tag".
                mInfo.setOperator(mInfo.getHistoryCallOperator());
                mInfo.setNumber(mInfo.getHistoryNumber());
                mInfo.setName(mInfo.getHistoryName());
                mInfo.setAddress(mInfo.getHistoryCallAddress());
                intent.putExtra("contact_tag", mInfo);
                startActivity(intent);
                finish();
                break;
            case R.id.set_btn:
                // Only the number is passed, so the new contact screen starts with just that
                // field.
                intent = new Intent(this,NewContactActivity.class);
                intent.putExtra("phone_number",mInfo.getHistoryNumber());
                startActivity(intent);
                finish();
                break;
        }
    }

}
