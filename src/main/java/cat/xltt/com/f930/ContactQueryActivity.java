/*
 * Searches the stored contacts by name, spelling or number and lists the matches in pinyin order.
 * On every resume, a background task loads all contacts and turns each one into a SortModelEntity
 * with a section letter and a sort token. It then sorts them and stores them in mAllContactsList,
 * which both the text watcher and the load-completion step filter through search. Touching a
 * letter on the side bar jumps the list to the first contact in that section. Tapping an item
 * opens ContactInfoActivity with a TAG extra, which hides the call and message buttons there.
 */
package cat.xltt.com.f930;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
 * 联系人搜索界面
 */
public class ContactQueryActivity extends BaseActivity {

    private CustomClearableEditText mQueryEdit;
    private ListView mListView;
    private CustomContactListSideBar mSideBar;
    private TextView mDialog;
    private ContactsSortAdapter mContactsSortAdapter;
    private PinyinComparatorUtils mPinyinComparator;
    /**
     * The full sorted contact list, shared by the loader and search. It is cleared when a load
     * starts, so a search typed during loading finds nothing until onPostExecute refills it.
     */
    private List<SortModelEntity> mAllContactsList = new ArrayList<>();
    /**
     * Matches one or more CJK ideographs in the range U+4E00 to U+9FA5. It is used to split sort
     * keys into their Latin spelling parts.
     */
    private String chReg="[\\u4E00-\\u9FA5]+";
    private TextView mContactEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_query);
        initView();
        initData();
    }

    private void initView(){
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.contact_lable));
        mQueryEdit = (CustomClearableEditText) findViewById(R.id.contact_query_edit);
        mListView = (ListView) findViewById(R.id.contact_query_list);
        mSideBar = (CustomContactListSideBar) findViewById(R.id.sidrbar);
        mDialog = (TextView) findViewById(R.id.dialog);
        mSideBar.setTextView(mDialog);
        mContactEmpty = (TextView) findViewById(R.id.contact_empty);
    }

    private void initData(){
        mPinyinComparator = new PinyinComparatorUtils();
        mContactsSortAdapter = new ContactsSortAdapter(this);
        mContactsSortAdapter.setOnItemInfoClickListener(new ContactsSortAdapter.onItemInfoListener() {
            @Override
            public void onInfoClick(SortModelEntity entity) {
                Intent intent=new Intent(ContactQueryActivity.this,ContactInfoActivity.class);
                intent.putExtra("contact_info",entity);
                intent.putExtra("TAG","ContactQueryActivity");
                startActivity(intent);
            }
        });
        mListView.setAdapter(mContactsSortAdapter);
        mQueryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The empty-state label is hidden on every edit. afterTextChanged shows it again
                // only for a non-empty query with no match, so clearing the field always leaves it
                // hidden.
                mContactEmpty.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key=mQueryEdit.getText().toString();
                if (key.length() > 0) {
                    List<SortModelEntity> SortModelEntities = search(key);
                    mContactEmpty.setVisibility(SortModelEntities.isEmpty()?View.VISIBLE:View.GONE);
                    mContactsSortAdapter.setData(SortModelEntities);
                } else {
                    mContactsSortAdapter.setData(mAllContactsList);
                }
                mContactsSortAdapter.notifyDataSetChanged();
                // Each new query scrolls back to the top of the list.
                mListView.setSelection(0);
            }
        });
        mSideBar.setOnTouchingLetterChangedListener(new CustomContactListSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The section is looked up by the touched letter's first character. A result of -1
                // means no contact falls under that letter, and the list stays where it is.
                int position=mContactsSortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Contacts are reloaded on every resume, so changes made on the detail or edit screens
        // show up on return.
        new AsyncTaskUtils<String,Integer,List<SortModelEntity>>().setTaskListener(new AsyncTaskUtils.TaskListener() {
            @Override
            public void onPreExecute() {
                mAllContactsList.clear();
                CProgressDialogUtils.showProgressDialog(ContactQueryActivity.this);
            }

            @Override
            public Object doInBackground(Object params) {
                List<SortModelEntity> result=new ArrayList<>();
                // loadAll runs inside doInBackground, off the UI thread.
                List<ContactsBean> contactsBeen = DataManager.getInstance(ContactQueryActivity.this).getDaoSession().getContactsBeanDao().loadAll();
                    for (int i=0;i<contactsBeen.size();i++) {
                        ContactsBean contactsBean = contactsBeen.get(i);
                        String key = contactsBean.getSortKey();
                        String name = contactsBean.getName();
                        String mobile = contactsBean.getNumber();// 手机号码
                        String remarks = contactsBean.getRemarks();
                        String address = contactsBean.getAddress();
                        String operator = contactsBean.getOperator();
                        Long id = contactsBean.getId();
                        // Contacts without a number are left out of the list entirely.
                        if (!TextUtils.isEmpty(mobile)) {
                            SortModelEntity item = new SortModelEntity(name, mobile, key);
                            String sortString = null;
                            // The section letter comes from the sort key first.
                            // getSortLetterBySortKey returns null only for a null or blank key,
                            // and in that case the name is used instead.
                            sortString = getSortLetterBySortKey(key);
                            if (sortString == null) {
                                sortString = getSortLetter(name);
                            }
                            item.sortLetters = sortString;
                            // The token parser depends on the API level. Before Lollipop the sort
                            // key is split around Chinese characters; from Lollipop on it is split
                            // before capital letters and at whitespace.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                item.sortToken = parseSortKey(key);
                            } else {
                                item.sortToken = parseSortKeyLollipop(key);
                            }
                            item.setRemarks(remarks);
                            item.setId(id);
                            item.setAddress(address);
                            item.setOperator(operator);
                            result.add(item);
                        }
                    }
                Collections.sort(result, mPinyinComparator);
                return result;
            }

            @Override
            public void onProgressUpdate(int values) {

            }

            @Override
            public void onPostExecute(Object result) {
                List<SortModelEntity> sortModelEntities=(List<SortModelEntity>)result;
                mAllContactsList.clear();
                mAllContactsList.addAll(sortModelEntities);
                String key=mQueryEdit.getText().toString();
                // The current query is applied again, so text typed before the load finished still
                // filters the fresh list.
                mContactsSortAdapter.setData(key.length() > 0 ? search(key) : sortModelEntities);
                mContactsSortAdapter.notifyDataSetChanged();
                CProgressDialogUtils.cancelProgressDialog(ContactQueryActivity.this);
            }
        }).execute("");
        super.onResume();
    }

    private List<SortModelEntity> search(String key){
        List<SortModelEntity> allResult=new ArrayList<>();
        //检测是否输入数字搜索
        if(key.matches("^([0-9]|[/+]).*")){
            // Dashes and whitespace are removed only from the number comparison. For example,
            // "138-0013" is matched as "1380013", while the name comparison still uses the raw
            // key.
            String number=key.replaceAll("\\-|\\s","");//输入包含‘-’或‘ ’,则将其过滤掉
            for (SortModelEntity item:mAllContactsList) {
                // Entries missing a number or a name are skipped in both branches.
                if(item.getNumber() == null || item.getName() == null){
                    continue;
                }
                // The contains check on allResult keeps one entry per equal item, even if both the
                // number and the name match.
                if((item.getSimpleNumber().contains(number) || item.getName().contains(key)) && !allResult.contains(item)){
                    allResult.add(item);
                }
            }
        }else{
            for (SortModelEntity item:mAllContactsList){
                if(item.getNumber() == null || item.getName() == null){
                    continue;
                }
                // The text search ignores case. An item matches if its name, its sort key with
                // spaces removed, its initials or its full spelling contains the key.
                boolean nameMatch=item.getName().toLowerCase(Locale.CHINESE).contains(key.toLowerCase(Locale.CHINESE));
                boolean keyMatch=item.getSortKey() != null && item.getSortKey().toLowerCase(Locale.CHINESE).replace(" ","").contains(key.toLowerCase(Locale.CHINESE));
                boolean simpleSpellMatch=item.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(key.toLowerCase(Locale.CHINESE));
                boolean wholeSpellMatch=item.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(key.toLowerCase(Locale.CHINESE));
                if((nameMatch || keyMatch || simpleSpellMatch || wholeSpellMatch) && !allResult.contains(item)){
                    allResult.add(item);
                }
            }
        }

        return allResult;
    }

    /**
     * Spaces are removed first, then runs of Chinese characters act as separators, leaving the
     * Latin spelling parts. Each non-empty part adds its first character to simpleSpell and the
     * whole part to wholeSpell. For example, "LI 李 MING 明" becomes "LI李MING明", splits into "LI"
     * and "MING", and appends "LM" and "LIMING".
     */
    public SortTokenEntity parseSortKey(String sortKey) {
        SortTokenEntity sortTokenEntity = new SortTokenEntity();
        if (!(sortKey == null || sortKey.length() <= 0)) {
            String[] segs = sortKey.replace(" ","").split(chReg);
            for (int bl = 0, j = segs.length; bl < j; bl++) {
                if (segs[bl].length() > 0) {
                    sortTokenEntity.simpleSpell += segs[bl].charAt(0);
                    sortTokenEntity.wholeSpell += segs[bl];
                }
            }
        }
        return sortTokenEntity;
    }

    public  SortTokenEntity parseSortKeyLollipop(String sortKey) {
        SortTokenEntity sortTokenEntity = new SortTokenEntity();
        if (!(sortKey == null || sortKey.length() <= 0)) {
            // A key made entirely of Chinese characters is split into single characters by the
            // empty pattern. Any other key is split before each capital letter or at whitespace.
            // Empty segments produced next to delimiters are skipped by the length check below.
            String[] segs = sortKey.split(sortKey.matches(chReg) ? "" : "(?=[A-Z])|\\s");
            for (int bl = 0, j = segs.length; bl < j; bl++) {
                if (segs[bl].length() > 0) {
                    // The initials get the section letter of each segment's first character, so
                    // each one is an uppercase A to Z letter or "#". The full spelling gets each
                    // segment converted by getSelling.
                    sortTokenEntity.simpleSpell += getSortLetter(String.valueOf(segs[bl].charAt(0)));
                    sortTokenEntity.wholeSpell += CharacterParserUtils.getInstance().getSelling(segs[bl]);
                }
            }
        }
        return sortTokenEntity;
    }

    /**
     * Spells the text with getSelling and takes the first character in upper case. Only an A to Z
     * letter is kept; a null input, an empty spelling or any other first character gives "#".
     */
    private String getSortLetter(String sortKey) {
        if (sortKey == null) {
            return "#";
        }

        String key = CharacterParserUtils.getInstance().getSelling(sortKey);
        String sortString = key.length() > 0 ? key.substring(0, 1).toUpperCase(Locale.CHINESE) : "#";
        if (sortString.matches("[A-Z]")) {
            sortString = sortString.toUpperCase(Locale.CHINESE);
        } else {
            sortString = "#";
        }
        return sortString;
    }

    /**
     * Returns null only for a null or blank key, which tells the caller to fall back to the name.
     * A leading A to Z letter is used as it is. Before Lollipop, a leading Chinese character is
     * converted through getSortLetter. Every other case gives "#".
     */
    private String getSortLetterBySortKey(String sortKey) {
        if (sortKey == null || "".equals(sortKey.trim())) {
            return null;
        }
        String firstLetter = sortKey.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
        if (firstLetter.matches("[A-Z]")) {
            return firstLetter.toUpperCase(Locale.CHINESE);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && firstLetter.matches("^[\u4e00-\u9fff]+$")) {
            return getSortLetter(firstLetter.toUpperCase(Locale.CHINESE));
        }
        return "#";
    }
}
