/*
 * Edits one saved contact. initData fills the fields from the SortModelEntity passed as the
 * contact_info extra. The save button validates the input, rewrites that same object and updates
 * it through the DAO session before closing. initViews must run before initData because initData
 * writes into the views that initViews finds. Address and operator are recomputed from the number
 * on every save, with a separate lookup path for numbers starting with 0.
 */
package cat.xltt.com.f930;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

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

public class ContactEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView mContactName, mPhoneNumber, mRemakrs;
    private SortModelEntity mSortModelEntity;
    private ImageButton mSavefoBtn;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_edit);
        initViews();
        initData();
    }

    private void initViews() {
        TextView mTitle = (TextView) findViewById(R.id.title_name);
        mTitle.setText(getString(R.string.contact_edit));
        mSavefoBtn = (ImageButton) findViewById(R.id.set_btn);
        mSavefoBtn.setImageResource(R.mipmap.contact_save);
        mSavefoBtn.setVisibility(View.VISIBLE);
        mSavefoBtn.setOnClickListener(this);

        mContactName = (TextView) findViewById(R.id.contact_name);
        mPhoneNumber = (TextView) findViewById(R.id.contact_number);
        mRemakrs = (TextView) findViewById(R.id.contact_remarks);

    }


    private void initData() {
        // Without a contact_info extra, getSerializableExtra returns null and the next line
        // throws.
        mSortModelEntity = (SortModelEntity) getIntent().getSerializableExtra("contact_info");
        mContactName.setText(mSortModelEntity.getName());
        mPhoneNumber.setText(mSortModelEntity.getNumber());
        mRemakrs.setText(mSortModelEntity.getRemarks());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_btn:
                String contactName = mContactName.getText().toString().trim();
                if (TextUtils.isEmpty(contactName)) {
                    Toast.makeText(ContactEditActivity.this, getString(R.string.please_input_contact_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                String phoneNumber = mPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(ContactEditActivity.this, getString(R.string.please_input_phone_number), Toast.LENGTH_SHORT).show();
                    return;
                }
                String contactRemark = mRemakrs.getText().toString().trim();
                // A name equal to the number is refused with a toast, and the screen stays open
                // without saving.
                if (contactName.equals(phoneNumber)) {
                    Toast.makeText(ContactEditActivity.this, getString(R.string.new_contact_check), Toast.LENGTH_SHORT).show();
                } else {
                    DaoSession daoSession = DataManager.getInstance(ContactEditActivity.this).getDaoSession();
                    // The duplicate query runs only when the number changed, so keeping the
                    // contact's own number never matches itself. For example, changing 100 to 200
                    // while another contact holds 200 shows the formatted warning and saves
                    // nothing.
                    if (!phoneNumber.equals(mSortModelEntity.getNumber())){
                        List<ContactsBean> oldContactsBean = daoSession.getContactsBeanDao().queryBuilder().where(ContactsBeanDao.Properties.Number.eq(phoneNumber)).list();
                        if (!oldContactsBean.isEmpty()){
                            Toast.makeText(ContactEditActivity.this, String.format(getString(R.string.contact_number_existence),phoneNumber), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The passed object itself is changed rather than a copy, so mSortModelEntity
                    // holds the new values from here on. The number comparison above ran before
                    // these setters and saw the original number.
                    ContactsBean contactsBean = mSortModelEntity;
                    contactsBean.setName(contactName);
                    contactsBean.setNumber(phoneNumber);
                    contactsBean.setRemarks(TextUtils.isEmpty(contactRemark) ? "" : contactRemark);
                    // The creation time is reset to the moment of saving on every edit.
                    contactsBean.setCreateTime(System.currentTimeMillis());
                    contactsBean.setId(mSortModelEntity.getId());
                    // The sort key is derived from the new name through
                    // CharacterParserUtils.getSelling, so it follows a renamed contact.
                    contactsBean.setSortKey(CharacterParserUtils.getInstance().getSelling(contactName));
                    if (phoneNumber.startsWith("0")){
                        contactsBean.setAddress(DistrictUtils.ofTelNumber(phoneNumber));
                        contactsBean.setOperator(DistrictUtils.parsOperator(this,phoneNumber));
                    }else {
                        PhoneNumberGeoUtils phoneNumberGeoUtils = new PhoneNumberGeoUtils();
                        // When the lookup returns null, the address falls back to the localized
                        // unknown string. The operator comes from OperatorUtils on its own.
                        PhoneNumberInfoUtils phoneNumberInfo = phoneNumberGeoUtils.lookup(phoneNumber);
                        contactsBean.setAddress(phoneNumberInfo == null?getString(R.string.unknown):phoneNumberInfo.getCity());
                        contactsBean.setOperator(OperatorUtils.execute(this,phoneNumber));
                    }
                    // update writes the row matched by the entity's key, which is the id the
                    // object had when it was passed in.
                    daoSession.getContactsBeanDao().update(contactsBean);
                    finish();
                }
                break;

        }
    }

}
