/*
 * Holds one connected phone's brand, model, IMEI and ConnectMode, set together in the constructor
 * and read through getters; with no setters, a changed connection needs a new object.
 */
package cat.xltt.com.f930.bean;

import android.ttcat.ConnectMode;

/**
 * One phone connected to the terminal's hotspot, listed by WifiConnectNumberActivity.
 */
public class WifiConnectNumberBean {
	String mobileBrand;
	String mobileModel;
	String mobileImei;
	ConnectMode mode;

	public WifiConnectNumberBean(String mobileBrand, String mobileModel, String mobileImei, ConnectMode mode) {
		this.mobileBrand = mobileBrand;
		this.mobileModel = mobileModel;
		this.mobileImei = mobileImei;
		this.mode = mode;
	}

	public String getMobileBrand() {
		return mobileBrand;
	}

	public String getMobileModel() {
		return mobileModel;
	}

	public String getMobileImei() {
		return mobileImei;
	}

	public ConnectMode getMode() {
		return mode;
	}

}
