/*
 * Shows the About screen: the app version, links to the privacy policy and user agreement, a
 * terminal-info row shown only for some model strings and, when the server connection is up,
 * device identifiers and versions read from the cat_info preferences. onCreate builds the screen
 * once through initView, and onClick routes each tap. Two hidden entries are reached by ten quick
 * taps: the IMEI row opens the device-operation page and the SN row opens location settings, each
 * with its own tap window. Both rows only take taps when initView got past its connection check,
 * because that is the only place their click listeners are set.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.service.DataServiceListent;
import cat.xltt.com.f930.utils.APKVersionCodeUtils;
import cat.xltt.com.f930.utils.SharedPreferencesUtils;

import com.cylavik.socket.client.satellite.SatelliteInfo;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView mSoftwareVersionCode;
    private TextView mCatImeiCode;
    private TextView mCatSnCode;
    private TextView mCatVersion;
    private TextView mCatCpVersion;
    private RelativeLayout mPrivacy;
    private RelativeLayout mProtocol;
    private RelativeLayout mDeviceInfoLayout;
    /**
     * Sliding window of the last ten tap times, oldest at index 0 and newest at the end. The array
     * length, not COUNTS, sets how many taps are needed. The IMEI row uses mHits, the SN row
     * mSnHits, so taps on one row do not count for the other.
     */
    private long[] mHits = new long[10];
    private long[] mSnHits = new long[10];
    private static final int COUNTS = 10;//点击次数
    /**
     * Inclusive upper bound, in milliseconds, on the time from the first to the tenth tap of a
     * window, shared by both hidden entries.
     */
    private static final long DURATION = 2000;//规定有效时间
    /**
     * Set when the SN-row window first qualifies and cleared by the next tap that does not. For
     * example, an eleventh tap 100 ms after the tenth still qualifies, but isClick blocks a second
     * launch.
     */
    private boolean isClick = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        initStatusBar();
    }

    /**
     * Takes the latest terminal status. If there is none, it builds an empty SatelliteInfo so that
     * the model checks below read empty strings and the terminal-info row is not made visible
     * here.
     */
    private void initView() {
        SatelliteInfo terminalInfo;
        DataServiceListent.ReviceSatelliteInfo terminalState = getSatelliteInfo();
        if (terminalState != null){
            terminalInfo = terminalState.info;
        }else{
            terminalInfo = new SatelliteInfo((byte)0, (byte)0, (byte)0);
            terminalInfo.setApVersion("");
            terminalInfo.setDeviceName("");
        }
        String verName = terminalInfo.getApVersion();
        String deviceName = terminalInfo.getDeviceName();
        // A null name or version falls back to a fixed model string that contains neither
        // substring tested on the next line, so the row stays as the layout has it.
        if (deviceName == null) {
            deviceName = "F922";
        }
        if(verName == null){
            verName = "F922";
        }
        mDeviceInfoLayout = findViewById(R.id.device_info_RelativeLayout);
        // Any one substring match on either field is enough. For example, a version containing
        // SC800 shows the row even when the device name matches nothing.
        if (verName.contains("F930") || verName.contains("SC800") || deviceName.contains("F930") || deviceName.contains("SC800")){
            mDeviceInfoLayout.setVisibility(View.VISIBLE);
        }
        // The listener is attached whether or not the row was made visible.
        mDeviceInfoLayout.setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.about));
        mSoftwareVersionCode = findViewById(R.id.software_version_code);
        mSoftwareVersionCode.setText(APKVersionCodeUtils.getVerName(this));

        mPrivacy = (RelativeLayout) findViewById(R.id.privacy);
        mPrivacy.setOnClickListener(this);

        mProtocol = (RelativeLayout) findViewById(R.id.protocol);
        mProtocol.setOnClickListener(this);

        // Without a server connection the method stops here. The device-info block then stays as
        // the layout has it, and the IMEI and SN rows get no click listener, so neither hidden
        // entry can be reached.
        if(!getBaseApplication().getConnectServerState()){
            return;
        }
        findViewById(R.id.device_info_layout).setVisibility(View.VISIBLE);
        mCatImeiCode = (TextView) findViewById(R.id.cat_imei_code);
        // Each value comes from the cat_info preferences with the unknown string passed as the
        // default, and toString is applied to the returned Object before display.
        Object  catImeiCode = SharedPreferencesUtils.getParam(this, "cat_info",
                "cat_imei_code", getString(R.string.unknown));
        mCatImeiCode.setText(catImeiCode.toString());
        mCatImeiCode.setOnClickListener(this);

        mCatSnCode = (TextView) findViewById(R.id.cat_sn_code);
        Object  catSnCode = SharedPreferencesUtils.getParam(this, "cat_info",
                "cat_sn_code", getString(R.string.unknown));
        mCatSnCode.setText(catSnCode.toString());
        mCatSnCode.setOnClickListener(this);
        mCatVersion = (TextView) findViewById(R.id.cat_version);
        Object catVersionCode = SharedPreferencesUtils.getParam(this, "cat_info",
                "cat_ap_version", getString(R.string.unknown));
        Log.i("devcatVersionCode",catVersionCode.toString());
        mCatVersion.setText(catVersionCode.toString());

        mCatCpVersion = (TextView) findViewById(R.id.cat_cp_version);
        Object catCpVersion = SharedPreferencesUtils.getParam(this, "cat_info",
                "cat_cp_version", getString(R.string.unknown));
        mCatCpVersion.setText(catCpVersion.toString());
        Log.i("devcatCpVersionCode",catCpVersion.toString());
    }


    /**
     * Shifts the window left by one, stores now, and opens the hidden page when the ten taps span
     * at most DURATION. Taps at 0, 200, …, 1800 ms give a span of 1800, so the page opens. The
     * array starts at zero, so once uptime exceeds DURATION the first nine taps never qualify. The
     * window is cleared after the page opens, so a new run of ten taps is needed to open it again.
     */
    private void toHidenPage() {
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[mHits.length - 1] - mHits[0] <= DURATION) {
            startActivity(new Intent(this, DeviceOperationActivity.class));
            mHits = new long[mHits.length];
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view id. Ids with no case do nothing.
        switch (view.getId()) {
            case R.id.cat_imei_code:
                // Connection and status are checked again at tap time because either may have
                // changed since initView. getSatelliteInfo is then called afresh for each field.
                if(!getBaseApplication().getConnectServerState() || getSatelliteInfo() == null){
                    return;
                }
                String verName = getSatelliteInfo().info.getApVersion();
                String deviceName = getSatelliteInfo().info.getDeviceName();
                if (deviceName == null) {
                    deviceName = "F922";
                }
                if (verName == null) {
                    verName = "F922";
                }
                // This test also accepts a version containing Tt21, which initView's row check
                // does not. Only a matching tap moves the tap window, so taps on other models
                // never count toward the hidden page.
                if (verName.contains("F930") || verName.contains("SC800") || deviceName.contains("F930") || deviceName.contains("SC800") || verName.contains("Tt21")){
                    toHidenPage();
                }
                if (verName.contains("F980") || deviceName.contains("F980") || verName.contains("CTBT")){

                }else if(verName.contains("F922") || deviceName.contains("F922")){

                }
                break;
            case R.id.cat_sn_code:
                // Its own ten-taps-in-DURATION window, like toHidenPage's, but this one opens
                // location settings, once per run of quick taps.
                System.arraycopy(mSnHits, 1, mSnHits, 0, mSnHits.length - 1);
                mSnHits[mSnHits.length - 1] = SystemClock.uptimeMillis();
                if (mSnHits[mSnHits.length - 1] - mSnHits[0] <= DURATION) {
                    if (!isClick) {
                       isClick = true;
                       startActivity(new Intent(this, LocationSettingActivity.class));
                    }
                } else {
                    isClick =false;
                }
                break;
            case R.id.privacy:
                Intent privacy = new Intent(this, AboutPrivacyPolicyActivity.class);
                // The type extra decides which page AboutPrivacyPolicyActivity loads and titles.
                privacy.putExtra("type", AboutPrivacyPolicyActivity.PRIVACY_KEY);
                startActivity(privacy);
                break;
            case R.id.protocol:
                Intent protocol = new Intent(this, AboutPrivacyPolicyActivity.class);
                protocol.putExtra("type", AboutPrivacyPolicyActivity.PROTOCOL_KEY);
                startActivity(protocol);
                break;
            case R.id.device_info_RelativeLayout://终端信息
                startActivity(new Intent(this, DeviceInfoActivity.class));
                break;
        }
    }
}
