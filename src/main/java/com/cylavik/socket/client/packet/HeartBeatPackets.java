/*
 * Builds heartbeat packets under primary command 0 with one of three secondary commands: normal,
 * no-SIM and meaning. The last two have empty bodies. The server-side normal factory packs the SIM
 * serial, AP and CP versions, SIM count, device IMEI, charging state and location. The client-side
 * factory packs the device IMEI, app version, phone maker and phone name, and appends a location
 * only when the LocationMgr singleton reports its flag. The constructor checks the code and writes
 * it into byte 0 of a 40-byte function block before init.
 */
package com.cylavik.socket.client.packet;

import android.text.TextUtils;

import com.cylavik.socket.client.utils.DataFormatUtils;
import com.cylavik.socket.client.utils.LocationMgr;

public class HeartBeatPackets extends Packets {

    public HeartBeatPackets(byte connId,byte[] imei, byte secondaryCommand, byte[] buffer) throws Exception {
        if ((secondaryCommand != HB2ndCommand.HB_NORMAL_2ND_COMMAND)
                && (secondaryCommand != HB2ndCommand.HB_NO_SIM_CARD_2ND_COMMAND)
                && (secondaryCommand != HB2ndCommand.HB_MEANING_HEART_BEAT_2ND_COMMAND)) {
            throw new Exception("Can't create MmsPackets : Unknown function type :" + secondaryCommand);
        }
        byte[] function = new byte[40];
        function[0] = secondaryCommand;

        init(connId,imei,(byte) 0,function, buffer);
    }

    public static Packets getNormalServerPackets(byte connId,byte[] imei, boolean isCharging,
                                                 int mNumberOfSimCard, String deviceImei, String apVersionName,
                                                 String cpVerName, String simSN, String location) throws Exception {
        // TextUtils.isEmpty is true for both null and empty, and in that case the packet is a
        // normal heartbeat with no body. Otherwise cpVerName, simSN, deviceImei and location must
        // be non-null, because getBytes is called on each.
        if (TextUtils.isEmpty(apVersionName))
            return new HeartBeatPackets(connId,imei, HB2ndCommand.HB_NORMAL_2ND_COMMAND, new byte[0]);
        byte[] apVersionBytes = apVersionName.getBytes();
        byte[] cpVersionBytes = cpVerName.getBytes();
        byte[] simSNBytes = simSN.getBytes();
        byte[] imeiBytes = deviceImei.getBytes();
        byte[] locationBytes = location.getBytes();
        // The layout is the SIM serial length, AP length, CP length and SIM count, then the SIM
        // serial, AP version, CP version and device IMEI bytes, then the charge byte, the location
        // length and the location. The IMEI has no length prefix of its own.
        byte[] buffer = new byte[apVersionBytes.length + 5 + cpVersionBytes.length + simSNBytes.length + imeiBytes.length + 1 + locationBytes.length + 1];
        //简卡SN号的数据长度
        buffer[0] = (byte) simSNBytes.length;
        //AP软件版本号的长度
        buffer[1] = (byte) apVersionBytes.length;
        //CP软件版本号的长度
        buffer[2] = (byte) cpVersionBytes.length;
        //simcard 的个数
        buffer[3] = (byte) mNumberOfSimCard;
        //simSn 的真实值
        System.arraycopy(simSNBytes, 0, buffer, 4, simSNBytes.length);
        //AP软件版本号
        System.arraycopy(apVersionBytes, 0, buffer, 3 + simSNBytes.length + 1, apVersionBytes.length);
        //CP软件版本号
        System.arraycopy(cpVersionBytes, 0, buffer, 3 + simSNBytes.length + apVersionBytes.length + 1, cpVersionBytes.length);
        //IMEI
        System.arraycopy(imeiBytes, 0, buffer, 3 + simSNBytes.length + apVersionBytes.length + cpVersionBytes.length + 1, imeiBytes.length);

        //充电中是 0，否则是 1
        int chargeState = 0;
        if (isCharging) chargeState = 0;
        else chargeState = 1;
        // The offset works out to 4 plus the four copied field lengths, which is the first byte
        // after the IMEI. With a SIM serial of 20, AP of 5, CP of 6 and IMEI of 15, the charge
        // byte is at 50, the location length at 51 and the location starts at 52.
        buffer[(3 + simSNBytes.length + apVersionBytes.length + cpVersionBytes.length + 1 + imeiBytes.length)] = (byte) chargeState;
        buffer[(3 + simSNBytes.length + apVersionBytes.length + cpVersionBytes.length + 1 + imeiBytes.length + 1)] = (byte) locationBytes.length;
        System.arraycopy(locationBytes, 0, buffer, 3 + simSNBytes.length + apVersionBytes.length + cpVersionBytes.length + 1 + imeiBytes.length + 1 + 1, locationBytes.length);
        return new HeartBeatPackets(connId,imei, HB2ndCommand.HB_NORMAL_2ND_COMMAND, buffer);
    }

    public static Packets getNormalClientPackets(byte connId,byte[] imei, String deviceImei,
                                                 long appVersion, byte[] phoneMaker, byte[] phoneName) throws Exception {
        byte[] imeiBytes = deviceImei.getBytes();
        // The app version is serialized by long2Bytes and written behind a one-byte length prefix
        // at index deviceImei.length().
        byte[] byteArray = DataFormatUtils.long2Bytes(appVersion);
        // When the flag is set, the buffer reserves a location length byte plus location.length()
        // bytes for the location text.
        if (LocationMgr.getInstance().getLocationIsNull()) {
            String location = LocationMgr.getInstance().getLocation();
            byte[] buffer = new byte[imeiBytes.length + 1 + byteArray.length + 1 + phoneMaker.length + 1 + phoneName.length + 1 + location.length()];
            // Offsets here use deviceImei.length() while sizing and copying use imeiBytes, so the
            // layout holds only while each IMEI character encodes to one byte, as digits do. The
            // location is sized by its character count in the same way.
            System.arraycopy(imeiBytes, 0, buffer, 0, deviceImei.length());
            //版本号的长度
            buffer[deviceImei.length()] = DataFormatUtils.int2Byte(byteArray.length);
            System.arraycopy(byteArray, 0, buffer, deviceImei.length() + 1, byteArray.length);
            buffer[(deviceImei.length() + 1 + byteArray.length)] = DataFormatUtils.int2Byte(phoneMaker.length);
            System.arraycopy(phoneMaker, 0, buffer, deviceImei.length() + 1 + byteArray.length + 1, phoneMaker.length);
            buffer[(deviceImei.length() + 1 + byteArray.length + 1 + phoneMaker.length)] = DataFormatUtils.int2Byte(phoneName.length);
            System.arraycopy(phoneName, 0, buffer, deviceImei.length() + 1 + byteArray.length + 1 + phoneMaker.length + 1, phoneName.length);
            //位置信息
            if (LocationMgr.getInstance().getLocationIsNull()
                    && !TextUtils.isEmpty(LocationMgr.getInstance().getLocation())) {
                buffer[(deviceImei.length() + 1 + byteArray.length + 1 + phoneMaker.length + 1 + phoneName.length)] = DataFormatUtils.int2Byte(location.length());
                byte[] locationBytes = location.getBytes();
                System.arraycopy(locationBytes, 0, buffer, deviceImei.length() + 1 + byteArray.length + 1 + phoneMaker.length + 1 + phoneName.length + 1, locationBytes.length);
            }
            // This line is reached with or without the location write, and an empty location
            // leaves the reserved length byte at 0.
            return new HeartBeatPackets(connId,imei, HB2ndCommand.HB_NORMAL_2ND_COMMAND, buffer);
        }
        // Without the flag, the body ends right after the phone name, with no location length
        // byte. A 15-byte IMEI, 8-byte version, 4-byte maker and 6-byte name give 36 bytes, with
        // the name length at index 29 and the name at indexes 30 to 35.
        byte[] buffer = new byte[imeiBytes.length + 1 + byteArray.length + 1 + phoneMaker.length + 1 + phoneName.length];
        String location = "";
        System.arraycopy(imeiBytes, 0, buffer, 0, deviceImei.length());
        buffer[deviceImei.length()] = DataFormatUtils.int2Byte(byteArray.length);
        System.arraycopy(byteArray, 0, buffer, deviceImei.length() + 1, byteArray.length);
        buffer[(deviceImei.length() + 1 + byteArray.length)] = DataFormatUtils.int2Byte(phoneMaker.length);
        System.arraycopy(phoneMaker, 0, buffer, deviceImei.length() + 1 + byteArray.length + 1, phoneMaker.length);
        buffer[(deviceImei.length() + 1 + byteArray.length + 1 + phoneMaker.length)] = DataFormatUtils.int2Byte(phoneName.length);
        System.arraycopy(phoneName, 0, buffer, deviceImei.length() + 1 + byteArray.length + 1 + phoneMaker.length + 1, phoneName.length);
        location.length();
        if ((LocationMgr.getInstance().getLocationIsNull())
                && (!TextUtils.isEmpty(LocationMgr.getInstance().getLocation()))) {
            buffer[(deviceImei.length() + 1 + byteArray.length + 1 + phoneMaker.length + 1 + phoneName.length)] = DataFormatUtils.int2Byte(location.length());
            byte[] locationBytes = location.getBytes();
            System.arraycopy(locationBytes, 0, buffer, deviceImei.length() + 1 + byteArray.length + 1 + phoneMaker.length + 1 + phoneName.length + 1, locationBytes.length);
            return new HeartBeatPackets(connId,imei, HB2ndCommand.HB_NORMAL_2ND_COMMAND, buffer);
        }
        return new HeartBeatPackets(connId,imei, HB2ndCommand.HB_NORMAL_2ND_COMMAND, buffer);
    }

    public static Packets getNoSimCardPackets(byte connId,byte[] imei) throws Exception {
        return new HeartBeatPackets(connId,imei, HB2ndCommand.HB_NO_SIM_CARD_2ND_COMMAND, new byte[0]);
    }

    public static Packets getMeaningHBPackets(byte connId,byte[] imei) throws Exception {
        return new HeartBeatPackets(connId,imei, HB2ndCommand.HB_MEANING_HEART_BEAT_2ND_COMMAND, new byte[0]);
    }


    /**
     * The values 1, 16 and 32 are the only codes the constructor accepts.
     */
    public class HB2ndCommand {
        public static final byte HB_MEANING_HEART_BEAT_2ND_COMMAND = 32;
        public static final byte HB_NORMAL_2ND_COMMAND = 1;
        public static final byte HB_NO_SIM_CARD_2ND_COMMAND = 16;
    }
}
