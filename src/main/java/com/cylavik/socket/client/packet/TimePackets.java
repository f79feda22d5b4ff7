/*
 * Builds time-setting packets. The factories validate date or time strings, join them into ASCII
 * digit bodies, and pass them to the private constructor. The constructor accepts only the three
 * Time2ndCommand codes, puts that code at byte 0 of a 40-byte head, and calls Packets.init with
 * function type 12.
 */
package com.cylavik.socket.client.packet;

import com.cylavik.socket.client.utils.DataFormatUtils;
import com.cylavik.socket.client.utils.LogUtils;

/**
 * @ClassName: TimePackets
 * @Description: //generate send package
 */
public class TimePackets extends Packets{
    public class Time2ndCommand{
        public final static byte TIME_DATE_SET_2ND_COMMAND = 0x01;
        public final static byte TIME_TIME_SET_2ND_COMMAND = 0x02;
        public final static byte TIME_SET_RESOULT_2ND_COMMAND = 0x10;
    }

    /**
     * An unknown second command throws before any packet is built; bufferData goes to init as
     * given.
     */
    private TimePackets(byte imei_index, byte[]mImeiFormat , byte secondCmd, byte[] bufferData) throws Exception{
        if(secondCmd != Time2ndCommand.TIME_DATE_SET_2ND_COMMAND
                && secondCmd != Time2ndCommand.TIME_TIME_SET_2ND_COMMAND
                && secondCmd != Time2ndCommand.TIME_SET_RESOULT_2ND_COMMAND){
            throw new Exception("Can't create TimePackets : Unknown function type :" + secondCmd);
        }
        int headLength = 40;
        byte[] buffer_head = new byte[headLength];
        buffer_head[0] = secondCmd;
        super.init(imei_index, mImeiFormat, (byte) 12, buffer_head, bufferData);
    }

    public static Packets getDateSetPackets(byte imei_index,byte[]mImeiFormat , String nian, String yue, String RI) throws Exception{
        // Lengths are checked before content: the year must be 4 characters and the month and day
        // 2 each, so single-digit months and days need a leading zero.
        if(nian.length() != 4|| yue.length() != 2|| RI.length() != 2){
            LogUtils.e("Rhett", "日期长度错误");
            throw new Exception("日期长度错误");
        }
        // The body is the eight characters of year, month and day joined with no separator. It is
        // checked by DataFormatUtils.isValidDate before being sent as bytes.
        String buffer = nian + "";
        buffer = buffer + yue;
        buffer = buffer + RI;

        //校验日期合法性。
        boolean status = DataFormatUtils.isValidDate(buffer);
        if(!status){
            throw new Exception("illeagal date");
        }

        return new TimePackets(imei_index,mImeiFormat , Time2ndCommand.TIME_DATE_SET_2ND_COMMAND, buffer.getBytes());
    }

    public static Packets getTimeSetPackets(byte imei_index,byte[]mImeiFormat , String shi, String fen) throws Exception{
        if(shi.length() != 2|| fen.length() != 2){
            LogUtils.e("Rhett", "时间长度错误");
            throw new Exception("时间长度错误");
        }
        //时间合法性校验
        int shiInt = Integer.parseInt(shi);
        int fenInt = Integer.parseInt(fen);

        if(shiInt < 0| shiInt >= 24){
            throw new Exception("illeagal time : hour");
        }

        if(fenInt >= 60| fenInt < 0){
            throw new Exception("illeagal time : minute");
        }

        String buffer = shi + "";
        buffer = buffer + fen;
        return new TimePackets(imei_index,mImeiFormat , Time2ndCommand.TIME_TIME_SET_2ND_COMMAND, buffer.getBytes());
    }

    /**
     * The reply body is the single result byte isOkMessage.
     */
    public static Packets getTimeResoultPackets(byte imei_index,byte[]mImeiFormat , byte isOkMessage) throws Exception{
        byte[]buffer_data_length = new byte[1];
        buffer_data_length[0] = isOkMessage;
        return new TimePackets(imei_index, mImeiFormat,Time2ndCommand.TIME_SET_RESOULT_2ND_COMMAND, buffer_data_length);
    }
}
