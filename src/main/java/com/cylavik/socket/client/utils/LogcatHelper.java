package com.cylavik.socket.client.utils;

/**
 * Each log type is a separate bit, so types can be OR-ed into one mask.
 */
public class LogcatHelper {
	/** main log */
	public static final byte LOG_FILE_TYPE_MAIN = 0x01;

	/** radio log */
	public static final byte LOG_FILE_TYPE_RADIO = 0x02;

	/**  important log */
	public static final byte LOG_FILE_TYPE_IMPORTANT = 0x04;

	/** all log */
	public static final byte LOG_FILE_TYPE_ALL = 0x08;

}
