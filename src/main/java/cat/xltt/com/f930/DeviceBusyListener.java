/*
 * Callback through which MainApplication.setOtherUser reports the busy flag passed to it.
 */
package cat.xltt.com.f930;

public interface DeviceBusyListener {
    void onDeviceBusy(boolean isBusy);
}
