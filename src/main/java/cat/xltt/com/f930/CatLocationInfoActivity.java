/*
 * Shows the terminal's location state by asking the server connection for it and filling text
 * views from the reply. onResume takes the shared ConnectionController from the application,
 * registers this screen's listener and requests location info. The reply arrives in
 * MAdminReceiverListener.locationInfo, the only callback here that does anything. onDestroy calls
 * setNormal on the controller stored in onResume.
 */
package cat.xltt.com.f930;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.czm.library.save.imp.LogWriter;
import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.AdminReceiverListener;
import com.cylavik.socket.client.status.DeviceConnectStatus;
import com.cylavik.socket.client.utils.GPSHelper;

import java.util.ArrayList;

public class CatLocationInfoActivity extends BaseActivity {

    private TextView mLocationSwith, mCurrentType,mCurrentMode,mLongitude,mLatitude;
    private MAdminReceiverListener mAdminReceiverListener;
    private ConnectionController mConnectionController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_location_info);
        TextView mTitle = (TextView) findViewById(R.id.title_name);
        mTitle.setText("位置信息");
        mLocationSwith = (TextView) findViewById(R.id.location_swith);
        mCurrentType = (TextView) findViewById(R.id.current_type);
        mCurrentMode = (TextView) findViewById(R.id.current_mode);
        mLongitude = (TextView) findViewById(R.id.longitude);
        mLatitude = (TextView) findViewById(R.id.latitude);

        mAdminReceiverListener = new MAdminReceiverListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any failure, such as a null controller, is caught and printed, and the views stay empty.
        // Registration and the request repeat on every resume, so coming back to the screen
        // requests the data again.
        try {
            mConnectionController = getBaseApplication().getClientConnController();
            mConnectionController.setAdminReceiverListener(mAdminReceiverListener);
            mConnectionController.adminRequestLocationInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        //恢复常规状态
        if (mConnectionController != null) {
            try {
                mConnectionController.setNormal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    class MAdminReceiverListener implements AdminReceiverListener{

        @Override
        public void nvInfo(String info) {

        }

        @Override
        public void satelliteInfo(int totalsattv, int totalsatgps, int totalsatbd, int totalsatbd24, int totalsatgalileo, int gsvType) {

        }

        @Override
        public void dropoutRate(String deviceIMEI) {

        }

        @Override
        public void locationInfo(boolean isLocationOpen, int locationType, int locationMode, String locationInfo) {
            LogWriter.writeLog("CatLocationInfoActivity", "终端定位信息---->isLocationOpen:" + isLocationOpen
                    + " locationType:" + locationType + " locationMode:" + locationMode + " locationInfo:" + locationInfo);
            mLocationSwith.setText(isLocationOpen?getString(R.string.open):getString(R.string.close));
            // A code not listed in either switch appends nothing. For example, a type of 0x00 with
            // an unlisted mode shows the type text followed by a bare dash.
            StringBuffer mode = new StringBuffer();
            switch (locationMode) {
                case 0x10:
                    mode.append("混合定位");
                    break;
                case 0x11:
                    mode.append("单北斗定位");
                    break;
                case 0x7D:
                    //（无法识别）
                    mode.append("无法识别的状态");
                    break;
                case 0x7F:
                    mode.append("定位关闭");
                    break;
            }
            StringBuffer currentType = new StringBuffer();
            switch (locationType) {
                case 0x00:
                    currentType.append("地面网");
                    break;
                case 0x01:
                    currentType.append("卫星");
                    break;
                case 0x7F:
                    //（定位关闭）
                    currentType.append("定位关闭");
                    break;
            }
            // Type and mode are joined as type-mode into the single mode view; the type view is
            // not written here.
            mCurrentMode.setText(currentType+"-"+mode);
            // An empty or null location string shows 0.0 for both coordinates.
            if (TextUtils.isEmpty(locationInfo)){
                mLongitude.setText("0.0");
                mLatitude.setText("0.0");
            }else {

                // The string is read as longitude,latitude split at the first comma. For example,
                // 116.4,-39.9 gives 116.4 east and 39.9 south: the sign picks the label and the
                // absolute value goes to GPSHelper.formatDAsStringDMS. A string without a comma
                // makes substring throw, and a non-numeric part makes Double.valueOf throw;
                // neither is caught here.
                double longitudeNum = Double.valueOf(locationInfo.substring(0,locationInfo.indexOf(",")));
                double latitudeNum = Double.valueOf(locationInfo.substring(locationInfo.indexOf(",")+1));
                // A value of exactly 0 gets an empty direction text and flag, so only the
                // formatted number is shown.
                String longitude = getString(R.string.location_info_longitude, longitudeNum>0?getString(R.string.east):longitudeNum<0?getString(R.string.west):"",(longitudeNum > 0 ?getString(R.string.east_flag):longitudeNum<0?getString(R.string.west_flag):"") + GPSHelper.formatDAsStringDMS(Math.abs(longitudeNum)));
                String latitude = getString(R.string.location_info_latitude,latitudeNum>0?getString(R.string.north):latitudeNum<0?getString(R.string.south):"" , (latitudeNum > 0 ? getString(R.string.north_flag):latitudeNum<0?getString(R.string.south_flag):"") + GPSHelper.formatDAsStringDMS(Math.abs(latitudeNum)));
                mLongitude.setText(longitude);
                mLatitude.setText(latitude);
            }
        }

        @Override
        public void othersDeviceStatus(int maxDeviceCount, ArrayList<DeviceConnectStatus> othersDeviceStatus) {

        }
    }

}
