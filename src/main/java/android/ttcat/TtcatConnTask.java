/*
 * A parcelable task that carries one connection message to or from the device inside a Bundle: an
 * int mode code, a phone number, a call duration, a one-byte set result, response bytes and an
 * optional CpLocationCommand. Static factories fix the mode code for each task kind and go through
 * the private constructor chain to the six-argument constructor, which writes every key. Getters
 * read the values back by the same TtcatType keys. Parceling moves the whole Bundle as one item,
 * and write and read errors are swallowed.
 */
package android.ttcat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TtcatConnTask implements Parcelable {

    /**
     * Key names for the bundle entries; the constructor and the getters must use the same key for
     * each value.
     */
    public class TtcatType {
        public static final String MODE = "mode";
        public static final String PHONE_NUM = "phone_num";
        public static final String PHONE_DURATION = "phone_duration";
        public static final String SET_RESULT = "set_result";
        public static final String RESPONSE = "response";
        public static final String CP_LOCATION_REQUEST = "CP_LOCATION_REQUEST";
    }

    private Bundle mbundle;

    /**
     * If readBundle throws, the assignment never happens and mbundle stays the empty bundle
     * created first, so getters return defaults (0 or null) rather than failing.
     */
    protected TtcatConnTask(Parcel in) {
        mbundle = new Bundle();
        try {
            mbundle = in.readBundle();
        } catch (Exception e) {

        }
    }

    /**
     * Shorter constructors default the set result to 0 and the response and location request to
     * null.
     */
    private TtcatConnTask(int mode, byte[] phoneNum, byte[] phoneDuration) throws Exception {
        this(mode, phoneNum, phoneDuration, (byte) 0, null);
    }

    private TtcatConnTask(int mode, byte[] phoneNum, byte[] phoneDuration, byte setResult, byte[] response)
            throws Exception {
        this(mode, phoneNum, phoneDuration, setResult, response, null);
    }

    /**
     * Every key is written even when its value is null, so a getter returns null here rather than
     * a missing entry.
     */
    private TtcatConnTask(int mode, byte[] phoneNum, byte[] phoneDuration, byte setResult, byte[] response, CpLocationCommand cpLocationRequest)
            throws Exception {
        mbundle = new Bundle();
        mbundle.putInt(TtcatType.MODE, mode);
        mbundle.putByteArray(TtcatType.PHONE_NUM, phoneNum);
        mbundle.putByteArray(TtcatType.PHONE_DURATION, phoneDuration);
        mbundle.putByte(TtcatType.SET_RESULT, setResult);
        mbundle.putByteArray(TtcatType.RESPONSE, response);
        mbundle.putParcelable(TtcatType.CP_LOCATION_REQUEST, cpLocationRequest);
    }

    public static TtcatConnTask getPhoneInCallTask(byte[] phoneNum) throws Exception {
        return new TtcatConnTask(1030, phoneNum, new byte[]{});
    }

    public static TtcatConnTask getInCallingTask() throws Exception {
        return new TtcatConnTask(1032, new byte[]{}, new byte[]{});
    }

    public static TtcatConnTask getDialRejectTask() throws Exception {
        return new TtcatConnTask(1035, new byte[]{}, new byte[]{});
    }

    /**
     * The set result is 0 on success and 1 on failure. The response is the string's bytes in the
     * default charset, or an empty array for null or "". Phone number and duration stay null,
     * unlike getTask, which uses empty arrays. Example: (false, "") gives set result 1 and a
     * zero-length response.
     */
    public static TtcatConnTask getHotSpotsResponseTask(boolean isSucceed, String hotSpotsSetResponse) throws Exception {
        byte[] response = new byte[]{};
        if (!TextUtils.isEmpty(hotSpotsSetResponse)) {
            response = hotSpotsSetResponse.getBytes();
        }
        return new TtcatConnTask(1111, null, null, isSucceed ? (byte) 0 : (byte) 1, response);
    }

    /**
     * Same encoding as the hotspot response: isRegister true gives set result 0, false gives 1.
     */
    public static TtcatConnTask getSosSetResponseTask(boolean isRegister, String sosSetResponse) throws Exception {
        byte[] response = new byte[]{};
        if (!TextUtils.isEmpty(sosSetResponse)) {
            response = sosSetResponse.getBytes();
        }
        return new TtcatConnTask(1073, null, null, isRegister ? (byte) 0 : (byte) 1, response);
    }

    /**
     * The set result is always 0; only the response text varies.
     */
    public static TtcatConnTask getSosFailedTask(String sosResponse) throws Exception {
        byte[] response = new byte[]{};
        if (!TextUtils.isEmpty(sosResponse)) {
            response = sosResponse.getBytes();
        }
        return new TtcatConnTask(1071, null, null, (byte) 0, response);
    }

    public static TtcatConnTask getNoSimCardTask() throws Exception {
        return new TtcatConnTask(1011, null, null, (byte) 0, new byte[]{});
    }

    public static TtcatConnTask getDialCallingTask() throws Exception {
        return new TtcatConnTask(1034, null, null, (byte) 0, new byte[]{});
    }

    /**
     * Builds a task for any mode with empty number and duration arrays; the response stays null.
     */
    public static TtcatConnTask getTask(int mode) throws Exception {
        return new TtcatConnTask(mode, new byte[]{}, new byte[]{});
    }

    public int getModeInt() throws Exception {
        return mbundle.getInt(TtcatType.MODE);
    }

    /**
     * The stored int is 0 when absent and is mapped by TTcatManager.switch2ConnMode.
     */
    public ConnectMode getMode() throws Exception {
        return TTcatManager.switch2ConnMode(mbundle.getInt(TtcatType.MODE));
    }

    public byte[] getPhoneNum() throws Exception {
        return mbundle.getByteArray(TtcatType.PHONE_NUM);
    }

    public byte[] getCallDuration() throws Exception {
        return mbundle.getByteArray(TtcatType.PHONE_DURATION);
    }

    public byte getsetResult() throws Exception {
        return mbundle.getByte(TtcatType.SET_RESULT);
    }

    public byte[] getResponse() throws Exception {
        return mbundle.getByteArray(TtcatType.RESPONSE);
    }

    /**
     * Every factory shown passes a null location request, so this returns null for tasks built
     * through them.
     */
    public CpLocationCommand getCpLocationRequest() {
        return mbundle.getParcelable(TtcatType.CP_LOCATION_REQUEST);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the bundle as the single item that createFromParcel reads back with readBundle. If
     * writing throws, the error is dropped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeBundle(mbundle);
        } catch (Exception e) {

        }
    }

    public static final Creator<TtcatConnTask> CREATOR = new Creator<TtcatConnTask>() {
        @Override
        public TtcatConnTask createFromParcel(Parcel in) {
            return new TtcatConnTask(in);
        }

        @Override
        public TtcatConnTask[] newArray(int size) {
            return new TtcatConnTask[size];
        }
    };
}
