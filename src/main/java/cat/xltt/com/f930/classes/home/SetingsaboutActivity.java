/*
 * Builds the settings screen: rows that open the SOS, hotspot, device-update, app-update,
 * user-guide, about and help screens, plus two switches that turn location reporting on or off and
 * pick its type. onCreate looks up the views and registers the listeners. It asks the connection
 * controller for the current location type. It also checks the update server for a newer app
 * whenever isConnect930Now reports false. The controller's getLocationType reply sets both
 * switches and clears mInitLock, so the on/off switch sends commands only after that first reply.
 * For matching device models, each switch state is also stored in shared preferences keyed by the
 * current SSID.
 */
package cat.xltt.com.f930.classes.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.classes.home.setting.AboutActivity;
import cat.xltt.com.f930.classes.home.setting.CatUpdateActivity;
import cat.xltt.com.f930.classes.home.setting.SoftwareUpdateActivity;
import cat.xltt.com.f930.classes.home.setting.SosSettingActivity;
import cat.xltt.com.f930.classes.home.setting.UserGuideActivity;
import cat.xltt.com.f930.classes.home.settings.help.HelpActivity;
import cat.xltt.com.f930.utils.Log.XL;
import cat.xltt.com.f930.utils.WifiInfoUtils;
import cat.xltt.com.f930.view.CustomSetWifiPwdWindow;
import cat.xltt.com.f930.view.CustomSwitchButton;
import cat.xltt.com.update_app.UpdateAppBean;
import cat.xltt.com.update_app.UpdateAppManager;
import cat.xltt.com.update_app.UpdateCallback;
import cat.xltt.com.update_app.utils.AppUpdateUtils;
import cat.xltt.com.update_app.utils.OkGoUpdateHttpUtil;

import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.LocationReceiverListener;
import com.cylavik.socket.client.Location.LocationInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method serves all the navigation rows and branches on the clicked view's id.
 */
public class SetingsaboutActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = SetingsaboutActivity.class.getName();
    private RelativeLayout mSosSet;
    private RelativeLayout mSetWifi;
    private RelativeLayout mCheckCatUpdate;
    private RelativeLayout mCheckSoftUpdate;
    private RelativeLayout mAbout;
    private CustomSwitchButton mLocationTypeBtn;
    private RelativeLayout mUserGuide;
    private LinearLayout locSwitchLayout;
    private TextView mNewVersionTip;
    private LinearLayout locTypeLayout;
    private CustomSwitchButton mLocationSwitch;//定位开关

    /**
     * Assigned in initView and used by both switch listeners. onDestroy detaches its location
     * listener.
     */
    private ConnectionController mConnectionController;
    // 16: 普通定位, 17: 北斗GPS定位
    private volatile byte mCurrLocationType = 16;
    private volatile boolean mLocatinSwitch = false;
    /**
     * Stays true until the first getLocationType reply arrives. While it is true, the on/off
     * switch listener returns at once, so the programmatic setChecked in that reply does not send
     * the state straight back to the device.
     */
    private volatile boolean mInitLock = true;

    /**
     * These three fields are refreshed from getSatelliteInfo() each time a location state is
     * handled; mUID is only logged.
     */
    private String mApVersion;
    private String mDeviceName;
    private int mUID;

    private View mSosSetLine;
    private View mSetHotpotLine;
    private View mCheckCatLine;
    private View mCheckSoftwareUpdateLine;
    private View mLocationSwitchLine;
    private View mLocationTypeLine;
    private View mUserGuideLine;

    /**
     * Built once per instance and ends with '?' so request parameters can follow;
     * checkAppNewVersion supplies packageName as the only parameter.
     */
    private String mUpdateUrl = "http://" + AppUpdateUtils.getHost("203.0.113.10:8080") + "/UpdateService/appUpdate.action?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Set again before initView registers the switch listeners, so no command goes out until
        // the device has reported its state.
        mInitLock = true;
        initView();

        // The update check runs only when the controller reports that it is not connected to the
        // device right now.
        if (!getBaseApplication().getClientConnController().isConnect930Now()) {
            checkAppNewVersion();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the rows it hides stay hidden whenever the screen comes back to
        // the foreground.
        updateUI();
    }

    @Override
    protected void onDestroy() {
        // The controller's callbacks touch this activity's switches and layouts, so the listener
        // is cleared before the activity goes away.
        if (mConnectionController != null) {
            mConnectionController.setLocationReceiverListener(null);
        }
        super.onDestroy();
    }

    /**
     * Hides the SOS, hotspot, device-update, both location rows and the user-guide row, and their
     * dividers. It is called from onResume and from both location handlers, so those rows end up
     * hidden even right after a handler has made them visible. The app-update and about rows are
     * never hidden here.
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

    private void initView(){
        initStatusBar();
        TextView title = (TextView)findViewById(R.id.title_name);
        title.setText(getString(R.string.settings_lable));
        mSosSet = (RelativeLayout)findViewById(R.id.set_sos);
        mSetWifi = (RelativeLayout)findViewById(R.id.set_hotpot);
        mCheckCatUpdate = (RelativeLayout)findViewById(R.id.check_cat_update);
        locSwitchLayout = (LinearLayout) findViewById(R.id.layout_location_switch);
        locTypeLayout = (LinearLayout) findViewById(R.id.layout_location_type);

        mUserGuide = (RelativeLayout)findViewById(R.id.user_guide);
        mCheckSoftUpdate =(RelativeLayout) findViewById(R.id.check_software_update);
        mAbout =(RelativeLayout)findViewById(R.id.about);
        mLocationSwitch =(CustomSwitchButton)findViewById(R.id.location_switch);

        mSosSetLine = findViewById(R.id.sos_set_line);
        mSetHotpotLine = findViewById(R.id.set_hotpot_line);
        mCheckCatLine = findViewById(R.id.check_cat_update_line);
        mCheckSoftwareUpdateLine = findViewById(R.id.check_software_update_line);
        mLocationSwitchLine = findViewById(R.id.location_switch_line);
        mLocationTypeLine = findViewById(R.id.location_type_line);
        mUserGuideLine = findViewById(R.id.user_guide_line);

        locSwitchLayout = (LinearLayout) findViewById(R.id.layout_location_switch);

        // The help row is wired separately below with a lambda; every other row goes through
        // onClick.
        mSetWifi.setOnClickListener(this);
        mCheckCatUpdate.setOnClickListener(this);
        mCheckSoftUpdate.setOnClickListener(this);
        mUserGuide.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mSosSet.setOnClickListener(this);
        findViewById(R.id.help_layout).setOnClickListener(e->{
            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
        });

        // Checked maps to type 17 and unchecked to 16. The value is sent only when it differs from
        // mCurrLocationType.
        mLocationTypeBtn = findViewById(R.id.open_doubei_switch);
        mLocationTypeBtn.setMainApplicationObj(getBaseApplication());
        mLocationTypeBtn.setOnCheckedChangeListener(new CustomSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomSwitchButton radioButton, boolean isChecked) {
                byte type = (byte) (isChecked ? 17 : 16);
                try {
                    // Here getLocationType stores the reported type before it calls setChecked.
                    // For example, a reply of 17 sets mCurrLocationType to 17, then
                    // setChecked(true) computes 17, and the listener returns without sending
                    // anything back.
                    if (type == mCurrLocationType) {
                        return;
                    }
                    mConnectionController.invokeLocation(type);
                    // The stored type changes only after invokeLocation returns normally. If it
                    // throws, the old type is kept and the next toggle sends again.
                    mCurrLocationType = type;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mLocationSwitch.setMainApplicationObj(getBaseApplication());
        mLocationSwitch.setOnCheckedChangeListener(new CustomSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomSwitchButton radioButton, boolean isChecked) {
                try{
                    // This drops the call made during the first getLocationType reply (see
                    // mInitLock).
                    if(mInitLock) return;
                    mConnectionController.invokerLocationSwitch(isChecked);

                    mApVersion = getSatelliteInfo().info.getApVersion();
                    mDeviceName = getSatelliteInfo().info.getDeviceName();
                    // A null device name is replaced with a default literal, so the contains
                    // checks below never run on null.
                    if (mDeviceName == null) {
                        mDeviceName = "F930";
                    }
                    Log.i("devDeviceName", mDeviceName);

                    // The state is saved only when the AP version or device name contains one of
                    // the two model markers. For example, with a null AP version and a null device
                    // name, the default name matches and the state is saved.
                    if ((mApVersion != null && (mApVersion.contains("F930") || mApVersion.contains("SC800")))
                            || mDeviceName.contains("F930") || mDeviceName.contains("SC800")) {
                        saveLocationSwitch(isChecked); 
                    }

                    // When location is on, the location-type row and its divider are made visible;
                    // when it is off, both are hidden.
                    if(!isChecked){
                        locTypeLayout.setVisibility(View.GONE);
                        mLocationSwitchLine.setVisibility(View.GONE);
                    }else{
                        locTypeLayout.setVisibility(View.VISIBLE);
                        mLocationSwitchLine.setVisibility(View.VISIBLE);
                    }
                    updateUI(); 
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // This is the shared controller from the application object; the same instance is asked
        // for the location type and receives the listener below.
        mConnectionController = getBaseApplication().getClientConnController();
        try {
            XL.log().w(TAG, "正在获取位置信息:" + mConnectionController);
            // The reply comes back through getLocationType below. If the request throws, the error
            // is only logged.
            mConnectionController.invokeLocationType();
        } catch (Exception e) {
            e.printStackTrace();
            XL.log().w(TAG, "获取当前位置异常:" + e.getMessage());
        }

        // Only getLocationType does work. The other three callbacks are empty, so location results
        // and failures are ignored on this screen.
        mConnectionController.setLocationReceiverListener(new LocationReceiverListener() {
            @Override
            public void setLocationResult(boolean b) {

            }

            @Override
            public void getLocation(LocationInfo locationInfo) {

            }

            @Override
            public void getLocationFailed(String s) {

            }

            @Override
            public void getLocationType(boolean swith, byte type) {
                // The type is stored before the switches are set, so the type-switch listener sees
                // a matching value and does not echo it back.
                mCurrLocationType = type;
                // Runs while mInitLock is still true, so the on/off listener returns without
                // calling invokerLocationSwitch.
                mLocationSwitch.setChecked(swith);

                // This screen opens when no heartbeat has arrived, so the model may be unknown;
                // then nothing is saved.
                if (getSatelliteInfo() != null) {
                    mApVersion = getSatelliteInfo().info.getApVersion();
                    mDeviceName = getSatelliteInfo().info.getDeviceName();
                    if (mDeviceName == null) {
                        mDeviceName = "F930";
                    }
                    Log.i("devDeviceName", mDeviceName);

                    // The UID is read and logged only; nothing else on this screen uses it.
                    mUID = getSatelliteInfo().info.getUid();
                    Log.i("devUID", String.valueOf(mUID));

                    if ((mApVersion != null && (mApVersion.contains("F930") || mApVersion.contains("SC800")))
                            || mDeviceName.contains("F930") || mDeviceName.contains("SC800")) {
                        saveLocationSwitch(swith);
                    }
                }

                if(!swith){
                    locTypeLayout.setVisibility(View.GONE);
                    mLocationSwitchLine.setVisibility(View.GONE);
                }else{
                    locTypeLayout.setVisibility(View.VISIBLE);
                    mLocationSwitchLine.setVisibility(View.VISIBLE);
                }

                // Only type 17 checks the switch. Any other reported byte, including 16, leaves it
                // unchecked.
                mLocationTypeBtn.setChecked(type == 17);

                synchronized (this) {
                    // Cleared only after both switches have been set from the reply. From now on,
                    // a user toggle of the on/off switch is sent to the device.
                    mInitLock = false;
                }
                updateUI();
            }
        });

        mNewVersionTip = (TextView)findViewById(R.id.new_version_tips);
    }

    //存储位置开关状态
    private void saveLocationSwitch(boolean swith) {
        // Entries are keyed by the SSID name, so each network keeps its own value: 1 for on and 0
        // for off. commit writes synchronously on the calling thread.
        String ssidName = getBaseApplication().getSSidName();
        SharedPreferences sp = getSharedPreferences("cat_location_swith", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(ssidName, swith ? 1:0);
        editor.commit();
        Log.i("SetingsActivity", "red location swith ,ssidName = " + ssidName + " , locationSwitch = " + (swith ? 1:0));
    }


    @Override
    public void onClick(View v) {
        // Each device-related row checks three things in order: a server connection, then whether
        // another user is present, then a row-specific check. The first failing check shows its
        // dialog and returns without opening anything.
        switch (v.getId()){
            case R.id.set_sos:
                if (!getBaseApplication().getConnectServerState()) {
                    showNoConnectDialog();
                    return;
                }

                if(checkOtherUsers()){
                    showOtherUsersDialog();
                    return;
                }

                // Only the SOS row has the device-version check.
                if (isCatVersionLow()){
                    showCatVersionLowDialog();
                    return;
                }

                startActivity(new Intent(this,SosSettingActivity.class));
                break;
            case R.id.set_hotpot://设置热点网络
                if (!getBaseApplication().getConnectServerState()) {
                    showNoConnectDialog();
                    return;
                }

                if(checkOtherUsers()){
                    showOtherUsersDialog();
                    return;
                }

                // The dialog's SSID field is pre-filled with the phone's current Wi-Fi network.
                final CustomSetWifiPwdWindow wifiDilaog = new CustomSetWifiPwdWindow(this);
                wifiDilaog.setDefualtSsidName(WifiInfoUtils.getCurrentWifi(this));
                wifiDilaog.setConfirmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The inputs are trimmed before checking, so an SSID or password made only
                        // of spaces counts as empty. The checks run in order: SSID present,
                        // password present, repeat present, password at least 8 characters, repeat
                        // equal. For example, "abc12345" with repeat "abc1234" passes the length
                        // check but fails the match.
                        String ssidName = wifiDilaog.getWifiSsidView().getText().toString().trim();
                        if(TextUtils.isEmpty(ssidName)){
                            Toast.makeText(SetingsaboutActivity.this,
                                    getString(R.string.wifi_ssid_null), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String pwd = wifiDilaog.getWifiPasswordView().getText().toString().trim();
                        if(TextUtils.isEmpty(pwd)){
                            Toast.makeText(SetingsaboutActivity.this,
                                    getString(R.string.wifi_pwd_null), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String pwdRepeat = wifiDilaog.getWifiPwdRepeatView().getText().toString().trim();
                        if(TextUtils.isEmpty(pwdRepeat)){
                            Toast.makeText(SetingsaboutActivity.this,
                                    getString(R.string.wifi_pwd_null), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if(pwd.length() < 8){
                            Toast.makeText(SetingsaboutActivity.this,
                                    getString(R.string.wifi_pwd_less_length), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if(!pwdRepeat.equals(pwd)){
                            Toast.makeText(SetingsaboutActivity.this,
                                    getString(R.string.wifi_pwd_repeat_check_failed), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The dialog is dismissed whether setHotSpots succeeds or throws; a
                        // failure only shows a toast.
                        try {
                            getBaseApplication().getClientConnController().setHotSpots(ssidName, pwd);
                        } catch (Exception e) {
                            Toast.makeText(SetingsaboutActivity.this,
                                    getString(R.string.wifi_pwd_set_faild), Toast.LENGTH_SHORT).show();
                        }
                        wifiDilaog.dismiss();
                    }
                });
                wifiDilaog.setShowPasswordOnClickListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Only the first password field switches between plain and masked text;
                        // the repeat field keeps its own transformation.
                        EditText view = wifiDilaog.getWifiPasswordView();
                        if(view == null) return;
                        view.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() :
                                PasswordTransformationMethod.getInstance());
                    }
                });
                wifiDilaog.show(this);
                break;
            case R.id.check_cat_update://更新猫眼短板
                if (!getBaseApplication().getConnectServerState()) {
                    showNoConnectDialog();
                    return;
                }

                if(checkOtherUsers()){
                    showOtherUsersDialog();
                    return;
                }

                // Below 30 the dialog shows; exactly 30 is allowed to proceed.
                if (getSatelliteInfo().info.getmBatteryPercent() < 30){
                    showLowPowerDialog();
                    return;
                }

                startActivity(new Intent(this,CatUpdateActivity.class));
                break;

            case R.id.check_software_update:
                //APP升级
                Intent intent = new Intent(this, SoftwareUpdateActivity.class);
                startActivity(intent);
                break;
            case R.id.user_guide:
                startActivity(new Intent(this,UserGuideActivity.class));
                break;
            case R.id.about:
                Intent aboutIntent = new Intent(this,AboutActivity.class);
                startActivity(aboutIntent);
                break;
            default:
                break;
        }
    }

    private void checkAppNewVersion() {
        // The package name is the only request parameter sent to the update URL.
        Map<String, String> params = new HashMap<>();
        params.put("packageName", getPackageName());

        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                //实现httpManager接口的对象
                .setHttpManager(new OkGoUpdateHttpUtil())
                //更新地址
                .setUpdateUrl(mUpdateUrl)
                .setParams(params)
                .build()
                //开始检查更新
                .checkNewApp(new UpdateCallback() {
                                 /**
                                  * 比较服务器返回的版本号与当前应用版本号，判断是否有新版本
                                  */
                                 @Override
                                 protected UpdateAppBean parseJson(String json) {
                                     // The server's versionCode is compared with the installed
                                     // one. For example, "12" against an installed 11 gives "Yes",
                                     // and 11 gives "No". JSON that cannot be parsed also gives
                                     // "No".
                                     UpdateAppBean updateAppBean = new UpdateAppBean();
                                     JSONObject jsonObject = null;
                                     try {
                                         jsonObject = new JSONObject(json);
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                         updateAppBean.setUpdate("No");
                                         return updateAppBean;
                                     }
                                     jsonObject.optString("versionName");
                                     int versionCode = Integer.valueOf(jsonObject.optString("versionCode"));
                                     boolean fl = versionCode > AppUpdateUtils.getVersionCode(SetingsaboutActivity.this);
                                     //是否更新Yes,No
                                     updateAppBean.setUpdate(fl ? "Yes" : "No");
                                     return updateAppBean;
                                 }

                                 @Override
                                 protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                                     // The only visible result of a newer version is this tip on
                                     // the settings screen; nothing is downloaded here.
                                     mNewVersionTip.setVisibility(View.VISIBLE);
                                 }
                             }
                );
    }
}
