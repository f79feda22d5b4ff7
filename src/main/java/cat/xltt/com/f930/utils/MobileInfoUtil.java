/*
 * Collects device identity values: a 15-character identifier from getIMEI, plus the build brand,
 * the model and the secure ANDROID_ID setting. getIMEI tries its sources in a fixed order. It
 * starts with the telephony device ID, then ANDROID_ID, then on Android O and later the telephony
 * IMEI when READ_PHONE_STATE is granted. It moves to the next source whenever the current value is
 * empty or not exactly 15 characters long. The final value is trimmed or zero-padded to 15
 * characters, and null is returned when nothing usable is found or any step throws.
 */
package cat.xltt.com.f930.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import cat.xltt.com.f930.utils.Log.XL;

public class MobileInfoUtil {
    /**
     * 获取手机的IMEI唯一标识号
     */
    public final static String getIMEI(Context context) {

        try {

            TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


            String imei = systemService.getDeviceId();

            XL.log().w("MainActivity", "getDeviceId    当前imei编号：" + imei);

            // ANDROID_ID replaces any value that is not exactly 15 characters long; if ANDROID_ID
            // itself has 15 characters, the IMEI query below is skipped.
            if (TextUtils.isEmpty(imei) || imei.length() != 15) {
                ContentResolver cr = context.getApplicationContext().getContentResolver();
                //设备ID
                imei = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (TextUtils.isEmpty(imei) || imei.length() != 15) {

                    // getImei is only called once the permission is confirmed, since the system
                    // throws a SecurityException without it.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        imei = systemService.getImei();
                    }
                }
            }

            if (!TextUtils.isEmpty(imei)) {

                if (imei.length() != 15) {

                    // Longer values keep their last 15 characters, e.g. a 16-character ID drops
                    // its first character.
                    if (imei.length() > 15) {

                        imei = imei.substring(imei.length() - 15);
                    } else {

                        // Shorter values are left-padded with zeros, e.g. "12345" gets 10 zeros
                        // and becomes "000000000012345".
                        int start = 15 - imei.length();

                        StringBuffer sb = new StringBuffer();

                        for (int i = 0; i < start; i++) {

                            sb.append("0");
                        }

                        imei = sb.append(imei).toString();
                    }
                }
            }

            // After the normalizing above, only an empty or null value can still fail this check.
            if (TextUtils.isEmpty(imei) || imei.length() != 15) {

                return null;
            }

            return imei;
        } catch (Exception e) {
            // Any exception, such as a missing permission on getDeviceId, is logged and the method
            // ends by returning null.
            e.printStackTrace();
            XL.log().w("MainActivity", e.getMessage());
        }

        return null;

    }

    /**
     * 获取手机品牌
     */
    public final static String getSytemBrand() {

        return Build.BRAND;
    }

    /**
     * 获取手机型号
     */
    public final static String getSytemModel() {

        return Build.MODEL;
    }

    /**
     * 获取设备的ANDROID_ID
     */
    public final static String getSytemSerialNumber(Context context) {

        // Whatever the method name suggests, the value returned is the ANDROID_ID secure setting.
        ContentResolver cr = context.getContentResolver();
        String androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);

        return androidId;
    }

}
