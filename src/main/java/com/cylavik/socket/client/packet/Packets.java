/*
 * Builds fixed-length binary frames for a socket protocol. A subclass constructor or the protected
 * constructor calls init. init checks sizes, reads a status array of 3 or 8 bytes, copies the
 * command into a 40-byte block, rejects any function code not declared in FuncType and copies the
 * payload. getTotal then lays these fields out after an 8-byte marker using eight status bytes,
 * and getTotalold uses three. Both return arrays padded with zeros to a constant length whatever
 * the payload size. Setters change the stored fields between serializations.
 */
package com.cylavik.socket.client.packet;

import android.util.Log;

import com.cylavik.socket.client.utils.AudioUtil;
import com.cylavik.socket.client.utils.DataFormatUtils;

public class Packets {
	private byte[] mHead;
	private byte id;
	private byte mBatteryPercent;
	private byte mSatelliteState;
	private byte mSatelliteStrenth;
	private byte mDeviceName;
	private byte mLocationSwitch;
	private byte mLocationType;//定位类型 1：GPS，2：北斗  3：混合定位
	private byte mDevicePasswordSwith;
	private byte mUid;

	/**
	 * Always 40 bytes (MAX_COMMAND_LENGTH). init copies a shorter command into its start, so the
	 * unused tail of a fresh packet stays zero and both serializers can copy the whole block.
	 */
	private byte[] mCommand = new byte[40];
	private byte mFuncType;//设备之间传递的命令类型
	/**
	 * Payload sized exactly to what init or setBuffer received. It holds at most MAX_BUFFER_LENGTH
	 * bytes, which keeps it inside the zero-padded tail of either serialized frame.
	 */
	private byte[] mBuffer;

	protected Packets() {
	}

	protected Packets(byte id, byte[] mnewState, byte mFuncType, byte[] command, byte[] buffer)
			throws Exception {
		init(id, mnewState, mFuncType, command, buffer);
	}

	/**
	 * Preconditions: command and buffer are non-null, with at most 40 and MAX_BUFFER_LENGTH bytes.
	 * Each check throws a plain Exception. The function-type check runs only after the status
	 * fields and command have been stored.
	 */
	protected void init(byte id, byte[] mnewState, byte mFuncType, byte[] command, byte[] buffer)
			throws Exception {
		if (command.length > MAX_COMMAND_LENGTH) {
			throw new Exception("mCommand toot large than " + MAX_COMMAND_LENGTH
					+ " byte");
		}
		if (buffer.length > MAX_BUFFER_LENGTH) {
			throw new Exception("mBuffer toot large than " + MAX_BUFFER_LENGTH
					+ MAX_BUFFER_LENGTH + " byte");
		}
		Log.i("mOldlength","===init===="+mnewState.length);
		// Only status arrays of 3 or 8 bytes are read. A 3-byte array fills battery, satellite
		// state and strength and leaves the five extra status fields as they were (zero on a new
		// packet), so getTotal writes zeros for them.
		if(mnewState.length==3) {

			Log.i("mOldlength","===3===="+mnewState.length);
			mHead = BUFFER_HEAD;
			this.id = id;
			this.mBatteryPercent = mnewState[0];
			this.mSatelliteState = mnewState[1];
			this.mSatelliteStrenth = mnewState[2];

		}
		else if (mnewState.length==8){
			Log.i("mOldlength","===8===="+mnewState.length);
			mHead = BUFFER_HEAD;
			this.id = id;
			this.mBatteryPercent = mnewState[0];
			this.mSatelliteState = mnewState[1];
			this.mSatelliteStrenth = mnewState[2];
			this.mDeviceName = mnewState[3];
			this.mLocationSwitch= mnewState[4];
			this.mLocationType= mnewState[5];
			this.mDevicePasswordSwith= mnewState[6];
			this.mUid= mnewState[7];

		}
		// Copies into the fixed block without clearing it first. For example, a 5-byte command
		// fills indices 0 to 4 and leaves 5 to 39 untouched.
		System.arraycopy(command, 0, mCommand, 0, command.length);

		// Accepts every code declared in FuncType, including AUDIO_CHANNEL_COMMAND, which is
		// stored as the negative byte (byte) 0x80 = -128. Any other value throws.
		switch (mFuncType) {
		case FuncType.LOCALTION_COMMAND:
		case FuncType.PHONE_COMMAND:
		case FuncType.SOS_CALL_COMMAND:
		case FuncType.PRESET_PHONE_COMMAND:
		case FuncType.MMS_COMMAND:
		case FuncType.OTA_COMMAND:
		case FuncType.HOTSPOTS_SETTING_COMMAND:
		case FuncType.FACTORY_RESET_COMMAND:
		case FuncType.ADMIN_FUNCTION_COMMAND:
		case FuncType.NET_MANAGEMENT_COMMAND:
		case FuncType.TIME_COMMAND:
		case FuncType.SATELITE_COMMAND:
		case FuncType.LOG_COMMAND:
		case FuncType.HEART_BEAT_COMMAND:
		case FuncType.AUDIO_CHANNEL_COMMAND:
		case FuncType.DEVICE_TOO_MUCH_COMMAND:
		case FuncType.BUSY_COMMAND:
		case FuncType.DISCONNECT_COMMAND:
		case FuncType.CP_LOCATION_REQUEST_COMMAND:
			break;
		default:
			throw new Exception(
					"Can't create Packets : Unknown function type :"
							+ mFuncType);
		}
		this.mFuncType = mFuncType;
		// Copies the caller's array rather than keeping it, so later changes to that array do not
		// reach the packet.
		mBuffer = new byte[buffer.length];
		System.arraycopy(buffer, 0, mBuffer, 0, buffer.length);
	}

	public byte[] getHead() {
		return mHead;
	}

	/**
	 * Widens the signed byte, so ids from 0x80 to 0xFF come back negative; for example, (byte)
	 * 0xC8 returns -56.
	 */
	public int getId() {
		return id;
	}

	public void setId(byte id) {
		this.id = id;
	}

	public byte getmBatteryPercent() {
		return mBatteryPercent;
	}

	public void setmBatteryPercent(byte mBatteryPercent) {
		this.mBatteryPercent = mBatteryPercent;
	}

	public byte getmSatelliteState() {
		return mSatelliteState;
	}

	public void setmSatelliteState(byte mSatelliteState) {
		this.mSatelliteState = mSatelliteState;
	}

	public byte getSatelliteStrenth() {
		return mSatelliteStrenth;
	}

	public void setSatelliteStrenth(byte satelliteStrenth) {
		this.mSatelliteStrenth = satelliteStrenth;
	}

	/**
	 * Returns the stored 40-byte array itself, so a caller writing into it changes what getTotal
	 * and getTotalold emit.
	 */
	public byte[] getCommand() {
		return mCommand;
	}

	public byte[] getBuffer() {
		return mBuffer;
	}

	/**
	 * Applies the same size limit as init. A rejected array leaves the old payload in place.
	 */
	public void setBuffer(byte[] mBuffer) throws Exception {
		if (mBuffer.length > MAX_BUFFER_LENGTH) {
			throw new Exception("mBuffer toot large than " + MAX_BUFFER_LENGTH
					+ MAX_BUFFER_LENGTH + " byte");
		}
		this.mBuffer = new byte[mBuffer.length];
		System.arraycopy(mBuffer, 0, this.mBuffer, 0, mBuffer.length);
	}

	/**
	 * Layout: marker at 0-7, id at 8, eight status bytes at 9-16, function type at 17, command at
	 * 18-57 and payload from 58. The array is always DATA_LENGTH long, so a 10-byte payload, for
	 * example, fills 58-67 and the rest stays zero.
	 */
	public byte[] getTotal() {
		byte[] mPacket = new byte[DATA_LENGTH];
		System.arraycopy(mHead, 0, mPacket, 0, mHead.length);
		mPacket[mHead.length] = id;
		mPacket[mHead.length + 1] = mBatteryPercent;
		mPacket[mHead.length + 2] = mSatelliteState;
		mPacket[mHead.length + 3] = mSatelliteStrenth;
		mPacket[mHead.length + 4] = mDeviceName;
		mPacket[mHead.length + 5] = mLocationSwitch;
		mPacket[mHead.length + 6] = mLocationType;
		mPacket[mHead.length + 7] = mDevicePasswordSwith;
		mPacket[mHead.length + 8] = mUid;
		mPacket[mHead.length + 1 + 8] = mFuncType;
		System.arraycopy(mCommand, 0, mPacket, mHead.length + 1 + 8 + 1, mCommand.length);
		System.arraycopy(mBuffer, 0, mPacket, mHead.length + 1 + 8 + 1 + mCommand.length,
				mBuffer.length);
		return mPacket;
	}

	public int getLength() {
		return DATA_LENGTH;
	}

	/**
	 * Shorter layout without the device name, location switch, location type, password switch and
	 * uid bytes. It places the marker at 0-7, id at 8, battery at 9, satellite state at 10,
	 * strength at 11, function type at 12, command at 13-52 and payload from 53.
	 */
	public byte[] getTotalold() {
		byte[] mPacket = new byte[DATA_LENGTH_OLD];
		System.arraycopy(mHead, 0, mPacket, 0, mHead.length);
		mPacket[mHead.length] = id;
		mPacket[mHead.length + 1] = mBatteryPercent;
		mPacket[mHead.length + 2] = mSatelliteState;
		mPacket[mHead.length + 3] = mSatelliteStrenth;
		mPacket[mHead.length + 1 + 3] = mFuncType;
		System.arraycopy(mCommand, 0, mPacket, mHead.length + 1 + 3 + 1, mCommand.length);
		System.arraycopy(mBuffer, 0, mPacket, mHead.length + 1 + 3 + 1 + mCommand.length,
				mBuffer.length);
		return mPacket;
	}

	public int getLengthold() {
		return DATA_LENGTH_OLD;
	}

	public byte getType() {
		return mFuncType;
	}

	public static int getPhoneNumMaxLength() {
		return PHONE_NUM_MAX_LENGTH;
	}

	/**
	 * Eight ASCII characters that start every frame. HEAD_LENGTH and the offsets in both
	 * serializers follow from its length.
	 */
	public static final byte[] BUFFER_HEAD = new byte[]{'x','l','t','t','h','e','a','d'};

	public static final int LENGTH_0 = DataFormatUtils.bytes2Int(new byte[] { 0, 0,
			0, 0 });
	public static final int HEAD_LENGTH = Packets.BUFFER_HEAD.length;

	public static final int MAX_COMMAND_LENGTH = 40;
	public static final int PHONE_NUM_MAX_LENGTH = 20;
	/**
	 * Twice AudioUtil.BUFFER_IN_SIZE. It bounds the payload in init and setBuffer and sets the
	 * size of the payload area in both frame lengths.
	 */
	public static final int MAX_BUFFER_LENGTH = AudioUtil.BUFFER_IN_SIZE * 2;

	/**
	 * Marker + id + eight status bytes + function type + command block + largest payload, i.e. 58
	 * + MAX_BUFFER_LENGTH bytes.
	 */
	public static final int DATA_LENGTH = HEAD_LENGTH + 1+8 + 1 +MAX_COMMAND_LENGTH
			+ MAX_BUFFER_LENGTH;
	/**
	 * Same sum with three status bytes, i.e. 53 + MAX_BUFFER_LENGTH, five bytes less than
	 * DATA_LENGTH.
	 */
	public static final int DATA_LENGTH_OLD = HEAD_LENGTH + 1+3 + 1 +MAX_COMMAND_LENGTH
			+ MAX_BUFFER_LENGTH;
	/**
	 * Equal to the two status-array lengths that init distinguishes (8 and 3).
	 */
	public static final int F930_STATE_LENGTH = 8;
	public static final int F930_STATE_LENGTH_OLD = 3;

	/**
	 * locaiton_type
	 */

	public static class LocationType{
		public static final byte LOCATION_TYPE_GPS= 0x01;//GPS 定位类型
		public static final byte LOCATION_TYPE_BEIDOU= 0x02;//北斗 定位类型
		public static final byte LOCATION_TYPE_MIX= 0x03;//混合模式 定位类型
	}
	/**
	 * product_type
	 */
	public static class ProductType{
		public static final byte PRODUCT_TYPE_F922= 0x01;
		public static final byte PRODUCT_TYPE_F980= 0x02;
		public static final byte PRODUCT_TYPE_F930= 0x03;
		public static final byte PRODUCT_TYPE_SC800= 0x04;

		/**
		 * Maps the four known product codes 0x01 to 0x04 to their model names. Any other byte,
		 * including 0, yields "NA".
		 */
		public static String typeToDeviceName(byte product_type){
			String deviceName = "NA";
			switch (product_type){
				case PRODUCT_TYPE_F922:
					deviceName = "F922";
					break;
				case PRODUCT_TYPE_F980:
					deviceName = "F980";
					break;
				case PRODUCT_TYPE_F930:
					deviceName = "F930";
					break;
				case PRODUCT_TYPE_SC800:
					deviceName = "SC800";
					break;
				default:
					deviceName = "NA";
					break;
			}
			return deviceName;
		}
	}
	/**
	 * 命令类型
	 */
	public class FuncType {
		/**
		 * Codes written to the function-type byte of a frame; 0x04 and 0x05 are not defined. The
		 * codes from 0x7C to 0x80 need a (byte) cast, which turns 0x80 into -128.
		 */
		public static final byte HEART_BEAT_COMMAND= 0x00;
		public static final byte LOCALTION_COMMAND = 0x01;
		public static final byte PHONE_COMMAND = 0x02;
		public static final byte MMS_COMMAND = 0x03;
		public static final byte SOS_CALL_COMMAND = 0x06;
		public static final byte HOTSPOTS_SETTING_COMMAND = 0x07;
		public static final byte OTA_COMMAND = 0x08;
		public static final byte FACTORY_RESET_COMMAND = 0x09;
		public static final byte ADMIN_FUNCTION_COMMAND = 0x0a;
		public static final byte NET_MANAGEMENT_COMMAND = 0x0b;
		public static final byte TIME_COMMAND = 0x0c;
		public static final byte SATELITE_COMMAND = 0x0d;
		public static final byte LOG_COMMAND = 0x0e;
		public static final byte CP_LOCATION_REQUEST_COMMAND = 0x0f;
		public static final byte AUDIO_CHANNEL_COMMAND = (byte) 0x80;
		public static final byte PRESET_PHONE_COMMAND = (byte) 0x7f;
		public static final byte DEVICE_TOO_MUCH_COMMAND = (byte) 0x7c;
		public static final byte BUSY_COMMAND = (byte) 0x7D;
		public static final byte DISCONNECT_COMMAND = (byte) 0x7E;
	}
}
