/*
 * Single callback reporting an update result as an int type plus the IP it concerns.
 */
package com.cylavik.socket.client.DataReceivers;

public interface OtaReceiverListener {

    void onUpdateResult(int type, String ip);

}
