/*
 * Builds admin-command packets for a device session: each static factory packs its fields into a
 * byte body and passes it to the private constructor. The constructor checks the secondary command
 * against the ten accepted codes. It writes the code into byte 0 of a 40-byte function block,
 * followed by any function content, and calls the inherited init with primary command 10. Request
 * factories send an empty body, and each reply factory, whose code is one higher, carries
 * length-prefixed or fixed-width fields. Every factory passes empty function content, so only the
 * secondary command byte of the function block is set.
 */
package com.cylavik.socket.client.packet;

import com.cylavik.socket.client.status.DeviceConnectStatus;
import com.cylavik.socket.client.utils.DataFormatUtils;

import java.text.DecimalFormat;
import java.util.List;

public class AdminPackets extends Packets {

    private AdminPackets(byte connId, byte[] imei, byte secondaryCommand, byte[] functionContent, byte[] buffer) throws Exception {
        // Byte 0 of the 40-byte function block holds the secondary command, which leaves 39 bytes
        // for content, so longer content is rejected before any copy.
        if (functionContent.length > 39)
            throw new Exception("this secondary Command too long(" + functionContent.length + ") than 39");
        // Any code outside the listed cases reaches default and throws, while listed codes fall
        // through to the end of the switch and construction goes on. The hex cases equal the
        // decimal constants in Admin2ndCommand, so 0x11 is 17 and 0x42 is 66.
        switch (secondaryCommand) {
            default:
                throw new Exception("Can't AdminPackets OtaPackets : Unknown function type :" + secondaryCommand);
            case 1:
            case 2:
            case 0x11:
            case 0x12:
            case 0x21:
            case 0x22:
            case 0x31:
            case 0x32:
            case 0x41:
            case 0x42:
        }
        byte[] function = new byte[40];
        //第二条指令
        function[0] = secondaryCommand;
        //复制指令内容到数据包
        System.arraycopy(functionContent, 0, function, 1, functionContent.length);
        init(connId, imei, (byte) 10, function, buffer);
    }

    public static AdminPackets getAdminSatelliteRequestPackets(byte connId, byte[] imei) throws Exception {
        return new AdminPackets(connId, imei, (byte) 1, new byte[0], new byte[0]);
    }

    /**
     * The body is signal strength, the arfcn bytes, mm state, rrc state, card count and ec/io,
     * each one byte except arfcn. The size 6 + len - 1 equals len + 5, so ec/io lands at index len
     * + 4, the last slot.
     */
    public static AdminPackets getAdminSatellitePackets(byte connId, byte[] imei, byte signStrength, int arfcn, byte mmState, byte rrcState, byte cardCount, int ecIo) throws Exception {
        byte[] arfcnBytes = DataFormatUtils.int2Bytes(arfcn);
        byte[] buffer = new byte[6 + arfcnBytes.length - 1];
        buffer[0] = DataFormatUtils.int2Byte(signStrength);
        System.arraycopy(arfcnBytes, 0, buffer, 1, arfcnBytes.length);
        buffer[(arfcnBytes.length + 1)] = DataFormatUtils.int2Byte(mmState);
        buffer[(arfcnBytes.length + 2)] = DataFormatUtils.int2Byte(rrcState);
        buffer[(arfcnBytes.length + 3)] = cardCount;
        buffer[(arfcnBytes.length + 4)] = DataFormatUtils.int2Byte(ecIo);
        return new AdminPackets(connId, imei, (byte) 2, new byte[0], buffer);
    }

    public static AdminPackets getAdminConnectRequestPackets(byte connId, byte[] imei) throws Exception {
        return new AdminPackets(connId, imei, (byte) 17, new byte[0], new byte[0]);
    }

    /**
     * The body is the connect count followed by each status as a one-byte length and then its
     * toBuffer bytes. Two statuses of 3 and 5 bytes give 1 + (3+1) + (5+1) = 11 bytes.
     */
    public static AdminPackets getAdminConnectPackets(byte connId, byte[] imei, int connectCount, final List<DeviceConnectStatus> deviceStates) throws Exception {
        int bufferLength = 1;
        // toBuffer is called again in the second loop, so each status must return a buffer of the
        // same length on every call, or the copies will not match the array sized here.
        for (DeviceConnectStatus status : deviceStates) {
            bufferLength = bufferLength + status.toBuffer().length + 1;
        }
        byte[] buffer = new byte[bufferLength];
        // The cast keeps only the low 8 bits of connectCount.
        buffer[0] = (byte) connectCount;
        int offset = 1;
        for (DeviceConnectStatus status : deviceStates) {
            //每个设备状态之前是它的数据长度
            buffer[offset] = DataFormatUtils.int2Byte(status.toBuffer().length);
            offset = offset + 1;
            System.arraycopy(status.toBuffer(), 0, buffer, offset, status.toBuffer().length);
            offset = offset + status.toBuffer().length;
        }
        return new AdminPackets(connId, imei, (byte) 18, new byte[0], buffer);
    }

    public static AdminPackets getAdminNvRequestPackets(byte connId, byte[] imei) throws Exception {
        return new AdminPackets(connId, imei, (byte) 33, new byte[0], new byte[0]);
    }

    /**
     * The body is the dsn length, the dsn bytes, the imei length and the imei bytes. A 3-byte dsn
     * and a 15-byte imei give 20 bytes, with the imei length at index 4 and the imei starting at
     * index 5.
     */
    public static AdminPackets getAdminNvPackets(byte connId, byte[] imei, byte[] dsnBuffer, byte[] imeiBuffer) throws Exception {
        byte[] buffer = new byte[2 + dsnBuffer.length + imeiBuffer.length];
        buffer[0] = DataFormatUtils.int2Byte(dsnBuffer.length);
        System.arraycopy(dsnBuffer, 0, buffer, 1, dsnBuffer.length);
        buffer[(1 + dsnBuffer.length)] = DataFormatUtils.int2Byte(imeiBuffer.length);
        System.arraycopy(imeiBuffer, 0, buffer, dsnBuffer.length + 1 + 1, imeiBuffer.length);
        return new AdminPackets(connId, imei, (byte) 34, new byte[0], buffer);
    }

    public static AdminPackets getAdminLocationRequestPackets(byte connId, byte[] imei) throws Exception {
        return new AdminPackets(connId, imei, (byte) 49, new byte[0], new byte[0]);
    }

    public static AdminPackets getAdminLocationPackets(byte connId, byte[] imei, boolean isOpen, byte locationType, byte locationMode, byte[] locationInfo) throws Exception {
        byte[] buffer = new byte[locationInfo.length + 4];
        // The open flag is inverted on the wire, so true is written as 0 and false as 1.
        buffer[0] = (byte) (isOpen ? 0 : 1);
        buffer[1] = locationType;
        buffer[2] = locationMode;
        // The length prefix is one byte, cast from locationInfo.length, and the info bytes follow
        // from index 4.
        buffer[3] = (byte) locationInfo.length;
        System.arraycopy(locationInfo, 0, buffer, 4, locationInfo.length);
        return new AdminPackets(connId, imei, (byte) 50, new byte[0], buffer);
    }

    public static AdminPackets getAdminDropoutRateRequestPackets(byte connId, byte[] imei) throws Exception {
        return new AdminPackets(connId, imei, (byte) 65, new byte[0], new byte[0]);
    }

    public static AdminPackets getAdminDropoutRatePackets(byte connId, byte[] imei, double dropoutRate) throws Exception {
        // The rate is sent as text with four decimals, so 0.5 becomes "0.5000", which is 6 bytes
        // and a 7-byte body. DecimalFormat takes its separator from the default locale and
        // getBytes uses the default charset, so both shape the bytes that are sent.
        byte[] rateBytes = new DecimalFormat("#0.0000").format(dropoutRate).getBytes();
        byte[] buffer = new byte[1 + rateBytes.length];
        buffer[0] = DataFormatUtils.int2Byte(rateBytes.length);
        System.arraycopy(rateBytes, 0, buffer, 1, rateBytes.length);
        return new AdminPackets(connId, imei, (byte) 66, new byte[0], buffer);
    }

    /**
     * These are the secondary command codes for the factories above, and each request code is
     * paired with a reply code one higher.
     */
    public class Admin2ndCommand {
        public static final byte ADMIN_CONNECT_INFO_2ND_COMMAND = 18;
        public static final byte ADMIN_CONNECT_INFO_REQUEST_2ND_COMMAND = 17;
        public static final byte ADMIN_DROPOUT_INFO_2ND_COMMAND = 66;
        public static final byte ADMIN_DROPOUT_INFO_REQUEST_2ND_COMMAND = 65;
        public static final byte ADMIN_LOCATION_INFO_2ND_COMMAND = 50;
        public static final byte ADMIN_LOCATION_INFO_REQUEST_2ND_COMMAND = 49;
        public static final byte ADMIN_NV_INFO_2ND_COMMAND = 34;
        public static final byte ADMIN_NV_INFO_REQUEST_2ND_COMMAND = 33;
        public static final byte ADMIN_SATELLITE_INFO_2ND_COMMAND = 2;
        public static final byte ADMIN_SATELLITE_INFO_REQUEST_2ND_COMMAND = 1;
    }
}
