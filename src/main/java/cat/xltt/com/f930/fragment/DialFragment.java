/*
 * Runs the dialing screen: a call-history list read from the local greenDAO database and an
 * on-demand keypad (CustomDialView) that filters the list and places calls. Each keystroke calls
 * loadAllData with the typed text, which in the background clears the unread flags, optionally
 * deletes rows, runs a left join of history against contacts, and hands the list to DialAdapter.
 * Calls from the keypad or from a history row must first pass the MainActivity gate checks, then
 * go through call(), which opens InCallActivity. A long press puts the list into a checked mode,
 * where confirmCheckedMode and cancelCheckedMode swap the title-bar buttons and the deletions run
 * through loadAllData.
 */
package cat.xltt.com.f930.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.BaseFragment;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.adapter.DialAdapter;
import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.classes.contact.NewContactActivity;
import cat.xltt.com.f930.classes.dial.DialInfoActivity;
import cat.xltt.com.f930.classes.dial.InCallActivity;
import cat.xltt.com.f930.classes.home.MainActivity;
import cat.xltt.com.f930.createTable.CallHistoryLogBeanDao;
import cat.xltt.com.f930.createTable.ContactsBeanDao;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.utils.AsyncTaskUtils;
import cat.xltt.com.f930.utils.CProgressDialogUtils;
import cat.xltt.com.f930.utils.DistrictUtils;
import cat.xltt.com.f930.utils.OperatorUtils;
import cat.xltt.com.f930.utils.PhoneNumberGeoUtils;
import cat.xltt.com.f930.utils.PhoneNumberInfoUtils;
import cat.xltt.com.f930.view.CustomDeleteButton;
import cat.xltt.com.f930.view.CustomDeleteWindow;
import cat.xltt.com.f930.view.CustomDialView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * 拨号界面
 */
public class DialFragment extends BaseFragment implements DialAdapter.onItemInfoListener, View.OnClickListener {

    /**
     * Intent extra keys: CONTACT_TAG and HISTORY_CALL_DATE are filled by call() for
     * InCallActivity, and DIAL_INFO carries the bean to DialInfoActivity.
     */
    public static final String CONTACT_TAG = "contact_tag";
    public static final String DIAL_INFO = "dial_info";
    public static final String HISTORY_CALL_DATE = "HISTORY_CALL_DATE";
    private ListView mListView;
    private DialAdapter mDialAdapter;
    private LinearLayout mDialViewLayout;
    private CustomDialView mCustomDialView;
    private ImageView mDialSwith;
    private ImageButton mBack, mSelectBtn;
    private TextView mTitle;
    private CustomDeleteButton mDelBtn;
    private MainActivity mMainActivity;
    /**
     * Last number that passed the keypad checks and was dialed; an empty string means none yet. A
     * call press on an empty keypad uses it to refill the input.
     */
    private String mLastNumber = "";
    /**
     * A new instance replaces this one on every load, so the field only holds the most recent
     * task.
     */
    private AsyncTaskUtils mAsyncTaskUtils;
    /**
     * Set false while the delete confirmation window is open and true again once deletion is
     * confirmed.
     */
    private volatile boolean refreshListView = true;


    /**
     * 初始化控件
     */
    @Override
    protected void init(View v) {
        // The keypad is not part of this container's layout; onClick adds it and it is removed
        // elsewhere. Its child count is how the code tells whether the keypad is open.
        mDialViewLayout = v.findViewById(R.id.dialView_layout);
        mListView = v.findViewById(R.id.dial_listView);
        mDialAdapter = new DialAdapter(getActivity());
        mDialAdapter.setOnItemInfoClickListener(this);
        mListView.setAdapter(mDialAdapter);
        mDialSwith = v.findViewById(R.id.dial_swith);
        mDialSwith.setOnClickListener(this);
        mBack = v.findViewById(R.id.dial_left_btn);
        mTitle = v.findViewById(R.id.dial_title);
        mSelectBtn = v.findViewById(R.id.dial_right_btn);
        // Back and select-all stay hidden until confirmMode shows them for multi-select.
        mBack.setVisibility(View.GONE);
        mTitle.setText(getString(R.string.dial_lable));
        mSelectBtn.setVisibility(View.GONE);
        mBack.setOnClickListener(this);
        mSelectBtn.setOnClickListener(this);
        mDelBtn = v.findViewById(R.id.dial_del_btn);
        mDelBtn.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The host is assumed to be MainActivity; onPostExecute keeps this reference to update the
        // dial badge.
        mMainActivity = ((MainActivity) getActivity());
        // The keypad view is created once and reused; dial_swith attaches it to mDialViewLayout
        // and onHidenDial or cancelCheckedMode detach it.
        mCustomDialView = new CustomDialView(getActivity());
        mCustomDialView.setDialViewListener(new CustomDialView.DialViewListener() {
            @Override
            public void inputChange() {
                // Each input change reloads the list with the typed text as a substring filter;
                // empty text makes loadAllData skip the where clause and list everything.
                String content = mCustomDialView.getNumber();
                loadAllData(null, content);
            }

            @Override
            public void onCall() {
                // Gates run in this order: server connection, other users, version, satellite
                // network, device password lock. The first one that fails shows its dialog and
                // ends the call attempt.
                final MainActivity activity = ((MainActivity) getActivity());
                if (!activity.getBaseApplication().getConnectServerState()) {
                    activity.showNoConnectDialog();
                    return;
                }
                if (activity.checkOtherUsers()) {
                    activity.showOtherUsersDialog();
                    return;
                }
                if (activity.isCatVersionLow()) {
                    activity.showCatVersionLowDialog();
                    return;
                }
                Log.i("mExistenceSatelliteNetworks", "onCall: " + MainActivity.mExistenceSatelliteNetworks);
                if (!MainActivity.mExistenceSatelliteNetworks) {
                    activity.showNoNetworkDialog();
                    return;
                }
                if (MainActivity.mDevicePasswordLock) {
                    activity.showDevicePasswordSwithDialog();
                    return;
                }
                String number = mCustomDialView.getNumber();
                // A call press with empty input never dials directly. With no earlier number it
                // shows a toast; otherwise it refills the input with mLastNumber, so a second
                // press dials it.
                if (TextUtils.isEmpty(number)) {
                    if (TextUtils.isEmpty(mLastNumber)) {
                        Toast.makeText(getActivity(), getString(R.string.please_input_phone_number), Toast.LENGTH_SHORT).show();
                    } else {
                        mCustomDialView.setDialViewInput(mLastNumber);
                    }
                } else {
                    // A number with '*' or '#' is rejected unless it also contains a comma: "*123"
                    // shows the invalid-number dialog, while "123,*4" is dialed.
                    if ((number.contains(getString(R.string.dialpad_star)) || number.contains(getString(R.string.dialpad_pound))) && !number.contains(getString(R.string.dialpad_comma))) {
                        activity.showInvalidNumDialog();
                    } else {
                        mLastNumber = number;
                        ContactsBean contact;
                        // An exact number match in the contacts table; if several contacts share
                        // the number, the first row returned is used.
                        List<ContactsBean> mContactsBeanList = DataManager.getInstance(getActivity()).getDaoSession().getContactsBeanDao().queryBuilder().where(ContactsBeanDao.Properties.Number.eq(number)).list();
                        if (mContactsBeanList.isEmpty()) {
                            // A number with no contact gets a fresh CallHistoryLogBean with the
                            // number also used as its display name, plus looked-up location and
                            // operator.
                            contact = new CallHistoryLogBean();
                            contact.setNumber(number);
                            contact.setName(number);
                            // Numbers with a leading 0 take their area and operator from
                            // DistrictUtils. Other numbers use a PhoneNumberGeoUtils lookup, and a
                            // null result gives the "unknown" string as the address.
                            if (number.startsWith("0")) {
                                contact.setAddress(DistrictUtils.ofTelNumber(number));
                                contact.setOperator(DistrictUtils.parsOperator(getActivity(), number));
                            } else {
                                PhoneNumberInfoUtils phoneNumberInfoUtils = new PhoneNumberGeoUtils().lookup(number);
                                contact.setAddress(phoneNumberInfoUtils == null ? getActivity().getString(R.string.unknown) : phoneNumberInfoUtils.getCity());
                                contact.setOperator(OperatorUtils.execute(getActivity(), number));
                            }
                        } else {
                            contact = mContactsBeanList.get(0);
                        }
                        call(contact);
                    }
                }
            }

            @Override
            public void onNewContacts() {
                // Opens the new-contact screen with the current keypad text in the "phone_number"
                // extra, which may be empty.
                Intent intent = new Intent(getActivity(), NewContactActivity.class);
                intent.putExtra("phone_number", mCustomDialView.getNumber());
                startActivity(intent);
            }

            @Override
            public void onHidenDial() {
                // Closing the keypad means detaching it from the container, the same test
                // dial_swith and cancelCheckedMode rely on.
                if (mDialViewLayout.getChildCount() > 0) {
                    mDialViewLayout.removeAllViews();
                }
            }

            @Override
            public void onLongEvent(String number) {
                // A long key press appends the string the keypad reports for it to the current
                // input.
                mCustomDialView.appendNumber(number);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In checked mode a tap hands the item to setSelectedItem and refreshes the
                // select-all icon instead of dialing.
                CallHistoryLogBean item = (CallHistoryLogBean) mDialAdapter.getItem(position);
                if (mDialAdapter.getCheckedStateChanged()) {
                    mDialAdapter.setSelectedItem(item);
                    confirmCheckedMode();
                } else {
                    final MainActivity activity = ((MainActivity) getActivity());
                    if (!activity.getBaseApplication().getConnectServerState()) {
                        activity.showNoConnectDialog();
                        return;
                    }
                    Log.i("mExistenceSatelliteNetworks", "onItemClick: " + MainActivity.mExistenceSatelliteNetworks);
                    if (!MainActivity.mExistenceSatelliteNetworks) {
                        activity.showNoNetworkDialog();
                        return;
                    }
                    if (MainActivity.mDevicePasswordLock) {
                        activity.showDevicePasswordSwithDialog();
                        return;
                    }
                    if (activity.checkOtherUsers()) {
                        activity.showOtherUsersDialog();
                        return;
                    }
                    if (activity.isCatVersionLow()) {
                        activity.showCatVersionLowDialog();
                        return;
                    }
                    // 上次通话结束后 5 秒内不允许再次拨打
                    long lastCallEndTime = activity.getBaseApplication().getLastCallEndTime();
                    long currentTimeMillis = System.currentTimeMillis();
                    long timeDifference = currentTimeMillis - lastCallEndTime;
                    if (timeDifference < 5000) {
                        activity.showNoCallPhoneDialog();
                    } else {
                        String historyNumber = item.getHistoryNumber();
                        if ((historyNumber.contains(getString(R.string.dialpad_star)) || historyNumber.contains(getString(R.string.dialpad_pound))) && !historyNumber.contains(getString(R.string.dialpad_comma))) {
                            activity.showInvalidNumDialog();
                        } else {
                            // Copies the history-specific fields into the generic number, name,
                            // address and operator fields, the same fields the keypad path sets
                            // before call().
                            item.setOperator(item.getHistoryCallOperator());
                            item.setNumber(item.getHistoryNumber());
                            item.setName(item.getHistoryName());
                            item.setAddress(item.getHistoryCallAddress());
                            call(item);
                        }
                    }
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press always enters checked mode with the pressed item selected.
                // Returning true consumes the event, so no item click follows.
                ContactsBean item = (ContactsBean) mDialAdapter.getItem(position);
                mDialAdapter.setCheckedStateChanged(true);
                mDialAdapter.setSelectedItem(item);
                confirmCheckedMode();
                return true;
            }
        });
    }

    private void call(ContactsBean contacts) {
        // Clears the keypad before leaving; the keypad path has already stored the number in
        // mLastNumber for a later redial.
        mCustomDialView.cleanDialViewInput();
        Intent intent = new Intent(getActivity(), InCallActivity.class);
        intent.putExtra(CONTACT_TAG, contacts);
        // The launch time in milliseconds goes along as the call's date.
        intent.putExtra(HISTORY_CALL_DATE, System.currentTimeMillis());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the full, unfiltered history without a progress dialog.
        loadAllData(null, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment while in checked mode leaves that mode. Any other change, including
        // becoming visible, reloads the unfiltered list.
        if (hidden && mDialAdapter.getCheckedStateChanged()) {
            cancelCheckedMode();
        } else {
            loadAllData(null, null);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Public hook for other components to reload the unfiltered list.
     */
    public void refreshData() {
        loadAllData(null, null);
    }

    /**
     * A non-null delete list turns on the progress dialog and the deletions. A non-empty parameter
     * filters history numbers by substring. Both may be null, which gives a plain full reload.
     */
    private void loadAllData(final List<CallHistoryLogBean> deleteCallHistoryLogBeanList, final String parameter) {
        mAsyncTaskUtils = new AsyncTaskUtils();
        mAsyncTaskUtils.setTaskListener(new AsyncTaskUtils.TaskListener() {
            @Override
            public void onPreExecute() {
                if (deleteCallHistoryLogBeanList != null) {
                    CProgressDialogUtils.showProgressDialog(getActivity());
                }
            }

            @Override
            public Object doInBackground(Object o) {
                Database db = DataManager.getInstance(getActivity()).getDaoSession().getDatabase();
                // Every load marks all history rows as read, filtered searches included;
                // onPostExecute then updates the badge to match.
                String clearUnreadCall = "update CALL_HISTORY_LOG_BEAN set  history_unread_call = 0";
                db.execSQL(clearUnreadCall);
                if (deleteCallHistoryLogBeanList != null) {
                    for (int i = 0; i < deleteCallHistoryLogBeanList.size(); i++) {
                        // Deletes by number, not by row id, so picking one entry removes every
                        // history row with that number. For example, selecting one call to 555
                        // removes all calls to 555.
                        String deleteSql = "delete from CALL_HISTORY_LOG_BEAN where history_number = ?";
                        db.execSQL(deleteSql, new Object[]{deleteCallHistoryLogBeanList.get(i).getHistoryNumber()});
                    }
                }

                StringBuffer sb = new StringBuffer();
                sb.append("select");
                sb.append(" a._id,");
                sb.append(" a.history_number,");
                sb.append(" a.history_call_date,");
                sb.append(" a.history_call_address,");
                sb.append(" a.history_call_operator,");
                sb.append(" a.history_call_duration,");
                sb.append(" a.history_call_type,");
                sb.append(" a.group_id,");
                sb.append(" b.name");
                // The left join keeps history rows that have no contact (name is then null). A
                // number shared by several contacts yields one row per contact.
                sb.append(" from CALL_HISTORY_LOG_BEAN a left join CONTACTS_BEAN b on a.history_number = b.number");
                String[] selectionArgs = null;
                if (!TextUtils.isEmpty(parameter)) {
                    // The filter is bound as a parameter with wildcards on both sides, so "12"
                    // matches "3124".
                    sb.append(" where a.history_number like ?");
                    selectionArgs = new String[]{"%" + parameter + "%"};
                }
                // Newest calls come first, which is the order the adapter shows.
                sb.append(" order by a.history_call_date desc");

                Cursor cursor = db.rawQuery(sb.toString(), selectionArgs);
                List<CallHistoryLogBean> callHistoryLogBeanList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    CallHistoryLogBean callHistoryLogBean = new CallHistoryLogBean();
                    // Columns are found by the DAO property column names, which match the selected
                    // a.* columns and b.name.
                    callHistoryLogBean.setId(cursor.getLong(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.Id.columnName)));
                    callHistoryLogBean.setHistoryNumber(cursor.getString(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.HistoryNumber.columnName)));
                    callHistoryLogBean.setHistoryCallDate(cursor.getLong(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.HistoryCallDate.columnName)));
                    callHistoryLogBean.setHistoryCallAddress(cursor.getString(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.HistoryCallAddress.columnName)));
                    callHistoryLogBean.setHistoryCallOperator(cursor.getString(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.HistoryCallOperator.columnName)));
                    callHistoryLogBean.setHistoryCallDuration(cursor.getString(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.HistoryCallDuration.columnName)));
                    callHistoryLogBean.setHistoryCallType(cursor.getInt(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.HistoryCallType.columnName)));
                    callHistoryLogBean.setGroupId(cursor.getLong(cursor.getColumnIndex(CallHistoryLogBeanDao.Properties.GroupId.columnName)));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsBeanDao.Properties.Name.columnName));
                    // A call with no matching contact shows its number as the name.
                    if (TextUtils.isEmpty(name)) {
                        name = callHistoryLogBean.getHistoryNumber();
                    }
                    callHistoryLogBean.setHistoryName(name);
                    callHistoryLogBeanList.add(callHistoryLogBean);
                }
                // The cursor is closed only after every row has been copied into beans.
                cursor.close();
                return callHistoryLogBeanList;
            }

            @Override
            public void onPostExecute(Object o) {
                if (deleteCallHistoryLogBeanList != null) {
                    CProgressDialogUtils.cancelProgressDialog(getActivity());
                }
                // The new list replaces the adapter data. In checked mode the reload also exits
                // that mode through cancelCheckedMode; otherwise the adapter is just notified.
                mDialAdapter.setData((List<CallHistoryLogBean>) o);
                if (mDialAdapter.getCheckedStateChanged()) {
                    cancelCheckedMode();
                } else {
                    mDialAdapter.notifyDataSetChanged();
                }
                // Runs after every load, matching the unread reset done in doInBackground.
                mMainActivity.showDialBadgeView(1, 0);
            }

            @Override
            public void onProgressUpdate(int values) {

            }
        }).execute("");
    }

    /**
     * 拨号历史详情
     */
    @Override
    public void onInfoClick(final CallHistoryLogBean info) {
        // Sends the tapped history bean to the detail screen.
        Intent intent = new Intent(getActivity(), DialInfoActivity.class);
        intent.putExtra(DIAL_INFO, info);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dial_swith:
                // The keypad is attached only when the container is empty; adding a view that
                // already has a parent throws.
                if (mDialViewLayout.getChildCount() == 0) {
                    mDialViewLayout.addView(mCustomDialView);
                }
                break;
            case R.id.dial_left_btn:
                cancelCheckedMode();
                break;
            case R.id.dial_right_btn:
                // Select-all toggles: when every item is selected it clears the selection,
                // otherwise it selects all. Example: with 3 of 5 selected, a tap selects all 5.
                mDialAdapter.setSelectedAll(!(mDialAdapter.getSelectedItem().size() == mDialAdapter.getCount()));
                confirmCheckedMode();
                break;
            case R.id.dial_del_btn:
                // Captured here so the confirm listener below deletes exactly this selection.
                final List<CallHistoryLogBean> historyLogBeansList = mDialAdapter.getSelectedItem();
                if (historyLogBeansList.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.please_select_delete_item), Toast.LENGTH_SHORT).show();
                } else {
                    final CustomDeleteWindow del = new CustomDeleteWindow(getActivity());
                    del.setConfirmOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming leaves checked mode, then deletes the selected numbers
                            // and reloads with a progress dialog before closing the window.
                            cancelCheckedMode();
                            synchronized (this) {
                                refreshListView = true;
                            }                           loadAllData(historyLogBeansList, null);
                            del.dismiss();
                        }
                    });
                    del.show(getActivity());
                    synchronized (this) {
                        refreshListView = false;
                    }
                }
                break;
        }
    }

    private void confirmCheckedMode() {
        // The select-all icon reflects whether the selection covers every row in the adapter.
        int index = mDialAdapter.getSelectedItem().size() == mDialAdapter.getCount() ? R.mipmap.select_all : R.mipmap.select_no_all;
        mSelectBtn.setImageResource(index);
        mBack.setVisibility(View.VISIBLE);
        mSelectBtn.setVisibility(View.VISIBLE);
        mDialSwith.setVisibility(View.GONE);
        mDelBtn.setVisibility(View.VISIBLE);
        mDialViewLayout.setVisibility(View.GONE);
        // Cleared while items are being selected and set back to true by cancelCheckedMode.
        mAllowExitApp = false;
    }

    public void cancelCheckedMode() {
        // While the keypad is attached, a call only detaches it; a second call is needed to reset
        // the selection and the title bar.
        if (mDialViewLayout.getChildCount() > 0) {
            mDialViewLayout.removeAllViews();
        } else {
            mDialAdapter.setCheckedStateChanged(false);
            mDialAdapter.setSelectedAll(false);
            mBack.setVisibility(View.GONE);
            mSelectBtn.setVisibility(View.GONE);
            mDelBtn.setVisibility(View.GONE);
            mDialSwith.setVisibility(View.VISIBLE);
            mDialViewLayout.setVisibility(View.VISIBLE);
            mTitle.setText(getString(R.string.dial_lable));
            mAllowExitApp = true;
        }
    }

    /**
     * Fragment布局
     *
     * @return fragment布局
     */
    @Override
    protected int setView() {
        // Layout inflated by BaseFragment before init runs.
        return R.layout.dial_fragment;
    }

}
