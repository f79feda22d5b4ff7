/*
 * Holds three call numbers, three MMS numbers and an MMS text, all set together in the single
 * constructor and read back through getters. The empty-string field defaults are always replaced
 * by the constructor arguments, which may include null.
 */
package com.cylavik.socket.client.sos;

public class SosInfo {

	
	String phoneNum = "";
	String phoneNum1 = "";
	String phoneNum2 = "";
	
	String mmsPhone = "";
	String mmsPhone1 = "";
	String mmsPhone2 = "";

	String mms = "";
	
	/**
	 * phoneNum,phoneNum1, phoneNum2, mmsPhone, mmsPhone1, mmsPhone2, mms
	 */
	public SosInfo(String phoneNum, String phoneNum1, String phoneNum2, String mmsPhone,
			String mmsPhone1, String mmsPhone2, String mms) {
		this.phoneNum = phoneNum;
		this.phoneNum1 = phoneNum1;
		this.phoneNum2 = phoneNum2;
		this.mmsPhone = mmsPhone;
		this.mmsPhone1 = mmsPhone1;
		this.mmsPhone2 = mmsPhone2;
		this.mms = mms;
	}

	
	@Override
	public String toString() {
		return "SosInfo{" + "phoneNum='" + phoneNum + '\'' + ", phoneNum1='"
				+ phoneNum1 + '\'' + ", phoneNum2='" + phoneNum2 + '\''
				+ ", mmsPhone='" + mmsPhone + '\'' + ", mmsPhone1='" + mmsPhone1
				+ '\'' + ", mmsPhone2='" + mmsPhone2 + '\'' + ", mms='" + mms
				+ '\'' + '}';
	}

	
	/**
	 * Sums the lengths of only the secondary numbers, leaving out phoneNum, mmsPhone and mms; for
	 * example "123", "45", "" and "6" give 6. A null in any of these four fields throws
	 * NullPointerException.
	 */
	public int getOtherLength() {
		return phoneNum1.length() + phoneNum2.length() + mmsPhone1.length()
				+ mmsPhone2.length();
	}

	
	public String getPhoneNum() {
		return phoneNum;
	}

	
	public String getPhoneNum1() {
		return phoneNum1;
	}
	
	
	public String getPhoneNum2() {
		return phoneNum2;
	}

	
	public String getMmsPhone() {
		return mmsPhone;
	}

	
	public String getMmsPhone1() {
		return mmsPhone1;
	}

	
	public String getMmsPhone2() {
		return mmsPhone2;
	}

	
	public String getMms() {
		return mms;
	}

}
