/*
 * Asks the package manager for the running app's own package info. It returns the versionCode or
 * versionName from it, or 0 or an empty string when the lookup throws.
 */
package cat.xltt.com.f930.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own versionCode and versionName from the package manager.
 */
public class APKVersionCodeUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers get 0 as the sign that the version could not be read.
            return 0;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
