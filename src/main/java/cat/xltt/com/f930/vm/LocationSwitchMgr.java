/*
 * Holds a location switch and a bd switch as LiveData on one shared instance, so views observe
 * them while any thread sets them with postValue; a plain boolean flag sits beside them without
 * notification.
 */
package cat.xltt.com.f930.vm;

import androidx.lifecycle.MutableLiveData;

public class LocationSwitchMgr {
    private static LocationSwitchMgr instance;

    private MutableLiveData<Boolean> locationSwitch = new MutableLiveData<>();
    private MutableLiveData<Boolean> bdSwitch = new MutableLiveData<>();

    public static LocationSwitchMgr getInstance() {
        if (instance == null) {
            synchronized (LocationSwitchMgr.class) {
                if (instance == null) {
                    instance = new LocationSwitchMgr();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<Boolean> getLocationSwitch() {
        if (locationSwitch == null) {
            locationSwitch = new MutableLiveData<>();
        }
        return locationSwitch;
    }

    public MutableLiveData<Boolean> getBdSwitch() {
        if (bdSwitch == null) {
            bdSwitch = new MutableLiveData<>();
        }
        return bdSwitch;
    }

    /**
     * Going through the getter makes sure the holder exists before posting, and observers see the
     * new value only once the main thread runs it.
     */
    public void setLocationSwitch(boolean value) {
        getLocationSwitch().postValue(value);
    }

    public void setBdSwitch(boolean value) {
        getBdSwitch().postValue(value);
    }

    /**
     * Starts false and is not observable, so callers must read it when they need it.
     */
    private boolean isTipLocService = false;

    public boolean isTipLocService() {
        return isTipLocService;
    }

    public void setTipLocService(boolean tipLocService) {
        isTipLocService = tipLocService;
    }
}
