package com.cylavik.socket.client.packet;

import com.cylavik.socket.client.utils.DataFormatUtils;

public class OTAPackets extends Packets{

    private OTAPackets(byte packets_id, byte[] device_id, byte fun_cmd, byte[] ext_data, byte[] big) throws Exception {
        if(ext_data.length > 39){
            throw  new Exception("this secondary Command too long("+ext_data.length+") than 39");
        }
        switch (fun_cmd){
            case OTA2ndCommand.OTA_PACKETS_AP_2ND_COMMAND:
            case OTA2ndCommand.OTA_PACKETS_FAILED_2ND_COMMAND:
            case OTA2ndCommand.OTA_PACKETS_CP_2ND_COMMAND:
            case OTA2ndCommand.OTA_UPDATEING_2ND_COMMAND:
            case OTA2ndCommand.OTA_INVOKE_DI_2ND_COMMAND:
            case OTA2ndCommand.OTA_DEVICE_INFO_2ND_COMMAND:
            case OTA2ndCommand.OTA_UPDATE_RESULT_2ND_COMMAND:

                byte[] d = new byte[40];
                int index = 0;
                d[index++] = fun_cmd;
                System.arraycopy(ext_data, 0, d, index, ext_data.length);
                //一级命令：OTA
                init(packets_id, device_id, (byte) 8, d, big);
                break;
            default:
                throw  new Exception("Can't create OtaPackets : Unknown function type :"+fun_cmd);
        }
    }


    /*
    更新AP数据包
     */

    public static OTAPackets getOTAUpdateApPackets(byte packets_id, byte[] device_id,int countTotal,int currCount,byte[] file_text)throws Exception{
        if(currCount > countTotal){
            throw new Exception("currCount="+currCount+"  >  countTotal="+countTotal);
        }
        if(null == file_text || file_text.length == 0){
            throw new Exception("null");
        }
        byte[] length = new byte[12];
        //总数 当前序号 数据长度
        byte[] ctb = DataFormatUtils.int2Bytes(countTotal);
        byte[] ccb = DataFormatUtils.int2Bytes(currCount);
        byte[] tlb = DataFormatUtils.int2Bytes(file_text.length);
        System.arraycopy(ctb, 0, length, 0, ctb.length);
        System.arraycopy(ccb, 0, length, 4, ccb.length);
        System.arraycopy(tlb, 0, length, 8, tlb.length);

        return new OTAPackets(packets_id, device_id, OTA2ndCommand.OTA_PACKETS_AP_2ND_COMMAND, length, file_text);

    }

    /*
    更新CP数据包
     */

    public static OTAPackets getOTAUpdateCpPackets(byte packets_id, byte[] device_id,int countTotal,int currCount,byte[] file_text)throws Exception{
        if(currCount > countTotal){
            throw new Exception("currCount="+currCount+"  >  countTotal="+countTotal);
        }
        if(null == file_text || file_text.length == 0){
            throw new Exception("null");
        }

        byte[] length = new byte[12];//总数 当前序号 数据长度
        byte[] ctb = DataFormatUtils.int2Bytes(countTotal);
        byte[] ccb = DataFormatUtils.int2Bytes(currCount);
        byte[] tlb = DataFormatUtils.int2Bytes(file_text.length);
        System.arraycopy(ctb, 0, length, 0, ctb.length);
        System.arraycopy(ccb, 0, length, 4, ccb.length);
        System.arraycopy(tlb, 0, length, 8, tlb.length);

        return new OTAPackets(packets_id, device_id, OTA2ndCommand.OTA_PACKETS_CP_2ND_COMMAND, length, file_text);

    }

    public static OTAPackets getOTAUpdateApPackets(byte packets_id, byte[] device_id)throws Exception{
        return new OTAPackets(packets_id, device_id, OTA2ndCommand.OTA_PACKETS_AP_2ND_COMMAND, new byte[]{}, new byte[]{});
    }

    public static OTAPackets getOTAUpdateCpPackets(byte packets_id, byte[] device_id)throws Exception{
        return new OTAPackets(packets_id, device_id, OTA2ndCommand.OTA_PACKETS_CP_2ND_COMMAND,new byte[]{}, new byte[]{});
    }

    public static OTAPackets getOTAFailedPackets(byte packets_id, byte[] device_id, byte[] reson)throws Exception{
        if(null == reson || reson.length == 0) {
            throw new Exception("ota failed reason=null");
        }
        int max_len = reson.length;
        if(max_len > Packets.MAX_BUFFER_LENGTH){
            max_len = MAX_BUFFER_LENGTH;
        }

        byte[] d = DataFormatUtils.int2Bytes(max_len);
        byte[] desString = new byte[max_len];
        System.arraycopy(reson, 0, desString, 0, max_len);
        return new OTAPackets(packets_id, device_id, OTA2ndCommand.OTA_PACKETS_FAILED_2ND_COMMAND, d, desString);
    }

    public static OTAPackets getOTAUpdateingPackets(byte packets_id, byte[] device_id)throws Exception{
        return new OTAPackets(packets_id, device_id, OTA2ndCommand.OTA_UPDATEING_2ND_COMMAND, new byte[]{}, new byte[]{});
    }

    /**
     * 设备信息请求
     */

    public static OTAPackets invokeDeviceInfoPackets(byte packets_id, byte[] device_id) throws Exception{
        return new OTAPackets(packets_id, device_id, OTA2ndCommand.OTA_INVOKE_DI_2ND_COMMAND, new byte[]{}, new byte[]{});
    }

    /**
     * 回复设备信息
     */

    public static OTAPackets deviceInfoPackets(byte packets_id, byte[] device_id, final byte[] info) throws Exception {
        return new OTAPackets(packets_id, device_id, OTA2ndCommand.OTA_DEVICE_INFO_2ND_COMMAND, DataFormatUtils.int2Bytes(info.length),info);
    }

    /**
     *回复安装结果
     */

    public static Packets getOtaUpdateResultPackets(byte packets_id, byte[] device_id, byte update_result,byte[] otaUpdateInfo) throws Exception {
        byte[] lengthData = new byte[0];
        if (otaUpdateInfo != null && otaUpdateInfo.length > 0) {
            lengthData = DataFormatUtils.int2Bytes(otaUpdateInfo.length);
        }
        byte[] d = new byte[1 + lengthData.length];
        int i = 0;
        d[i++] = update_result;
        System.arraycopy(lengthData, 0, d, i, lengthData.length);
        return new OTAPackets(packets_id, device_id, OTA2ndCommand.OTA_UPDATE_RESULT_2ND_COMMAND, d, otaUpdateInfo);
    }

    /**
     *安装包已收到，开始安装
     */

    public static Packets getOtaUpdateingClientPackets(byte packets_id, byte[] device_id) throws Exception {
        return new OTAPackets(packets_id, device_id, OTA2ndCommand.OTA_UPDATEING_2ND_COMMAND, new byte[]{0}, new byte[]{0});
    }

    public class OTA2ndCommand{

        // AP数据包
        public  static final byte OTA_PACKETS_AP_2ND_COMMAND = 0x01;
        // 安装包接收异常
        public  static final byte OTA_PACKETS_FAILED_2ND_COMMAND = 0x03;
        // CP数据包
        public  static final byte OTA_PACKETS_CP_2ND_COMMAND = 0x04;

        // 准备安装包接收完毕，准备安装
        public static final byte OTA_UPDATEING_2ND_COMMAND = 0x02;
        //邀请发送设备信息
        public static final byte OTA_INVOKE_DI_2ND_COMMAND = 0x05;
        //应答设备信息(设备信息)
        public static final byte OTA_DEVICE_INFO_2ND_COMMAND = 0x06;
        //终端安装结果,终端发送
        public static final byte OTA_UPDATE_RESULT_2ND_COMMAND = 0x07;

    }
}
