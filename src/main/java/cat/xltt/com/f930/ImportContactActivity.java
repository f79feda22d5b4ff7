/*
 * Shows the phone's contacts as a list the user can search and select, and copies the chosen ones
 * into the app's local database. onCreate asks for READ_CONTACTS. Once the permission is held,
 * initData creates the adapter and runs LoadContactsTask in its default mode. That task reads
 * phone rows off the main thread, cleans the numbers, adds operator, location and a pinyin sort
 * key, and fills mContactsEntities. The search box, item clicks and the select-all button all act
 * on that list through the adapter. The import button runs the same task in IMPORT_CONTACT mode,
 * which inserts the selected contacts whose number is not stored yet and then finishes with result
 * code 2.
 */
package cat.xltt.com.f930;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.adapter.ContactImportAdapter;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.createTable.ContactsBeanDao;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.utils.CProgressDialogUtils;
import cat.xltt.com.f930.utils.CharacterParserUtils;
import cat.xltt.com.f930.utils.DistrictUtils;
import cat.xltt.com.f930.utils.OperatorUtils;
import cat.xltt.com.f930.utils.PhoneNumberGeoUtils;
import cat.xltt.com.f930.utils.PhoneNumberInfoUtils;
import cat.xltt.com.f930.view.CustomClearableEditText;
import cat.xltt.com.f930.view.CustomDeleteButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImportContactActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String IMPORT_DATA = "import_data";
    private ListView mListView;
    private ContactImportAdapter mContactImportAdapter;
    private CustomDeleteButton mImportBtn;
    private TextView mTitleName;
    private ImageButton mSelectBtn;
    private TextView mEmpty;
    /**
     * Full list of loaded contacts. It is refilled only in the load task's onPostExecute. The
     * search box filters from it and hands it back to the adapter when the box is cleared.
     */
    private List<ContactsBean> mContactsEntities = new ArrayList<>();
    private CustomClearableEditText cce_seach_txt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_contacts);
        initViews();
        // checkPermission only sends the request, and the answer arrives later in
        // onRequestPermissionsResult. So data is loaded here only when the permission is already
        // held; otherwise the callback loads it.
        checkPermission();
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            //有权限
            initData();
        }
    }

    /**
     * 检查权限
     */
    public void checkPermission() {
        String[] writeStorage = new String[]{Manifest.permission.READ_CONTACTS};
        // Before Android 6.0 permissions are granted at install time, so nothing is requested
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : writeStorage) {
                // The request code passed here must match the one checked in
                // onRequestPermissionsResult. The return stops after one request, because the
                // whole array is requested at once.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，申请权限
                    ActivityCompat.requestPermissions(this, writeStorage, 0x67);
                    return;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.i("DialFragment", "onRequestPermissionsResult: 系统小于android6.0");
            return;
        }
        // Only the first result is checked because only READ_CONTACTS was requested. The
        // null-adapter test keeps initData from running twice, which would build a second adapter
        // and start a second load.
        if (requestCode == 0x67) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请授权权限", Toast.LENGTH_LONG).show();
            } else if (grantResults.length > 0 && mContactImportAdapter == null) {
                initData();
            }
        }
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        mTitleName = (TextView) findViewById(R.id.title_name);
        mTitleName.setText(getString(R.string.import_contact));
        mSelectBtn = (ImageButton) findViewById(R.id.set_btn);
        mSelectBtn.setVisibility(View.VISIBLE);
        mSelectBtn.setImageResource(R.mipmap.select_no_all);
        mSelectBtn.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listView);
        cce_seach_txt = (CustomClearableEditText) findViewById(R.id.cce_seach_txt);
        mImportBtn = (CustomDeleteButton) findViewById(R.id.import_btn);
        mImportBtn.setImgResource(R.mipmap.button_del_import);
        mImportBtn.setText(getString(R.string.import_lable));
        mImportBtn.setOnClickListener(this);
        mEmpty = (TextView) findViewById(R.id.empty);
        cce_seach_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing is ignored until initData has built the adapter. An empty box restores
                // the full list, other text shows the filtered list, and the list then scrolls
                // back to the top.
                if (mContactImportAdapter == null) {
                    return;
                }
                String seach_words = cce_seach_txt.getText().toString();
                if (seach_words.length() > 0) {
                    List<ContactsBean> searchs = search(seach_words);
                    mContactImportAdapter.setData(searchs);
                } else {
                    mContactImportAdapter.setData(mContactsEntities);
                }
                mContactImportAdapter.notifyDataSetChanged();
                mListView.setSelection(0);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //加载通讯录数据
        mContactImportAdapter = new ContactImportAdapter(this);
        // The adapter has to exist before the task starts, because onPostExecute, the search
        // watcher and both click handlers all use it.
        mListView.setAdapter(mContactImportAdapter);
        mListView.setOnItemClickListener(this);
        new LoadContactsTask().execute();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // After the adapter updates its selection, the title shows the selected count and the
        // select-all icon is set from isSelectAll.
        ContactsBean contactItem = mContactImportAdapter.getItem(position);
        mContactImportAdapter.setSelectedItem(contactItem);
        int selectCount = mContactImportAdapter.getSelectedItem().size();
        mTitleName.setText(getString(R.string.select_number, selectCount));
        mSelectBtn.setImageResource(isSelectAll() ? R.mipmap.select_all : R.mipmap.select_no_all);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_btn:
                // Works as a toggle: when every item is selected it clears the selection,
                // otherwise it selects everything. The title and icon are then refreshed the same
                // way as in onItemClick.
                mContactImportAdapter.setSelectedAll(!isSelectAll());
                mTitleName.setText(getString(R.string.select_number, mContactImportAdapter.getSelectedItem().size()));
                mSelectBtn.setImageResource(isSelectAll() ? R.mipmap.select_all : R.mipmap.select_no_all);
                break;
            case R.id.import_btn:
                // With nothing selected only a toast is shown; otherwise the task starts in import
                // mode.
                if (mContactImportAdapter.getImportSelectedItem().isEmpty()) {
                    Toast.makeText(this, getString(R.string.please_select_import_contact), Toast.LENGTH_SHORT).show();
                } else {
                    //更新数据 将联系人存入数据库
                    new LoadContactsTask(LoadContactsTask.IMPORT_CONTACT).execute();
                }
                break;
        }
    }

    /**
     * 是否是全选状态
     *
     * @return
     */
    private boolean isSelectAll() {
        // Compares the selected count with the adapter's item count. With no items both are 0, so
        // this returns true.
        return mContactImportAdapter.getSelectedItem().size() == mContactImportAdapter.getCount();
    }

    /**
     * 搜索
     *
     * @param pattern
     * @return
     */
    private List<ContactsBean> search(String pattern) {
        List<ContactsBean> newValues = new ArrayList<>();
        // A pattern that starts with a digit, '/' or '+' is treated as a number search. Dashes and
        // whitespace are removed from it before matching against the stored numbers, which the
        // load task has already stripped the same way; for example "138-00 1" becomes "138001".
        // The name is still matched against the raw pattern.
        if (pattern.matches("^([0-9]|[/+]).*")) {
            String no = pattern.replaceAll("\\-|\\s", "");
            for (ContactsBean contact : mContactsEntities) {
                if (contact.getNumber() == null || contact.getName() == null) {
                    continue;
                }
                if ((contact.getNumber().contains(no) || contact.getName().contains(pattern))
                        && !newValues.contains(contact)
                        ) {
                    newValues.add(contact);
                }
            }
        } else {
            // Any other text is matched case-insensitively against the name or the sort key with
            // spaces removed. Contacts with a null name or number are skipped in both branches,
            // and the contains check keeps each contact from appearing twice.
            for (ContactsBean contact : mContactsEntities) {
                if (contact.getNumber() == null || contact.getName() == null) {
                    continue;
                }
                boolean name = contact.getName().toLowerCase(Locale.CHINESE).contains(pattern.toLowerCase(Locale.CHINESE));
                boolean pinyin = contact.getSortKey().toLowerCase(Locale.CHINESE).replace(" ", "").contains(pattern.toLowerCase(Locale.CHINESE));
                boolean contactsPinyinFRist2tMatchValue = contact.getName().toLowerCase(Locale.CHINESE).contains(pattern.toLowerCase(Locale.CHINESE));
                boolean contactsDoubleStartNamePinyinFristMatchValue = contact.getName().toLowerCase(Locale.CHINESE).contains(pattern.toLowerCase(Locale.CHINESE));
                if ((name || pinyin || contactsPinyinFRist2tMatchValue || contactsDoubleStartNamePinyinFristMatchValue)
                        && !newValues.contains(contact)
                        ) {
                    newValues.add(contact);
                }
            }
        }
        return newValues;
    }


    /**
     * Runs in one of two modes, chosen by the constructor. The no-argument constructor leaves
     * mChangeType at 0, which loads contacts; IMPORT_CONTACT writes the selection to the database.
     * A progress dialog is shown before either mode and cancelled when it finishes.
     */
    private class LoadContactsTask extends AsyncTask<String, Void, List<ContactsBean>> {

        private int mChangeType;

        public static final int IMPORT_CONTACT = 1;
        /**
         * Set when at least one selected contact's number is already in the database;
         * onPostExecute uses it to decide whether to show the import-result toast.
         */
        private boolean mIsRepeatContact = false;
        public LoadContactsTask() {
        }

        public LoadContactsTask(int changeType) {
            mChangeType = changeType;
        }

        @Override
        protected void onPreExecute() {
            CProgressDialogUtils.showProgressDialog(ImportContactActivity.this);
        }

        @Override
        protected List<ContactsBean> doInBackground(String... params) {
            // Import mode looks up each selected contact by number. Contacts already stored are
            // skipped and the rest are inserted one at a time. It returns null because
            // onPostExecute ignores the list in this mode.
            if (mChangeType == IMPORT_CONTACT) {
                //导入到本地数据库
                List<ContactsBean> importSelectedItem = mContactImportAdapter.getImportSelectedItem();
                for (int i = 0; i < importSelectedItem.size(); i++) {
                    ContactsBean bean = importSelectedItem.get(i);
                    //查询数据库 判断联系人是否存在数据库
                    List<ContactsBean> beanList = DataManager.getInstance(ImportContactActivity.this).getDaoSession().getContactsBeanDao().queryBuilder().where(ContactsBeanDao.Properties.Number.eq(bean.getNumber())).list();
                    //如果全部是重复的联系人不提示成功、只导入成功存在的联系人
                    if (!beanList.isEmpty()) {
                        mIsRepeatContact = true;
                        continue;
                    }
                    DataManager.getInstance(ImportContactActivity.this).getDaoSession().getContactsBeanDao().insert(bean);
                }
                return null;
            }
            Cursor cursor = null;
            List<ContactsBean> contactList = new ArrayList<>();
            try {
                // 获取手机联系人
                Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;//联系人的Uri
                //指定获取姓名、排序键、联系人id和号码字段
                String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER};

                String sortOrder = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY;

                // Queries phone data rows ordered by the provider's primary sort key. A contact
                // with several numbers yields several rows, so several beans can share one contact
                // id.
                cursor = getContentResolver().query(uri, projection, null, null, sortOrder);
                // 获取联系人对象
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // 去掉-和空格
                    if (number.indexOf("-") != -1) {
                        number = number.replaceAll("-", "").replaceAll(" ", "");
                    } else if (number.indexOf(" ") != -1) {
                        number = number.replaceAll(" ", "");
                    }
                    // 最终获取到的为联系人id
                    long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

                    ContactsBean contactsBean = new ContactsBean();
                    contactsBean.setId(id);
                    contactsBean.setName(name);
                    contactsBean.setNumber(number);
                    contactsBean.setCreateTime(System.currentTimeMillis());
                    contactsBean.setRemarks("");

                    //根据号码获取运营商和归属地信息
                    if (number.startsWith("0")) {
                        contactsBean.setOperator(DistrictUtils.parsOperator(ImportContactActivity.this, number));
                        contactsBean.setAddress(DistrictUtils.ofTelNumber(number));
                    } else {
                        contactsBean.setOperator(OperatorUtils.execute(ImportContactActivity.this, number));

                        PhoneNumberInfoUtils info = new PhoneNumberGeoUtils().lookup(number);
                        contactsBean.setAddress(info == null ? getString(R.string.unknown) : info.getCity());

                    }

                    //排序标签仍是根据姓名
                    contactsBean.setSortKey(CharacterParserUtils.getInstance().getSelling(name));

                    // Rows with no display name are built but not kept.
                    if (name != null) {
                        contactList.add(contactsBean);
                    }
                }

                return contactList;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Upper-cases the first character and returns it when it is A–Z, otherwise "#". For
         * example, "alice" gives "A" and "张" gives "#".
         */
        private String getSortkey(String strChar) {
            String sortString = strChar.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                return sortString;
            } else {
                return "#";
            }
        }


        @Override
        protected void onPostExecute(List<ContactsBean> list) {
            CProgressDialogUtils.cancelProgressDialog(ImportContactActivity.this);
            // In import mode the toast appears only if at least one duplicate was skipped. The
            // activity then returns result code 2 and closes.
            if (mChangeType == IMPORT_CONTACT) {
                //数据导入完成，跳到通讯录界面
                if(mIsRepeatContact) {
                    Toast.makeText(ImportContactActivity.this, ImportContactActivity.this.getString(R.string.impoer_contact_result), Toast.LENGTH_SHORT).show();
                }
                setResult(2);
                finish();
            } else {
                // In load mode the list is cleared first, so a reload replaces the old contents
                // instead of adding to them. The empty view is attached only when contacts were
                // found.
                mContactsEntities.clear();
                if (list == null || list.isEmpty()) {
                    mImportBtn.setVisibility(View.GONE);
                    mSelectBtn.setVisibility(View.INVISIBLE);
                } else {
                    mContactsEntities.addAll(list);
                    mContactImportAdapter.setData(mContactsEntities);
                    mContactImportAdapter.notifyDataSetChanged();
                    mListView.setEmptyView(mEmpty);
                    super.onPostExecute(mContactsEntities);
                }
            }
        }
    }

}
