/*
 * Shares device status through one lazily created instance: the IMEI, a preset phone number and a
 * signal value, each held in a LiveData that observers reach through the getters and that the
 * setters update with postValue.
 */
package cat.xltt.com.f930.vm;

import androidx.lifecycle.MutableLiveData;

public class HeartMgr {
    private static HeartMgr instance;

    private MutableLiveData<String> mImei = new MutableLiveData<>();
    private MutableLiveData<String> mPresetPhone = new MutableLiveData<>();
    /**
     * 信号
     */
    private MutableLiveData<Integer> signal = new MutableLiveData<>();

    public static HeartMgr getInstance() {
        if (instance == null) {
            synchronized (HeartMgr.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new HeartMgr();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<String> getImei() {
        if (mImei == null) {
            mImei = new MutableLiveData<>();
        }
        return mImei;
    }

    public MutableLiveData<String> getPresetPhone() {
        if (mPresetPhone == null) {
            mPresetPhone = new MutableLiveData<>();
        }
        return mPresetPhone;
    }

    /**
     * postValue hands the value to the main thread, so getValue right after may still show the old
     * value, and several quick posts may reach observers as only the last.
     */
    public void setImei(String value) {
        mImei.postValue(value);
    }

    public MutableLiveData<Integer> getSignal() {
        return signal;
    }

    public void setSignal(int value) {
        if (signal == null) {
            signal = new MutableLiveData<>();
        }
        signal.postValue(value);
    }

    public void setPresetPhone(String phone) {
        if (mPresetPhone == null) {
            mPresetPhone = new MutableLiveData<>();
        }
        mPresetPhone.postValue(phone);
    }
}
