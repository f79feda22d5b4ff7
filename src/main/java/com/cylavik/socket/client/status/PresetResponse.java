package com.cylavik.socket.client.status;

/**
 * The device's answer to a preset-number request (PRESET_PHONE 0x02): the result and the number it
 * echoes back.
 */
public class PresetResponse {
    private final boolean mSuccess;
    private final String mNumber;

    public PresetResponse(boolean success, String number) {
        mSuccess = success;
        mNumber = number;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    @Override
    public String toString() {
        return "PresetResponse{success=" + mSuccess + ", number='" + mNumber + "'}";
    }
}
