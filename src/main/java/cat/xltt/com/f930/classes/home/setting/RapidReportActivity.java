/*
 * Shows the CPID, IMEI and IMSI from the base activity's satellite info as labelled text and as a
 * 200×200 QR code. The QR code holds the same three labelled strings joined by " & ".
 */
package cat.xltt.com.f930.classes.home.setting;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.utils.QRCodeTool;

public class RapidReportActivity extends BaseActivity {

    private ImageView mQRCodeImage;

    private TextView mCpidText;

    private TextView mImeiText;

    private TextView mImsiText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapid_report);
        initStatusBar();
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.tiantong));
        mQRCodeImage = findViewById(R.id.qrcode);
        mCpidText = findViewById(R.id.cpid);
        mImeiText = findViewById(R.id.imei);
        mImsiText = findViewById(R.id.imsi);

        // Each value gets its label prefix here, so the text views and the QR payload use
        // identical strings.
        String cpidText = "CPID:" + getSatelliteInfo().info.getCpid();
        String imeiText = "IMEI:" + getSatelliteInfo().info.getImei();
        String imsiText = "IMSI:" + getSatelliteInfo().info.getImsi();
        mCpidText.setText(cpidText);
        mImeiText.setText(imeiText);
        mImsiText.setText(imsiText);

        // Example: with values x, y and z the payload reads "CPID:x & IMEI:y & IMSI:z".
        String qrContext = cpidText + " & " + imeiText + " & " + imsiText;
        mQRCodeImage.setImageBitmap(QRCodeTool.createQRCodeBitmap(qrContext, 200, 200));
    }
}
