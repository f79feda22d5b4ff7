/*
 * Call-state callbacks: incoming, dialing and in-call events carry SatelliteInfo (incoming also
 * the number), reject and end carry nothing, and a MissedCall record is delivered separately.
 */
package com.cylavik.socket.client.DataReceivers;

import com.cylavik.socket.client.mms.MissedCall;
import com.cylavik.socket.client.satellite.SatelliteInfo;

public interface PhoneReceiveListener {

    void comingCall(String number, SatelliteInfo satelliteInfo);

    void dialing(SatelliteInfo satelliteInfo);

    void inCalling(SatelliteInfo satelliteInfo);

    void rejectedCall();

    void endCall();

    void getMissedCall(MissedCall missedCall);
}
