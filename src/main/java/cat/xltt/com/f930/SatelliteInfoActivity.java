/*
 * Shows the terminal's satellite link status from values pushed through the application's
 * ConnectionController. onCreate loads a code-to-entry map with SataliteStateParser.load_xml and
 * binds the views, onResume registers the inner listener and requests the info, and onDestroy
 * calls setNormal on the controller. Each satelliteInfo callback writes the raw numbers into text
 * views and then chooses a status text from nas, rrcState, signal strength and card count. Later
 * checks overwrite earlier ones, so the last matching rule decides what is shown.
 */
package cat.xltt.com.f930;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import cat.xltt.com.f930.utils.SataliteStateParser;

import com.czm.library.save.imp.LogWriter;
import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.AdminReceiverListener;
import com.cylavik.socket.client.status.DeviceConnectStatus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 卫星状态查看界面
 */
public class SatelliteInfoActivity extends BaseActivity {
    private TextView mSignalLevel;//信号强度
    private TextView mPointInfo;//点频信息
    private TextView mCi;
    private TextView mNas;//驻网状态
    private TextView mRrc;//非驻网状态
    private TextView mSimCount;//卡发数量
    private TextView tc_state;//当前状态

    private ConnectionController mConnectionController;
    private MAdminReceiverListener mAdminReceiverListener;

    /**
     * Keyed by nas or rrc code; each code looked up in satelliteInfo needs an entry here, because
     * the cn field is read straight from the result.
     */
    private HashMap<Integer, SataliteStateParser.Bean> mHashMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sate_info);
        ((TextView) findViewById(R.id.title_name)).setText("卫星状态");
        mHashMap = SataliteStateParser.load_xml(this);
        mSignalLevel =  findViewById(R.id.signal_level);
        mPointInfo = findViewById(R.id.point_info);
        mNas = findViewById(R.id.nas);
        mRrc = findViewById(R.id.rrc);
        mSimCount = findViewById(R.id.sim_count);
        mCi = findViewById(R.id.ci);
        tc_state=findViewById(R.id.tc_state);
        // Created once here and registered again on every resume.
        mAdminReceiverListener = new MAdminReceiverListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The controller is fetched again on each resume; any exception is only printed,
            // leaving the screen without new data.
            mConnectionController = getBaseApplication().getClientConnController();
            mConnectionController.setAdminReceiverListener(mAdminReceiverListener);
            mConnectionController.adminRequestSatelliteInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Null if onResume never reached the assignment.
        if (mConnectionController != null) {
            try {
                mConnectionController.setNormal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBack() {
        super.onBack();
        finish();
    }

    /**
     * Only satelliteInfo updates the screen; the other callbacks do nothing.
     */
    class MAdminReceiverListener implements AdminReceiverListener {
        @Override
        public void dropoutRate(String data) {

        }

        @Override
        public void othersDeviceStatus(int deviceCount, ArrayList<DeviceConnectStatus> others) {

        }

        @Override
        public void satelliteInfo(int signStrenth, int arfcn, int nas, int rrcState, int cardCount,int ecio) {
            mSignalLevel.setText(signStrenth + "");
            mPointInfo.setText(arfcn + "");
            mNas.setText(nas + "");
            mRrc.setText(rrcState + "");
            mSimCount.setText(cardCount + "");
            mCi.setText(ecio+"");
            // If no rule below matches, tc_state keeps its previous text. Example: nas 21 with rrc
            // 81 shows the map text for 81; nas 25 with cardCount 0 first gets the text for 25 and
            // then the no-SIM text.
            if ((nas==21||nas==20) && rrcState==81) {
                tc_state.setText(mHashMap.get(rrcState).cn);
            }
            if ((nas==21||nas==20) && rrcState==82) {
                tc_state.setText(mHashMap.get(rrcState).cn);
            }
            if (nas==23) {
                tc_state.setText(mHashMap.get(nas).cn);
            }
            // The signal bounds are inclusive: nas 36 at -95 with rrc 81 shows the map text for
            // 36, while -85 or rrc 94 shows the out-of-service text.
            if (nas==36 &&(signStrenth>=-130&&signStrenth<=-90)&&rrcState!=94) {
                tc_state.setText(mHashMap.get(nas).cn);
            }else if (nas==36) {//不满足条件就是非服务状态
                tc_state.setText(getString(R.string.satellite_status_out_net));
            }
            if (nas==30) {
                tc_state.setText(mHashMap.get(nas).cn);
            }
            // rrc 94 shows the out-of-service text in place of the states above, unless nas is 33.
            if (nas==33) {
                tc_state.setText(mHashMap.get(nas).cn);
            } else if (rrcState==94) {
                tc_state.setText(getString(R.string.satellite_status_out_net));
            }
            // These codes take their text from the map directly, replacing any earlier choice.
            if (nas==25 || nas==28 || nas==31|| nas==34 || nas==35 || nas==37 || nas==38 ) {
                tc_state.setText(mHashMap.get(nas).cn);
            }
            // Checked last, so zero cards overrides every status chosen above.
            if (cardCount==0) {
                tc_state.setText(getString(R.string.no_sim));
            }

            // Both log lines include the final status text after all the rules have run.
            Log.i("Satellitezheng", "终端卫星信息---->signStrenth:" + signStrenth + " arfcn:" + arfcn + " nas:" + nas + " rrcState:" + rrcState + " cardCount:" + cardCount+" ecio："+ecio+"   "+tc_state.getText().toString());
            LogWriter.writeLog(SatelliteInfoActivity.class.getSimpleName(), "终端卫星信息---->signStrenth:" + signStrenth + " arfcn:" + arfcn + " nas:" + nas + " rrcState:" + rrcState + " cardCount:" + cardCount+" ecio："+ecio+"   "+tc_state.getText().toString());
        }

        @Override
        public void nvInfo(String data) {

        }

        @Override
        public void locationInfo(boolean isGPS, int satelliteCount, int timeStamp, String location) {

        }
    }

}
