/*
 * Holds app-wide constants: a district switch fixed to true and the relative storage paths for
 * device logcat, device system and phone app logs.
 */
package cat.xltt.com.f930;

public class Constant {
    public final static boolean DISTRICT_SWITH = true;
    // #####################################打印日志路径############################################
    // 设备日志存储路径
    public final static String DEVICE_LOGCAT_LOG_PATH = "sdcard/xingtongmao/logcat/";
    // 设备系统日志存储路径
    public final static String DEVICE_SYS_LOG_PATH = "sdcard/xingtongmao/sys/";
    // 手机APP日志存储路径
    public final static String APP_LOG_PATH ="sdcard/xingtongmao/app/log/";
}
