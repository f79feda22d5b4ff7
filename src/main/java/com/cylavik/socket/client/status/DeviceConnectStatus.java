/*
 * Holds a phone's marker, name, IMEI and a raw integer status. The status stays an int and is
 * turned into a ConnectMode through TTcatManager.switch2ConnMode only when read or printed.
 * toBuffer serializes the four fields in that order as comma-joined text, with the status as its
 * decimal number.
 */
package com.cylavik.socket.client.status;

import android.ttcat.ConnectMode;
import android.ttcat.TTcatManager;

public class DeviceConnectStatus {

	
	private String mPhoneMarker;
	private String mPhoneName;
	private String mAppImei;
	private int mStatus;

	
	public DeviceConnectStatus(String phoneMarker, String phoneName,
			String appImei, int status) {
		mPhoneMarker = phoneMarker;
		mPhoneName = phoneName;
		mAppImei = appImei;
		mStatus = status;
	}

	
	public String getPhoneMarker() {
		return mPhoneMarker;
	}

	
	public void setPhoneMarker(String phoneMarker) {
		mPhoneMarker = phoneMarker;
	}

	
	public String getPhoneName() {
		return mPhoneName;
	}

	
	public void setPhoneName(String phoneName) {
		mPhoneName = phoneName;
	}

	
	public String getAppImei() {
		return mAppImei;
	}

	
	public void setmAppImei(String appImei) {
		mAppImei = appImei;
	}

	
	/**
	 * The conversion is redone on every call, and any exception from it reaches the caller.
	 */
	public ConnectMode getStatus() throws Exception {
		return TTcatManager.switch2ConnMode(mStatus);
	}

	
	public void setmStatus(int status) {
		mStatus = status;
	}

	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(mPhoneMarker + " ");
		sb.append(mPhoneName + " ");
		sb.append(mAppImei + " ");
		// If the conversion fails, the stack trace is printed and the status is left out, so the
		// text ends with the IMEI and a space.
		try {
			sb.append(TTcatManager.switch2ConnMode(mStatus));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	
	/**
	 * Marker "A", name "Tom", IMEI "123" and status 2 give "A,Tom,123,2". Fields are joined as
	 * they are, so a comma inside one adds a separator. The bytes use the platform default
	 * charset.
	 */
	public byte[] toBuffer() {
		StringBuffer sb = new StringBuffer();
		sb.append(mPhoneMarker + ",");
		sb.append(mPhoneName + ",");
		sb.append(mAppImei + ",");
		sb.append(String.valueOf(mStatus));
		return sb.toString().getBytes();
	}
	
}
