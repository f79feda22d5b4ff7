/*
 * Collects a name, number and optional remarks for a new contact, checks them, and stores a
 * ContactsBean through the DaoSession from DataManager. A number passed in the launching intent
 * pre-fills the number field. On save, an empty field, a name equal to the number, or a number
 * already stored stops with a toast. Otherwise the bean gets a sort key, an address and an
 * operator, is inserted, result code 1 is set and the screen finishes. Leaving with any text typed
 * asks for confirmation first.
 */
package cat.xltt.com.f930;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.createTable.ContactsBeanDao;
import cat.xltt.com.f930.createTable.DaoSession;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.utils.CharacterParserUtils;
import cat.xltt.com.f930.utils.DistrictUtils;
import cat.xltt.com.f930.utils.OperatorUtils;
import cat.xltt.com.f930.utils.PhoneNumberGeoUtils;
import cat.xltt.com.f930.utils.PhoneNumberInfoUtils;
import cat.xltt.com.f930.view.CustomSosCheckWindow;

import com.czm.library.save.imp.LogWriter;

import java.util.List;

/**
 * 新建联系人
 */
public class NewContactActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key read in initViews; callers put the number to pre-fill under this key.
     */
    public final static String PHONE_NUMBER_TAH = "phone_number";

    private EditText mContactName;//联系人姓名
    private EditText mContactNumber;//联系人电话
    private EditText mContactRemarks;//联系人备注

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_contact);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.contact_new));
        ImageView saveBtn = (ImageView) findViewById(R.id.set_btn);
        saveBtn.setImageResource(R.mipmap.contact_save);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setOnClickListener(this);
        mContactName = (EditText) findViewById(R.id.contact_name);
        mContactNumber = (EditText) findViewById(R.id.contact_number);
        mContactRemarks = (EditText) findViewById(R.id.contact_remarks);
        // A missing or empty extra leaves the number field blank.
        String phoneNumber = getIntent().getStringExtra(PHONE_NUMBER_TAH);
        if (TextUtils.isEmpty(phoneNumber))
            return;
        mContactNumber.setText(phoneNumber);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.set_btn) {
            String contactName = mContactName.getText().toString().trim();
            if (TextUtils.isEmpty(contactName)) {
                Toast.makeText(this, getString(R.string.please_input_contact_name), Toast.LENGTH_SHORT).show();
                return;
            }
            String contactNumber = mContactNumber.getText().toString().trim();
            if (TextUtils.isEmpty(contactNumber)) {
                Toast.makeText(this, getString(R.string.please_input_phone_number), Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, name "10086" with number "10086" is rejected.
            if (contactName.equals(contactNumber)) {
                Toast.makeText(this, getString(R.string.new_contact_check), Toast.LENGTH_SHORT).show();
                return;
            }
            // Duplicate check is an exact match on the trimmed number, so the same number typed in
            // another format, such as with a prefix or spaces inside it, does not match.
            List<ContactsBean> loadAll = DataManager.getInstance(this).getDaoSession()
                    .getContactsBeanDao()
                    .queryBuilder()
                    .where(ContactsBeanDao.Properties.Number.eq(contactNumber))
                    .list();
            if (!loadAll.isEmpty()) {
                Toast.makeText(this, String.format(getString(R.string.contact_number_existence), contactNumber), Toast.LENGTH_SHORT).show();
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            DaoSession daoSession = DataManager.getInstance(this).getDaoSession();
            ContactsBean bean = new ContactsBean();
            bean.setName(contactName);
            bean.setNumber(contactNumber);
            bean.setRemarks(TextUtils.isEmpty(mContactRemarks.getText().toString()) ? "" : mContactRemarks.getText().toString());
            CharacterParserUtils instance = CharacterParserUtils.getInstance();
            // The sort key is derived from the trimmed name by CharacterParserUtils.getSelling.
            bean.setSortKey(instance.getSelling(contactName));
            // The branch depends only on the first character: "01012345678" takes the
            // DistrictUtils branch, "13800000000" takes the lookup branch.
            if (contactNumber.startsWith("0")) {//座机
                bean.setAddress(DistrictUtils.ofTelNumber(contactNumber));
                bean.setOperator(DistrictUtils.parsOperator(this, contactNumber));
            } else {//手机
                PhoneNumberInfoUtils infoUtils = new PhoneNumberGeoUtils().lookup(contactNumber);
                // A null lookup result stores the localized unknown text as the address instead of
                // failing.
                bean.setAddress(infoUtils == null ? getString(R.string.unknown) : infoUtils.getCity()); //归属地
                bean.setOperator(OperatorUtils.execute(this, contactNumber));//运营商
            }
            bean.setCreateTime(System.currentTimeMillis());//创建时间
            daoSession.insert(bean);
            // Result code is 1, not Activity.RESULT_OK, so a caller must compare against 1.
            setResult(1);
            LogWriter.writeLog(NewContactActivity.class.getSimpleName(), "添加联系人消耗时间：" + (System.currentTimeMillis() - currentTimeMillis));
            finish();
        }
    }

    /**
     * Same rule as onBackPressed: with all three fields empty it goes straight back, otherwise it
     * asks first. Fields are not trimmed here, so typed spaces also trigger the dialog.
     */
    @Override
    public void onBack() {
        if (TextUtils.isEmpty(mContactName.getText().toString()) && TextUtils.isEmpty(mContactNumber.getText().toString()) && TextUtils.isEmpty(mContactRemarks.getText().toString())) {
            super.onBack();
        } else {
            exitDialog();
        }
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(mContactName.getText().toString()) && TextUtils.isEmpty(mContactNumber.getText().toString()) && TextUtils.isEmpty(mContactRemarks.getText().toString())) {
            super.onBackPressed();
        } else {
            exitDialog();
        }
    }

    /**
     * Only the confirm listener is set here; confirming dismisses the dialog and finishes without
     * saving.
     */
    private void exitDialog() {
        final CustomSosCheckWindow exitDilaog = new CustomSosCheckWindow(this);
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
