/*
 * Holds one device status snapshot. Battery, CP state and signal strength are set at construction;
 * identifiers, versions, SOS settings and location are filled later through setters.
 * setLocationAllInfo parses a semicolon-separated location string into longitude, latitude and
 * altitude, copies optional extra fields into the public fields, and pushes the coordinates to
 * LocationMgr. Most members are plain getters and setters with no validation.
 */
package com.cylavik.socket.client.satellite;

import android.text.TextUtils;

import com.cylavik.socket.client.utils.LocationMgr;

public class SatelliteInfo {
	private final static String TAG = "Rhett_SatelliteInfo" ;
	private int mBatteryPercent; // 电池电量
	private int mCpState; // CP状态
	private int mSignalStrenth; // GSM信号强度
	private String mImei; // IMEI
	private String mImsi;
	private String mCpid;

	private String mMajor_Version; // 大版本

	private String mSn; // SN
	private String mApVersion; // AP版本
	private String mCpVersion; // CP版本
	private int mSimCount; // SIM卡个数
	private boolean mCharging; // 是否充电

	private String mLongitude; // 经度
	private String mLatitude; // 纬度

	private String mDeviceName; // 卫星名称
	private boolean mLocationSwitch; // 定位开关
	private int mLocationType; // 定位类型
	private boolean mDevicePasswordSwith; // 开关机密码
	private int mUid;
	
	private String mSosPhoneNumber; // sos电话号码
	private String mSosSmsNumber; // sos短信号码
	private String mSosContent; // sos短信内容
	
	/**
	 * voice_enable, speek_enable, registerTime and preset_phone are written only by data_4x0x from
	 * location fields 3–6. Each keeps its earlier value when the string is too short to reach it.
	 */
	public String voice_enable;
	
	public String speek_enable;
	
	public String registerTime;
	
	public String preset_phone;

	/**
	 * Battery and CP state are widened from the signed byte unchanged. A signal byte above 0 is
	 * shifted down by 256, so 60 becomes -196, while 0 and negative bytes are kept as they are, so
	 * -70 stays -70.
	 */
	public SatelliteInfo(byte batteryPercent, byte cpState, byte signalStrenth) {
		this.mBatteryPercent = batteryPercent;
		this.mCpState = cpState;
		this.mSignalStrenth = signalStrenth;
		if (signalStrenth > 0) {
			this.mSignalStrenth = signalStrenth - 256;
		}
	}
	
	public int getmBatteryPercent() {
		return mBatteryPercent;
	}

	public int getmCpState() {
		return mCpState;
	}

	public int getmSignalStrenth() {
		return mSignalStrenth;
	}

	public String getCpid() {
		return mCpid;
	}

	public void setCpid(String cpid) {
		mCpid = cpid;
	}

	
	/**
	 * IMSI 电话卡唯一标识
	 * @return
	 */
	public String getImsi() {
		return mImsi;
	}

	public void setImsi(String serverImsi) {
		this.mImsi = serverImsi;
	}

	/**
	 * @return IMEI 设备唯一标识
	 */
	public String getImei() {
		return mImei;
	}

	public void setImei(String serverImei) {
		this.mImei = serverImei;
	}

	public String getMajor_Version() {
		return mMajor_Version;
	}

	public void setMajor_Version(String Major_Version) {
		this.mMajor_Version = Major_Version;
	}

	public int getSimCardCount() {
		return mSimCount;
	}

	public void setSimCardCount(int simCount) {
		this.mSimCount = simCount;
	}

	public String getSn() {
		return mSn;
	}

	public void setSn(String mSn) {
		this.mSn = mSn;
	}

	public String getApVersion() {
		return mApVersion;
	}

	public void setApVersion(String mApVersion) {
		this.mApVersion = mApVersion;
	}

	public String getCpVersion() {
		return mCpVersion;
	}

	public void setCpVersion(String mCpVersion) {
		this.mCpVersion = mCpVersion;
	}

	/**
	 * A byte of 0 means charging; any other value means not charging.
	 */
	public void setCharging(byte charging) {
		this.mCharging = charging == 0 ? true : false;
	}

	public boolean isCharging() {
		return mCharging;
	}

	public String getSosPhoneNumber() {
		return mSosPhoneNumber;
	}

	public void setSosPhoneNumber(String sosPhoneNumber) {
		this.mSosPhoneNumber = sosPhoneNumber;
	}

	public String getSosSmsNumber() {
		return mSosSmsNumber;
	}

	public void setSosSmsNumber(String sosSmsNumber) {
		this.mSosSmsNumber = sosSmsNumber;
	}

	public String getSosContent() {
		return mSosContent;
	}

	public void setSosContent(String sosContent) {
		this.mSosContent = sosContent;
	}

	/**
	 * Null or empty input blanks the three coordinates. Otherwise the string needs at least three
	 * ';'-separated fields, and split drops trailing empty fields, so "1;2;" counts as two. With
	 * too few fields, indexing throws ArrayIndexOutOfBoundsException after the longitude may
	 * already be set, and LocationMgr is not updated. For "1.5;2.5;30", longitude, latitude and
	 * altitude become "1.5", "2.5" and "30".
	 */
	public void setLocationAllInfo(String locationAllInfo) {
		if (TextUtils.isEmpty(locationAllInfo)) {
			this.mLongitude = "";
			this.mLatitude = "";
			this.mAltitude = "";
		} else {
			String[] location_info_array = locationAllInfo.split(";");
			this.mLongitude = location_info_array[0];
			this.mLatitude = location_info_array[1];
			this.mAltitude = location_info_array[2];
			data_4x0x(location_info_array);
		}
		LocationMgr.getInstance().setCatLocation(mLongitude, mLatitude);
	}
	/**
	 * Reads fields 3 to 6 in order and stops silently at the first missing index. A six-field
	 * string therefore sets registerTime, voice_enable and speek_enable but leaves preset_phone
	 * unchanged.
	 */
	private void data_4x0x(String[] location_info_set){
		try{
			registerTime = location_info_set[3];
			voice_enable = location_info_set[4];
			speek_enable = location_info_set[5];
			preset_phone = location_info_set[6];
		}catch (Exception e){
		}
	}

	public String getLongitude() {
		return mLongitude;
	}

	public String getLatitude() {
		return mLatitude;
	}
	
	public String getAltitude() {
		return mAltitude;
	}

	public void setDeviceName(String deviceName) {
		this.mDeviceName = deviceName;
	}

	public String getDeviceName() {
		return this.mDeviceName;
	}

	public void setLocationSwitch(boolean value) {
		this.mLocationSwitch = value;
	}

	public boolean getLocationSwitch() {
		return this.mLocationSwitch;
	}

	public boolean getDevicePasswordSwith() {
		return mDevicePasswordSwith;
	}

	public void setDevicePasswordSwith(boolean devicePasswordSwith) {
		this.mDevicePasswordSwith = devicePasswordSwith;
	}

	public int getUid() {
		return mUid;
	}

	public void setUid(int uid) {
		this.mUid = uid;
	}


	/**
	 * Set only by setLocationAllInfo.
	 */
	private String mAltitude;
	@Override
	public String toString() {
		// Leaves out mImsi, mCpid, mAltitude and the four public fields.
		return "SatelliteInfo{" +
				"mBatteryPercent=" + mBatteryPercent +
				", mCpState=" + mCpState +
				", mSignalStrenth=" + mSignalStrenth +
				", mImei='" + mImei + '\'' +
				", mMajor_Version='" + mMajor_Version + '\'' +
				", mSn='" + mSn + '\'' +
				", mApVersion='" + mApVersion + '\'' +
				", mCpVersion='" + mCpVersion + '\'' +
				", mSimCount=" + mSimCount +
				", mCharging=" + mCharging +
				", mLongitude='" + mLongitude + '\'' +
				", mLatitude='" + mLatitude + '\'' +
				", mDeviceName='" + mDeviceName + '\'' +
				", mLocationSwitch=" + mLocationSwitch +
				", mLocationType=" + mLocationType +
				", mDevicePasswordSwith=" + mDevicePasswordSwith +
				", mUid=" + mUid +
				", mSosPhoneNumber='" + mSosPhoneNumber + '\'' +
				", mSosSmsNumber='" + mSosSmsNumber + '\'' +
				", mSosContent='" + mSosContent + '\'' +
				'}';
	}

	/**
	 * Only stored and shown by toString; there is no getter for it here.
	 */
	public void setLocationType(int mLocationType) {
		this.mLocationType = mLocationType;
	}

}
