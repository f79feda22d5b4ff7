/*
 * Displays the terminal's location state: the on/off switch, positioning type and mode, and
 * longitude and latitude. Each time the screen resumes, it registers its listener with the app's
 * connection controller and sends a location request. The reply arrives in locationInfo, which
 * fills the text views. The other listener callbacks are empty, so other admin data is ignored
 * here. On destroy the controller is set back to normal, but only if onResume obtained one.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.utils.Log.XL;

import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.AdminReceiverListener;
import com.cylavik.socket.client.status.DeviceConnectStatus;
import com.cylavik.socket.client.utils.GPSHelper;

import java.util.ArrayList;

public class CatLocationInfoActivity extends BaseActivity{

    /**
     * Assigned in onResume and read in onDestroy. It stays null if getting the controller threw,
     * and setNormal is then skipped.
     */
    private ConnectionController mConnectionController;
    private TextView mLocationSwith;
    private TextView mCurrentType;
    private TextView mCurrentMode;
    private TextView mLongitude;
    private TextView mLatitude;
    private MAdminReceiverListener mAdminReceiverListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_location_info);
        ((TextView) findViewById(R.id.title_name)).setText("位置信息");
        mLocationSwith = (TextView) findViewById(R.id.location_swith);
        mCurrentType = (TextView) findViewById(R.id.current_type);
        mCurrentMode = (TextView) findViewById(R.id.current_mode);
        mLongitude = (TextView) findViewById(R.id.longitude);
        mLatitude = (TextView) findViewById(R.id.latitude);
        // One listener instance is created here and registered again on every onResume.
        mAdminReceiverListener = new MAdminReceiverListener();
        initStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from the controller is printed and swallowed, so the views keep their
        // layout values.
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
        if (mConnectionController!=null){
            try {
                mConnectionController.setNormal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    class MAdminReceiverListener implements AdminReceiverListener {

        @Override
        public void dropoutRate(String dropoutRate) {

        }

        @Override
        public void nvInfo(String nvInfo) {

        }

        @Override
        public void satelliteInfo(int dbValue, int ctss, int rscp, int level, int sirValue, int cmstate) {

        }

        /**
         * Fills the views from one location reply. The location string holds longitude, a comma,
         * then latitude, and each part is parsed as a double.
         */
        @Override
        public void locationInfo(boolean isOpen, int locationType, int mLocationMode, String location) {
            XL.log().w("CatLocationInfoActivity", "终端定位信息---->isLocationOpen:" + isOpen + " locationType:" + locationType + " locationMode:" + mLocationMode + " locationInfo:" + location);
            mLocationSwith.setText(isOpen ? getString(R.string.open) : getString(R.string.close));
            StringBuffer locationModeSB = new StringBuffer();
            // Codes not listed leave the mode label empty, and the type switch below does the
            // same, so the line can read as just a dash.
            switch (mLocationMode) {
                case 17:
                    locationModeSB.append("单北斗定位");
                    break;
                case 125:
                    locationModeSB.append("无法识别的状态");
                    break;
                case 127:
                    locationModeSB.append("定位关闭");
                    break;
                case 16:
                    locationModeSB.append("混合定位");
                    break;
            }
            StringBuffer locationTypeSB = new StringBuffer();
            switch (locationType) {
                case 1:
                    locationTypeSB.append("卫星");
                    break;
                case 0:
                    locationTypeSB.append("地面网");
                    break;
                case 127:
                    locationTypeSB.append("定位关闭");
                    break;
            }
            // Type comes first, then a dash, then mode.
            mCurrentMode.setText(locationTypeSB + "-" + locationModeSB);

            // A null or empty location shows 0.0 for both axes.
            if (TextUtils.isEmpty(location)) {
                mLongitude.setText("0.0");
                mLatitude.setText("0.0");
            }else{
                // Everything before the first comma is longitude and everything after it is
                // latitude. For example, 116.5,39.9 gives 116.5 and 39.9.
                double longitudeValue = Double.valueOf(location.substring(0, location.indexOf(",")));
                double latitixdeValue = Double.valueOf(location.substring(location.indexOf(",") + 1));
                // The sign picks the hemisphere word and flag: east for positive, west for
                // negative, and neither at exactly zero. The magnitude is then formatted by
                // GPSHelper.formatDAsStringDMS. For example, -73.5 gets the west word and flag
                // plus the formatted 73.5.
                String longitude = getString(R.string.location_info_longitude, longitudeValue > 0 ? getString(R.string.east) : longitudeValue < 0 ? getString(R.string.west) : "", (longitudeValue > 0 ? getString(R.string.east_flag) : longitudeValue < 0 ? getString(R.string.west_flag) : "") + GPSHelper.formatDAsStringDMS(Math.abs(longitudeValue)));
                // Latitude follows the same scheme: positive gives north, negative gives south,
                // and zero gets no direction word or flag.
                String latitude = getString(R.string.location_info_latitude, latitixdeValue > 0 ? getString(R.string.north) : latitixdeValue < 0 ? getString(R.string.south) : "", (latitixdeValue > 0 ? getString(R.string.north_flag) : latitixdeValue < 0 ? getString(R.string.south_flag) : "") + GPSHelper.formatDAsStringDMS(Math.abs(latitixdeValue)));
                mLongitude.setText(longitude);
                mLatitude.setText(latitude);
            }
        }

        @Override
        public void othersDeviceStatus(int onLineCount, ArrayList<DeviceConnectStatus> mDevicesStatusArrayList) {

        }
    }
}
