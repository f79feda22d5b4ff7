/*
 * Callback contract for general device events: disconnect and busy conditions, normal state with
 * SatelliteInfo, location requests and cancellations using the android.ttcat request types, and
 * update failures by IP.
 */
package com.cylavik.socket.client.DataReceivers;

import android.ttcat.CpLocationCancalRequest;
import android.ttcat.CpLocationRequest;

import com.cylavik.socket.client.satellite.SatelliteInfo;

public interface DataReceiveListener {
    void disconnectSocketDone();

    void disconnectDeviceTooMuch();

    void simCardNotFount();

    /**
     * deviceBusy is overloaded, so implementers must supply both this SatelliteInfo form and the
     * no-argument form below.
     */
    void deviceBusy(SatelliteInfo satelliteInfo);

    void getNormalState(SatelliteInfo satelliteInfo);

    void invokeModeTooFast();

    void receiveCpLocationRequest(CpLocationRequest request);

    void receiveCpLocationRequestOvertime();

    void cancelCpLocation(CpLocationCancalRequest request);

    void onUpdateFailed(String ip);

    void deviceBusy();
}
