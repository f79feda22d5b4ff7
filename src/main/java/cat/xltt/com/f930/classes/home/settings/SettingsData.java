/*
 * Process-wide observable holder for satellite info; setting the info republishes the holder
 * itself, so observers read the new value through getSatelliteInfo.
 */
package cat.xltt.com.f930.classes.home.settings;

import androidx.lifecycle.LiveData;

import com.cylavik.socket.client.satellite.SatelliteInfo;

public class SettingsData extends LiveData<SettingsData> {

    private static SettingsData mInst;

    public static SettingsData shared() {
        if (mInst == null) {
            synchronized (SettingsData.class) {
                if (mInst == null) {
                    mInst = new SettingsData();
                }
            }
        }
        return mInst;
    }

    public void setSatelliteInfo(SatelliteInfo satelliteInfo) {
        this.mSatelliteInfo = satelliteInfo;
        // postValue may be called from any thread and is delivered on the main thread; several
        // posts before delivery collapse into one notification.
        this.postValue(this);
    }

    public SatelliteInfo getSatelliteInfo() {
        return mSatelliteInfo;
    }

    private SatelliteInfo mSatelliteInfo;

}
