/*
 * Lists every contact stored in the app's local table, loaded off the main thread through
 * AsyncTaskUtils. Tapping a row returns that one bean under "selectContactList" with RESULT_OK and
 * closes the screen. The select-all icon and the OK button work on the adapter's selection, and OK
 * returns the selected list under the same key. The OK button starts hidden, and an empty table
 * also hides the select-all icon. onDestroy cancels the pending load.
 */
package cat.xltt.com.f930.classes.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.adapter.SelectContactAdapter;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.utils.AsyncTaskUtils;
import cat.xltt.com.f930.view.CustomDeleteButton;

import java.io.Serializable;
import java.util.List;

public class SelectContactActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView mTitleName;
    private ImageButton mSelectBtn;
    private CustomDeleteButton mOktBtn;
    private TextView mEmpty;
    private ListView mListView;

    private SelectContactAdapter mSelectContactAdapter;
    private AsyncTaskUtils mAsyncTaskUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);

        initViews();
        initData();
        initStatusBar();
    }


    private void initViews() {
        mTitleName = (TextView) findViewById(R.id.title_name);
        // Title is a fixed string rather than a string resource.
        mTitleName.setText("选择联系人");
        mSelectBtn = (ImageButton) findViewById(R.id.set_btn);
        mSelectBtn.setImageResource(R.mipmap.select_no_all);
        mSelectBtn.setOnClickListener(this);
        mEmpty = (TextView) findViewById(R.id.empty);
        mListView = (ListView) findViewById(R.id.listView);
        // The empty view is attached up front, so an empty table shows it without further calls.
        mListView.setEmptyView(mEmpty);
        mOktBtn = (CustomDeleteButton) findViewById(R.id.ok_btn);
        mOktBtn.setImgResource(R.mipmap.button_save_btn);
        mOktBtn.setText(getString(R.string.btn_sure));
        mOktBtn.setOnClickListener(this);
        mOktBtn.setVisibility(View.GONE);
    }

    private void initData() {
        mSelectContactAdapter = new SelectContactAdapter(this);
        mListView.setAdapter(mSelectContactAdapter);
        mListView.setOnItemClickListener(this);
        loadAllData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactsBean bean = mSelectContactAdapter.getItem(position);
        Intent intent = new Intent();
        // Same key as the OK button's list, so a receiver gets either a single bean or a list
        // under "selectContactList".
        intent.putExtra("selectContactList", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_btn:
                mSelectContactAdapter.setSelectedAll(!isSelectAll());
                mSelectBtn.setImageResource(isSelectAll() ? R.mipmap.select_all : R.mipmap.select_no_all);// 根据是否全选，更改UI
                break;
            case R.id.ok_btn:
                List<ContactsBean> selectList = mSelectContactAdapter.getSelectedItem();
                Intent intent = new Intent();
                // The cast is needed to pick the Serializable overload of putExtra for the list.
                intent.putExtra("selectContactList", (Serializable) selectList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 获取ListView是否选中了全部
     *
     * @return 状态值
     */
    private boolean isSelectAll() {
        // True when the selected count equals the adapter's row count, including zero of zero.
        return mSelectContactAdapter.getSelectedItem().size() == mSelectContactAdapter.getCount();
    }

    private void loadAllData() {
        mAsyncTaskUtils = new AsyncTaskUtils();
        mAsyncTaskUtils.setTaskListener(new AsyncTaskUtils.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public Object doInBackground(Object params) {
                // Every stored row is returned, with no filtering.
                return DataManager.getInstance(SelectContactActivity.this)
                        .getDaoSession().getContactsBeanDao().loadAll();
            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onPostExecute(Object t) {
                List<ContactsBean> list = (List<ContactsBean>) t;
                // An empty table hides both buttons and leaves the adapter without data, so the
                // empty view shows.
                if (list.isEmpty()) {
                    mOktBtn.setVisibility(View.GONE);
                    mSelectBtn.setVisibility(View.INVISIBLE);
                } else {
                    mSelectContactAdapter.setData(list);
                    mSelectContactAdapter.notifyDataSetChanged();
                }
            }
        }).execute("");
    }

    @Override
    protected void onDestroy() {
        if (mAsyncTaskUtils != null) {
            // Null until loadAllData runs; asks the helper to cancel the load before the activity
            // goes away.
            mAsyncTaskUtils.cancle();
        }
        super.onDestroy();
    }
}
