/*
 * Settings screen for a connected terminal. It shows or hides rows based on the model strings in
 * the device info, and it sends row taps to sub-screens or to a hotspot dialog after connection,
 * user, firmware and battery checks. Two switches mirror the device's location state: initView
 * asks the controller for the current location type, and the listener's getLocationType sets both
 * switches, saves the switch state per SSID for F930/SC800, and then clears mInitLock so later
 * user toggles reach the device. The app update check runs only when the controller reports no
 * current device connection, and a newer version code reveals a tip label.
 */
package cat.xltt.com.f930;

import android.content.Context;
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

public class SetingsActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout mSosSet;
    private RelativeLayout mSetWifi;
    private RelativeLayout mCheckCatUpdate;
    private RelativeLayout mCheckSoftUpdate;
    private RelativeLayout mUserGuide;
    private RelativeLayout mAbout;

    private View mSosSetLine;
    private View mSetHotpotLine;
    private View mCheckCatLine;
    private View mCheckSoftwareUpdateLine;
    private View mLocationSwitchLine;
    private View mLocationTypeLine;
    private View mUserGuideLine;

    /**
     * Update check endpoint, used only by checkAppNewVersion together with a packageName
     * parameter.
     */
    private String mUpdateUrl = "http://203.0.113.10:8080/UpdateService/appUpdate.action?";

    private CustomSwitchButton  mLocationSwitch;
    private CustomSwitchButton  mLocationTypeBtn;
    private TextView            mNewVersionTip      ;

    private LinearLayout        locSwitchLayout     ;
    private LinearLayout        locTypeLayout       ;

    private static final String TAG                 = SetingsActivity.class.getCanonicalName();
    // location type code sent to the device: 16 when the type switch is off, 17 when it is on
    private volatile byte       mCurrLocationType   = 16;
    private volatile boolean    mLocatinSwitch      = false;
    /**
     * While true, the location switch listener returns before sending anything. It is only cleared
     * at the end of the first getLocationType callback, so it stays true if the device never
     * answers.
     */
    private volatile boolean    mInitLock           = true;
    private ConnectionController mConnectionController;
    private String mApVersion;
    private String mDeviceName;
    /**
     * Read from the device info in getLocationType and only logged.
     */
    private int mUID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Reset before initView registers the switch listeners, so state changes made before the
        // device reports its location setting are not sent back to it.
        mInitLock = true;
        initView( );

        // The update server is queried only when isConnect930Now is false.
        if (!getBaseApplication().getClientConnController().isConnect930Now())
            checkAppNewVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    protected void onDestroy() {
        // Detaches the location listener so later controller callbacks no longer touch this
        // activity's views.
        mConnectionController.setLocationReceiverListener(null);
        super.onDestroy();
    }

    /**
     * Applies model-based row visibility in three blocks that run in order, so the last matching
     * block wins. Called from onResume and again after every location switch change, because those
     * handlers show locTypeLayout, which this method hides again for F980, F922 and CTBT.
     */
    private void updateUI() {
        mApVersion = getSatelliteInfo().info.getApVersion();
        mDeviceName = getSatelliteInfo().info.getDeviceName();
        // A null device name is treated as F930, so the F930 block below always matches in that
        // case.
        if(mDeviceName ==null){
            mDeviceName = "F930";
        }
        // With no AP version nothing changes, and rows keep their layout defaults or the state
        // from the previous call.
        if(mApVersion == null){
            return;
        }
        // Example: apVersion "F980-x" with a null device name makes mDeviceName "F930", so this
        // block shows the rows, then the F980 block below hides them again. This block never
        // touches locTypeLayout, which follows the location switch instead.
        if(mApVersion.contains("F930") ||mApVersion.contains("SC800")||mDeviceName.contains("F930") ||mDeviceName.contains("SC800")){
            mSosSet.setVisibility(View.VISIBLE);//SOS设置
            mSetWifi.setVisibility(View.VISIBLE);//设置热点
            mCheckCatUpdate.setVisibility(View.VISIBLE);//卫星升级
            locSwitchLayout.setVisibility(View.VISIBLE);//Google&COMPASS
            mUserGuide.setVisibility(View.GONE);//使用说明
            mSosSetLine.setVisibility(View.VISIBLE);
            mSetHotpotLine.setVisibility(View.VISIBLE);
            mCheckCatLine.setVisibility(View.VISIBLE);
            mCheckSoftwareUpdateLine.setVisibility(View.VISIBLE);
            mLocationSwitchLine.setVisibility(View.VISIBLE);
            mLocationTypeLine.setVisibility(View.VISIBLE);

        }
        // Hides every optional row, including the location type row, overriding the block above.
        if(mApVersion.contains("F980")||mDeviceName.contains("F980")){
            mSosSet.setVisibility(View.GONE);//SOS设置
            mSetWifi.setVisibility(View.GONE);//设置热点
            mCheckCatUpdate.setVisibility(View.GONE);//卫星升级
            locSwitchLayout.setVisibility(View.GONE);//Google&COMPASS
            locTypeLayout.setVisibility(View.GONE);//Google&COMPASS
            mUserGuide.setVisibility(View.GONE);//使用说明
            mSosSetLine.setVisibility(View.GONE);
            mSetHotpotLine.setVisibility(View.GONE);
            mCheckCatLine.setVisibility(View.GONE);
            mCheckSoftwareUpdateLine.setVisibility(View.GONE);
            mLocationSwitchLine.setVisibility(View.GONE);
            mLocationTypeLine.setVisibility(View.GONE);

        }

        // Same hiding as the F980 block, selected by CTBT or F922 in the AP version, or F922 in
        // the device name.
        if(mApVersion.contains("CTBT") ||mApVersion.contains("F922") ||mDeviceName.contains("F922")){
            mSosSet.setVisibility(View.GONE);//SOS设置
            mSetWifi.setVisibility(View.GONE);//设置热点
            mCheckCatUpdate.setVisibility(View.GONE);//卫星升级
            locSwitchLayout.setVisibility(View.GONE);//Google&COMPASS
            locTypeLayout.setVisibility(View.GONE);//Google&COMPASS
            mUserGuide.setVisibility(View.GONE);//使用说明
            mSosSetLine.setVisibility(View.GONE);
            mSetHotpotLine.setVisibility(View.GONE);
            mCheckCatLine.setVisibility(View.GONE);
            mCheckSoftwareUpdateLine.setVisibility(View.GONE);
            mLocationSwitchLine.setVisibility(View.GONE);
            mLocationTypeLine.setVisibility(View.GONE);
        }
    }

    private void initView( ){
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.settings_lable));

        mSosSet = (RelativeLayout) findViewById(R.id.set_sos);
        mSetWifi = (RelativeLayout) findViewById(R.id.set_hotpot);
        mCheckCatUpdate = (RelativeLayout) findViewById(R.id.check_cat_update);
        locSwitchLayout = (LinearLayout) findViewById(R.id.layout_location_switch);
        locTypeLayout = (LinearLayout) findViewById(R.id.layout_location_type);
        mUserGuide = (RelativeLayout) findViewById(R.id.user_guide);
        mCheckSoftUpdate = (RelativeLayout) findViewById(R.id.check_software_update);
        mAbout = (RelativeLayout) findViewById(R.id.about);
        mLocationSwitch = (CustomSwitchButton) findViewById(R.id.location_switch);

        mSosSetLine = findViewById(R.id.sos_set_line);
        mSetHotpotLine = findViewById(R.id.set_hotpot_line);
        mCheckCatLine = findViewById(R.id.check_cat_update_line);
        mCheckSoftwareUpdateLine = findViewById(R.id.check_software_update_line);
        mLocationSwitchLine = findViewById(R.id.location_switch_line);
        mLocationTypeLine = findViewById(R.id.location_type_line);
        mUserGuideLine = findViewById(R.id.user_guide_line);
        locSwitchLayout = (LinearLayout) findViewById(R.id.layout_location_switch);

        mSetWifi.setOnClickListener(this);
        mCheckCatUpdate.setOnClickListener(this);
        mCheckSoftUpdate.setOnClickListener(this);
        mUserGuide.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mSosSet.setOnClickListener(this);

        // Type switch. A change is sent only when the mapped code differs from mCurrLocationType.
        // Because getLocationType stores the device's type before calling setChecked, a reported
        // type of 17 maps to 17 and is not sent back.
        mLocationTypeBtn = (CustomSwitchButton) findViewById(R.id.open_doubei_switch);
        mLocationTypeBtn.setMainApplicationObj(getBaseApplication());
        mLocationTypeBtn.setOnCheckedChangeListener(new CustomSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomSwitchButton   button, boolean isChecked) {
                int loc = isChecked ? 17 : 16;
                try {
                    if(loc == mCurrLocationType)
                        return;
                    // mCurrLocationType is updated only after the call returns. If invokeLocation
                    // throws, the old code is kept and the same toggle can be sent again.
                    mConnectionController.invokeLocation((byte)loc);
                    mCurrLocationType = (byte) loc;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mLocationSwitch.setMainApplicationObj(getBaseApplication());
        mLocationSwitch.setOnCheckedChangeListener(new CustomSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomSwitchButton button, boolean isChecked) {
                try {
                    // Ignored until the device has reported its location state once.
                    if(mInitLock) return;
                    mConnectionController.invokerLocationSwitch(isChecked);

                    // Device info is read again because it can change between callbacks. The name
                    // default matches the one in updateUI.
                    mApVersion = getSatelliteInfo().info.getApVersion();
                    mDeviceName = getSatelliteInfo().info.getDeviceName();
                    if(mDeviceName ==null){
                        mDeviceName = "F930";
                    }
                    Log.i("dbgDeviceName", mDeviceName);
                    // The switch state is persisted only for F930/SC800 models.
                    if(mApVersion.contains("F930") ||mApVersion.contains("SC800") || mDeviceName.contains("F930") ||mDeviceName.contains("SC800") ){
                        saveLocationSwitch(isChecked);
                    }
                    // The location type row is visible only while location is on.
                    if(!isChecked){
                        locTypeLayout.setVisibility(View.GONE);
                        mLocationSwitchLine.setVisibility(View.GONE);
                    }else{

                        locTypeLayout.setVisibility(View.VISIBLE);
                        mLocationSwitchLine.setVisibility(View.VISIBLE);
                    }
                    // Re-applies model visibility, which can hide the type row again for models
                    // that have no location rows.
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Assigned after the two switch listeners are created. They read this field only when they
        // fire.
        mConnectionController = getBaseApplication().getClientConnController();
        try {
            LogWriter.writeLog(TAG, "正在获取位置信息:" + mConnectionController);
            // Requests the current location setting before the listener below is attached. If this
            // throws, the failure is logged and mInitLock stays true, which leaves the location
            // switch inert.
            mConnectionController.invokeLocationType();
        } catch (Exception e) {
            e.printStackTrace();
            LogWriter.writeLog(TAG, "获取当前位置异常:" + e.getMessage());
        }

        // Only getLocationType acts. The other three callbacks are empty.
        mConnectionController.setLocationReceiverListener(new LocationReceiverListener() {
            @Override
            public void getLocation(LocationInfo locationInfo) {

            }

            @Override
            public void setLocationResult(boolean b) {

            }

            @Override
            public void getLocationType(boolean isSwitch, byte locationType) {
                // Stored before the type switch is set at the end of this callback, so that
                // switch's listener sees an equal code and sends nothing for a reported 17.
                mCurrLocationType = locationType;
                // On the first callback mInitLock is still true, so this setChecked is not
                // forwarded to the device.
                mLocationSwitch.setChecked(isSwitch);

                mApVersion = getSatelliteInfo().info.getApVersion();
                mDeviceName = getSatelliteInfo().info.getDeviceName();
                if(mDeviceName ==null){
                    mDeviceName = "F930";
                }
                Log.i("dbgDeviceName", mDeviceName);

                mUID=getSatelliteInfo().info.getUid();
                Log.i("dbgUID", String.valueOf(mUID));

                // Unlike the other checks, this one tolerates a null AP version and falls back to
                // the device name.
                if((mApVersion != null && (mApVersion.contains("F930") ||mApVersion.contains("SC800"))) ||mDeviceName.contains("F930") ||mDeviceName.contains("SC800")){
                    saveLocationSwitch(isSwitch);
                }
                if(!isSwitch){
                    locTypeLayout.setVisibility(View.GONE);
                    mLocationSwitchLine.setVisibility(View.GONE);
                }else {
                    locTypeLayout.setVisibility(View.VISIBLE);
                    mLocationSwitchLine.setVisibility(View.VISIBLE);
                }
                // Only type 17 checks the type switch. Any other reported value leaves it
                // unchecked.
                mLocationTypeBtn.setChecked(locationType == 17);
                synchronized (this) {
                    // Cleared only after both switches have been set from the device state, so
                    // user toggles are forwarded from here on.
                    mInitLock = false;
                }
                updateUI();
            }

            @Override
            public void getLocationFailed(String str) {

            }
        });

        mNewVersionTip = (TextView) findViewById(R.id.new_version_tips);

    }

    /**
     * Writes 1 or 0 under the current SSID in the cat_location_swith preferences file, so each
     * network keeps its own value and a repeat save overwrites it. commit writes synchronously.
     */
    private void saveLocationSwitch(boolean isSwitch) {
        String ssidName = getBaseApplication().getSSidName();
        SharedPreferences shared = getSharedPreferences("cat_location_swith", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putInt(ssidName, isSwitch ? 1 : 0);
        edit.commit();
        Log.i("SetingsActivity", "red location swith ,ssidName = " + ssidName + " , locationSwitch = " + (isSwitch ? 1 : 0));

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Device-bound rows are checked in order: server connection, then other users, then a
        // row-specific check (firmware version or battery). Each failed check shows its dialog and
        // returns without opening anything.
        switch (v.getId()) {
            case R.id.set_sos:
                if (!getBaseApplication().getConnectServerState()){
                    showNoConnectDialog();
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
                intent = new Intent(this, SosSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.set_hotpot:
                if (!getBaseApplication().getConnectServerState()){
                    showNoConnectDialog();
                    return;
                }
                if (checkOtherUsers()) {
                    showOtherUsersDialog();
                    return;
                }

                // The dialog is prefilled with the phone's current Wi-Fi name as the hotspot SSID.
                final CustomSetWifiPwdWindow wifiDilaog = new CustomSetWifiPwdWindow(this);
                wifiDilaog.setDefualtSsidName(WifiInfoUtils.getCurrentWifi(this));
                wifiDilaog.setConfirmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in this order on trimmed input: SSID not empty, password not
                        // empty, repeat not empty, password at least 8 characters, repeat equal to
                        // password. Example: "abc1234" has 7 characters and is rejected before the
                        // two passwords are compared.
                        String ssid = wifiDilaog.getWifiSsidView().getText().toString().trim();
                        if (TextUtils.isEmpty(ssid)) {
                            Toast.makeText(SetingsActivity.this, getString(R.string.wifi_ssid_null), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String pwd = wifiDilaog.getWifiPasswordView().getText().toString().trim();
                        if (TextUtils.isEmpty(pwd)) {
                            Toast.makeText(SetingsActivity.this, getString(R.string.wifi_pwd_null), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String pwdRepeat = wifiDilaog.getWifiPwdRepeatView().getText().toString().trim();
                        if (TextUtils.isEmpty(pwdRepeat)) {
                            Toast.makeText(SetingsActivity.this, getString(R.string.wifi_pwd_null), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (pwd.length() < 8) {
                            Toast.makeText(SetingsActivity.this, getString(R.string.wifi_pwd_less_length), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!pwdRepeat.equals(pwd)) {
                            Toast.makeText(SetingsActivity.this, getString(R.string.wifi_pwd_repeat_check_failed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A failure only shows a toast. The dialog is dismissed whether or not
                        // setHotSpots succeeded.
                        try {
                            getBaseApplication().getClientConnController().setHotSpots(ssid, pwd);
                        } catch (Exception e) {
                            Toast.makeText(SetingsActivity.this, getString(R.string.wifi_pwd_set_faild), Toast.LENGTH_SHORT).show();
                        }
                        wifiDilaog.dismiss();
                    }
                });

                // Toggles the password field between plain and masked text. The repeat field is
                // not changed.
                wifiDilaog.setShowPasswordOnClickListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        EditText wifiPasswordView = wifiDilaog.getWifiPasswordView();
                        if (wifiPasswordView == null) return;
                        wifiPasswordView.setTransformationMethod(
                                isChecked ? HideReturnsTransformationMethod.getInstance()
                                        : PasswordTransformationMethod.getInstance());
                    }
                });

                wifiDilaog.show(this);
                break;
            case R.id.check_cat_update:
                if (!getBaseApplication().getConnectServerState()) {
                    showNoConnectDialog();
                    return;
                }
                if (checkOtherUsers()) {
                    showOtherUsersDialog();
                    return;
                }
                // Firmware update needs at least 30 percent battery: 29 shows the low power
                // dialog, 30 opens the update screen.
                if (getSatelliteInfo().info.getmBatteryPercent() < 30) {
                    showLowPowerDialog();
                    return;
                }
                intent = new Intent(this, CatUpdateActivity.class);
                startActivity(intent);
                break;
            // User guide, software update and about open without any connection checks.
            case R.id.user_guide:
                intent = new Intent(this, UserGuideActivity.class);
                startActivity(intent);
                break;
            case R.id.check_software_update:
                intent = new Intent(this, SoftwareUpdateActivity.class);
                startActivity(intent);
                break;
            case R.id.about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the package name as the only parameter. The callback decides whether a newer version
     * exists by comparing version codes.
     */
    private void checkAppNewVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("packageName",getPackageName());
        new UpdateAppManager
                .Builder()
                //必须设置，当前Activity
                .setActivity(SetingsActivity.this)
                //必须设置，实现httpManager接口的对象
                .setHttpManager(new OkGoUpdateHttpUtil())
                //必须设置，更新地址
                .setUpdateUrl(mUpdateUrl)
                .setParams(params)
                .build()
                //执行
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        JSONObject object =null;
                        try {
                            // If the response is not valid JSON, an empty object is used, so
                            // versionCode reads as 0 and no update is reported unless the
                            // installed code is negative.
                            object =new JSONObject(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            object = new JSONObject();
                        }
                        String nvm =object.optString("versionName");
                        String nvc =object.optString("versionCode");
                        int vc=object.optInt("versionCode", 0);
                        int mVersionCode = AppUpdateUtils.getVersionCode(SetingsActivity.this);
                        // Example: server versionCode 12 against installed 11 gives "Yes", while
                        // 11 against 11 gives "No".
                        boolean hasNewVersion = vc > mVersionCode;
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        //（必须）是否更新Yes,No
                        updateAppBean.setUpdate(hasNewVersion ? "Yes":"No");
                        return updateAppBean;
                    }

                    /**
                     * 有新版本
                     *
                     * @param updateApp        新版本信息
                     * @param updateAppManager app更新管理器
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // The only reaction to a newer version here is showing the tip label on
                        // this screen.
                        mNewVersionTip.setVisibility(View.VISIBLE);
                    }
                });
    }
}
