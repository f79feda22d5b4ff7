/*
 * Message callbacks: an incoming message as three strings, and a send result with a long date.
 */
package com.cylavik.socket.client.DataReceivers;

public interface MmsReceiverListener {

    void receiveMms(String phoneNum, String content, String date);

    void sendMmsResponse(boolean isSucess, long date);
}
