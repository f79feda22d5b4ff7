/*
 * SOS callbacks: a set-result flag and a failure, each tagged with an IP string.
 */
package com.cylavik.socket.client.DataReceivers;

public interface SosReceiverListener {

    void sosSetReasult(boolean isSucess, String ip);

    void sosFailed(String ip);
}
