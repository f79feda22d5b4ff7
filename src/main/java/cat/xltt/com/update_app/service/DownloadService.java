package cat.xltt.com.update_app.service;

import android.content.Context;

import java.io.File;

import cat.xltt.com.update_app.HttpManager;
import cat.xltt.com.update_app.UpdateAppBean;
import cat.xltt.com.update_app.utils.AppUpdateUtils;

/**
 * Downloads the file an update check offered into the target path, reporting progress to a
 * DownloadCallback on the main thread, and then offers an APK for install (a zip is only kept).
 */
public class DownloadService {

    public interface DownloadCallback {
        void onStart();

        /** @param progress 0..1 */
        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /** @return false to stop here (no install) */
        boolean onFinish(File file);

        void onError(String msg);

        /** @return true when the caller installs the file itself */
        boolean onInstallAppAndAppOnForeground(File file);
    }

    public static void download(final Context context, final UpdateAppBean updateApp, HttpManager httpManager,
                                String targetPath, final DownloadCallback callback) {
        String url = updateApp.getApkFileUrl();
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        httpManager.download(url, targetPath, fileName, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onProgress(float progress, long total) {
                if (callback != null) {
                    callback.setMax(total);
                    callback.onProgress(progress, total);
                }
            }

            @Override
            public void onResponse(File file) {
                if (callback != null && !callback.onFinish(file)) {
                    return;
                }
                if (!updateApp.isZipFile() && (callback == null || !callback.onInstallAppAndAppOnForeground(file))) {
                    AppUpdateUtils.installApp(context, file);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }
}
