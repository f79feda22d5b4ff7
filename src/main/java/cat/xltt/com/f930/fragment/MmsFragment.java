/*
 * Shows the message conversation list: one row per phone number, holding that number's latest
 * message and the matching contact name, with a search box that filters the rows and a selection
 * mode for deleting whole conversations. loadAllData does the database work on a background task
 * and fills both mAllMmsArray, the full list, and the adapter; search always filters mAllMmsArray,
 * so a cleared search restores every row. Long-press enters selection mode through
 * confirmCheckedMode, and cancelCheckedMode leaves it. The refreshListView flag stops onResume
 * from reloading while the delete popup is open.
 */
package cat.xltt.com.f930.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cat.xltt.com.f930.BaseFragment;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.adapter.MmsAdapter;
import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.classes.home.MainActivity;
import cat.xltt.com.f930.classes.mms.MmsChatListActivity;
import cat.xltt.com.f930.createTable.ContactsBeanDao;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.createTable.MessageBeanDao;
import cat.xltt.com.f930.utils.AsyncTaskUtils;
import cat.xltt.com.f930.utils.CProgressDialogUtils;
import cat.xltt.com.f930.view.CustomClearableEditText;
import cat.xltt.com.f930.view.CustomDeleteButton;
import cat.xltt.com.f930.view.CustomDeleteWindow;

import com.cylavik.socket.client.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class MmsFragment extends BaseFragment implements View.OnClickListener
{
    private ListView mListView;
    private CustomClearableEditText mSeacgEdt;
    private MmsAdapter mMmsAdapter;
    /**
     * Full, unfiltered result of the last load. Search builds new lists from it and never changes
     * it, so an empty search box can show all rows again.
     */
    private List<MessageBean> mAllMmsArray = new ArrayList<>();

    private AsyncTaskUtils mAsyncTaskUtils;

    private ImageButton mBack, mSelectBtn;
    private TextView mTitle;

    private CustomDeleteButton mDelBtn;


    private View mNewBtn;

    private TextView mMessageEmpty;

    /**
     * Read in onResume and written from the delete popup callbacks; while it is false, a resume
     * does not reload the list.
     */
    private volatile boolean refreshListView = true;

    @Override
    protected int setView() {
        return R.layout.mms_fragment;
    }

    @Override
    protected void init(View view) {
        mListView = (ListView)view.findViewById(R.id.mms_listView);
        mSeacgEdt = (CustomClearableEditText) view.findViewById(R.id.seach_txt);
        mMmsAdapter = new MmsAdapter(getActivity());
        mListView.setAdapter(mMmsAdapter);

        mBack = (ImageButton) view.findViewById(R.id.mms_left_btn);
        mTitle = (TextView) view.findViewById(R.id.mms_title);
        mSelectBtn= (ImageButton) view.findViewById(R.id.mms_right_btn);
        mBack.setVisibility(View.GONE);
        mTitle.setText(getString(R.string.mms_lable));
        mSelectBtn.setVisibility(View.GONE);
        mBack.setOnClickListener(this);
        mSelectBtn.setOnClickListener(this);

        mDelBtn = (CustomDeleteButton)view.findViewById(R.id.mms_del_btn);
        mDelBtn.setOnClickListener(this);

        mNewBtn = view.findViewById(R.id.mms_new);
        mNewBtn.setOnClickListener(this);

        mMessageEmpty = (TextView) view.findViewById(R.id.message_empty);

    }

    /**
     * For each storage permission not yet granted, asks for the whole array under request code
     * 104, which onRequestPermissionsResult matches.
     */
    public void initPermission(){
        String permissions[] = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //检测权限有没有授权
            for(String permission : permissions){
                int flag = ContextCompat.checkSelfPermission(getContext(),permission);
                if(flag != PackageManager.PERMISSION_GRANTED){
                    try{
                        //没有授权，弹出对话框
                        ActivityCompat.requestPermissions(getActivity(), permissions, 104);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            //这里只是针对6.0以上才申请权限
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            Log.i("DialFragment", "onRequestPermissionsResult: 系统小于android6.0");
        }else {
            if(requestCode == 104) {
                if(grantResults.length ==0) {
                    Log.i("DialFragment", "onRequestPermissionsResult: 无法授权");
                    return;
                }
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE because of the
                // order of the requested array.
                if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(getContext(), "请授权权限", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap passes the row to the adapter's selection and refreshes
                // the header. Otherwise it opens the chat screen with this conversation's bean.
                MessageBean messageBean = (MessageBean)mMmsAdapter.getItem(position);
                if(mMmsAdapter.getCheckedStateChanged()){
                    mMmsAdapter.setSelectedItem(messageBean);
                    confirmCheckedMode();
                }else{
                    Intent intent = new Intent(getActivity(), MmsChatListActivity.class);
                    intent.putExtra("message", messageBean);
                    startActivity(intent);
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                MessageBean messageBean = (MessageBean)mMmsAdapter.getItem(position);
                mMmsAdapter.setCheckedStateChanged(true);
                mMmsAdapter.setSelectedItem(messageBean);
                confirmCheckedMode();
                // Returning true consumes the long press, so the plain click handler does not also
                // run for the same touch.
                return true;
            }
        });

        mSeacgEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Hides the empty label before every edit. Only a non-empty search that finds
                // nothing shows it again.
                mMessageEmpty.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text is matched as a case-sensitive substring against name, number and content
                // by search(). For example, "138" matches a row whose number is 13800001111.
                String name = mSeacgEdt.getText().toString();
                if(name.length() > 0){
                    List<MessageBean> list = search(mAllMmsArray, name);
                    mMessageEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    mMmsAdapter.setData(list);
                }else{
                    // Empty text gives the adapter the full list back; the empty label stays
                    // hidden from beforeTextChanged.
                    mMmsAdapter.setData(mAllMmsArray);
                }
                mMmsAdapter.notifyDataSetChanged();
                // Scrolls back to the first row so the new result is not shown from an old scroll
                // position.
                mListView.setSelection(0);
            }
        });
    }

    /**
     * Leaves selection mode first, so stale selections do not point at rows that the reload
     * replaces.
     */
    public void refreshData(){
        if(mMmsAdapter.getCheckedStateChanged()){
            cancelCheckedMode();
        }
        loadAllData(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the text runs afterTextChanged, which resets the adapter to the full list
        // before any reload.
        String content = mSeacgEdt.getText().toString();
        if(!TextUtils.isEmpty(content)){
            mSeacgEdt.setText("");
        }
        if(refreshListView){
            loadAllData(null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment while selecting only ends selection mode. Any other change,
        // including hiding outside selection mode, reloads the list.
        if(hidden && mMmsAdapter.getCheckedStateChanged()){
            cancelCheckedMode();
        }else{
            loadAllData(null);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * A null list means a plain reload. A non-null list first deletes every message of each listed
     * number, then reloads. The progress dialog and badge update happen only in the delete case.
     */
    private void loadAllData(final List<MessageBean> deleteMessageList){
        mAsyncTaskUtils = new AsyncTaskUtils();
        mAsyncTaskUtils.setTaskListener(new AsyncTaskUtils.TaskListener() {

            private boolean mDelUnreadMessage;
            private int mUnreadMessageCount; //原来的未读消息数量
            private MainActivity mMainActivity;

            @Override
            public void onPreExecute() {
                mDelUnreadMessage = false;
                mMainActivity = (MainActivity)getActivity();
                if(deleteMessageList != null) CProgressDialogUtils.showProgressDialog(getActivity());
            }

            @Override
            public Object doInBackground(Object message) {
                if(deleteMessageList != null){
                    Database db = DataManager.getInstance(getActivity()).getDaoSession().getDatabase();
                    for(int i = 0; i < deleteMessageList.size(); i++){
                        MessageBean messageBean = deleteMessageList.get(i);
                        // A read state of 0 counts as unread. One unread row in the deleted set is
                        // enough to trigger the badge update after the task ends.
                        if(messageBean.getMessageReadState() == 0){
                            mDelUnreadMessage = true;
                        }
                        db.execSQL("delete from MESSAGE_BEAN where message_number = ?", new Object[]{messageBean.getMessageNumber()});
                    }

                }

                // The count is read from MainActivity after the delete, on the background thread,
                // and shown in onPostExecute.
                if(deleteMessageList != null && mDelUnreadMessage) mUnreadMessageCount = mMainActivity.getUnreadMessgeCount();

                List<MessageBean> allMmsArray = new ArrayList<>();
                StringBuffer sql = new StringBuffer();
                sql.append("select");
                sql.append(" a._id,");
                sql.append(" a.message_number,");
                sql.append(" a.message_content,");
                // Groups rows by number and keeps the newest time. With a single max() aggregate,
                // SQLite takes the other bare columns from the row holding that maximum, so
                // content, type and read state belong to the latest message.
                sql.append(" max(a.message_time) as MESSAGE_TIME,");
                sql.append(" a.message_type,");
                sql.append(" a.message_read_state,");
                sql.append(" b.name");
                // A left join keeps numbers with no contact, whose name column is then null.
                sql.append(" from MESSAGE_BEAN a").append(" left join CONTACTS_BEAN b on a.message_number = b.number");
                sql.append(" group by a.message_number");
                sql.append(" order by message_time desc");

                Database database = DataManager.getInstance(getActivity()).getDaoSession().getDatabase();
                Cursor c = database.rawQuery(sql.toString(), null);
                while (c.moveToNext() ){
                    MessageBean messageBean = new MessageBean();
                    messageBean.setId(c.getLong(c.getColumnIndex(MessageBeanDao.Properties.Id.columnName)));
                    messageBean.setMessageNumber(c.getString(c.getColumnIndex(MessageBeanDao.Properties.MessageNumber.columnName)));
                    messageBean.setMessageContent(c.getString(c.getColumnIndex(MessageBeanDao.Properties.MessageContent.columnName)));
                    messageBean.setMessageTime(c.getLong(c.getColumnIndex(MessageBeanDao.Properties.MessageTime.columnName)));
                    messageBean.setMessageType(c.getInt(c.getColumnIndex(MessageBeanDao.Properties.MessageType.columnName)));
                    messageBean.setMessageReadState(c.getInt(c.getColumnIndex(MessageBeanDao.Properties.MessageReadState.columnName)));
                    String name = c.getString(c.getColumnIndex(ContactsBeanDao.Properties.Name.columnName));
                    // A number flagged by FileUtils.isMessyCode gets the data-lost label as its
                    // name, and search() will then match against that label.
                    if(FileUtils.isMessyCode(c.getString(c.getColumnIndex(MessageBeanDao.Properties.MessageNumber.columnName)))){
                        messageBean.setName(getString(R.string.mms_data_lost_error));
                    }else{
                        messageBean.setName(name);
                    }

                    // The display name falls back to the number when no contact name was joined,
                    // so every row has something to show.
                    if(TextUtils.isEmpty(name)){
                        name = messageBean.getMessageNumber();
                    }
                    messageBean.setMessageName(name);
                    allMmsArray.add(messageBean);
                }

                c.close();

                return allMmsArray;
            }

            @Override
            public void onPostExecute(Object message) {

                // Closes the dialog opened in onPreExecute, which was shown only for deletions.
                if(deleteMessageList != null) CProgressDialogUtils.cancelProgressDialog(getActivity());
                if(deleteMessageList != null && mDelUnreadMessage) mMainActivity.showMessageBadgeView(3, mUnreadMessageCount);

                List<MessageBean> messageArray = (List<MessageBean>) message;
                // Only hides the empty label; an empty result does not show it here.
                if(!messageArray.isEmpty()){
                    mMessageEmpty.setVisibility(View.GONE);
                }

                // Refills the shared list in place, because the search watcher keeps filtering
                // this same object.
                mAllMmsArray.clear();
                mAllMmsArray.addAll(messageArray);
                mMmsAdapter.setData(messageArray);
                // After a reload the old selection no longer matches the rows, so selection mode
                // is ended. In that branch this method does not call notifyDataSetChanged itself.
                if(mMmsAdapter.getCheckedStateChanged()){
                    cancelCheckedMode();
                }else{
                    mMmsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgressUpdate(int value) {

            }
        });
        mAsyncTaskUtils.execute("");
    }


    @Override
    public void onClick(View view ) {
        switch (view.getId()){
            case R.id.mms_right_btn:
                //全选，全不选
                int count = mMmsAdapter.getSelectedItem().size();
                // Selects all unless every row is already selected, in which case everything is
                // cleared. For example, 3 of 5 selected gives setSelectedAll(true), and 5 of 5
                // gives false.
                mMmsAdapter.setSelectedAll(count != mMmsAdapter.getCount());
                confirmCheckedMode();
                break;
            case R.id.mms_left_btn:
                //左边的返回键
                cancelCheckedMode();
                break;

            case R.id.mms_del_btn:
                final List<MessageBean> messageList = mMmsAdapter.getSelectedItem();
                // With nothing selected, a toast is shown and no popup opens.
                if(messageList.isEmpty()){
                    Toast.makeText(getActivity(), getString(R.string.please_select_delete_item), Toast.LENGTH_SHORT).show();
                    return;
                }

                final CustomDeleteWindow del = new CustomDeleteWindow(getActivity());
                del.setConfirmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list passed on was taken from the adapter before this call.
                        cancelCheckedMode();
                        synchronized (this) {
                            refreshListView = true;
                        }
                        // Deletes the chosen conversations and reloads in one background task; the
                        // flag set just above lets later resumes reload again.
                        loadAllData(messageList);
                        del.dismiss();
                    }
                });
                // However the popup closes, onResume reloads again.
                del.setOnDismissListener(() -> refreshListView = true);
                del.show(getActivity());
                //防止弹出框出现的时候，界面再次刷新消息记录
                synchronized (this){
                    // While the delete dialog is open, onResume skips reloading.
                    refreshListView = false;
                }

                break;

            case R.id.mms_new:
                MainActivity mainActivity = (MainActivity) getActivity();
                // A new conversation needs the server connection. Without it, MainActivity shows
                // its no-connection dialog and nothing opens.
                if(!mainActivity.getBaseApplication().getConnectServerState()){
                    mainActivity.showNoConnectDialog();
                    return;
                }
                // Opens the chat screen with no message extra, unlike a row tap.
                Intent intent = new Intent(getActivity(), MmsChatListActivity.class);
                startActivity(intent);

                break;
        }
    }

    public void confirmCheckedMode(){
        int count = mMmsAdapter.getSelectedItem().size();
        // The header icon shows the all-selected state only when the selected count equals the
        // adapter's row count.
        mSelectBtn.setImageResource(count == mMmsAdapter.getCount() ? R.mipmap.select_all : R.mipmap.select_no_all);
        mBack.setVisibility(View.VISIBLE);
        mSelectBtn.setVisibility(View.VISIBLE);
        mDelBtn.setVisibility(View.VISIBLE);
        mNewBtn.setVisibility(View.GONE);
        // Stays false for as long as selection mode is shown; cancelCheckedMode sets it back to
        // true.
        mAllowExitApp = false;
    }


    public void cancelCheckedMode(){
        // Clears the mode flag and every selection before restoring the normal header, so the next
        // tap opens a chat again.
        mMmsAdapter.setCheckedStateChanged(false);
        mMmsAdapter.setSelectedAll(false);
        mBack.setVisibility(View.GONE);
        mSelectBtn.setVisibility(View.GONE);
        mDelBtn.setVisibility(View.GONE);
        mNewBtn.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.mms_lable));
        mAllowExitApp = true;
    }

    /**
     * 搜索
     */
    private List<MessageBean> search(List<MessageBean> array, String text){
        // Each row is added at most once, because each match jumps to the next row with continue.
        List<MessageBean> searchArray = new ArrayList<>();
        for(MessageBean ob : array){
            String name = ob.getName();
            String number = ob.getMessageNumber();
            // Rows with no name are matched on number only; named rows are matched on name or
            // number.
            if(TextUtils.isEmpty(name)){
                if(number.indexOf(text) != -1){
                    searchArray.add(ob);
                    continue;
                }
            }else if(name.indexOf(text) != -1 || number.indexOf(text) != -1){
                searchArray.add(ob);
                continue;
            }

            // Message content is checked only when name and number did not match, and empty
            // content is skipped.
            String content = ob.getMessageContent();
            if(TextUtils.isEmpty(content)){
                continue;
            }
            if(content.indexOf(text) != -1){
                searchArray.add(ob);
            }
        }
        return searchArray;
    }
}
