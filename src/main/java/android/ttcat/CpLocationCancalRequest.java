package android.ttcat;

import android.os.Parcel;

/**
 * Cancel command: only remain, the id and the reason carry data. The other int fields read back as
 * NULL_DEFAULT_INT and the switch flag as true.
 */
public class CpLocationCancalRequest extends CpLocationCommand {

    public CpLocationCancalRequest(String requestId, int remain,int reason) {
        super(requestId, remain, reason);
    }

    protected CpLocationCancalRequest(Parcel in) {
        super(in);
    }

    public static final Creator<CpLocationCancalRequest> CREATOR = new Creator<CpLocationCancalRequest>() {
        @Override
        public CpLocationCancalRequest createFromParcel(Parcel in) {
            return new CpLocationCancalRequest(in);
        }

        @Override
        public CpLocationCancalRequest[] newArray(int size) {
            return new CpLocationCancalRequest[size];
        }
    };

    @Override
    public String toString() {
        return "Request{" +
                ", remain=" + getRemain() +
                ", request_id='" + getId() + '\'' +
                ", reasion=" + getReason() +
                '}';
    }
}
