/*
 * Lets the user change an existing contact's name, number and remarks and writes the changes back
 * to the local contact table. The contact arrives as a serialized SortModelEntity under
 * "contact_info", and onCreate fills the three fields from it. The save button in the title bar
 * validates the input, recomputes the sort key, location and carrier, updates the row and closes
 * the screen.
 */
package cat.xltt.com.f930.classes.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.createTable.ContactsBeanDao;
import cat.xltt.com.f930.createTable.DaoSession;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.entity.SortModelEntity;
import cat.xltt.com.f930.utils.CharacterParserUtils;
import cat.xltt.com.f930.utils.DistrictUtils;
import cat.xltt.com.f930.utils.OperatorUtils;
import cat.xltt.com.f930.utils.PhoneNumberGeoUtils;
import cat.xltt.com.f930.utils.PhoneNumberInfoUtils;

import java.util.List;

/**
 * 存储联系人信息
 */
public class ContactEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Contact being edited; it is also the object saved back, since it is passed to update as a
     * ContactsBean.
     */
    private SortModelEntity mSortModelEntity;
    private TextView mContactName; // 联系人名
    private TextView mPhoneNumber; // 电话号码
    private TextView mRemakrs; // 备注
    private ImageButton mSavefoBtn; // 存储按钮


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_edit);
        initViews();
        initStatusBar();
        initData();
    }


    private void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.contact_edit));
        mSavefoBtn = (ImageButton) findViewById(R.id.set_btn);
        mSavefoBtn.setImageResource(R.mipmap.contact_save);
        mSavefoBtn.setVisibility(View.VISIBLE);
        mSavefoBtn.setOnClickListener(this);
        mContactName = (TextView) findViewById(R.id.contact_name);
        mPhoneNumber = (TextView) findViewById(R.id.contact_number);
        mRemakrs = (TextView) findViewById(R.id.contact_remarks);
    }


    private void initData() {
        // Assumes the extra is present. It is read in onCreate, before any click, so onClick can
        // rely on this field being set.
        mSortModelEntity = (SortModelEntity) getIntent().getSerializableExtra("contact_info");
        mContactName.setText(mSortModelEntity.getName());
        mPhoneNumber.setText(mSortModelEntity.getNumber());
        mRemakrs.setText(mSortModelEntity.getRemarks());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_btn:
                String editName = mContactName.getText().toString().trim();
                if (TextUtils.isEmpty(editName)) {
                    Toast.makeText(ContactEditActivity.this, getString(R.string.please_input_contact_name),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                String editNumber = mPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(editNumber)) {
                    Toast.makeText(ContactEditActivity.this, getString(R.string.please_input_phone_number),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                String editRemakrs = mRemakrs.getText().toString().trim();

                // Rejects a name identical to the number, for example name "12345" with number
                // "12345".
                if (editName.equals(editNumber)) {
                    Toast.makeText(this, getString(R.string.new_contact_check), Toast.LENGTH_SHORT).show();
                    return;
                }
                // 判断是否存在相同的编好了
                if (!editNumber.equals(mSortModelEntity.getNumber())) {
                    List<ContactsBean> contactsBeenNumber = DataManager.getInstance(this).getDaoSession().getContactsBeanDao()
                            .queryBuilder().where(ContactsBeanDao.Properties.Number.eq(editNumber)).list();
                    if (!contactsBeenNumber.isEmpty()) {
                        Toast.makeText(this, String.format(getString(R.string.contact_number_existence), editNumber),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // 保存联系人数据
                DaoSession daoSession = DataManager.getInstance(ContactEditActivity.this).getDaoSession();
                // Edits the received entity in place rather than building a new bean, so its id is
                // kept and update() targets the existing row.
                ContactsBean contactsBean = mSortModelEntity;
                contactsBean.setName(editName);
                contactsBean.setNumber(editNumber);
                contactsBean.setRemarks(TextUtils.isEmpty(editRemakrs) ? "" : editRemakrs);
                // The creation time is overwritten with the save time on each edit.
                contactsBean.setCreateTime(System.currentTimeMillis());
                contactsBean.setId(mSortModelEntity.getId());
                // The sort key is rebuilt from the new name because the query list sorts and
                // searches by it.
                contactsBean.setSortKey(CharacterParserUtils.getInstance().getSelling(editName));

                // Numbers starting with "0" get location and carrier from DistrictUtils. Other
                // numbers use PhoneNumberGeoUtils and OperatorUtils, and show the unknown label
                // when the lookup returns null.
                if (editNumber.startsWith("0")) {
                    contactsBean.setAddress(DistrictUtils.ofTelNumber(editNumber));
                    contactsBean.setOperator(DistrictUtils.parsOperator(ContactEditActivity.this, editNumber));
                } else {
                    PhoneNumberInfoUtils lookup = new PhoneNumberGeoUtils().lookup(editNumber);
                    contactsBean.setAddress((lookup == null) ? getString(R.string.unknown) : lookup.getCity());
                    contactsBean.setOperator(OperatorUtils.execute(ContactEditActivity.this, editNumber));
                }
                // Updates by primary key. finish then returns to whichever screen started this
                // one.
                daoSession.getContactsBeanDao().update(contactsBean);
                finish();
                break;
        }
    }

}
