/*
 * Sends the text typed in the IMEI field as SMS to the typed device number, once both fields are
 * filled and the phone reports a SIM. The checks run in order, so only the first failing one shows
 * its toast. Long text is split into several messages, and a success toast follows the send calls.
 */
package cat.xltt.com.f930;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * 查找设备
 */
public class SeachCatActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhoneNumber;
    private EditText mImeiNumber;
    private Button mSend;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_cat);
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.seach_cat));
        initViews();
    }

    private void initViews() {
        mSend = (Button) findViewById(R.id.send);
        mSend.setOnClickListener(this);
        mPhoneNumber = (EditText) findViewById(R.id.phone_number);
        mImeiNumber = (EditText) findViewById(R.id.imei_number);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send) {
            // 发送查找设备指令
            String phoneNumber = mPhoneNumber.getText().toString();
            // Not trimmed, so a field holding only spaces passes this check.
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(this, getString(R.string.please_input_device_phone_number), Toast.LENGTH_SHORT).show();
                return;
            }
            String imeiNumber = mImeiNumber.getText().toString();
            if (TextUtils.isEmpty(imeiNumber)) {
                Toast.makeText(this, getString(R.string.please_input_device_imei_number), Toast.LENGTH_SHORT).show();
                return;
            }
            // Checked after both fields, so an empty field is reported before a missing SIM.
            if (!hasSimCard(this)) {
                Toast.makeText(this, getString(R.string.please_check_phone_sim_card), Toast.LENGTH_SHORT).show();
                return;
            }
            SmsManager smsManager = SmsManager.getDefault();
            // divideMessage splits text longer than one SMS into parts; each part goes as a
            // separate message with no sent or delivery callbacks, so the toast below confirms
            // only that sending was requested.
            List<String> divideContents = smsManager.divideMessage(imeiNumber);
            for (String text : divideContents){
                smsManager.sendTextMessage(phoneNumber, null, text, null, null);
            }
            Toast.makeText(this, getString(R.string.send_find_device_success), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断是否有SIM卡
     */
    private boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        // Only ABSENT and UNKNOWN count as no SIM; any other state, such as a locked card, counts
        // as present.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        if (result) {
            Log.d("try", "有SIM卡");
        } else {
            Log.d("try", "无SIM卡");
        }
        return result;
    }

}
