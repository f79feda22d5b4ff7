/*
 * Callback contract for two outcomes: no device connected, and a completed disconnect identified
 * by its IP string.
 */
package com.cylavik.socket.client.DataReceivers;

public interface ConnectDisconnectListener {
    void noDevicesConnect();

    void disconnectDone(String ip);
}
