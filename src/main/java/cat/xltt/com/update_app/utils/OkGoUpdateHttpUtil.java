/*
 * Runs the update checks' GET and POST requests and file downloads over plain HttpURLConnection,
 * each on a fresh thread, and delivers every result through a main-looper Handler so the callbacks
 * run on the UI thread. request() and download() both use open() for the timeouts, copy() for
 * streaming and post() to get back to the main thread; that Handler is the only shared state. A
 * non-2xx status or an IOException is turned into onError instead of onResponse.
 */
package cat.xltt.com.update_app.utils;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import cat.xltt.com.update_app.HttpManager;

/**
 * The update checks' HTTP work over HttpURLConnection: each request runs on its own thread and
 * its result is posted to the main thread. GET params go in the query, POST params as a form body.
 */
public class OkGoUpdateHttpUtil implements HttpManager {
    /**
     * Milliseconds, used for both the connect and the read timeout, so a stalled server fails with
     * an IOException after 60 s at either stage.
     */
    private static final int TIMEOUT = 60000;
    /**
     * Bound to the main looper, so callbacks land on the main thread whichever worker thread did
     * the work.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, HttpHeaders headers, Map<String, String> params, Callback callBack) {
        request(url, headers, params, false, callBack);
    }

    @Override
    public void asyncPost(String url, HttpHeaders headers, Map<String, String> params, Callback callBack) {
        request(url, headers, params, true, callBack);
    }

    private void request(final String url, final HttpHeaders headers, final Map<String, String> params,
                         final boolean isPost, final Callback callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Params are encoded once and then used as the query string for GET or as the
                    // body for POST; an empty or null map gives "".
                    String query = encode(params);
                    String fullUrl = url;
                    if (!isPost && !query.isEmpty()) {
                        fullUrl += (url.indexOf('?') < 0 ? "?" : url.endsWith("?") ? "" : "&") + query;
                    }
                    HttpURLConnection conn = open(fullUrl);
                    if (headers != null) {
                        // Caller headers are applied before the POST Content-Type, and
                        // setRequestProperty replaces, so a Content-Type given here is overwritten
                        // for POST.
                        for (String name : headers.names()) {
                            conn.setRequestProperty(name, headers.get(name));
                        }
                    }
                    if (isPost) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        // The body must be written before getResponseCode, which sends the
                        // request; with no params the POST body is empty.
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(query.getBytes("UTF-8"));
                        }
                    }
                    int code = conn.getResponseCode();
                    // Integer division groups the statuses: 204 gives 2 and is read, while 304
                    // gives 3 and becomes onError("HTTP 304").
                    if (code / 100 != 2) {
                        conn.disconnect();
                        post(() -> callBack.onError("HTTP " + code));
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        // A total of -1 and no callback, so copy() just drains the stream without
                        // reporting progress.
                        copy(in, body, -1, null);
                    }
                    // The whole body is held in memory and decoded as UTF-8, whatever charset the
                    // server declares.
                    String result = body.toString("UTF-8");
                    post(() -> callBack.onResponse(result));
                } catch (IOException e) {
                    post(() -> callBack.onError(e.toString()));
                }
            }
        }).start();
    }

    @Override
    public void download(final String url, final String path, final String fileName, final FileCallback callback) {
        // onBefore runs synchronously on the caller's thread before the worker starts, so it
        // always comes before any progress or result.
        callback.onBefore();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url);
                    int code = conn.getResponseCode();
                    if (code / 100 != 2) {
                        conn.disconnect();
                        post(() -> callback.onError("HTTP " + code));
                        return;
                    }
                    File file = new File(path, fileName);
                    // Creates any missing directories; if that fails, opening the FileOutputStream
                    // throws and the error goes to onError.
                    file.getParentFile().mkdirs();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        // The Content-Length header drives progress; when the server sends none it
                        // is -1, and no progress is posted.
                        copy(in, out, conn.getContentLengthLong(), callback);
                    }
                    // Posted only after try-with-resources has closed both streams, so the file is
                    // complete on disk when onResponse sees it.
                    post(() -> callback.onResponse(file));
                } catch (IOException e) {
                    post(() -> callback.onError(e.toString()));
                }
            }
        }).start();
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    /** Copies in to out; with a callback, posts the progress each time the whole percent changes. */
    private void copy(InputStream in, OutputStream out, final long total, final FileCallback callback) throws IOException {
        byte[] buf = new byte[8192];
        long done = 0;
        int lastPercent = -1;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            done += n;
            // Progress goes out only when the whole percent moves. For a total of 20000, a first
            // 8192-byte read gives 40 and posts 0.4096; later reads that leave it at 40 post
            // nothing, so there is at most one post per percent.
            if (callback != null && total > 0 && (int) (done * 100 / total) != lastPercent) {
                lastPercent = (int) (done * 100 / total);
                // The progress is a fraction from 0 to 1, and total is passed along unchanged.
                final float progress = done / (float) total;
                post(() -> callback.onProgress(progress, total));
            }
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Puts a separator before every pair except the first.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder produces form encoding, so a space becomes "+". A null value gives
                // "key=", and the pairs follow the map's iteration order.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
