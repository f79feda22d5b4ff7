/*
 * Shows device operations: a switch that asks the satellite module to restart after the user
 * confirms, plus rows that open the log, connection count, location and satellite info screens.
 * The ConnectionController is taken from the application and put into normal mode on create, and
 * again on resume when needed. The restart switch works as a one-shot trigger. Turning it on opens
 * a dialog, and the confirm button disables the switch and sends the restart. The restart response
 * callback, registered in initViews, then writes the outcome into the title and returns the switch
 * to off and enabled.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.ttcat.ConnectMode;
import android.util.Log;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.view.CustomSwitchButton;

import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.CsmSwitchReceiverListener;

public class DeviceOperationActivity extends BaseActivity {
    private CustomSwitchButton mRestartDeviceSwitchBtn;
    private TextView mRestartDeviceTitle;
    /**
     * Connection held by the application; set in onCreate before initViews registers the restart
     * response listener on it.
     */
    private ConnectionController mConnectionController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_operation);
        mConnectionController = getBaseApplication().getClientConnController();

        // Exceptions from setNormal are printed and creation goes on, so the screen still opens
        // and builds its views.
        try {
            mConnectionController.setNormal();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initStatusBar();
        initViews();

    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.device_update));

        mRestartDeviceSwitchBtn = (CustomSwitchButton) findViewById(R.id.restart_device);
        mRestartDeviceTitle = (TextView) findViewById(R.id.restart_device_title);
        mRestartDeviceSwitchBtn.setMainApplicationObj(getBaseApplication());
        mRestartDeviceSwitchBtn.setOnCheckedChangeListener(new CustomSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomSwitchButton view, boolean isChecked) {
                // Only the on state acts. Turning the switch back off, as the cancel paths and the
                // restart response do, does nothing here, so resetting it never reopens the
                // dialog.
                if (isChecked) {
                    new AlertDialog.Builder(DeviceOperationActivity.this)
                            .setTitle(getString(R.string.dialog_tip))
                            .setMessage("是否重新启动卫星模块？")
                            .setPositiveButton("重启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The switch is disabled before the call so it cannot be
                                        // toggled again. The restart response, or a failed call,
                                        // turns it off and enables it again.
                                        mRestartDeviceTitle.setText("正在重启中...");
                                        mRestartDeviceSwitchBtn.setEnabled(false);
                                        mConnectionController.reStartSatellite();
                                        Log.i("DeviceOperationActivity", "restart cp ");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mRestartDeviceTitle.setText(getString(R.string.restart_salite_modem_faild));
                                        mRestartDeviceSwitchBtn.setEnabled(true);
                                        mRestartDeviceSwitchBtn.setChecked(false);
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining returns the switch to off without sending
                                    // anything; the cancel listener does the same when the dialog
                                    // is dismissed by back or an outside tap.
                                    mRestartDeviceSwitchBtn.setChecked(false);
                                    dialog.dismiss();
                                }
                            })
                            .setOnCancelListener(dialog -> mRestartDeviceSwitchBtn.setChecked(false))
                            .create()
                            .show();
                }
            }
        });

        // Of these callbacks only the restart response changes this screen; its status picks the
        // success or failure text.
        if (mConnectionController != null) mConnectionController.setCsmSwitchReceiverListener(new CsmSwitchReceiverListener() {
            @Override
            public void csmPowerSucceed() {
            }

            @Override
            public void csmPowerFailed(String msg) {
            }

            @Override
            public void csmSwitchSucceed() {
            }

            @Override
            public void csmSwitchFailed(String msg) {
            }

            @Override
            public void csmDloadSucceed() {
            }

            @Override
            public void csmDloadFailed(String msg) {
            }

            @Override
            public void satelliteRestartResponse(boolean status) {
                mRestartDeviceTitle.setText(status ? getString(R.string.restart_salite_modem_success) :
                        getString(R.string.restart_salite_modem_faild));
                mRestartDeviceSwitchBtn.setChecked(false);
                mRestartDeviceSwitchBtn.setEnabled(true);
            }
        });
        // Each row opens its detail screen; the intents carry no extras.
        findViewById(R.id.open_log_title).setOnClickListener(v -> startActivity(new Intent(DeviceOperationActivity.this, LogMainActivity.class)));
        findViewById(R.id.current_connect_number_layout).setOnClickListener(v -> startActivity(new Intent(DeviceOperationActivity.this, WifiConnectNumberActivity.class)));
        findViewById(R.id.cat_location_layout).setOnClickListener(v -> startActivity(new Intent(DeviceOperationActivity.this, CatLocationInfoActivity.class)));
        findViewById(R.id.satellite_info_layout).setOnClickListener(v -> startActivity(new Intent(DeviceOperationActivity.this, SatelliteInfoActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller is read fresh from the application. setNormal is sent whenever the mode
        // is known and not NORMAL, so a BUSY or other non-normal connection is put back into
        // normal mode on return. A null mode is left alone.
        ConnectionController connectionController = getBaseApplication().getClientConnController();
        if (connectionController != null) {
            if (connectionController.getMode() != null && (connectionController.getMode() != ConnectMode.NORMAL || connectionController.getMode() == ConnectMode.BUSY)) {
                try {
                    connectionController.setNormal();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
