/*
 * Builds preset-phone frames with function type PRESET_PHONE_COMMAND. The constructor puts the
 * second command alone in the command block. The factory-built array travels as the payload.
 */
package com.cylavik.socket.client.packet;

public class PresetPhonePackets extends Packets {

	private byte mSecCommand;

	public class Preset2ndCommand {
		public static final byte PRESET_SET_2ND_COMMAND = 0x01;
		public static final byte PRESET_RESPONSE_2ND_COMMAND = 0x02;
	}

	/**
	 * Only the two Preset2ndCommand codes are accepted; any other byte throws.
	 */
	private PresetPhonePackets(byte id, byte[] mnewState,byte mSecCommand, byte[] m3rdCommand)
			throws Exception {
		switch (mSecCommand) {
		case Preset2ndCommand.PRESET_SET_2ND_COMMAND:
		case Preset2ndCommand.PRESET_RESPONSE_2ND_COMMAND:
			this.mSecCommand = mSecCommand;
			byte[] command = new byte[MAX_COMMAND_LENGTH];
			command[0] = mSecCommand;
			init(id, mnewState,FuncType.PRESET_PHONE_COMMAND, command, m3rdCommand);
			break;
		default:
			throw new Exception(
					"Can't create MmsPackets : Unknown function type :"
							+ mSecCommand);
		}
	}

	public static Packets getPresetSettingPackets(byte id, byte[] mnewState,byte[] mBuffer)
			throws Exception {
		// The payload is 21 bytes: a length byte, then the number. If mBuffer exceeds 20 bytes,
		// arraycopy throws. For example, 11 digits give 11 at index 0, the digits at 1-11 and
		// zeros up to index 20.
		byte[] command = new byte[1 + PHONE_NUM_MAX_LENGTH];
		command[0] = (byte) mBuffer.length;
		System.arraycopy(mBuffer, 0, command, 1, mBuffer.length);
		return new PresetPhonePackets(id, mnewState,Preset2ndCommand.PRESET_SET_2ND_COMMAND,
				command);
	}

	public static Packets getPresetResponsePackets(byte id, byte[] mnewState,byte secCommand,
			byte[] mBuffer) throws Exception {
		// The payload is 40 bytes: secCommand at 0, the data length at 1 and the data from 2.
		// mBuffer may therefore hold at most 38 bytes.
		byte[] command = new byte[MAX_COMMAND_LENGTH];
		command[0] = secCommand;
		command[1] = (byte) mBuffer.length;
		System.arraycopy(mBuffer, 0, command, 1 + 1, mBuffer.length);
		return new PresetPhonePackets(id, mnewState,Preset2ndCommand.PRESET_RESPONSE_2ND_COMMAND,
				command);
	}
}
