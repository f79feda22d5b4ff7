/*
 * Loads the phone's contacts on a background task and lists them for picking, then copies the
 * picked ones into the app's own contacts table. Loading only starts in onCreate when
 * READ_CONTACTS is already granted; otherwise the adapter stays null, and the search box and
 * buttons do nothing. Typing filters the full list held in mContactsEntities through search and
 * hands the result to the adapter. The import button runs LoadContactsTask again in import mode.
 * That mode skips numbers already stored, shows a notice if any were skipped, and finishes with
 * result 2.
 */
package cat.xltt.com.f930.classes.contact;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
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

    private TextView mTitleName;
    private ImageButton mSelectBtn;
    private CustomClearableEditText cce_seach_txt;
    private CustomDeleteButton mImportBtn;
    private TextView mEmpty;
    private ListView mListView;
    private ContactImportAdapter mContactImportAdapter;
    /**
     * Full list from the last load; search reads it and never changes it, and an empty search box
     * hands this same list back to the adapter.
     */
    private List<ContactsBean> mContactsEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_contacts);

        initViews();
        initStatusBar();

        // Without the permission initData never runs, so mContactImportAdapter stays null and the
        // null checks in the text watcher and onClick turn them into no-ops.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            initData();
        }
    }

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
            public void afterTextChanged(Editable editable) {
                String phoneNumber = cce_seach_txt.getText().toString();
                // Null until initData runs, which happens only when the permission is held.
                if (mContactImportAdapter == null) {
                    return;
                }
                if (phoneNumber.length() > 0) {
                    List<ContactsBean> searchData = search(phoneNumber);
                    mContactImportAdapter.setData(searchData);
                } else {
                    mContactImportAdapter.setData(mContactsEntities);
                }
                mContactImportAdapter.notifyDataSetChanged();
                // Scrolls back to the first row so the filtered results are not shown from an old
                // scroll offset.
                mListView.setSelection(0);
            }
        });
    }

    private void initData() {
        mContactImportAdapter = new ContactImportAdapter(this);
        mListView.setAdapter(mContactImportAdapter);
        mListView.setOnItemClickListener(this);
        // The no-argument constructor leaves mChangeType at 0, so this run loads device contacts
        // rather than importing.
        new LoadContactsTask().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactsBean contactsEntity = mContactImportAdapter.getItem(position);
        mContactImportAdapter.setSelectedItem(contactsEntity);
        mContactImportAdapter.getSelectedItem().size();

        // 根据是否全选，更改UI
        mSelectBtn.setImageResource(isSelectAll() ? R.mipmap.select_all : R.mipmap.select_no_all);
    }


    @Override
    public void onClick(View v) {
        if (mContactImportAdapter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.set_btn:
                // Flips the selection as a whole: if every row is selected all are cleared,
                // otherwise all are selected.
                mContactImportAdapter.setSelectedAll(!isSelectAll());
                mSelectBtn.setImageResource(isSelectAll() ? R.mipmap.select_all : R.mipmap.select_no_all);// 根据是否全选，更改UI
                break;
            case R.id.import_btn:
                // Import only starts when the adapter reports at least one picked contact;
                // otherwise a toast asks for a choice.
                if (mContactImportAdapter.getImportSelectedItem().isEmpty()) {
                    Toast.makeText(this, getString(R.string.please_select_import_contact), Toast.LENGTH_SHORT).show();
                } else {
                    new LoadContactsTask(LoadContactsTask.IMPORT_CONTACT).execute();
                }
                break;
        }
    }

    /**
     * 获取ListView是否选中了全部
     *
     * @return 状态值
     */
    private boolean isSelectAll() {
        // Compares the selected count with the adapter's row count, so an empty list with nothing
        // selected also counts as all selected.
        return mContactImportAdapter.getSelectedItem().size() == mContactImportAdapter.getCount();
    }

    /**
     * Input starting with a digit, '/' or '+' is a number search. Hyphens and whitespace are
     * removed before matching, so "138-0013" looks for "1380013", and the name is matched
     * case-sensitively against the raw text. Other input matches the name, the space-free sort
     * key or its initials, ignoring case. Entries lacking a name or number are never returned,
     * and equal beans are added once.
     */
    private List<ContactsBean> search(String str) {
        List<ContactsBean> filterDateList = new ArrayList<>();
        if (str.matches("^([0-9]|[/+]).*")) {
            String number = str.replaceAll("\\-|\\s", "");
            for (ContactsBean bean : mContactsEntities) {
                if (bean.getNumber() != null && bean.getName() != null) {
                    if (bean.getNumber().contains(number) || bean.getName().contains(str)) {
                        if (!filterDateList.contains(bean)) {
                            filterDateList.add(bean);
                        }
                    }
                }
            }
        } else {
            for (ContactsBean callRecords : mContactsEntities) {
                if (callRecords.getNumber() != null && callRecords.getName() != null) {
                    boolean nameMatch = callRecords.getName().
                            toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE));
                    boolean sortKeyMatch = callRecords.getSortKey().
                            toLowerCase(Locale.CHINESE).replace(" ", "").contains(str.toLowerCase(Locale.CHINESE));
                    // The initials are the capitals the sort key gives each syllable: "ZhangSan" gives "zs".
                    boolean nameMatch2 = callRecords.getSortKey().replaceAll("[^A-Z]", "").
                            toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE));
                    boolean nameMatch3 = callRecords.getName().
                            toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE));
                    if (nameMatch || sortKeyMatch || nameMatch2 || nameMatch3) {
                        if (!filterDateList.contains(callRecords)) {
                            filterDateList.add(callRecords);
                        }
                    }
                }
            }
        }
        return filterDateList;
    }

    /**
     * Runs in one of two modes picked by the constructor: mode 0 queries the device contacts and
     * fills the list, and IMPORT_CONTACT writes the picked beans to the local table. A progress
     * dialog covers both, opened in onPreExecute and closed in onPostExecute.
     */
    private class LoadContactsTask extends AsyncTask<String, Void, List<ContactsBean>> {

        /**
         * Stays 0 for the load mode unless the one-argument constructor sets it.
         */
        private int mChangeType;
        public static final int IMPORT_CONTACT = 1;

        /**
         * Set in doInBackground when a picked number is already stored, and read in onPostExecute
         * to show the duplicate notice.
         */
        private boolean mIsRepeatContact = false;

        public LoadContactsTask() {
        }

        public LoadContactsTask(int change) {
            mChangeType = change;
        }


        @Override
        protected void onPreExecute() {
            CProgressDialogUtils.showProgressDialog(ImportContactActivity.this);
        }

        @Override
        protected List<ContactsBean> doInBackground(String... strings) {
            if (mChangeType == IMPORT_CONTACT) {
                // Each bean is looked up by exact number before insert, and inserts happen one at
                // a time. If two picked rows share "13800138000", the first is inserted and the
                // second then finds it and raises the flag.
                List<ContactsBean> data = mContactImportAdapter.getImportSelectedItem();
                for (int i = 0; i < data.size(); i++) {
                    ContactsBean bean = data.get(i);
                    List<ContactsBean> isRepeat = DataManager.getInstance(ImportContactActivity.this)
                            .getDaoSession().getContactsBeanDao().queryBuilder()
                            .where(ContactsBeanDao.Properties.Number.eq(bean.getNumber())).list();
                    if (!isRepeat.isEmpty()) {
                        mIsRepeatContact = true;
                    } else {
                        DataManager.getInstance(ImportContactActivity.this).getDaoSession().getContactsBeanDao().insert(bean);
                    }
                }
                // Import mode produces no list; onPostExecute ignores the argument in this mode.
                return null;
            } else {
                Cursor phoneCursor = null;
                try {
                    List<ContactsBean> contactsBeen = new ArrayList<>();
                    //得到ContentResolver对象
                    ContentResolver cr = getContentResolver();
                    Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                    // One row comes back per phone number, ordered by the provider's sort_key
                    // column, so a contact with two numbers gives two beans.
                    phoneCursor = cr.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            "sort_key", ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, "sort_key");
                    // A null cursor throws here, and the catch below then turns the load into a
                    // null result.
                    while (phoneCursor.moveToNext()) {
                        //取得联系人名字
                        int nameFieldColumnIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        String name = phoneCursor.getString(nameFieldColumnIndex);
                        //取得电话号码
                        int numberFieldColumnIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String number = phoneCursor.getString(numberFieldColumnIndex);
                        // Hyphens and spaces are both removed, so "138-0013 8000" becomes "13800138000".
                        if (number.indexOf("-") != -1) {
                            number = number.replaceAll("-", "");
                        }
                        if (number.indexOf(" ") != -1) {
                            number = number.replaceAll(" ", "");
                        }

                        // The id stays null: the local table gives each imported row its own.
                        ContactsBean contactsEntity = new ContactsBean();
                        contactsEntity.setName(name);
                        contactsEntity.setNumber(number);
                        contactsEntity.setCreateTime(System.currentTimeMillis());
                        contactsEntity.setRemarks("");

                        // A leading 0 sends the number through the landline district lookup. Other
                        // numbers use the operator helper and the geo lookup, and a null lookup
                        // becomes the "unknown" string.
                        if (number.startsWith("0")) {
                            contactsEntity.setOperator(DistrictUtils.parsOperator(ImportContactActivity.this, number));
                            contactsEntity.setAddress(DistrictUtils.ofTelNumber(number));
                        } else {
                            contactsEntity.setOperator(OperatorUtils.execute(ImportContactActivity.this, number));
                            PhoneNumberInfoUtils info = new PhoneNumberGeoUtils().lookup(number);
                            String addr = info == null ? getString(R.string.unknown) : info.getCity();
                            contactsEntity.setAddress(addr);
                        }
                        //插入sorty_key
                        contactsEntity.setSortKey(CharacterParserUtils.getInstance().getSelling(name));

                        // A row with a null name is built but not added.
                        if (name != null) {
                            contactsBeen.add(contactsEntity);
                        }
                    }
                    // The finally block closes the cursor whether this returns or an exception
                    // falls through to the null return.
                    return contactsBeen;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (phoneCursor != null) {
                        phoneCursor.close();
                    }
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<ContactsBean> contactsEntities) {
            CProgressDialogUtils.cancelProgressDialog(ImportContactActivity.this);

            if (mChangeType == IMPORT_CONTACT) {
                // Import mode finishes with result 2 whether or not any contact was skipped; the
                // toast only reports skips.
                if (mIsRepeatContact) {
                    Toast.makeText(ImportContactActivity.this, getString(R.string.impoer_contact_result), Toast.LENGTH_SHORT).show();
                }
                ImportContactActivity.this.setResult(2);
                ImportContactActivity.this.finish();
            } else {
                // Cleared before the refill so a reload doesn't append onto the previous list.
                mContactsEntities.clear();
                // A failed or empty load hides the import button and the select-all icon, leaving
                // nothing to act on.
                if (contactsEntities == null || contactsEntities.isEmpty()) {
                    mImportBtn.setVisibility(View.GONE);
                    mSelectBtn.setVisibility(View.INVISIBLE);
                } else {
                    mContactsEntities.addAll(contactsEntities);

                    mContactImportAdapter.setData(mContactsEntities);
                    mContactImportAdapter.notifyDataSetChanged();
                    mListView.setEmptyView(mEmpty);
                    super.onPostExecute(mContactsEntities);
                }
            }
        }

        // 获取首字母
        private String getSortkey(String sortKeyString) {
            //获取sort_key的首个字符
            String sortKey = sortKeyString.substring(0, 1).toUpperCase();
            // Returns the upper-cased first character when it is A–Z and "#" otherwise: "zhang"
            // gives "Z" and "3rd" gives "#". An empty string throws in substring.
            if (sortKey.matches("[A-Z]")) {
                return sortKey;
            }
            return "#";
        }
    }
}
