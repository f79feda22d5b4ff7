/*
 * Holds at most one live ConnectionCore and forwards app commands to it: each command stages its
 * data on the core (a number, file path, flag or text) and then asks the core to switch to a
 * ConnectMode. Listener objects are cached in fields, so those registered before connectSocket are
 * attached to each newly built core, and those registered later are pushed straight to the current
 * one. When a command arrives with no core, most methods call noDevicesConnect on the
 * connect/disconnect listener and throw. The class is also the core's disconnect observer: it
 * drops the core on disconnect and passes disconnectDone on to the app. setImei must be called
 * before connectSocket.
 */
package com.cylavik.socket.client;

import android.text.TextUtils;
import android.ttcat.ConnectMode;
import android.util.Log;

import com.cylavik.socket.client.DataReceivers.AdminReceiverListener;
import com.cylavik.socket.client.DataReceivers.AudioChannelListener;
import com.cylavik.socket.client.DataReceivers.ConnectDisconnectListener;
import com.cylavik.socket.client.DataReceivers.CsmSwitchReceiverListener;
import com.cylavik.socket.client.DataReceivers.DataReceiveListener;
import com.cylavik.socket.client.DataReceivers.DateTimeSetReceiverListener;
import com.cylavik.socket.client.DataReceivers.LocationReceiverListener;
import com.cylavik.socket.client.DataReceivers.LocationReportListener;
import com.cylavik.socket.client.DataReceivers.LogReceiverListener;
import com.cylavik.socket.client.DataReceivers.MmsReceiverListener;
import com.cylavik.socket.client.DataReceivers.NetStateListener;
import com.cylavik.socket.client.DataReceivers.OtaInfoReceiverListener;
import com.cylavik.socket.client.DataReceivers.OtaReceiverListener;
import com.cylavik.socket.client.DataReceivers.PhoneReceiveListener;
import com.cylavik.socket.client.DataReceivers.PresetStateListener;
import com.cylavik.socket.client.DataReceivers.SosReceiverListener;
import com.cylavik.socket.client.packet.LocationPackets;
import com.cylavik.socket.client.sos.SosInfo;
import com.cylavik.socket.client.utils.LogUtils;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class ConnectionController implements ConnectionCore.ConnectDisconnectObserver {
    private static final String TAG = "ConnectionController";
    /**
     * Checked to be non-negative in the constructor and handed to every ConnectionCore that
     * connectSocket builds.
     */
    private final long appVersion;
    /**
     * Null means no connection. volatile makes a reference written on one thread (for example by
     * the disconnect callback) visible to others. Methods that copy it into a local read it once,
     * so their null check and their use act on the same object.
     */
    private volatile ConnectionCore mClientConn;
    /**
     * Not forwarded to the core; this class calls it itself, with noDevicesConnect when a command
     * finds no core and with disconnectDone when the core reports it.
     */
    private ConnectDisconnectListener mConnectDisconnectListener;
    /**
     * This and the listener fields below it outlive any one core; connectSocket reattaches every
     * non-null one to the new core it creates.
     */
    private MmsReceiverListener mMmsListener;
    private SosReceiverListener mSosListener;
    private DataReceiveListener mDataReceiverListener;
    private PhoneReceiveListener mPhoneReceiveListener;
    private LocationReceiverListener mLocationReceiverListener;
    private OtaReceiverListener mOtaReceiverListener;
    private OtaInfoReceiverListener mOtaInfoReceiverListener;
    private DateTimeSetReceiverListener mDateTimeSetReceiverListener;
    private CsmSwitchReceiverListener mCsmSwitchReceiverListener;
    private AdminReceiverListener mAdminReceiverListener;
    private LogReceiverListener mLogReceiverListener;
    private NetStateListener mNetStateListener;
    private PresetStateListener mPresetStateListener;
    private AudioChannelListener mAudioChannelListener;
    private LocationReportListener mLocationReportListener;
    /**
     * connectSocket throws if this is null or empty, so it must be set first.
     */
    private String mImei;

    /**
     * Zero is accepted; only negative versions are rejected.
     */
    public ConnectionController(long appVersion) throws Exception {
        if (appVersion < 0)
            throw new Exception("app version < 0");
        this.appVersion = appVersion;
    }

    public void setConnectDisconnectListener(ConnectDisconnectListener connectDisconnectListener) {
        this.mConnectDisconnectListener = connectDisconnectListener;
    }

    /**
     * Reports only whether a core reference is held. connectSocket assigns the field before it
     * calls startConnect, so this can return true before the connection has finished starting.
     */
    public boolean isConnect930Now() {
        return mClientConn != null;
    }

    /**
     * 彩信接收回调接口
     */
    public void setMmsReceiverListener(MmsReceiverListener listener) {
        // Each setter follows the same pattern: store the listener so a later connectSocket
        // reattaches it, and push it to the current core if there is one. Passing null clears the
        // cache and reaches a live core as null, while connectSocket skips null fields.
        this.mMmsListener = listener;
        if (mClientConn != null) {
            mClientConn.setMmsReceiverListener(mMmsListener);
        }
    }

    /**
     * SOS接收回调接口
     */
    public void setSosReceiverListener(SosReceiverListener listener) {
        this.mSosListener = listener;
        if (mClientConn != null) {
            mClientConn.setSosReceiverListener(mSosListener);
        }
    }

    /**
     * The only listener that also has a getter.
     */
    public void setDataReceiveListener(DataReceiveListener dataReceiver) {
        mDataReceiverListener = dataReceiver;
        if (mClientConn != null) {
            mClientConn.setDataReceiveListener(mDataReceiverListener);
        }
    }

    public DataReceiveListener getDataReceiveListener() {
        return mDataReceiverListener;
    }

    public void setPhoneReceiveListener(PhoneReceiveListener listener) {
        mPhoneReceiveListener = listener;
        if (mClientConn != null) {
            mClientConn.setPhoneReceiveListener(mPhoneReceiveListener);
        }
    }

    public void setLocationReceiverListener(LocationReceiverListener listener) {
        mLocationReceiverListener = listener;
        if (mClientConn != null) {
            mClientConn.setLocationReceiverListener(mLocationReceiverListener);
        }
    }

    public void setOtaReceiverListener(OtaReceiverListener listener) {
        mOtaReceiverListener = listener;
        if (mClientConn != null) {
            mClientConn.setOtaReceiverListener(mOtaReceiverListener);
        }
    }

    public void setOtaInfoReceiverListener(OtaInfoReceiverListener listener) {
        mOtaInfoReceiverListener = listener;
        if (mClientConn != null) {
            mClientConn.setOtaInfoReceiverListener(mOtaInfoReceiverListener);
        }
    }

    public void setDateTimeSetReceiverListener(DateTimeSetReceiverListener listener) {
        this.mDateTimeSetReceiverListener = listener;
        if (mClientConn != null) {
            mClientConn.setDateTimeSetReceiverListener(mDateTimeSetReceiverListener);
        }
    }

    public void setCsmSwitchReceiverListener(CsmSwitchReceiverListener listener) {
        this.mCsmSwitchReceiverListener = listener;
        if (mClientConn != null) {
            mClientConn.setCsmSwitchReceiverListener(mCsmSwitchReceiverListener);
        }
    }

    public void setAdminReceiverListener(AdminReceiverListener listener) {
        this.mAdminReceiverListener = listener;
        if (mClientConn != null) {
            mClientConn.setAdminReceiverListener(mAdminReceiverListener);
        }
    }

    public void setLogReceiverListener(LogReceiverListener listener) {
        this.mLogReceiverListener = listener;
        if (mClientConn != null) {
            mClientConn.setLogReceiverListener(mLogReceiverListener);
        }
    }

    public void setLocationReportListener(LocationReportListener listener) {
        this.mLocationReportListener = listener;
        if (mClientConn != null) {
            mClientConn.setLocationReportListener(mLocationReportListener);
        }
    }

    public void setNetStateListener(NetStateListener listener) {
        this.mNetStateListener = listener;
        if (mClientConn != null) {
            mClientConn.setNetStateListener(mNetStateListener);
        }
    }

    public void setPresetStateListener(PresetStateListener listener) {
        this.mPresetStateListener = listener;
        if (mClientConn != null) {
            mClientConn.setPresetStateListener(mPresetStateListener);
        }
    }

    public void setAudioChannelListener(AudioChannelListener listener) {
        this.mAudioChannelListener = listener;
        if (mClientConn != null) {
            mClientConn.setAudioChannelListener(mAudioChannelListener);
        }
    }

    public void setImei(String imei) {
        this.mImei = imei;
    }

    /**
     * Replaces any existing core with a new one and starts it. It returns true whenever it returns
     * normally; failures surface as exceptions.
     */
    public boolean connectSocket(SocketDisconnectListener socketDisconnectListener, String ip, Socket client, String wifiSSID, String PhoneMarker, String PhoneName) throws Exception {
        // TextUtils.isEmpty treats both null and "" as empty, so either one stops the connect
        // before any old core is closed.
        if (TextUtils.isEmpty(mImei)) throw new Exception("mImei is null");
        // An existing core is closed and cleared first. The calling thread then sleeps 3000 ms
        // before the replacement is built, which blocks whatever thread called this.
        if (mClientConn != null) {
            LogUtils.w(TAG, "connectSocket    mClientConn = " + mClientConn);
            // This is the only synchronized block in the class; the other methods read and write
            // the field without locking on this.
            synchronized (this) {
                mClientConn.closeConnect();
                mClientConn = null;
            }
            Thread.currentThread().sleep(3000);
        }
        // The core starts in NORMAL mode and gets this controller as its observer, so its
        // disconnect callbacks arrive at disconnect and disconnectDone below.
        mClientConn = new ConnectionCore(ConnectMode.NORMAL, client, ip, mImei, appVersion, socketDisconnectListener, this, wifiSSID, PhoneMarker, PhoneName);
        // Cached listeners are attached before startConnect, so events the core raises as it
        // starts already have receivers.
        if (mMmsListener != null) {
            mClientConn.setMmsReceiverListener(mMmsListener);
        }
        if (mSosListener != null) {
            mClientConn.setSosReceiverListener(mSosListener);
        }
        if (mDataReceiverListener != null) {
            mClientConn.setDataReceiveListener(mDataReceiverListener);
        }
        if (mPhoneReceiveListener != null) {
            mClientConn.setPhoneReceiveListener(mPhoneReceiveListener);
        }
        if (mLocationReceiverListener != null) {
            mClientConn.setLocationReceiverListener(mLocationReceiverListener);
        }
        if (mOtaReceiverListener != null) {
            mClientConn.setOtaReceiverListener(mOtaReceiverListener);
        }
        if (mDateTimeSetReceiverListener != null) {
            mClientConn.setDateTimeSetReceiverListener(mDateTimeSetReceiverListener);
        }
        if (mOtaInfoReceiverListener != null) {
            mClientConn.setOtaInfoReceiverListener(mOtaInfoReceiverListener);
        }
        if (mCsmSwitchReceiverListener != null) {
            mClientConn.setCsmSwitchReceiverListener(mCsmSwitchReceiverListener);
        }
        if (mLocationReportListener != null) {
            mClientConn.setLocationReportListener(mLocationReportListener);
        }
        if (mNetStateListener != null) {
            mClientConn.setNetStateListener(mNetStateListener);
        }
        if (mPresetStateListener != null) {
            mClientConn.setPresetStateListener(mPresetStateListener);
        }
        if (mAudioChannelListener != null) {
            mClientConn.setAudioChannelListener(mAudioChannelListener);
        }

        if (mAdminReceiverListener != null) {
            mClientConn.setAdminReceiverListener(mAdminReceiverListener);
        }
        if (mLogReceiverListener != null) {
            mClientConn.setLogReceiverListener(mLogReceiverListener);
        }
        LogUtils.w(TAG, "Alder 4444444444444444");
        // Listeners set after this point reach the core through the setters above, because
        // mClientConn is already non-null.
        mClientConn.startConnect();
        return true;
    }

    /**
     * Shorthand for a non-forced mode change.
     */
    private void setMode(ConnectMode mode) throws Exception {
        setMode(mode, false);
    }

    /**
     * Shared path for commands that need no extra handling. With no core it notifies and throws.
     * With a core, any exception from invokerChangeMode is printed and swallowed, so the caller
     * sees no failure. Only closeLog and checkLogState pass isForce as true.
     */
    private void setMode(ConnectMode mode, boolean isForce) throws Exception {
        if (mClientConn != null) {
            // MMS_SEND is refused here; sendMms stages recipient, text and length and calls
            // invokerChangeMode itself.
            if (mode == ConnectMode.MMS_SEND)
                throw new Exception("禁止使用这个方法设置MMS_SEND");
            try {
                mClientConn.invokerChangeMode(mode, isForce);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.e(TAG, "changeMode error：" + mode + "    mClientConn = null");
            if (mConnectDisconnectListener != null) {
                mConnectDisconnectListener.noDevicesConnect();
            }
            throw new Exception("通话已关闭,无法修改模式");
        }
    }

    /**
     * 拨号
     */
    public void dialCall(String phoneNum) throws Exception {
        if (mClientConn != null) {
            try {
                mClientConn.setPhoneNum(phoneNum.getBytes());
                mClientConn.invokerChangeMode(ConnectMode.PHONE_DIAL_CALLING);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        } else {
            Log.e(TAG, "changeMode error：" + ConnectMode.PHONE_DIAL_CALLING + "    mClientConn = null");
            if (mConnectDisconnectListener != null) {
                mConnectDisconnectListener.noDevicesConnect();
            }
            throw new Exception("通话已关闭,无法修改模式");
        }
    }

    /**
     * Closes and forgets the current core without waiting. The observer callback disconnect also
     * routes here.
     */
    public void disconnectRightNow() {
        // Read once into a local so the check and closeConnect use the same object even if another
        // thread replaces the field.
        ConnectionCore conn = mClientConn;
        if (conn != null) {
            conn.closeConnect();
            mClientConn = null;
        }
    }

    /**
     * 设置热点名称和密码
     */
    public void setHotSpots(String hotSpots, String password) throws Exception {
        if (mClientConn != null) {
            try {
                mClientConn.setHotSpots(hotSpots.getBytes(), password.getBytes());
                mClientConn.invokerChangeMode(ConnectMode.HOTSPOTS_SETTING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "changeMode error：" + ConnectMode.PHONE_DIAL_CALLING + "    mClientConn = null");
            if (mConnectDisconnectListener != null) {
                mConnectDisconnectListener.noDevicesConnect();
            }
            throw new Exception("通话已关闭,无法修改模式");
        }
    }

    /**
     * 设置是否开启网络
     */
    public void setNetEnable(boolean enable) throws Exception {
        if (mClientConn != null) {
            try {
                mClientConn.setNetEnable(enable);
                mClientConn.invokerChangeMode(ConnectMode.NET_SETTING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "changeMode error：" + getMode() + "    mClientConn = null");
            if (mConnectDisconnectListener != null) {
                mConnectDisconnectListener.noDevicesConnect();
            }
            throw new Exception("已断开连接");
        }
    }

    /**
     * 设置预设电话号码
     */
    public void setPresetPhone(String phone) throws Exception {
        if (mClientConn != null) {
            try {
                mClientConn.setPresetPhone(phone);
                mClientConn.invokerChangeMode(ConnectMode.PRESET_PHONE_SETTING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "changeMode error：" + getMode() + "    mClientConn = null");
            if (mConnectDisconnectListener != null) {
                mConnectDisconnectListener.noDevicesConnect();
            }
            throw new Exception("已断开连接");
        }
    }

    /**
     * 设置是否开启音频通道
     */
    public void setAudioEnable(boolean enable) throws Exception {
        if (mClientConn != null) {
            try {
                mClientConn.setAudioEnable(enable);
                mClientConn.invokerChangeMode(ConnectMode.AUDIO_CHANNEL_SETTING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "changeMode error：" + getMode() + "    mClientConn = null");
            if (mConnectDisconnectListener != null) {
                mConnectDisconnectListener.noDevicesConnect();
            }
            throw new Exception("已断开连接");
        }
    }

    /**
     * 设置SOS号码和信息
     */
    public void setSos(String phone, String msgPic, String sosMsg) throws Exception {
        if (mClientConn != null) {
            mClientConn.setSos(phone, msgPic, sosMsg);
            setMode(ConnectMode.SOS_SET);
        }
    }

    /**
     * 设置SOS信息
     */
    public void setSos(SosInfo sosInfo) throws Exception {
        if (mClientConn != null) {
            mClientConn.setSos(sosInfo);
            setMode(ConnectMode.SOS_SET);
        }
    }

    /**
     * Sends a keypress during a call. It needs a core whose current mode is PHONE_IN_CALLING; any
     * other mode throws. Failures inside setKey are printed and ignored, so the method returns
     * true whenever it returns.
     */
    public boolean keyPressed(byte key) throws Exception {
        if (mClientConn == null) {
            if (mConnectDisconnectListener != null) {
                mConnectDisconnectListener.noDevicesConnect();
            }
            throw new Exception("通话已关闭,无法修改模式");
        }
        if (ConnectMode.PHONE_IN_CALLING != mClientConn.getCurrentMode()) {
            throw new Exception("不是通话状态无效的按键");
        } else {
            try {
                mClientConn.setKey(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

    }

    /**
     * Returns null when there is no core, so callers must handle null as well as the enum values.
     */
    public ConnectMode getMode() {
        if (mClientConn == null) return null;
        return mClientConn.getCurrentMode();
    }

    /**
     * Stages the recipient bytes, message and total file length, then calls invokerChangeMode with
     * MMS_SEND directly, the path setMode forbids. Exceptions from the core are printed and
     * swallowed.
     */
    public void sendMms(String phone, String msg, long fileTotolLen) throws Exception {
        if (mClientConn != null) {
            try {
                mClientConn.setSendMms(phone.getBytes(), msg, fileTotolLen);
                mClientConn.invokerChangeMode(ConnectMode.MMS_SEND);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mConnectDisconnectListener != null) {
                mConnectDisconnectListener.noDevicesConnect();
            }
            LogUtils.e(TAG, "changeMode error：" + ConnectMode.MMS_SEND + "    mClientConn = null");
            throw new Exception("通话已关闭,无法修改模式");
        }
    }

    public void setNormal() throws Exception {
        setMode(ConnectMode.NORMAL);
    }

    /**
     * Plain rejection through setMode. The overload below also stages an MMS reply before
     * switching.
     */
    public void rejectCall() throws Exception {
        setMode(ConnectMode.PHONE_REJECT_CALL);
    }

    /**
     * Stages recipient, text and file length for the rejection reply and switches straight to
     * PHONE_REJECT_CALL. Core errors are swallowed the same way as in sendMms.
     */
    public void rejectCall(String phone, String msg, long fileTotolLen) throws Exception {
        if (mClientConn != null) {
            try {
                mClientConn.setRejectCallMms(phone.getBytes(), msg, fileTotolLen);
                mClientConn.invokerChangeMode(ConnectMode.PHONE_REJECT_CALL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.e(TAG, "changeMode error：" + ConnectMode.PHONE_REJECT_CALL + "    mClientConn = null");
            if (mConnectDisconnectListener != null) {
                mConnectDisconnectListener.noDevicesConnect();
            }
            throw new Exception("通话已关闭,无法修改模式");
        }
    }

    public void readyInCalling() throws Exception {
        setMode(ConnectMode.PHONE_READY_IN_CALLING);
    }

    public void endCall() throws Exception {
        setMode(ConnectMode.PHONE_END_CALLING);
    }

    /**
     * With no core, nothing is staged and the method returns quietly without requesting the mode.
     */
    public void invokeLocation(byte cmdInfoType) throws Exception {
        if (mClientConn != null) {
            mClientConn.setLocationType(cmdInfoType);
            setMode(ConnectMode.LOCATION_REQUEST);
        }
    }

    /**
     * Stages the SOS number and MMS fields with the same core call setSos uses, but switches to
     * SOS rather than SOS_SET. With no core it notifies and throws.
     */
    public void sos(String phoneNum, String mmsNum, String mmsContent) throws Exception {
        if (mClientConn != null) {
            mClientConn.setSos(phoneNum, mmsNum, mmsContent);
            setMode(ConnectMode.SOS);
        } else {
            if (mConnectDisconnectListener != null) {
                mConnectDisconnectListener.noDevicesConnect();
            }
            LogUtils.e(TAG, "changeMode error：" + ConnectMode.SOS + "    mClientConn = null");
            throw new Exception("通话已关闭,无法SOS");
        }
    }

    /**
     * Only string lengths are checked, not digits: "09" and "05" pass, "9" fails. The checks run
     * only when a core exists; without one the method notifies and throws whatever the input is.
     */
    public void setTime(String hour, String min) throws Exception {
        if (mClientConn != null) {
            if (hour.length() != 2) {
                throw new Exception("hour格式不正确");
            }
            if (min.length() != 2) {
                throw new Exception("minute格式不正确");
            }
            mClientConn.setTime(hour, min);
            setMode(ConnectMode.TIME_SET_TIME);
        } else {
            if (mConnectDisconnectListener != null) {
                mConnectDisconnectListener.noDevicesConnect();
            }
            LogUtils.e(TAG, "changeMode error：" + ConnectMode.TIME_SET_TIME + "    mClientConn = null");
            throw new Exception("通话已关闭,无法时间");
        }
    }

    /**
     * Requires a four-character year and two-character month and day, again by length only. For
     * example, a two-character year throws "year格式不正确" before anything is staged.
     */
    public void setDate(String year, String month, String day) throws Exception {
        if (mClientConn != null) {
            if (year.length() != 4) {
                throw new Exception("year格式不正确");
            }
            if (month.length() != 2) {
                throw new Exception("month格式不正确");
            }
            if (day.length() != 2) {
                throw new Exception("day格式不正确");
            }
            mClientConn.setDate(year, month, day);
            setMode(ConnectMode.TIME_SET_DATE);
        } else {
            if (mConnectDisconnectListener != null) {
                mConnectDisconnectListener.noDevicesConnect();
            }
            LogUtils.e(TAG, "changeMode error：" + ConnectMode.TIME_SET_DATE + "    mClientConn = null");
            throw new Exception("通话已关闭,无法日期");
        }
    }

    /**
     * Stages the file path on the core, then switches to OTA_TRANSLATE_AP. translateCpOtaFile
     * differs only in the mode it requests.
     */
    public void translateApOtaFile(String filePath) throws Exception {
        mClientConn.setOtaFile(filePath);
        setMode(ConnectMode.OTA_TRANSLATE_AP);
    }

    public void translateCpOtaFile(String filePath) throws Exception {
        mClientConn.setOtaFile(filePath);
        setMode(ConnectMode.OTA_TRANSLATE_CP);
    }

    /**
     * Stages the on/off flag and then requests LOCATION_SWITCH.
     */
    public void invokerLocationSwitch(boolean isOpen) throws Exception {
        mClientConn.setLocationSwitch(isOpen);
        setMode(ConnectMode.LOCATION_SWITCH);
    }

    /**
     * Maps 0 to HARDWARE and 1 to SOFTWARE; any other value keeps the HARDWARE default, so 7
     * behaves like 0. setMode runs even when there is no core, and in that case it notifies and
     * throws.
     */
    public void setBdMode(int type) throws Exception {
        LocationPackets.BdType bdType = LocationPackets.BdType.HARDWARE;
        if (type == 0) {
            bdType = LocationPackets.BdType.HARDWARE;
        } else if (type == 1) {
            bdType = LocationPackets.BdType.SOFTWARE;
        }
        ConnectionCore conn = mClientConn;
        if (conn != null)
            conn.setBDMode(bdType);
        setMode(ConnectMode.BD_MODE_SWITCH);
    }

    /**
     * Both agree methods stage the same flag through setLocationRequestAgree; they differ only in
     * which response mode they request.
     */
    public void agreeLocationReport(boolean isAgree) throws Exception {
        mClientConn.setLocationRequestAgree(isAgree);
        setMode(ConnectMode.CP_LOCATION_REQUEST_LOCATION_RESPONSE);
    }

    public void agreeLocOpen(boolean isAgree) throws Exception {
        mClientConn.setLocationRequestAgree(isAgree);
        setMode(ConnectMode.CP_LOCATION_REQUEST_OPEN_LOCATION_RESPONSE);
    }

    /**
     * Acts on the current call directly through updateCallingMic without any mode change. The
     * field is copied to a local so the null check and the call see the same core.
     */
    public void closeMic(boolean isClose) throws Exception {
        ConnectionCore conn = mClientConn;
        if (conn == null) {
            if (mConnectDisconnectListener != null) {
                mConnectDisconnectListener.noDevicesConnect();
            }
            throw new Exception("已断开连接");
        }
        conn.updateCallingMic(isClose);
    }

    public void invokeLocationType() throws Exception {
        setMode(ConnectMode.LOCATION_TYPE_REQUEST);
    }

    /**
     * Logs under its own tag before requesting LOCATION_TYPE_REPORT.
     */
    public void invokeLocationReport() throws Exception {
        Log.i("CFL", "定位上报1");
        setMode(ConnectMode.LOCATION_TYPE_REPORT);
    }

    public void reStartSatellite() throws Exception {
        setMode(ConnectMode.SATELITE_RESTART);
    }

    public void invokeDeviceInfo() throws Exception {
        setMode(ConnectMode.OTA_INVOKE_DEVICE_INFO);
    }

    /**
     * The admin request methods here differ only in which request mode they ask for; replies
     * arrive through the listeners attached to the core.
     */
    public void adminRequestSatelliteInfo() throws Exception {
        setMode(ConnectMode.ADMIN_SATELLITE_INFO_REQUEST);
    }

    public void adminRequestConnectInfo() throws Exception {
        setMode(ConnectMode.ADMIN_CONNECT_INFO_REQUEST);
    }

    public void adminRequestNvInfo() throws Exception {
        setMode(ConnectMode.ADMIN_NV_INFO_REQUEST);
    }

    public void adminRequestLocationInfo() throws Exception {
        setMode(ConnectMode.ADMIN_LOCATION_INFO_REQUEST);
    }

    public void adminRequestDropoutInfo() throws Exception {
        setMode(ConnectMode.ADMIN_DROPOUT_INFO_REQUEST);
    }

    /**
     * type is a bit mask. Bit 0x01 adds _main.log, 0x02 _radio.log, 0x04 _important.log and 0x08
     * _all.log. For example, type 0x05 yields fileName_main.log and fileName_important.log. The
     * name and mask are staged only if at least one known bit matched, but LOG_OPEN is requested
     * anyway. With no core, setMode throws, so the list is not returned.
     */
    public List<String> openLog(String fileName, byte type) throws Exception {
        List<String> result = new ArrayList<>();
        if ((type & 0x01) == 0x01)
            result.add(fileName + "_main.log");
        if ((type & 0x02) == 0x02)
            result.add(fileName + "_radio.log");
        if ((type & 0x04) == 0x04)
            result.add(fileName + "_important.log");
        if ((type & 0x08) == 0x08)
            result.add(fileName + "_all.log");
        if (result.size() != 0) {
            if (mClientConn != null)
                mClientConn.setLogFileName(fileName, type);
        }
        setMode(ConnectMode.LOG_OPEN);
        return result;
    }

    /**
     * Forced mode change, passing isForce=true through setMode.
     */
    public void closeLog() throws Exception {
        setMode(ConnectMode.LOG_CLOSE, true);
    }

    /**
     * Also forced; requests the current log switch state.
     */
    public void checkLogState() throws Exception {
        setMode(ConnectMode.LOG_SWITCH_STATE_REQUEST, true);
    }

    /**
     * Returns false without notifying anyone when there is no core or when the core rejects the
     * requested names. It returns true only after LOG_REQUEST has been requested.
     */
    public boolean getLog(String fileName, String localDir, String localName) throws Exception {
        if (TextUtils.isEmpty(fileName))
            throw new Exception("fileName is Empty");
        if (mClientConn != null) {
            if (!mClientConn.setLogRequestFileName(fileName, localDir, localName)) {
                return false;
            }
        } else
            return false;
        setMode(ConnectMode.LOG_REQUEST);
        return true;
    }

    /**
     * An empty name throws first. With no core, nothing is staged and setMode then notifies and
     * throws.
     */
    public void deleteLog(String fileName) throws Exception {
        if (TextUtils.isEmpty(fileName))
            throw new Exception("fileName is Empty");
        if (mClientConn != null) {
            mClientConn.setLogDeleteFileName(fileName);
        }
        setMode(ConnectMode.LOG_FILE_DELETE);
    }

    public void getErrorLogFile() throws Exception {
        setMode(ConnectMode.LOG_GET_ERROR_LOG_REQUEST);
    }

    /**
     * Returns 0 when there is no core, which cannot be told apart from a measured rate of zero.
     */
    public double localDropoutInfo() {
        if (mClientConn != null) {
            return mClientConn.getDropRate();
        } else {
            return 0;
        }
    }

    /**
     * Observer callback from the core. The SSID, IP and timeout arguments are ignored; it only
     * closes and forgets the current core.
     */
    @Override
    public void disconnect(String wifiSSID, String normalIp, boolean isTimeOut) {
        disconnectRightNow();
    }

    /**
     * Relays the core's final disconnect notice, with its SSID, to the app listener if one is set.
     */
    @Override
    public void disconnectDone(String wifiSSID) {
        LogUtils.i(TAG, "disconnectDone------------mConnectDisconnectListener=" + mConnectDisconnectListener);
        if (mConnectDisconnectListener != null)
            mConnectDisconnectListener.disconnectDone(wifiSSID);
    }
}
