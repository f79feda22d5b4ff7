package cat.xltt.com.update_app;

import com.lzy.okgo.model.HttpHeaders;

import java.io.File;
import java.util.Map;

/**
 * The HTTP work of the update checks and downloads. Callbacks arrive on the main thread.
 */
public interface HttpManager {

    void asyncGet(String url, HttpHeaders headers, Map<String, String> params, Callback callBack);

    void asyncPost(String url, HttpHeaders headers, Map<String, String> params, Callback callBack);

    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onBefore();

        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }
}
