package com.cylavik.socket.client.packet;

import com.cylavik.socket.client.utils.DataFormatUtils;

import java.util.List;

public class LogPackets extends Packets {

    private LogPackets(byte packets_id, byte[] device_id, byte fun_cmd, byte[] ext_data, byte[] big) throws Exception {
        if(ext_data.length > 39){
            throw  new Exception("this secondary Command too long("+ext_data.length+") than 39");
        }
        if(fun_cmd != Log2ndCommand.LOG_OPEN_2ND_COMMAND
                && fun_cmd != Log2ndCommand.LOG_OPEN_RESPONSE_2ND_COMMAND
                && fun_cmd != Log2ndCommand.LOG_CLOSE_2ND_COMMAND
                && fun_cmd != Log2ndCommand.LOG_CLOSE_RESPONSE_2ND_COMMAND
                && fun_cmd != Log2ndCommand.LOG_SWITCH_STATE_2ND_COMMAND
                && fun_cmd != Log2ndCommand.LOG_SWITCH_STATE_REQUEST_2ND_COMMAND
                && fun_cmd != Log2ndCommand.LOG_REQUEST_2ND_COMMAND
                && fun_cmd != Log2ndCommand.LOG_TRANSLATE_2ND_COMMAND
                && fun_cmd != Log2ndCommand.LOG_NO_FILE_2ND_COMMAND
                && fun_cmd != Log2ndCommand.LOG_FILE_DELETE_2ND_COMMAND
                && fun_cmd != Log2ndCommand.LOG_FILE_DELETE_RESPONSE_2ND_COMMAND
                && fun_cmd != Log2ndCommand.LOG_GET_ERROR_LOG_REQUEST_2ND_COMMAND
                && fun_cmd != Log2ndCommand.LOG_GET_ERROR_LOG_2ND_COMMAND){
            throw new Exception("Can't create LogPackets : Unknown function type :"+fun_cmd);
        }
        int index = 0;
        byte[] d = new byte[40];
        d[index++] = fun_cmd;
        System.arraycopy(ext_data, 0, d, index, ext_data.length);

        //一级命令：日志
        init(packets_id, device_id, (byte) 14, d, big);
    }
    //通知开启日志
    public static LogPackets getLogOpenPackets(byte packets_id, byte[] device_id, byte[] logFileName, byte isAll) throws Exception {
        byte[] data = new byte[logFileName.length + 1 + 1];
        int i = 0;
        int nLen = logFileName.length;
        data[i++] = (byte) nLen;

        System.arraycopy(logFileName, 0, data, i, nLen);
        i += nLen;
        data[i++] = isAll;

        return new LogPackets(packets_id, device_id,
                Log2ndCommand.LOG_OPEN_2ND_COMMAND,
                new byte[]{}, data);
    }

    //开启日志应答
    public static LogPackets getLogOpenResultPackets(byte packets_id, byte[] device_id, byte isSucceed) throws Exception{
        byte[] data = new byte[]{isSucceed};
        return new LogPackets(packets_id, device_id,
                Log2ndCommand.LOG_OPEN_RESPONSE_2ND_COMMAND, new byte[]{}, data);
    }

    //关闭日志 不带附带信息
    public static LogPackets getLogClosePackets(byte packets_id, byte[] device_id) throws Exception {

        return new LogPackets(packets_id, device_id,
                Log2ndCommand.LOG_CLOSE_2ND_COMMAND,
                new byte[]{},new byte[]{});
    }

    //开关本地日志状态请求回复
    public static LogPackets getLogSwitchStatePackets(byte packets_id, byte[] device_id, byte isOpen) throws Exception {

        byte[] data = new byte[]{isOpen};
        return new LogPackets(packets_id, device_id, Log2ndCommand.LOG_SWITCH_STATE_2ND_COMMAND, new byte[]{}, data);

    }
    //开关本地日志状态请求
    public static LogPackets getLogSwitchStateRequestPackets(byte packets_id, byte[] device_id) throws Exception {

        return new LogPackets(packets_id, device_id, Log2ndCommand.LOG_SWITCH_STATE_REQUEST_2ND_COMMAND, new byte[]{}, new byte[]{});

    }
    //关闭日志返回 带附带信息
    public static LogPackets getLogCloseResultPackets(byte packets_id, byte[] device_id, byte isSucceed, byte[] logFileName) throws Exception {

        byte[] data = new byte[logFileName.length + 1 + 1];
        int i = 0;
        data[i++] = isSucceed;
        int nLen = logFileName.length;
        data[i++] = (byte) nLen;
        System.arraycopy(logFileName, 0, data, i, nLen);
        return new LogPackets(packets_id, device_id, Log2ndCommand.LOG_CLOSE_RESPONSE_2ND_COMMAND,
                new byte[]{}, data);
    }

    //获取单个日志文件
    public static LogPackets getLogRequestPackets(byte packets_id, byte[] device_id, byte[] logFileName) throws Exception {
        byte[] data = new byte[logFileName.length+1];
        int i = 0;
        int nLen = logFileName.length;
        data[i++] = (byte) nLen;
        System.arraycopy(logFileName, 0, data, i, nLen);
        return new LogPackets(packets_id, device_id,
                Log2ndCommand.LOG_REQUEST_2ND_COMMAND,
                new byte[]{}, data);
    }

    //日志翻译并传输
    public static LogPackets getLogTranslatePackets(byte packets_id, byte[] device_id, int countTotal, int currCount, byte[] logTxtData) throws Exception {

        if(currCount > countTotal){
            throw new Exception("currCount="+currCount+"  >  countTotal="+countTotal);
        }
        if(null == logTxtData || logTxtData.length == 0){
            throw new Exception("null");
        }

        byte[] length = new byte[12];//总数 当前序号 与 数据长度
        byte[] ctb = DataFormatUtils.int2Bytes(countTotal);
        byte[] ccb = DataFormatUtils.int2Bytes(currCount);
        byte[] tlb = DataFormatUtils.int2Bytes(logTxtData.length);
        System.arraycopy(ctb, 0, length, 0, ctb.length);
        System.arraycopy(ccb, 0, length, 4, ccb.length);
        System.arraycopy(tlb, 0, length, 8, tlb.length);

        return new LogPackets(packets_id, device_id, Log2ndCommand.LOG_TRANSLATE_2ND_COMMAND, length, logTxtData);

    }

    //没有日志文件
    public static LogPackets getLogNoFilePackets(byte packets_id, byte[] device_id) throws Exception {
        return new LogPackets(packets_id, device_id,
                Log2ndCommand.LOG_NO_FILE_2ND_COMMAND, new byte[]{}, new byte[]{});

    }

    //删除日志请求
    public static LogPackets getLogFileDeletedPackets(byte packets_id, byte[] device_id, byte[] strs)throws Exception{
        byte[] data = new byte[strs.length + 1];
        data[0] = DataFormatUtils.int2Byte(strs.length);
        System.arraycopy(strs, 0, data,1, strs.length);
        return new LogPackets(packets_id, device_id,
                Log2ndCommand.LOG_FILE_DELETE_2ND_COMMAND, new byte[]{}, data);
    }

    //删除日志结果反馈
    public static LogPackets getLogFileDeletedResultPackets(byte packets_id, byte[] device_id, byte isOk)throws Exception{
        byte[] data = new byte[]{isOk};
        return new LogPackets(packets_id, device_id,
                Log2ndCommand.LOG_FILE_DELETE_RESPONSE_2ND_COMMAND, new byte[]{}, data);
    }

    //获取错误日志请求
    public static LogPackets getLogErrorFileRequestPackets(byte packets_id, byte[] device_id)throws Exception{
        return new LogPackets(packets_id, device_id,
                LogPackets.Log2ndCommand.LOG_GET_ERROR_LOG_REQUEST_2ND_COMMAND, new byte[]{}, new byte[]{});
    }

    //获取错误日志
    public static LogPackets getLogErrorFilePackets(byte packets_id, byte[] device_id, List<String> errorFiles)throws Exception{

        //数量
        int phoneNumLength = 1;
        byte[] data;
        int data_length = 1;
        int i=1;
        if(errorFiles != null && errorFiles.size()>0){
            for (String s : errorFiles){
                data_length += s.length()+1;
            }
        }

        if(data_length > Packets.MAX_BUFFER_LENGTH){
            data_length = Packets.MAX_BUFFER_LENGTH;
        }
        data = new byte[data_length];
        phoneNumLength = 0;
        if(errorFiles != null && errorFiles.size()>0){
            for (String s : errorFiles){
                if((i + 1 + s.getBytes().length) > data_length){
                    break;
                }
                data[i++] = (byte) s.length();
                System.arraycopy(s.getBytes(), 0, data, i,  s.getBytes().length);
                i += s.getBytes().length;
                phoneNumLength++;
            }
        }

        data[0] = (byte)phoneNumLength;
        return new LogPackets(packets_id, device_id,
                Log2ndCommand.LOG_GET_ERROR_LOG_2ND_COMMAND, new byte[]{}, data);
    }

    public class Log2ndCommand{
        public  static final byte LOG_OPEN_2ND_COMMAND = 0x01;// 开启本地日志请求
        public  static final byte LOG_OPEN_RESPONSE_2ND_COMMAND = 0x02;// 开启本地日志返回
        public  static final byte LOG_CLOSE_2ND_COMMAND = 0x03;//关闭本地日志请求
        public static final byte LOG_CLOSE_RESPONSE_2ND_COMMAND = 0x04; //关闭本地日志返回
        public  static final byte LOG_SWITCH_STATE_REQUEST_2ND_COMMAND = 0x05;//开关本地日志状态请求
        public  static final byte LOG_SWITCH_STATE_2ND_COMMAND = 0x06;//开关本地日志状态请求回复

        public static final byte LOG_REQUEST_2ND_COMMAND = 0x11;//获取日志文件
        public static final byte LOG_TRANSLATE_2ND_COMMAND = 0x12;//传输本地日志文件
        public  static final byte LOG_NO_FILE_2ND_COMMAND = 0x13;//没有日志文件

        //删除日志文件
        public static final byte LOG_FILE_DELETE_2ND_COMMAND = 0x21;// 删除日志文件
        public static final byte LOG_FILE_DELETE_RESPONSE_2ND_COMMAND = 0x22;// 删除日志文件返回

        //获取错误日志
        public static final byte LOG_GET_ERROR_LOG_REQUEST_2ND_COMMAND = 0x31;// 获取错误日志 请求
        public static final byte LOG_GET_ERROR_LOG_2ND_COMMAND = 0x32;//获取错误日志 返回文件名
    }

}
