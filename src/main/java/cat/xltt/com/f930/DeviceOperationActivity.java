/*
 * Device operations screen: a switch that restarts the satellite module after a confirmation
 * dialog, plus entries that open the log, Wi-Fi connection count, location and satellite-info
 * screens. It takes the application's ConnectionController and asks it for normal mode on create,
 * and again on resume when the mode is anything other than NORMAL. Turning the switch on opens the
 * dialog. Confirming shows a progress title and disables the switch until
 * satelliteRestartResponse, or an exception while sending, resets it. Cancelling, whether by the
 * button or by dismissing the dialog, turns the switch back off.
 */
package cat.xltt.com.f930;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.ttcat.ConnectMode;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cat.xltt.com.f930.view.CustomSwitchButton;

import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.CsmSwitchReceiverListener;

/**
 * 设备操作界面,包括设备重启
 */
public class DeviceOperationActivity extends BaseActivity {

    private CustomSwitchButton mRestartDeviceSwitchBtn;
    private TextView mRestartDeviceTitle;
    /**
     * Controller obtained from the application; restart requests and mode changes both go through
     * it.
     */
    private ConnectionController mConnectionController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_operation);
        mConnectionController = getBaseApplication().getClientConnController();
        // A failure to switch to normal mode is only printed, and the screen is still built.
        try {
            mConnectionController.setNormal();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
    }

    private void initViews(){
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.device_update));
        mRestartDeviceSwitchBtn = (CustomSwitchButton) findViewById(R.id.restart_device);
        mRestartDeviceTitle = (TextView) findViewById(R.id.restart_device_title);
        mRestartDeviceSwitchBtn.setMainApplicationObj(getBaseApplication());
        mRestartDeviceSwitchBtn.setOnCheckedChangeListener(new CustomSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomSwitchButton clearSwitchButton, boolean isChecked) {
                // Only switching on opens the dialog; turning the switch off does nothing here.
                if(isChecked){
                    new AlertDialog.Builder(DeviceOperationActivity.this).setTitle(getString(R.string.dialog_tip))
                            .setMessage("是否重新启动卫星模块？").setPositiveButton("重启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try{
                                mRestartDeviceTitle.setText("正在重启中...");
                                // The switch stays disabled until satelliteRestartResponse or the
                                // catch block below enables it again, so a second restart cannot
                                // be requested while one is in progress.
                                mRestartDeviceSwitchBtn.setEnabled(false);
                                mConnectionController.reStartSatellite();
                                Log.i("DeviceOperationActivity", "restart cp ");
                            }catch (Exception e) {
                                e.printStackTrace();
                                mRestartDeviceTitle.setText(getString(R.string.restart_salite_modem_faild));
                                mRestartDeviceSwitchBtn.setChecked(false);
                                mRestartDeviceSwitchBtn.setEnabled(true);
                            }
                            dialog.dismiss();
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both the cancel button and dismissing the dialog turn the switch
                            // off, so its state always means that no restart was sent.
                            mRestartDeviceSwitchBtn.setChecked(false);
                            dialog.dismiss();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mRestartDeviceSwitchBtn.setChecked(false);
                        }
                    }).create().show();
                }
            }
        });
        // Only satelliteRestartResponse acts; the switch, power and download callbacks are left
        // empty.
        mConnectionController.setCsmSwitchReceiverListener(new CsmSwitchReceiverListener() {
            @Override
            public void csmSwitchSucceed() {
            }

            @Override
            public void csmSwitchFailed(String result) {
            }

            @Override
            public void csmPowerSucceed() {
            }

            @Override
            public void csmPowerFailed(String result) {
            }

            @Override
            public void csmDloadSucceed() {
            }

            @Override
            public void csmDloadFailed(String result) {
            }

            @Override
            public void satelliteRestartResponse(boolean success) {
                // A success or failure message is shown, and either way the switch is turned off
                // and enabled again.
                mRestartDeviceTitle.setText(success ? getString(R.string.restart_salite_modem_success) : getString(R.string.restart_salite_modem_faild) );
                mRestartDeviceSwitchBtn.setChecked(false);
                mRestartDeviceSwitchBtn.setEnabled(true);
            }
        });
        findViewById(R.id.open_log_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceOperationActivity.this,LogMainActivity.class));
            }
        });
        findViewById(R.id.current_connect_number_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceOperationActivity.this,WifiConnectNumberActivity.class));
            }
        });
        findViewById(R.id.cat_location_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceOperationActivity.this, CatLocationInfoActivity.class));
            }
        });
        findViewById(R.id.satellite_info_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceOperationActivity.this, SatelliteInfoActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConnectionController connectionController = getBaseApplication().getClientConnController();
        // The condition holds for any non-null mode other than NORMAL, BUSY included. A null
        // controller or a null mode leaves things unchanged.
        if(connectionController != null && connectionController.getMode() != null && (connectionController.getMode() != ConnectMode.NORMAL || connectionController.getMode() == ConnectMode.BUSY) ){
            try {
                connectionController.setNormal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
