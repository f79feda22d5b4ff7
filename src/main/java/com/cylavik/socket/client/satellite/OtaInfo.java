/*
 * Reads one JSON text once, in the constructor, into seven final string fields. The getters and
 * toString only return those fields.
 */
package com.cylavik.socket.client.satellite;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device information for an update check, read from the JSON text of an OTA DEVICE_INFO (0x06)
 * frame. serialNumber is the device IMEI that the heartbeat reports; allVersion ends with
 * "%CP" and the CP version.
 */
public class OtaInfo {
    private final String mCustomerSubName;
    private final String mSerialNumber;
    private final String mAllVersion;
    private final String mModel;
    private final String mVersion;
    private final String mCustomerName;
    private final String mManufacturer;

    /**
     * Malformed text throws JSONException from the JSONObject constructor, so a caller never
     * receives a partly filled object.
     */
    public OtaInfo(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        mCustomerSubName = o.optString("customerSubName");
        // serialNumber is the one required key: getString throws JSONException when it is absent.
        // The optString reads around it return an empty string for a missing key, so those getters
        // never return null for absent data.
        mSerialNumber = o.getString("serialNumber");
        mAllVersion = o.optString("allVersion");
        mModel = o.optString("model");
        mVersion = o.optString("version");
        mCustomerName = o.optString("customerName");
        mManufacturer = o.optString("manufacturer");
    }

    public String getCustomerSubName() {
        return mCustomerSubName;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public String getAllVersion() {
        return mAllVersion;
    }

    public String getModel() {
        return mModel;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getCustomerName() {
        return mCustomerName;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    @Override
    public String toString() {
        // Each value is quoted, so an absent optional key shows as model='' and can be told apart
        // from a present value.
        return "OtaInfo{customerSubName='" + mCustomerSubName + "', serialNumber='" + mSerialNumber
                + "', allVersion='" + mAllVersion + "', model='" + mModel + "', version='" + mVersion
                + "', customerName='" + mCustomerName + "', manufacturer='" + mManufacturer + "'}";
    }
}
