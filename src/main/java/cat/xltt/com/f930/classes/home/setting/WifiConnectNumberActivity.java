/*
 * Lists the other terminals connected to the device, with each one's marker, name, app IMEI and
 * connection mode. Each time the screen resumes, it registers MAdminReceiverListener on the shared
 * ConnectionController and asks for the connect info. The reply arrives in othersDeviceStatus,
 * which rebuilds the adapter's list. onPause removes the listener, and onDestroy calls setNormal
 * on the controller. The layout's empty view shows while no terminals are listed.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.os.Bundle;
import android.ttcat.ConnectMode;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.adapter.WifiConnectNumberAdapter;
import cat.xltt.com.f930.bean.WifiConnectNumberBean;
import cat.xltt.com.f930.utils.Log.XL;

import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.AdminReceiverListener;
import com.cylavik.socket.client.status.DeviceConnectStatus;

import java.util.ArrayList;
import java.util.List;

public class WifiConnectNumberActivity extends BaseActivity {

    private ListView mConnectListView;
    private WifiConnectNumberAdapter mWifiConnectNumberAdapter;
    private ConnectionController mConnectionController;
    private MAdminReceiverListener mAdminReceiverListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wifi_connect_number);
        initViews();
    }

    private void initViews() {
        initStatusBar();
        TextView tv_title = (TextView) findViewById(R.id.title_name);
        tv_title.setText(getString(R.string.current_connect_number_list));
        mConnectListView = (ListView) findViewById(R.id.connect_listView);
        // The empty view stays visible until the adapter reports at least one row.
        mConnectListView.setEmptyView(findViewById(R.id.empty));
        mWifiConnectNumberAdapter = new WifiConnectNumberAdapter(this);
        mConnectListView.setAdapter(mWifiConnectNumberAdapter);
        // One listener instance is reused on every resume, so registering it again replaces
        // nothing else.
        mAdminReceiverListener = new MAdminReceiverListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The listener is registered before the request so that the reply has somewhere to go.
            // Any exception is only printed, and the list then stays as it was.
            mConnectionController = getBaseApplication().getClientConnController();
            mConnectionController.setAdminReceiverListener(mAdminReceiverListener);
            mConnectionController.adminRequestConnectInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The listener is set again in onResume.
        if (mConnectionController != null) {
            try {
                // Clearing the listener stops replies from updating the list while the screen is
                // not in the foreground.
                mConnectionController.setAdminReceiverListener(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mConnectionController != null) {
            try {
                // Runs only if onResume got a controller. Exceptions are printed, so the activity
                // still finishes being destroyed.
                mConnectionController.setNormal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    class MAdminReceiverListener implements AdminReceiverListener {
        @Override
        public void satelliteInfo(int signStrenth, int arfcn, int nas, int rrcState, int cardCount, int ecio) {

        }

        @Override
        public void locationInfo(boolean isLocationOpen, int locationType, int locationMode, String locationInfo) {

        }

        @Override
        public void dropoutRate(String obj) {

        }

        @Override
        public void othersDeviceStatus(int count, ArrayList<DeviceConnectStatus> otherDeviceStatus) {
            // A null list leaves the current rows in place. A non-empty count with an empty list
            // clears them.
            if (otherDeviceStatus == null) {
                return;
            }
            XL.log().w("WifiConnectNumberActivity", "终端连接信息---->" + "count:" + count + "" + "otherDeviceStatus : " + otherDeviceStatus.size());
            List<WifiConnectNumberBean> list = new ArrayList<WifiConnectNumberBean>();
            WifiConnectNumberBean bean;
            for (int i = 0; i < otherDeviceStatus.size(); i++) {
                DeviceConnectStatus deviceConnectStatus = otherDeviceStatus.get(i);
                // If reading the status throws, the entry is still listed with the NORMAL mode
                // instead of being dropped.
                ConnectMode mode = ConnectMode.NORMAL;
                try {
                    mode = deviceConnectStatus.getStatus();
                    XL.log().w("WifiConnectNumberActivity", "othersDeviceStatus:" + i + "    mode:" + mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean = new WifiConnectNumberBean(deviceConnectStatus.getPhoneMarker(),
                        deviceConnectStatus.getPhoneName(), deviceConnectStatus.getAppImei(), mode);
                list.add(bean);
            }
            // The whole list is replaced on each reply rather than merged, so terminals missing
            // from the latest reply disappear.
            mWifiConnectNumberAdapter.setData(list);
            mWifiConnectNumberAdapter.notifyDataSetChanged();
        }

        @Override
        public void nvInfo(String imei) {

        }
    }
}
