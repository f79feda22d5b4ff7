package com.cylavik.socket.client.packet;

public class NetPackets extends Packets{

    private byte mSecCommand;

    private NetPackets(byte packets_id, byte[] device_id, byte fun_cmd, byte[] big) throws Exception {

        if(fun_cmd != Net2ndCommand.NET_SET_2ND_COMMAND
                && fun_cmd != Net2ndCommand.NET_RESPONSE_2ND_COMMAND){
            throw new Exception("Can't create MmsPackets : Unknown function type :"+fun_cmd);
        }
        mSecCommand = fun_cmd;
        byte[] d = new byte[40];
        int index= 0;
        d[index++] = fun_cmd;
        //一级命令：网络
        init(packets_id, device_id, (byte) 11, d, big);
    }

    /**
     * 网络设置
     */
    public static Packets getNetSettingPackets(byte packets_id, byte[] device_id, boolean isEnable) throws Exception{
        return new NetPackets(packets_id, device_id, Net2ndCommand.NET_SET_2ND_COMMAND, new byte[]{(byte) (isEnable ? 1 : 0)});
    }

    /**
     * 网络设置返回
     */
    public static Packets getNetSettingResponsePackets(byte packets_id, byte[] device_id, boolean isSuccess) throws Exception {
        return new NetPackets(packets_id, device_id, Net2ndCommand.NET_RESPONSE_2ND_COMMAND, new byte[]{(byte) (isSuccess ? 1 : 0)});
    }

    public class Net2ndCommand{
        public static final byte NET_SET_2ND_COMMAND = 0x01;
        public static final byte NET_RESPONSE_2ND_COMMAND = 0x02;
    }
}
