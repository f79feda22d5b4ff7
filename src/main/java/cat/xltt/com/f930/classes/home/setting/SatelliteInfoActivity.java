/*
 * Shows the terminal's satellite link status. onCreate loads a table of state codes from XML. Each
 * onResume registers a listener on the app's shared connection controller and asks it for
 * satellite info. When the reply arrives, satelliteInfo writes the six raw values into text views
 * and picks a status text from the table by the nas or rrcState code. Leaving the screen calls
 * setNormal on the controller.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.utils.Log.XL;
import cat.xltt.com.f930.utils.SataliteStateParser;

import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.AdminReceiverListener;
import com.cylavik.socket.client.status.DeviceConnectStatus;

import java.util.ArrayList;
import java.util.HashMap;

public class SatelliteInfoActivity extends BaseActivity {
    private TextView mSignalLevel;
    private TextView mPointInfo;
    private TextView mNas;
    private TextView mRrc;
    private TextView mSimCount;
    private TextView mCi;
    private TextView tc_state;
    private MAdminReceiverListener mAdminReceiverListener;
    private ConnectionController mConnectionController;
    /**
     * Table from SataliteStateParser.load_xml, keyed by integer state codes; the cn field of an
     * entry is the status text shown in tc_state.
     */
    private HashMap<Integer, SataliteStateParser.Bean> mHashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sate_info);
        ((TextView) findViewById(R.id.title_name)).setText("卫星状态");
        // Must be loaded here, before onResume registers the listener, because satelliteInfo reads
        // it on every reply.
        mHashMap = SataliteStateParser.load_xml(this);
        initStatusBar();
        initViews();
    }

    private void initViews() {
        mSignalLevel = (TextView) findViewById(R.id.signal_level);
        mPointInfo = (TextView) findViewById(R.id.point_info);
        mNas = (TextView) findViewById(R.id.nas);
        mRrc = (TextView) findViewById(R.id.rrc);
        mSimCount = (TextView) findViewById(R.id.sim_count);
        mCi = (TextView) findViewById(R.id.ci);
        tc_state = (TextView) findViewById(R.id.tc_state);
        // The listener is only created here; onResume attaches it to the controller each time the
        // screen comes back.
        mAdminReceiverListener = new MAdminReceiverListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // If getting the controller or sending the request throws, the exception is printed
            // and ignored, so the fields stay as they were.
            ConnectionController connectionController = getBaseApplication().getClientConnController();
            mConnectionController = connectionController;
            connectionController.setAdminReceiverListener(mAdminReceiverListener);
            // The answer is not returned here; it comes back later through
            // mAdminReceiverListener.satelliteInfo.
            mConnectionController.adminRequestSatelliteInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The controller stays null if onResume failed before assigning it, so setNormal is
        // skipped in that case.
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
     * Only satelliteInfo does any work; the other callbacks are left empty.
     */
    class MAdminReceiverListener implements AdminReceiverListener {

        @Override
        public void dropoutRate(String index) {

        }

        @Override
        public void nvInfo(String imei) {

        }

        @Override
        public void locationInfo(boolean isRoning, int isSwit, int gpswbsMode, String data) {

        }

        @Override
        public void othersDeviceStatus(int count, ArrayList<DeviceConnectStatus> otherDevicesStatus) {

        }

        @Override
        public void satelliteInfo(int signStrenth, int arfcn, int nas, int rrcState, int cardCount, int ecio) {
            // Concatenating with "" turns each int into its decimal text, for example -95 becomes
            // "-95".
            mSignalLevel.setText("" + signStrenth);
            mPointInfo.setText("" + arfcn);
            mNas.setText("" + nas);
            mRrc.setText("" + rrcState);
            mSimCount.setText("" + cardCount);
            mCi.setText("" + ecio);
            // The checks run one after another, and each match overwrites tc_state, so the last
            // match wins. If none matches, the previous text stays. For rrcState 81 or 82 with nas
            // 20 or 21, the lookup key is rrcState, not nas.
            if ((nas == 21 || nas == 20) && rrcState == 81) {
                tc_state.setText(mHashMap.get(rrcState).cn);
            }

            if ((nas == 21 || nas == 20) && rrcState == 82) {
                tc_state.setText(mHashMap.get(rrcState).cn);
            }

            if (nas == 23) {
                tc_state.setText(mHashMap.get(nas).cn);
            }

            if (nas == 36){
                // Status text for nas 36 is shown only when signal is from -130 to -90 inclusive
                // and rrcState is not 94; for example -100 with rrcState 81 uses the table, while
                // -85 or rrcState 94 shows the out-of-net string.
                if (signStrenth >= -130 && signStrenth <= -90 && rrcState != 94) {
                    tc_state.setText(mHashMap.get(nas).cn);
                }else {
                    tc_state.setText(SatelliteInfoActivity.this.getString(R.string.satellite_status_out_net));
                }
            }

            if (nas == 30) {
                tc_state.setText(mHashMap.get(nas).cn);
            }

            // rrcState 94 uses the entry for nas only when the table has that key; nas 36 is
            // excluded because the block above already handled it.
            if (nas == 33 || (rrcState == 94 && nas != 36 && mHashMap.containsKey(nas))) {
                tc_state.setText(mHashMap.get(nas).cn);
            }

            if (nas == 25 || nas == 28 ||
                    nas == 31 || nas == 34 ||
                    nas == 35 || nas == 37 ||
                    nas == 38) {
                tc_state.setText(mHashMap.get(nas).cn);
            }

            // Placed last so that having no SIM card overrides any status chosen above, for
            // example nas 33 with cardCount 0.
            if (cardCount == 0) {
                tc_state.setText(SatelliteInfoActivity.this.getString(R.string.no_sim));
            }


            // Logged after all checks, so the line shows the final status text actually displayed.
            android.util.Log.i("Satellitezheng", "终端卫星信息---->signStrenth:" + signStrenth + " arfcn:" + arfcn + " nas:" + nas + " rrcState:" + rrcState + " cardCount:" + cardCount + " ecio：" + ecio + "   " + tc_state.getText().toString());

            XL.log().w("SatelliteInfoActivity", "终端卫星信息---->signStrenth:" + signStrenth + " arfcn:" + arfcn + " nas:" + nas + " rrcState:" + rrcState + " cardCount:" + cardCount + " ecio：" + ecio + "   " + tc_state.getText().toString());
        }
    }

}
