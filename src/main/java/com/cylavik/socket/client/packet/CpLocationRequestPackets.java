/*
 * Builds CP location packets under primary command 15, with one factory per secondary command.
 * There is a location request built from a CpLocationCommand, a timeout notice with an empty body,
 * two one-byte replies carrying the location switch state, and a cancel built from the same
 * command type. Both constructors end in the four-argument one, which accepts only the five codes
 * in CPLocReq2ndCommand, writes the code into byte 0 of a 40-byte function block and hands it with
 * the body to init. Switch states are inverted on the wire: open is 0 and closed is 1.
 */
package com.cylavik.socket.client.packet;

import android.ttcat.CpLocationCommand;

import com.cylavik.socket.client.utils.DataFormatUtils;

public class CpLocationRequestPackets extends Packets {

    /**
     * Delegates with an empty body, and the code is still checked by the four-argument
     * constructor.
     */
    public CpLocationRequestPackets(byte connId,byte[] imei,byte secondaryCommand) throws Exception{
        this(connId, imei, secondaryCommand, new byte[0]);
    }

    /**
     * 创建CP位置数据包
     */
    public CpLocationRequestPackets(byte connId,byte[] imei,byte secondaryCommand ,byte[] buffer) throws Exception{
        // The accepted codes are 1, 2, 3, 5 and 0x11, and anything else throws before init.
        if((secondaryCommand != CPLocReq2ndCommand.CP_LOC_REQUEST_LICATION_2ND_COMMAND) &&(secondaryCommand != CPLocReq2ndCommand.CP_LOC_REQUEST_OVERTIME_2ND_COMMAND) &&(secondaryCommand != CPLocReq2ndCommand.CP_LOC_REQUEST_LOCATION_RESPONSE_2ND_COMMAND) &&(secondaryCommand != CPLocReq2ndCommand.CP_LOC_REQUEST_OPEN_LOCATION_RESPONSE_2ND_COMMAND) &&(secondaryCommand != CPLocReq2ndCommand.CP_LOC_REQUEST_CANCEL_2ND_COMMAND)){
            throw new Exception("Can't create CpLocationRequestPackets : Unknown function type :"+secondaryCommand);
        }
        byte[] function = new byte[40];
        function[0] = secondaryCommand;

        init(connId, imei, (byte) 15, function, buffer);

    }

    /**
     * 获取CP位置请求的数据包
     */
    public static Packets getRequestCpLocPacket(byte connId,byte[] imei,CpLocationCommand cmd)throws Exception{
        // getBytes uses the platform default charset, and the byte count of the id, not its
        // character count, becomes the one-byte prefix.
        byte[] requestId = cmd.getId().getBytes();
        byte requestType = DataFormatUtils.int2Byte(cmd.getRequestType());
        byte[] duration = DataFormatUtils.int2Bytes(cmd.getDuration());
        byte[] count = DataFormatUtils.int2Bytes(cmd.getCount());
        byte[] remain = DataFormatUtils.int2Bytes(cmd.getRemain());
        byte[] posTech = DataFormatUtils.int2Bytes(cmd.getPosTech());
        byte[] posQosInc = DataFormatUtils.int2Bytes(cmd.getPosQosInc());
        byte[] posQos = DataFormatUtils.int2Bytes(cmd.getPosQos());
        //定位开关打开是 0，关闭是 1
        int locSwitch = cmd.isLocSwitchOpen() ?  0 : 1 ;

        // With a 2-byte id and each of the six int fields k bytes long, the body is 1 + 2 + 1 + 6k
        // + 1 = 5 + 6k bytes. The switch byte then sits at index 4 + 6k, the last slot.
        int expectBufferLength = 1 + requestId.length //requestId变量值的长度+1
                + 1 //表示是哪一种定位类型的方式
                + count.length //总共申请的定位次数的数据长度
                + remain.length //剩下的定位次数的值的数据长度
                + duration.length //申请定位的时长的数据长度
                + posTech.length //定位模块工作方式的数据长度
                + posQosInc.length //上报位置时增加的QoS的数据长度
                + posQos.length //定位服务质量的数据长度
                + 1 //是否开启定位开关的长度
                ;
        byte[] locReqBuffer = new byte[expectBufferLength];
        locReqBuffer[0] = (byte)requestId.length; //第一个字节表示id数据长度
        System.arraycopy(requestId,0,locReqBuffer,1,requestId.length); //第二个字节开始是id的实际值
        locReqBuffer[1 + requestId.length] = requestType; //id实际值之后是表示定位类型
        // Fields follow in the fixed order count, remain, duration, posTech, posQosInc, posQos.
        // Each offset adds the lengths of all earlier fields to 2 + id length, so moving one copy
        // means changing every later offset.
        System.arraycopy(count,0,locReqBuffer,2+requestId.length,count.length); //添加总共申请的定位次数的数据长度
        System.arraycopy(remain,0,locReqBuffer,count.length+2+requestId.length,remain.length); //剩下的定位次数的值的数据长度
        System.arraycopy(duration,0,locReqBuffer,remain.length+count.length+2+requestId.length,duration.length); //申请定位的时长的数据长度
        System.arraycopy(posTech,0,locReqBuffer,duration.length+remain.length+count.length+2+requestId.length,posTech.length); //定位模块工作方式的数据长度
        System.arraycopy(posQosInc,0,locReqBuffer,posTech.length+duration.length+remain.length+count.length+2+requestId.length,posQosInc.length); //上报位置时增加的QoS的数据长度
        System.arraycopy(posQos,0,locReqBuffer,posQosInc.length+posTech.length+duration.length+remain.length+count.length+2+requestId.length,posQos.length); //定位服务质量的数据长度
        locReqBuffer[posQos.length+posQosInc.length+posTech.length+duration.length+remain.length+count.length+2+requestId.length] = (byte)locSwitch;//定位开关状态
        return new CpLocationRequestPackets(connId, imei, CPLocReq2ndCommand.CP_LOC_REQUEST_LICATION_2ND_COMMAND,locReqBuffer);
    }

    /**
     * 获取CP位置请求超时的数据包
     */
    public static Packets getRequestCpLocOvertimePacket(byte connId, byte[] imei) throws Exception{
        return new CpLocationRequestPackets(connId, imei, CPLocReq2ndCommand.CP_LOC_REQUEST_OVERTIME_2ND_COMMAND, new byte[0]);
    }

    /**
     * 获取回复定位的数据包
     */
    public static Packets getResponseCpLocPacket(byte connId, byte[] imei, boolean locSwitchOpen) throws Exception{
        // The body is one byte. The open-reply factory below uses the same layout and differs only
        // in its secondary command.
        byte[] buffer = new byte[1];
        //true 是 0
        //false 是 1

        buffer[0] = (byte)(locSwitchOpen ? 0 : 1);

        return new CpLocationRequestPackets(connId, imei, CPLocReq2ndCommand.CP_LOC_REQUEST_LOCATION_RESPONSE_2ND_COMMAND, buffer);
    }

    /**
     * 开启定位回复的数据包
     */
    public static Packets getCpLocOpenResponsePacket(byte connId, byte[] imei, boolean locSwitchOpen) throws Exception{
        byte[] buffer = new byte[1];
        //定位开关开是 0
        //开关闭是 1

        buffer[0] = (byte)(locSwitchOpen ? 0 : 1);

        return new CpLocationRequestPackets(connId, imei, CPLocReq2ndCommand.CP_LOC_REQUEST_OPEN_LOCATION_RESPONSE_2ND_COMMAND, buffer);
    }

    /**
     * 获取CP位置取消的数据包
     */
    public static Packets getCpLocCancelPacket(byte connId, byte[] imei, CpLocationCommand cmd) throws Exception{
        // The cancel body is the id length, the id bytes, the remain bytes and a one-byte reason.
        byte[] requestId = cmd.getId().getBytes();
        byte[] remain = DataFormatUtils.int2Bytes(cmd.getRemain());
        byte reason = DataFormatUtils.int2Byte(cmd.getReason());
        // Four bytes are reserved for remain, and the reason lands in the last slot only when
        // int2Bytes returns exactly four bytes.
        int expectBufferLength = 1 + requestId.length
                + 4
                + 1 //原因，1byte
                ;

        byte[] buffer = new byte[expectBufferLength];

        buffer[0] = (byte)requestId.length; //id的长度
        System.arraycopy(requestId,0,buffer,1,requestId.length); //id实际值
        System.arraycopy(remain,0,buffer,1+requestId.length,remain.length);
        buffer[1+requestId.length+remain.length] = reason;//取消原因

        return new CpLocationRequestPackets(connId, imei, CPLocReq2ndCommand.CP_LOC_REQUEST_CANCEL_2ND_COMMAND,buffer);

    }


    /**
     * Only these five values pass the constructor check, and the codes between them, such as 4,
     * are rejected.
     */
    public class CPLocReq2ndCommand{
        //CP位置请求的二级命令
        public static final byte CP_LOC_REQUEST_LICATION_2ND_COMMAND = 0x01;//CP位置请求定位
        public static final byte CP_LOC_REQUEST_OVERTIME_2ND_COMMAND = 0x02;//CP位置请求超时定位
        public static final byte CP_LOC_REQUEST_LOCATION_RESPONSE_2ND_COMMAND = 0x03;//CP位置响应定位
        public static final byte CP_LOC_REQUEST_OPEN_LOCATION_RESPONSE_2ND_COMMAND = 0x05;//CP位置打开定位回复
        public static final byte CP_LOC_REQUEST_CANCEL_2ND_COMMAND = 0x11;//CP位置取消定位

    }
}
