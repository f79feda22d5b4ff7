/*
 * Sends a find-device SMS. A tap on send checks that the phone number and IMEI fields are not
 * empty and that the phone has a SIM card. It then requests SEND_SMS through XXPermissions, and
 * inside the callback it sends the IMEI text to the entered number. Each failed check shows a
 * toast and stops before the permission request.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;

import com.hjq.permissions.XXPermissions;

import java.util.List;

public class SeachCatActivity extends BaseActivity implements View.OnClickListener {
    private Button mSend;
    private EditText mPhoneNumber;
    private EditText mImeiNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_cat);
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.seach_cat));
        initViews();
    }

    private void initViews() {
        mSend = (Button) findViewById(R.id.send);
        mSend.setOnClickListener(this);
        // The status bar is set up here rather than in onCreate, after the send button is wired.
        initStatusBar();
        mPhoneNumber = (EditText) findViewById(R.id.phone_number);
        mImeiNumber = (EditText) findViewById(R.id.imei_number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                String phoneNumber = mPhoneNumber.getText().toString();
                // TextUtils.isEmpty only rejects null or zero length, so a number made only of
                // spaces passes this check.
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(this, getString(R.string.please_input_device_phone_number), Toast.LENGTH_SHORT).show();
                    return;
                }
                String imeiNumber = mImeiNumber.getText().toString();
                if (TextUtils.isEmpty(imeiNumber)) {
                    Toast.makeText(this, getString(R.string.please_input_device_imei_number), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Stops before asking for SMS permission, so no permission prompt appears on a
                // phone judged to have no SIM.
                if (!hasSimCard(this)){
                    Toast.makeText(this, getString(R.string.please_check_phone_sim_card), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Sending happens inside the permission callback, so it runs after the request
                // returns, and the success toast follows the send calls.
                XXPermissions.with(this).permission(Manifest.permission.SEND_SMS).request((permissions, all) -> {
                SmsManager smsManager = SmsManager.getDefault();
                // divideMessage splits text longer than one SMS into parts; each part goes out as
                // its own message, with no sent or delivery intents.
                List<String> divideMessage = smsManager.divideMessage(imeiNumber);
                for (String text : divideMessage) {
                    smsManager.sendTextMessage(phoneNumber, null, text, null,
                            null);
                }
                Toast.makeText(this, getString(R.string.send_find_device_success), Toast.LENGTH_SHORT).show();
                });

                break;
        }
    }

    /**
     * Returns false only for SIM_STATE_ABSENT and SIM_STATE_UNKNOWN; every other state, such as
     * READY or PIN_REQUIRED, counts as having a card.
     */
    private boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        Log.d("try", result ? "有SIM卡" : "无SIM卡");
        return result;
    }
}
