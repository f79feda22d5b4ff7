/*
 * Callback contract for status reports: a count with a list of DeviceConnectStatus entries, six
 * integer satellite readings, location availability with signal data, and single-string values.
 */
package com.cylavik.socket.client.DataReceivers;

import com.cylavik.socket.client.status.DeviceConnectStatus;

import java.util.ArrayList;

public interface AdminReceiverListener {
    void othersDeviceStatus(int count, ArrayList<DeviceConnectStatus> datas);

    void satelliteInfo(int raser, int satellite, int levelS, int levelE, int heartS, int heartE);

    void locationInfo(boolean available, int signalLevel, int gpsNum, String locationInfo);

    void nvInfo(String imei);

    void dropoutRate(String rate);
}
