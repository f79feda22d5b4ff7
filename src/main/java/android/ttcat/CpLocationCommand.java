/*
 * Keeps every field of a location command in one Bundle, so the getters read from it and parceling
 * only copies that Bundle. The three-argument constructor fills the int fields with
 * NULL_DEFAULT_INT and decodes longer ids from hex. The nine-argument constructor stores the
 * caller's values, with reason -1 and the id unchanged. Subclasses such as the cancel and request
 * types reuse this storage and add their own CREATOR.
 */
package android.ttcat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class CpLocationCommand implements Parcelable {

    public static final int CP_LOCATION_TYPE_NOT_NOTIY = 0;
    public static final int CP_LOCATION_TYPE_NOTIY_AND_CONFIRM = 0X01;
    public static final int CP_LOCATION_TYPE_ONLY_NOTIY = 0X02;

    /**
     * Marker stored in the fields the three-argument constructor does not receive, so a reader can
     * tell them apart from real values.
     */
    public static final int NULL_DEFAULT_INT = -100;

    /**
     * Before this body runs, mbundle already holds the empty Bundle from its initializer. If
     * readBundle throws, that empty Bundle stays, and the getters return 0, false and null.
     */
    protected CpLocationCommand(Parcel in) {
        try {
            mbundle = in.readBundle();
        } catch (Exception e) {
        }
    }

    @Override
    public int describeContents() {
        // The Bundle is the only content, and no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeBundle(mbundle);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the base class; each subclass declares its own CREATOR, so it comes back as itself.
     */
    public static final Creator<CpLocationCommand> CREATOR = new Creator<CpLocationCommand>() {
        @Override
        public CpLocationCommand createFromParcel(Parcel in) {
            return new CpLocationCommand(in);
        }

        @Override
        public CpLocationCommand[] newArray(int size) {
            return new CpLocationCommand[size];
        }
    };


    /**
     * The line below the existing comment strips every double quote before decoding. An id of
     * "0041" in quotes becomes 0041 and then "A". An id of four characters or fewer, such as "12",
     * is kept as it is. format turns a null id into "".
     */
    protected CpLocationCommand(String requestId,int remain, int reason) {
        mbundle.putBoolean(CpLocationRequestType.IS_LOCATION_OPEND_KEY, true);
        mbundle.putInt(CpLocationRequestType.REQUEST_TYPE_KEY,NULL_DEFAULT_INT );
        mbundle.putInt(CpLocationRequestType.COUNT_KEY,NULL_DEFAULT_INT);
        mbundle.putInt(CpLocationRequestType.REMAIN_KEY,remain);
        mbundle.putInt(CpLocationRequestType.DURATION_KEY,NULL_DEFAULT_INT);
        mbundle.putInt(CpLocationRequestType.POS_TECH_KEY,NULL_DEFAULT_INT);
        mbundle.putInt(CpLocationRequestType.POS_QOS_INC_KEY,NULL_DEFAULT_INT);
        mbundle.putInt(CpLocationRequestType.POS_QOS_KEY,NULL_DEFAULT_INT);
        mbundle.putInt(CpLocationRequestType.REASON_KEY,reason);
        // ids longer than 4 chars arrive as quoted UTF-16BE hex
        mbundle.putString(CpLocationRequestType.REQUEST_ID_KEY, format(!TextUtils.isEmpty(requestId)&&requestId.length()>4?decodeUniChar(requestId.replace("\"","")):requestId));
    }


    /**
     * Stores the id as given, with no decoding and no format(), so a null id stays null here.
     */
    private CpLocationCommand(boolean isLocationOpened, String requestId, int requestNotiType, int count, int remain, int duration, int posTech, int posQosInc, int posQos, int reason) {
        mbundle.putBoolean(CpLocationRequestType.IS_LOCATION_OPEND_KEY, isLocationOpened);
        mbundle.putInt(CpLocationRequestType.REQUEST_TYPE_KEY,requestNotiType );
        mbundle.putInt(CpLocationRequestType.COUNT_KEY,count);
        mbundle.putInt(CpLocationRequestType.REMAIN_KEY,remain);
        mbundle.putInt(CpLocationRequestType.DURATION_KEY,duration);
        mbundle.putInt(CpLocationRequestType.POS_TECH_KEY,posTech);
        mbundle.putInt(CpLocationRequestType.POS_QOS_INC_KEY,posQosInc);
        mbundle.putInt(CpLocationRequestType.POS_QOS_KEY,posQos);
        mbundle.putInt(CpLocationRequestType.REASON_KEY,reason);
        mbundle.putString(CpLocationRequestType.REQUEST_ID_KEY, requestId);
    }

    protected CpLocationCommand(boolean isLocationOpened, String requestId, int requestNotiType, int count, int remain, int duration, int posTech, int posQosInc, int posQos) {
        // The reason field is not used by this constructor's callers, so it is set to -1.
        this(isLocationOpened,requestId,requestNotiType,count,remain,duration,posTech,posQosInc,posQos,-1);
    }

    /**
     * Declared after the constructors, but Java runs field initializers before any constructor
     * body, so mbundle is never null inside them.
     */
    private Bundle mbundle = new Bundle();

    public boolean isLocSwitchOpen(){
        return  mbundle.getBoolean(CpLocationRequestType.IS_LOCATION_OPEND_KEY);
    }

    public int getRequestType() {
        return mbundle.getInt(CpLocationRequestType.REQUEST_TYPE_KEY);
    }


    public int getCount() {
        return mbundle.getInt(CpLocationRequestType.COUNT_KEY);
    }

    public int getRemain() {
        return  mbundle.getInt(CpLocationRequestType.REMAIN_KEY);
    }

    public int getDuration() {
        return  mbundle.getInt(CpLocationRequestType.DURATION_KEY);
    }

    public int getPosTech() {
        return  mbundle.getInt(CpLocationRequestType.POS_TECH_KEY);
    }

    public int getPosQosInc() {
        return  mbundle.getInt(CpLocationRequestType.POS_QOS_INC_KEY);
    }

    public int getPosQos() {
        return  mbundle.getInt(CpLocationRequestType.POS_QOS_KEY);
    }

    public String getId() {
        return  mbundle.getString(CpLocationRequestType.REQUEST_ID_KEY);
    }

    public int getReason(){
        return  mbundle.getInt(CpLocationRequestType.REASON_KEY);
    }

    /**
     * Reads two hex characters per byte and decodes the bytes as UTF-16BE. For "00410042" that
     * gives bytes 00 41 00 42, which become "AB". An odd trailing character is dropped by the
     * integer division.
     */
    static String decodeUniChar(String str) {

        byte btPlace[] = new byte[str.length() / 2];

        for (int i = 0; i < btPlace.length; i++) {
            btPlace[i] = (byte) (hexStrToByte(str.substring(i * 2 + 0, i * 2 + 2)));
        }

        try {
            return new String(btPlace, "UTF-16BE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when the charset lookup fails.
        return "";
    }

    /**
     * Builds the value in base 16 and keeps the low eight bits. "7F" gives 127, and "FF" gives
     * 255, which the cast turns into -1.
     */
    static byte hexStrToByte(String hex) {

        int b = 0;

        for (int i = 0; i < hex.length(); i++)
            b = b * 16 + charToInt(hex.charAt(i));

        return (byte) b;
    }

    // unknown characters count as 0
    static int charToInt(char b) {
        // Only digits and uppercase A–F are listed, so a lowercase hex digit such as 'a' also
        // yields 0.
        char mask[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',};
        int i = 0;
        for (int j = 0; j < 16; j++) {
            if (mask[j] == b) {
                i = j;
                break;
            }
        }
        return i;
    }

    /**
     * Turns null into an empty string and returns any other value with the same characters.
     */
    public static String format(String data) {
        String reault = "";
        if (data != null) {
            reault += data;
        }
        return reault;
    }

    /**
     * These names are the Bundle keys that go into the parcel. Both sides must use the same
     * strings to read the fields back.
     */
    public class CpLocationRequestType {
        public static final String IS_LOCATION_OPEND_KEY = "IS_LOCATION_OPEND_KEY";
        public static final String REQUEST_TYPE_KEY = "REQUEST_TYPE_KEY";
        public static final String COUNT_KEY = "COUNT_KEY";
        public static final String REMAIN_KEY = "REMAIN_KEY";
        public static final String DURATION_KEY = "DURATION_KEY";
        public static final String POS_TECH_KEY = "POS_TECH_KEY";
        public static final String POS_QOS_INC_KEY = "POS_QOS_INC_KEY";
        public static final String POS_QOS_KEY = "POS_QOS_KEY";
        public static final String REQUEST_ID_KEY = "REQUEST_ID_KEY";
        public static final String REASON_KEY = "REASON_KEY";
    }

}
