package cat.xltt.com.update_app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import cat.xltt.com.f930.utils.APKVersionCodeUtils;

import java.io.File;

public class AppUpdateUtils {

    /**
     * The update server's "host:port": the system property "update.host" when set (runs and tests
     * point it at this machine), else the address the caller gives.
     */
    public static String getHost(String host) {
        return System.getProperty("update.host", host);
    }

    public static int getVersionCode(Context context) {
        return APKVersionCodeUtils.getVersionCode(context);
    }

    /** Opens the system page that lets this app install unknown apps (API 26+). */
    public static void startInstallPermissionSettingActivity(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /** Hands a downloaded APK to the system installer. */
    public static void installApp(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
