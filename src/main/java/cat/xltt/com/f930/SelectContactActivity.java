/*
 * Lists stored contacts so the caller can pick them. Contacts load on a background task through
 * AsyncTaskUtils and fill the adapter; the task is cancelled in onDestroy. Tapping a row returns
 * that single ContactsBean under "selectContactList" with RESULT_OK. The confirm button returns
 * the adapter's selected list under the same key, so the caller has to handle both a single bean
 * and a list. The title shows how many items are selected.
 */
package cat.xltt.com.f930;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.adapter.SelectContactAdapter;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.utils.AsyncTaskUtils;
import cat.xltt.com.f930.view.CustomDeleteButton;

import java.io.Serializable;
import java.util.List;

/**
 * 选择联系人
 */
public class SelectContactActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView mListView;
    private TextView mEmpty;
    private SelectContactAdapter mSelectContactAdapter;
    private ImageButton mSelectBtn;
    private CustomDeleteButton mOktBtn;
    private TextView mTitleName;
    private AsyncTaskUtils mAsyncTaskUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        initViews();
        initData();
    }

    private void initViews() {
        mTitleName = (TextView) findViewById(R.id.title_name);
        // The title format takes the selected count, starting at 0.
        mTitleName.setText(getString(R.string.select_number, 0));
        mSelectBtn = (ImageButton) findViewById(R.id.set_btn);
        mSelectBtn.setImageResource(R.mipmap.select_no_all);
        mSelectBtn.setOnClickListener(this);
        mEmpty = (TextView) findViewById(R.id.empty);
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setEmptyView(mEmpty);
        mOktBtn = (CustomDeleteButton) findViewById(R.id.ok_btn);
        mOktBtn.setImgResource(R.mipmap.button_save_btn);
        mOktBtn.setText(getString(R.string.btn_sure));
        mOktBtn.setOnClickListener(this);
        // The confirm button starts hidden.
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
        ContactsBean contactsBean = mSelectContactAdapter.getItem(position);
        Intent intent = new Intent();
        // A single bean goes under the same key the confirm button uses for a list.
        intent.putExtra("selectContactList", contactsBean);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_btn:
                // Toggles: if every item is selected it clears them, otherwise it selects all.
                // With 3 contacts and 1 selected, all 3 become selected and the title shows 3.
                mSelectContactAdapter.setSelectedAll(!isSelectAll());
                mTitleName.setText(getString(R.string.select_number, mSelectContactAdapter.getSelectedItem().size()));
                mSelectBtn.setImageResource(isSelectAll() ? R.mipmap.select_all :R.mipmap.select_no_all);
                break;
            case R.id.ok_btn:
                List<ContactsBean> mList = mSelectContactAdapter.getSelectedItem();
                Intent intent = new Intent();
                // The selected list is passed as one Serializable extra.
                intent.putExtra("selectContactList", (Serializable) mList);
                setResult(Activity.RESULT_OK, intent);
                this.finish();
                break;
        }
    }

    /**
     * Also true for an empty list, since 0 equals 0.
     */
    private boolean isSelectAll() {
        return mSelectContactAdapter.getSelectedItem().size() == mSelectContactAdapter.getCount();
    }

    private void loadAllData() {
        mAsyncTaskUtils = new AsyncTaskUtils<>();
        mAsyncTaskUtils.setTaskListener(new AsyncTaskUtils.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public Object doInBackground(Object object) {
                // Runs off the main thread and loads every stored contact.
                List<ContactsBean> loadAll = DataManager.getInstance(SelectContactActivity.this)
                        .getDaoSession()
                        .getContactsBeanDao()
                        .loadAll();

                return loadAll;
            }

            @Override
            public void onPostExecute(Object object) {
                List<ContactsBean> loadAll = (List<ContactsBean>) object;
                // An empty result hides both buttons and leaves the adapter unset, so the list
                // shows the empty view set in initViews.
                if (loadAll.isEmpty()) {
                    mOktBtn.setVisibility(View.GONE);
                    mSelectBtn.setVisibility(View.INVISIBLE);
                } else {
                    mSelectContactAdapter.setData(loadAll);
                    mSelectContactAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgressUpdate(int page) {

            }
        }).execute("");
    }

    @Override
    protected void onDestroy() {
        if (mAsyncTaskUtils != null){
            // Null when loadAllData never ran; otherwise the load task is cancelled before the
            // screen is torn down.
            mAsyncTaskUtils.cancle();
        }
        super.onDestroy();
    }
}
