/*
 * Success and failure callbacks for power, switch and download operations, where each failure
 * carries an IP string, plus a restart response with a beam flag.
 */
package com.cylavik.socket.client.DataReceivers;

public interface CsmSwitchReceiverListener {
    void csmPowerSucceed();

    void csmPowerFailed(String ip);

    void csmSwitchSucceed();

    void csmSwitchFailed(String ip);

    void csmDloadSucceed();

    void csmDloadFailed(String ip);

    void satelliteRestartResponse(boolean beamFull);
}
