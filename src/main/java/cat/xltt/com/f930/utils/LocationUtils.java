/*
 * Reads the device's last known position from the system location service and returns it either as
 * localized text or as a LocationInfo of latitude and longitude strings. No fresh fix is
 * requested: every lookup uses getLastKnownLocation, so a result can be stale or missing. The text
 * lookup tries the GPS provider first, then the network provider, and finally falls back to the
 * unknown message. The LocationInfo lookup reports problems with a Toast and returns zero
 * coordinates.
 */
package cat.xltt.com.f930.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

import cat.xltt.com.f930.R;

import com.cylavik.socket.client.Location.LocationInfo;

public class LocationUtils {

    /**
     * 获取当前的地理位置信息
     */
    public static String getSosLocationByGps(Context context) {

        StringBuffer locationInfo = new StringBuffer();

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            // An enabled GPS provider may still have no cached fix, so a null here also falls
            // through to the network provider.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                double locationLatitude = location.getLatitude();
                double locationLongitude = location.getLongitude();
                // The newline is appended to the number before formatting, so it lands wherever
                // the resource's placeholder sits; e.g. latitude 31.2 is passed as the argument
                // "31.2\n".
                locationInfo.append(String.format(context.getString(R.string.latitude_message), locationLatitude + "\n"));
                locationInfo.append(String.format(context.getString(R.string.longitude_message), locationLongitude + "\n"));

                return locationInfo.toString();
            } else {

                return getSosLocationByNet(context);
            }
        } else {

            return getSosLocationByNet(context);
        }
    }

    /**
     * Second stage of the text lookup. It does not check whether the network provider is enabled;
     * a null location simply ends in the unknown message.
     */
    private static String getSosLocationByNet(Context context) {

        StringBuffer locationInfo = new StringBuffer();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // 基站定位
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            double locationLatitude = location.getLatitude();
            double locationLongitude = location.getLongitude();

            locationInfo.append(String.format(context.getString(R.string.latitude_message), locationLatitude + "\n"));
            locationInfo.append(String.format(context.getString(R.string.longitude_message), locationLongitude + "\n"));

            return locationInfo.toString();
        } else {

            // 当前位置信息未知
            locationInfo.append(context.getString(R.string.unknown));
            return locationInfo.toString();
        }
    }

    /**
     * 使用GPS获取地理位置信息
     */
    public static LocationInfo getLocationByGps(final Context context) {

        // 获取位置管理服务
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Only GPS is consulted on this path; there is no network fallback.
        boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (isGps) {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            // Zero remains the result when no fix is cached, so callers get "0.0" for both
            // coordinates rather than null.
            double lat = 0D;
            double lon = 0D;

            if (location != null) {
                lat = location.getLatitude();
                lon = location.getLongitude();
            } else {
                Toast.makeText(context, "无法获取地理信息，请稍后尝试", Toast.LENGTH_SHORT).show();
            }
            // Concatenating with "" gives each double's Double.toString form, e.g. 31.2 becomes
            // "31.2".
            return new LocationInfo(lat + "", lon + "");
        } else {
            Toast.makeText(context, "请打开GPS定位开关", Toast.LENGTH_SHORT).show();
            // A disabled GPS switch yields the same "0.0" pair as a missing fix; only the Toast
            // text tells the two apart.
            return new LocationInfo(0D + "", 0D + "");
        }
    }

    private static LocationInfo getLocationByNet(Context context) {
        // 获取位置管理服务
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (loc != null) {
            double lat = loc.getLatitude();
            double lon = loc.getLongitude();

            return new LocationInfo(lat + "", lon + "");
        } else {

            // Unlike the GPS method, a missing fix here gives empty strings, not "0.0".
            return new LocationInfo("", "");
        }
    }

}
