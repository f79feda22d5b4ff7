/*
 * Shows the locally stored contacts as a list sorted by pinyin, with a letter side bar, a search
 * box and a multi-select mode for deleting. loadAllData runs on a background task: it deletes any
 * contacts passed to it from the CONTACTS_BEAN table, reads all rows, builds SortModelEntity items
 * with a sort letter and a spelling token, and sorts them. On completion it replaces
 * mAllContactsList and the adapter data. Search filters mAllContactsList in memory. A long press
 * enters checked mode, where taps select items and the set button selects or clears all.
 * cancelCheckedMode restores the normal buttons, and a tap outside checked mode starts a call
 * after several state checks.
 */
package cat.xltt.com.f930.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.BaseFragment;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.adapter.ContactsSortAdapter;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.classes.contact.ContactInfoActivity;
import cat.xltt.com.f930.classes.contact.ImportContactActivity;
import cat.xltt.com.f930.classes.contact.NewContactActivity;
import cat.xltt.com.f930.classes.dial.InCallActivity;
import cat.xltt.com.f930.classes.home.MainActivity;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.entity.SortModelEntity;
import cat.xltt.com.f930.entity.SortTokenEntity;
import cat.xltt.com.f930.utils.AsyncTaskUtils;
import cat.xltt.com.f930.utils.CProgressDialogUtils;
import cat.xltt.com.f930.utils.CharacterParserUtils;
import cat.xltt.com.f930.utils.PinyinComparatorUtils;
import cat.xltt.com.f930.view.CustomClearableEditText;
import cat.xltt.com.f930.view.CustomContactListSideBar;
import cat.xltt.com.f930.view.CustomDeleteButton;
import cat.xltt.com.f930.view.CustomDeleteWindow;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.database.Database;

public class ContactsFragment extends BaseFragment implements View.OnClickListener, ContactsSortAdapter.onItemInfoListener {

    private CustomContactListSideBar mSideBar;
    private TextView mDialog;
    private CustomClearableEditText mSeacgEdt;
    private ContactsSortAdapter mContactsSortAdapter;
    private ListView mListView;
    /**
     * Full sorted list from the last load. Search results are filtered from it, and an empty
     * keyword restores it. Only onPostExecute in loadAllData refills it.
     */
    private List<SortModelEntity> mAllContactsList = new ArrayList<>();
    private PinyinComparatorUtils mPinyinComparator;
    /**
     * Request codes for the activities started with startActivityForResult below.
     */
    public static final int CONTACT_NEW_TAG = 1;
    public static final int CONTACT_IMPORT_TAG = 2;
    public static final int CONTACT_DELETE_TAG = 3;
    public static final int CONTACT_UPDATE_TAG = 4;
    private TextView mTitle;
    private ImageButton mSet, mBack;
    private ImageButton mNewContact;
    private CustomDeleteButton mDel;
    public static final String CONTACT_INFO = "contact_info";
    private TextView mContactEmpty;
    private AsyncTaskUtils mAsyncTaskUtils;
    private volatile boolean refreshListView = true;
    /**
     * Matches one or more characters in the basic CJK ideograph range. Both parse methods use it
     * to split or test sortKeys.
     */
    private String chReg = "[\\u4E00-\\u9FA5]+";

    /**
     * Binds views and click listeners only; the adapter and the other listeners are set in
     * initData. The back button starts invisible and appears only in checked mode.
     */
    @Override
    protected void init(View contentView) {
        mTitle = (TextView) contentView.findViewById(R.id.title_name);
        mTitle.setText(R.string.contact_lable);
        mBack = (ImageButton) contentView.findViewById(R.id.contact_back_btn);
        mBack.setVisibility(View.INVISIBLE);
        mBack.setOnClickListener(this);
        mSet = (ImageButton) contentView.findViewById(R.id.set_btn);
        mSet.setVisibility(View.VISIBLE);
        mSet.setOnClickListener(this);
        mDel = (CustomDeleteButton) contentView.findViewById(R.id.contact_del_btn);
        mDel.setOnClickListener(this);
        mSideBar = (CustomContactListSideBar) contentView.findViewById(R.id.sidrbar);
        mDialog = (TextView) contentView.findViewById(R.id.dialog);
        mSideBar.setTextView(mDialog);
        mSeacgEdt = (CustomClearableEditText) contentView.findViewById(R.id.seach_txt);
        mListView = (ListView) contentView.findViewById(R.id.lv_contacts);
        mNewContact = (ImageButton) contentView.findViewById(R.id.new_contact_btn);
        mNewContact.setOnClickListener(this);
        mContactEmpty = (TextView) contentView.findViewById(R.id.contact_empty);
    }

    /**
     * Creates the comparator and the adapter before the listeners below, because each of those
     * listeners reads mContactsSortAdapter.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mPinyinComparator = new PinyinComparatorUtils();
        mContactsSortAdapter = new ContactsSortAdapter(getActivity());
        mContactsSortAdapter.setOnItemInfoClickListener(this);
        mListView.setAdapter(mContactsSortAdapter);

        mSeacgEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Hides the empty message on every edit. afterTextChanged shows it again only for
                // a non-empty keyword that matches nothing.
                mContactEmpty.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty keyword shows the filtered list, and an empty one shows the full
                // list again. Either way the list is scrolled to the top.
                String keyword = mSeacgEdt.getText().toString();
                if (keyword.length() > 0) {
                    List<SortModelEntity> fileteredList = search(keyword);
                    if (fileteredList.isEmpty()) {
                        mContactEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mContactEmpty.setVisibility(View.GONE);
                    }
                    mContactsSortAdapter.setData(fileteredList);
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
                // A position of -1 is skipped, so a letter with no matching position leaves the
                // list where it is.
                int position = mContactsSortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //在多删除模式下
                SortModelEntity contact = (SortModelEntity) mContactsSortAdapter.getData().get(position);
                // The position indexes the adapter's current data, which may be the filtered
                // search list. In checked mode a tap passes the item to setSelectedItem and
                // refreshes the select-all icon. Otherwise the checks below run in order, and the
                // first one that fails shows its dialog and returns without placing a call.
                if (mContactsSortAdapter.getCheckedStateChanged()) {
                    mContactsSortAdapter.setSelectedItem(contact);
                    confirmCheckedMode();
                } else {
                    //呼叫
                    MainActivity mainActivity = ((MainActivity) getActivity());
                    //连接Server端
                    if (!mainActivity.getBaseApplication().getConnectServerState()){
                        mainActivity.showNoConnectDialog();
                        return;
                    }
                    //网络
                    if (!MainActivity.mExistenceSatelliteNetworks){
                        mainActivity.showNoNetworkDialog();
                        return;
                    }
                    //设备密码
                    if (MainActivity.mDevicePasswordLock){
                        mainActivity.showDevicePasswordSwithDialog();
                        return;
                    }
                    //是否有其他用户在通话
                    if (mainActivity.checkOtherUsers()){
                        mainActivity.showOtherUsersDialog();
                        return;
                    }
                    //是否使用低版本功能
                    if (mainActivity.isCatVersionLow()){
                        mainActivity.showCatVersionLowDialog();
                        return;
                    }

                    // The tapped contact is passed to InCallActivity under the contact_tag extra.
                    Intent intent = new Intent(getActivity(), InCallActivity.class);
                    intent.putExtra("contact_tag", contact);
                    startActivity(intent);
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press always enters checked mode with the pressed item selected, then
                // updates the icons to match.
                SortModelEntity contact = (SortModelEntity) mContactsSortAdapter.getItem(position);
                mContactsSortAdapter.setSelectedItem(contact);
                mContactsSortAdapter.setCheckedStateChanged(true);
                mContactsSortAdapter.notifyDataSetChanged();
                confirmCheckedMode();
                return true;
            }
        });
    }

    /**
     * Clearing a non-empty search triggers afterTextChanged, which puts back the full list. The
     * reload then replaces that list with fresh data from the database.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mSeacgEdt.getText().toString())) {
            mSeacgEdt.setText("");
        }
        loadAllData(null);
    }

    /**
     * Being hidden while in checked mode only leaves that mode. Every other case reloads the list,
     * including being hidden outside checked mode.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden && mContactsSortAdapter.getCheckedStateChanged()) {
            cancelCheckedMode();
        } else {
            loadAllData(null);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * If READ_CONTACTS is not yet granted, a rationale dialog is shown first and the request runs
     * only after its button is pressed. Otherwise the request runs at once.
     */
    private void notifyUserNeedPermission(){
        if (!XXPermissions.isGranted(getActivity(), "android.permission.READ_CONTACTS")){
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null){
                mainActivity.showPermissionRationaleDialog(getString(R.string.permission_usage), getString(R.string.permission_contact_usage_detail),
                        dialog -> {
                            importContats();
                            dialog.dismiss();
                        });
            }
        }else {
            importContats();
        }
    }

    /**
     * The same set button imports in normal mode and selects all in checked mode, so both actions
     * pass through this permission request. A partial grant shows a toast and does nothing else. A
     * permanent denial opens the permission settings screen.
     */
    private void importContats() {
        XXPermissions.with(getActivity()).permission("android.permission.READ_CONTACTS").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    Toast.makeText(getActivity(), "请授予权限", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    if (mContactsSortAdapter.getCheckedStateChanged()) {
                        selectAllContacts();
                    } else {
                        Intent intent = new Intent(getActivity(), ImportContactActivity.class);
                        startActivityForResult(intent, CONTACT_IMPORT_TAG);
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAgainAsk) {
                if (doNotAgainAsk) {
                    XXPermissions.startPermissionActivity(getActivity());
                    Toast.makeText(getActivity(), "请打开读取联系人权限", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected int setView() {
        return R.layout.contacts_fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.set_btn:
                notifyUserNeedPermission();
                break;
            case R.id.new_contact_btn:
                // After the new-contact screen returns, onResume reloads the list.
                Intent intent = new Intent(getActivity(), NewContactActivity.class);
                startActivityForResult(intent, CONTACT_NEW_TAG);
                synchronized (this) {
                    refreshListView = true;
                }
                break;
            case R.id.contact_back_btn:
                cancelCheckedMode();
                break;
            case R.id.contact_del_btn:
                // Takes the adapter's selected list. If nothing is selected, a toast is shown and
                // no confirmation window opens.
                final List<SortModelEntity> contactList = mContactsSortAdapter.getSelectedItem();
                if (contactList.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.please_select_delete_item), Toast.LENGTH_SHORT).show();
                    return;
                }
                final CustomDeleteWindow del = new CustomDeleteWindow(getActivity());
                del.setConfirmOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // On confirm, checked mode is left and the window is closed before
                        // loadAllData deletes the chosen rows and reloads.
                        cancelCheckedMode();
                        del.dismiss();
                        synchronized (this) {
                            refreshListView = true;
                        }

                        // Passing the list makes loadAllData show a progress dialog and delete
                        // each item by id before reloading.
                        loadAllData(contactList);
                    }
                });
                del.show(getActivity());
                synchronized (this) {
                    refreshListView = false;
                }
                break;
        }
    }

    /**
     * 查看联系人具体信息
     * @param contact
     */
    @Override
    public void onInfoClick(SortModelEntity contact) {
        // Opens the detail screen with CONTACT_DELETE_TAG as the request code.
        Intent intent = new Intent(getActivity(), ContactInfoActivity.class);
        intent.putExtra(CONTACT_INFO, contact);
        startActivityForResult(intent, CONTACT_DELETE_TAG);
    }

    /**
     * 通过sortkey的首字母来赋值sortletter
     *
     * @param sortKey
     * @return
     */
    private String getSortLetterBySortKey(String sortKey) {
        if (sortKey == null || "".equals(sortKey.trim())) {
            return null;
        }
        // Returns null for a null or blank key, so the caller falls back to the name. A leading
        // Latin letter is uppercased, for example "zhang san" gives "Z". A leading ideograph is
        // converted through pinyin. Anything else, such as "3abc", gives "#".
        String sortLetter = sortKey.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
        if (sortLetter.matches("[A-Z]")) {
            sortLetter = sortLetter.toUpperCase(Locale.CHINESE);
        } else if(sortLetter.matches("^[\u4e00-\u9fff]+$")){
            //如果是汉字需要转换成汉语拼音
            sortLetter = getSortLetter(sortLetter.toUpperCase(Locale.CHINESE));
        } else {
            sortLetter = "#";
        }
        return sortLetter;
    }


    /**
     * 获取sortKey的首个拼音
     *
     * @param name
     * @return
     */
    private String getSortLetter(String name) {
        if (name == null) {
            return "#";
        }
        String sortLetter = null;
        // A null or empty name gives "#". Otherwise the result is the first character of the
        // name's pinyin, uppercased, and "#" if that is not A-Z.
        String pinyin = CharacterParserUtils.getInstance().getSelling(name);
        sortLetter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase(Locale.CHINESE) : "#";
        if (sortLetter.matches("[A-Z]")) {
            sortLetter = sortLetter.toUpperCase(Locale.CHINESE);
        } else {
            sortLetter = "#";
        }
        return sortLetter;
    }

    /**
     * 搜索联系人信息
     *
     * @param keyword 关键字
     */
    private List<SortModelEntity> search(String keyword) {
        List<SortModelEntity> filterList = new ArrayList<>();
        // A keyword starting with a digit, '/' or '+' is treated as a number. Hyphens and
        // whitespace are removed, as for simpleNumber, so "138 00" becomes "13800" and matches a
        // stored "138-0013-8000". The name is also checked against the raw keyword.
        if (keyword.matches("^([0-9]|[/+]).*")) {
            String simpleKeyword = keyword.replaceAll("\\-|\\s", "");
            for (SortModelEntity contact : mAllContactsList) {
                // In both branches a contact with a null number or name is never matched, and the
                // contains check adds each equal contact only once.
                if (contact.getNumber() != null && contact.getName() != null &&
                        (contact.getSimpleNumber().contains(simpleKeyword) || contact.getName().contains(keyword))
                        && !filterList.contains(contact)) {
                    filterList.add(contact);
                }
            }
        } else {
            for (SortModelEntity contact : mAllContactsList) {
                if (contact.getNumber() != null && contact.getName() != null) {
                    // Case-insensitive match against the name, the sortKey with spaces removed,
                    // the initials and the full spelling; for example "zs" matches initials "zs".
                    // A null sortKey does not match; both sortToken spellings must be non-null here.
                    boolean isNameContain = contact.getName().toLowerCase(Locale.CHINESE)
                            .contains(keyword.toLowerCase(Locale.CHINESE));
                    boolean isSortKeyContain = contact.getSortKey() != null && contact.getSortKey().toLowerCase(Locale.CHINESE).replace(" ", "")
                            .contains(keyword.toLowerCase(Locale.CHINESE));
                    boolean isSimpleSpellContain = contact.sortToken.simpleSpell.toLowerCase(Locale.CHINESE)
                            .contains(keyword.toLowerCase(Locale.CHINESE));
                    boolean isWholeSpellContain = contact.sortToken.wholeSpell.toLowerCase(Locale.CHINESE)
                            .contains(keyword.toLowerCase(Locale.CHINESE));
                    if ((isNameContain || isSortKeyContain || isSimpleSpellContain || isWholeSpellContain)
                            && !filterList.contains(contact)) {
                        filterList.add(contact);
                    }
                }
            }
        }
        return filterList;
    }

    /**
     * low SDK实现方法
     *
     * @param str 汉语拼音sortKey
     * @return
     */
    public SortTokenEntity parseSortKey(String str) {
        // Removes spaces, then splits on runs of ideographs, so the pieces are the Latin spellings
        // between them. For example "ZHANG 张 SAN 三" becomes "ZHANG张SAN三", which splits into
        // "ZHANG" and "SAN" and appends "ZS" to simpleSpell and "ZHANGSAN" to wholeSpell. A null
        // or empty string leaves the token as constructed.
        SortTokenEntity token = new SortTokenEntity();
        if (str != null && str.length() > 0) {
            //中文名的拼音
            String[] pinyins = str.replace(" ", "").split(chReg);
            for (int i=0,length=pinyins.length; i < length; i++){
                String pinyin = pinyins[i];
                if (pinyin.length() > 0) {
                    token.simpleSpell = token.simpleSpell + pinyin.charAt(0);
                    token.wholeSpell = token.wholeSpell + pinyin;
                }
            }
        }
        return token;
    }

    /**
     * 21以上API实现方法
     *
     * @param str 汉语拼音sortKey
     * @return
     */
    public SortTokenEntity parseSortKeyLollipop(String str) {
        SortTokenEntity token = new SortTokenEntity();
        if (str != null && str.length() > 0) {
            // A sortKey made only of ideographs is split into single characters. Any other sortKey
            // is split before each uppercase letter and at whitespace, so "Zhang San" yields
            // "Zhang", an empty piece that is skipped, and "San". Each piece adds its
            // getSortLetter result, A-Z or "#", to simpleSpell and its getSelling result to
            // wholeSpell.
            String[] pinyins = str.split(str.matches(chReg) ? "" : "(?=[A-Z])|\\s");
            for (int i=0,length=pinyins.length; i < length; i++){
                String pinyin = pinyins[i];
                if (pinyin.length() > 0) {
                    token.simpleSpell = token.simpleSpell + getSortLetter(String.valueOf(pinyin.charAt(0)));
                    token.wholeSpell = token.wholeSpell + CharacterParserUtils.getInstance().getSelling(pinyin);
                }
            }
        }
        return token;
    }

    /**
     * 查询所有联系人数据
     */
    private void loadAllData(final List<SortModelEntity> deleteList) {
        // Each call creates a new AsyncTaskUtils and stores it in mAsyncTaskUtils in place of the
        // previous one.
        mAsyncTaskUtils = new AsyncTaskUtils();
        AsyncTaskUtils.TaskListener tasklistener = new AsyncTaskUtils.TaskListener() {

            @Override
            public void onPreExecute() {
                // The progress dialog appears only when deleting; plain reloads run without it.
                if (deleteList != null) {
                    CProgressDialogUtils.showProgressDialog(getActivity());
                }
            }

            @Override
            public Object doInBackground(Object obj) {
                if (deleteList != null) {
                    // Deletes one row per selected contact, by id, before the reload, so the
                    // loaded list no longer contains them.
                    Database db = DataManager.getInstance(getActivity()).getDaoSession().getDatabase();
                    for (int i = 0; i < deleteList.size(); i++) {
                        String sql = "delete from CONTACTS_BEAN where _id = " + deleteList.get(i).getId();
                        db.execSQL(sql);
                    }
                }
                List<SortModelEntity> sortModelList = new ArrayList<>();
                List<ContactsBean> contactList = DataManager.getInstance(getActivity()).getDaoSession().getContactsBeanDao().loadAll();
                for (int i = 0; i < contactList.size(); i++) {
                    ContactsBean contacts = contactList.get(i);
                    String sortKey = contacts.getSortKey();
                    String name = contacts.getName();
                    String number = contacts.getNumber();
                    String remarks = contacts.getRemarks();
                    String address = contacts.getAddress();
                    String operator = contacts.getOperator();
                    Long conId = contacts.getId();
                    // Rows with a null or empty number are left out of the list.
                    if (!TextUtils.isEmpty(number)) {
                        SortModelEntity sortModelEntity = new SortModelEntity(name, number, sortKey);
                        String sortSring = getSortLetterBySortKey(sortKey);
                        // The sort letter comes from the sortKey, and falls back to the name's
                        // pinyin when the sortKey is null or blank.
                        sortModelEntity.sortLetters = sortSring != null ? sortSring : getSortLetter(name);

                        // The token parser is chosen by SDK level.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                            sortModelEntity.sortToken = parseSortKey(sortKey);
                        } else {
                            sortModelEntity.sortToken = parseSortKeyLollipop(sortKey);
                        }
                        sortModelEntity.setRemarks(remarks);
                        sortModelEntity.setId(conId);
                        sortModelEntity.setAddress(address);
                        sortModelEntity.setOperator(operator);
                        sortModelList.add(sortModelEntity);
                    }
                }
                // Sorting happens here, before the result is returned, so the adapter receives the
                // final order.
                Collections.sort(sortModelList, mPinyinComparator);
                return sortModelList;
            }

            @Override
            public void onPostExecute(Object obj) {
                if (deleteList != null) {
                    CProgressDialogUtils.cancelProgressDialog(getActivity());
                }
                List<SortModelEntity> sortModelList = (List<SortModelEntity>) obj;
                // The items are copied into mAllContactsList, which keeps its own list object, so
                // search always filters the full set. The adapter is given the task's list itself.
                mAllContactsList.clear();
                mAllContactsList.addAll(sortModelList);
                mContactsSortAdapter.setData(sortModelList);
                // If checked mode is still on, cancelCheckedMode runs in place of a direct notify.
                if (mContactsSortAdapter.getCheckedStateChanged()) {
                    cancelCheckedMode();
                } else {
                    mContactsSortAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgressUpdate(int progress) {

            }
        };
        mAsyncTaskUtils.setTaskListener(tasklistener);
        mAsyncTaskUtils.execute("");
    }

    //设置点击某一项之后显示全选或全不选图标
    private void confirmCheckedMode() {
        // Shows select_all when every item in the adapter is selected, for example 5 of 5, and
        // select_no_all otherwise, for example 3 of 5. It also shows the back and delete buttons,
        // hides new-contact, and clears mAllowExitApp until cancelCheckedMode sets it again.
        int selectCount = mContactsSortAdapter.getSelectedItem().size();
        int totalCount = mContactsSortAdapter.getCount();
        if (selectCount == totalCount) {
            mSet.setImageResource(R.mipmap.select_all);
        } else {
            mSet.setImageResource(R.mipmap.select_no_all);
        }
        mBack.setVisibility(View.VISIBLE);
        mSet.setVisibility(View.VISIBLE);
        mDel.setVisibility(View.VISIBLE);
        mNewContact.setVisibility(View.GONE);
        mAllowExitApp = false;
    }


    /**
     * 设置点击返回键的时候设置 进入正常点击模式
     */
    public void cancelCheckedMode() {
        // Clears the selection, leaves checked mode, puts the import icon back on the set button
        // and restores the normal buttons.
        mContactsSortAdapter.setCheckedStateChanged(false);
        mContactsSortAdapter.setSelectedAll(false);
        mBack.setVisibility(View.INVISIBLE);
        mSet.setImageResource(R.mipmap.import_icon);
        mDel.setVisibility(View.GONE);
        mNewContact.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.contact_lable));
        mAllowExitApp = true;
    }

    //全选或全不选联系人
    private void selectAllContacts() {
        // Toggles the selection. When every item is selected, all are cleared and the icon becomes
        // select_no_all. Otherwise, for example with 3 of 5 selected, all are selected and the
        // icon becomes select_all.
        int selectCount = mContactsSortAdapter.getSelectedItem().size();
        int totalCount = mContactsSortAdapter.getCount();
        if (selectCount == totalCount) {
            mSet.setImageResource(R.mipmap.select_no_all);
            mContactsSortAdapter.setSelectedAll(false);
        } else {
            mSet.setImageResource(R.mipmap.select_all);
            mContactsSortAdapter.setSelectedAll(true);
        }
    }
}
