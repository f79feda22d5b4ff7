package com.cylavik.socket.client.packet;

/**
 * Network is too busy 网络太忙
 */
public class BusyPackets extends Packets {

    public BusyPackets(byte connId,byte[] imei) throws Exception {
        init(connId,imei, (byte) 125, new byte[0], new byte[0]);
    }

}
