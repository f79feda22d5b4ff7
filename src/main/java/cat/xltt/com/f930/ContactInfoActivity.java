/*
 * Shows one contact's details, taken from the serialized SortModelEntity passed under
 * "contact_info", and lets the user edit, delete, call or message that contact. onCreate reads the
 * extras and sets mVisibleBtn when no "TAG" string was passed. It then runs initViews before
 * initData, because initData writes into the views that initViews looks up. The call and message
 * clicks go through a chain of state checks inherited from BaseActivity; the first failed check
 * shows its dialog and stops the action. Editing, calling, messaging and a confirmed delete each
 * end by finishing this screen.
 */
package cat.xltt.com.f930;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.entity.SortModelEntity;
import cat.xltt.com.f930.view.CustomDeleteWindow;

/**
 * 联系人详情界面
 */
public class ContactInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The contact on display. Its id is the key used for deletion, and the whole object is
     * forwarded to the edit and call screens.
     */
    private SortModelEntity mSortModelEntity;
    private TextView mContactName;
    private ImageButton mEditInfoBtn;
    private ImageButton mPhoneBtn;
    private TextView mPhoneNumber;
    private TextView mAddress;
    private TextView mRemakes;
    private ImageButton mMmsBtn;
    /**
     * True only when the "TAG" extra is null or empty. ContactQueryActivity always passes a TAG,
     * so a contact opened from search has no call or message button.
     */
    private boolean mVisibleBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        mSortModelEntity = (SortModelEntity) getIntent().getSerializableExtra("contact_info");
        String extra = getIntent().getStringExtra("TAG");
        if(TextUtils.isEmpty(extra)){
            mVisibleBtn = true;
        }
        initViews();
        initData();
    }

    private void initViews(){
        mContactName = (TextView) findViewById(R.id.contact_name);
        mEditInfoBtn = (ImageButton) findViewById(R.id.set_btn);
        mEditInfoBtn.setImageResource(R.mipmap.contact_edit_btn);
        mEditInfoBtn.setVisibility(View.VISIBLE);
        mEditInfoBtn.setOnClickListener(this);
        mPhoneBtn = (ImageButton) findViewById(R.id.phone_btn);
        mMmsBtn = (ImageButton)findViewById(R.id.mms_btn);
        // INVISIBLE rather than GONE keeps the buttons' layout space, so the row does not shift
        // when they are hidden.
        if(!mVisibleBtn){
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
                // Deletion needs an explicit confirmation in the custom dialog; nothing is removed
                // until its confirm button is pressed.
                final CustomDeleteWindow del = new CustomDeleteWindow(ContactInfoActivity.this);
                del.setConfirmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long start = System.currentTimeMillis();
                        // Deletes the row by primary key through the contacts DAO on the calling
                        // thread. The elapsed milliseconds are logged before the screen closes.
                        DataManager.getInstance(ContactInfoActivity.this).getDaoSession().getContactsBeanDao().deleteByKey(mSortModelEntity.getId());
                        del.dismiss();
                        Log.i("ContactInfoActivity","删除联系人消耗时间："+(System.currentTimeMillis() - start));
                        finish();
                    }
                });
                del.show(ContactInfoActivity.this);
            }
        });
    }

    private void initData(){
        mContactName.setText(mSortModelEntity.getName());
        String phone = mSortModelEntity.getNumber();
        mPhoneNumber.setText(phone);
        // Emergency numbers show a fixed label in place of the location and operator text.
        if(InCallActivity.EMEUGENCY_CALL_NUMBERS.contains(phone)){
            mAddress.setText(getString(R.string.emergency_call));
        }else{
            // Address and operator are joined directly with no separator.
            String s = mSortModelEntity.getAddress()+mSortModelEntity.getOperator();
            mAddress.setText(s);
        }

        String remarks = mSortModelEntity.getRemarks();
        mRemakes.setText(remarks);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.set_btn:
                Intent intent = new Intent(this,ContactEditActivity.class);
                intent.putExtra("contact_info",mSortModelEntity);
                startActivity(intent);
                // This screen closes after launching the editor, so Back from the editor does not
                // return here with the old values.
                finish();
                break;
            case R.id.phone_btn:
                // Checks run in a fixed order: server connection, satellite network, device
                // password lock, other users, then app version. Only the first one that fails
                // shows its dialog.
                if(!getBaseApplication().getConnectServerState()){
                    showNoConnectDialog();
                    return;
                }
                if(!mExistenceSatelliteNetworks){
                    showNoNetworkDialog();
                    return;
                }
                if(mDevicePasswordLock){
                    showDevicePasswordSwithDialog();
                    return;
                }
                if(checkOtherUsers()){
                    showOtherUsersDialog();
                    return;
                }
                if(isCatVersionLow()){
                    showCatVersionLowDialog();
                    return;
                }
                Intent callIntent = new Intent(this,InCallActivity.class);
                // The call screen reads the contact under "contact_tag", which is a different key
                // from the "contact_info" used for the editor.
                callIntent.putExtra("contact_tag",mSortModelEntity);
                startActivity(callIntent);
                finish();
                break;
            case R.id.mms_btn:
                //跳转到短信聊天界面
                if(!getBaseApplication().getConnectServerState()){
                    showNoConnectDialog();
                    return;
                }
                // Messaging needs fewer checks than calling: there is no password-lock or version
                // check, and the other-users check comes before the network check.
                if(checkOtherUsers()){
                    showOtherUsersDialog();
                    return;
                }
                if(!mExistenceSatelliteNetworks){
                    showNoNetworkDialog();
                    return;
                }
                Intent mmsIntent = new Intent(this,MmsChatListActivity.class);
                // The chat screen receives a MessageBean holding only the number and name, not the
                // contact entity.
                MessageBean messageBean = new MessageBean();
                messageBean.setMessageNumber(mSortModelEntity.getNumber());
                messageBean.setMessageName(mSortModelEntity.getName());
                mmsIntent.putExtra("message",messageBean);
                startActivity(mmsIntent);
                finish();
                break;
        }
    }
}
