/*
 * Holds distance-per-degree constants and a knots factor, and turns a decimal-degree value into a
 * degrees-minutes-seconds string.
 */
package com.cylavik.socket.client.utils;

import java.text.DecimalFormat;

public class GPSHelper {

    public static final double DIS_LAT = 111712.69150641056; // 每纬度距离
    public static final double DIS_LNG = 102834.74258026089; // 每经度距离
    // 1 节 = 1852 米/小时
    public static final double KNOTES_TO_MH = 1852;
    /**
     * 将double转为度分秒格式。
     */
    public static String formatDAsStringDMS(double data) {
        if (data==0){
            return "0°0′0″";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // The cast truncates toward zero, so -0.5 gives intDS 0 and needs the explicit minus sign
        // below; it becomes "-0°30′0.00″". 12.5125 gives "12°30′45.00″".
        int intDS = (int) data;
        double tempMS = Math.abs(data - (double) intDS) * 60;
        int intS = (int) tempMS;
        tempMS = (tempMS - (double) intS) * 60;
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        if (data < 0 && intDS == 0) {
            stringBuffer.append('-');
        }
        stringBuffer.append(intDS);
        stringBuffer.append('°');
        stringBuffer.append(intS);
        stringBuffer.append('′');
        stringBuffer.append(decimalFormat.format(tempMS));
        stringBuffer.append('″');
        return stringBuffer.toString();
    }
}
