/*
 * Holds the integer connection-mode codes plus the keypad and location-type byte values, and
 * converts between the integer codes and the ConnectMode enum in both directions. switch2ConnMode
 * turns an integer into an enum constant and throws for any code it has no case for.
 * switch2IntMode turns a constant back into its integer and falls back to 1010 instead of failing.
 * isLeagalMode is a separate membership test against the LEGAL_CONNECT_MODE table. The constants,
 * that table and both switches are kept by hand, so a new code has to be added to all four places
 * for the lookups to agree. Every field is static and final, so there is no shared mutable state
 * and no call order to keep.
 */
package android.ttcat;

public class TTcatManager {
    /**
     * Log tag built from a fixed prefix and the class's simple name, so it follows the class if
     * the class is renamed.
     */
    private final static String TAG = "Alex_" + TTcatManager.class.getSimpleName();
    /**
     * The connection-mode codes below start at 1010 and give each feature its own block of ten.
     * Each code is written as a literal rather than computed from this base, so changing this
     * value moves none of them.
     */
    private static final int CONNECT_MODE_BASE = 1000;
    /**
     * BOOT_COMPLETED is 6001, one above this value, but it is also written as a literal and not
     * derived from it.
     */
    private static final int OTHERS_BASE = 6000;
    /**
     * The digit keys hold the plain values 0 to 9, not the characters '0' to '9' (48 to 57). A
     * byte of 5 therefore matches KEY_5, while the character '5' would be 53 and match no key
     * constant.
     */
    public static final byte KEY_0 = 0;
    public static final byte KEY_1 = 1;
    public static final byte KEY_2 = 2;
    public static final byte KEY_3 = 3;
    public static final byte KEY_4 = 4;
    public static final byte KEY_5 = 5;
    public static final byte KEY_6 = 6;
    public static final byte KEY_7 = 7;
    public static final byte KEY_8 = 8;
    public static final byte KEY_9 = 9;
    /**
     * Unlike the digits, star and pound are character codes: '*' is 42 and '#' is 35. Neither can
     * collide with the digit values 0 to 9.
     */
    public static final byte KEY_START = '*';
    public static final byte KEY_POUND = '#';

    /**
     * Location types are single bytes 0x10, 0x11 and 0x12 (16, 17 and 18), with 0x00 as the
     * default. The casts keep each value typed as byte.
     */
    public static final byte LOCATION_TYPE_MIX = (byte) 0x10;
    public static final byte LOCATION_TYPE_BEIDOU = (byte) 0x11;
    public static final byte LOCATION_TYPE_GPS = (byte) 0x12;
    public static final byte LOCATION_TYPE_DEFAULE = (byte) 0x00;
    /**
     * Fifteen-character string, the same length as an IMEI. It is a String, so comparisons against
     * it need equals rather than ==.
     */
    public static final String INVALID_IMEI = "111111111111111";

    /**
     * Each connection-mode code has a ConnectMode counterpart. The two converters below map them
     * one to one, except 1022, and the codes that have no case at all throw in switch2ConnMode.
     */
    public static final int CONNECT_MODE_NORMAL = 1010;
    public static final int CONNECT_MODE_NO_SIMCARD = 1011;
    public static final int CONNECT_MODE_MEANING_HEART_BEAT = 1012;

    //位置服务
    public static final int CONNECT_MODE_LOCATION_REQUEST = 1020;
    /**
     * Within the location block the request codes come first: 1020 and 1022 are requests, 1021 and
     * 1023 the matching location and type answers.
     */
    public static final int CONNECT_MODE_LOCATION = 1021;
    public static final int CONNECT_MODE_LOCATION_TYPE_REQUEST = 1022;
    public static final int CONNECT_MODE_LOCATION_TYPE_RESPONSE = 1023;
    /**
     * Switch and switch result are adjacent codes, 1026 then 1027, and are listed in
     * LEGAL_CONNECT_MODE and handled by both converters.
     */
    public static final int CONNECT_MODE_LOCATION_SWITCH = 1026;
    public static final int CONNECT_MODE_LOCATION_SWITCH_RESULT = 1027;
    /**
     * 1028 has cases in both converters but is not listed in LEGAL_CONNECT_MODE, so
     * isLeagalMode(1028) returns false even though switch2ConnMode(1028) succeeds.
     */
    public static final int CONNECT_MODE_LOCATION_TYPE_REPORT = 1028;   //卫星上报类型


    //电话
    public static final int CONNECT_MODE_PHONE_INCALL = 1030;
    /**
     * The phone codes run without gaps from 1030 to 1037, and every one of them has a case in both
     * converters.
     */
    public static final int CONNECT_MODE_PHONE_REJECT_CALL = 1031;
    public static final int CONNECT_MODE_PHONE_IN_CALLING = 1032;
    public static final int CONNECT_MODE_PHONE_END_CALLING = 1033;
    public static final int CONNECT_MODE_PHONE_DIAL_CALLING = 1034; // 主叫
    public static final int CONNECT_MODE_PHONE_RE_DIAL_CALLING = 1035;
    public static final int CONNECT_MODE_PHONE_MISSED_CALL = 1036; // 未接来电
    public static final int CONNECT_MODE_PHONE_IN_CALLING_LOCAL = 1037; // 来电

    //mms
    public static final int CONNECT_MODE_MMS_SEND = 1040;
    /**
     * Send and send response are adjacent codes, 1040 and 1041, with receive at 1042.
     */
    public static final int CONNECT_MODE_MMS_SEND_RESPONSE = 1041;
    public static final int CONNECT_MODE_MMS_RECEIVE = 1042;

    //sos
    public static final int CONNECT_MODE_SOS = 1070;
    /**
     * Setting the SOS number uses 1072, and its response uses the next code, 1073.
     */
    public static final int CONNECT_MODE_SOS_SET = 1072;
    public static final int CONNECT_MODE_SOS_SET_RESPONSE = 1073;
    /**
     * The failure code 1071 sits between 1070 and 1072 even though it is declared last. It maps to
     * the enum constant SOS_FAILED, which has no RESPONSE suffix.
     */
    public static final int CONNECT_MODE_SOS_FAILED_RESPONSE = 1071;

    /**
     * Busy, disconnect and too-many-devices each take a block of ten of their own: 1080, 1090 and
     * 1100.
     */
    public static final int CONNECT_MODE_BUSY = 1080;
    public static final int CONNECT_MODE_DISCONNECT = 1090;
    public static final int CONNECT_MODE_DEVICE_TOO_MUCH = 1100;//设备太多
    /**
     * Hotspot setting follows the request-then-response pattern: 1110 is the setting and 1111 the
     * response.
     */
    public static final int CONNECT_MODE_HOTSPOTS_SETTING = 1110;
    public static final int CONNECT_MODE_HOTSPOTS_SETTING_RESPONSE = 1111;

    /**
     * 1130 is listed in LEGAL_CONNECT_MODE but switch2ConnMode has no case for it, so converting
     * it reaches default and throws "1130 mismatch".
     */
    public static final int CONNECT_MODE_FACTORY_RESET = 1130;//恢复出厂设置

    //ota
    public static final int CONNECT_MODE_OTA_AP = 1120; //AP请求OTA升级
    /**
     * The OTA block runs from 1120 to 1126. 1122 and 1123 have cases in both converters but are
     * not in LEGAL_CONNECT_MODE, so isLeagalMode returns false for them.
     */
    public static final int CONNECT_MODE_OTA_CP = 1121; //CP回应是否OTA升级
    public static final int CONNECT_MODE_OTA_UPDATEING = 1122;
    public static final int CONNECT_MODE_OTA_FAILED = 1123;
    public static final int CONNECT_MODE_OTA_INVOKE_DEVICE_INFO = 1124; //AP唤醒可接受CP状态
    public static final int CONNECT_MODE_OTA_DEVICE_INFO = 1125;//CP上报可升级状态
    public static final int CONNECT_MODE_OTA_UPDATE_RESULT = 1126; //AP上报升级结果


    //管理信息，辅助作用
    public static final int CONNECT_MODE_ADMIN_SATELLITE_INFO_REQUEST = 1140;
    /**
     * The admin codes come in pairs: an even request followed by the odd code for the reply. For
     * example, 1144 requests NV info and 1145 carries it.
     */
    public static final int CONNECT_MODE_ADMIN_SATELLITE_INFO = 1141;
    public static final int CONNECT_MODE_ADMIN_CONNECT_INFO_REQUEST = 1142;
    public static final int CONNECT_MODE_ADMIN_CONNECT_INFO = 1143;
    public static final int CONNECT_MODE_ADMIN_NV_INFO_REQUEST = 1144;
    public static final int CONNECT_MODE_ADMIN_NV_INFO = 1145;
    public static final int CONNECT_MODE_ADMIN_LOCATION_INFO_REQUEST = 1146;
    public static final int CONNECT_MODE_ADMIN_LOCATION_INFO = 1147;
    public static final int CONNECT_MODE_ADMIN_DROPOUT_INFO_REQUEST = 1148;
    public static final int CONNECT_MODE_ADMIN_DROPOUT_INFO = 1149;

    /**
     * Network management has the single code 1150 and no paired response code.
     */
    public static final int CONNECT_MODE_NET_MANAGEMENT = 1150;

    /**
     * Date, time and the result each take a whole block of ten (1160, 1170 and 1180) rather than
     * adjacent codes.
     */
    public static final int CONNECT_MODE_TIME_SET_DATE = 1160; // 设置日期
    public static final int CONNECT_MODE_TIME_SET_TIME = 1170; // 设置时间
    public static final int CONNECT_MODE_TIME_SET_RESULT = 1180; // 时间设置结果

    /**
     * Restart and its answer are adjacent, 1200 then 1201. The enum constant on the answer keeps
     * the same spelling as this constant.
     */
    public static final int CONNECT_MODE_SATELITE_RESTART = 1200; // 卫星重启
    public static final int CONNECT_MODE_SATELITE_RESTART_RESOPNSE = 1201; // 卫星重启应答

    //日志
    public static final int CONNECT_MODE_LOG_OPEN = 1210;
    /**
     * The log block pairs each command with the next code as its response: open 1210/1211, close
     * 1212/1213, delete 1217/1218. Requesting the error log (1219) is answered by 1220.
     */
    public static final int CONNECT_MODE_LOG_OPEN_RESPONSE = 1211;
    public static final int CONNECT_MODE_LOG_CLOSE = 1212;
    public static final int CONNECT_MODE_LOG_CLOSE_RESPONSE = 1213;
    public static final int CONNECT_MODE_LOG_REQUEST = 1214;
    public static final int CONNECT_MODE_LOG_TRANSLATE = 1215;
    public static final int CONNECT_MODE_LOG_NO_FILE = 1216;
    public static final int CONNECT_MODE_LOG_FILE_DELETE = 1217;
    public static final int CONNECT_MODE_LOG_FILE_DELETE_RESPONSE = 1218;
    public static final int CONNECT_MODE_LOG_GET_ERROR_LOG_REQUEST = 1219;
    public static final int CONNECT_MODE_LOG_GET_ERROR_LOG = 1220;


    //定位，cp收到ap发送的打开定位信号
    public static final int CONNECT_MODE_CP_LOCATION_REQUEST = 1230;
    //此次定位失败，向cp回复此次请求失败
    public static final int CONNECT_MODE_CP_LOCATION_REQUEST_OVERTIME = 1231;
    //已获取到定位信息，cp上报定位信息
    public static final int CONNECT_MODE_CP_LOCATION_REQUEST_LOCATION_RESPONSE = 1232;
    //可以打开定位
    public static final int CONNECT_MODE_CP_LOCATION_REQUEST_OPEN_LOCATION_RESPONSE = 1234;
    //ap告诉cp，停止定位
    public static final int CONNECT_MODE_CP_LOCATION_REQUEST_CANCEL = 1235;
    //定位服务组件启动
    public static final int CONNECT_MODE_CP_LOCATION_REQUEST_START_LOCTION = 1236;

    //启动
    public static final int BOOT_COMPLETED = 6001;

    /*AtCommand Send Response*/
    public static final int CONNECT_MODE_CSM_SWITCH_RESPONSE = 1190;
    /**
     * 1190 to 1192 are listed in LEGAL_CONNECT_MODE but neither converter has a case for them.
     * switch2ConnMode throws for these codes, as it does for BOOT_COMPLETED.
     */
    public static final int CONNECT_MODE_CSM_DLOAD_RESPONSE = 1191;
    public static final int CONNECT_MODE_CSM_POWER_RESPONSE = 1192;


    /**
     * Whitelist scanned by isLeagalMode. It is kept apart from the switches and is not the same
     * set. It includes 1130, 1190 to 1192 and 6001, which switch2ConnMode rejects. It leaves out
     * 1028, 1122 and 1123, which both converters accept. Order does not matter to the scan.
     */
    private static final int[] LEGAL_CONNECT_MODE = {
            CONNECT_MODE_NORMAL, CONNECT_MODE_NO_SIMCARD, CONNECT_MODE_MEANING_HEART_BEAT,
            CONNECT_MODE_LOCATION_REQUEST,
            CONNECT_MODE_LOCATION,
            CONNECT_MODE_LOCATION_TYPE_REQUEST,
            CONNECT_MODE_LOCATION_TYPE_RESPONSE,
            CONNECT_MODE_LOCATION_SWITCH,
            CONNECT_MODE_LOCATION_SWITCH_RESULT,
            CONNECT_MODE_PHONE_INCALL,
            CONNECT_MODE_PHONE_REJECT_CALL,
            CONNECT_MODE_PHONE_IN_CALLING,
            CONNECT_MODE_PHONE_END_CALLING,
            CONNECT_MODE_PHONE_DIAL_CALLING,
            CONNECT_MODE_PHONE_RE_DIAL_CALLING,
            CONNECT_MODE_PHONE_MISSED_CALL,
            CONNECT_MODE_PHONE_IN_CALLING_LOCAL,
            CONNECT_MODE_MMS_SEND,
            CONNECT_MODE_MMS_SEND_RESPONSE,
            CONNECT_MODE_MMS_RECEIVE,
            CONNECT_MODE_SOS,
            CONNECT_MODE_SOS_SET_RESPONSE,
            CONNECT_MODE_SOS_SET,
            CONNECT_MODE_SOS_FAILED_RESPONSE,
            CONNECT_MODE_HOTSPOTS_SETTING,
            CONNECT_MODE_HOTSPOTS_SETTING_RESPONSE,
            CONNECT_MODE_OTA_AP,
            CONNECT_MODE_OTA_CP,
            CONNECT_MODE_OTA_INVOKE_DEVICE_INFO,
            CONNECT_MODE_OTA_DEVICE_INFO,
            CONNECT_MODE_OTA_UPDATE_RESULT,
            CONNECT_MODE_FACTORY_RESET,
            CONNECT_MODE_NET_MANAGEMENT,
            CONNECT_MODE_SATELITE_RESTART,
            CONNECT_MODE_SATELITE_RESTART_RESOPNSE,
            CONNECT_MODE_TIME_SET_DATE,
            CONNECT_MODE_TIME_SET_TIME,
            CONNECT_MODE_TIME_SET_RESULT,
            CONNECT_MODE_BUSY,
            CONNECT_MODE_DISCONNECT,
            CONNECT_MODE_DEVICE_TOO_MUCH,
            CONNECT_MODE_CSM_SWITCH_RESPONSE,
            CONNECT_MODE_CSM_DLOAD_RESPONSE,
            CONNECT_MODE_CSM_POWER_RESPONSE,
            CONNECT_MODE_ADMIN_SATELLITE_INFO_REQUEST,
            CONNECT_MODE_ADMIN_SATELLITE_INFO,
            CONNECT_MODE_ADMIN_CONNECT_INFO_REQUEST,
            CONNECT_MODE_ADMIN_CONNECT_INFO,
            CONNECT_MODE_ADMIN_NV_INFO_REQUEST,
            CONNECT_MODE_ADMIN_NV_INFO,
            CONNECT_MODE_ADMIN_LOCATION_INFO_REQUEST,
            CONNECT_MODE_ADMIN_LOCATION_INFO,
            CONNECT_MODE_ADMIN_DROPOUT_INFO_REQUEST,
            CONNECT_MODE_ADMIN_DROPOUT_INFO,
            CONNECT_MODE_LOG_OPEN,
            CONNECT_MODE_LOG_OPEN_RESPONSE,
            CONNECT_MODE_LOG_CLOSE,
            CONNECT_MODE_LOG_CLOSE_RESPONSE,
            CONNECT_MODE_LOG_REQUEST,
            CONNECT_MODE_LOG_TRANSLATE,
            CONNECT_MODE_LOG_NO_FILE,
            CONNECT_MODE_LOG_FILE_DELETE,
            CONNECT_MODE_LOG_FILE_DELETE_RESPONSE,
            CONNECT_MODE_LOG_GET_ERROR_LOG_REQUEST,
            CONNECT_MODE_LOG_GET_ERROR_LOG,
            CONNECT_MODE_CP_LOCATION_REQUEST,
            CONNECT_MODE_CP_LOCATION_REQUEST_OVERTIME,
            CONNECT_MODE_CP_LOCATION_REQUEST_LOCATION_RESPONSE,
            CONNECT_MODE_CP_LOCATION_REQUEST_OPEN_LOCATION_RESPONSE,
            CONNECT_MODE_CP_LOCATION_REQUEST_CANCEL,
            CONNECT_MODE_CP_LOCATION_REQUEST_START_LOCTION,
            BOOT_COMPLETED
    };


    /**
     * Linear scan that returns true at the first entry equal to connectMode, and false only after
     * every entry has been checked. Duplicate entries would not change the answer. It is an
     * instance method, so a caller needs a TTcatManager object, unlike the static converters.
     */
    public boolean isLeagalMode(int connectMode) {
        // Each call walks the whole table in the worst case, so the cost grows with every code
        // added to LEGAL_CONNECT_MODE.
        for (int i = 0; i < LEGAL_CONNECT_MODE.length; i++) {
            if (LEGAL_CONNECT_MODE[i] == connectMode) {
                return true;
            }
        }
        // Reached for any unlisted code, for example 9999. It is also reached for 1028, 1122 and
        // 1123, which switch2ConnMode does accept.
        return false;
    }


    /**
     * Maps an integer code to its ConnectMode constant. Any code without a case makes it throw a
     * plain Exception, so callers must catch or declare Exception. For example, 1031 yields
     * PHONE_REJECT_CALL, while 6001 reaches default and throws "6001 mismatch". Being static, it
     * can be called without an instance.
     */
    public static final ConnectMode switch2ConnMode(int connectmode) throws Exception {
        // The null start value is never returned: every case assigns an enum constant before
        // break, and default throws.
        ConnectMode connectMode = null;
        switch (connectmode) {
            case TTcatManager.CONNECT_MODE_NORMAL:
                connectMode = ConnectMode.NORMAL;
                break;

            case CONNECT_MODE_NO_SIMCARD:
                connectMode = ConnectMode.NO_SIM_CARD;
                break;
            case TTcatManager.CONNECT_MODE_MEANING_HEART_BEAT:
                connectMode = ConnectMode.MEANING_HEART_BEAT;
                break;
            case TTcatManager.CONNECT_MODE_LOCATION_REQUEST:
                connectMode = ConnectMode.LOCATION_REQUEST;
                break;
            case TTcatManager.CONNECT_MODE_LOCATION:
                connectMode = ConnectMode.LOCATION;
                break;
            // 1022 has no statements of its own and falls into the 1028 case, so both codes yield
            // LOCATION_TYPE_REPORT and this method never produces LOCATION_TYPE_REQUEST. Traced
            // round trip: 1022 becomes LOCATION_TYPE_REPORT, which switch2IntMode turns into 1028,
            // not 1022.
            case TTcatManager.CONNECT_MODE_LOCATION_TYPE_REQUEST:
                // 位置类型请求按上报类型处理
            case CONNECT_MODE_LOCATION_TYPE_REPORT:
                // The shared target of both location-type codes; whatever reads the result cannot
                // tell from the enum alone whether 1022 or 1028 arrived.
                connectMode = ConnectMode.LOCATION_TYPE_REPORT;
                break;

            case TTcatManager.CONNECT_MODE_LOCATION_TYPE_RESPONSE:
                connectMode = ConnectMode.LOCATION_TYPE_RESPONSE;
                break;

            case TTcatManager.CONNECT_MODE_LOCATION_SWITCH:
                connectMode = ConnectMode.LOCATION_SWITCH;
                break;

            case TTcatManager.CONNECT_MODE_LOCATION_SWITCH_RESULT:
                connectMode = ConnectMode.LOCATION_SWITCH_RESULT;
                break;
            case TTcatManager.CONNECT_MODE_PHONE_INCALL:
                connectMode = ConnectMode.PHONE_INCALL;
                break;
            case TTcatManager.CONNECT_MODE_PHONE_REJECT_CALL:
                connectMode = ConnectMode.PHONE_REJECT_CALL;
                break;
            case TTcatManager.CONNECT_MODE_PHONE_IN_CALLING:
                connectMode = ConnectMode.PHONE_IN_CALLING;
                break;
            case TTcatManager.CONNECT_MODE_PHONE_END_CALLING:
                connectMode = ConnectMode.PHONE_END_CALLING;
                break;
            case TTcatManager.CONNECT_MODE_PHONE_DIAL_CALLING:
                connectMode = ConnectMode.PHONE_DIAL_CALLING;
                break;
            case TTcatManager.CONNECT_MODE_PHONE_IN_CALLING_LOCAL:
                connectMode = ConnectMode.PHONE_IN_CALLING_LOCAL;
                break;
            case TTcatManager.CONNECT_MODE_PHONE_RE_DIAL_CALLING:
                connectMode = ConnectMode.PHONE_RE_DIAL_CALLING;
                break;
            case TTcatManager.CONNECT_MODE_PHONE_MISSED_CALL:
                connectMode = ConnectMode.PHONE_MISSED_CALL;
                break;
            case TTcatManager.CONNECT_MODE_MMS_SEND:
                connectMode = ConnectMode.MMS_SEND;
                break;
            case TTcatManager.CONNECT_MODE_MMS_SEND_RESPONSE:
                connectMode = ConnectMode.MMS_SEND_RESPONSE;
                break;
            case TTcatManager.CONNECT_MODE_MMS_RECEIVE:
                connectMode = ConnectMode.MMS_RECEIVE;
                break;
            case TTcatManager.CONNECT_MODE_SOS:
                connectMode = ConnectMode.SOS;
                break;
            // The failure code maps to SOS_FAILED, and switch2IntMode maps SOS_FAILED back to
            // 1071, so this pair round-trips exactly.
            case TTcatManager.CONNECT_MODE_SOS_FAILED_RESPONSE:
                connectMode = ConnectMode.SOS_FAILED;
                break;
            case TTcatManager.CONNECT_MODE_SOS_SET:
                connectMode = ConnectMode.SOS_SET;
                break;
            case TTcatManager.CONNECT_MODE_SOS_SET_RESPONSE:
                connectMode = ConnectMode.SOS_SET_RESPONSE;
                break;
            case TTcatManager.CONNECT_MODE_BUSY:
                connectMode = ConnectMode.BUSY;
                break;
            case TTcatManager.CONNECT_MODE_DISCONNECT:
                connectMode = ConnectMode.DISCONNECT;
                break;
            case TTcatManager.CONNECT_MODE_DEVICE_TOO_MUCH:
                connectMode = ConnectMode.DEVICE_TOO_MUCH;
                break;
            case TTcatManager.CONNECT_MODE_HOTSPOTS_SETTING:
                connectMode = ConnectMode.HOTSPOTS_SETTING;
                break;
            case TTcatManager.CONNECT_MODE_HOTSPOTS_SETTING_RESPONSE:
                connectMode = ConnectMode.HOTSPOTS_SETTING_RESPONSE;
                break;
            // The OTA codes map to constants named OTA_TRANSLATE_AP, OTA_TRANSLATE_CP and
            // OTA_TRANSLATE_FAILED. A search for the integer constant's name will not find the
            // enum side.
            case TTcatManager.CONNECT_MODE_OTA_AP:
                connectMode = ConnectMode.OTA_TRANSLATE_AP;
                break;
            case TTcatManager.CONNECT_MODE_OTA_CP:
                connectMode = ConnectMode.OTA_TRANSLATE_CP;
                break;
            case TTcatManager.CONNECT_MODE_OTA_FAILED:
                connectMode = ConnectMode.OTA_TRANSLATE_FAILED;
                break;
            case TTcatManager.CONNECT_MODE_OTA_UPDATEING:
                connectMode = ConnectMode.OTA_UPDATEING;
                break;
            case TTcatManager.CONNECT_MODE_OTA_DEVICE_INFO:
                connectMode = ConnectMode.OTA_DEVICE_INFO;
                break;
            case TTcatManager.CONNECT_MODE_OTA_INVOKE_DEVICE_INFO:
                connectMode = ConnectMode.OTA_INVOKE_DEVICE_INFO;
                break;
            case TTcatManager.CONNECT_MODE_OTA_UPDATE_RESULT:
                connectMode = ConnectMode.OTA_UPDATE_RESULT;
                break;
            case TTcatManager.CONNECT_MODE_ADMIN_SATELLITE_INFO_REQUEST:
                connectMode = ConnectMode.ADMIN_SATELLITE_INFO_REQUEST;
                break;
            case TTcatManager.CONNECT_MODE_ADMIN_SATELLITE_INFO:
                connectMode = ConnectMode.ADMIN_SATELLITE_INFO;
                break;
            case TTcatManager.CONNECT_MODE_ADMIN_CONNECT_INFO_REQUEST:
                connectMode = ConnectMode.ADMIN_CONNECT_INFO_REQUEST;
                break;
            case TTcatManager.CONNECT_MODE_ADMIN_CONNECT_INFO:
                connectMode = ConnectMode.ADMIN_CONNECT_INFO;
                break;
            case TTcatManager.CONNECT_MODE_ADMIN_NV_INFO_REQUEST:
                connectMode = ConnectMode.ADMIN_NV_INFO_REQUEST;
                break;
            case TTcatManager.CONNECT_MODE_ADMIN_NV_INFO:
                connectMode = ConnectMode.ADMIN_NV_INFO;
                break;
            case TTcatManager.CONNECT_MODE_ADMIN_LOCATION_INFO_REQUEST:
                connectMode = ConnectMode.ADMIN_LOCATION_INFO_REQUEST;
                break;
            case TTcatManager.CONNECT_MODE_ADMIN_LOCATION_INFO:
                connectMode = ConnectMode.ADMIN_LOCATION_INFO;
                break;
            case TTcatManager.CONNECT_MODE_ADMIN_DROPOUT_INFO_REQUEST:
                connectMode = ConnectMode.ADMIN_DROPOUT_INFO_REQUEST;
                break;
            case TTcatManager.CONNECT_MODE_ADMIN_DROPOUT_INFO:
                connectMode = ConnectMode.ADMIN_DROPOUT_INFO;
                break;
            // From here on the cases use the unqualified constant names; inside this class they
            // refer to the same fields as the TTcatManager-qualified ones above.
            case CONNECT_MODE_LOG_OPEN:
                connectMode = ConnectMode.LOG_OPEN;
                break;
            case CONNECT_MODE_LOG_OPEN_RESPONSE:
                connectMode = ConnectMode.LOG_OPEN_RESPONSE;
                break;
            case CONNECT_MODE_LOG_CLOSE:
                connectMode = ConnectMode.LOG_CLOSE;
                break;
            case CONNECT_MODE_LOG_CLOSE_RESPONSE:
                connectMode = ConnectMode.LOG_CLOSE_RESPONSE;
                break;
            case CONNECT_MODE_LOG_REQUEST:
                connectMode = ConnectMode.LOG_REQUEST;
                break;
            case CONNECT_MODE_LOG_TRANSLATE:
                connectMode = ConnectMode.LOG_TRANSLATE;
                break;
            case CONNECT_MODE_LOG_NO_FILE:
                connectMode = ConnectMode.LOG_NO_FILE;
                break;
            case CONNECT_MODE_LOG_FILE_DELETE:
                connectMode = ConnectMode.LOG_FILE_DELETE;
                break;
            case CONNECT_MODE_LOG_FILE_DELETE_RESPONSE:
                connectMode = ConnectMode.LOG_FILE_DELETE_RESPONSE;
                break;
            case CONNECT_MODE_LOG_GET_ERROR_LOG_REQUEST:
                connectMode = ConnectMode.LOG_GET_ERROR_LOG_REQUEST;
                break;
            case CONNECT_MODE_LOG_GET_ERROR_LOG:
                connectMode = ConnectMode.LOG_GET_ERROR_LOG;
                break;
            case CONNECT_MODE_NET_MANAGEMENT:
                connectMode = ConnectMode.NET_MANAGEMENT;
                break;
            case CONNECT_MODE_TIME_SET_DATE:
                connectMode = ConnectMode.TIME_SET_DATE;
                break;
            case CONNECT_MODE_TIME_SET_TIME:
                connectMode = ConnectMode.TIME_SET_TIME;
                break;
            case CONNECT_MODE_TIME_SET_RESULT:
                connectMode = ConnectMode.TIME_SET_RESULT;
                break;
            case CONNECT_MODE_CP_LOCATION_REQUEST:
                connectMode = ConnectMode.CP_LOCATION_REQUEST;
                break;
            case CONNECT_MODE_CP_LOCATION_REQUEST_OVERTIME:
                connectMode = ConnectMode.CP_LOCATION_REQUEST_OVERTIME;
                break;
            case CONNECT_MODE_CP_LOCATION_REQUEST_LOCATION_RESPONSE:
                connectMode = ConnectMode.CP_LOCATION_REQUEST_LOCATION_RESPONSE;
                break;
            case CONNECT_MODE_CP_LOCATION_REQUEST_OPEN_LOCATION_RESPONSE:
                connectMode = ConnectMode.CP_LOCATION_REQUEST_OPEN_LOCATION_RESPONSE;
                break;
            case CONNECT_MODE_CP_LOCATION_REQUEST_CANCEL:
                connectMode = ConnectMode.CP_LOCATION_REQUEST_CANCEL;
                break;
            case CONNECT_MODE_CP_LOCATION_REQUEST_START_LOCTION:
                connectMode = ConnectMode.CP_LOCATION_REQUEST_START_LOCTION;
                break;
            case CONNECT_MODE_SATELITE_RESTART:
                connectMode = ConnectMode.SATELITE_RESTART;
                break;

            case CONNECT_MODE_SATELITE_RESTART_RESOPNSE:
                connectMode = ConnectMode.SATELITE_RESTART_RESOPNSE;
                break;

            // Catches every unmatched int, including negative values, zero and in-class constants
            // that have no case such as 1130, 1190 to 1192 and 6001.
            default:
                // The message is the decimal code followed by " mismatch", e.g. "1130 mismatch".
                // It is a bare Exception with no cause, so callers can only tell it apart by its
                // message.
                throw new Exception(connectmode + " mismatch");
        }
        // Always a non-null constant at this point, since only a matched case can reach the
        // return.
        return connectMode;
    }

    /**
     * Maps a ConnectMode constant back to its integer code. A null argument throws
     * NullPointerException from the enum switch. Any constant without a case here returns
     * CONNECT_MODE_NORMAL from the initial value instead of failing, so an enum addition forgotten
     * here is sent out as 1010.
     */
    public static final int switch2IntMode(ConnectMode mode) {
        // Fallback result for any constant the switch does not match. It cannot be told apart from
        // a genuine NORMAL, which also gives 1010.
        int connMode = TTcatManager.CONNECT_MODE_NORMAL;
        // Case labels use bare enum constant names, as Java requires for a switch on an enum.
        switch (mode) {
            case NORMAL:
                connMode = TTcatManager.CONNECT_MODE_NORMAL;
                break;
            case NO_SIM_CARD:
                connMode = CONNECT_MODE_NO_SIMCARD;
                break;
            case MEANING_HEART_BEAT:
                connMode = TTcatManager.CONNECT_MODE_MEANING_HEART_BEAT;
                break;
            case LOCATION_REQUEST:
                connMode = TTcatManager.CONNECT_MODE_LOCATION_REQUEST;
                break;
            case LOCATION:
                connMode = TTcatManager.CONNECT_MODE_LOCATION;
                break;
            // LOCATION_TYPE_REQUEST and LOCATION_TYPE_REPORT both become 1028, so this method
            // never returns 1022. LOCATION_TYPE_REPORT round-trips exactly through
            // switch2ConnMode(1028), but LOCATION_TYPE_REQUEST comes back as LOCATION_TYPE_REPORT.
            case LOCATION_TYPE_REQUEST:
            case LOCATION_TYPE_REPORT:
                connMode = TTcatManager.CONNECT_MODE_LOCATION_TYPE_REPORT;
                break;

            case LOCATION_TYPE_RESPONSE:
                connMode = TTcatManager.CONNECT_MODE_LOCATION_TYPE_RESPONSE;
                break;

            case LOCATION_SWITCH:
                connMode = TTcatManager.CONNECT_MODE_LOCATION_SWITCH;
                break;

            case LOCATION_SWITCH_RESULT:
                connMode = TTcatManager.CONNECT_MODE_LOCATION_SWITCH_RESULT;
                break;

            case PHONE_INCALL:
                connMode = TTcatManager.CONNECT_MODE_PHONE_INCALL;
                break;
            case PHONE_REJECT_CALL:
                connMode = TTcatManager.CONNECT_MODE_PHONE_REJECT_CALL;
                break;
            case PHONE_IN_CALLING:
                connMode = TTcatManager.CONNECT_MODE_PHONE_IN_CALLING;
                break;
            case PHONE_END_CALLING:
                connMode = TTcatManager.CONNECT_MODE_PHONE_END_CALLING;
                break;
            case PHONE_DIAL_CALLING:
                connMode = TTcatManager.CONNECT_MODE_PHONE_DIAL_CALLING;
                break;
            case PHONE_IN_CALLING_LOCAL:
                connMode = TTcatManager.CONNECT_MODE_PHONE_IN_CALLING_LOCAL;
                break;
            case PHONE_RE_DIAL_CALLING:
                connMode = TTcatManager.CONNECT_MODE_PHONE_RE_DIAL_CALLING;
                break;
            case PHONE_MISSED_CALL:
                connMode = TTcatManager.CONNECT_MODE_PHONE_MISSED_CALL;
                break;
            case MMS_SEND:
                connMode = TTcatManager.CONNECT_MODE_MMS_SEND;
                break;
            case MMS_SEND_RESPONSE:
                connMode = TTcatManager.CONNECT_MODE_MMS_SEND_RESPONSE;
                break;
            case MMS_RECEIVE:
                connMode = TTcatManager.CONNECT_MODE_MMS_RECEIVE;
                break;
            case SOS:
                connMode = TTcatManager.CONNECT_MODE_SOS;
                break;
            // SOS_FAILED maps to the failure response code 1071, the inverse of the matching case
            // in switch2ConnMode.
            case SOS_FAILED:
                connMode = TTcatManager.CONNECT_MODE_SOS_FAILED_RESPONSE;
                break;
            case SOS_SET:
                connMode = TTcatManager.CONNECT_MODE_SOS_SET;
                break;
            case SOS_SET_RESPONSE:
                connMode = TTcatManager.CONNECT_MODE_SOS_SET_RESPONSE;
                break;
            case BUSY:
                connMode = TTcatManager.CONNECT_MODE_BUSY;
                break;
            case DISCONNECT:
                connMode = TTcatManager.CONNECT_MODE_DISCONNECT;
                break;
            case DEVICE_TOO_MUCH:
                connMode = TTcatManager.CONNECT_MODE_DEVICE_TOO_MUCH;
                break;
            case HOTSPOTS_SETTING:
                connMode = TTcatManager.CONNECT_MODE_HOTSPOTS_SETTING;
                break;
            case HOTSPOTS_SETTING_RESPONSE:
                connMode = TTcatManager.CONNECT_MODE_HOTSPOTS_SETTING_RESPONSE;
                break;
            // The OTA_TRANSLATE constants map back to 1120, 1121 and 1123, mirroring the forward
            // switch. OTA_UPDATEING maps back to 1122.
            case OTA_TRANSLATE_AP:
                connMode = TTcatManager.CONNECT_MODE_OTA_AP;
                break;
            case OTA_TRANSLATE_CP:
                connMode = TTcatManager.CONNECT_MODE_OTA_CP;
                break;
            case OTA_TRANSLATE_FAILED:
                connMode = TTcatManager.CONNECT_MODE_OTA_FAILED;
                break;
            case OTA_UPDATEING:
                connMode = TTcatManager.CONNECT_MODE_OTA_UPDATEING;
                break;
            case OTA_DEVICE_INFO:
                connMode = TTcatManager.CONNECT_MODE_OTA_DEVICE_INFO;
                break;
            case OTA_INVOKE_DEVICE_INFO:
                connMode = TTcatManager.CONNECT_MODE_OTA_INVOKE_DEVICE_INFO;
                break;
            case OTA_UPDATE_RESULT:
                connMode = TTcatManager.CONNECT_MODE_OTA_UPDATE_RESULT;
                break;
            case ADMIN_SATELLITE_INFO_REQUEST:
                connMode = TTcatManager.CONNECT_MODE_ADMIN_SATELLITE_INFO_REQUEST;
                break;
            case ADMIN_SATELLITE_INFO:
                connMode = TTcatManager.CONNECT_MODE_ADMIN_SATELLITE_INFO;
                break;
            case ADMIN_CONNECT_INFO_REQUEST:
                connMode = TTcatManager.CONNECT_MODE_ADMIN_CONNECT_INFO_REQUEST;
                break;
            case ADMIN_CONNECT_INFO:
                connMode = TTcatManager.CONNECT_MODE_ADMIN_CONNECT_INFO;
                break;
            case ADMIN_NV_INFO_REQUEST:
                connMode = TTcatManager.CONNECT_MODE_ADMIN_NV_INFO_REQUEST;
                break;
            case ADMIN_NV_INFO:
                connMode = TTcatManager.CONNECT_MODE_ADMIN_NV_INFO;
                break;
            case ADMIN_LOCATION_INFO_REQUEST:
                connMode = TTcatManager.CONNECT_MODE_ADMIN_LOCATION_INFO_REQUEST;
                break;
            case ADMIN_LOCATION_INFO:
                connMode = TTcatManager.CONNECT_MODE_ADMIN_LOCATION_INFO;
                break;
            case ADMIN_DROPOUT_INFO_REQUEST:
                connMode = TTcatManager.CONNECT_MODE_ADMIN_DROPOUT_INFO_REQUEST;
                break;
            case ADMIN_DROPOUT_INFO:
                connMode = TTcatManager.CONNECT_MODE_ADMIN_DROPOUT_INFO;
                break;
            // The log constants map back to 1210 through 1220 one to one. Each of those codes is
            // also in LEGAL_CONNECT_MODE, so they pass isLeagalMode.
            case LOG_OPEN:
                connMode = CONNECT_MODE_LOG_OPEN;
                break;
            case LOG_OPEN_RESPONSE:
                connMode = CONNECT_MODE_LOG_OPEN_RESPONSE;
                break;
            case LOG_CLOSE:
                connMode = CONNECT_MODE_LOG_CLOSE;
                break;
            case LOG_CLOSE_RESPONSE:
                connMode = CONNECT_MODE_LOG_CLOSE_RESPONSE;
                break;
            case LOG_REQUEST:
                connMode = CONNECT_MODE_LOG_REQUEST;
                break;
            case LOG_TRANSLATE:
                connMode = CONNECT_MODE_LOG_TRANSLATE;
                break;
            case LOG_NO_FILE:
                connMode = CONNECT_MODE_LOG_NO_FILE;
                break;
            case LOG_FILE_DELETE:
                connMode = CONNECT_MODE_LOG_FILE_DELETE;
                break;
            case LOG_FILE_DELETE_RESPONSE:
                connMode = CONNECT_MODE_LOG_FILE_DELETE_RESPONSE;
                break;
            case LOG_GET_ERROR_LOG_REQUEST:
                connMode = CONNECT_MODE_LOG_GET_ERROR_LOG_REQUEST;
                break;
            case LOG_GET_ERROR_LOG:
                connMode = CONNECT_MODE_LOG_GET_ERROR_LOG;
                break;
            case NET_MANAGEMENT:
                connMode = CONNECT_MODE_NET_MANAGEMENT;
                break;
            case TIME_SET_DATE:
                connMode = CONNECT_MODE_TIME_SET_DATE;
                break;
            case TIME_SET_TIME:
                connMode = CONNECT_MODE_TIME_SET_TIME;
                break;
            case TIME_SET_RESULT:
                connMode = CONNECT_MODE_TIME_SET_RESULT;
                break;
            // The CP location constants map back to 1230 to 1232 and 1234 to 1236, the same codes
            // switch2ConnMode reads. These round-trip exactly in both directions.
            case CP_LOCATION_REQUEST:
                connMode = CONNECT_MODE_CP_LOCATION_REQUEST;
                break;
            case CP_LOCATION_REQUEST_OVERTIME:
                connMode = CONNECT_MODE_CP_LOCATION_REQUEST_OVERTIME;
                break;
            case CP_LOCATION_REQUEST_LOCATION_RESPONSE:
                connMode = CONNECT_MODE_CP_LOCATION_REQUEST_LOCATION_RESPONSE;
                break;
            case CP_LOCATION_REQUEST_OPEN_LOCATION_RESPONSE:
                connMode = CONNECT_MODE_CP_LOCATION_REQUEST_OPEN_LOCATION_RESPONSE;
                break;
            case CP_LOCATION_REQUEST_CANCEL:
                connMode = CONNECT_MODE_CP_LOCATION_REQUEST_CANCEL;
                break;
            case CP_LOCATION_REQUEST_START_LOCTION:
                connMode = CONNECT_MODE_CP_LOCATION_REQUEST_START_LOCTION;
                break;
            case SATELITE_RESTART:
                connMode = CONNECT_MODE_SATELITE_RESTART;
                break;

            case SATELITE_RESTART_RESOPNSE:
                connMode = CONNECT_MODE_SATELITE_RESTART_RESOPNSE;
                break;

        }
        // Returns either the matched code or the 1010 fallback. For a non-null argument the method
        // does not throw.
        return connMode;

    }
}
