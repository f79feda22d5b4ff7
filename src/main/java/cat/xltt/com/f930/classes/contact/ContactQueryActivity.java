/*
 * Lists every stored contact sorted by initial letter and filters the list as the user types.
 * onResume reloads all rows from the contact table each time the screen shows and turns each into
 * a SortModelEntity with a sort letter and a spell token. It sorts them with
 * PinyinComparatorUtils, keeps them in mAllContactsList and reapplies the current query. The
 * search box's watcher and the side letter bar both act on the adapter's data. Tapping a row opens
 * ContactInfoActivity with a "TAG" extra, so that screen hides its call and message buttons.
 */
package cat.xltt.com.f930.classes.contact;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.adapter.ContactsSortAdapter;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.entity.SortModelEntity;
import cat.xltt.com.f930.entity.SortTokenEntity;
import cat.xltt.com.f930.utils.AsyncTaskUtils;
import cat.xltt.com.f930.utils.CProgressDialogUtils;
import cat.xltt.com.f930.utils.CharacterParserUtils;
import cat.xltt.com.f930.utils.PinyinComparatorUtils;
import cat.xltt.com.f930.view.CustomClearableEditText;
import cat.xltt.com.f930.view.CustomContactListSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 联系人列表-查询界面
 */

public class ContactQueryActivity extends BaseActivity {
    private CustomClearableEditText mQueryEdit;// 我的联系人搜索
    private ListView mListView;
    private TextView mDialog;
    private CustomContactListSideBar mSideBar;
    /**
     * Full sorted list from the last load. Search results are always filtered from it, and the
     * adapter shows either this list or a filtered copy.
     */
    private List<SortModelEntity> mAllContactsList = new ArrayList<SortModelEntity>();  // 所有联系人
    private PinyinComparatorUtils mPinyinComparator; // 拼音规则
    private TextView mContactEmpty; // 联系人搜索为空显示
    /**
     * Matches one or more characters in the CJK range. parseSortKey splits on it, and
     * parseSortKeyLollipop uses it to spot a key made only of such characters.
     */
    private String chReg = "[\\u4E00-\\u9FA5]+";// 中文
    private ContactsSortAdapter mContactsSortAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_query);
        initView();
        initData();
        initStatusBar();

    }


    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.contact_lable));
        mQueryEdit = (CustomClearableEditText) findViewById(R.id.contact_query_edit);
        mListView = (ListView) findViewById(R.id.contact_query_list);
        mSideBar = (CustomContactListSideBar) findViewById(R.id.sidrbar);
        mDialog = (TextView) findViewById(R.id.dialog);
        mSideBar.setTextView(mDialog);
        mContactEmpty = (TextView) findViewById(R.id.contact_empty);

    }


    private void initData() {

        mPinyinComparator = new PinyinComparatorUtils();
        mContactsSortAdapter = new ContactsSortAdapter(this);
        mContactsSortAdapter.setOnItemInfoClickListener(new ContactsSortAdapter.onItemInfoListener() {
            @Override
            public void onInfoClick(SortModelEntity info) {
                Intent intent = new Intent(ContactQueryActivity.this, ContactInfoActivity.class);
                intent.putExtra("contact_info", info);
                // This TAG value makes ContactInfoActivity hide its call and message buttons.
                intent.putExtra("TAG", "ContactQueryActivity");
                startActivity(intent);
            }
        });
        mListView.setAdapter(mContactsSortAdapter);

        // 搜索联系人
        mQueryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The empty hint is hidden on each edit and shown again in afterTextChanged only
                // if the search finds nothing.
                mContactEmpty.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 根据输入框中的值来过滤数据并更新ListView
                String queryValue = mQueryEdit.getText().toString();
                // A non-empty query shows its matches, and clearing the box restores the full
                // list. Either way the list scrolls back to the top.
                if (queryValue.length() > 0) {
                    List<SortModelEntity> sortModelEntities = search(queryValue);
                    mContactEmpty.setVisibility(sortModelEntities.isEmpty() ? View.VISIBLE : View.GONE);
                    mContactsSortAdapter.setData(sortModelEntities);
                } else {
                    mContactsSortAdapter.setData(mAllContactsList);
                }
                mContactsSortAdapter.notifyDataSetChanged();
                mListView.setSelection(0);
            }
        });

        mSideBar.setOnTouchingLetterChangedListener(new CustomContactListSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Uses the first character of the letter the bar reports. -1 means no row falls in
                // that section, so the list does not move.
                int position = mContactsSortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
    }


    @Override
    protected void onResume() {
       // Reloading in each onResume picks up edits and deletions made in the info and edit
       // screens.
       new AsyncTaskUtils<>()
               .setTaskListener(new AsyncTaskUtils.TaskListener() {
                   @Override
                   public void onPreExecute() {
                       // Cleared before loading, so a search typed during the load finds nothing
                       // until onPostExecute refills the list.
                       mAllContactsList.clear();
                       CProgressDialogUtils.showProgressDialog(ContactQueryActivity.this);
                   }

                   @Override
                   public Object doInBackground(Object params) {
                       List<SortModelEntity> daoSessionList = new ArrayList<>();
                       List<ContactsBean> beanList = DataManager.getInstance(ContactQueryActivity.this).getDaoSession()
                               .getContactsBeanDao().loadAll();
                       for (int i = 0; i < beanList.size(); i++) {
                           ContactsBean bean = beanList.get(i);
                           String sortKey = bean.getSortKey();
                           String name = bean.getName();
                           String number = bean.getNumber();
                           String remarks = bean.getRemarks();
                           String address = bean.getAddress();
                           String operator = bean.getOperator();
                           Long id = bean.getId();
                           // Rows with no number are left out of the list entirely.
                           if (TextUtils.isEmpty(number)) {
                               continue;
                           }
                           SortModelEntity sortModel = new SortModelEntity(name,number,sortKey);
                           // The sort letter comes from the stored sort key. When that key is null
                           // or blank, the first letter of the name's spelling is used instead.
                           String sortLetter = getSortLetterBySortKey(sortKey);
                           if (sortLetter == null) {
                               sortLetter = getSortLetter(name);
                           }
                           // 数据库中如果有sortKey则使用sortKey获取SortLetter进行排序
                           sortModel.sortLetters = sortLetter;
                           // 数据库中如果有sortKey则使用sortKey获取sortToken进行查询
                           if (Build.VERSION.SDK_INT < 21) {
                               sortModel.sortToken = parseSortKey(sortKey);
                           } else {
                               sortModel.sortToken = parseSortKeyLollipop(sortKey);
                           }
                           sortModel.setRemarks(remarks);
                           sortModel.setId(id);
                           sortModel.setAddress(address);
                           sortModel.setOperator(operator);
                           daoSessionList.add(sortModel);
                       }
                       // 根据a-z进行排序源数据
                       Collections.sort(daoSessionList, mPinyinComparator);
                       return daoSessionList;
                   }

                   @Override
                   public void onPostExecute(Object o) {
                       List<SortModelEntity> daoSessionList = (List<SortModelEntity>) o;
                       mAllContactsList.clear();
                       mAllContactsList.addAll(daoSessionList);
                       String queryValue = mQueryEdit.getText().toString();
                       // Reapplies whatever is already typed, so after a reload the shown list
                       // still matches the search box.
                       mContactsSortAdapter.setData(queryValue.length() > 0 ? search(queryValue) : daoSessionList);
                       mContactsSortAdapter.notifyDataSetChanged();
                       CProgressDialogUtils.cancelProgressDialog(ContactQueryActivity.this);
                   }

                   @Override
                   public void onProgressUpdate(int value) {

                   }
               }).execute("");
        super.onResume();
    }


    /**
     * 查询联系人信息
     * @param queryValue 查询的值
     */
    private List<SortModelEntity> search(String queryValue) {
        List<SortModelEntity> searchList = new ArrayList<>();
        // Queries starting with a digit, '/' or '+' are treated as numbers. Hyphens and whitespace
        // are removed, so "138-0013 8000" becomes "13800138000", which is matched against the
        // simple number; the unchanged query is matched against the name.
        if (queryValue.matches("^([0-9]|[/+]).*")) {
            String simpleQuery = queryValue.replaceAll("\\-|\\s", "");
            for (SortModelEntity contactsBeen : mAllContactsList) {
                if (contactsBeen.getNumber() != null && contactsBeen.getName() != null) {
                    if (contactsBeen.getSimpleNumber().contains(simpleQuery)
                            || contactsBeen.getName().contains(queryValue)) {
                        // Guards against adding an entry equal to one already found; each list
                        // entry is visited once.
                        if (!searchList.contains(contactsBeen)) {
                            searchList.add(contactsBeen);
                        }
                    }
                }
            }
        } else {
            for (SortModelEntity contactsBeen : mAllContactsList) {
                if (contactsBeen.getNumber() != null && contactsBeen.getName() != null) {
                    // Text queries match case-insensitively against the name, the sort key with
                    // spaces removed, the initials and the full spelling, and any one hit is
                    // enough. For example, the query "zhangs" hits a sortKey of "ZHANG SAN"
                    // through the key.
                    boolean containsName = contactsBeen.getName().toLowerCase(Locale.CHINESE)
                            .contains(queryValue.toLowerCase(Locale.CHINESE));// 姓名
                    boolean containsSortKey = contactsBeen.getSortKey() != null && contactsBeen.getSortKey().toLowerCase(Locale.CHINESE)
                            .replace(" ", "").contains(queryValue.toLowerCase(Locale.CHINESE));// 姓名的全拼
                    // sortToken is set for every entry built in onResume.
                    boolean containsSimpleSpell = contactsBeen.sortToken.simpleSpell.toLowerCase(Locale.CHINESE)
                            .contains(queryValue.toLowerCase(Locale.CHINESE));
                    boolean containsWholeSpell = contactsBeen.sortToken.wholeSpell.toLowerCase(Locale.CHINESE)
                            .contains(queryValue.toLowerCase(Locale.CHINESE));
                    if (containsName || containsSortKey || containsSimpleSpell || containsWholeSpell) {
                        if (!searchList.contains(contactsBeen)) {
                            searchList.add(contactsBeen);
                        }
                    }
                }
            }
        }
        return searchList;
    }


    /**
     * 解析ContactsDao的sortToken字段，以sortKey中每个中文的拼音分别作为simpleSpell和wholeSpell
     */
    public SortTokenEntity parseSortKey(String sortKey) {
        SortTokenEntity token = new SortTokenEntity();
        // A null or empty key returns the token with nothing appended.
        if (sortKey != null && sortKey.length() > 0) {
            // Spaces are removed and the key is split on runs of Chinese characters, so only the
            // other pieces remain. Example: "ZHANG 张 SAN 三" becomes "ZHANG张SAN三", splits into
            // "ZHANG" and "SAN", and yields simpleSpell "ZS" and wholeSpell "ZHANGSAN".
            String[] strings = sortKey.replace(" ", "").split(chReg);
            for (String str : strings) {
                if (str.length() > 0) {
                    token.simpleSpell += str.charAt(0);
                    token.wholeSpell += str;
                }
            }
        }
        return token;
    }


    /**
     * Android 5.0 以上的解析ContactsDao的sortToken字段，以sortKey中每个中文的拼音分别作为simpleSpell和wholeSpell
     */
    public SortTokenEntity parseSortKeyLollipop(String sortKey) {
        SortTokenEntity token = new SortTokenEntity();
        if (sortKey != null && sortKey.length() > 0) {
            // A key made only of Chinese characters is split with an empty regex into single
            // characters. Any other key is split before each capital letter and at whitespace, so
            // "ZhangSan" becomes "Zhang" and "San".
            String regex = sortKey.matches(chReg) ? "" : "(?=[A-Z])|\\s";
            String[] strings = sortKey.split(regex);
            for (String str : strings) {
                // Empty pieces left by the split are skipped.
                if (str.length() > 0) {
                    // Initials come from getSortLetter, so a piece whose first character does not
                    // yield A-Z adds "#". The full spelling appends getSelling of the whole piece.
                    token.simpleSpell += getSortLetter(String.valueOf(str.charAt(0)));
                    token.wholeSpell += CharacterParserUtils.getInstance().getSelling(str);
                }
            }
        }
        return token;
    }


    /**
     * 为ListView填充类型数据
     */
    private String getSortLetter(String name) {
        // "#" is the fallback for a null name, an empty spelling and any first character outside
        // A-Z.
        String letter = "#";
        if (name == null) {
            return letter;
        }
        // 汉字转换成拼音
        String selling = CharacterParserUtils.getInstance().getSelling(name);
        // Only the first character of the converted spelling is kept and uppercased. A spelling
        // "li" gives "L", while "3d" gives "3" and then falls back to "#".
        selling = selling.length() > 0 ? selling.substring(0, 1).toUpperCase(Locale.CHINESE) : letter;
        // 正则表达式，判断首字母是否是英文字母
        if (selling.matches("[A-Z]")) {
            letter = selling.toUpperCase(Locale.CHINESE);
        }
        return letter;
    }


    private String getSortLetterBySortKey(String sortKey) {
        // Returns null to signal that there is no usable key, so the caller falls back to the
        // name.
        if (sortKey == null || "".equals(sortKey.trim())) {
            return null;
        }
        // Example: " wang wu" trims to "wang wu" and gives "W". A key starting with a character in
        // the 4e00-9fff range goes through getSortLetter, and anything else, such as "8", gives
        // "#".
        String letter = sortKey.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
        if (letter.matches("[A-Z]")) {
            letter = letter.toUpperCase(Locale.CHINESE);
        } else if (letter.matches("^[\u4e00-\u9fff]+$")) {
            letter = getSortLetter(letter.toUpperCase(Locale.CHINESE));
        } else {
            letter = "#";
        }
        return letter;
    }
}
