/*
 * Stand-in for HttpReporter of the crash/log library com.czm.library, which no Maven repository
 * here serves. Only BaseActivity.initHttpReporter uses it, and nothing calls that, so it keeps the
 * request settings and sends nothing.
 */
package com.czm.library.upload.http;

import android.content.Context;

import com.czm.library.upload.ILogUpload;

public class HttpReporter implements ILogUpload {
    private String mUrl;
    private String mFileParam;
    private String mToParam;
    private String mTo;
    private String mTitleParam;
    private String mBodyParam;

    public HttpReporter(Context context) {
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setFileParam(String fileParam) {
        mFileParam = fileParam;
    }

    public void setToParam(String toParam) {
        mToParam = toParam;
    }

    public void setTo(String to) {
        mTo = to;
    }

    public void setTitleParam(String titleParam) {
        mTitleParam = titleParam;
    }

    public void setBodyParam(String bodyParam) {
        mBodyParam = bodyParam;
    }
}
