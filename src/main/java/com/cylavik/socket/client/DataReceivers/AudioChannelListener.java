/*
 * Single-callback contract that reports an audio channel change as a boolean status.
 */
package com.cylavik.socket.client.DataReceivers;

public interface AudioChannelListener {
    void onAudioChanged(boolean status);
}
