/*
 * Single callback receiving the PresetResponse named old when the preset response changes.
 */
package com.cylavik.socket.client.DataReceivers;

import com.cylavik.socket.client.status.PresetResponse;

public interface PresetStateListener{

  void onPresetResChanged(PresetResponse old);
}
