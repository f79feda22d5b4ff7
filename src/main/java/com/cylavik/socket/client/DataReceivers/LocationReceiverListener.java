/*
 * Location callbacks: beam state with a one-byte location type, a LocationInfo result, a
 * set-result flag, and a failure tagged with an IP.
 */
package com.cylavik.socket.client.DataReceivers;

import com.cylavik.socket.client.Location.LocationInfo;

public interface LocationReceiverListener {
    void getLocationType(boolean isBeamOn, byte locationType);

    void getLocation(LocationInfo locationInfo);

    void setLocationResult(boolean isSucess);

    void getLocationFailed(String ip);
}
