/*
 * Single callback delivering an OtaInfo value to its implementer.
 */
package com.cylavik.socket.client.DataReceivers;

import com.cylavik.socket.client.satellite.OtaInfo;

public interface OtaInfoReceiverListener {
    void setOtaDeviceInfo(OtaInfo otaInfo);
}
