/*
 * Form for adding one contact by hand; it can open with a number pre-filled from the
 * PHONE_NUMBER_TAH extra. Save trims the input and rejects an empty name or number, a name equal
 * to the number, or a number already stored. It then derives the address, operator and sort key,
 * inserts the row and finishes with the typed name in the result. Back, by button or by system
 * key, asks for confirmation unless all three fields are empty.
 */
package cat.xltt.com.f930.classes.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.createTable.ContactsBeanDao;
import cat.xltt.com.f930.createTable.DaoSession;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.utils.CharacterParserUtils;
import cat.xltt.com.f930.utils.DistrictUtils;
import cat.xltt.com.f930.utils.Log.XL;
import cat.xltt.com.f930.utils.OperatorUtils;
import cat.xltt.com.f930.utils.PhoneNumberGeoUtils;
import cat.xltt.com.f930.utils.PhoneNumberInfoUtils;
import cat.xltt.com.f930.view.CustomSosCheckWindow;

import java.util.List;

public class NewContactActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for a number to pre-fill; an absent or empty value leaves the number field
     * blank.
     */
    public static final String PHONE_NUMBER_TAH = "phone_number";

    private EditText mContactName;
    private EditText mContactNumber;
    private EditText mContactRemarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_contact);

        initViews();
        initStatusBar();

    }

    private void initViews() {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.contact_new));

        ImageView setBtn = (ImageView) findViewById(R.id.set_btn);
        setBtn.setImageResource(R.mipmap.contact_save);
        setBtn.setVisibility(View.VISIBLE);
        setBtn.setOnClickListener(this);

        mContactName = (EditText) findViewById(R.id.contact_name);
        mContactNumber = (EditText) findViewById(R.id.contact_number);
        mContactRemarks = (EditText) findViewById(R.id.contact_remarks);

        String number = getIntent().getStringExtra(PHONE_NUMBER_TAH);
        if (TextUtils.isEmpty(number)) {
            return;
        }
        mContactNumber.setText(number);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.set_btn) {
            // Trimmed, so a name of only spaces counts as empty.
            String name = mContactName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, getString(R.string.please_input_contact_name), Toast.LENGTH_SHORT).show();
                return;
            }

            String number = mContactNumber.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                Toast.makeText(this, getString(R.string.please_input_phone_number), Toast.LENGTH_SHORT).show();
                return;
            }

            // A name typed the same as the number, such as "10086" in both fields, is refused.
            if (name.equals(number)) {
                Toast.makeText(this, getString(R.string.new_contact_check), Toast.LENGTH_SHORT).show();
                return;
            }

            // Exact match on the trimmed text, with hyphens and spaces kept. A number typed as
            // "138-0013" does not match a stored "1380013".
            List<ContactsBean> exist = DataManager.getInstance(this).getDaoSession().getContactsBeanDao().queryBuilder()
                    .where(ContactsBeanDao.Properties.Number.eq(number)).list();
            if (!exist.isEmpty()) {
                Toast.makeText(this,
                        String.format(getString(R.string.contact_number_existence), number), Toast.LENGTH_SHORT).show();
                return;
            }

            // Start time for the save-duration figure logged after insert.
            long time = System.currentTimeMillis();
            // 保存新联系人
            DaoSession mDaoSession = DataManager.getInstance(NewContactActivity.this).getDaoSession();
            ContactsBean contactsEntity = new ContactsBean();
            contactsEntity.setName(name);
            contactsEntity.setNumber(number);
            // Remarks are stored untrimmed, unlike name and number.
            contactsEntity.setRemarks(TextUtils.isEmpty(mContactRemarks.getText().toString()) ? ""
                    : mContactRemarks.getText().toString());
            contactsEntity.setSortKey(CharacterParserUtils.getInstance().getSelling(name));
            // 查询运营商和地址
            if (number.startsWith("0")) {
                contactsEntity.setAddress(DistrictUtils.ofTelNumber(number));
                contactsEntity.setOperator(DistrictUtils.parsOperator(NewContactActivity.this, number));
            } else {
                PhoneNumberInfoUtils info = new PhoneNumberGeoUtils().lookup(number);
                String addr = info == null ? getString(R.string.unknown) : info.getCity();
                contactsEntity.setAddress(addr);
                contactsEntity.setOperator(OperatorUtils.execute(NewContactActivity.this, number));
            }
            contactsEntity.setCreateTime(System.currentTimeMillis());
            mDaoSession.insert(contactsEntity);
            // Reloads the just-inserted entity from the session after insert.
            mDaoSession.refresh(contactsEntity);

            setResult(1);

            XL.log().w("NewContactActivity", "添加联系人消耗时间：" + (System.currentTimeMillis() - time));

            Intent intent = new Intent();
            intent.putExtra("contact", name);
            // This replaces the earlier setResult(1); the caller receives 101 with the name under
            // "contact".
            setResult(101, intent);

            finish();
        }
    }

    @Override
    public void onBack() {
        // Checks the untrimmed text, so a field holding only spaces still brings up the
        // confirmation.
        if (TextUtils.isEmpty(mContactName.getText().toString()) &&
                TextUtils.isEmpty(mContactNumber.getText().toString()) &&
                TextUtils.isEmpty(mContactRemarks.getText().toString())) {
            super.onBack();
        } else {
            exitDialog();
        }
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(mContactName.getText().toString()) &&
                TextUtils.isEmpty(mContactNumber.getText().toString()) &&
                TextUtils.isEmpty(mContactRemarks.getText().toString())) {
            super.onBackPressed();
        } else {
            exitDialog();
        }
    }

    /**
     * Only the confirm button is given a listener here; it dismisses the window and then finishes
     * the screen.
     */
    private void exitDialog() {
        final CustomSosCheckWindow exitDilaog = new CustomSosCheckWindow(NewContactActivity.this);
        exitDilaog.setTitle(getString(R.string.exit_tip));
        exitDilaog.setCancelButtonText(getString(R.string.btn_cancel));
        exitDilaog.setConfirmBttonText(getString(R.string.btn_sure));
        exitDilaog.setConfirmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDilaog.dismiss();
                NewContactActivity.this.finish();
            }
        });
        exitDilaog.show(this);
    }
}
