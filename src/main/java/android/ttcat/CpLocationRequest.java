/*
 * A full location request that carries every field. It is built through the base nine-argument
 * constructor, so reason is -1 and the id is kept undecoded. Its CREATOR rebuilds it from the
 * parcelled Bundle as this subclass rather than the base class.
 */
package android.ttcat;

import android.os.Parcel;

public class CpLocationRequest extends CpLocationCommand {

    public CpLocationRequest(boolean isLocationOpened, String requestId, int requestNotiType, int count, int remain, int duration, int posTech, int posQosInc, int posQos) {
        super(isLocationOpened, requestId, requestNotiType, count, remain, duration, posTech, posQosInc, posQos);
    }

    protected CpLocationRequest(Parcel in) {
        super(in);
    }

    public static final Creator<CpLocationRequest> CREATOR = new Creator<CpLocationRequest>() {
        @Override
        public CpLocationRequest createFromParcel(Parcel in) {
            return new CpLocationRequest(in);
        }

        @Override
        public CpLocationRequest[] newArray(int size) {
            return new CpLocationRequest[size];
        }
    };

    /**
     * Prints the int fields and the id. The location switch flag and the reason are left out.
     */
    public String toStringWithoutLocInfo() {
        return "Request{" +
                "request_noti_type=" + getRequestType() +
                ", count=" + getCount() +
                ", remain=" + getRemain() +
                ", duration=" + getDuration() +
                ", pos_tech=" + getPosTech() +
                ", pos_QoS_inc=" + getPosQosInc() +
                ", pos_QoS=" + getPosQos() +
                ", request_id='" + getId() + '}';
    }
}
