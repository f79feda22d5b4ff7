package com.cylavik.socket.client.packet;

import android.location.Location;
import android.util.Log;

import com.cylavik.socket.client.utils.DataFormatUtils;

import java.text.DecimalFormat;

public class LocationPackets extends Packets {

    public static final byte GET_LOCATION_SUCCEED = (byte)0x1;
    public static final byte GET_LOCATION_FAILED = (byte)0x2;

    public LocationPackets(byte packets_id, byte[] device_id, byte fun_cmd, byte[] big) throws Exception {
        if (fun_cmd != Location2ndCommand.LOCATION_REQUEST_2ND_COMMAND
                && fun_cmd != Location2ndCommand.LOCATION_RESPONSE_2ND_COMMAND
                && fun_cmd != Location2ndCommand.LOCATION_TYPE_REQUEST_2ND_COMMAND
                && fun_cmd != Location2ndCommand.LOCATION_TYPE_RESPONSE_2ND_COMMAND
                && fun_cmd != Location2ndCommand.LOCATION_SWITCH_2ND_COMMAND
                && fun_cmd != Location2ndCommand.LOCATION_SWITCH_RESULT_2ND_COMMAND
                && fun_cmd != Location2ndCommand.LOCATION_REPORT_2ND_COMMAND
                && fun_cmd != Location2ndCommand.LOCATION_REPORT_RESULT_2ND_COMMAND
                && fun_cmd != Location2ndCommand.BD_MODEL_REQUEST_2ND_COMMAND
                && fun_cmd != Location2ndCommand.BD_MODEL_RESULT_2ND_COMMAND) {
            throw new Exception("Can't create LocationPackets : Unknown function type :" + fun_cmd);
        }
        byte[] d = new byte[40];
        int i = 0;
        d[i++] = fun_cmd;

        Log.i("", "LocationPackets: " + d[0]);
        //一级命令：定位
        init(packets_id, device_id, (byte) 1, d, big);
    }

    public static Packets getResponsePackets(byte packets_id, byte[] device_id
            , Location loc, byte[] notLoc/*没有获取到位置的原因*/) throws Exception {
        int isState = GET_LOCATION_SUCCEED;
        byte[] lat = new byte[0];
        byte[] lon = new byte[0];

        byte[] resonLength = new byte[0];
        byte[] resons = new byte[0];
        if(null == loc){
            isState = GET_LOCATION_FAILED;

            if(null == notLoc || 0 == notLoc.length){
                notLoc = "没有获取到地址，原因未知".getBytes();
            }
            resonLength = DataFormatUtils.int2Bytes(notLoc.length);
            resons = notLoc;
        }else{
            //经纬度只保留3位小数
            DecimalFormat df = new DecimalFormat("#0.000");
            lat = df.format(loc.getLatitude()).getBytes();
            lon = df.format(loc.getLongitude()).getBytes();
        }

        //状态、经度长度、纬度长度各占1字节，另加4字节原因长度
        int total_len = lat.length + lon.length + resons.length + 3 + 4;
        if(total_len > Packets.MAX_BUFFER_LENGTH){
            total_len = MAX_BUFFER_LENGTH;
        }
        byte[] data = new byte[total_len];

        int i=0;
        data[i++] = (byte)isState;
        data[i++] = (byte)lon.length;
        data[i++] = (byte)lat.length;

        if(GET_LOCATION_SUCCEED == isState){
            //经度
            System.arraycopy(lon,0,data,i,lon.length);
            i = i + lon.length;
            //纬度
            System.arraycopy(lat,0,data,i,lat.length);
        }else{
            System.arraycopy(resonLength,0,data,i,resonLength.length);
            i = i + resonLength.length;

            System.arraycopy(resons, 0, data, i, total_len - i);
        }

        //构建包
        return new LocationPackets(packets_id, device_id, Location2ndCommand.LOCATION_RESPONSE_2ND_COMMAND, data);
    }
    //构建需求
    public static Packets getRequestPackets(byte packets_id, byte[] device_id, byte loc_type) throws Exception{
        return new LocationPackets(packets_id, device_id, Location2ndCommand.LOCATION_REQUEST_2ND_COMMAND, new byte[]{loc_type});
    }
    //构建请求位置方式
    public static Packets getTypeRequestPackets(byte packets_id, byte[] device_id) throws Exception{
        return new LocationPackets(packets_id, device_id, Location2ndCommand.LOCATION_TYPE_REQUEST_2ND_COMMAND, new byte[]{0});
    }

    //构建获取地址请求
    public static Packets getReportPackets(byte packets_id, byte[] device_id)throws Exception{
        Log.i("", "getReportPackets: 35");
        return new LocationPackets(packets_id, device_id, Location2ndCommand.LOCATION_REPORT_2ND_COMMAND, new byte[]{0});
    }
    /*构建应答地址请求
    * @param isSuccess 是否获取到地址
    * */
    public static Packets getLocRepPackets(byte packets_id, byte[] device_id, byte isSuccess)throws Exception{
        return new LocationPackets(packets_id, device_id, Location2ndCommand.LOCATION_REPORT_RESULT_2ND_COMMAND, new byte[]{isSuccess});
    }
    //应答定位方式
    public static Packets getTypeResponsePackets(byte packets_id, byte[] device_id, byte type, byte isOk) throws Exception{
        return new LocationPackets(packets_id, device_id, Location2ndCommand.LOCATION_TYPE_RESPONSE_2ND_COMMAND, new byte[]{type, isOk});
    }
    //请求切换定位方式
    public static Packets getSwitchPackets(byte packets_id, byte[] device_id, boolean bdOrGp) throws Exception{
        return new LocationPackets(packets_id, device_id, Location2ndCommand.LOCATION_SWITCH_2ND_COMMAND, new byte[]{(byte) (bdOrGp ? 1 : 0)});
    }
    //应答切换切换定位方式
    public static Packets getSwitchResultPackets(byte packets_id, byte[] device_id, byte isOk) throws Exception{
        return new LocationPackets(packets_id, device_id, Location2ndCommand.LOCATION_SWITCH_RESULT_2ND_COMMAND, new byte[]{isOk});
    }
    /**
     * 北斗模组检测
     * */
    public static Packets setBDRequestPackets(byte packets_id, byte[] device_id, BdType bdType)throws Exception{
        return setBDPackets(packets_id, device_id, Location2ndCommand.BD_MODEL_REQUEST_2ND_COMMAND, bdType);
    }

    public static Packets setBDResultPackets(byte packets_id, byte[] device_id, BdType bdType, byte isOk) throws Exception{
        return new LocationPackets(packets_id, device_id, Location2ndCommand.BD_MODEL_RESULT_2ND_COMMAND, new byte[]{(byte) (bdType == BdType.SOFTWARE ? 1 : 0), isOk});
    }
    //设置包
    public static Packets setBDPackets(byte packets_id, byte[] device_id, byte func_cmd, BdType bdType)throws Exception{
        int isType = bdType == BdType.SOFTWARE ? 1 : 0;
        return new LocationPackets(packets_id, device_id, func_cmd, new byte[]{(byte)isType});
    }

    public enum BdType{HARDWARE, SOFTWARE;}

    public class Location2ndCommand{
        //请求获取位置
        public static final byte LOCATION_REQUEST_2ND_COMMAND = 0x1;
        //应答获取位置
        public static final byte LOCATION_RESPONSE_2ND_COMMAND = 0x2;

        //请求获取位置方式
        public static final byte LOCATION_TYPE_REQUEST_2ND_COMMAND = 0x11;
        //应答获取位置方式
        public static final byte LOCATION_TYPE_RESPONSE_2ND_COMMAND = 0x12;

        //请求切换位置方式
        public static final byte LOCATION_SWITCH_2ND_COMMAND = 0x21;
        //应答切换位置方式
        public static final byte LOCATION_SWITCH_RESULT_2ND_COMMAND = 0x22;

        //位置定时上报
        public static final byte LOCATION_REPORT_2ND_COMMAND = 0x23;
        public static final byte LOCATION_REPORT_RESULT_2ND_COMMAND = 0x24;

        //请求北斗模组检测
        public static final byte BD_MODEL_REQUEST_2ND_COMMAND = 0x25;
        //应答北斗模组检测
        public static final byte BD_MODEL_RESULT_2ND_COMMAND = 0x26;
    }
}
