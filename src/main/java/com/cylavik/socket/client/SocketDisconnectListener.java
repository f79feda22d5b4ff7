/*
 * Callback contract for learning which IP's socket has gone away; SocketController implements it
 * to drop its map entry.
 */
package com.cylavik.socket.client;

public interface SocketDisconnectListener {
    void socketDisconnect(String ip);
}
