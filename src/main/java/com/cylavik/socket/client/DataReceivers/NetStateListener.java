/*
 * Single callback receiving an int named oldState on a network state change.
 */
package com.cylavik.socket.client.DataReceivers;

public interface NetStateListener{
  void onNetStateChanged(int oldState);
}
