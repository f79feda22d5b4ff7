/*
 * Lets the user set up to three SOS call numbers, three SOS SMS numbers and one message text, and
 * sends them to the connected device. The fields are prefilled from the "sos_info"
 * SharedPreferences file. Each contact button opens SelectContactActivity with its own request
 * code, and onActivityResult routes the picked number back to the matching field through setText.
 * On save, the input is checked, the whole set goes out as one SosInfo through the client
 * connection controller, and the preferences are rewritten only when that send does not throw. A
 * device-change event closes the screen.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.classes.contact.SelectContactActivity;
import cat.xltt.com.f930.service.DataServiceListent;

import com.cylavik.socket.client.sos.SosInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SosSettingActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Preference keys in the "sos_info" file: the un-suffixed keys hold the first slot and the
     * message text, and the "1"/"2" suffixes hold the second and third slots.
     */
    public static final String KEY_SOS_PHONE_NUM = "phoneNumber";
    public static final String KEY_SOS_MMS_NUM = "messageNumber";
    public static final String KEY_SOS_MMS = "messageContent";
    public static final String KEY_SOS_PHONE_NUM_TWO = "phoneNumber1";
    public static final String KEY_SOS_MMS_NUM_TWO = "messageNumber1";
    public static final String KEY_SOS_PHONE_NUM_THREE = "phoneNumber2";
    public static final String KEY_SOS_MMS_NUM__THREE = "messageNumber2";

    /**
     * Request codes for startActivityForResult; setText maps each one back to a single EditText.
     */
    public static final int ADD_PHONE_CONTACT = 1;//添加sos号码
    public static final int ADD_MESSAGE_CONTACT = 2;
    public static final int ADD_PHONE_CONTACT_1 = 3;//添加sos号码1
    public static final int ADD_PHONE_CONTACT_2 = 4;//添加sos号码2
    public static final int ADD_MESSAGE_CONTACT_1 = 5;//添加sos短信号码1
    public static final int ADD_MESSAGE_CONTACT_2 = 6;//添加sos短信号码2

    private EditText mPhoneNumber;//sos号码
    private EditText mMessageNumber;//短信号码
    private EditText mMessageContent;//短信内容
    private ImageButton mAddPhoneNumberContact;//添加sos
    private ImageButton mAddMessageNumberContact;//添加短信通讯录
    private Button mSave;//保存
    /**
     * 其他两个sos号码及短信
     */
    private EditText mPhoneNumber1;//sos号码
    private EditText mMessageNumber1;//短信号码
    private EditText mPhoneNumber2;//sos号码
    private EditText mMessageNumber2;//短信号码

    private class SosUserInfo/*sos号码的信息*/ {
        String phoneNumber;
        String messageNumber;
        String messageContent;

        public SosUserInfo(String phoneNumber, String messageNumber, String messageContent) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_set);
        initView();
        initData();
        initStatusBar();
    }

    /**
     * EventBus: 连接的设备改变时关闭界面
     *
     * @param reviceSatelliteInfo
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(DataServiceListent.ReviceSatelliteInfo reviceSatelliteInfo) {
        // Closes the screen only when both names are known and differ. With app device "A" and
        // event device "B", the screen shows a toast and finishes; an empty name on either side
        // keeps it open.
        String devicename = getBaseApplication().getDeviceName();
        if (TextUtils.isEmpty(devicename)) {//如果此时设备无连接
            return;
        }
        if (reviceSatelliteInfo.info == null) {//进入此界面并未获取到从service传过来的信息就无法比较 直接return
            return;
        }
        String deviceName = reviceSatelliteInfo.info.getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {//被连接设备获取不到名称或者说是其他无法解析情况
            return;
        }
        if (!devicename.equals(deviceName)) {
            Toast.makeText(this, "连接的设备已改变，请重新进入界面操作", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initView() {
        // The four extra contact buttons are not kept in fields because only their click, routed
        // through onClick, matters.
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.set_sos_pwd));


        //必须设置一个
        mPhoneNumber = ((EditText) findViewById(R.id.sos_phone_number));
        mMessageNumber = ((EditText) findViewById(R.id.sos_message_number));
        mMessageContent = ((EditText) findViewById(R.id.sos_msg_edit));
        mAddPhoneNumberContact = ((ImageButton) findViewById(R.id.add_contacts_phone_number));
        mAddMessageNumberContact = ((ImageButton) findViewById(R.id.add_contacts_message_number));
        mAddPhoneNumberContact.setOnClickListener(this);
        mAddMessageNumberContact.setOnClickListener(this);
        mPhoneNumber1 = ((EditText) findViewById(R.id.sos_phone_number1));
        mMessageNumber1 = (EditText) findViewById(R.id.sos_message_number1);
        mPhoneNumber2 = ((EditText) findViewById(R.id.sos_phone_number2));
        mMessageNumber2 = ((EditText) findViewById(R.id.sos_message_number2));

        findViewById(R.id.add_contacts_message_number1).setOnClickListener(this);
        findViewById(R.id.add_contacts_phone_number1).setOnClickListener(this);
        findViewById(R.id.add_contacts_message_number2).setOnClickListener(this);
        findViewById(R.id.add_contacts_phone_number2).setOnClickListener(this);

        mSave = ((Button) findViewById(R.id.save));
        mSave.setOnClickListener(this);
    }

    private void initData() {
        // The first slot comes through read() and the other two straight from the same file. A
        // missing key shows as an empty field.
        SosUserInfo read = read();
        mPhoneNumber.setText(read.phoneNumber);
        mMessageNumber.setText(read.messageNumber);
        mMessageContent.setText(read.messageContent);

        SharedPreferences sharedPreferences = getSharedPreferences("sos_info", Context.MODE_PRIVATE);
        mPhoneNumber1.setText(sharedPreferences.getString(KEY_SOS_PHONE_NUM_TWO, ""));
        mMessageNumber1.setText(sharedPreferences.getString(KEY_SOS_MMS_NUM_TWO, ""));
        mPhoneNumber2.setText(sharedPreferences.getString(KEY_SOS_PHONE_NUM_THREE, ""));
        mMessageNumber2.setText(sharedPreferences.getString(KEY_SOS_MMS_NUM__THREE, ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker usually returns no intent, so nothing changes. A result carrying a
        // ContactsBean fills the field whatever the result code is.
        if (data == null) {
            return;
        }
        // The extra key must match the one SelectContactActivity uses when it returns the chosen
        // contact.
        ContactsBean serializableExtra = (ContactsBean) data.getSerializableExtra("selectContactList");
        if (serializableExtra != null)
            setText(requestCode, serializableExtra.getNumber());
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setText(int requestCode, String number) {
        // Request codes outside 1–6 match no case and leave every field unchanged.
        switch (requestCode) {
            case ADD_PHONE_CONTACT:
                mPhoneNumber.setText(number);
                break;
            case ADD_MESSAGE_CONTACT:
                mMessageNumber.setText(number);
                break;

            case ADD_PHONE_CONTACT_1:
                mPhoneNumber1.setText(number);
                break;
            case ADD_PHONE_CONTACT_2:
                mPhoneNumber2.setText(number);
                break;
            case ADD_MESSAGE_CONTACT_1:
                mMessageNumber1.setText(number);
                break;
            case ADD_MESSAGE_CONTACT_2:
                mMessageNumber2.setText(number);
                break;
        }

    }


    @Override
    public void onClick(View v) {
        // Every registered view other than save is treated as a contact button.
        // goToSelectContactActivity ignores ids it does not know.
        if (v.getId() == R.id.save) {
            setAndSaveSos();
        } else {
            goToSelectContactActivity(v.getId());
        }
    }


    private void setAndSaveSos() {
        // The checks run in order and stop at the first failure: at least one call number, then at
        // least one SMS number, then the message text. For example, only the third call number
        // "112", the second SMS number "110" and the text "help" are enough to pass.
        String s = mPhoneNumber.getText().toString().trim();
        String s1 = mPhoneNumber1.getText().toString().trim();
        String s2 = mPhoneNumber2.getText().toString().trim();

        if (isEmpty(s) && isEmpty(s1) && isEmpty(s2)) {
            Toast.makeText(this, getText(R.string.sos_need_phone), Toast.LENGTH_SHORT).show();
            return;
        }
        String s3 = mMessageNumber.getText().toString().trim();
        String s4 = mMessageNumber1.getText().toString().trim();
        String s5 = mMessageNumber2.getText().toString().trim();

        if (isEmpty(s3) && isEmpty(s4) && isEmpty(s5)) {
            Toast.makeText(this, getText(R.string.sos_need_mmsPhone), Toast.LENGTH_SHORT).show();
            return;
        }
        String s6 = mMessageContent.getText().toString().trim();
        if (isEmpty(s6)) {
            Toast.makeText(this, getText(R.string.sos_need_mms), Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences sos_info = getSharedPreferences("sos_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sos_info.edit();
        // clear() wipes every key in the file, and putString skips empty values. A field left
        // blank therefore has no key afterwards, and initData later shows it as empty.
        edit.clear();
        putString(edit, KEY_SOS_PHONE_NUM, s);
        putString(edit, KEY_SOS_MMS_NUM, s3);
        putString(edit, KEY_SOS_MMS, s6);
        putString(edit, KEY_SOS_PHONE_NUM_TWO, s1);
        putString(edit, KEY_SOS_MMS_NUM_TWO, s4);
        putString(edit, KEY_SOS_PHONE_NUM_THREE, s2);
        putString(edit, KEY_SOS_MMS_NUM__THREE, s5);
        // Argument order is the three call numbers, then the three SMS numbers, then the message
        // text.
        SosInfo sosInfo = new SosInfo(s, s1, s2, s3, s4, s5, s6);
        try {
            Log.i(SosSettingActivity.class.getSimpleName(), "正在设置SOS号码");
            // A failed send shows a toast. Nothing is committed and the screen stays open.
            getBaseApplication().getClientConnController().setSos(sosInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(SosSettingActivity.this, "设置失败", Toast.LENGTH_LONG).show();
            return;
        }
        // finish() only schedules the close, so the commit below still runs on this thread. The
        // edits reach disk only on the success path.
        finish();

        edit.commit();
    }

    public void putString(SharedPreferences.Editor editor, String key, String value) {
        // Null or empty values are dropped rather than stored as empty strings. A null editor is
        // ignored.
        if (isEmpty(value)) {
            return;
        }
        if (editor != null)
            editor.putString(key, value);
    }

    public boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    private void goToSelectContactActivity(int viewID) {
        // -1 marks an id with no contact field, so no picker is started for it.
        int requestCode = -1;
        switch (viewID) {
            case R.id.add_contacts_phone_number:
                requestCode = ADD_PHONE_CONTACT;
                break;
            case R.id.add_contacts_message_number:
                requestCode = ADD_MESSAGE_CONTACT;
                break;
            case R.id.add_contacts_phone_number1:
                requestCode = ADD_PHONE_CONTACT_1;
                break;
            case R.id.add_contacts_phone_number2:
                requestCode = ADD_PHONE_CONTACT_2;
                break;
            case R.id.add_contacts_message_number1:
                requestCode = ADD_MESSAGE_CONTACT_1;
                break;
            case R.id.add_contacts_message_number2:
                requestCode = ADD_MESSAGE_CONTACT_2;
                break;
        }
        if (requestCode == -1) {
            return;
        }
        Intent intent = new Intent(this, SelectContactActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 设置和保存sos号码
     *
     * @param sosInfo
     */
    private void save(SosUserInfo sosInfo) {

        SharedPreferences sos_info = getSharedPreferences("sos_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sos_info.edit();
        edit.putString(KEY_SOS_PHONE_NUM, sosInfo.phoneNumber);
        edit.putString(KEY_SOS_MMS_NUM, sosInfo.messageNumber);
        edit.putString(KEY_SOS_MMS, sosInfo.messageContent);
        edit.commit();
        try {
            getBaseApplication().getClientConnController().setSos(sosInfo.phoneNumber, sosInfo.messageNumber, sosInfo.messageContent
            );
            Log.d("TEST", "--------设置SOS------>" + sosInfo.toString());
        } catch (Exception e) {
            Toast.makeText(SosSettingActivity.this, "设置失败", Toast.LENGTH_LONG).show();
        }
    }


    public SosUserInfo read() {
        SharedPreferences sos_info = getSharedPreferences("sos_info", Context.MODE_PRIVATE);
        // Each missing key defaults to "", so a fresh install yields three empty strings.
        String phoneNumber = sos_info.getString(KEY_SOS_PHONE_NUM, "");
        String messageNumber = sos_info.getString(KEY_SOS_MMS_NUM, "");
        String messageContent = sos_info.getString(KEY_SOS_MMS, "");
        return new SosUserInfo(phoneNumber, messageNumber, messageContent);
    }

}
