/*
 * Static, stateless helpers that turn bytes into hex text, convert ints and longs to and from
 * big-endian byte arrays, map between signed and unsigned bytes, and check yyyyMMdd date strings.
 */
package com.cylavik.socket.client.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DataFormatUtils {

	
	/**
	 * Encodes the first length bytes as two lowercase hex digits each, with no separator; {0x0A,
	 * 0xFF} gives "0aff". A length above buffer.length throws ArrayIndexOutOfBoundsException.
	 */
	public static String byte2HexString(byte[] buffer, int length){
		String hex =  "";
		
		for(int i = 0 ; i< length;i++){
			int temp = buffer[i] &0xFF;
			// Values 0 to 15 print as one digit, so a zero is added in front.
			if(temp<=0xf){
				hex = hex + "0"+Integer.toHexString(buffer[i] &0xFF);
			}else{
				hex = hex +Integer.toHexString(buffer[i] &0xFF);
			}
		}
		
		return hex;
	}
	
	/**
	 * Every byte, the last one included, is followed by a space; {0x0A, 0xFF} gives "0a ff ".
	 */
	public static String byte2HexString(byte[] bytes) {
		String ret = "";
		for (int i = 0; i < bytes.length; i++) {
			String hex = Integer.toHexString(bytes[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex + " ";
		}
		return ret;
	}

	
	public static byte[] int2Bytes(int num) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			// Shifts by 24, 16, 8 and 0, putting the high byte first; 258 gives {0, 0, 1, 2}.
			b[i] = (byte) (num >> (32 - (i + 1) * 8) & 0xFF);
		}
		return b;
	}

	
	/**
	 * Reads only the first four bytes, high byte first, as the inverse of int2Bytes. The buffer
	 * needs at least four bytes.
	 */
	public static int bytes2Int(byte[] buffer) {
		int mask = 0xFF;
		int temp = 0;
		int res = 0;
		for (int i = 0; i < 4; i++) {
			res <<= 8;
			// The mask stops a negative byte from sign-extending and setting every upper bit of
			// res.
			temp = buffer[i] & mask;
			res |= temp;
		}
		return res;
	}

	
	public static byte[] long2Bytes(long num) {
		byte[] b = new byte[8];
		for (int i = 0; i < 8; i++) {
			// Shifts by 56 down to 0, so the high byte comes first.
			b[i] = (byte) (num >> (64 - (i + 1) * 8) & 0xFF);
		}
		return b;
	}

	
	public static long bytes2Long(byte[] buffer) {
		long res = 0;
		long temp = 0;
		for (int i = 0; i < 8; i++) {
			res <<= 8;
			temp = buffer[i] & 0xFF;
			res |= temp;
		}
		return res;
	}

	
	public static boolean isValidDate(String str) {
		boolean convertSuccess = true;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		try {
			// With leniency off, an out-of-range month or day fails to parse instead of rolling
			// over. parse(String) may still ignore characters after a valid date.
			format.setLenient(false);
			format.parse(str);
		} catch (ParseException e) {
			convertSuccess = false;
		}
		return convertSuccess;
	}

	
	// Converts a signed byte to its unsigned value (0-255)
	public static int byte2Int(byte b) {
		int ba = b;
		// Adds 256 in two steps, so -1 becomes 255 and -128 becomes 128.
		if(ba<0){
			ba += 128;
			ba +=128;
		}
		return ba;
	}

	
	public static byte int2Byte(int i) {
		// Keeps only the low 8 bits, so 255 becomes -1 and 256 becomes 0.
		return (byte) (i & 0xFF);
	}

}
