/*
 * Shows one contact's details and offers call, message, edit and delete actions. The contact comes
 * as a serialized SortModelEntity in "contact_info". A "TAG" extra decides whether the call and
 * message buttons are shown, so that flag must be set before initViews runs. Call and message must
 * first pass a chain of connection and device checks inherited from BaseActivity, and each failure
 * shows its own dialog. Each path that leaves the screen, delete included, calls finish, so this
 * screen is not returned to.
 */
package cat.xltt.com.f930.classes.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.classes.dial.InCallActivity;
import cat.xltt.com.f930.classes.mms.MmsChatListActivity;
import cat.xltt.com.f930.createTable.DaoSession;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.entity.SortModelEntity;
import cat.xltt.com.f930.view.CustomDeleteWindow;

public class ContactInfoActivity extends BaseActivity implements View.OnClickListener {
    private SortModelEntity mSortModelEntity;
    private TextView mContactName; // 联系人名
    private ImageButton mEditInfoBtn; // 编辑按钮
    private TextView titleView; // 联系人名
    private ImageButton mPhoneBtn; // 电话按钮
    private ImageButton mMmsBtn; // 信息按钮
    private TextView mPhoneNumber; // 电话号码
    private TextView mAddress; // 地址
    private TextView mRemakes; // 备注
    /**
     * True only when no "TAG" extra is given. ContactQueryActivity passes one, so a contact opened
     * from the search screen has this set to false.
     */
    private boolean mVisibleBtn = false; // 判断是否从ContactQueryActivity过来


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        mSortModelEntity = (SortModelEntity) getIntent().getSerializableExtra("contact_info");

        // isEmpty treats a missing extra (null) the same as an empty string.
        if (TextUtils.isEmpty(getIntent().getStringExtra("TAG"))) {
            mVisibleBtn = true;
        }

        initViews();
        initData();
        initStatusBar();
    }


    private void initViews() {
        mContactName = (TextView) findViewById(R.id.contact_name);
        mEditInfoBtn = (ImageButton) findViewById(R.id.set_btn);
        titleView = (TextView) findViewById(R.id.title_name);
        mEditInfoBtn.setImageResource(R.mipmap.contact_edit_btn);
        mEditInfoBtn.setVisibility(View.VISIBLE);
        mEditInfoBtn.setOnClickListener(this);
        mPhoneBtn = (ImageButton) findViewById(R.id.phone_btn);
        mMmsBtn = (ImageButton) findViewById(R.id.mms_btn);
        // Hidden with INVISIBLE rather than GONE, so the buttons keep their space in the layout;
        // their listeners are still attached below.
        if (!mVisibleBtn) {
            mPhoneBtn.setVisibility(View.INVISIBLE);
            mMmsBtn.setVisibility(View.INVISIBLE);
        }
        mPhoneBtn.setOnClickListener(this);
        mMmsBtn.setOnClickListener(this);
        mPhoneNumber = (TextView) findViewById(R.id.phone_number);
        mAddress = (TextView) findViewById(R.id.address);
        mRemakes = (TextView) findViewById(R.id.contact_remarks);
        findViewById(R.id.contact_del_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through a confirm window, and only its confirm button deletes.
                final CustomDeleteWindow del = new CustomDeleteWindow(ContactInfoActivity.this);
                del.setConfirmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long start = System.currentTimeMillis(); //获取开始时间
                        // 删除联系人
                        DaoSession daoSession = DataManager.getInstance(ContactInfoActivity.this).getDaoSession();
                        // Deletes by the primary key of the passed-in contact. The elapsed
                        // milliseconds are logged afterwards.
                        daoSession.getContactsBeanDao().deleteByKey(mSortModelEntity.getId());
                        del.dismiss();
                        Log.i("ContactInfoActivity", "删除联系人消耗时间："  + (System.currentTimeMillis() - start));
                        finish();
                    }
                });
                del.show(ContactInfoActivity.this);
            }
        });
    }


    private void initData() {
        mContactName.setText(mSortModelEntity.getName());
        String strNumber;
        mPhoneNumber.setText((strNumber = mSortModelEntity.getNumber()));
        titleView.setText(mSortModelEntity.getName());

        // Emergency numbers listed in InCallActivity show a fixed label instead of the stored
        // location.
        if (InCallActivity.EMEUGENCY_CALL_NUMBERS.contains(strNumber)) {
            mAddress.setText(getString(R.string.emergency_call));
        } else {
            // Location and carrier are joined with no separator; for example, address "A" and
            // operator "B" show as "AB".
            mAddress.setText(mSortModelEntity.getAddress() + mSortModelEntity.getOperator());
        }
        mRemakes.setText(mSortModelEntity.getRemarks());
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.phone_btn:
                // The checks run in this order: server connection, satellite network, device
                // password lock, another user, version too low. The first one that fails shows its
                // dialog and stops the call.
                if (!getBaseApplication().getConnectServerState()) {
                    showNoConnectDialog();
                    return;
                }
                if (!mExistenceSatelliteNetworks) {
                    showNoNetworkDialog();
                    return;
                }
                if (mDevicePasswordLock) {
                    showDevicePasswordSwithDialog();
                    return;
                }
                if (checkOtherUsers()) {
                    showOtherUsersDialog();
                    return;
                }
                if (isCatVersionLow()) {
                    showCatVersionLowDialog();
                    return;
                }

                intent = new Intent(ContactInfoActivity.this, InCallActivity.class);
                // The whole contact entity goes to the call screen under "contact_tag".
                intent.putExtra("contact_tag", mSortModelEntity);
                startActivity(intent);
                finish();
                break;
            case R.id.mms_btn:
                // Messaging skips the password lock and version checks, and it tests for other
                // users before the network.
                if (!getBaseApplication().getConnectServerState()) {
                    showNoConnectDialog();
                    return;
                }
                if (checkOtherUsers()) {
                    showOtherUsersDialog();
                    return;
                }
                if (!mExistenceSatelliteNetworks) {
                    showNoNetworkDialog();
                    return;
                }

                intent = new Intent(ContactInfoActivity.this, MmsChatListActivity.class);
                // The chat screen receives a new MessageBean carrying only the number and name.
                MessageBean bean = new MessageBean();
                bean.setMessageNumber(mSortModelEntity.getNumber());
                bean.setMessageName(mSortModelEntity.getName());
                intent.putExtra("message", bean);
                startActivity(intent);
                finish();
                break;
            case R.id.set_btn:
                // This screen finishes after starting the editor, so when the editor saves and
                // finishes, the user lands on the screen before this one rather than on stale
                // details.
                intent = new Intent(ContactInfoActivity.this, ContactEditActivity.class);
                intent.putExtra("contact_info", mSortModelEntity);
                startActivity(intent);
                finish();
                break;
        }
    }

}
