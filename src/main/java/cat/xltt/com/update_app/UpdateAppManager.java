/*
 * Built once through Builder, which copies the activity, HTTP manager, URL, params, method,
 * headers and target path into final fields. checkNewApp sends the request through the HttpManager
 * by GET or POST and stores the parsed bean in mUpdateApp, the only mutable state. download hands
 * that bean to DownloadService, so it depends on a check that has already parsed a bean.
 */
package cat.xltt.com.update_app;

import android.app.Activity;

import com.lzy.okgo.model.HttpHeaders;

import java.util.Map;

import cat.xltt.com.update_app.service.DownloadService;

/**
 * Asks an update URL whether something newer exists (checkNewApp) and downloads what it offers (download).
 */
public class UpdateAppManager {
    private final Activity mActivity;
    private final HttpManager mHttpManager;
    private final String mUpdateUrl;
    private final Map<String, String> mParams;
    private final boolean mIsPost;
    private final String mTargetPath;
    private final HttpHeaders mHttpHeaders;
    /**
     * Overwritten by each successful parse, even with null or a bean offering no update, and read
     * by download.
     */
    private UpdateAppBean mUpdateApp;

    private UpdateAppManager(Builder builder) {
        mActivity = builder.mActivity;
        mHttpManager = builder.mHttpManager;
        mUpdateUrl = builder.mUpdateUrl;
        mParams = builder.mParams;
        mIsPost = builder.mIsPost;
        mTargetPath = builder.mTargetPath;
        mHttpHeaders = builder.mHttpHeaders;
    }

    public void checkNewApp(final UpdateCallback callback) {
        // onBefore runs before the request is sent. onAfter runs first on both the response and
        // error paths, before the result callback.
        callback.onBefore();
        HttpManager.Callback httpCallback = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                // If the parser throws, the exception message goes to noNewApp and the previous
                // mUpdateApp is kept.
                try {
                    mUpdateApp = callback.parseJson(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.noNewApp(e.getMessage());
                    return;
                }
                // A null bean, or one whose update text is not "Yes", counts as no new version.
                if (mUpdateApp != null && mUpdateApp.isUpdate()) {
                    // Passing this manager lets hasNewApp start the download directly.
                    callback.hasNewApp(mUpdateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        };
        // GET is the default, because mIsPost stays false unless setPost(true) was called.
        if (mIsPost) {
            mHttpManager.asyncPost(mUpdateUrl, mHttpHeaders, mParams, httpCallback);
        } else {
            mHttpManager.asyncGet(mUpdateUrl, mHttpHeaders, mParams, httpCallback);
        }
    }

    /** Downloads the file of the last check into the target path; an APK is then offered for install. */
    public void download(DownloadService.DownloadCallback callback) {
        // Uses mUpdateApp from the last check. Before any successful check it is null.
        DownloadService.download(mActivity, mUpdateApp, mHttpManager, mTargetPath, callback);
    }

    public void download() {
        // With a null callback, DownloadService reports no progress and installs an APK itself.
        download(null);
    }

    public static class Builder {
        private Activity mActivity;
        private HttpManager mHttpManager;
        private String mUpdateUrl;
        private Map<String, String> mParams;
        private boolean mIsPost;
        private String mTargetPath;
        private HttpHeaders mHttpHeaders;

        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            mHttpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            mParams = params;
            return this;
        }

        public Builder setPost(boolean isPost) {
            mIsPost = isPost;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            mTargetPath = targetPath;
            return this;
        }

        /** Headers sent with the check request (the firmware checks send the server's token). */
        public Builder setHttpHeaders(HttpHeaders httpHeaders) {
            mHttpHeaders = httpHeaders;
            return this;
        }

        /**
         * Nothing is validated here. Unset fields stay null, and the method stays GET.
         */
        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
