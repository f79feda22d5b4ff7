/*
 * Process-wide holder of device and connection state shared by the app's screens. onCreate starts
 * activity tracking, logging and the data manager. It then builds a ConnectionController from the
 * APK version code and a SocketController whose connect callback stores the result, current Wi-Fi
 * SSID and route IP, and posts a message to mHandler. mHandler then calls the registered
 * ConnectServerListent. The remaining members are plain fields that other components read and
 * write as shared state.
 */
package cat.xltt.com.f930;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.utils.APKVersionCodeUtils;
import cat.xltt.com.f930.utils.Log.XL;
import cat.xltt.com.f930.utils.WifiInfoUtils;

import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.SocketController;

public class MainApplication extends Application {
    public static final String TAG = MainApplication.class.getCanonicalName();
    /**
     * Stays "F922" until setDeviceName replaces it.
     */
    private String mDeviceName = "F922";
    private SocketController mSocketCotroller;
    private String mIPAddress;
    private String mSsidName;
    private ConnectionController mClientConnController;
    private boolean mConnectServerState;
    private ConnectServerListent mConnectServerListent;
    private boolean mIsInCallActivity;
    private long mLastCallEndTime = 0;
    private DeviceBusyListener mDeviceBusyListener;
    /**
     * The last-connection fields are volatile so writes on one thread are seen by reads on another
     * without locking.
     */
    private volatile String mLastConnectIp = "";
    private volatile String mLastConnectSsid = "";
    private volatile String mLastConnectF930Ssid = "";

    private boolean mOtherUser;
    private boolean mUpgrading;
    private String mUpgradingDeviceName = "";
    private volatile boolean isCatVersionLow = false;
    /**
     * what 1 reports success with an empty error text; what 2 passes msg.obj, the socket's message
     * string, as the error. Both re-read getConnectServerState instead of using msg.obj as the
     * result. The listener is called without a null check, so setConnectServerListent must run
     * before the first connect result arrives.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mConnectServerListent.onConnectServerResult(getConnectServerState(), "");
            } else if (msg.what == 2) {
                mConnectServerListent.onConnectServerResult(getConnectServerState(), (String) msg.obj);
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Set only on resume, so it holds the most recently resumed activity until another resumes.
     */
    private Activity topActivity = null;

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public void setSSidName(String ssidName) {
        this.mSsidName = ssidName;
    }

    public String getSSidName() {
        return mSsidName;
    }

    public void setIPAddress(String IPAddress) {
        this.mIPAddress = IPAddress;
    }

    public String getIPAddress() {
        return mIPAddress;
    }

    /**
     * The listener runs before the field is stored, so a listener calling getOtherUser still sees
     * the previous value.
     */
    public void setOtherUser(boolean isOtherUser) {
        if (mDeviceBusyListener != null) {
            mDeviceBusyListener.onDeviceBusy(isOtherUser);
        }
        mOtherUser = isOtherUser;
    }

    public boolean getOtherUser() {
        return mOtherUser;
    }

    public void setUpgrading(boolean upgrading) {
        mUpgrading = upgrading;
    }

    public boolean getUpgrading() {
        return mUpgrading;
    }

    public void setUpgradDeviceName(String upgradingDeviceName) {
        mUpgradingDeviceName = upgradingDeviceName;
    }

    public String getUpgradDeviceName() {
        return mUpgradingDeviceName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Lifecycle tracking is registered first, so topActivity is updated for every activity
        // resumed after startup.
        initGlobeActivity();
        XL.log().init(getApplicationContext());
        DataManager.getInstance(getApplicationContext());
        // An exception anywhere in this block is only printed, which can leave one or both
        // controller fields null for the getters below.
        try {
            int versionCode = APKVersionCodeUtils.getVersionCode(getApplicationContext());
            mClientConnController = new ConnectionController(versionCode);
            // The SSID and route IP are refreshed on every result. The last connected F930 SSID is
            // updated only when the connection succeeded, so a failure keeps the last good one.
            mSocketCotroller = new SocketController(this, new SocketController.SocketConnectListener() {
                @Override
                public void socketConnected(boolean state, String msg) {
                    XL.log().w("DataServiceListent", "连接服务器结果：" + state);
                    setConnectServerState(state);
                    setSSidName(WifiInfoUtils.getCurrentWifi(getApplicationContext()));
                    if (state) {
                        setLastConnectedF930SsidName(WifiInfoUtils.getCurrentWifi(getApplicationContext()));
                    }
                    setIPAddress(WifiInfoUtils.getWifiRouteIPAddress(MainApplication.this));
                    // The result goes through mHandler so the listener runs on the handler's
                    // thread rather than the thread that called socketConnected.
                    Message message = new Message();
                    if (state) {
                        message.what = 1;
                        message.obj = getConnectServerState();
                    } else {
                        message.what = 2;
                        message.obj = msg;
                    }
                    mHandler.sendMessage(message);
                }
            }, mClientConnController);
            // Called once, right after both controllers exist.
            mClientConnController.disconnectRightNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ConnectionController getClientConnController() {
        return mClientConnController;
    }

    public SocketController getSocketController() {
        return mSocketCotroller;
    }

    public boolean getConnectServerState() {
        return mConnectServerState;
    }

    public void setConnectServerState(boolean connectServerConnect) {
        this.mConnectServerState = connectServerConnect;
    }

    public boolean isInCallActivity() {
        return mIsInCallActivity;
    }

    public synchronized void setIsInCallActivity(boolean isInCallActivity) {
        mIsInCallActivity = isInCallActivity;
    }

    public void setLastCallEndTime(long time) {
        mLastCallEndTime = time;
    }

    public long getLastCallEndTime() {
        return mLastCallEndTime;
    }

    /**
     * Replaces any earlier listener; only one receives connect results.
     */
    public void setConnectServerListent(ConnectServerListent connectServerListent) {
        this.mConnectServerListent = connectServerListent;
    }

    public String getLastSsidName() {
        return mLastConnectSsid;
    }

    public void setLastSsidName(String ssid) {
        this.mLastConnectSsid = ssid;
    }

    public void setLastConnectedF930SsidName(String ssid) {
        this.mLastConnectF930Ssid = ssid;
    }

    public String getLastConnectedF930SsidName() {
        return mLastConnectF930Ssid;
    }

    public String getLastConnectIp() {
        return mLastConnectIp;
    }

    public void setLastConnectIp(String ip) {
        this.mLastConnectIp = ip;
    }

    public synchronized void setCatVersionLow(boolean isVersionLow) {
        if (isVersionLow == isCatVersionLow) {
            return;
        }
        isCatVersionLow = isVersionLow;
    }

    public boolean isCatVersionLow() {
        return isCatVersionLow;
    }

    /**
     * Receives each connect result; errMsg is "" on success and the socket's message on failure.
     */
    public interface ConnectServerListent {
        public void onConnectServerResult(boolean result, String errMsg);
    }

    private void initGlobeActivity() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Null until the first activity resumes.
     */
    public Activity getCurrentActivity() {
        return topActivity;
    }

    /**
     * One listener at a time; setting a new one replaces the old, and null stops busy
     * notifications.
     */
    public void setDeviceBusyListener(DeviceBusyListener listener) {
        mDeviceBusyListener = listener;
    }
}
