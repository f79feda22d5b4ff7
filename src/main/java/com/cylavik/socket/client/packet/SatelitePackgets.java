/*
 * Builds satellite-module frames with function type SATELITE_COMMAND. The factories come in
 * request/response pairs for the switch, download and power operations, plus a CP restart pair.
 * The private constructor accepts the eight Satelite2ndCommand codes, writes the code at index 0
 * of a 40-byte command block, copies any third command after it and calls init.
 */
package com.cylavik.socket.client.packet;

import com.cylavik.socket.client.utils.DataFormatUtils;

public class SatelitePackgets extends Packets {

	/**
	 * Result codes for the response factories: each operation uses 1 for success and 2 for
	 * failure, and any result other than 1 is sent as 2.
	 */
	public static final byte CSM_SWITCH_SUCCEED = 0X01;
	public static final byte CSM_SWITCH_FAILED = 0X02;
	public static final byte CSM_DLOAD_SUCCEED = 0X01;
	public static final byte CSM_DLOAD_FAILED = 0X02;
	public static final byte CSM_POWER_SUCCEED = 0X01;
	public static final byte CSM_POWER_FAILED = 0X02;

	public class Satelite2ndCommand {
		public static final byte CSM_SWITCH_2ND_COMMAND = 0X01;
		public static final byte CSM_SWITCH_RESPONSE_2ND_COMMAND = 0X02;
		public static final byte RESTART_CP_2ND_COMMAND = 0X31;
		public static final byte RESTART_CP_RESPONSE_2ND_COMMAND = 0X32;
		public static final byte CSM_DLOAD_2ND_COMMAND = 0X11;
		public static final byte CSM_DLOAD_RESPONSE_2ND_COMMAND = 0X12;
		public static final byte CSM_POWER_2ND_COMMAND =0X21;
		public static final byte CSM_POWER_RESPONSE_2ND_COMMAND =0X22;
		
	}

	private SatelitePackgets(byte id, byte[] mNewState, byte mSecCommand,
			byte[] m3rdCommand, byte[] mBuffer) throws Exception {
		switch (mSecCommand) {
		case Satelite2ndCommand.CSM_SWITCH_2ND_COMMAND:
		case Satelite2ndCommand.CSM_SWITCH_RESPONSE_2ND_COMMAND:
		case Satelite2ndCommand.RESTART_CP_2ND_COMMAND:
		case Satelite2ndCommand.RESTART_CP_RESPONSE_2ND_COMMAND:
		case Satelite2ndCommand.CSM_DLOAD_2ND_COMMAND:
		case Satelite2ndCommand.CSM_DLOAD_RESPONSE_2ND_COMMAND:
		case Satelite2ndCommand.CSM_POWER_2ND_COMMAND:
		case Satelite2ndCommand.CSM_POWER_RESPONSE_2ND_COMMAND:
			// The third command may be null or empty. Anything over 39 bytes makes arraycopy throw
			// IndexOutOfBoundsException, because no explicit length check runs here.
			byte[] mCommand = new byte[MAX_COMMAND_LENGTH];
			mCommand[0] = mSecCommand;
			if (m3rdCommand != null && m3rdCommand.length > 0) {
				System.arraycopy(m3rdCommand, 0, mCommand, 1,
						m3rdCommand.length);
			}
			init(id, mNewState, FuncType.SATELITE_COMMAND, mCommand, mBuffer);
			break;
		default:
			throw new Exception(
					"Can't create SatelitePackgets : Unknown function type :"
							+ mSecCommand);
		}
	}
	


	/**
	 * The command block becomes 0x01 followed by type; the payload is a single zero byte.
	 */
	public static Packets getCsmSwitchPacktets(byte id, byte[] mNewState,
			byte type) throws Exception {
		byte[] mCommand = new byte[] { type };

		return new SatelitePackgets(id, mNewState, Satelite2ndCommand.CSM_SWITCH_2ND_COMMAND,
				mCommand, new byte[1]);

	}
	public static Packets getCsmSwitchResponsePacktets(byte id, byte[] mNewState,
			byte result, byte[] mBuffer) throws Exception {
		// Five bytes: the result at 0 and, on failure, the encoded payload length from index 1.
		byte[] mCommand = new byte[1 + 4];
		// Caps the payload at MAX_BUFFER_LENGTH so that init does not reject it.
		byte[] buffer = new byte[mBuffer.length > MAX_BUFFER_LENGTH ? MAX_BUFFER_LENGTH
				: mBuffer.length];
		// On success the payload keeps mBuffer's capped length but stays all zeros, and bytes 1-4
		// stay zero. Otherwise the result becomes CSM_SWITCH_FAILED whatever was passed; for
		// example, 0x05 is sent as 0x02.
		if (result == CSM_SWITCH_SUCCEED) {
			mCommand[0] = result;
		} else {
			mCommand[0] = CSM_SWITCH_FAILED;
			// Encodes the original length, so a payload longer than MAX_BUFFER_LENGTH reports more
			// bytes than the frame carries.
			byte[] mContentLenth = DataFormatUtils.int2Bytes(mBuffer.length);

			System.arraycopy(mContentLenth, 0, mCommand, 1, mContentLenth.length);
			System.arraycopy(mBuffer, 0, buffer, 0, buffer.length);
		}

		return new SatelitePackgets(id, mNewState, Satelite2ndCommand.CSM_SWITCH_RESPONSE_2ND_COMMAND,
				mCommand, buffer);
	}
	public static Packets getCsmDloadPacktets(byte id, byte[] mNewState,
			byte type) throws Exception {
		byte[] mCommand = new byte[] { type };

		return new SatelitePackgets(id, mNewState, Satelite2ndCommand.CSM_DLOAD_2ND_COMMAND,
				mCommand, new byte[1]);

	}
	public static Packets getCsmDloadResponsePacktets(byte id, byte[] mNewState,
			byte result, byte[] mBuffer) throws Exception {
		// Same layout and rules as getCsmSwitchResponsePacktets, using the download codes.
		byte[] mCommand = new byte[1 + 4];
		byte[] buffer = new byte[mBuffer.length > MAX_BUFFER_LENGTH ? MAX_BUFFER_LENGTH
				: mBuffer.length];
		if (result == CSM_DLOAD_SUCCEED) {
			mCommand[0] = result;
		} else {
			mCommand[0] = CSM_DLOAD_FAILED;
			byte[] mContentLenth = DataFormatUtils.int2Bytes(mBuffer.length);

			System.arraycopy(mContentLenth, 0, mCommand, 1, mContentLenth.length);
			System.arraycopy(mBuffer, 0, buffer, 0, buffer.length);
		}

		return new SatelitePackgets(id, mNewState, Satelite2ndCommand.CSM_DLOAD_RESPONSE_2ND_COMMAND,
				mCommand, buffer);
	}
	
	public static Packets getCsmPowerPacktets(byte id, byte[] mNewState,
			byte type) throws Exception {
		byte[] mCommand = new byte[] { type };

		return new SatelitePackgets(id, mNewState, Satelite2ndCommand.CSM_POWER_2ND_COMMAND,
				mCommand, new byte[1]);

	}
	public static Packets getCsmPowerResponsePacktets(byte id, byte[] mNewState,
			byte result, byte[] mBuffer) throws Exception {
		// Same layout and rules as getCsmSwitchResponsePacktets, using the power codes.
		byte[] mCommand = new byte[1 + 4];
		byte[] buffer = new byte[mBuffer.length > MAX_BUFFER_LENGTH ? MAX_BUFFER_LENGTH
				: mBuffer.length];
		if (result == CSM_POWER_SUCCEED) {
			mCommand[0] = result;
		} else {
			mCommand[0] = CSM_POWER_FAILED;
			byte[] mContentLenth = DataFormatUtils.int2Bytes(mBuffer.length);

			System.arraycopy(mContentLenth, 0, mCommand, 1, mContentLenth.length);
			System.arraycopy(mBuffer, 0, buffer, 0, buffer.length);
		}

		return new SatelitePackgets(id, mNewState, Satelite2ndCommand.CSM_POWER_RESPONSE_2ND_COMMAND,
				mCommand, buffer);
	}

	/**
	 * The third command is one zero byte, and so is the payload.
	 */
	public static Packets getCpRestartPacktets(byte id, byte[] mNewState)
			throws Exception {
		return new SatelitePackgets(id, mNewState,
				Satelite2ndCommand.RESTART_CP_2ND_COMMAND, new byte[1],
				new byte[1]);
	}

	/**
	 * The result travels as the one-byte payload rather than in the command block, unlike the
	 * other response factories.
	 */
	public static Packets getCpRestartResponsePacktets(byte id, byte[] mNewState,
			byte result) throws Exception {
		return new SatelitePackgets(id, mNewState,
				Satelite2ndCommand.RESTART_CP_RESPONSE_2ND_COMMAND,
				new byte[1], new byte[]{result});
	}
}
