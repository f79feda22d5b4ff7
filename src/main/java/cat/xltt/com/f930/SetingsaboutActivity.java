/*
 * A settings screen that hides most of its rows on every resume and routes row clicks to other
 * screens, a hotspot dialog or a warning dialog. Device actions are blocked unless the server
 * connection is up, no other user is present and, per row, the device version or battery passes a
 * check. Two switches mirror the location state held by the application's connection controller. A
 * location report from the controller sets both switches, stores the on/off state under the
 * current SSID and clears mInitLock, which the on/off listener needs cleared before it forwards a
 * user's toggle. When the controller reports no live device connection, the screen also asks an
 * update server whether a newer app build exists.
 */
package cat.xltt.com.f930;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.classes.home.setting.CatUpdateActivity;
import cat.xltt.com.f930.classes.home.setting.UserGuideActivity;
import cat.xltt.com.f930.utils.WifiInfoUtils;
import cat.xltt.com.f930.view.CustomSetWifiPwdWindow;
import cat.xltt.com.f930.view.CustomSwitchButton;
import cat.xltt.com.update_app.UpdateAppBean;
import cat.xltt.com.update_app.UpdateAppManager;
import cat.xltt.com.update_app.UpdateCallback;
import cat.xltt.com.update_app.utils.AppUpdateUtils;
import cat.xltt.com.update_app.utils.OkGoUpdateHttpUtil;

import com.czm.library.save.imp.LogWriter;
import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.LocationReceiverListener;
import com.cylavik.socket.client.Location.LocationInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统相关的设置，
 * 设置防区、设置热点 ，检查猫版本,系统升级、关于。
 */
public class SetingsaboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used for the LogWriter entries written while requesting the location type.
     */
    private final static String TAG = SetingsaboutActivity.class.getName();

    /**
     * Row containers. updateUI hides mSosSet, mSetWifi, mCheckCatUpdate and mUserGuide, while
     * mCheckSoftUpdate and mAbout stay visible.
     */
    private RelativeLayout mSosSet, mSetWifi, mCheckCatUpdate, mCheckSoftUpdate, mAbout,mUserGuide;

    //是否开启定位的码
    private CustomSwitchButton mLocationSwitch;
    /**
     * locTypeLayout holds the location type button and is shown or hidden to follow the on/off
     * switch.
     */
    private LinearLayout locSwitchLayout, locTypeLayout;

    /**
     * Divider views placed between rows; updateUI sets six of them to GONE together with the rows.
     */
    private View mSosSetLine, mSetHotpotLine, mCheckCatLine, mCheckSoftwareUpdateLine
            ,mLocationSwitchLine, mLocationTypeLine,mUserGuideLine;

    /**
     * Last location type sent to or reported by the controller: 0x11 matches a checked type button
     * and 0x10 an unchecked one. Starting at 0x10 means an unchecked event that arrives before any
     * report sends nothing.
     */
    private volatile byte mCurrLocationType = (byte) 0x10;
    private volatile boolean mLocatinSwitch = false;
    private CustomSwitchButton mLocationTypeBtn;

    /**
     * Stays true until the first location report arrives. While it is true, the on/off listener
     * returns at once, so the setChecked call made inside the report handler is not sent back to
     * the device as a user change.
     */
    private volatile boolean mInitLock = true;

    /**
     * Taken from the application in initView; the listeners set up before that assignment only
     * read it when an event fires.
     */
    private ConnectionController mConnectionController;

    private String mDeviceName;
    private String mApVersion;
    private int mUID;
    /**
     * Hidden tip that the update check's hasNewApp callback makes visible.
     */
    private TextView mNewVersionTip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Reset before initView so that the first report of each new screen is applied without
        // being echoed back.
        mInitLock = true;
        initView();
        //未连接930设备时才检查应用升级
        if (!getBaseApplication().getClientConnController().isConnect930Now()) {
            checkAppNewVersion();
        }
    }

    /**
     * Update endpoint. checkAppNewVersion adds the packageName parameter to it.
     */
    private String mUpdateUrl = "http://203.0.113.1:8080/XlttService/appUpdate.action?";

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the hidden rows stay hidden whatever state an earlier handler
        // left them in.
        updateUI();
    }

    @Override
    protected void onDestroy() {
        // Detaches the receiver so the controller stops delivering reports into this destroyed
        // screen's views.
        mConnectionController.setLocationReceiverListener(null);
        super.onDestroy();
    }

    /**
     * Both location handlers also call this at their end, so its GONE settings take effect after
     * the visibility those handlers set just before.
     */
    private void updateUI() {
        mSosSet.setVisibility(View.GONE);
        mSetWifi.setVisibility(View.GONE);
        mCheckCatUpdate.setVisibility(View.GONE);
        locSwitchLayout.setVisibility(View.GONE);
        locTypeLayout.setVisibility(View.GONE);
        mUserGuide.setVisibility(View.GONE);
        mSosSetLine.setVisibility(View.GONE);
        mSetHotpotLine.setVisibility(View.GONE);
        mCheckCatLine.setVisibility(View.GONE);
        mCheckSoftwareUpdateLine.setVisibility(View.GONE);
        mLocationSwitchLine.setVisibility(View.GONE);
        mLocationTypeLine.setVisibility(View.GONE);
    }

    private void initView() {

        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText(getString(R.string.settings_lable));

        mSosSet = (RelativeLayout) findViewById(R.id.set_sos);
        mSetWifi = (RelativeLayout) findViewById(R.id.set_hotpot);
        mCheckCatUpdate = (RelativeLayout) findViewById(R.id.check_cat_update);
        locSwitchLayout = (LinearLayout) findViewById(R.id.layout_location_switch);
        locTypeLayout = (LinearLayout) findViewById(R.id.layout_location_type);
        mUserGuide = (RelativeLayout)findViewById(R.id.user_guide);
        mCheckSoftUpdate = (RelativeLayout) findViewById(R.id.check_software_update);
        mAbout = (RelativeLayout) findViewById(R.id.about);

        mLocationSwitch = findViewById(R.id.location_switch);

        mSosSetLine = findViewById(R.id.sos_set_line);
        mSetHotpotLine = findViewById(R.id.set_hotpot_line);
        mCheckCatLine = findViewById(R.id.check_cat_update_line);
        mCheckSoftwareUpdateLine = findViewById(R.id.check_software_update_line);
        mLocationSwitchLine = findViewById(R.id.location_switch_line);
        mLocationTypeLine = findViewById(R.id.location_type_line);

        mUserGuideLine = findViewById(R.id.user_guide_line);

        locSwitchLayout = findViewById(R.id.layout_location_switch);

        mSetWifi.setOnClickListener(this);
        mCheckCatUpdate.setOnClickListener(this);
        mCheckSoftUpdate.setOnClickListener(this);
        mUserGuide.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mSosSet.setOnClickListener(this);

        // Location type button. A user toggle sends the new type, and a failed send reverts the
        // button and shows the no-connection dialog.
        mLocationTypeBtn = (CustomSwitchButton) findViewById(R.id.open_doubei_switch);
        mLocationTypeBtn.setMainApplicationObj(getBaseApplication());
        mLocationTypeBtn.setOnCheckedChangeListener(new CustomSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomSwitchButton customSwitchButton, boolean isOpen) {
                // Example: the callback reports type 0x11 and sets mCurrLocationType to 0x11
                // before it checks this button; the event then builds 0x11, finds it equal and
                // returns without sending. mCurrLocationType changes only after invokeLocation
                // returns, so the revert in the catch block also matches the current type and ends
                // here.
                byte locType = (byte) (isOpen ? 0x11 : 0x10);
                try {
                    if (locType == mCurrLocationType)
                        return;
                    mConnectionController.invokeLocation(locType);
                    mCurrLocationType = locType;
                } catch (Exception e) {
                    e.printStackTrace();
                    mLocationTypeBtn.setChecked(mCurrLocationType == (byte) 0x11);
                    showNoConnectDialog();
                }
            }
        });

        // Location on/off switch. Its listener sends the new state, stores it for some device
        // models and shows or hides the type row.
        mLocationSwitch.setMainApplicationObj(getBaseApplication());
        mLocationSwitch.setOnCheckedChangeListener(new CustomSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomSwitchButton customSwitchButton, boolean isOpen) {
                try {
                    if (mInitLock)
                        return;
                    // The state is sent first; any exception from this call or from the device
                    // info lookups below skips the rest and is only printed.
                    mConnectionController.invokerLocationSwitch(isOpen);

                    mApVersion = getSatelliteInfo().info.getApVersion();
                    mDeviceName = getSatelliteInfo().info.getDeviceName();

                    // A missing device name is replaced by a default that contains one of the
                    // model substrings tested next, so a null name always leads to the state being
                    // saved.
                    if (mDeviceName == null){
                        mDeviceName = "F930";
                    }
                    Log.i("demoDeviceName",mDeviceName);
                    // The state is saved only when the AP version or the device name contains one
                    // of the two model substrings.
                    if ((mApVersion.contains("F930")||mApVersion.contains("SC800")) ||
                            (mDeviceName.contains("F930")||mDeviceName.contains("SC800")))
                     saveLocationSwitch(isOpen);

                    if (!isOpen) {
                        locTypeLayout.setVisibility(View.GONE);
                        mLocationSwitchLine.setVisibility(View.GONE);
                    } else {
                        locTypeLayout.setVisibility(View.VISIBLE);
                        mLocationSwitchLine.setVisibility(View.VISIBLE);
                    }

                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // From here on, the listeners above can reach the controller.
        mConnectionController = getBaseApplication().getClientConnController();

        try {
            LogWriter.writeLog(TAG, "正在获取位置信息:" + mConnectionController);
            // Asks the device for its current location settings. The reply comes back through
            // getLocationType on the receiver registered below.
            mConnectionController.invokeLocationType();
        } catch (Exception e) {
            e.printStackTrace();
            LogWriter.writeLog(TAG, "获取当前位置异常:" + e.getMessage());
        }

        mConnectionController.setLocationReceiverListener(new LocationReceiverListener() {
            @Override
            public void getLocationType(boolean isSwitch, byte type) {
                // Stored before the type button is set, so that button's listener finds the type
                // equal to the current one and sends nothing.
                mCurrLocationType = type;
                // Sent while mInitLock is still true, so the on/off listener ignores this
                // programmatic change.
                mLocationSwitch.setChecked(isSwitch);

                mApVersion = getSatelliteInfo().info.getApVersion();
                mDeviceName = getSatelliteInfo().info.getDeviceName();
                if (mDeviceName == null){
                    mDeviceName = "F930";
                }
                Log.i("demoDeviceName",mDeviceName);

                // The device UID is only logged here.
                mUID = getSatelliteInfo().info.getUid();
                Log.i("demoUID",String.valueOf(mUID));

                // Same save rule as in the on/off listener: the reported state is kept per SSID
                // only for the matching device models.
                if ((mApVersion.contains("F930")||mApVersion.contains("SC800")) ||
                        (mDeviceName.contains("F930")||mDeviceName.contains("SC800")))
                saveLocationSwitch(isSwitch);

                if (!isSwitch) {
                    locTypeLayout.setVisibility(View.GONE);
                    mLocationSwitchLine.setVisibility(View.GONE);
                } else {
                    locTypeLayout.setVisibility(View.VISIBLE);
                    mLocationSwitchLine.setVisibility(View.VISIBLE);
                }
                mLocationTypeBtn.setChecked((type == (byte) 0x11));

                // The lock is cleared only after both switches have been set; from now on, on/off
                // toggles are forwarded to the device.
                synchronized (this){
                    mInitLock = false;
                }
                updateUI();
            }


            @Override
            public void setLocationResult(boolean b) {

            }

            @Override
            public void getLocation(LocationInfo locationInfo) {

            }

            @Override
            public void getLocationFailed(String s) {

            }
        });

        mNewVersionTip = findViewById(R.id.new_version_tips);
    }

    /**
     * Writes 1 for on or 0 for off to the private preferences file, using the SSID name from the
     * application as the key. Each SSID holds one entry, which the next save overwrites. commit
     * writes synchronously before the log line runs.
     */
    private void saveLocationSwitch(boolean swith){
        String ssidName = getBaseApplication().getSSidName();
        SharedPreferences sharedPreferences = getSharedPreferences("cat_location_swith", MODE_PRIVATE);
        SharedPreferences.Editor editor =sharedPreferences.edit();
        editor.putInt(ssidName,(swith?1:0));
        editor.commit();
        Log.i("SetingsActivity","red location swith ,ssidName = "
                + ssidName + " , locationSwitch = " + (swith?1:0));
    }

    @Override
    public void onClick(View view) {
        // Device rows pass the same two gates in order, server connection and then other users,
        // before a row-specific check. Software update, user guide and about open with no checks.
        switch (view.getId()){
            case R.id.set_sos:
                if (!getBaseApplication().getConnectServerState()){
                    showNoConnectDialog();
                    return;
                }

                if(checkOtherUsers()) {
                    showOtherUsersDialog();
                    return;
                }

                // Only the SOS row checks whether the device version is too low.
                if (isCatVersionLow()) {
                    showCatVersionLowDialog();
                    return;
                }

                startActivity(new Intent(this,SosSettingActivity.class));
                break;

            case R.id.set_hotpot:
                if (!getBaseApplication().getConnectServerState()){
                    showNoConnectDialog();
                    return;
                }

                if(checkOtherUsers()) {
                    showOtherUsersDialog();
                    return;
                }

                // The dialog starts with the phone's current Wi-Fi SSID already filled in.
                final CustomSetWifiPwdWindow wifiDilaog = new CustomSetWifiPwdWindow(this);
                wifiDilaog.setDefualtSsidName(WifiInfoUtils.getCurrentWifi(this));
                wifiDilaog.setConfirmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in this order: SSID, password, repeat, length, match. Each
                        // failure shows a toast and leaves the dialog open. Example: "abc1234" has
                        // 7 characters and is rejected; "abc12345" has 8 and passes if the repeat
                        // is identical.
                        String ssid = wifiDilaog.getWifiSsidView().getText().toString().trim();
                        if (TextUtils.isEmpty(ssid)) {
                            Toast.makeText(SetingsaboutActivity.this,
                                    getString(R.string.wifi_ssid_null), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String wifiPassword = wifiDilaog.getWifiPasswordView().getText().toString().trim();
                        if (TextUtils.isEmpty(wifiPassword)) {
                            Toast.makeText(SetingsaboutActivity.this,
                                    getString(R.string.wifi_pwd_null), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String wifiPasswordRepeat = wifiDilaog.getWifiPwdRepeatView().getText().toString().trim();
                        if (TextUtils.isEmpty(wifiPasswordRepeat)) {
                            Toast.makeText(SetingsaboutActivity.this,
                                    getString(R.string.wifi_pwd_null), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (wifiPassword.length() < 8) {
                            Toast.makeText(SetingsaboutActivity.this,
                                    getString(R.string.wifi_pwd_less_length), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(!wifiPasswordRepeat.equals(wifiPassword)) {
                            Toast.makeText(SetingsaboutActivity.this,
                                    getString(R.string.wifi_pwd_repeat_check_failed), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // A failed send only shows a toast; the dialog is dismissed in either
                        // case.
                        try{
                            getBaseApplication().getClientConnController().setHotSpots(ssid, wifiPassword);
                        } catch (Exception e){
                            Toast.makeText(SetingsaboutActivity.this,
                                    getString(R.string.wifi_pwd_set_faild), Toast.LENGTH_SHORT).show();
                        }
                        wifiDilaog.dismiss();
                    }
                });
                wifiDilaog.setShowPasswordOnClickListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only the first password field changes between plain and masked text; the
                        // repeat field keeps its own setting.
                        EditText editText = wifiDilaog.getWifiPasswordView();
                        if (editText == null) {
                            return;
                        }
                        editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                    }
                });
                wifiDilaog.show(this);
                break;
            case R.id.check_cat_update:
                if (!getBaseApplication().getConnectServerState()){
                    showNoConnectDialog();
                    return;
                }

                if(checkOtherUsers()) {
                    showOtherUsersDialog();
                    return;
                }

                // A battery below 30 percent blocks the device update, while exactly 30 is
                // allowed.
                if (getSatelliteInfo().info.getmBatteryPercent() < 30) {
                    showLowPowerDialog();
                    return;
                }
                startActivity(new Intent(this,CatUpdateActivity.class));
                break;
            case R.id.check_software_update:
                startActivity(new Intent(this,SoftwareUpdateActivity.class));
                break;
            case R.id.user_guide:
                startActivity(new Intent(this,UserGuideActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(this,AboutActivity.class));
                break;
        }
    }

    /**
     * 检查应用升级
     */
    private void checkAppNewVersion(){
        // The app package name is the only custom parameter sent with the update request.
        Map<String, String> params = new HashMap<>();
        params.put("packageName",getPackageName());
        new UpdateAppManager
                .Builder()
                //必须设置，当前Activity
                .setActivity(this)
                //必须设置，实现httpManager接口的对象
                .setHttpManager(new OkGoUpdateHttpUtil())
                //必须设置，更新地址
                .setUpdateUrl(mUpdateUrl)
                //添加自定义参数
                .setParams(params)
                .build()
                .checkNewApp(new UpdateCallback(){
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // A body that is not valid JSON returns a bean marked "No", so no update
                        // is offered.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            UpdateAppBean noUpdateBean = new UpdateAppBean();
                            noUpdateBean.setUpdate("No");
                            return noUpdateBean;
                        }
                        String newVerName = jsonObject.optString("versionName");
                        String newVercode = jsonObject.optString("versionCode");
                        boolean hasNewApp = false;
                        // Example: the server reports versionCode "12" and the installed code is
                        // 11, so 12 > 11 gives "Yes"; an equal or lower code gives "No".
                        int newVer = Integer.valueOf(newVercode).intValue();
                        if(newVer > AppUpdateUtils.getVersionCode(SetingsaboutActivity.this)){
                            hasNewApp = true;
                        }
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        //（必须）是否更新Yes,No
                        updateAppBean.setUpdate(hasNewApp?"Yes":"No");
                        return updateAppBean;
                    }

                    /**
                     * 有新版本
                     *
                     * @param updateApp         新版本信息
                     * @param updateAppManager app更新管理器
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // The callback only shows the tip; no download is started from this
                        // screen.
                        mNewVersionTip.setVisibility(View.VISIBLE);
                    }
                });
    }

}
