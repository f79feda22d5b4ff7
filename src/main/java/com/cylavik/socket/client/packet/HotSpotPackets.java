/*
 * Builds hotspot packets under primary command 7. The setting packet carries a password and an
 * SSID, and the response carries a result byte and a reason. The private constructor accepts only
 * secondary commands 1 and 2 and writes the code into byte 0 of a 40-byte function block before
 * init.
 */
package com.cylavik.socket.client.packet;

import com.cylavik.socket.client.utils.DataFormatUtils;

public class HotSpotPackets extends Packets {
    private byte mSecCommand;

    private HotSpotPackets(byte connId, byte[] imei, byte secondaryCommand, byte[] buffer) throws Exception {
        if ((secondaryCommand != 1) && (secondaryCommand != 2))
            throw new Exception("Can't create MmsPackets : " + "Unknown function type :" + secondaryCommand);
        this.mSecCommand = secondaryCommand;
        byte[] function = new byte[40];
        function[0] = secondaryCommand;
        init(connId, imei, (byte) 7, function, buffer);
    }

    /**
     * Both fields must be non-null and non-empty. The layout is password length, password, SSID
     * length, SSID, with the password first, so an 8-byte password and a 4-byte SSID give 14 bytes
     * with the SSID length at index 9.
     */
    public static Packets getHotSpotSetPackets(byte connId,byte[] imei,byte[] ssid, byte[] passwd) throws Exception {
            if ((passwd == null) || (passwd.length < 1) || (ssid == null) || (ssid.length < 1))
            throw new Exception("when name and passws can not be null");
            if ((2 + (byte) passwd.length + (byte) ssid.length) >= Packets.MAX_BUFFER_LENGTH)
            throw new Exception("when  name and passwd too length");
            byte passwdLength = (byte) passwd.length;
            byte ssidLength = (byte) ssid.length;
            byte[] buffer = new byte[1 + passwdLength + 1 + ssidLength];
            buffer[0] = passwdLength;
            System.arraycopy(passwd, 0, buffer, 1, passwdLength);
            buffer[(passwdLength + 1)] = ssidLength;
            System.arraycopy(ssid, 0, buffer, 1 + passwdLength + 1, ssidLength);
            return new HotSpotPackets(connId,imei,(byte)1, buffer);
    }


    /**
     * The body is the result byte, a two-byte length taken from indexes 2 and 3 of the int2Bytes
     * result, and then the reason. A body that would exceed MAX_BUFFER_LENGTH is cut to that size,
     * so only MAX_BUFFER_LENGTH - 3 reason bytes are copied while the length field still holds the
     * full reason length.
     */
    public static Packets getHotSpotResponsePackets(byte connId,byte[] imei,byte isSuccess, byte[] reason) throws Exception {
            byte[] reasonLength = DataFormatUtils.int2Bytes(reason.length);
            byte[] lengthBytes = new byte[2];
            System.arraycopy(reasonLength, 2, lengthBytes, 0, 2);
            //数据包长度
            int bufferLength = 3 + reason.length;
            //不超过最大数据长度
            if (3 + reason.length > Packets.MAX_BUFFER_LENGTH)
            bufferLength = Packets.MAX_BUFFER_LENGTH;
            byte[] buffer = new byte[bufferLength];
            //结果状态
            buffer[0] = isSuccess;
            //信息长度
            System.arraycopy(lengthBytes, 0, buffer, 1, 2);
            //原因
            System.arraycopy(reason, 0, buffer, 3, bufferLength - 3);
            return new HotSpotPackets(connId,imei,(byte)2, buffer);
    }


    public class HotSpot2ndCommand{
        public static final byte HOTSPOT_SET_2ND_COMMAND = 1;//热点设置
        public static final byte  HOTSPOT_RESPONSE_2ND_COMMAND = 2;//热点反饋

    }
}
