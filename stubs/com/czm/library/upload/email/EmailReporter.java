/*
 * Stand-in for EmailReporter of the crash/log library com.czm.library, which no Maven repository
 * here serves. Only BaseActivity.initEmailReporter uses it, and nothing calls that, so it keeps
 * the mail settings and sends nothing.
 */
package com.czm.library.upload.email;

import android.content.Context;

import com.czm.library.upload.ILogUpload;

public class EmailReporter implements ILogUpload {
    private String mReceiver;
    private String mSender;
    private String mSendPassword;
    private String mSMTPHost;
    private String mPort;

    public EmailReporter(Context context) {
    }

    public void setReceiver(String receiver) {
        mReceiver = receiver;
    }

    public void setSender(String sender) {
        mSender = sender;
    }

    public void setSendPassword(String sendPassword) {
        mSendPassword = sendPassword;
    }

    public void setSMTPHost(String host) {
        mSMTPHost = host;
    }

    public void setPort(String port) {
        mPort = port;
    }
}
