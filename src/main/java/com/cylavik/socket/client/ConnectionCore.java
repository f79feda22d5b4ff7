/*
 * Couples a socket to the terminal with the app's request and response state. Callers store
 * request data through the setters, then invokerChangeMode() builds frames from those fields and
 * queues them on the sender. Meanwhile the reader decodes the answers, updates mMode, mLastId and
 * the call state, and posts the results to whichever listener is set at that moment. mLastId from
 * the latest received frame, and state bytes sized by mOld, go into every outgoing frame, so what
 * the reader finds shapes what is sent. closeConnect() or a lost link ends the core for good,
 * since mClosed is never reset.
 */
package com.cylavik.socket.client;

import android.os.Handler;
import android.os.Looper;
import android.ttcat.ConnectMode;
import android.ttcat.CpLocationCancalRequest;
import android.ttcat.CpLocationRequest;

import com.cylavik.socket.client.DataReceivers.AdminReceiverListener;
import com.cylavik.socket.client.DataReceivers.AudioChannelListener;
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
import com.cylavik.socket.client.Location.LocationInfo;
import com.cylavik.socket.client.mms.MissedCall;
import com.cylavik.socket.client.mms.Mms;
import com.cylavik.socket.client.packet.AdminPackets;
import com.cylavik.socket.client.packet.AudioChannelPackets;
import com.cylavik.socket.client.packet.CpLocationRequestPackets;
import com.cylavik.socket.client.packet.DisconnectPackets;
import com.cylavik.socket.client.packet.HeartBeatPackets;
import com.cylavik.socket.client.packet.HotSpotPackets;
import com.cylavik.socket.client.packet.LocationPackets;
import com.cylavik.socket.client.packet.LogPackets;
import com.cylavik.socket.client.packet.MmsPackets;
import com.cylavik.socket.client.packet.NetPackets;
import com.cylavik.socket.client.packet.OTAPackets;
import com.cylavik.socket.client.packet.Packets;
import com.cylavik.socket.client.packet.PhonePackets;
import com.cylavik.socket.client.packet.PresetPhonePackets;
import com.cylavik.socket.client.packet.SatelitePackgets;
import com.cylavik.socket.client.packet.SosPackets;
import com.cylavik.socket.client.packet.TimePackets;
import com.cylavik.socket.client.satellite.OtaInfo;
import com.cylavik.socket.client.satellite.SatelliteInfo;
import com.cylavik.socket.client.sos.SosInfo;
import com.cylavik.socket.client.status.DeviceConnectStatus;
import com.cylavik.socket.client.status.PresetResponse;
import com.cylavik.socket.client.utils.AudioUtil;
import com.cylavik.socket.client.utils.DataFormatUtils;
import com.cylavik.socket.client.utils.FileUtils;
import com.cylavik.socket.client.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

/**
 * One connection to the terminal. A reader thread takes fixed-length frames (Packets.DATA_LENGTH,
 * or DATA_LENGTH_OLD once the terminal turns out to send 3 state bytes) off the socket, finds the
 * "xltthead" head again after garbage, and hands what each frame carries to the listeners on the
 * main thread. Requests are built on the caller's thread and written by one sender thread, which
 * also sends the heartbeat; call audio has its own thread while a call is up.
 */
public class ConnectionCore {
    private static final String TAG = "ConnectionCore";
    /**
     * Period of the sender's heartbeat and the unit of loss: with HEARTBEAT_MISSES at 3, more than
     * 15000 ms without a received frame makes heartBeat() call lost(true).
     */
    private static final long HEARTBEAT_MS = 5000;
    /** Heartbeat periods without any frame from the terminal before the link counts as lost. */
    private static final int HEARTBEAT_MISSES = 3;
    /** The same request again within this time is refused with invokeModeTooFast(). */
    private static final long TOO_FAST_MS = 500;

    /**
     * lost() calls disconnect() first, then closes this core, then calls disconnectDone(), both on
     * the reader or sender thread; a plain closeConnect() calls neither.
     */
    public interface ConnectDisconnectObserver {
        void disconnect(String wifiSSID, String normalIp, boolean isTimeOut);

        /** Called with the terminal's IP. */
        void disconnectDone(String wifiSSID);
    }

    /**
     * An action on a listener, which post() runs only after it has found the listener to be
     * non-null.
     */
    private interface Call<L> {
        void on(L listener);
    }

    private final Socket mSocket;
    private final String mIp;
    private final String mImei;
    private final long mAppVersion;
    private final SocketDisconnectListener mSocketDisconnectListener;
    private final ConnectDisconnectObserver mObserver;
    private final String mWifiSSID;
    private final byte[] mPhoneMarker;
    private final byte[] mPhoneName;
    private final DataInputStream mIn;
    private final OutputStream mOut;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so association, request, OTA, heartbeat and goodbye frames go out one task
     * at a time in queue order; it is a daemon thread, so it never keeps the process alive.
     */
    private final ScheduledExecutorService mSender = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ConnectionCore-sender");
        t.setDaemon(true);
        return t;
    });
    private final AudioUtil mAudio = new AudioUtil();
    /**
     * Counts the association frame built for NORMAL and each periodic heartbeat, even those whose
     * write fails; the received count covers heartbeat answers other than no-SIM, and getDropRate
     * compares the two.
     */
    private final AtomicInteger mHeartBeatsSent = new AtomicInteger();
    private final AtomicInteger mHeartBeatsReceived = new AtomicInteger();
    /**
     * Parts of incoming SMS, keyed "number/date"; only the reader thread touches this map, so it
     * takes no lock.
     */
    private final Map<String, byte[][]> mMmsParts = new HashMap<>();

    /**
     * Written by callers in invokerChangeMode and by the reader on phone and busy frames; the last
     * writer wins.
     */
    private volatile ConnectMode mMode;
    private volatile boolean mClosed;
    /**
     * Guarded by this and set only once, so lost() reports a given loss only once.
     */
    private boolean mLost;
    /** The terminal sends frames with 3 state bytes; ours then go out the same way. */
    private volatile boolean mOld;
    /**
     * Id byte of the latest received frame; every frame we build echoes it.
     */
    private volatile byte mLastId;
    /**
     * Set at start and whenever a frame with a valid head is found; heartBeat() measures silence
     * from it.
     */
    private volatile long mLastReceived;
    /**
     * Both fields are guarded by this and hold the last request that was actually sent, not the
     * ones refused as too fast.
     */
    private ConnectMode mLastRequest;
    private long mLastRequestTime;
    /**
     * Non-null while a call's audio thread should run; callLoop stops once this field no longer
     * names its own thread.
     */
    private Thread mCallThread;
    private volatile boolean mMicClosed;
    /**
     * Key presses waiting for the next audio frames, guarded by this.
     */
    private final ArrayDeque<Byte> mKeys = new ArrayDeque<>();

    /**
     * Volatile because they are set from any thread and read on the main thread when a posted
     * result runs; a null listener means that result is dropped.
     */
    private volatile MmsReceiverListener mMmsListener;
    private volatile SosReceiverListener mSosListener;
    private volatile DataReceiveListener mDataListener;
    private volatile PhoneReceiveListener mPhoneListener;
    private volatile LocationReceiverListener mLocationListener;
    private volatile OtaReceiverListener mOtaListener;
    private volatile OtaInfoReceiverListener mOtaInfoListener;
    private volatile DateTimeSetReceiverListener mDateTimeListener;
    private volatile CsmSwitchReceiverListener mCsmListener;
    private volatile AdminReceiverListener mAdminListener;
    private volatile LogReceiverListener mLogListener;
    private volatile LocationReportListener mLocationReportListener;
    private volatile NetStateListener mNetStateListener;
    private volatile PresetStateListener mPresetListener;
    private volatile AudioChannelListener mAudioChannelListener;

    // What the next request frame carries, stored by the setters.
    private volatile byte[] mPhoneNum = new byte[0];
    /**
     * Used once: building a reject frame consumes this text and resets it to null.
     */
    private String mRejectText;
    private byte[] mHotSpotName;
    private byte[] mHotSpotPassword;
    private boolean mNetEnable;
    private boolean mAudioEnable;
    private String mPresetPhone = "";
    private String mSosPhone;
    private String mSosSmsNumber;
    private String mSosText;
    private SosInfo mSosInfo;
    private byte[] mMmsPhone;
    private String mMmsText;
    private long mMmsDate;
    private byte mLocationType;
    private String mHour;
    private String mMinute;
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mOtaFile;
    private boolean mLocationSwitch;
    /**
     * A default, so BD_MODE_SWITCH can be built before setBDMode runs; mPresetPhone and mLogBase
     * have empty defaults for the same reason.
     */
    private LocationPackets.BdType mBdType = LocationPackets.BdType.HARDWARE;
    private boolean mLocationRequestAgree;
    private String mLogBase = "";
    private byte mLogMask;
    private String mLogRemote;
    private String mLogLocalDir;
    private String mLogLocalName;
    /**
     * True from an accepted setLogRequestFileName until the last chunk or a no-file answer
     * arrives; while it is true, a new request is refused.
     */
    private volatile boolean mLogTransfer;
    private String mLogDelete;

    /**
     * Takes the socket's streams but sends and reads nothing yet. phoneMarker and phoneName are
     * turned into bytes with the platform charset and must not be null.
     */
    public ConnectionCore(ConnectMode mode, Socket client, String ip, String imei, long appVersion,
                          SocketDisconnectListener socketDisconnectListener, ConnectDisconnectObserver observer,
                          String wifiSSID, String phoneMarker, String phoneName) throws IOException {
        mMode = mode;
        mSocket = client;
        mIp = ip;
        mImei = imei;
        mAppVersion = appVersion;
        mSocketDisconnectListener = socketDisconnectListener;
        mObserver = observer;
        mWifiSSID = wifiSSID;
        mPhoneMarker = phoneMarker.getBytes();
        mPhoneName = phoneName.getBytes();
        mIn = new DataInputStream(client.getInputStream());
        mOut = client.getOutputStream();
    }

    /**
     * Starts the reader and the heartbeat and sends the association frame of the mode this core
     * was made with.
     */
    public void startConnect() throws Exception {
        // Without this, the first heartbeat would measure silence from time 0 and report the link
        // lost at once.
        mLastReceived = System.currentTimeMillis();
        Thread reader = new Thread(this::readLoop, "ConnectionCore-reader");
        reader.setDaemon(true);
        reader.start();
        // The association frame for the start mode; for NORMAL this counts as one heartbeat sent.
        // A mode that build() doesn't know throws here, after the reader has already started.
        send(build(mMode));
        // Fixed delay: the first heartbeat comes 5 s after start and each later one 5 s after the
        // previous one finished, all on the sender thread behind any queued frames.
        mSender.scheduleWithFixedDelay(this::heartBeat, HEARTBEAT_MS, HEARTBEAT_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Says goodbye to the terminal, closes the socket and stops the threads. Safe to call more than
     * once and from any thread, the reader included: nothing here waits for another thread.
     */
    public void closeConnect() {
        // Checked and set under the lock, so only the first of several concurrent callers goes on;
        // later calls return at once.
        synchronized (this) {
            if (mClosed) return;
            mClosed = true;
        }
        // The audio thread is told to stop before the goodbye, so no call frame follows it.
        stopCall();
        try {
            // Built on the calling thread but written by the sender after anything already queued.
            // The socket closes only after that write, and closing it makes the reader's blocked
            // read throw, which ends readLoop.
            final Packets bye = new DisconnectPackets(mLastId, state());
            mSender.execute(() -> {
                try {
                    write(bye);
                } catch (IOException ignored) {
                }
                closeSocket();
            });
        } catch (Exception e) {
            closeSocket();
        }
        // Stops the periodic heartbeat and accepts no new tasks, while the queued goodbye still
        // runs; nothing waits for it.
        mSender.shutdown();
        // Runs on the calling thread, possibly before the goodbye has been written.
        mSocketDisconnectListener.socketDisconnect(mIp);
    }

    public ConnectMode getCurrentMode() {
        return mMode;
    }

    /** Share of our heartbeats the terminal did not answer. */
    public double getDropRate() {
        // Example: 10 sent and 7 answered give 0.3. More answers than heartbeats clamp to 0, and
        // none sent gives 0.
        int sent = mHeartBeatsSent.get();
        return sent == 0 ? 0 : Math.max(0, sent - mHeartBeatsReceived.get()) / (double) sent;
    }

    public void invokerChangeMode(ConnectMode mode) throws Exception {
        invokerChangeMode(mode, false);
    }

    /**
     * Sends the request frame(s) for mode, built from what the setters stored, and makes mode the
     * current one. Without isForce, the same request again within TOO_FAST_MS is dropped and
     * reported through invokeModeTooFast().
     */
    public void invokerChangeMode(ConnectMode mode, boolean isForce) throws Exception {
        // Check and record happen together under the lock. NORMAL at t=1000 is sent; again at
        // t=1300 it is dropped (300 < 500); at t=1600 it is sent, because a dropped request does
        // not move the time. A different mode is never dropped.
        synchronized (this) {
            long now = System.currentTimeMillis();
            if (!isForce && mode == mLastRequest && now - mLastRequestTime < TOO_FAST_MS) {
                post(() -> mDataListener, DataReceiveListener::invokeModeTooFast);
                return;
            }
            mLastRequest = mode;
            mLastRequestTime = now;
        }
        // The file is checked after the request is recorded, so a missing file still counts for
        // the too-fast rule. setOtaFile must have run, and a path that is absent, a directory or
        // an empty file throws.
        boolean ota = mode == ConnectMode.OTA_TRANSLATE_AP || mode == ConnectMode.OTA_TRANSLATE_CP;
        final File otaFile = ota ? new File(mOtaFile) : null;
        if (ota && (!otaFile.isFile() || otaFile.length() == 0))
            throw new Exception("no update file " + mOtaFile);
        // OTA and PHONE_IN_CALLING send nothing through build(): the OTA chunks go out below, and
        // call audio comes from callLoop. Any other mode that build() can't make throws here,
        // before mMode changes.
        Packets[] frames = ota || mode == ConnectMode.PHONE_IN_CALLING ? new Packets[0] : build(mode);
        // The mode changes before the frames are written, not when the terminal answers.
        mMode = mode;
        // Ending or rejecting a call, or going back to NORMAL, stops call audio; PHONE_IN_CALLING
        // starts it, and startCall ignores a second start.
        if (mode == ConnectMode.NORMAL || mode == ConnectMode.PHONE_REJECT_CALL || mode == ConnectMode.PHONE_END_CALLING)
            stopCall();
        else if (mode == ConnectMode.PHONE_IN_CALLING)
            startCall();
        if (ota) {
            final boolean cp = mode == ConnectMode.OTA_TRANSLATE_CP;
            // The whole file goes out in one sender task, so heartbeats and other requests wait
            // until it ends. It stops between chunks once the core is closed, and an error is only
            // logged; no listener is told.
            mSender.execute(() -> {
                Map<Integer, byte[]> chunks = FileUtils.readFileByteMap(otaFile);
                try {
                    // Chunks are looked up by sequence from 1 to the map's size, and each frame
                    // carries that size and its own sequence number.
                    for (int seq = 1; seq <= chunks.size() && !mClosed; seq++) {
                        write(cp ? OTAPackets.getOTAUpdateCpPackets(mLastId, state(), chunks.size(), seq, chunks.get(seq))
                                : OTAPackets.getOTAUpdateApPackets(mLastId, state(), chunks.size(), seq, chunks.get(seq)));
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "update file not sent: " + e);
                }
            });
        } else {
            send(frames);
        }
    }

    private Packets[] build(ConnectMode mode) throws Exception {
        // Id and state are taken once, so all frames of a multi-part SMS carry the same values
        // even if a frame arrives in the meantime.
        byte id = mLastId;
        byte[] s = state();
        switch (mode) {
            case NORMAL:
                // The association frame counts as a heartbeat sent, which getDropRate takes into
                // account.
                mHeartBeatsSent.incrementAndGet();
                return one(HeartBeatPackets.getNormalClientPackets(id, s, mImei, mAppVersion, mPhoneMarker, mPhoneName));
            case LOCATION_REQUEST:
                return one(LocationPackets.getRequestPackets(id, s, mLocationType));
            case LOCATION_TYPE_REQUEST:
                return one(LocationPackets.getTypeRequestPackets(id, s));
            case LOCATION_TYPE_REPORT:
                return one(LocationPackets.getReportPackets(id, s));
            case LOCATION_SWITCH:
                return one(LocationPackets.getSwitchPackets(id, s, mLocationSwitch));
            case BD_MODE_SWITCH:
                return one(LocationPackets.setBDRequestPackets(id, s, mBdType));
            case PHONE_DIAL_CALLING:
                // mPhoneNum comes from setPhoneNum, from setRejectCallMms or from the last
                // incoming call; its length travels as one byte.
                return one(PhonePackets.getDialPackets(id, s, (byte) mPhoneNum.length, mPhoneNum, new byte[0]));
            case PHONE_REJECT_CALL:
                // The reject text is used once: later rejects carry empty text unless
                // setRejectCallMms runs again.
                byte[] text = mRejectText == null ? new byte[0] : mRejectText.getBytes("UTF-8");
                mRejectText = null;
                return one(PhonePackets.getRejectPackets(id, s, (byte) mPhoneNum.length, mPhoneNum, text));
            case PHONE_READY_IN_CALLING:
                return one(PhonePackets.getRedayIncallPackets(id, s, new byte[0]));
            case PHONE_END_CALLING:
                return one(PhonePackets.getEndCallPackets(id, s, (byte) mPhoneNum.length, mPhoneNum, new byte[0], new byte[0]));
            case MMS_SEND:
                // The Mms gives the text as a list of parts. Each frame carries the part count and
                // a 1-based index, so 3 parts go out as 3/1, 3/2, 3/3, in that order, within one
                // sender task.
                Mms mms = new Mms(mMmsPhone, mMmsDate, mMmsText, true);
                Packets[] parts = new Packets[mms.getMmsListPackets().size()];
                for (int i = 0; i < parts.length; i++)
                    parts[i] = MmsPackets.getSendMmsPackets(id, s, (byte) mMmsPhone.length, mMmsPhone, mMmsDate,
                            (byte) parts.length, (byte) (i + 1), mms.getMmsListPackets().get(i));
                return parts;
            case SOS_SET:
                // A SosInfo given by setSos(SosInfo) wins; setSos with strings clears it, so those
                // strings are used instead.
                return one(mSosInfo != null ? SosPackets.getSocSetPackets(id, s, mSosInfo)
                        : SosPackets.getSocSetPackets(id, s, mSosPhone, mSosSmsNumber, mSosText));
            case SOS:
                // The SOS frame always uses the string fields, even when a SosInfo is set.
                return one(SosPackets.getSosPackets(id, s, mSosPhone, mSosSmsNumber, mSosText));
            case HOTSPOTS_SETTING:
                return one(HotSpotPackets.getHotSpotSetPackets(id, s, mHotSpotName, mHotSpotPassword));
            case NET_SETTING:
                return one(NetPackets.getNetSettingPackets(id, s, mNetEnable));
            case PRESET_PHONE_SETTING:
                return one(PresetPhonePackets.getPresetSettingPackets(id, s, mPresetPhone.getBytes()));
            case AUDIO_CHANNEL_SETTING:
                return one(AudioChannelPackets.getAudioChannelSettingPackets(id, s, mAudioEnable));
            case OTA_INVOKE_DEVICE_INFO:
                return one(OTAPackets.invokeDeviceInfoPackets(id, s));
            case ADMIN_SATELLITE_INFO_REQUEST:
                return one(AdminPackets.getAdminSatelliteRequestPackets(id, s));
            case ADMIN_CONNECT_INFO_REQUEST:
                return one(AdminPackets.getAdminConnectRequestPackets(id, s));
            case ADMIN_NV_INFO_REQUEST:
                return one(AdminPackets.getAdminNvRequestPackets(id, s));
            case ADMIN_LOCATION_INFO_REQUEST:
                return one(AdminPackets.getAdminLocationRequestPackets(id, s));
            case ADMIN_DROPOUT_INFO_REQUEST:
                return one(AdminPackets.getAdminDropoutRateRequestPackets(id, s));
            case TIME_SET_DATE:
                return one(TimePackets.getDateSetPackets(id, s, mYear, mMonth, mDay));
            case TIME_SET_TIME:
                return one(TimePackets.getTimeSetPackets(id, s, mHour, mMinute));
            case SATELITE_RESTART:
                return one(SatelitePackgets.getCpRestartPacktets(id, s));
            case LOG_OPEN:
                return one(LogPackets.getLogOpenPackets(id, s, mLogBase.getBytes(), mLogMask));
            case LOG_CLOSE:
                return one(LogPackets.getLogClosePackets(id, s));
            case LOG_SWITCH_STATE_REQUEST:
                return one(LogPackets.getLogSwitchStateRequestPackets(id, s));
            case LOG_REQUEST:
                // mLogRemote and mLogDelete have no default, so setLogRequestFileName or
                // setLogDeleteFileName must run before these modes, or getBytes throws
                // NullPointerException.
                return one(LogPackets.getLogRequestPackets(id, s, mLogRemote.getBytes()));
            case LOG_FILE_DELETE:
                return one(LogPackets.getLogFileDeletedPackets(id, s, mLogDelete.getBytes()));
            case LOG_GET_ERROR_LOG_REQUEST:
                return one(LogPackets.getLogErrorFileRequestPackets(id, s));
            case CP_LOCATION_REQUEST_LOCATION_RESPONSE:
                return one(CpLocationRequestPackets.getResponseCpLocPacket(id, s, mLocationRequestAgree));
            case CP_LOCATION_REQUEST_OPEN_LOCATION_RESPONSE:
                return one(CpLocationRequestPackets.getCpLocOpenResponsePacket(id, s, mLocationRequestAgree));
            // BUSY and PHONE_INCALL, which the reader sets, are among the modes with no request
            // frame here.
            default:
                throw new Exception("no request for mode " + mode);
        }
    }

    private static Packets[] one(Packets p) {
        return new Packets[]{p};
    }

    /** The state bytes of our frames: none of them carry data from the app. */
    private byte[] state() {
        // Zero-filled and sized by mOld, so our frames take the same layout the terminal was seen
        // to use.
        return new byte[mOld ? Packets.F930_STATE_LENGTH_OLD : Packets.F930_STATE_LENGTH];
    }

    private void send(final Packets... frames) {
        // All frames of one request go out in one task, so nothing else is written between them. A
        // failed write drops the rest and is only logged, which leaves loss detection to the
        // reader and the heartbeat.
        mSender.execute(() -> {
            try {
                for (Packets p : frames) {
                    if (mClosed) return;
                    write(p);
                }
            } catch (IOException e) {
                LogUtils.w(TAG, "send failed: " + e);
            }
        });
    }

    private void write(Packets p) throws IOException {
        // The layout is chosen at write time, so a frame built before the reader switched to old
        // frames still goes out the old way.
        byte[] frame = mOld ? p.getTotalold() : p.getTotal();
        // The sender and the call thread both write; the lock keeps their frames from interleaving
        // on the stream.
        synchronized (mOut) {
            mOut.write(frame);
            mOut.flush();
        }
    }

    /**
     * Runs on the sender thread. When it calls lost(), closeConnect queues the goodbye behind this
     * task and shuts the sender down without waiting, so nothing deadlocks.
     */
    private void heartBeat() {
        // Example: with the last frame at t=0, the check at t=15001 finds 15001 > 15000 and
        // declares the link lost, while a check at t=15000 still sends a heartbeat.
        if (System.currentTimeMillis() - mLastReceived > HEARTBEAT_MS * HEARTBEAT_MISSES) {
            lost(true);
            return;
        }
        try {
            // Counted before the write, so a heartbeat that fails to go out still counts as
            // unanswered.
            mHeartBeatsSent.incrementAndGet();
            write(HeartBeatPackets.getMeaningHBPackets(mLastId, state()));
        } catch (Exception e) {
            LogUtils.w(TAG, "heartbeat not sent: " + e);
        }
    }

    private void closeSocket() {
        try {
            mSocket.close();
        } catch (IOException ignored) {
        }
    }

    /** The terminal went away: tell the observer, which closes this core, then report the IP. */
    private void lost(boolean isTimeOut) {
        // Returns if the link is already lost or closed, so a closeConnect() made first keeps the
        // observer from hearing of a loss.
        synchronized (this) {
            if (mClosed || mLost) return;
            mLost = true;
        }
        LogUtils.w(TAG, "connection to " + mIp + " lost, timeout " + isTimeOut);
        // Observer calls run on the reader or sender thread, not on the main thread.
        mObserver.disconnect(mWifiSSID, mIp, isTimeOut);
        closeConnect();
        mObserver.disconnectDone(mIp);
    }

    private void readLoop() {
        final int head = Packets.HEAD_LENGTH;
        // How many more bytes a new frame has than an old one.
        final int extra = Packets.DATA_LENGTH - Packets.DATA_LENGTH_OLD;
        byte[] f = new byte[Packets.DATA_LENGTH];
        // Bytes of the next frame already in f from the previous read, which readFully then skips
        // over.
        int carried = 0;
        try {
            while (!mClosed) {
                int length = mOld ? Packets.DATA_LENGTH_OLD : Packets.DATA_LENGTH;
                // Blocks until the frame is complete; the end of the stream or a closed socket
                // throws, which ends the loop.
                mIn.readFully(f, carried, length - carried);
                carried = 0;
                // Resync after garbage: the window shifts left one byte and reads one more until
                // it starts with the head, so it always holds exactly length bytes.
                while (!isHead(f, 0, head)) {
                    System.arraycopy(f, 1, f, 0, length - 1);
                    f[length - 1] = mIn.readByte();
                }
                // Any frame with a valid head resets the silence timer, whatever its type.
                mLastReceived = System.currentTimeMillis();
                byte[] frame = Arrays.copyOf(f, length);
                // An old frame is DATA_LENGTH_OLD long, so a full-length read holds one old frame
                // plus the first extra bytes of the next one, which begin with the head. Seeing
                // that switches to old frames for good.
                if (!mOld && isHead(f, Packets.DATA_LENGTH_OLD, extra)) {
                    // 3-byte state frames: the last bytes read already begin the next frame.
                    mOld = true;
                    frame = Arrays.copyOf(f, Packets.DATA_LENGTH_OLD);
                    // Moves those next-frame bytes to the front and counts them in carried, so the
                    // next readFully asks only for the rest.
                    System.arraycopy(f, Packets.DATA_LENGTH_OLD, f, 0, extra);
                    carried = extra;
                }
                handle(frame);
            }
        } catch (IOException e) {
            LogUtils.i(TAG, "reader stops: " + e);
        }
        // Reached after any read error and after the loop sees mClosed; in the second case lost()
        // returns at once.
        lost(false);
    }

    private static boolean isHead(byte[] f, int offset, int length) {
        for (int i = 0; i < length; i++)
            if (f[offset + i] != Packets.BUFFER_HEAD[i]) return false;
        return true;
    }

    private void handle(byte[] f) {
        // Layout: the head, the id byte at HEAD_LENGTH, the state bytes from 9 (n of them, by
        // frame type), one type byte, MAX_COMMAND_LENGTH command bytes whose first is the
        // sub-command, then the body to the end.
        int n = mOld ? Packets.F930_STATE_LENGTH_OLD : Packets.F930_STATE_LENGTH;
        mLastId = f[Packets.HEAD_LENGTH];
        byte[] st = Arrays.copyOfRange(f, 9, 9 + n);
        byte type = f[9 + n];
        byte[] c = Arrays.copyOfRange(f, 10 + n, 10 + n + Packets.MAX_COMMAND_LENGTH);
        byte[] b = Arrays.copyOfRange(f, 10 + n + Packets.MAX_COMMAND_LENGTH, f.length);
        try {
            dispatch(type, c, b, stateInfo(st));
        } catch (Exception e) {
            LogUtils.e(TAG, "frame " + type + "/" + c[0] + " not read: " + e);
        }
    }

    private SatelliteInfo stateInfo(byte[] st) {
        SatelliteInfo info = new SatelliteInfo(st[0], st[1], st[2]);
        // Only full-length state carries these five extra fields; old frames fill only the first
        // three.
        if (st.length == Packets.F930_STATE_LENGTH) {
            info.setDeviceName(Packets.ProductType.typeToDeviceName(st[3]));
            info.setLocationSwitch(st[4] == 1);
            info.setLocationType(st[5]);
            info.setDevicePasswordSwith(st[6] == 1);
            info.setUid(st[7]);
        }
        return info;
    }

    private void dispatch(byte type, byte[] c, final byte[] b, final SatelliteInfo info) throws Exception {
        byte sub = c[0];
        switch (type) {
            case Packets.FuncType.HEART_BEAT_COMMAND:
                // A no-SIM heartbeat is reported but not counted as an answer, so it raises the
                // drop rate.
                if (sub == HeartBeatPackets.HB2ndCommand.HB_NO_SIM_CARD_2ND_COMMAND) {
                    post(() -> mDataListener, DataReceiveListener::simCardNotFount);
                    return;
                }
                mHeartBeatsReceived.incrementAndGet();
                if (sub == HeartBeatPackets.HB2ndCommand.HB_NORMAL_2ND_COMMAND) {
                    // Parsed on the reader thread; info is then handed to the main thread and not
                    // touched here again.
                    readHeartBeat(b, info);
                    post(() -> mDataListener, l -> l.getNormalState(info));
                }
                return;
            case Packets.FuncType.LOCALTION_COMMAND:
                location(sub, b);
                return;
            case Packets.FuncType.PHONE_COMMAND:
                phone(sub, c, b, info);
                return;
            case Packets.FuncType.MMS_COMMAND:
                if (sub == MmsPackets.MMS2ndCommand.MMS_SEND_RESPONSE_2ND_COMMAND) {
                    long date = DataFormatUtils.bytes2Long(b);
                    // c[1] of 1 means sent; the body's date is the one passed to setSendMms, so
                    // the caller can match the answer to its message.
                    post(() -> mMmsListener, l -> l.sendMmsResponse(c[1] == 1, date));
                } else if (sub == MmsPackets.MMS2ndCommand.MMS_REC_2ND_COMMAND) {
                    mmsPart(c, b);
                }
                return;
            case Packets.FuncType.SOS_CALL_COMMAND:
                if (sub == SosPackets.Sos2ndCommand.SOS_SET_RESPONSE_2ND_COMMAND) {
                    // Body layout: the result in b[0], the text length as 4 bytes at 1, and the
                    // text from 5.
                    String msg = text(b, 5, int4(b, 1));
                    post(() -> mSosListener, l -> l.sosSetReasult(b[0] == SosPackets.SET_SUCCEED, msg));
                } else if (sub == SosPackets.Sos2ndCommand.SOS_FAILED_2ND_COMMAND) {
                    // Here the length comes from the command bytes and is capped at the body size.
                    String msg = text(b, 0, Math.min(int4(c, 1), b.length));
                    post(() -> mSosListener, l -> l.sosFailed(msg));
                }
                return;
            case Packets.FuncType.OTA_COMMAND:
                ota(sub, c, b);
                return;
            case Packets.FuncType.ADMIN_FUNCTION_COMMAND:
                admin(sub, b);
                return;
            case Packets.FuncType.NET_MANAGEMENT_COMMAND:
                post(() -> mNetStateListener, l -> l.onNetStateChanged(b[0]));
                return;
            case Packets.FuncType.TIME_COMMAND:
                post(() -> mDateTimeListener, l -> l.setTimeResult(b[0] == 1));
                return;
            case Packets.FuncType.SATELITE_COMMAND:
                satellite(sub, c, b);
                return;
            case Packets.FuncType.LOG_COMMAND:
                log(sub, c, b);
                return;
            case Packets.FuncType.CP_LOCATION_REQUEST_COMMAND:
                cpLocation(sub, b);
                return;
            case Packets.FuncType.PRESET_PHONE_COMMAND:
                PresetResponse response = new PresetResponse(b[0] == 1, text(b, 2, b[1] & 0xFF));
                post(() -> mPresetListener, l -> l.onPresetResChanged(response));
                return;
            case Packets.FuncType.AUDIO_CHANNEL_COMMAND:
                post(() -> mAudioChannelListener, l -> l.onAudioChanged(b[0] == 1));
                return;
            case Packets.FuncType.BUSY_COMMAND:
                ConnectMode before = mMode;
                // The mode becomes BUSY whatever was going on; the listener gets the state only if
                // the core was in NORMAL.
                mMode = ConnectMode.BUSY;
                if (before == ConnectMode.NORMAL) post(() -> mDataListener, l -> l.deviceBusy(info));
                else post(() -> mDataListener, DataReceiveListener::deviceBusy);
                return;
            case Packets.FuncType.DEVICE_TOO_MUCH_COMMAND:
                post(() -> mDataListener, DataReceiveListener::disconnectDeviceTooMuch);
                // lost() calls the observer directly on the reader thread, while the listener call
                // is queued for the main thread, so the two run on different threads in no fixed
                // order.
                lost(false);
                return;
            case Packets.FuncType.DISCONNECT_COMMAND:
                post(() -> mDataListener, DataReceiveListener::disconnectSocketDone);
                lost(false);
                return;
            default:
                LogUtils.i(TAG, "frame " + type + "/" + sub + " has no receiver");
        }
    }

    private void readHeartBeat(byte[] b, SatelliteInfo info) {
        // Body layout: three length bytes for the serial and the two versions, the SIM count at 3,
        // the three strings from 4, a 15-byte IMEI, a charging byte, then a length byte and the
        // location text. Lengths 3, 4 and 5 put the strings at 4, 7 and 11, the IMEI at 16,
        // charging at 31, the location length at 32 and its text from 33.
        int snLength = b[0] & 0xFF, apLength = b[1] & 0xFF, cpLength = b[2] & 0xFF;
        // An ap version length of 0 means no details, so info keeps only what the state bytes
        // gave.
        if (apLength == 0) return;
        info.setSimCardCount(b[3]);
        int o = 4;
        info.setSn(text(b, o, snLength));
        info.setApVersion(text(b, o += snLength, apLength));
        info.setCpVersion(text(b, o += apLength, cpLength));
        info.setImei(text(b, o += cpLength, 15));
        info.setCharging(b[o += 15]);
        info.setLocationAllInfo(text(b, o + 2, b[o + 1] & 0xFF));
    }

    private void location(byte sub, final byte[] b) {
        switch (sub) {
            case LocationPackets.Location2ndCommand.LOCATION_RESPONSE_2ND_COMMAND:
                // Success carries two strings whose lengths are b[1] and b[2], the first starting
                // at 3; failure carries a 4-byte reason length at 3 and the reason from 7.
                if (b[0] == LocationPackets.GET_LOCATION_SUCCEED) {
                    int lon = b[1] & 0xFF;
                    LocationInfo info = new LocationInfo(text(b, 3, lon), text(b, 3 + lon, b[2] & 0xFF));
                    post(() -> mLocationListener, l -> l.getLocation(info));
                } else {
                    String reason = text(b, 7, int4(b, 3));
                    post(() -> mLocationListener, l -> l.getLocationFailed(reason));
                }
                return;
            case LocationPackets.Location2ndCommand.LOCATION_TYPE_RESPONSE_2ND_COMMAND:
                post(() -> mLocationListener, l -> l.getLocationType(b[1] == 1, b[0]));
                return;
            case LocationPackets.Location2ndCommand.LOCATION_SWITCH_RESULT_2ND_COMMAND:
                post(() -> mLocationListener, l -> l.setLocationResult(b[0] == 1));
                return;
            case LocationPackets.Location2ndCommand.LOCATION_REPORT_RESULT_2ND_COMMAND:
                post(() -> mLocationReportListener, l -> l.onLocRepState(b[0]));
                return;
            case LocationPackets.Location2ndCommand.BD_MODEL_RESULT_2ND_COMMAND:
                // BD results go to setLocationResult too, with the flag in b[1].
                post(() -> mLocationListener, l -> l.setLocationResult(b[1] == 1));
        }
    }

    private void phone(byte sub, byte[] c, byte[] b, final SatelliteInfo info) {
        switch (sub) {
            case PhonePackets.Phone2ndCommand.INCAll_2ND_COMMAND:
                // Number length in c[1], number from c[2]; it is kept in mPhoneNum, so a reject or
                // end request for this call carries it.
                mPhoneNum = Arrays.copyOfRange(c, 2, 2 + (c[1] & 0xFF));
                mMode = ConnectMode.PHONE_INCALL;
                String number = new String(mPhoneNum);
                post(() -> mPhoneListener, l -> l.comingCall(number, info));
                return;
            case PhonePackets.Phone2ndCommand.REJECT_CAll_2ND_COMMAND:
                stopCall();
                mMode = ConnectMode.NORMAL;
                post(() -> mPhoneListener, PhoneReceiveListener::rejectedCall);
                return;
            case PhonePackets.Phone2ndCommand.DIAL_2ND_COMMAND:
                mMode = ConnectMode.PHONE_DIAL_CALLING;
                post(() -> mPhoneListener, l -> l.dialing(info));
                return;
            case PhonePackets.Phone2ndCommand.IN_CAllING_2ND_COMMAND:
                // Only the first audio frame after a dial or an accepted call starts the call
                // thread; later ones go straight to playback.
                if (mMode == ConnectMode.PHONE_DIAL_CALLING || mMode == ConnectMode.PHONE_READY_IN_CALLING) {
                    mMode = ConnectMode.PHONE_IN_CALLING;
                    startCall();
                    post(() -> mPhoneListener, l -> l.inCalling(info));
                }
                // Audio frames that arrive in any other mode, such as right after a local hang-up,
                // are dropped.
                if (mMode == ConnectMode.PHONE_IN_CALLING) mAudio.play(b, 0, b.length);
                return;
            case PhonePackets.Phone2ndCommand.END_CAll_2ND_COMMAND:
            case PhonePackets.Phone2ndCommand.PHONE_IN_CALLING_LOCAL_2ND_COMMAND:
                stopCall();
                mMode = ConnectMode.NORMAL;
                post(() -> mPhoneListener, PhoneReceiveListener::endCall);
                return;
            case PhonePackets.Phone2ndCommand.MISSED_CAll_2ND_COMMAND:
                mMode = ConnectMode.NORMAL;
                // Number length in c[1], number from c[2]; the body starts with a 14-character
                // yyyyMMddHHmmss time, read in the device's time zone.
                String missed = text(c, 2, c[1] & 0xFF);
                try {
                    // A time that doesn't parse is logged and the missed call is not reported,
                    // though the mode has already gone back to NORMAL.
                    long time = new SimpleDateFormat("yyyyMMddHHmmss").parse(text(b, 0, 14)).getTime();
                    post(() -> mPhoneListener, l -> l.getMissedCall(new MissedCall(missed, time)));
                } catch (java.text.ParseException e) {
                    LogUtils.e(TAG, "missed call time: " + e);
                }
        }
    }

    /** Collects the parts of a received SMS (numbered from 1) and reports it once all are in. */
    private void mmsPart(byte[] c, byte[] b) throws IOException {
        // Command layout: number length in c[1] and number from c[2], part count in c[22], 1-based
        // part index in c[23], body length big-endian in c[24..25] (0x01, 0x2C gives 300), and the
        // 8-byte date in c[26..33].
        byte[] number = Arrays.copyOfRange(c, 2, 2 + (c[1] & 0xFF));
        int total = c[22] & 0xFF;
        int length = ((c[24] & 0xFF) << 8) | (c[25] & 0xFF);
        long date = DataFormatUtils.bytes2Long(Arrays.copyOfRange(c, 26, 34));
        // Number and date together keep the parts of different messages apart; a repeated index
        // overwrites the earlier part.
        String key = new String(number) + "/" + date;
        byte[][] parts = mMmsParts.get(key);
        // The array is sized by the first part seen; an index of 0 or above that count throws, and
        // handle() logs the frame.
        if (parts == null) mMmsParts.put(key, parts = new byte[total][]);
        parts[(c[23] & 0xFF) - 1] = Arrays.copyOf(b, length);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            // A part is still missing, so this waits for more frames; the partial array stays in
            // the map.
            if (part == null) return;
            all.write(part);
        }
        mMmsParts.remove(key);
        // Parts are joined as bytes before decoding, so a UTF-8 character split across two parts
        // still decodes.
        final Mms mms = new Mms(number, date, all.toString("UTF-8"), false);
        post(() -> mMmsListener, l -> l.receiveMms(new String(number), mms.getContent(), mms.getDateString()));
    }

    private void ota(byte sub, final byte[] c, byte[] b) {
        switch (sub) {
            case OTAPackets.OTA2ndCommand.OTA_PACKETS_FAILED_2ND_COMMAND:
                // The reason's length is in c[1..4], and the text sits at the start of the body.
                String reason = text(b, 0, int4(c, 1));
                post(() -> mDataListener, l -> l.onUpdateFailed(reason));
                return;
            case OTAPackets.OTA2ndCommand.OTA_DEVICE_INFO_2ND_COMMAND:
                OtaInfo info = null;
                try {
                    // A device info that doesn't parse is logged and reported as null.
                    info = new OtaInfo(text(b, 0, int4(c, 1)));
                } catch (Exception e) {
                    LogUtils.e(TAG, "device info not read: " + e);
                }
                final OtaInfo read = info;
                post(() -> mOtaInfoListener, l -> l.setOtaDeviceInfo(read));
                return;
            case OTAPackets.OTA2ndCommand.OTA_UPDATE_RESULT_2ND_COMMAND:
                // c[1] is the result code, and c[2..5] is the length of the text in the body.
                String result = text(b, 0, int4(c, 2));
                post(() -> mOtaListener, l -> l.onUpdateResult(c[1], result));
                return;
            case OTAPackets.OTA2ndCommand.OTA_UPDATEING_2ND_COMMAND:
                LogUtils.i(TAG, "the terminal installs the update");
        }
    }

    private void admin(byte sub, final byte[] b) {
        switch (sub) {
            case AdminPackets.Admin2ndCommand.ADMIN_SATELLITE_INFO_2ND_COMMAND:
                post(() -> mAdminListener, l -> l.satelliteInfo(b[0], int4(b, 1), b[5] & 0xFF, b[6] & 0xFF, b[7] & 0xFF, b[8]));
                return;
            case AdminPackets.Admin2ndCommand.ADMIN_CONNECT_INFO_2ND_COMMAND:
                final ArrayList<DeviceConnectStatus> phones = new ArrayList<>();
                // b[0] entries follow, each a length byte and that much text; o moves past both,
                // so with a first length of 10 the second entry's length is at 12. Each text must
                // have four comma-separated fields with an integer last, or handle() drops the
                // whole frame.
                for (int i = 0, o = 1; i < (b[0] & 0xFF); i++, o += 1 + (b[o] & 0xFF)) {
                    String[] p = text(b, o + 1, b[o] & 0xFF).split(",");
                    phones.add(new DeviceConnectStatus(p[0], p[1], p[2], Integer.parseInt(p[3])));
                }
                post(() -> mAdminListener, l -> l.othersDeviceStatus(b[0] & 0xFF, phones));
                return;
            case AdminPackets.Admin2ndCommand.ADMIN_NV_INFO_2ND_COMMAND:
                int dsn = b[0] & 0xFF;
                // Skips a field of b[0] bytes and its length byte; the IMEI's length is the next
                // byte.
                String imei = text(b, dsn + 2, b[dsn + 1] & 0xFF);
                post(() -> mAdminListener, l -> l.nvInfo(imei));
                return;
            case AdminPackets.Admin2ndCommand.ADMIN_LOCATION_INFO_2ND_COMMAND:
                String where = text(b, 4, b[3] & 0xFF);
                post(() -> mAdminListener, l -> l.locationInfo(b[0] == 0, b[1], b[2], where));
                return;
            case AdminPackets.Admin2ndCommand.ADMIN_DROPOUT_INFO_2ND_COMMAND:
                String rate = text(b, 1, b[0] & 0xFF);
                post(() -> mAdminListener, l -> l.dropoutRate(rate));
        }
    }

    private void satellite(byte sub, byte[] c, final byte[] b) {
        // Result and reason are read for every sub-command before the switch; the reason length in
        // c[2..5] is capped at the body size.
        final boolean ok = c[1] == SatelitePackgets.CSM_SWITCH_SUCCEED;
        final String why = text(b, 0, Math.min(int4(c, 2), b.length));
        switch (sub) {
            case SatelitePackgets.Satelite2ndCommand.CSM_SWITCH_RESPONSE_2ND_COMMAND:
                post(() -> mCsmListener, l -> {
                    if (ok) l.csmSwitchSucceed();
                    else l.csmSwitchFailed(why);
                });
                return;
            case SatelitePackgets.Satelite2ndCommand.CSM_DLOAD_RESPONSE_2ND_COMMAND:
                post(() -> mCsmListener, l -> {
                    if (ok) l.csmDloadSucceed();
                    else l.csmDloadFailed(why);
                });
                return;
            case SatelitePackgets.Satelite2ndCommand.CSM_POWER_RESPONSE_2ND_COMMAND:
                post(() -> mCsmListener, l -> {
                    if (ok) l.csmPowerSucceed();
                    else l.csmPowerFailed(why);
                });
                return;
            case SatelitePackgets.Satelite2ndCommand.RESTART_CP_RESPONSE_2ND_COMMAND:
                // The restart answer uses b[0] instead of the shared result flag.
                post(() -> mCsmListener, l -> l.satelliteRestartResponse(b[0] == 1));
        }
    }

    private void log(byte sub, byte[] c, final byte[] b) {
        switch (sub) {
            case LogPackets.Log2ndCommand.LOG_OPEN_RESPONSE_2ND_COMMAND:
                post(() -> mLogListener, l -> l.openLogResult(b[0] == 1));
                return;
            case LogPackets.Log2ndCommand.LOG_CLOSE_RESPONSE_2ND_COMMAND:
                String name = text(b, 2, b[1] & 0xFF);
                post(() -> mLogListener, l -> l.closeLogResult(b[0] == 1, name));
                return;
            case LogPackets.Log2ndCommand.LOG_SWITCH_STATE_2ND_COMMAND:
                post(() -> mLogListener, l -> l.logSwitch(b[0] == 1));
                return;
            case LogPackets.Log2ndCommand.LOG_TRANSLATE_2ND_COMMAND:
                // Chunk count in c[1..4], this chunk's number in c[5..8], and this chunk's data
                // length in c[9..12].
                int total = int4(c, 1), seq = int4(c, 5);
                // Chunk 1 deletes any earlier local file so the download starts fresh; later
                // chunks are appended in arrival order.
                if (seq == 1) new File(mLogLocalDir, mLogLocalName).delete();
                FileUtils.appendFile(mLogLocalDir, mLogLocalName, Arrays.copyOf(b, int4(c, 9)));
                // Percent done: chunk 3 of 8 reports 37.5.
                post(() -> mLogListener, l -> l.translateing(seq * 100.0 / total));
                if (seq == total) {
                    // The last chunk lets the core accept another setLogRequestFileName.
                    mLogTransfer = false;
                    post(() -> mLogListener, LogReceiverListener::transLogFileDone);
                }
                return;
            case LogPackets.Log2ndCommand.LOG_NO_FILE_2ND_COMMAND:
                mLogTransfer = false;
                post(() -> mLogListener, LogReceiverListener::noLogFile);
                return;
            case LogPackets.Log2ndCommand.LOG_FILE_DELETE_RESPONSE_2ND_COMMAND:
                post(() -> mLogListener, l -> l.deleteFile(b[0] == 1));
                return;
            case LogPackets.Log2ndCommand.LOG_GET_ERROR_LOG_2ND_COMMAND:
                final ArrayList<String> files = new ArrayList<>();
                // The same length-prefixed list as the connect info: b[0] names, each after its
                // length byte.
                for (int i = 0, o = 1; i < (b[0] & 0xFF); i++, o += 1 + (b[o] & 0xFF))
                    files.add(text(b, o + 1, b[o] & 0xFF));
                post(() -> mLogListener, l -> l.errorFiles(files));
        }
    }

    private void cpLocation(byte sub, byte[] b) {
        // Every sub-command starts with an id, with its length in b[0] and the id from 1; o points
        // past it, even for the overtime notice.
        int idLength = b[0] & 0xFF;
        String id = text(b, 1, idLength);
        int o = 1 + idLength;
        switch (sub) {
            case CpLocationRequestPackets.CPLocReq2ndCommand.CP_LOC_REQUEST_LICATION_2ND_COMMAND:
                // Body after the id: one byte at o, six 4-byte values from o+1 to o+24, and a flag
                // at o+25 where 0 gives true.
                CpLocationRequest request = new CpLocationRequest(b[o + 25] == 0, id, b[o], int4(b, o + 1),
                        int4(b, o + 5), int4(b, o + 9), int4(b, o + 13), int4(b, o + 17), int4(b, o + 21));
                post(() -> mDataListener, l -> l.receiveCpLocationRequest(request));
                return;
            case CpLocationRequestPackets.CPLocReq2ndCommand.CP_LOC_REQUEST_OVERTIME_2ND_COMMAND:
                post(() -> mDataListener, DataReceiveListener::receiveCpLocationRequestOvertime);
                return;
            case CpLocationRequestPackets.CPLocReq2ndCommand.CP_LOC_REQUEST_CANCEL_2ND_COMMAND:
                // Cancel body after the id: a 4-byte value at o and a byte at o+4.
                CpLocationCancalRequest cancel = new CpLocationCancalRequest(id, int4(b, o), b[o + 4]);
                post(() -> mDataListener, l -> l.cancelCpLocation(cancel));
        }
    }

    private static int int4(byte[] a, int offset) {
        // copyOfRange pads with zeros past the end of a, so any offset up to a.length reads the
        // missing bytes as 0 instead of throwing.
        return DataFormatUtils.bytes2Int(Arrays.copyOfRange(a, offset, offset + 4));
    }

    private static String text(byte[] a, int offset, int length) {
        // Decoded with the platform charset; a range past the end throws, which handle() catches.
        return new String(a, offset, length);
    }

    /** The listener is read when the main thread runs the call, so one set just after a request still gets its answer. */
    private <L> void post(final Supplier<L> listener, final Call<L> call) {
        // Called from the reader, sender and caller threads; the call itself always runs on the
        // main thread.
        mMainHandler.post(() -> {
            L l = listener.get();
            if (l != null) call.on(l);
        });
    }

    private synchronized void startCall() {
        // A second start while a call runs is ignored; keys pressed before the call are cleared.
        if (mCallThread != null) return;
        mKeys.clear();
        mAudio.start();
        mCallThread = new Thread(this::callLoop, "ConnectionCore-call");
        mCallThread.setDaemon(true);
        mCallThread.start();
    }

    private synchronized void stopCall() {
        if (mCallThread == null) return;
        // Clearing the field is the stop signal: inCall() compares it to the running thread, so
        // even a quick stop and start makes the old loop exit while the new one runs.
        mCallThread = null;
        mAudio.stop();
    }

    private synchronized byte takeKey() {
        // With no key waiting, each frame carries the placeholder USELESS_BT_KEY.
        return mKeys.isEmpty() ? PhonePackets.USELESS_BT_KEY : mKeys.poll();
    }

    private synchronized boolean inCall() {
        return mCallThread == Thread.currentThread() && !mClosed;
    }

    /** Sends one frame of microphone PCM (silence when muted) per FRAME_MS while the call is up. */
    private void callLoop() {
        // One buffer is reused for every frame; a failed or empty read, or mute, sends zeros.
        byte[] pcm = new byte[Packets.MAX_BUFFER_LENGTH];
        while (inCall()) {
            long start = System.currentTimeMillis();
            if (mAudio.read(pcm) <= 0 || mMicClosed) Arrays.fill(pcm, (byte) 0);
            try {
                // Written directly under the mOut lock rather than through the sender, so a long
                // OTA task doesn't hold up call audio.
                write(PhonePackets.getInCallingPackets(mLastId, state(), takeKey(), pcm));
                // Paces the frames: if the work took 3 ms, the thread sleeps FRAME_MS minus 3 ms,
                // and work slower than FRAME_MS means no sleep at all.
                long left = AudioUtil.FRAME_MS - (System.currentTimeMillis() - start);
                if (left > 0) Thread.sleep(left);
            } catch (Exception e) {
                LogUtils.w(TAG, "call audio stops: " + e);
                // A write or sleep error ends the audio thread; audio capture stops only when
                // stopCall runs.
                return;
            }
        }
    }

    public void setMmsReceiverListener(MmsReceiverListener listener) {
        mMmsListener = listener;
    }

    public void setSosReceiverListener(SosReceiverListener listener) {
        mSosListener = listener;
    }

    public void setDataReceiveListener(DataReceiveListener listener) {
        mDataListener = listener;
    }

    public void setPhoneReceiveListener(PhoneReceiveListener listener) {
        mPhoneListener = listener;
    }

    public void setLocationReceiverListener(LocationReceiverListener listener) {
        mLocationListener = listener;
    }

    public void setOtaReceiverListener(OtaReceiverListener listener) {
        mOtaListener = listener;
    }

    public void setOtaInfoReceiverListener(OtaInfoReceiverListener listener) {
        mOtaInfoListener = listener;
    }

    public void setDateTimeSetReceiverListener(DateTimeSetReceiverListener listener) {
        mDateTimeListener = listener;
    }

    public void setCsmSwitchReceiverListener(CsmSwitchReceiverListener listener) {
        mCsmListener = listener;
    }

    public void setAdminReceiverListener(AdminReceiverListener listener) {
        mAdminListener = listener;
    }

    public void setLogReceiverListener(LogReceiverListener listener) {
        mLogListener = listener;
    }

    public void setLocationReportListener(LocationReportListener listener) {
        mLocationReportListener = listener;
    }

    public void setNetStateListener(NetStateListener listener) {
        mNetStateListener = listener;
    }

    public void setPresetStateListener(PresetStateListener listener) {
        mPresetListener = listener;
    }

    public void setAudioChannelListener(AudioChannelListener listener) {
        mAudioChannelListener = listener;
    }

    /**
     * Used by the dial, reject and end frames; an incoming call replaces it with the caller's
     * number.
     */
    public void setPhoneNum(byte[] phoneNum) {
        mPhoneNum = phoneNum;
    }

    public void setHotSpots(byte[] ssid, byte[] password) {
        mHotSpotName = ssid;
        mHotSpotPassword = password;
    }

    public void setNetEnable(boolean enable) {
        mNetEnable = enable;
    }

    public void setPresetPhone(String phone) {
        mPresetPhone = phone;
    }

    public void setAudioEnable(boolean enable) {
        mAudioEnable = enable;
    }

    public void setSos(String phone, String smsNumber, String text) {
        mSosPhone = phone;
        mSosSmsNumber = smsNumber;
        mSosText = text;
        // Clears any SosInfo, so SOS_SET sends these strings.
        mSosInfo = null;
    }

    public void setSos(SosInfo sosInfo) {
        // Leaves the strings in place, since the SOS frame still uses them.
        mSosInfo = sosInfo;
    }

    /** Keys go out one per frame of call audio, in the order pressed. */
    public synchronized void setKey(byte key) {
        mKeys.add(key);
    }

    /** date is the message time in ms; the terminal echoes it in its send result. */
    public void setSendMms(byte[] phone, String msg, long date) {
        mMmsPhone = phone;
        mMmsText = msg;
        mMmsDate = date;
    }

    public void setRejectCallMms(byte[] phone, String msg, long time) {
        // The number also becomes the one used for dial and end frames; the text goes only into
        // the next reject frame.
        mPhoneNum = phone;
        mRejectText = msg;
    }

    public void setLocationType(byte type) {
        mLocationType = type;
    }

    public void setTime(String hour, String minute) {
        // TIME_SET_TIME passes these strings to the frame unchanged.
        mHour = hour;
        mMinute = minute;
    }

    public void setDate(String year, String month, String day) {
        // TIME_SET_DATE passes these strings to the frame unchanged.
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public void setOtaFile(String localPath) {
        // Checked only when an OTA mode is requested: the file must then exist and not be empty.
        mOtaFile = localPath;
    }

    public void setLocationSwitch(boolean isOpen) {
        mLocationSwitch = isOpen;
    }

    public void setBDMode(LocationPackets.BdType bdType) {
        mBdType = bdType;
    }

    public void setLocationRequestAgree(boolean isAgree) {
        // The answer used by both CP location response modes.
        mLocationRequestAgree = isAgree;
    }

    /** Mute: while closed, the call sends silence instead of the microphone. */
    public void updateCallingMic(boolean isClose) {
        mMicClosed = isClose;
    }

    public void setLogFileName(String base, byte typeMask) {
        // The base name and mask go into the next LOG_OPEN frame.
        mLogBase = base;
        mLogMask = typeMask;
    }

    /** Refused while another log file is still coming in. */
    public boolean setLogRequestFileName(String remote, String localDir, String localName) {
        // While a file is coming in, this returns false and keeps the earlier names. Otherwise
        // LOG_REQUEST sends remote, the chunks are written to localDir/localName, and the flag
        // stays set until the last chunk or a no-file answer arrives.
        if (mLogTransfer) return false;
        mLogRemote = remote;
        mLogLocalDir = localDir;
        mLogLocalName = localName;
        mLogTransfer = true;
        return true;
    }

    public void setLogDeleteFileName(String fileName) {
        mLogDelete = fileName;
    }
}
