/*
 * Shows the device location settings and keeps them in step with the device through the
 * ConnectionController. The screen has a location on/off switch, a location type switch, a BD mode
 * picker and a button that asks for a location report. On create, the switch state saved for the
 * current SSID is restored, then the device is asked for its location type. The reply updates
 * LocationSwitchMgr, whose observers set both switches, and ends the initial lock that keeps
 * restored state from being sent back. Report results come through a separate listener and show as
 * toasts; both listeners are detached in onDestroy.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.utils.Log.XL;
import cat.xltt.com.f930.view.CustomSwitchButton;
import cat.xltt.com.f930.vm.LocationSwitchMgr;

import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.LocationReceiverListener;
import com.cylavik.socket.client.Location.LocationInfo;

public class LocationSettingActivity extends BaseActivity {
    /**
     * Report result codes given to the report listener; each maps to a toast text, and any other
     * value shows the generic error text.
     */
    public static final int REPORT_STATE_SUCCESS = 0;
    public static final int REPORT_STATE_GPS_DISABLE = 1;
    public static final int REPORT_STATE_PERMISSION_DENIED = 2;
    public static final int REPORT_STATE_NOT_REG_IOT = 3;
    public static final int REPORT_STATE_INVALID_LOCATION = 4;
    private static final String TAG = LocationSettingActivity.class.getName();
    private CustomSwitchButton mLocationTypeBtn;
    private CustomSwitchButton mLocationSwitch;
    private View mLocationSwitchLine;
    private LinearLayout locTypeLayout;
    private ConnectionController mConnectionController;
    /**
     * Last location type sent or reported: 0x10 for the type switch off and 0x11 for on. Comparing
     * against it stops the switch listener from resending a type the device already reported.
     */
    private volatile byte mCurrLocationType = 0x10;
    private LinearLayout reportBtn;
    /**
     * Built on first use and reused on later opens.
     */
    private AlertDialog mBdModeDialog;

    /**
     * While true, changes to the location switch are not sent to the device. It is cleared when
     * the first location type response arrives or the location type request fails.
     */
    private volatile boolean mInitLock = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_setting);

        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.settings_location));
        reportBtn = findViewById(R.id.report);
        mInitLock = true;
        initView();
        initStatusBar();
        // initData sets the switches that initView finds, so it must run after it.
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mConnectionController != null) {
            mConnectionController.setLocationReceiverListener(null);
            mConnectionController.setLocationReportListener(null);
        }
        super.onDestroy();
    }

    private void initData() {
        // The switch is stored per SSID name and defaults to 1 (on) when nothing was saved.
        // mInitLock is still true, so setting the switch here is not sent to the device.
        SharedPreferences sharedPreferences = getSharedPreferences("cat_location_swith", Context.MODE_PRIVATE);
        int locationSwitch = sharedPreferences.getInt(getBaseApplication().getSSidName(), 1);
        mLocationSwitch.setChecked(locationSwitch == 0 ? false : true);
        if (locationSwitch == 0) {
            mLocationSwitchLine.setVisibility(View.GONE);
        } else {
            mLocationSwitchLine.setVisibility(View.VISIBLE);
        }

        mConnectionController = getBaseApplication().getClientConnController();
        try {
            XL.log().w(TAG, "正在获取位置信息:" + mConnectionController);
            // A failed type request clears the lock at once instead of waiting for a reply, so the
            // user can still change the switch.
            mConnectionController.invokeLocationType();
        } catch (Exception e) {
            e.printStackTrace();
            mInitLock = false;
        }

        mConnectionController.setLocationReceiverListener(locationReceiverListener);
        mConnectionController = getBaseApplication().getClientConnController();
        reportBtn.setOnClickListener(view -> {
            try {
                mConnectionController.invokeLocationReport();
            } catch (Exception e) {
                // A failed report request is logged.
                e.printStackTrace();
            }
        });
        // Codes 0 to 4 map to their own texts; for example, 3 shows the IoT registration text.
        mConnectionController.setLocationReportListener(reportState -> {
            int stringId;
            if (reportState == REPORT_STATE_SUCCESS) {
                stringId = R.string.report_state_success;
            } else if (reportState == REPORT_STATE_GPS_DISABLE) {
                stringId = R.string.report_state_gps_disable;
            } else if (reportState == REPORT_STATE_PERMISSION_DENIED) {
                stringId = R.string.report_state_permission_denied;
            } else if (reportState == REPORT_STATE_NOT_REG_IOT) {
                stringId = R.string.report_state_reg_iot;
            } else if (reportState == REPORT_STATE_INVALID_LOCATION) {
                stringId = R.string.report_state_invalid_location;
            } else {
                stringId = R.string.error;
            }
            Toast.makeText(this, getText(stringId), Toast.LENGTH_LONG).show();
        });
        initObserve();
    }

    private void initView() {
        locTypeLayout = findViewById(R.id.layout_location_type);
        mLocationSwitchLine = findViewById(R.id.location_switch_line);
        mLocationTypeBtn = findViewById(R.id.open_doubei_switch);
        mLocationTypeBtn.setMainApplicationObj(getBaseApplication());
        mLocationTypeBtn.setOnCheckedChangeListener((button, z) -> {

            // Checked means 0x11 and unchecked 0x10, sent only when it differs from
            // mCurrLocationType. After a reply of 0x11 the observer checks the switch, the
            // listener computes 0x11, finds it equal and sends nothing.
            int locationType = 0x10;
            if (z) {
                locationType = 0x11;
            }
            try {
                if (locationType != mCurrLocationType) {
                    mConnectionController.invokeLocation((byte) locationType);
                    // Recorded only after the send returns; if invokeLocation throws, the old type
                    // stays, and toggling again retries.
                    mCurrLocationType = (byte) locationType;
                    Log.i(TAG, "onCheckedChanged: " + locationType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mLocationSwitch = findViewById(R.id.location_switch);
        mLocationSwitch.setMainApplicationObj(getBaseApplication());
        mLocationSwitch.setOnCheckedChangeListener((button, z) -> {
            try {
                // While locked, a change only shows on the switch; initData and getLocationType
                // set the divider line themselves.
                if (!mInitLock) {
                    mConnectionController.invokerLocationSwitch(z);
                    if (!z) {
                        mLocationSwitchLine.setVisibility(View.GONE);
                    } else {
                        mLocationSwitchLine.setVisibility(View.VISIBLE);
                    }
                    Log.i(TAG, "onCheckedChanged: " + z);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On a failed send the switch is flipped back with the lock held, so the revert is
                // not sent. The lock is then cleared, which also ends any initial lock still in
                // place.
                mInitLock = true;
                mLocationSwitch.setChecked(!z);
                mInitLock = false;
            }
        });
        findViewById(R.id.layout_bd_mode_type).setOnClickListener(view -> showSelectBdModeDialog());
    }

    private void showSelectBdModeDialog() {
        String[] items = {getString(R.string.bd_mode_1), getString(R.string.bd_mode_2)};
        if (mBdModeDialog == null) {
            mBdModeDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.switch_bd_mode))
                    .setSingleChoiceItems(items, 0, (dialog, which) -> {
                        try {
                            mConnectionController.setBdMode(which);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }).create();
        }
        mBdModeDialog.show();
    }

    private void initObserve() {
        // Both observers are bound to this activity's lifecycle. They turn the values set in
        // getLocationType into switch states, which then pass through the switch listeners in
        // initView.
        LocationSwitchMgr.getInstance().getLocationSwitch().observe(this
                , new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean b) {
                        Log.i(TAG, "getLocationSwitch: " + b);
                        mLocationSwitch.setChecked(b);
                    }
                });

        LocationSwitchMgr.getInstance().getBdSwitch().observe(this
                , new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean b) {
                        Log.i(TAG, "getBdSwitch: " + b);
                        mLocationTypeBtn.setChecked(b);
                    }
                });
    }

    /**
     * Stores 1 or 0 under the SSID name, the key initData reads; commit writes before returning.
     */
    private void saveLocationSwitch(boolean locationSwitch) {
        String sSidName = getBaseApplication().getSSidName();
        SharedPreferences preferences = getSharedPreferences("cat_location_swith", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int value = locationSwitch ? 1 : 0;
        editor.putInt(sSidName, value);
        editor.commit();
        XL.log().w(TAG, "red location switch locationSwitch = " + value);
    }

    private LocationReceiverListener locationReceiverListener = new LocationReceiverListener() {
        @Override
        public void getLocationType(boolean state, byte type) {
            XL.log().w(TAG, "getLocationType    " + state + "    " + type);
            // Recording the type first lets the type switch listener skip resending it when the
            // observer changes that switch.
            mCurrLocationType = type;
            LocationSwitchMgr.getInstance().setLocationSwitch(state);
            LocationSwitchMgr.getInstance().setBdSwitch(type == 0x11);
            if (!state) {
                mLocationSwitchLine.setVisibility(View.GONE);
            } else {
                mLocationSwitchLine.setVisibility(View.VISIBLE);
            }
            String apVersion = getSatelliteInfo().info.getApVersion();
            String deviceName = getSatelliteInfo().info.getDeviceName();
            // A missing device name counts as F930, so it passes the model check below and the
            // state is saved.
            if (deviceName == null) {
                deviceName = "F930";
            }
            getSatelliteInfo().info.getUid();
            // Only replies whose AP version or device name contains F930 or SC800 update the
            // stored switch.
            if (apVersion.contains("F930") || apVersion.contains("SC800") || deviceName.contains("F930") || deviceName.contains("SC800")) {
                saveLocationSwitch(state);
            }

            // Clearing the lock last means that switch changes from this reply, if delivered at
            // once, are not sent back to the device.
            synchronized (this) {
                mInitLock = false;
            }
        }

        @Override
        public void setLocationResult(boolean p0) {
            // The result of a switch change is only logged.
            XL.log().w(TAG, "red location switch result = " + p0);
        }

        @Override
        public void getLocation(LocationInfo p0) {

        }

        @Override
        public void getLocationFailed(String p0) {

        }
    };
}
