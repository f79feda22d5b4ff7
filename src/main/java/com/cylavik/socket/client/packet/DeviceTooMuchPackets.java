/*
 * Builds a packet with primary command 124, an empty function block and an empty body.
 */
package com.cylavik.socket.client.packet;

public class DeviceTooMuchPackets  extends Packets {

    public DeviceTooMuchPackets(byte connId,byte[] imei) throws Exception {
        init(connId,imei, (byte) 124, new byte[0], new byte[0]);
    }

}
