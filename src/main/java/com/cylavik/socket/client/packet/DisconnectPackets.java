/*
 * Builds a packet with primary command 126, an empty function block and an empty body.
 */
package com.cylavik.socket.client.packet;

public class DisconnectPackets extends Packets {

    public DisconnectPackets(byte connId,byte[] imei) throws Exception {
        init(connId,imei, (byte) 126, new byte[0], new byte[0]);
    }
}
