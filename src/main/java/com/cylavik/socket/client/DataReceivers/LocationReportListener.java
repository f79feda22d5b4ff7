/*
 * Single callback receiving an int named oldState when the location reporting state changes.
 */
package com.cylavik.socket.client.DataReceivers;

public interface LocationReportListener{

  void onLocRepState(int oldState);
}
