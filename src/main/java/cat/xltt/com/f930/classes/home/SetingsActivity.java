/*
 * Runs the settings screen for a connected device: it lists navigation rows, sends preset phone,
 * hotspot, location and audio commands through the application's connection controller, and shows
 * the device-only rows when the AP version or device name contains F930 or SC800. onCreate
 * registers the preset reply listener, builds the views with mInitLock held, then checks for a
 * newer app over HTTP only when not connected. onResume recomputes row visibility through
 * updateUI, and onDestroy replaces the controller listeners with empty ones. The audio channel and
 * location switch values are stored in shared preferences keyed by the current SSID name. Device
 * actions are first guarded by the server connection and other-user checks.
 */
package cat.xltt.com.f930.classes.home;

import android.content.Context;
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
import cat.xltt.com.f930.classes.home.setting.RapidReportActivity;
import cat.xltt.com.f930.classes.home.setting.SoftwareUpdateActivity;
import cat.xltt.com.f930.classes.home.setting.SosSettingActivity;
import cat.xltt.com.f930.classes.home.setting.UserGuideActivity;
import cat.xltt.com.f930.classes.home.settings.help.HelpActivity;
import cat.xltt.com.f930.utils.Log.XL;
import cat.xltt.com.f930.utils.WifiInfoUtils;
import cat.xltt.com.f930.view.CustomSetPhoneWindow;
import cat.xltt.com.f930.view.CustomSetWifiPwdWindow;
import cat.xltt.com.f930.view.CustomSwitchButton;
import cat.xltt.com.f930.vm.HeartMgr;
import cat.xltt.com.update_app.UpdateAppBean;
import cat.xltt.com.update_app.UpdateAppManager;
import cat.xltt.com.update_app.UpdateCallback;
import cat.xltt.com.update_app.utils.AppUpdateUtils;
import cat.xltt.com.update_app.utils.OkGoUpdateHttpUtil;

import com.cylavik.socket.client.ConnectionController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the plain navigation rows registered in initView; the preset
 * row, the help row and the three switches use separate lambdas or anonymous listeners instead.
 */
public class SetingsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SetingsActivity.class.getName();
    private RelativeLayout mSosSet, mSetWifi, mCheckCatUpdate, mCheckSoftUpdate, mAbout, mRapidReporting;
    private CustomSwitchButton mLocationSwitch, mLocationTypeBtn, mAudioChannelSwitch;
    private int mUID;
    /**
     * Taken from the application in initView and used by the switch listeners; onDestroy checks it
     * for null before clearing its audio channel listener.
     */
    private ConnectionController mConnectionController;
    private RelativeLayout mUserGuide;
    private String mApVersion, mDeviceName;
    private View mSetHotpotLine, mSosSetLine, mCheckCatLine, mCheckSoftwareUpdateLine, mLocationSwitchLine, mLocationTypeLine, mUserGuideLine;
    private LinearLayout locSwitchLayout, locTypeLayout;
    /**
     * Last location type sent to the device, 16 or 17; because it starts at 16, an unchecked event
     * on the type switch sends nothing until a checked one has been sent.
     */
    private volatile byte mCurrLocationType = 16;
    private volatile boolean mLocationSwitchState = false;//定位开关,是否打开
    /**
     * While this is true, toggling the location switch sends nothing to the device and saves
     * nothing. It is true while onCreate builds the views.
     */
    private volatile boolean mInitLock = true;
    private LinearLayout set_preset;
    private TextView mNewVersionTip;
    /**
     * Built once when the activity is created; the host comes from AppUpdateUtils.getHost, and the
     * query part is filled from the params map in checkAppNewVersion.
     */
    private String mUpdateUrl = "http://" + AppUpdateUtils.getHost("203.0.113.10:8080") + "/XlttService/appUpdate.action?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Set again here so the location switch stays silent for the whole of initView; it is
        // cleared right after initView returns.
        mInitLock = true;
        // Registered before initView, so every reply to a preset phone request shows a success or
        // failure toast.
        getBaseApplication().getClientConnController().setPresetStateListener(response -> Toast.makeText(SetingsActivity.this, response.isSuccess() ? "设置成功" : "设置失败", Toast.LENGTH_LONG).show());
        initView();
        mInitLock = false;
        initStatusBar();
        // The update check runs only while isConnect930Now is false; when it finds a newer build,
        // it makes the new version tip visible.
        if (!getBaseApplication().getClientConnController().isConnect930Now()) {
            checkAppNewVersion();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is recomputed on every resume, so the rows follow the device information that
        // is current each time the screen returns.
        updateUI();
    }

    @Override
    protected void onDestroy() {
        // Swaps the listeners for no-op lambdas, so replies that arrive after this screen is gone
        // no longer toast or touch its switches.
        getBaseApplication().getClientConnController().setPresetStateListener(response -> {});
        if (mConnectionController != null) {
            mConnectionController.setAudioChannelListener(channel -> {});
        }
        super.onDestroy();
    }

    /**
     * 只有F930或SC800设备才显示设备相关的设置项，否则隐藏
     */
    private void updateUI() {
            // Rapid reporting is hidden first and shown again only in the matching branch, so it
            // stays hidden when the AP version is null or none of the strings match.
            mApVersion = getSatelliteInfo().info.getApVersion();
            mDeviceName = getSatelliteInfo().info.getDeviceName();
            mRapidReporting.setVisibility(View.GONE);
            // A null device name falls back to "F930", which matches the test below; so whenever
            // the name is null and the AP version is non-null, the device rows are shown.
            if (mDeviceName == null) {
                mDeviceName = "F930";
            }
            // With no AP version yet, the method stops after hiding rapid reporting and leaves
            // every other row as it was.
            if (mApVersion == null) {
                return;
            }
            // Rows are hidden only when none of the four checks match; for example, AP version
            // "X100" with device name "SC800-A" still shows them, because the name contains
            // "SC800".
            if ((!mApVersion .contains("F930")) && (!mApVersion .contains("SC800")) && (!mDeviceName.contains("F930")) && (!mDeviceName.contains("SC800"))) {
                mSosSet.setVisibility(View.GONE);
                mSetWifi.setVisibility(View.GONE);
                mCheckCatUpdate.setVisibility(View.GONE);
                locSwitchLayout.setVisibility(View.GONE);
                locTypeLayout.setVisibility(View.GONE);
                mUserGuide.setVisibility(View.GONE);
                mSosSetLine.setVisibility(View.GONE);
                mSetHotpotLine.setVisibility(View.GONE);
                mCheckCatLine.setVisibility(View.GONE);
                mLocationSwitchLine.setVisibility(View.GONE);
                mLocationTypeLine.setVisibility(View.GONE);
                findViewById(R.id.report_line).setVisibility(View.GONE);
            } else {
                mSosSet.setVisibility(View.VISIBLE);
                mSetWifi.setVisibility(View.VISIBLE);
                mCheckCatUpdate.setVisibility(View.VISIBLE);
                mUserGuide.setVisibility(View.VISIBLE);
                mRapidReporting.setVisibility(View.VISIBLE);

                mSosSetLine.setVisibility(View.VISIBLE);
                mSetHotpotLine.setVisibility(View.VISIBLE);
                mCheckCatLine.setVisibility(View.VISIBLE);
                locSwitchLayout.setVisibility(View.VISIBLE);
                locTypeLayout.setVisibility(View.VISIBLE);
                mLocationSwitchLine.setVisibility(View.VISIBLE);
                mLocationTypeLine.setVisibility(View.VISIBLE);
                findViewById(R.id.report_line).setVisibility(View.VISIBLE);

                mCheckSoftwareUpdateLine.setVisibility(View.VISIBLE);
            }
    }


    private void setPresetPhone() {
        // Checks run in a fixed order: first the server connection, then other users. Each failure
        // shows its dialog and stops before the window is built.
        if (!getBaseApplication().getConnectServerState()) {
            showNoConnectDialog();
            return;
        }
        if (checkOtherUsers()) {
            showOtherUsersDialog();
            return;
        }
        CustomSetPhoneWindow customSetPhoneWindow = new CustomSetPhoneWindow(this);
        customSetPhoneWindow.setOnClickListener(v -> {
            String phoneNumberStr = customSetPhoneWindow.getText();
            // Accepts 1 to 19 characters, so an 11-digit number passes. An empty field or one of
            // 20 characters or more only shows a toast and leaves the window open; no digit check
            // is made.
            if (TextUtils.isEmpty(phoneNumberStr) || phoneNumberStr.length() >= 20) {
                Toast.makeText(SetingsActivity.this, "请输入正确的号码", Toast.LENGTH_SHORT).show();
                return;
            }
            // A failed send shows a toast, and the window closes either way. Otherwise the outcome
            // arrives through the preset state listener.
            try {
                getBaseApplication().getClientConnController().setPresetPhone(phoneNumberStr);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(SetingsActivity.this, "设置失败", Toast.LENGTH_LONG).show();
            }
            customSetPhoneWindow.dismiss();
        });
        // Refills the field whenever the preset number changes, until the window is opened again;
        // observers of earlier windows are removed first. An empty or null number clears it.
        HeartMgr.getInstance().getPresetPhone().removeObservers(SetingsActivity.this);
        HeartMgr.getInstance().getPresetPhone().observe(SetingsActivity.this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String number) {
                if (TextUtils.isEmpty(number)) {
                    customSetPhoneWindow.setText("");
                } else {
                    customSetPhoneWindow.setText(number);
                }
            }
        });
        // The observer is attached before showing, so a value the preset phone data already holds
        // can fill the field once the activity is active.
        customSetPhoneWindow.show(SetingsActivity.this);
    }


    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.settings_lable));
        mSosSet = (RelativeLayout) findViewById(R.id.set_sos);
        set_preset = findViewById(R.id.set_preset_layout);
        set_preset.setOnClickListener(v -> setPresetPhone());
        mSetWifi = (RelativeLayout) findViewById(R.id.set_hotpot);
        mCheckCatUpdate = (RelativeLayout) findViewById(R.id.check_cat_update);
        locSwitchLayout = findViewById(R.id.layout_location_switch);
        locTypeLayout = findViewById(R.id.layout_location_type);
        mUserGuide = (RelativeLayout) findViewById(R.id.user_guide);
        mCheckSoftUpdate = (RelativeLayout) findViewById(R.id.check_software_update);
        mAbout = (RelativeLayout) findViewById(R.id.about);
        mLocationSwitch = (CustomSwitchButton) findViewById(R.id.location_switch);
        mRapidReporting = (RelativeLayout) findViewById(R.id.rapid_reporting);
        mAudioChannelSwitch = (CustomSwitchButton) findViewById(R.id.audio_channel_switch);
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
        mRapidReporting.setOnClickListener(this);

        findViewById(R.id.help_layout).setOnClickListener(v->startActivity(new Intent(this, HelpActivity.class)));


        // Stored for the switch listeners below, which call it inside try blocks, so any exception
        // from a call is only printed.
        mConnectionController = getBaseApplication().getClientConnController();

        //敬呗模式选择
        mLocationTypeBtn = findViewById(R.id.open_doubei_switch);
        mLocationTypeBtn.setMainApplicationObj(getBaseApplication());
        mLocationTypeBtn.setOnCheckedChangeListener(new CustomSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomSwitchButton view, boolean isChecked) {
                // Checked maps to type 17 and unchecked to 16. If that equals the last type sent,
                // nothing is sent. mCurrLocationType changes only after invokeLocation returns, so
                // a throwing call leaves it unchanged and the same choice can be tried again.
                byte locationType = (byte) (isChecked ? 17 : 16);
                try {
                    if (locationType == mCurrLocationType) {
                        return;
                    }
                    mConnectionController.invokeLocation(locationType);
                    mCurrLocationType = locationType;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        mAudioChannelSwitch.setMainApplicationObj(getBaseApplication());
        // The saved value for the current SSID is applied before the change listener is attached,
        // so restoring it sends no command to the device.
        mAudioChannelSwitch.setChecked(getAudioChannel());
        if (mConnectionController != null) {
            // When the device reports the channel, the switch is updated, a toast shows the new
            // state and the value is stored under the current SSID.
            mConnectionController.setAudioChannelListener(channel -> {
                mAudioChannelSwitch.setChecked(channel);
                Toast.makeText(SetingsActivity.this, "设置为:" + (channel ? "开" : "关"), Toast.LENGTH_LONG).show();
                saveAudioChannel(channel);
            });
        }
        // A user toggle calls setAudioEnable first; if that call throws, saveAudioChannel is
        // skipped, so only values that were sent without an exception are stored.
        mAudioChannelSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            try {
                mConnectionController.setAudioEnable(isChecked);
                saveAudioChannel(isChecked);
            } catch (Exception e) {
                // Send failures are only logged.
                e.printStackTrace();
            }
        });

        mLocationSwitch.setMainApplicationObj(getBaseApplication());

        mLocationSwitch.setOnCheckedChangeListener(new CustomSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomSwitchButton view, boolean isChecked) {
                try {
                    if (mInitLock) {
                        return;
                    }
                    // The command is sent before any device type test, so it reaches the device
                    // even in cases where the state is not saved.
                    mConnectionController.invokerLocationSwitch(isChecked);

                    // Device info is read again here instead of reusing the fields from updateUI,
                    // and a null name again becomes "F930", so a null name always leads to saving.
                    mApVersion = getSatelliteInfo().info.getApVersion();
                    mDeviceName = getSatelliteInfo().info.getDeviceName();
                    if (mDeviceName == null) {
                        mDeviceName = "F930";
                    }
                    Log.i("zhmDeviceName",mDeviceName);
                    // Saving uses the positive form of the F930/SC800 test from updateUI, with a
                    // null AP version skipped rather than ending the method; updateUI then
                    // refreshes row visibility.
                    if ((mApVersion != null && (mApVersion.contains("F930") || mApVersion.contains("SC800"))) || mDeviceName.contains("F930") ||mDeviceName.contains("SC800")) {
                        saveLocationSwitch(isChecked);
                    }
                    updateUI();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mNewVersionTip = findViewById(R.id.new_version_tips);
    }

    /**
     * 按当前热点名保存音频通道开关
     */
    private void saveAudioChannel(boolean channel) {
        String ssidName = getBaseApplication().getSSidName();

        // The current SSID name is the key, so each hotspot keeps its own value; commit writes
        // synchronously, and its result is ignored.
        SharedPreferences sharedPreferences = getSharedPreferences("audio_channel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ssidName, channel);
        editor.commit();
        XL.log().w("SetingsActivity", "red location swith ,ssidName = " + ssidName + " , locationSwitch = " + channel);
    }

    private boolean getAudioChannel() {
        String ssidName = getBaseApplication().getSSidName();

        SharedPreferences sharedPreferences = getSharedPreferences("audio_channel", Context.MODE_PRIVATE);
        // An SSID with nothing stored reads as false, so the audio switch starts off for a new
        // hotspot.
        return sharedPreferences.getBoolean(ssidName, false);
    }

    private void saveLocationSwitch(boolean locationSwitch) {
        String ssidName = getBaseApplication().getSSidName();

        SharedPreferences sharedPreferences = getSharedPreferences("cat_location_swith", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as 1 or 0 rather than as a boolean, in its own preferences file, also keyed by
        // the SSID name.
        editor.putInt(ssidName, locationSwitch ? 1 : 0);
        editor.commit();
        XL.log().w("SetingsActivity", "red location swith ,ssidName = " + ssidName + " , locationSwitch = " + (locationSwitch ? 1 : 0));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case returns on its own. Rows that command the device share the guard order of
        // server connection, then other users, and the update and SOS rows each add one more
        // check.
        switch (v.getId()) {
            case R.id.about:
                intent = new Intent(SetingsActivity.this, AboutActivity.class);
                startActivity(intent);
                return;
            case R.id.check_cat_update:
                if (!getBaseApplication().getConnectServerState()) {
                    showNoConnectDialog();
                    return;
                }
                if (checkOtherUsers()) {
                    showOtherUsersDialog();
                    return;
                }
                // The update screen needs the battery at 30 percent or more: 29 shows the low
                // power dialog, while 30 opens the screen.
                if (getSatelliteInfo().info.getmBatteryPercent() < 30) {
                    showLowPowerDialog();
                    return;
                }
                intent = new Intent(SetingsActivity.this, CatUpdateActivity.class);
                startActivity(intent);
                return;
            case R.id.check_software_update:
                intent = new Intent(SetingsActivity.this, SoftwareUpdateActivity.class);
                startActivity(intent);
                return;
            case R.id.rapid_reporting:
                intent = new Intent(SetingsActivity.this, RapidReportActivity.class);
                startActivity(intent);
                return;
            case R.id.set_hotpot:
                if (!getBaseApplication().getConnectServerState()) {
                    showNoConnectDialog();
                    return;
                }
                if (checkOtherUsers()) {
                    showOtherUsersDialog();
                    return;
                }
                //弹出设置dialog
                final CustomSetWifiPwdWindow wifiDilaog = new CustomSetWifiPwdWindow(SetingsActivity.this);
                // Prefills the network name with the phone's current Wi-Fi, as returned by
                // WifiInfoUtils.
                wifiDilaog.setDefualtSsidName(WifiInfoUtils.getCurrentWifi(this));
                wifiDilaog.setConfirmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Validation order: empty name, empty password, empty repeat, password
                        // shorter than 8 characters, mismatch. Each failure shows a toast and
                        // keeps the dialog open. Fields are trimmed first, so "  abc12345 " counts
                        // as 8 characters.
                        String ssidName = wifiDilaog.getWifiSsidView().getText().toString().trim();
                        if (TextUtils.isEmpty(ssidName)) {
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

                        try {
                            // On an exception the failure toast is shown, yet the dialog is
                            // dismissed either way; a successful send gives no message here.
                            getBaseApplication().getClientConnController().setHotSpots(ssidName, pwd);
                        } catch (Exception e) {
                            Toast.makeText(SetingsActivity.this, getString(R.string.wifi_pwd_set_faild), Toast.LENGTH_SHORT).show();
                        }
                        wifiDilaog.dismiss();
                    }
                });
                // Only the first password field switches between visible and masked; the repeat
                // field keeps its own transformation.
                wifiDilaog.setShowPasswordOnClickListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        EditText editText = wifiDilaog.getWifiPasswordView();
                        if (editText == null) {
                            return;
                        }
                        if (isChecked) {
                            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                    }
                });
                wifiDilaog.show(SetingsActivity.this);
                return;
            case R.id.user_guide:
                startActivity(new Intent(SetingsActivity.this, UserGuideActivity.class));
                return;
            case R.id.set_sos:
                if (!getBaseApplication().getConnectServerState()) {
                    showNoConnectDialog();
                    return;
                }
                if (checkOtherUsers()) {
                    showOtherUsersDialog();
                    return;
                }
                // SOS settings also require isCatVersionLow to return false; otherwise the low
                // version dialog is shown instead.
                if (isCatVersionLow()) {
                    showCatVersionLowDialog();
                    return;
                }
                intent = new Intent(SetingsActivity.this, SosSettingActivity.class);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    private void checkAppNewVersion() {
        Map<String, String> params = new HashMap<>();
        // The package name is the only parameter sent with the request.
        params.put("packageName", getPackageName());

        new UpdateAppManager
                .Builder()
                .setActivity(SetingsActivity.this)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(mUpdateUrl)
                .setParams(params)
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // If the reply is not valid JSON, the empty object is kept, so versionCode
                        // reads as 0 and the update flag is "Yes" only when 0 exceeds the
                        // installed version code.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject = new JSONObject(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String versionName = jsonObject.optString("versionName");
                        int versionCode = jsonObject.optInt("versionCode");
                        // For example, a reply versionCode of 12 against an installed 11 gives
                        // "Yes", while equal codes give "No". Only the update flag is set on the
                        // returned bean.
                        boolean update = versionCode > AppUpdateUtils.getVersionCode(SetingsActivity.this) ? true : false;
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        updateAppBean.setUpdate(update ? "Yes" : "No");
                        return updateAppBean;
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Showing the tip view is this callback's only effect; it opens no dialog
                        // itself.
                        mNewVersionTip.setVisibility(View.VISIBLE);
                    }
                });
    }
}
