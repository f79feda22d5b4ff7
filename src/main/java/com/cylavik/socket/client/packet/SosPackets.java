/*
 * Builds SOS protocol packets. Each public factory lays out a request or reply as a small header
 * array and a body buffer, then passes both to the private constructor. The constructor checks the
 * second-level command against the four codes in Sos2ndCommand. It writes that code at byte 0 of a
 * 40-byte head, followed by the factory's header bytes, and hands everything to Packets.init with
 * function type 6. The set and immediate-SOS factories share one layout: a 12-byte header of three
 * 4-byte lengths, and a body with two 20-byte number slots ahead of the message text, which is cut
 * to fit MAX_BUFFER_LENGTH.
 */
package com.cylavik.socket.client.packet;

import android.text.TextUtils;

import com.cylavik.socket.client.sos.SosInfo;
import com.cylavik.socket.client.utils.DataFormatUtils;

/**
 * @ClassName: SosPackets
 * @Description: //sos部分Packets封装处理
 */
public class SosPackets extends Packets{
    public static final byte SET_FAILED = 2;
    public static final byte SET_SUCCEED = 1;

    /**
     * Second-level command codes. The constructor rejects any value outside these four, so a new
     * packet kind needs a code here and a matching term in that check.
     */
    public class Sos2ndCommand{
        public final static byte SOS_SET_2ND_COMMAND = 0x01;
        public final static byte SOS_SET_RESPONSE_2ND_COMMAND = 0x02;
        public final static byte SOS_2ND_COMMAND = 0x03;
        public final static byte SOS_FAILED_2ND_COMMAND = 0x04;
    }

    /**
     * thirdCmd is copied into head bytes 1 onward of a 40-byte array, so it must be at most 39
     * bytes. A null or empty thirdCmd leaves those bytes zero, as in getSosSetResultPackets.
     */
    private SosPackets(byte imei_index, byte[]mImeiFormat , byte secondCmd, byte[] thirdCmd, byte[] bufferData) throws Exception{
        if(secondCmd != Sos2ndCommand.SOS_SET_2ND_COMMAND
                && secondCmd != Sos2ndCommand.SOS_SET_RESPONSE_2ND_COMMAND
                && secondCmd != Sos2ndCommand.SOS_2ND_COMMAND
                && secondCmd != Sos2ndCommand.SOS_FAILED_2ND_COMMAND){
            throw new Exception("Can't create LocationPackets : Unknown function type :" + secondCmd);
        }
        int headLength = 40;
        byte[] buffer_head = new byte[headLength];
        buffer_head[0] = secondCmd;

        //将thirdCmd拷贝进buffer_head之中
        if(thirdCmd != null && thirdCmd.length > 0){
            System.arraycopy(thirdCmd, 0, buffer_head, 0x01, thirdCmd.length);
        }
        // Function type 6 is what Packets.init receives for every packet built here; head and
        // bufferData are passed through unchanged.
        super.init(imei_index, mImeiFormat, (byte) 6, buffer_head, bufferData);
    }

    //设置SOS内容
    public static Packets getSocSetPackets(byte imei_index, byte[]mImeiFormat , String phone, String mmsphone, String mForBytes) throws Exception{
        int big_head_leng = 40;
        //headInfo: 0~3 phone字节数, 4~7 mmsPhone字节数, 8~11 短信内容字节数
        //buffer: 0~19 phone内容, 20~39 mmsPhone内容, 40起为短信内容
        byte[] dataContentArray = mForBytes.getBytes();
        // The message is cut to MAX_BUFFER_LENGTH minus 40 bytes so that the whole body, slots
        // included, stays within MAX_BUFFER_LENGTH. Text that already fits is sent whole.
        int data_send_length = 0;
        if (mForBytes.getBytes().length > MAX_BUFFER_LENGTH - big_head_leng) {
            data_send_length = MAX_BUFFER_LENGTH - big_head_leng;
        } else {
            data_send_length = mForBytes.getBytes().length;
        }

        byte[]headInfo = new byte[12];  //数据头长度是12字节
        byte[]buffer = new byte[big_head_leng + data_send_length];

        int headPhoneCount = 0;
        //存储数据内容
        System.arraycopy(dataContentArray, 0, buffer,big_head_leng,data_send_length);
        // A null or empty phone is skipped, which leaves its length field 0 and its 20-byte slot
        // zero-filled. The phone must encode to at most 20 bytes to stay inside bytes 0–19; for
        // example "12345" gives 5, written as int2Bytes(5) at header bytes 0–3 and copied to body
        // bytes 0–4.
        if(!TextUtils.isEmpty(phone)){
            byte[]headPhone = phone.getBytes();
            headPhoneCount = headPhone.length;
            byte[] length_data = DataFormatUtils.int2Bytes(headPhoneCount);
            //存headPhone的个数
            System.arraycopy(length_data, 0, headInfo, 0x00, length_data.length);
            //存内容
            System.arraycopy(headPhone, 0, buffer, 0x00, headPhoneCount);
        }
        // The same rule applies to the MMS number, whose slot starts at 0x14 (20) and runs to byte
        // 39.
        if(!TextUtils.isEmpty(mmsphone)){
            byte[]headMmsPhone = mmsphone.getBytes();
            int headMmsPhoneCount = headMmsPhone.length;
            byte[] length_data = DataFormatUtils.int2Bytes(headMmsPhoneCount);
            //存headMmsPhone的个数
            System.arraycopy(length_data, 0, headInfo, 0x04, length_data.length);
            //存内容
            System.arraycopy(headMmsPhone, 0, buffer, 0x14, headMmsPhoneCount);
        }
        // The stored length is the cut length, not the original, so the receiver reads exactly the
        // message bytes present in the body.
        byte[]bufferContentcount = DataFormatUtils.int2Bytes(data_send_length);
        //存短信内容长度
        System.arraycopy(bufferContentcount, 0, headInfo, 0x08, bufferContentcount.length);

        // headInfo lands in head bytes 1–12, right after the command byte.
        return new SosPackets(imei_index, mImeiFormat,Sos2ndCommand.SOS_SET_2ND_COMMAND, headInfo, buffer);
    }
    /**
     * Uses the same 12-byte header and 40-byte front as the string overload, followed by the
     * message and then a tail of four length-prefixed numbers from sosInfo. getPhoneNum1,
     * getMmsPhone1, getPhoneNum2 and getMmsPhone2 must be non-null, because their getBytes()
     * lengths are read directly.
     */
    public static Packets getSocSetPackets(byte imei_index,byte[]mImeiFormat, SosInfo sosInfo) throws Exception{
        int big_head_leng = 40;
        //headInfo: 0~3 phone字节数, 4~7 mmsPhone字节数, 8~11 短信内容字节数
        //buffer: 0~19 phone内容, 20~39 mmsPhone内容, 40起为短信内容,
        //其后依次为phone1、mmsPhone1、phone2、mmsPhone2, 每项前有1字节长度
        byte[] dataContentArray = sosInfo.getMms().getBytes();
        int data_send_length = 0;
        // The cap also reserves 4 bytes plus getOtherLength(), so when the message is long, 40 +
        // message + 4 + getOtherLength() equals MAX_BUFFER_LENGTH exactly.
        if (sosInfo.getMms().getBytes().length > MAX_BUFFER_LENGTH - big_head_leng - 4 - sosInfo.getOtherLength()) {
            data_send_length = MAX_BUFFER_LENGTH - big_head_leng - 4 - sosInfo.getOtherLength();
        } else {
            data_send_length = sosInfo.getMms().getBytes().length;
        }
        // offsetother sizes the buffer with 4 spare bytes after the message, while headInfolenAll
        // marks where the number tail is actually written: directly after the message.
        int offsetother = big_head_leng + data_send_length + 4;
        // Tail offsets are relative to headInfolenAll, and each entry is one length byte followed
        // by its bytes. With phone1 "123" and mmsPhone1 "45", phone1's length sits at +0 and its
        // text at +1..+3, mmsPhone1's length at +4 and its text at +5..+6, and phone2 starts at
        // +7.
        int headInfolenAll = big_head_leng + data_send_length;
        byte[]headInfo = new byte[12];  //数据头长度是12字节
        byte[]buffer = new byte[offsetother + sosInfo.getOtherLength()];

        int headPhoneCount = 0;
        //存储数据内容
        System.arraycopy(dataContentArray, 0, buffer,big_head_leng,data_send_length);
        if(!TextUtils.isEmpty(sosInfo.getPhoneNum())){
            byte[]headPhone = sosInfo.getPhoneNum().getBytes();
            headPhoneCount = headPhone.length;
            byte[] length_data = DataFormatUtils.int2Bytes(headPhoneCount);
            //存headPhone的个数
            System.arraycopy(length_data, 0, headInfo, 0x00, length_data.length);
            //存内容
            System.arraycopy(headPhone, 0, buffer, 0x00, headPhoneCount);
        }
        if(!TextUtils.isEmpty(sosInfo.getMmsPhone())){
            byte[]headMmsPhone = sosInfo.getMmsPhone().getBytes();
            int headMmsPhoneCount = headMmsPhone.length;
            byte[] length_data = DataFormatUtils.int2Bytes(headMmsPhoneCount);
            //存headMmsPhone的个数
            System.arraycopy(length_data, 0, headInfo, 0x04, length_data.length);
            //存内容
            System.arraycopy(headMmsPhone, 0, buffer, 0x14, headMmsPhoneCount);
        }
        // phone 1
        setSosArraycopy(headInfolenAll, buffer, 0, sosInfo.getPhoneNum1());
        // mmsPhone 1
        setSosArraycopy(headInfolenAll, buffer, sosInfo.getPhoneNum1().getBytes().length + 1, sosInfo.getMmsPhone1());
        // phone 2
        setSosArraycopy(headInfolenAll, buffer, sosInfo.getPhoneNum1().getBytes().length + sosInfo.getMmsPhone1().getBytes().length +2, sosInfo.getPhoneNum2());
        // mmsPhone 2
        setSosArraycopy(headInfolenAll, buffer, sosInfo.getPhoneNum1().getBytes().length + sosInfo.getMmsPhone1().getBytes().length + sosInfo.getPhoneNum2().getBytes().length + 3, sosInfo.getMmsPhone2());
        byte[]bufferContentcount = DataFormatUtils.int2Bytes(data_send_length);
        //存短信内容长度
        System.arraycopy(bufferContentcount, 0, headInfo, 0x08, bufferContentcount.length);
        return new SosPackets(imei_index, mImeiFormat,Sos2ndCommand.SOS_SET_2ND_COMMAND, headInfo, buffer);
    }
    /**
     * Writes one tail entry at headInfolenAll + offset: a single length byte, then the number's
     * bytes. The length byte counts characters and keeps only the low 8 bits, while callers step
     * offsets by encoded byte count; the two agree for ASCII digit strings shorter than 128
     * characters.
     */
    private static void setSosArraycopy(int headInfolenAll,byte[] buffer, int offset,String moblieNum) {
		int headPhone1Count = (byte)moblieNum.length();
        byte[] length_data1 = new byte[]{(byte) headPhone1Count};
        System.arraycopy(length_data1, 0, buffer, headInfolenAll + offset, length_data1.length);
        offset = offset + 1;
        byte[]headPhone1 = moblieNum.getBytes();
        System.arraycopy(headPhone1, 0, buffer, headInfolenAll + offset, headPhone1.length);
	}

	//用于回复SOS的设置结果
    //isOkMessage 设置的结果，成功还是失败
    //msg 错误的消息显示
    public static Packets getSosSetResultPackets(byte imei_index,byte[]mImeiFormat ,byte isOkMessage, byte[]msg) throws Exception{
        byte buffer_head = isOkMessage;
        int msg_data_length = 0;
        // The body is [result byte][4-byte length][message], so the message is capped at
        // MAX_BUFFER_LENGTH minus 5. msg must not be null, since its length is read first.
        if (msg.length > MAX_BUFFER_LENGTH - 1 - 4) {
            msg_data_length = MAX_BUFFER_LENGTH - 1 - 4;
        } else {
            msg_data_length = msg.length;
        }
        byte[] msg_length = DataFormatUtils.int2Bytes(msg_data_length);
        byte[] buffer = new byte[msg_data_length + 1 + 4];
        buffer[0] = buffer_head;
        System.arraycopy(msg_length, 0, buffer, 0x01, msg_length.length);
        System.arraycopy(msg, 0, buffer, 0x05, msg_data_length);

        // No header bytes are passed, so only the command byte is set in the 40-byte head.
        return new SosPackets(imei_index,mImeiFormat, Sos2ndCommand.SOS_SET_RESPONSE_2ND_COMMAND, null, buffer);
    }

    //用于立刻发送SOS请求
    public static Packets getSosPackets(byte imei_index,byte[]mImeiFormat , String phoneNUm, String phoneMms, String mForBytes) throws Exception{
        // Builds the same header and body layout as the string form of getSocSetPackets and
        // differs only in sending SOS_2ND_COMMAND, so a layout change must be made in both.
        int big_head_leng = 40;
        //headInfo: 0~3 phone字节数, 4~7 mmsPhone字节数, 8~11 短信内容字节数
        //buffer: 0~19 phone内容, 20~39 mmsPhone内容, 40起为短信内容
        byte[] dataContentArray = mForBytes.getBytes();
        int data_send_length = 0;
        if (mForBytes.getBytes().length > MAX_BUFFER_LENGTH - big_head_leng) {
            data_send_length = MAX_BUFFER_LENGTH - big_head_leng;
        } else {
            data_send_length = mForBytes.getBytes().length;
        }
        byte[]headInfo = new byte[12];  //数据头长度是12字节
        byte[]buffer = new byte[big_head_leng + data_send_length];

        int headPhoneCount = 0;
        //存储数据内容
        System.arraycopy(dataContentArray, 0, buffer,big_head_leng,data_send_length);
        if(!TextUtils.isEmpty(phoneNUm)){
            byte[]headPhone = phoneNUm.getBytes();
            headPhoneCount = headPhone.length;
            byte[] length_data = DataFormatUtils.int2Bytes(headPhoneCount);
            //存headPhone的个数
            System.arraycopy(length_data, 0, headInfo, 0x00, length_data.length);
            //存内容
            System.arraycopy(headPhone, 0, buffer, 0x00, headPhoneCount);
        }
        if(!TextUtils.isEmpty(phoneMms)){
            byte[]headMmsPhone = phoneMms.getBytes();
            int headMmsPhoneCount = headMmsPhone.length;
            byte[] length_data = DataFormatUtils.int2Bytes(headMmsPhoneCount);
            //存headMmsPhone的个数
            System.arraycopy(length_data, 0, headInfo, 0x04, length_data.length);
            //存内容
            System.arraycopy(headMmsPhone, 0, buffer, 0x14, headMmsPhoneCount);
        }
        byte[]bufferContentcount = DataFormatUtils.int2Bytes(data_send_length);
        //存短信内容长度
        System.arraycopy(bufferContentcount, 0, headInfo, 0x08, bufferContentcount.length);

        return new SosPackets(imei_index,mImeiFormat ,Sos2ndCommand.SOS_2ND_COMMAND, headInfo, buffer);
    }

    //用于立刻发送SOS请求,且服务器返回失败的消息。
    public static Packets getSosFailedPackets(byte imei_index,byte[]mImeiFormat ,byte[]msg) throws Exception{
        // The failure text fills the whole body, so it is capped at MAX_BUFFER_LENGTH with no room
        // reserved. Its 4-byte cut length goes in the head after the command byte rather than in
        // the body.
        int msg_data_length = 0;
        if (msg.length > MAX_BUFFER_LENGTH) {
            msg_data_length = MAX_BUFFER_LENGTH;
        } else {
            msg_data_length = msg.length;
        }
        byte[]head_info = DataFormatUtils.int2Bytes(msg_data_length);
        byte[] buffer = new byte[msg_data_length];
        System.arraycopy(msg, 0, buffer, 0x00, msg_data_length);

        return new SosPackets(imei_index,mImeiFormat ,Sos2ndCommand.SOS_FAILED_2ND_COMMAND, head_info, buffer);
    }
}
