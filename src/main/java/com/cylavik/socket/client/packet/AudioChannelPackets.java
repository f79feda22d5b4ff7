/*
 * Builds audio-channel packets whose body is a single flag byte. The setting request sends 1 for
 * earphone use and 0 otherwise, and the response sends 1 for success and 0 for failure. The
 * private constructor accepts only secondary commands 1 and 2, puts the code in byte 0 of a
 * 40-byte function block and calls init with primary command 128, which the byte cast stores as
 * -128.
 */
package com.cylavik.socket.client.packet;

public class AudioChannelPackets extends Packets {

    private byte mSecCommand;

    private AudioChannelPackets(byte connId, byte[] imei, byte secondaryCommand, byte[] buffer) throws Exception {
        if ((secondaryCommand != 1) && (secondaryCommand != 2)) {
        throw new Exception("Can't create AudioChannelPackets : " + "Unknown function type :" + secondaryCommand);
    }
        mSecCommand = secondaryCommand;
        byte[] function = new byte[40];
        function[0] = secondaryCommand;

        init(connId, imei, (byte) 128, function, buffer);
    }

    public static Packets getAudioChannelSettingPackets(byte connId,byte[] imei, boolean isUseEarPhone) throws Exception {
        return new AudioChannelPackets(connId,imei,(byte)1, new byte[]{(byte) (isUseEarPhone ? 1 : 0)});
    }
    public static Packets getAudioChannelSettingResponsePackets(byte connId,byte[] imei,boolean setSuccess) throws Exception {
        return new AudioChannelPackets(connId,imei,(byte)2, new byte[]{(byte) (setSuccess ? 1 : 0)});
    }

    public class AudioChannel2ndCommand{
        public static final byte AUDIO_CHANNEL_SET_2ND_COMMAND = 1;//音频通道设置
        public static final byte  AUDIO_CHANNEL_RESPONSE_2ND_COMMAND = 2;//音频通道反馈


    }

}
