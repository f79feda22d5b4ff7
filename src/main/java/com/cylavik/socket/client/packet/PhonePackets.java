/*
 * Builds phone-call frames. Each static factory packs its call details (a number length, number
 * bytes, a key or a length field) into a third-command array. The private constructor checks that
 * this array fits in 39 bytes and that the second command is known. It then writes the second
 * command at index 0 of a 40-byte block, appends the third command and hands the block to init
 * with PHONE_COMMAND. The resulting command block reads: second command, then the factory's bytes,
 * then zeros.
 */
package com.cylavik.socket.client.packet;

import com.cylavik.socket.client.utils.DataFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PhonePackets extends Packets {

	/**
	 * Kept by reference; the bytes that actually reach the frame are the copy made into the
	 * command block.
	 */
	private byte[] m3rdCommand;

	private byte mSecCommand;

	public class Phone2ndCommand {
		public static final byte INCAll_2ND_COMMAND = 0x00;
		public static final byte REJECT_CAll_2ND_COMMAND = 0x01;
		public static final byte REDAY_INCAll_2ND_COMMAND = 0x02;
		public static final byte DIAL_2ND_COMMAND = 0x10;
		public static final byte RE_DIAL_2ND_COMMAND = 0x11;
		public static final byte IN_CAllING_2ND_COMMAND = 0x20;
		public static final byte END_CAll_2ND_COMMAND = 0x21;
		public static final byte MISSED_CAll_2ND_COMMAND = 0x30;
		public static final byte PHONE_IN_CALLING_LOCAL_2ND_COMMAND = 0x40;
	}

	public static final byte USELESS_BT_KEY = 0x20;

	private PhonePackets(byte id, byte[] mnewState,byte mSecCommand, byte[] m3rdCommand,
			byte[] mBuffer) throws Exception {
		// The limit is 39 because index 0 of the 40-byte block is taken by the second command.
		if (m3rdCommand.length > (MAX_COMMAND_LENGTH - 1)) {
			throw new Exception("this secondary Command too long than "
					+ (MAX_BUFFER_LENGTH - 1));
		}
		// All nine Phone2ndCommand codes are accepted; any other byte throws before init runs.
		switch (mSecCommand) {
		case Phone2ndCommand.INCAll_2ND_COMMAND:
		case Phone2ndCommand.REJECT_CAll_2ND_COMMAND:
		case Phone2ndCommand.REDAY_INCAll_2ND_COMMAND:
		case Phone2ndCommand.DIAL_2ND_COMMAND:
		case Phone2ndCommand.RE_DIAL_2ND_COMMAND:
		case Phone2ndCommand.END_CAll_2ND_COMMAND:
		case Phone2ndCommand.IN_CAllING_2ND_COMMAND:
		case Phone2ndCommand.MISSED_CAll_2ND_COMMAND:
		case Phone2ndCommand.PHONE_IN_CALLING_LOCAL_2ND_COMMAND:
			
			this.mSecCommand = mSecCommand;
			this.m3rdCommand = m3rdCommand;
			byte[] command = new byte[MAX_COMMAND_LENGTH];
			command[0] = mSecCommand;
			System.arraycopy(m3rdCommand, 0, command, 1, m3rdCommand.length);
			init(id, mnewState, FuncType.PHONE_COMMAND, command, mBuffer);
			break;
		default:
			throw new Exception(
					"Can't create PhonePackets : Unknown function type :"
							+ mSecCommand);
		}
	}

	/**
	 * Requires 0 <= phone_num_length <= phoneNum.length, otherwise arraycopy throws, and phoneNum
	 * may hold at most 38 bytes. For example, number "123" with length 3 gives a command block
	 * starting 0x00, 3, '1', '2', '3', followed by zeros.
	 */
	public static PhonePackets getIncallPackets(byte id, byte[] mnewState,byte phone_num_length,byte[] phoneNum,
			byte[] mBuffer) throws Exception {
		byte[] command = new byte[1 + phoneNum.length];
		command[0] = phone_num_length;
		System.arraycopy(phoneNum, 0, command, 1, phone_num_length);

		return new PhonePackets(id, mnewState,Phone2ndCommand.INCAll_2ND_COMMAND, command,
				mBuffer);
	}

	public static PhonePackets getRejectPackets(byte id, byte[] mnewState,byte phone_num_length,
			byte[] phoneNum, byte[] mBuffer) throws Exception {
		// The payload length, as encoded by DataFormatUtils, goes after the whole phoneNum array
		// rather than after phone_num_length bytes. A smaller length byte therefore leaves a zero
		// gap before it.
		byte[] mmsContentLength = DataFormatUtils.int2Bytes(mBuffer.length);
		byte[] command = new byte[1 + phoneNum.length + mmsContentLength.length];
		command[0] = phone_num_length;
		System.arraycopy(phoneNum, 0, command, 1, phone_num_length);
		System.arraycopy(mmsContentLength, 0, command, 1 + phoneNum.length,
				mmsContentLength.length);
		return new PhonePackets(id, mnewState,Phone2ndCommand.REJECT_CAll_2ND_COMMAND, command,
				mBuffer);
	}

	/**
	 * The third command is empty, so the command block carries only the second-command byte.
	 */
	public static PhonePackets getRedayIncallPackets(byte id, byte[] mnewState,
			byte[] mBuffer) throws Exception {
		byte[] command = new byte[0];
		return new PhonePackets(id, mnewState,Phone2ndCommand.REDAY_INCAll_2ND_COMMAND, command,
				mBuffer);
	}

	/**
	 * The command block becomes 0x20 followed by the key byte.
	 */
	public static PhonePackets getInCallingPackets(byte id, byte[] mnewState, byte key,
			byte[] mBuffer) throws Exception {
		byte[] command = new byte[] { key };
		return new PhonePackets(id, mnewState,Phone2ndCommand.IN_CAllING_2ND_COMMAND,
				command, mBuffer);
	}

	/**
	 * Copies all of phone_num regardless of phone_num_length, then the caller's length bytes.
	 * Together they must fit in 38 bytes.
	 */
	public static PhonePackets getEndCallPackets(byte id, byte[] mnewState,byte phone_num_length,byte[] phone_num,
			byte[] length, byte[] buffer) throws Exception {
		byte[] command = new byte[1 + phone_num.length
				+ length.length];
		command[0] = phone_num_length;
		System.arraycopy(phone_num, 0, command, 1, phone_num.length);
		System.arraycopy(length, 0, command, 1 + phone_num.length,
				length.length);
		return new PhonePackets(id, mnewState,Phone2ndCommand.END_CAll_2ND_COMMAND, command,
				buffer);
	}

	public static PhonePackets getDialPackets(byte id, byte[] mnewState,byte phone_num_length,
			byte[] phoneNum, byte[] mBuffer) throws Exception {
		byte[] command = new byte[1 + phoneNum.length];
		command[0] = phone_num_length;
		System.arraycopy(phoneNum, 0, command, 1, phone_num_length);
		return new PhonePackets(id, mnewState,Phone2ndCommand.DIAL_2ND_COMMAND, command,
				mBuffer);
	}

	/**
	 * Delegates to getDialPackets, so the frame carries DIAL_2ND_COMMAND (0x10).
	 */
	public static PhonePackets getDialRePackets(byte id, byte[] mnewState,byte phone_num_length,
			byte[] phoneNum, byte[] mBuffer) throws Exception {
		return getDialPackets(id, mnewState,phone_num_length, phoneNum, mBuffer);
	}

	public static Packets getMissedCallPackets(byte id, byte[] mnewState,byte[] phoneNum,
			long time) throws Exception {
		// The payload is the call time as a 14-character yyyyMMddHHmmss string in the default time
		// zone, turned into bytes with the default charset.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date    date    =    new    Date(time);
		byte[] mBuffer = formatter.format(date).getBytes();
		byte[] command = new byte[1 + phoneNum.length ];
        // The length byte is taken from the array itself; the constructor rejects numbers over 38
        // bytes.
        command[0] = (byte)phoneNum.length;
        System.arraycopy(phoneNum, 0, command, 1, phoneNum.length);
        return new PhonePackets(id, mnewState,Phone2ndCommand.MISSED_CAll_2ND_COMMAND, command,
				mBuffer);
	}

	public static Packets getAnswerCallLocalPackets(byte id, byte[] mnewState) throws Exception {
        
        // Both the third command and the payload are empty, so the command block holds only the
        // second-command byte.
        return new PhonePackets(id, mnewState,Phone2ndCommand.PHONE_IN_CALLING_LOCAL_2ND_COMMAND, new byte[0],
        		new byte[0]);
    }
}
