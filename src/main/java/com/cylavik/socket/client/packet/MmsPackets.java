package com.cylavik.socket.client.packet;

import com.cylavik.socket.client.utils.DataFormatUtils;

/**
 * 主要分为两个消息 发送与接受
 */
public class MmsPackets extends Packets{


    private byte mSecCommand;
    private byte[] m3rdCommand;

    private MmsPackets(byte packets_id, byte[] device_id, byte fun_cmd, byte[] ext_data, byte[] big) throws Exception {
        if(ext_data.length > 39){
            throw  new Exception("this secondary Command too long("+ext_data.length+") than 39");
        }
        if(fun_cmd != MMS2ndCommand.MMS_SEND_2ND_COMMAND
                && fun_cmd != MMS2ndCommand.MMS_SEND_RESPONSE_2ND_COMMAND
                && fun_cmd != MMS2ndCommand.MMS_REC_2ND_COMMAND){
            throw new Exception("Can't create MmsPackets : Unknown function type :"+fun_cmd);
        }
        mSecCommand = fun_cmd;
        m3rdCommand = ext_data;
        byte[] d = new byte[40];
        int index= 0;
        d[index++] = fun_cmd;
        System.arraycopy(ext_data,0,d,index,ext_data.length);
        //一级命令：短信
        init(packets_id, device_id, (byte) 3, d, big);
    }


    public static Packets getSendMmsPackets(byte packets_id, byte[] device_id, byte phoneNumLength
            , byte[] phoneNumbers, long date, byte packetsTotal, byte packetsID,byte[] message) throws Exception {

        return getSendAndReceiverMmsPackets(packets_id, device_id, MMS2ndCommand.MMS_SEND_2ND_COMMAND, phoneNumLength, phoneNumbers, packetsTotal, packetsID, message,date);
    }

    public static Packets getReceiveMmsPackets(byte packets_id, byte[] device_id, byte phoneNumLength
            , byte[] phoneNumbers, byte packetsTotal, byte packetsID, byte[] message, long date) throws Exception {

        return getSendAndReceiverMmsPackets(packets_id, device_id, MMS2ndCommand.MMS_REC_2ND_COMMAND, phoneNumLength, phoneNumbers, packetsTotal, packetsID,message,date);
    }

    public static Packets getMmsResonesePackets(byte packets_id, byte[] device_id, byte isSuccess, final byte[] date)throws Exception{

        byte[] d = new byte[]{isSuccess, (byte) date.length};
        return new MmsPackets(packets_id, device_id, MMS2ndCommand.MMS_SEND_RESPONSE_2ND_COMMAND, d,date);
    }

    private static Packets getSendAndReceiverMmsPackets(byte packets_id, byte[] device_id, byte mms_type, byte phoneNumLength
            , byte[] phoneNumbers, byte packetsTotal, byte packetsID,byte[] message, long date) throws Exception{

        //号码长度1字节 号码20字节 总包数1字节 包序号1字节 内容长度2字节 时间8字节
        byte[] data = new byte[33];
        int i=0;
        data[i++] = phoneNumLength;
        System.arraycopy(phoneNumbers, 0, data, i, phoneNumbers.length);
        i = 21;
        data[i++] = packetsTotal;
        data[i++] = packetsID;
        byte[] len = DataFormatUtils.int2Bytes(message.length);
        System.arraycopy(len, 2, data, i, 2);
        i += 2;

        //发送和接收短信时候需要发送时间
        if(MMS2ndCommand.MMS_REC_2ND_COMMAND == mms_type || mms_type==MMS2ndCommand.MMS_SEND_2ND_COMMAND ){
            byte a[] = DataFormatUtils.long2Bytes(date);
            System.arraycopy(a, 0, data, i, a.length);
        }
        return new MmsPackets(packets_id, device_id, mms_type, data,message);
    }

    public class MMS2ndCommand{
        public  static final byte MMS_SEND_2ND_COMMAND = 0x0;//发送短信
        public  static final byte MMS_SEND_RESPONSE_2ND_COMMAND = 0x1;//发送短信返回
        public  static final byte MMS_REC_2ND_COMMAND = 0x10;//接收短信
    }
}
