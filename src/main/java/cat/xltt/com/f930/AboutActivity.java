/*
 * Shows the about screen: the app version always, and, only when the application reports a server
 * connection, a device block filled from the cat_info preferences with IMEI, SN and two version
 * strings. initView runs once from onCreate and decides which block appears. Tapping the privacy
 * line opens AboutPrivacyPolicyActivity. Tapping the IMEI line on a device whose version or name
 * contains F930 or SC800 feeds a tap counter in toHidenPage, which opens DeviceOperationActivity
 * after ten quick taps.
 */
package cat.xltt.com.f930;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cat.xltt.com.f930.utils.APKVersionCodeUtils;
import cat.xltt.com.f930.utils.SharedPreferencesUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView mSoftwareVersionCode, mCatCpVersion,mCatVersion,mCatImeiCode,mCatSnCode;
    private TextView mPrivacy_Policy;

    /**
     * Holds the last COUNTS tap times, oldest at index 0, and every slot starts at 0. COUNTS is a
     * compile-time constant, so it can be used before the line that declares it.
     */
    private long[] mHits = new long[COUNTS];
    private static final int COUNTS = 10;/**点击次数 */
    /** 规定有效时长 */
    private static final long DURATION = 2000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    private void initView() {
        TextView mTitle = (TextView) findViewById(R.id.title_name);
        mTitle.setText(getString(R.string.about));
        mSoftwareVersionCode = (TextView) findViewById(R.id.software_version_code);
        mSoftwareVersionCode.setText(APKVersionCodeUtils.getVerName(this));
        mPrivacy_Policy = (TextView) findViewById(R.id.privacy_policy);
        mPrivacy_Policy.setOnClickListener(this);
        // Without a server connection the method stops here, so the device layout keeps the
        // visibility the layout file gives it and the IMEI, SN and version fields stay null.
        // onClick repeats the same check before it reads device info.
        if (!getBaseApplication().getConnectServerState()){
            return;
        }
        findViewById(R.id.device_info_layout).setVisibility(View.VISIBLE);
        //终端IMEI
        mCatImeiCode = (TextView) findViewById(R.id.cat_imei_code);
        // Each value is read from the cat_info preferences with the localized unknown string as
        // the default, so toString gives that text when the key was never written.
        Object deviceIMEI = SharedPreferencesUtils.getParam(
                this,
                "cat_info",
                "cat_imei_code",
                getString(R.string.unknown));
        mCatImeiCode.setText(deviceIMEI.toString());
        mCatImeiCode.setOnClickListener(this);


        //设备SN
        mCatSnCode = (TextView) findViewById(R.id.cat_sn_code);
        Object deviceSN = SharedPreferencesUtils.getParam(
                this,
                "cat_info",
                "cat_sn_code",
                getString(R.string.unknown));
        mCatSnCode.setText(deviceSN.toString());

        mCatVersion = (TextView) findViewById(R.id.cat_version);
        Object catVersionCode = SharedPreferencesUtils.getParam(
                this,
                "cat_info",
                "cat_ap_version",
                getString(R.string.unknown));
        Log.i("zhengcatVersionCode",catVersionCode.toString());
        mCatVersion.setText(catVersionCode.toString());


        mCatCpVersion = (TextView) findViewById(R.id.cat_cp_version);
        Object catCpVersionCode = SharedPreferencesUtils.getParam(
                this,
                "cat_info",
                "cat_cp_version",
                getString(R.string.unknown));
        mCatCpVersion.setText(catCpVersionCode.toString());
        Log.i("zhengcatCpVersionCode",catCpVersionCode.toString());

    }

    /*****
     * 统计连续点击IMEI的时间,在规定时间内点满次数则打开DeviceOperationActivity
     */
    private void toHidenPage() {
        // 每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //为数组最后一位赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // The check passes only when the newest and the oldest of the last 10 taps are at most
        // 2000 ms apart. For example, taps at 1000, 1200, ... 2800 give 1800, which opens the
        // page. Until 10 taps are recorded mHits[0] is still 0, so the check fails unless uptime
        // is under 2 s. The array is cleared after the page opens, so another full series of taps
        // is needed to open it again.
        if (mHits[mHits.length - 1] - mHits[0] <= DURATION) {
            mHits = new long[COUNTS];
            startActivity(new Intent(this, DeviceOperationActivity.class));
        }


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cat_imei_code:
                if (!getBaseApplication().getConnectServerState()){
                    return;
                }
                // Both values come from the shared satellite info. A null is replaced with F922,
                // which contains neither F930 nor SC800, so a null version together with a null
                // name never counts a tap.
                String apVersion = getSatelliteInfo().info.getApVersion();
                String deviceName = getSatelliteInfo().info.getDeviceName();
                deviceName = deviceName == null?"F922":deviceName;
                apVersion = apVersion == null?"F922":apVersion;
                // Only the F930 and SC800 families reach the hidden page, and the match is a
                // substring test on either the version or the device name.
                if (apVersion.contains("F930")||apVersion.contains("SC800")||deviceName.contains("F930")||deviceName.contains("SC800")){
                    toHidenPage();
                }

                if (!apVersion.contains("F980") && !deviceName.contains("F980")
                        && !apVersion.contains("CTBT") && !apVersion.contains("F922") && deviceName.contains("F922")){
                }


                break;
            case R.id.privacy_policy:

                startActivity(new Intent(this,AboutPrivacyPolicyActivity.class));
                break;

        }

    }

}
