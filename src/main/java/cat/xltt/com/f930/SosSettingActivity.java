/*
 * Lets the user enter an SOS call number, an SOS message number and the message text. The fields
 * are filled from SharedPreferences on start; on save the values are stored locally and sent to
 * the connected device through the application's connection controller. The two contact buttons
 * open SelectContactActivity for a result, and onActivityResult copies the chosen number into the
 * field tied to the request code. An EventBus subscriber closes the screen when the device
 * reporting satellite info differs from the one last connected.
 */
package cat.xltt.com.f930;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.service.DataServiceListent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SosSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for SelectContactActivity; onActivityResult uses them to choose which field
     * receives the number.
     */
    public static final int ADD_PHONE_CONTACT = 1;
    public static final int ADD_MESSAGE_CONTACT = 2;
    private EditText  mPhoneNumber, mMessageNumber, mMessageContent;
    private ImageButton mAddPhoneNumberContact, mAddMessageNumberContact;
    private Button mSave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_set);
        initView();
        initData();
    }


    /**
     * 接收当前连接的设备，如果跟之前连接的不一样则退出界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(DataServiceListent.ReviceSatelliteInfo event) {
        //获取上一次连接的设备名称
        String lastDeviceName = getBaseApplication().getDeviceName();
        // The screen stays open when either name is empty or the event carries no info. It closes
        // only when two non-empty names differ: for example, last "A" and reported "B" give a
        // toast and finish.
        if (TextUtils.isEmpty(lastDeviceName)) {
            return;
        }
        if (event.info == null) {
            return;
        }
        //获取当前连接的设备名称
        String deviceName = event.info.getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            return;
        }
        //如果上次连接的与现在连接的一样，则当前界面正常使用
        if (lastDeviceName.equals(deviceName))
            return;
        //否则当前正在使用的设备已经被置换，退出当前界面
        Toast.makeText(this, "连接的设备已改变，请重新进入界面操作", Toast.LENGTH_SHORT).show();
        finish();
    }


    private void initView(){
        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText(getString(R.string.set_sos_pwd));
        mPhoneNumber = (EditText) findViewById(R.id.sos_phone_number);
        mMessageNumber = (EditText) findViewById(R.id.sos_message_number);
        mMessageContent = (EditText) findViewById(R.id.sos_msg_edit);

        mAddPhoneNumberContact = (ImageButton) findViewById(R.id.add_contacts_phone_number);
        mAddMessageNumberContact = (ImageButton) findViewById(R.id.add_contacts_message_number);

        mAddPhoneNumberContact.setOnClickListener(this);
        mAddMessageNumberContact.setOnClickListener(this);

        mSave = (Button) findViewById(R.id.save);
        mSave.setOnClickListener(this);
    }

    private void initData() {
        // read() gives empty strings for keys never saved, so on the first visit the fields are
        // empty.
        SosUserInfo sosInfo = read();
        mPhoneNumber.setText(sosInfo.phoneNumber);
        mMessageNumber.setText(sosInfo.messageNumber);
        mMessageContent.setText(sosInfo.messageContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent returns at once, and super.onActivityResult is then not called.
        if (data == null) return;
        // The picker returns the chosen contact as a Serializable under "selectContactList".
        ContactsBean contact = (ContactsBean) data.getSerializableExtra("selectContactList");
        // Any request code other than ADD_PHONE_CONTACT fills the message number field.
        if (requestCode == ADD_PHONE_CONTACT) {
            mPhoneNumber.setText(contact.getNumber());
        } else {
            mMessageNumber.setText(contact.getNumber());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_contacts_phone_number:
                Intent phoneContact = new Intent(SosSettingActivity.this,SelectContactActivity.class);
                startActivityForResult(phoneContact,ADD_PHONE_CONTACT);
                break;
            case R.id.add_contacts_message_number:
                Intent messageContact = new Intent(SosSettingActivity.this,SelectContactActivity.class);
                startActivityForResult(messageContact,ADD_MESSAGE_CONTACT);
                break;
            case R.id.save:
                // Fields are trimmed and checked in the order phone number, message number,
                // content. The first empty one shows its toast and stops the save, so nothing is
                // stored or sent.
                String phoneNumber = mPhoneNumber.getText().toString().trim();
                if(TextUtils.isEmpty(phoneNumber)){
                    Toast.makeText(this,getString(R.string.please_input_sos_phone_number),Toast.LENGTH_SHORT).show();
                    return;
                }

                String messageNumber = mMessageNumber.getText().toString().trim();
                if(TextUtils.isEmpty(messageNumber)){
                    Toast.makeText(this,getString(R.string.please_input_sos_phone_msg),Toast.LENGTH_SHORT).show();
                    return;
                }

                String messageContent = mMessageContent.getText().toString().trim();
                if(TextUtils.isEmpty(messageContent)){
                    Toast.makeText(this,getString(R.string.please_input_sos_msg_content),Toast.LENGTH_SHORT).show();
                    return;
                }

                SosUserInfo sosUserInfo = new SosUserInfo(phoneNumber,messageNumber,messageContent);
                // save writes the preferences and also calls setSos, showing a toast if that call
                // throws.
                save(sosUserInfo);
                try {
                    Log.i("DataServiceListent","正在设置SOS号码");
                    // Calls setSos again with the same values; any exception is only printed, and
                    // the screen closes either way.
                    getBaseApplication().getClientConnController().setSos(phoneNumber,messageNumber,messageContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
        }
    }

    /**
     * commit writes the three keys synchronously before the values go to the device, so the local
     * copy is kept even when the send throws.
     */
    private void save(SosUserInfo sosUserInfo) {
        SharedPreferences sharedPreferences = getSharedPreferences("sos_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("phoneNumber",sosUserInfo.phoneNumber);
        editor.putString("messageNumber",sosUserInfo.messageNumber);
        editor.putString("messageContent",sosUserInfo.messageContent);
        editor.commit();
        try {
            getBaseApplication().getClientConnController().setSos(sosUserInfo.phoneNumber, sosUserInfo.messageNumber, sosUserInfo.messageContent);
            Log.d("TEST", "--------设置SOS------>" + sosUserInfo.toString());
        } catch (Exception e) {
            Toast.makeText(SosSettingActivity.this, "设置失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each field defaults to an empty string when its key has never been saved.
     */
    public SosUserInfo read(){
        SharedPreferences sharedPreferences = getSharedPreferences("sos_info",Context.MODE_PRIVATE);
        String phoneNumber = sharedPreferences.getString("phoneNumber","");
        String messageNumber = sharedPreferences.getString("messageNumber","");
        String messageContent = sharedPreferences.getString("messageContent","");

        SosUserInfo sosUserInfo = new SosUserInfo(phoneNumber,messageNumber,messageContent);
        return sosUserInfo;
    }
    /**
     * Holds the three SOS values passed between read, save and onClick; toString supplies the
     * debug log text.
     */
    private class SosUserInfo{
        String phoneNumber;
        String messageNumber;
        String messageContent;

        public SosUserInfo(String phoneNumber, String messageNumber, String messageContent) {
            super();
            this.phoneNumber = phoneNumber;
            this.messageNumber = messageNumber;
            this.messageContent = messageContent;
        }

        @Override
        public String toString() {
            return "SosUserInfo{" +
                    "phoneNumber='" + phoneNumber + '\'' +
                    ", messageNumber='" + messageNumber + '\'' +
                    ", messageContent='" + messageContent + '\'' +
                    '}';
        }
    }
}
