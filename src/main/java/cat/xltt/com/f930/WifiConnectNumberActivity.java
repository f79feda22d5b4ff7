/*
 * Shows the devices currently connected, fetched through the application's client connection
 * controller. onResume registers one reusable listener and sends a connection-info request. The
 * othersDeviceStatus reply turns each reported device into a list row and refreshes the adapter.
 * onPause unregisters the listener, and onDestroy calls setNormal on the controller if one was
 * obtained.
 */
package cat.xltt.com.f930;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.ttcat.ConnectMode;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.adapter.WifiConnectNumberAdapter;
import cat.xltt.com.f930.bean.WifiConnectNumberBean;

import com.czm.library.save.imp.LogWriter;
import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.AdminReceiverListener;
import com.cylavik.socket.client.status.DeviceConnectStatus;

import java.util.ArrayList;

/**
 * 服务器界面上的连接数量
 */
public class WifiConnectNumberActivity extends BaseActivity{

    private ListView mConnectListView;
    private WifiConnectNumberAdapter mWifiConnectNumberAdapter;
    /**
     * Fetched again on every onResume and null until the first one, which is why onPause and
     * onDestroy check it before use.
     */
    private ConnectionController mConnectionController;
    private MAdminReceiverListener mAdminReceiverListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect_number);

        initViews();
    }

    private void initViews() {
        TextView tv = findViewById(R.id.title_name);
        tv.setText(getString(R.string.current_connect_number_list));

        mConnectListView = findViewById(R.id.connect_listView);
        // The empty view shows until a reply arrives, and again whenever a reply holds an empty
        // list.
        mConnectListView.setEmptyView(findViewById(R.id.empty));
        mWifiConnectNumberAdapter = new WifiConnectNumberAdapter(this);
        mConnectListView.setAdapter(mWifiConnectNumberAdapter);

        // Created once here so that each onResume registers the same instance.
        mAdminReceiverListener = new MAdminReceiverListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        /////////////////获取设备的链接情况开始////////////////
        try{
            // A failure in fetching, registering or requesting is only printed, so the list keeps
            // its previous rows.
            mConnectionController = getBaseApplication().getClientConnController();
            //设置管理接口的结果回调监听
            mConnectionController.setAdminReceiverListener(mAdminReceiverListener);
            //请求设备的链接信息
            mConnectionController.adminRequestConnectInfo();
        }catch (Exception e){
            e.printStackTrace();
        }
        /////////////////获取设备的链接情况结束////////////////
    }

    @Override
    protected void onPause() {
        // The listener is taken off while the screen is not in front; onResume registers it again.
        if(null != mConnectionController){
            try {
                mConnectionController.setAdminReceiverListener(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(null != mConnectionController){
            try {
                // Called only when onResume obtained a controller; a failure is printed and
                // teardown still continues.
                mConnectionController.setNormal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

    //管理接口的结果回调监听的实现
    class MAdminReceiverListener implements AdminReceiverListener{

        /**
         * Only othersDeviceStatus updates the screen; this and the other callbacks do nothing.
         */
        @Override
        public void nvInfo(String nv) {

        }

        @Override
        public void othersDeviceStatus(int count, ArrayList<DeviceConnectStatus> status) {
            // A null list leaves the current rows in place, whereas an empty list clears them.
            if(status == null){
                return ;
            }

            LogWriter.writeLog("WifiConnectNumberActivity", "终端连接信息---->"
                    +"count:"+count+"otherDeviceStatus : "+status.size());

            ArrayList<WifiConnectNumberBean> WifiConnectNumberBeanList = new ArrayList<>();

            // Row count follows the list size, not count, which is only logged; count 5 with 3
            // entries shows 3 rows.
            for (int i=0 ; i<status.size() ; i++){
                DeviceConnectStatus deviceConnectStatus = status.get(i);

                // NORMAL is the fallback, so a device is still listed when getStatus throws.
                ConnectMode connectMode = ConnectMode.NORMAL ;
                try{
                    connectMode = deviceConnectStatus.getStatus();
                    LogWriter.writeLog("WifiConnectNumberActivity", "othersDeviceStatus:"+i+"    mode:"+connectMode);
                }catch (Exception e){
                    e.printStackTrace();
                }

                WifiConnectNumberBeanList.add(new WifiConnectNumberBean(deviceConnectStatus.getPhoneMarker(), deviceConnectStatus.getPhoneName(), deviceConnectStatus.getAppImei(), connectMode));
            }

            // The whole data set is replaced before notifying, so rows from an earlier reply never
            // remain.
            mWifiConnectNumberAdapter.setData(WifiConnectNumberBeanList);
            mWifiConnectNumberAdapter.notifyDataSetChanged();
        }

        @Override
        public void satelliteInfo(int totalSatellite, int inSidePosition, int outSidePosition, int firstCnr, int scendCnr, int thirdCnr) {}

        @Override
        public void locationInfo(boolean isOk, int GALILEO, int GPS, String orientation) {}

        @Override
        public void dropoutRate(String dropoutRate) {}
    }
}
