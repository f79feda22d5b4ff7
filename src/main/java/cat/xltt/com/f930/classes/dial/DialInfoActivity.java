/*
 * Shows the details of one call-history entry passed in the launching Intent under "dial_info",
 * and lists every logged call for that number. onCreate binds the views, then initData fills the
 * header and starts a background task. That task clears the number's unread flag and queries its
 * calls newest first, and onPostExecute hands the result to the list adapter. Each header button
 * leaves this screen after starting a call, opening a message thread, opening a contact form or
 * deleting every entry for the number. onDestroy cancels a query that is still pending.
 */
package cat.xltt.com.f930.classes.dial;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.adapter.DialInfoCallHistoryApdater;
import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.classes.contact.NewContactActivity;
import cat.xltt.com.f930.classes.mms.MmsChatListActivity;
import cat.xltt.com.f930.createTable.CallHistoryLogBeanDao;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.utils.AsyncTaskUtils;
import cat.xltt.com.f930.view.CustomDeleteButton;
import cat.xltt.com.f930.view.CustomDeleteWindow;

import java.util.List;

public class DialInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitleName, mDialNumber, mDialAddress;
    private ImageButton mPhoneBtn, mMmsBtn, mAddContact;
    private CustomDeleteButton mDelBtn;
    private ListView mListView;
    private DialInfoCallHistoryApdater mDialInfoCallHistoryApdater;
    /**
     * Entry received from the Intent; every query, delete and outgoing extra is keyed on its
     * history number.
     */
    private CallHistoryLogBean mInfo;
    /**
     * Kept so onDestroy can cancel the query if the screen closes before it finishes.
     */
    private AsyncTaskUtils mAsyncTaskUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_info);
        // initViews must run before initData, because initData writes into these views and may
        // hide mAddContact.
        initViews();
        initData();
        initStatusBar();
    }

    private void initViews() {
        mTitleName = findViewById(R.id.title_name);
        mDialNumber = findViewById(R.id.dial_number);
        mDialAddress = findViewById(R.id.dial_address);

        mPhoneBtn = findViewById(R.id.phone_btn);
        mMmsBtn = findViewById(R.id.mms_btn);
        mDelBtn = findViewById(R.id.dial_del_btn);

        mPhoneBtn.setOnClickListener(this);
        mMmsBtn.setOnClickListener(this);
        mDelBtn.setOnClickListener(this);
        mListView = findViewById(R.id.hisotry_list);
        mDialInfoCallHistoryApdater = new DialInfoCallHistoryApdater(this);
        mListView.setAdapter(mDialInfoCallHistoryApdater);
        mAddContact = findViewById(R.id.set_btn);
        // Shown by default; initData hides it again when the entry carries a name of its own.
        mAddContact.setVisibility(View.VISIBLE);
        mAddContact.setImageResource(R.mipmap.new_contact);
        mAddContact.setOnClickListener(this);
    }

    private void initData() {
        // The extra must be present: without it mInfo is null and the next line throws.
        mInfo = (CallHistoryLogBean) getIntent().getSerializableExtra("dial_info");
        String name = mInfo.getHistoryName();
        // With no stored name the number doubles as the title, e.g. name "" and number "555" gives
        // the title "555".
        name = TextUtils.isEmpty(name) ? mInfo.getHistoryNumber() : name;
        mTitleName.setText(name);
        String number = mInfo.getHistoryNumber();
        mDialNumber.setText(number);
        // An equal name and number means no saved name was found, so the add-contact button stays
        // visible; any distinct name hides it.
        if (!name.equals(number)) {
            mAddContact.setVisibility(View.INVISIBLE);
        }
        // Numbers listed in InCallActivity.EMEUGENCY_CALL_NUMBERS show a fixed emergency label
        // instead of the stored address.
        if (InCallActivity.EMEUGENCY_CALL_NUMBERS.contains(number)) {
            mDialAddress.setText(getString(R.string.emergency_call));
        } else {
            mDialAddress.setText(mInfo.getHistoryCallAddress());
        }
        Log.i("DialInfoActivity", "----通话详情--->" + mInfo.toString());
        loadAllData();
    }

    private void loadAllData() {
        mAsyncTaskUtils = new AsyncTaskUtils<>();
        mAsyncTaskUtils.setTaskListener(new AsyncTaskUtils.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public Object doInBackground(Object params) {
                CallHistoryLogBeanDao callHistoryLogBeanDao = DataManager.getInstance(DialInfoActivity.this).getDaoSession().getCallHistoryLogBeanDao();
                // Marks all of this number's entries as read before the query runs, so the
                // returned rows already carry history_unread_call = 0.
                callHistoryLogBeanDao.getDatabase().execSQL("update CALL_HISTORY_LOG_BEAN set  history_unread_call = 0 where history_number=?", new Object[]{mInfo.getHistoryNumber()});
                // Uses the same number filter as the update; orderDesc on the call date puts the
                // newest call first.
                return callHistoryLogBeanDao.queryBuilder().where(CallHistoryLogBeanDao.Properties.HistoryNumber.eq(mInfo.getHistoryNumber())).orderDesc(CallHistoryLogBeanDao.Properties.HistoryCallDate).list();
            }

            @Override
            public void onPostExecute(Object objects) {
                // The cast matches the list returned by doInBackground.
                List<CallHistoryLogBean> list = (List<CallHistoryLogBean>) objects;
                mDialInfoCallHistoryApdater.setData(list);
                mDialInfoCallHistoryApdater.notifyDataSetChanged();
            }

            @Override
            public void onProgressUpdate(int progress) {
            }
        }).execute("");
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate never reached loadAllData.
        if (mAsyncTaskUtils != null) {
            mAsyncTaskUtils.cancle();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.phone_btn:
                // Each guard shows its dialog and returns, so the first failing check wins and the
                // screen stays open.
                if(!getBaseApplication().getConnectServerState()){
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

                intent = new Intent(DialInfoActivity.this, InCallActivity.class);
                // Copies the history fields into the general operator, number, name and address
                // fields before the bean travels as "contact_tag".
                mInfo.setOperator(mInfo.getHistoryCallOperator());
                mInfo.setNumber(mInfo.getHistoryNumber());
                mInfo.setName(mInfo.getHistoryName());
                mInfo.setAddress(mInfo.getHistoryCallAddress());
                intent.putExtra("contact_tag", mInfo);
                startActivity(intent);
                // Finishing removes this detail screen from the back stack once the call screen
                // starts.
                finish();
                break;
            case R.id.mms_btn:
                if(!getBaseApplication().getConnectServerState()){
                    showNoConnectDialog();
                    return;
                }
                // Sending a message checks fewer conditions than calling: there is no
                // password-lock or version check, and the other-users check comes before the
                // network check.
                if (checkOtherUsers()) {
                    showOtherUsersDialog();
                    return;
                }
                if (!mExistenceSatelliteNetworks) {
                    showNoNetworkDialog();
                    return;
                }
                intent = new Intent(DialInfoActivity.this, MmsChatListActivity.class);
                MessageBean msgBean = new MessageBean();
                msgBean.setMessageNumber(mInfo.getHistoryNumber());
                msgBean.setMessageName(mInfo.getHistoryName());
                intent.putExtra("message", msgBean);
                startActivity(intent);
                finish();
                break;
            case R.id.dial_del_btn:
                final CustomDeleteWindow del = new CustomDeleteWindow(this);
                del.setConfirmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long start = System.currentTimeMillis();
                        // Deletes every entry for the number, not only the one that was opened; it
                        // runs on the UI thread when the dialog is confirmed, and the elapsed time
                        // is logged.
                        DataManager.getInstance(DialInfoActivity.this).getDaoSession().getDatabase().execSQL("delete from CALL_HISTORY_LOG_BEAN where history_number = ?", new Object[]{mInfo.getHistoryNumber()});
                        del.dismiss();
                        long end = System.currentTimeMillis();
                        Log.i("DialInfoActivity", "删除通话记录消耗时间：" + (end - start));
                        // Closes the screen because the rows it listed no longer exist.
                        DialInfoActivity.this.finish();
                    }
                });
                del.show(this);
                break;
            case R.id.set_btn:
                intent = new Intent(this, NewContactActivity.class);
                // Only the number is passed to the new-contact form.
                intent.putExtra("phone_number", mInfo.getHistoryNumber());
                startActivity(intent);
                finish();
                break;
        }
    }
}
