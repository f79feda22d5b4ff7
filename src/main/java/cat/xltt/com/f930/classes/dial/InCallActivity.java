/*
 * Runs the call screen for calls carried over a socket connection controller: ringing for incoming
 * calls, dialling for outgoing ones, in-call controls (speaker, mute, DTMF keypad, contact
 * lookup), and a call-history row written when the screen closes. onCreate only sets window flags
 * and asks for RECORD_AUDIO, and the granted callback is the only path into startCall. startCall
 * sets up the headset media session, the views, the call from the intent's contact, the call-state
 * receiver, the proximity wake lock, the tone generator, the signal poller and the Bluetooth
 * receiver. From then on, call-state broadcasts drive the screen: a connected state starts the
 * chronometer, and end, failure and server states call finish. onDestroy undoes each registration
 * and, when the permission is held, saves mCallLog and posts it on EventBus.
 */
package cat.xltt.com.f930.classes.dial;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.MainApplication;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.classes.contact.ContactQueryActivity;
import cat.xltt.com.f930.createTable.CallHistoryLogBeanDao;
import cat.xltt.com.f930.createTable.DaoSession;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.fragment.HomePageFragment;
import cat.xltt.com.f930.service.DataServiceListent;
import cat.xltt.com.f930.utils.DistrictUtils;
import cat.xltt.com.f930.utils.Log.XL;
import cat.xltt.com.f930.utils.MediaPlayerUtils;
import cat.xltt.com.f930.utils.OperatorUtils;
import cat.xltt.com.f930.utils.PhoneNumberGeoUtils;
import cat.xltt.com.f930.utils.PhoneNumberInfoUtils;
import cat.xltt.com.f930.utils.PlayerManagerUtils;
import cat.xltt.com.f930.utils.TimeUtil;
import cat.xltt.com.f930.view.CustomMessagePopupWindow;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 来电/去电界面
 */
public class InCallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 等待呼入
     */
    public static final int WAIT_CALL = 1;
    /**
     * 正在通话
     */
    public static final int IN_THE_CALL = 2;
    /**
     * 通话结束
     */
    public static final int END_CALL = 3;
    /**
     * 拒绝通话
     */
    public static final int REFUSE_CALL = 4;
    /**
     * sos呼叫失败
     */
    public static final int SOS_CALL_FAILD = 5;
    /**
     * 服务器回执 最大连接数，呼叫结束
     */
    public static final int MAX_CONNECT_END_CALL = 6;
    /**
     * 服务器断开
     */
    public static final int SERVER_BREAK = 7;
    /**
     * 服务器其他用户占线
     */
    public static final int SERVER_OTHER_USERS = 8;
    /**
     * Error state from the call-state broadcast. CallStateListent acts on it only when its
     * ERROR_OCCURED_TIME extra is more than one second after mCreateTime.
     */
    public static final int ERROR_OCCURED_END_CALL = 9;
    /**
     * Broadcast actions that onDestroy sends for calls of type IN_THE_CALL. DIAL_ACTION is sent
     * when isSosCall is true and NO_DIAL_ACTION when it is false.
     */
    public static final String NO_DIAL_ACTION = "com.cylavik.sos.no.dial";
    public static final String DIAL_ACTION = "com.cylavik.sos.dial";
    /**
     * 网络请求超时时间
     */
    public final static long DELAY_TIME_OUT = 40 * 1000;
    private static final String TAG = InCallActivity.class.getName();
    /**
     * 紧急电话号码
     */
    public final static List<String> EMEUGENCY_CALL_NUMBERS = Arrays.asList("110", "112", "119", "120", "122", "999", "911");
    /**
     * 拨号音播放时长
     */
    private static final int TONE_LENGTH_MS = 150;
    /**
     * Intent extra keys read by CallStateListent. CALL_STATE holds one of the state constants
     * above and defaults to -1, which matches no case. ERROR_OCCURED_TIME holds a wall-clock time
     * in milliseconds, and CALL_STATE_SIGNAL holds the signal text.
     */
    public static final String CALL_STATE = "call_state";
    public static final String ERROR_OCCURED_TIME = "ERROR_OCCURED_TIME";
    public static final String CALL_STATE_SIGNAL = "call_state_signal";
    /**
     * Static handle to the running screen. startCall sets it last, and onDestroy clears it only
     * while it still points at this instance, so a newer screen's handle is kept. The speaker
     * button also uses it as its lock object.
     */
    public static InCallActivity mInCallActivity;
    /**
     * History row for this call. initCall either loads an existing row matching date and number or
     * creates a new one; the click handlers and the receiver fill in flags, and saveCallLog
     * completes and stores it on destroy.
     */
    public CallHistoryLogBean mCallLog;
    /**
     * Chooses the database operation in saveCallLog: true inserts a new row, false updates the row
     * loaded in initCall.
     */
    private volatile boolean isNoHistory = true;
    private ContactsBean mContactsBean;
    /**
     * Wall-clock creation time. It is compared with ERROR_OCCURED_TIME so that an error broadcast
     * arriving within the first second after creation is ignored.
     */
    private volatile long mCreateTime;
    /**
     * True only for incoming (WAIT_CALL) calls. While it is false, the signal poller may close the
     * screen once DELAY_TIME_OUT has passed without a signal.
     */
    private boolean isCalling = false;
    /**
     * Start time of call setup, used by the signal poller's 40-second timeout.
     */
    private long incallStartTime;
    private View mInCallLayout;
    private View mInCalEndlLayout;
    private Chronometer mCallTime;
    private TextView mCallState;
    private TextView mCallAddress;
    private TextView mKeyboardInputValue;
    private TextView mContactName;
    private TextView mSateData;
    private Button mHandsBtn;
    private Button mMuteBtn;
    private ToneGenerator mToneGenerator;
    private ConnectionController mConnectionController;
    private ImageButton mNumberOne;
    private ImageButton mNumberTwo;
    private ImageButton mNumberThree;
    private ImageButton mNumberFour;
    private ImageButton mNumberFive;
    private ImageButton mNumberSix;
    private ImageButton mNumberSeven;
    private ImageButton mNumberEight;
    private ImageButton mNumberNine;
    private ImageButton mNumberWell;
    private ImageButton mNumberZero;
    private ImageButton mNumberStar;
    private ImageButton mInCallEndLayout;
    private ImageButton mInCallAcceptBtn;
    private ImageButton mInCallRefuseBtn;
    private ImageButton mOutCallRefuseBtn;
    private ImageButton mSendMessgeBtn;
    private View mOutCallLayout;
    private Button mContactBtn;
    private View mMessageBtnLayout;
    private CallStateListent mCallStateListent;
    /**
     * Posted on mSosHandler ten seconds after onDestroy when the call type is IN_THE_CALL.
     */
    private Runnable mSosRunnable = new Runnable() {
        String longtitudeInfo = null;
        String latitudeInfo = null;
        String ssidName = null;
        String mImei = null;
        String mSbImei = null;

        @Override
        public void run() {
        }
    };
    private Handler mSosHandler = new Handler();
    private BluetoothHeadsetRevice mBluetoothHeadsetRevice;
    /**
     * Copy of the contact's call type, taken in initCall. WAIT_CALL is incoming; IN_THE_CALL and 0
     * are outgoing. It stays 0 if initCall never ran, which finish and onDestroy treat as not
     * IN_THE_CALL.
     */
    private int mCallType = 0;
    /**
     * Numbers for which keypad presses are forwarded over the connection, loaded from the
     * customer_number array resource.
     */
    private List<String> mCustomerNumberList;
    /**
     * Guard that makes startCallTime set up the chronometer and mute button only on the first
     * connected broadcast.
     */
    private boolean mStartCallTime;
    /**
     * Set true by a connected broadcast for an IN_THE_CALL call and false by an end or failure
     * broadcast. finish and onDestroy use it to pick the result code and the broadcast action.
     */
    private boolean isSosCall = false;
    private SensorManager mManager;
    /**
     * Latest signal text stored by setSatelliteSignal. The poller copies it into mSateData, so a
     * change shows up within one 3-second tick.
     */
    private String mSatelliteSignal = "";
    /**
     * Created in initSatelliteSignal. It carries both the polling runnable and the speaker
     * button's re-enable post, and onDestroy clears everything queued on it.
     */
    private Handler mHandler;
    private PowerManager localPowerManager = null;
    /**
     * Proximity screen-off wake lock. While it is held, the screen turns off when something is
     * close to the sensor.
     */
    private PowerManager.WakeLock localWakeLock = null;
    /**
     * Holds the proximity wake lock while something is near and releases it when the object moves
     * away, so the display goes dark against the ear during a call.
     */
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        /**
         * 传感器检测信息改变
         * @param event 事件包装类
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] its = event.values;
            if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                System.out.println("its[0]:" + its[0]);
                // A reading of exactly 0 counts as near and any other distance counts as far. The
                // isHeld checks stop repeated readings from acquiring or releasing the lock twice.
                if (its[0] == 0.0) {// 贴近手机
                    XL.log().w(TAG, "传感器识别贴近手机");
                    if (localWakeLock.isHeld()) {
                        return;
                    } else {
                        localWakeLock.acquire();// 申请设备电源锁
                    }
                } else {// 远离手机
                    XL.log().w(TAG, "传感器识别远离手机");
                    if (!localWakeLock.isHeld()) {
                        return;
                    } else {
                        // With reference counting off, one release drops the lock no matter how
                        // many acquires came before it.
                        localWakeLock.setReferenceCounted(false);
                        localWakeLock.release(); // 释放设备电源锁
                    }
                }
            }
        }

        // Accuracy changes need no handling.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    /**
     * Guards mToneGenerator across initPlayTone, playTone and onDestroy, which set it up, use it
     * and release it.
     */
    private Object mToneGeneratorLock = new Object();
    /**
     * Mirrors the system DTMF_TONE_WHEN_DIALING setting, read once in initPlayTone. When false,
     * keypad presses play no local tone.
     */
    private boolean mDTMFToneEnabled;

    /**
     * Real call setup waits for RECORD_AUDIO. Without the grant the screen finishes, and most
     * fields stay null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //记录当前创建类时的时间，用来对比系统抛出的错误来的时间
        mCreateTime = System.currentTimeMillis();
        // Keeps the screen on and lets the call screen show over the lock screen, dismissing a
        // non-secure keyguard, so an incoming call is visible without unlocking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_call);
        // Either shows the rationale dialog or requests the permission directly; startCall follows
        // only on a full grant.
        notifyUserNeedPermission();
        initStatusBar();
    }

    /**
     * 开始进行通话相关
     */
    private void startCall() {
        // Reference point for DELAY_TIME_OUT in the signal poller.
        incallStartTime = System.currentTimeMillis();
        // Created before the views, so wired or Bluetooth headset buttons reach this screen as
        // soon as the call starts.
        createMediaSession();
        PlayerManagerUtils.getInstance().init(this);
        // Copied into a modifiable list of customer-service numbers, which onClick checks before
        // forwarding keypad presses.
        mCustomerNumberList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.customer_number)));
        //初始化布局
        initViews();
        //初始化通话界面
        initCall();
        //注册通话广播
        initCallStateListent();
        //初始化传感器
        initPowerManager();
        //初始化声音播放
        initPlayTone();
        //初始化卫星信号
        initSatelliteSignal();
        //注册蓝牙广播
        initBluetoothRevice();
        // The instance is published only after every setup step has run.
        mInCallActivity = this;
    }

    /**
     * 通知用户进行需求的权限
     */
    private void notifyUserNeedPermission() {
        // When the permission is missing, a rationale dialog comes first: confirming it runs
        // initPermission, and the other choice finishes the screen. When the permission is already
        // granted, the code goes straight to initPermission, whose granted callback starts the
        // call.
        if (!XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {

            showPermissionRationaleDialog(getString(R.string.permission_usage), getString(R.string.permission_incall_usage_detail), dialog -> {
                initPermission();
                dialog.dismiss();
            }, dialog -> finish());
        } else {
            initPermission();
        }
    }

    /**
     * 申请权限
     */
    public void initPermission() {
        // Requests only RECORD_AUDIO; each outcome either starts the call or finishes the screen.
        XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant shows a toast and finishes; only a full grant continues
                        // into startCall.
                        if (!all) {
                            Toast.makeText(InCallActivity.this, "请授予权限", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            startCall();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial opens the app's permission settings, and any other
                        // denial shows a toast. The screen finishes in both cases.
                        if (never) {
                            XXPermissions.startPermissionActivity(InCallActivity.this);
                        } else {
                            Toast.makeText(InCallActivity.this, "授予权限失败", Toast.LENGTH_LONG).show();
                        }
                        finish();
                    }
                });
    }

    /**
     * Maps a wired-headset button press to an on-screen button, based on the contact's call type.
     * For an incoming call whose ringing layout is visible, it answers and moves audio to the
     * headset. Once that call has been answered, and for outgoing calls of type IN_THE_CALL or 0,
     * it presses hang-up.
     */
    private void performClickHeadset() {
        int callType = mContactsBean.getCallType();
        Log.i(PlayerManagerUtils.TAG, "callType  = " + callType);
        switch (callType) {
            case WAIT_CALL: {
                if (mInCallLayout.getVisibility() == View.VISIBLE) {
                    mInCallAcceptBtn.performClick();
                    PlayerManagerUtils.getInstance().changeToHeadset();
                } else {
                    // The ringing layout is hidden once the call has been accepted, so the press
                    // now ends the call.
                    mOutCallRefuseBtn.performClick();
                }
            }
            break;
            case IN_THE_CALL: {
                Log.i("sos_txt", "============121212121212");
                mOutCallRefuseBtn.performClick();
            }
            break;
            case 0: {
                Log.i("sos_txt", "============131313131313");
                mOutCallRefuseBtn.performClick();
            }
            break;
            default:
                break;
        }

    }

    /**
     * 耳机媒体按钮监听-----------------
     */
    private MediaSession mMediaSession;

    /**
     * Creates the media session only once and reuses it while it exists, so repeated calls add no
     * second session.
     */
    private void createMediaSession() {
        if (mMediaSession == null) {
            mMediaSession = new MediaSession(this, InCallActivity.class.getName());
            mMediaSession.setCallback(new MediaSession.Callback() {
                @Override
                public boolean onMediaButtonEvent(final Intent intent) {
                    KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    // Only the ACTION_UP of a media-button intent is handled and consumed. With a
                    // Bluetooth headset connected, the press only routes audio to the headset;
                    // otherwise it acts as answer or hang-up through performClickHeadset.
                    if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            if (PlayerManagerUtils.isBluetoothHeadsetConnected()) {
                                Log.e(PlayerManagerUtils.TAG, "当前蓝牙模式触发功能按键");
                                PlayerManagerUtils.getInstance().changeToHeadset();
                            } else {
                                Log.e(PlayerManagerUtils.TAG, "当前线控耳机模式触发功能按键");
                                performClickHeadset();
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });
            // The session receives button events only with this flag set and while active.
            mMediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS);
            mMediaSession.setActive(true);
        }
    }

    /**
     * Clears the callback before deactivating, so no button event reaches the handler during
     * teardown. Nulling the field lets createMediaSession build a fresh session later.
     */
    private void releaseMediaSession() {
        if (mMediaSession != null) {
            mMediaSession.setCallback(null);
            mMediaSession.setActive(false);
            mMediaSession.release();
            mMediaSession = null;
        }
    }

    /**
     * 蓝牙监听-----------------
     */
    private void initBluetoothRevice() {
        // Covers adapter on/off changes and ACL connect/disconnect of remote devices.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); // 蓝牙开关状态发生变化
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        // The receiver object is reused if it already exists; onDestroy unregisters it and sets
        // the field back to null.
        if (mBluetoothHeadsetRevice == null) {
            mBluetoothHeadsetRevice = new BluetoothHeadsetRevice();
        }
        registerReceiver(mBluetoothHeadsetRevice, intentFilter);
    }

    /**
     * Marks the application as showing the call screen; finish and onDestroy clear the flag.
     */
    @Override
    protected void onResume() {
        ((MainApplication) getApplication()).setIsInCallActivity(true);
        super.onResume();
    }

    private void initViews() {
        mCallState = findViewById(R.id.call_state);
        mCallTime = findViewById(R.id.call_time);
        mSateData = findViewById(R.id.sate_data_txt);
        mCallAddress = findViewById(R.id.call_address);
        mMessageBtnLayout = findViewById(R.id.message_btn_layout);
        // Opens the reject-with-message popup handled in onClick.
        mMessageBtnLayout.setOnClickListener(this);
        mKeyboardInputValue = findViewById(R.id.keyboard_input_value);

        //数字键盘
        mNumberOne = findViewById(R.id.number_one);
        mNumberTwo = findViewById(R.id.number_two);
        mNumberThree = findViewById(R.id.number_three);
        mNumberFour = findViewById(R.id.number_four);
        mNumberFive = findViewById(R.id.number_five);
        mNumberSix = findViewById(R.id.number_six);
        mNumberSeven = findViewById(R.id.number_seven);
        mNumberEight = findViewById(R.id.number_eight);
        mNumberNine = findViewById(R.id.number_nine);
        mNumberWell = findViewById(R.id.number_well);
        mNumberZero = findViewById(R.id.number_zero);
        mNumberStar = findViewById(R.id.number_star);

        // All twelve keypad buttons share onClick. Each button's view tag carries the key value
        // that onClick parses.
        mNumberOne.setOnClickListener(this);
        mNumberTwo.setOnClickListener(this);
        mNumberThree.setOnClickListener(this);
        mNumberFour.setOnClickListener(this);
        mNumberFive.setOnClickListener(this);
        mNumberSix.setOnClickListener(this);
        mNumberSeven.setOnClickListener(this);
        mNumberEight.setOnClickListener(this);
        mNumberNine.setOnClickListener(this);
        mNumberWell.setOnClickListener(this);
        mNumberZero.setOnClickListener(this);
        mNumberStar.setOnClickListener(this);

        final LinearLayout mKeyboardLayout = findViewById(R.id.keyboard_layout);
        final LinearLayout mFuntionLayout = findViewById(R.id.funtion_btn_layout);

        Button keyboardBtn = findViewById(R.id.keyboard_btn);
        keyboardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the keypad and the function panel, so exactly one of them is visible after
                // each tap.
                if (mKeyboardLayout.getVisibility() == View.GONE) {
                    mKeyboardLayout.setVisibility(View.VISIBLE);
                    mFuntionLayout.setVisibility(View.GONE);
                } else {
                    mKeyboardLayout.setVisibility(View.GONE);
                    mFuntionLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        Button bluetoothBtn = findViewById(R.id.bluetooth_btn);
        mHandsBtn = findViewById(R.id.hands_btn);
        mHandsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The speaker button is disabled for 500 ms after each press, to absorb rapid
                // toggles of speaker mode. The re-enable runs on mHandler, which
                // initSatelliteSignal creates later in startCall, before any click can occur.
                synchronized (mInCallActivity) {
                    mHandsBtn.setClickable(false);
                }
                PlayerManagerUtils.getInstance().changeToSpeakerMode();
                Drawable unInCall = getResources().getDrawable(R.mipmap.call_hf_enable);
                Drawable inCall = getResources().getDrawable(R.mipmap.call_hf_none);
                // The icon follows the speakerphone state read after the switch: call_hf_enable
                // when it is on, call_hf_none when it is off.
                mHandsBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, !PlayerManagerUtils.getInstance().isSpeakerphoneOn() ? inCall : unInCall, null, null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mInCallActivity) {
                            mHandsBtn.setClickable(true);
                        }
                    }
                }, 500);
            }
        });
        // Sets the starting look: a Bluetooth label that cannot be clicked if a Bluetooth headset
        // is connected, otherwise the speaker toggle.
        updateHandsButtonUI();

        mMuteBtn = findViewById(R.id.mute_btn);
        mMuteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mute state lives in the view tag: null or empty means unmuted, and "checked"
                // means muted. Each tap flips the tag, updates the icon and sends the new state to
                // closeMic, for example empty → "checked" → closeMic(true).
                if (mMuteBtn.getTag() == null || mMuteBtn.getTag().equals("")) {
                    mMuteBtn.setTag("checked");
                } else {
                    mMuteBtn.setTag("");
                }

                Drawable center = getResources().getDrawable(R.mipmap.call_hf_checked);
                Drawable normal = getResources().getDrawable(R.mipmap.call_hf);
                mMuteBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mMuteBtn.getTag().toString().equals("checked") ? center : normal, null, null);

                try {
                    getBaseApplication().getClientConnController().closeMic(mMuteBtn.getTag().toString().equals("checked"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mContactBtn = findViewById(R.id.contact_btn);
        mContactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InCallActivity.this, ContactQueryActivity.class));
            }
        });

        // Both call layouts start hidden; initCall shows the one that matches the call type.
        mOutCallLayout = findViewById(R.id.out_call_layout);
        mOutCallLayout.setVisibility(View.GONE);
        mOutCallRefuseBtn = findViewById(R.id.out_call_refuse_btn);
        mOutCallRefuseBtn.setOnClickListener(this);
        // Hang-up starts disabled, so an early tap cannot end the call while it is being set up.
        // initCall, for outgoing calls, or the accept handler, for incoming ones, enables it after
        // 3 seconds.
        mOutCallRefuseBtn.setEnabled(false);
        mContactName = findViewById(R.id.call_number);

        mInCallLayout = findViewById(R.id.in_call_layout);
        mInCallLayout.setVisibility(View.GONE);
        mInCalEndlLayout = findViewById(R.id.in_call_end_layout);

        mInCallRefuseBtn = findViewById(R.id.incall_refuse_btn);
        mInCallAcceptBtn = findViewById(R.id.incall_accept_btn);
        mInCallEndLayout = findViewById(R.id.in_call_end_btn);

        mInCallRefuseBtn.setOnClickListener(this);
        mInCallAcceptBtn.setOnClickListener(this);
        mInCallEndLayout.setOnClickListener(this);
    }

    /**
     * 更新handsButtonUI
     */
    private void updateHandsButtonUI() {
        // While a Bluetooth headset is connected, audio stays on it: the speaker button shows the
        // Bluetooth icon and label and cannot be clicked.
        if (PlayerManagerUtils.isBluetoothHeadsetConnected()) {
            Drawable unInBluetooth = getResources().getDrawable(R.mipmap.bluetooth_icon);
            mHandsBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, unInBluetooth, null, null);
            mHandsBtn.setClickable(false);
            mHandsBtn.setText(getString(R.string.bluetooth));
        } else {
            Drawable inCall = getResources().getDrawable(R.mipmap.call_hf_none);
            mHandsBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, inCall, null, null);
            mHandsBtn.setClickable(true);
            mHandsBtn.setText(getString(R.string.call_hf));
        }
    }

    /**
     * 保存通话日志
     */
    private void saveCallLog() {
        // Fills mCallLog from the contact and the chronometer, adds the group id and location,
        // then inserts or updates the row. It runs from onDestroy only when the permission is
        // granted and the number is not empty.
        long saveStartTime = System.currentTimeMillis();
        mCallLog.setHistoryName(mContactsBean.getName());
        mCallLog.setHistoryNumber(mContactsBean.getNumber());
        mCallLog.setHistoryCallDate(System.currentTimeMillis());
        // Duration is taken from mCallTime, which only starts counting in startCallTime. A call
        // that never connected therefore records the chronometer's unstarted value.
        mCallLog.setHistoryCallDuration(TimeUtil.getChronometerSeconds(mCallTime));
        //查询通话历史
        DaoSession daoSession = DataManager.getInstance(InCallActivity.this).getDaoSession();
        // Earlier rows for the same number, oldest first. The oldest row's id becomes the group
        // id, so all calls to one number share the id of their first record; the group id is 0
        // when no row exists yet.
        List<CallHistoryLogBean> list = daoSession.getCallHistoryLogBeanDao().queryBuilder().where(CallHistoryLogBeanDao.Properties.HistoryNumber.eq(mContactsBean.getNumber())).orderAsc(CallHistoryLogBeanDao.Properties.HistoryCallDate).list();
        //如果通话记录不为空，就将组ID获取出来
        mCallLog.setGroupId(list.isEmpty() ? 0L : list.get(0).getId().longValue());

        String number = mContactsBean.getNumber();
        // A leading 0 sends the number to DistrictUtils for operator and address. Other numbers
        // use the contact's operator, falling back to OperatorUtils, plus a geo lookup whose city
        // is stored, or the unknown string when the lookup returns null.
        if (number.startsWith("0")) {
            mCallLog.setHistoryCallOperator(DistrictUtils.parsOperator(this, number));
            mCallLog.setHistoryCallAddress(DistrictUtils.ofTelNumber(number));
        } else {
            String operator = TextUtils.isEmpty(mContactsBean.getOperator()) ? OperatorUtils.execute(InCallActivity.this, mContactsBean.getNumber()) : mContactsBean.getOperator();
            mCallLog.setHistoryCallOperator(operator);
            PhoneNumberInfoUtils phoneNumberInfo = new PhoneNumberGeoUtils().lookup(mContactsBean.getNumber());
            String siiBean = phoneNumberInfo == null ? getString(R.string.unknown) : phoneNumberInfo.getCity();
            //保存归属地
            mCallLog.setHistoryCallAddress(siiBean);
        }

        // Chooses insert or update from isNoHistory, so a row loaded in initCall is overwritten
        // instead of duplicated.
        if (isNoHistory) {
            daoSession.getCallHistoryLogBeanDao().insert(mCallLog);
        } else {
            daoSession.getCallHistoryLogBeanDao().update(mCallLog);
        }
        // Posts the stored row on EventBus, so subscribers can refresh their history views.
        EventBus.getDefault().post(mCallLog);
        XL.log().w(TAG, "保存通话信息：" + mCallLog.toString());
        XL.log().w(TAG, "保存通话日志消耗时间：" + (System.currentTimeMillis() - saveStartTime));
    }

    /**
     * 修改AudioManager标志
     */
    private void changeAudioManagerFlag() {
        AudioManager audioManager = PlayerManagerUtils.getInstance().getAudioManager();
        // Uses communication mode on API level 11 and above, and in-call mode below that.
        if (Build.VERSION.SDK_INT >= 11) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    /**
     * 连接IP电话
     */
    private void initCall() {
        // The contact comes from the serializable "contact_tag" extra; the code below reads its
        // number without a null check.
        mContactsBean = (ContactsBean) getIntent().getSerializableExtra("contact_tag");
        //获取历史通话记录表
        long updataTimeKey = getIntent().getLongExtra("HISTORY_CALL_DATE", System.currentTimeMillis());
        DaoSession daoSession = DataManager.getInstance(InCallActivity.this).getDaoSession();
        List<CallHistoryLogBean> list = daoSession.getCallHistoryLogBeanDao().queryBuilder().where(CallHistoryLogBeanDao.Properties.HistoryCallDate.eq(updataTimeKey), CallHistoryLogBeanDao.Properties.HistoryNumber.eq(mContactsBean.getNumber())).build().list();
        // A row matching both date and number is reused, so saveCallLog updates it instead of
        // inserting a new one.
        if (list.size() > 0) {
            isNoHistory = false;
            mCallLog = list.get(0);
        }
        if (mCallLog == null) {
            isNoHistory = true;
            mCallLog = new CallHistoryLogBean();
        }

        //获取手机号码
        String phoneNumber = mContactsBean.getNumber();
        //判断手机号码是否为空
        if (TextUtils.isEmpty(phoneNumber)) {
            // An empty number ends the screen before any dialling; onDestroy saves no call log
            // for it.
            Toast.makeText(this, getString(R.string.phone_number_null), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mConnectionController = getBaseApplication().getClientConnController();
        // Shows the contact's name, or the raw number when the name is empty.
        mContactName.setText(TextUtils.isEmpty(mContactsBean.getName()) ? phoneNumber : mContactsBean.getName());
        StringBuffer addBuf = new StringBuffer();

        //判断是否为紧急电话
        boolean isContains = EMEUGENCY_CALL_NUMBERS.contains(phoneNumber);
        // Emergency numbers get a fixed label. Other numbers show address/operator, each part
        // falling back to the unknown string; for example, an address "A" with an empty operator
        // shows "A/" followed by the unknown string.
        if (isContains) {
            //是紧急电话
            addBuf.append(getString(R.string.emergency_call));
        } else {
            //不是紧急电话
            addBuf.append(TextUtils.isEmpty(mContactsBean.getAddress()) ? getString(R.string.unknown) : mContactsBean.getAddress());
            addBuf.append("/");
            addBuf.append(TextUtils.isEmpty(mContactsBean.getOperator()) ? getString(R.string.unknown) : mContactsBean.getOperator());
        }
        mCallAddress.setText(addBuf.toString());
        int callType = mContactsBean.getCallType();
        // Kept in a field, because finish and onDestroy branch on it after the contact handling
        // ends.
        mCallType = callType;
        XL.log().w(TAG, "来电类型：" + callType);
        // WAIT_CALL rings for an incoming call. IN_THE_CALL and 0 both dial out through the
        // connection controller. Other values only show the screen.
        switch (callType) {
            case WAIT_CALL:
                // If the service already reports the call as ended, finish is requested, but the
                // rest of this case still runs.
                if (DataServiceListent.isEndcall) {//通话已结束时关闭界面
                    finish();
                }
                isCalling = true;
                mSateData.setVisibility(View.INVISIBLE);
                mCallState.setText(getString(R.string.incoming_doing));
                mInCallLayout.setVisibility(View.VISIBLE);
                // Unread flag 1 marks a missed call. Accept, reject and hang-up reset it to 0, so
                // it stays 1 when the far side ends the call while it is still ringing.
                mCallLog.setHistoryUnreadCall(1);
                // Normal audio mode while ringing; accepting switches to communication mode.
                PlayerManagerUtils.getInstance().getAudioManager().setMode(AudioManager.MODE_NORMAL);
                //播放响铃
                MediaPlayerUtils.getInstance(getBaseApplication()).playRingTone();
                break;
            case IN_THE_CALL:
                // History type 1 for outgoing calls. The connected broadcast may set it again from
                // the contact's call type.
                mCallLog.setHistoryCallType(1);
                mCallState.setText(getString(R.string.dial_doing));
                mOutCallLayout.setVisibility(View.VISIBLE);
                try {
                    // A dialling failure is only logged. The screen stays up until a state
                    // broadcast or the 40-second poller closes it.
                    mConnectionController.dialCall(phoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0:
                mCallLog.setHistoryCallType(1);
                mCallState.setText(getString(R.string.dial_doing));
                mOutCallLayout.setVisibility(View.VISIBLE);
                try {
                    mConnectionController.dialCall(phoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // For outgoing calls, the hang-up button unlocks after 3 seconds and gets its active
        // image.
        if (callType == IN_THE_CALL || callType == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    XL.log().w(TAG, "去电--->解除挂断按钮禁用");
                    mOutCallRefuseBtn.setEnabled(true);
                    mOutCallRefuseBtn.setImageResource(R.mipmap.call_refuse_buttom);
                }
            }, 3000);
        }
    }

    /**
     * 注册通知广播
     */
    private void initCallStateListent() {
        // Listens on com.cylavik.cat.CALL_STATE_RECEIVER for state changes sent while the call
        // runs.
        mCallStateListent = new CallStateListent();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cylavik.cat.CALL_STATE_RECEIVER");
        // On TIRAMISU and later the receiver is registered as not exported, so only this app's
        // broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mCallStateListent, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mCallStateListent, intentFilter);
        }
        XL.log().w(TAG, "通话界面广播注册");
    }

    /**
     * Dispatches every button that registered this class as its listener, by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Choosing a preset reply in the popup rejects the call with that text and the current
        // time, marks it read and closes the screen.
        if (id == R.id.message_btn_layout) {
            final CustomMessagePopupWindow messagePopupWindow = new CustomMessagePopupWindow(this);
            final ListView listView = messagePopupWindow.getListView();

            //设置listView点击事件，发送拒接消息
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String content = listView.getItemAtPosition(position).toString();
                    try {
                        XL.log().w(TAG, "拒接短信号码：" + mContactsBean.getNumber() + ",内容：" + content);
                        mCallLog.setHistoryUnreadCall(0);
                        mConnectionController.rejectCall(mContactsBean.getNumber(), content, System.currentTimeMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(InCallActivity.this, getString(R.string.message_sending), Toast.LENGTH_SHORT).show();
                    messagePopupWindow.dismiss();
                    finish();
                }
            });
            //显示出来
            messagePopupWindow.show(this);
        } else if (id == R.id.incall_refuse_btn) {
            // Rejects the incoming call with no message, clears the unread flag and closes the
            // screen. Controller errors are only logged.
            XL.log().w(TAG, "点击通话界面按钮，拒绝来电");
            //拒绝来电(服务器连接)
            try {
                mCallLog.setHistoryUnreadCall(0);
                mConnectionController.rejectCall();
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();//关闭界面

        } else if (id == R.id.incall_accept_btn) {
            // Accepting stops the ringtone, switches to communication audio, swaps the ringing
            // layout for the in-call one and tells the server that the call is ready. The timer
            // starts only when the connected broadcast arrives.
            XL.log().w(TAG, "点击通话界面按钮，接受来电");
            //停止播放响铃
            MediaPlayerUtils.getInstance(getBaseApplication()).stopRingTone();
            //设置通话音频模式
            AudioManager audioManager = PlayerManagerUtils.getInstance().getAudioManager();
            if (Build.VERSION.SDK_INT >= 11) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }

            //标记为已读
            mCallLog.setHistoryUnreadCall(0);

            //更改布局显示
            mInCallLayout.setVisibility(View.GONE);
            mOutCallLayout.setVisibility(View.VISIBLE);
            mMessageBtnLayout.setVisibility(View.GONE);
            mInCallRefuseBtn.setVisibility(View.GONE);
            mInCallAcceptBtn.setVisibility(View.GONE);

            //通知服务器开始通话
            try {
                mConnectionController.readyInCalling();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hang-up is unlocked 3 seconds after accepting, the same delay used for outgoing
            // calls.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    XL.log().w(TAG, "来电接受后---->解除挂断按钮禁用");
                    mOutCallRefuseBtn.setEnabled(true);
                    mOutCallRefuseBtn.setImageResource(R.mipmap.call_refuse_buttom);
                }
            }, 3000);

        } else if (id == R.id.out_call_refuse_btn || id == R.id.in_call_end_btn) {
            // Both hang-up buttons end the call the same way, and the screen closes even if
            // endCall throws.
            XL.log().w(TAG, "点击通话界面按钮，挂断电话");
            //挂断电话(服务器连接)
            try {
                //标记为已读
                mCallLog.setHistoryUnreadCall(0);
                mConnectionController.endCall();

            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();

        } else if (id == R.id.number_one ||
                id == R.id.number_two ||
                id == R.id.number_three ||
                id == R.id.number_four ||
                id == R.id.number_five ||
                id == R.id.number_six ||
                id == R.id.number_seven ||
                id == R.id.number_eight ||
                id == R.id.number_nine ||
                id == R.id.number_well ||
                id == R.id.number_zero ||
                id == R.id.number_star) {
            // The tag holds the key value as a number. '#' and '*' are matched by their character
            // codes, so those two tags must be "35" and "42", because parseInt fails on the
            // symbols themselves. Example: tag "5" appends "5" and plays tone 5; tag "35" appends
            // "#" and plays TONE_DTMF_P.
            int keyCode = Integer.parseInt(view.getTag().toString());
            try {
                //拨打客服号码时，可以使用按键数字服务
                if (mContactsBean.getCallType() == 0 && mCustomerNumberList.contains(mContactsBean.getNumber())) {
                    mConnectionController.keyPressed((byte) keyCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (keyCode) {
                case '#':
                    mKeyboardInputValue.append("#");
                    break;
                case '*':
                    mKeyboardInputValue.append("*");
                    break;
                default:
                    mKeyboardInputValue.append(view.getTag().toString());
                    break;
            }
            // Maps '#' and '*' to the DTMF P and S tones; digits 0–9 pass through unchanged as
            // their DTMF tone values.
            playTone(keyCode == '#' ? ToneGenerator.TONE_DTMF_P : keyCode == '*' ? ToneGenerator.TONE_DTMF_S : keyCode);
        }
    }

    /**
     * 在接通电话后，开始启用通话，速度更新接通时间
     */

    public void startCallTime() {
        // Runs its setup only once per screen. It hides the state text, shows the chronometer and
        // enables the mute button with its white text.
        if (!mStartCallTime) {
            mCallState.setVisibility(View.GONE);
            mCallTime.setVisibility(View.VISIBLE);
            //默认启动，通过base来对齐时间基数，从基数开始计时
            mCallTime.setBase(SystemClock.elapsedRealtime());
            mCallTime.start();
            Drawable center = getResources().getDrawable(R.mipmap.call_hf);
            mMuteBtn.setTextColor(Color.parseColor("#ffffffff"));
            mMuteBtn.setEnabled(true);
            mMuteBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, center, null, null);
        }
        mStartCallTime = true;
    }

    /**
     * 获取卫星信号
     */
    public void setSatelliteSignal(String singalName) {
        // Stores a new signal value only. Empty and unchanged values are ignored, and the poller
        // shows the stored value on its next tick.
        XL.log().w(TAG, "通话中服务器返回卫星信号值：" + singalName);
        if (TextUtils.isEmpty(singalName)) {
            XL.log().w(TAG, " 卫星信号为空");
            return;
        }
        if (singalName.equals(mSatelliteSignal)) {
            XL.log().w(TAG, " 卫星信号与当前信号相同");
            return;
        }
        mSatelliteSignal = singalName;
    }

    /**
     * 主动获取设备信息
     */
    public void initSatelliteSignal() {
        // Shows a placeholder until a signal arrives, then polls every 3 seconds from now on.
        // onDestroy stops the polling by clearing mHandler.
        mSatelliteSignal = getString(R.string.read_device_signal);
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                XL.log().w(TAG, "通话中检查卫星信号定时任务执行中");
                // The label is rewritten only when its text differs from the stored signal.
                if (!mSateData.getText().toString().equals(mSatelliteSignal)) {
                    mSateData.setText(mSatelliteSignal);
                }
                // Outgoing calls only: if the label still shows the placeholder DELAY_TIME_OUT
                // after startCall, the screen closes. Example: setup at t=0 with no signal
                // broadcast; the polls at 0, 3, … 39 s pass, and the poll at 42 s calls finish.
                if (!isCalling && mSateData.getText().toString().equals(getString(R.string.read_device_signal))) {
                    //呼出：未拨通，网络断开
                    if (System.currentTimeMillis() - incallStartTime >= DELAY_TIME_OUT) {
                        Log.i("ERROR_OCCURED_END_CALL", "=====initSatelliteSignal");
                        InCallActivity.this.finish();
                    }
                }
                //设置3秒轮询查询一次
                mHandler.postDelayed(this, 3000);
            }
        }, 0);
    }


    /**
     * 初始化PowerManager
     */
    private void initPowerManager() {

        // 得到电源管理对象――.获取管理器
        mManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The wake lock is created here, but only the sensor listener acquires or releases it.
        localPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        localWakeLock = localPowerManager.newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "InCallActivity_WakeLock");
        // 注册监听器（listener）、传感器类型（sensor type）和传感器报告延迟（sampling period）
        mManager.registerListener(mSensorEventListener, mManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * For IN_THE_CALL calls, the result code tells the caller whether the call connected
     * (SOS_DIAL_CODE) or not (SOS_MISS_DIAL_CODE). It is set before super.finish so that it is
     * delivered.
     */
    @Override
    public void finish() {
        if (mCallType == IN_THE_CALL) {
            setResult(isSosCall ? HomePageFragment.SOS_DIAL_CODE : HomePageFragment.SOS_MISS_DIAL_CODE);
        }
        super.finish();
        ((MainApplication) getApplication()).setIsInCallActivity(false);
    }

    /**
     * Empty on purpose, so the back key cannot leave the call screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Tears down in order: result broadcast, application flags, ringtone, wake lock, sensor,
     * static handle, handler posts, tone generator and receivers. After that, the media session
     * and audio mode are reset and the call log is saved.
     */
    @Override
    protected void onDestroy() {
        Thread t = new Thread();
        // Tells listeners whether an IN_THE_CALL call connected (DIAL_ACTION) or not
        // (NO_DIAL_ACTION).
        if (mCallType == IN_THE_CALL) {
            Intent intent = new Intent();
            if (isSosCall) {
                intent.setAction(DIAL_ACTION);
            } else {
                intent.setAction(NO_DIAL_ACTION);
            }
            sendBroadcast(intent);
            mSosHandler.postDelayed(mSosRunnable, 10000);//10000ms执行
        }
        XL.log().w(TAG, "通话界面销毁");
        if (mConnectionController != null) {
            try {
                LogUtils.d(TAG, "通话界面销毁");
                Log.i("sos_txt", "============181818181818");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i("sos_txt", "============191919191919");
        // Records when the last call screen closed, together with clearing the in-call flag.
        MainApplication application = (MainApplication) getApplication();
        application.setIsInCallActivity(false);
        application.setLastCallEndTime(System.currentTimeMillis());

        //停止响铃---->
        MediaPlayerUtils.getInstance(getBaseApplication()).stopRingTone();

        // Releases the wake lock if the sensor left it held, so the screen is not kept off after
        // the call.
        if (localWakeLock != null && localWakeLock.isHeld()) {
            localWakeLock.release(); // 释放设备电源锁
        }
        // 解除注册监听器，
        if (mManager != null) {
            mManager.unregisterListener(mSensorEventListener);
        }
        // Clears the static handle only if no newer screen has replaced it.
        if (mInCallActivity == this) {
            mInCallActivity = null;
        }

        // Stops the signal poller and any pending speaker re-enable, so neither touches views
        // after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Released under the lock, so a concurrent playTone sees either a live generator or null.
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator != null) {
                mToneGenerator.release();
                mToneGenerator = null;
            }
        }
        //取消注册广播
        if (mCallStateListent != null) {
            unregisterReceiver(mCallStateListent);
        }
        //取消注册蓝牙广播
        if (mBluetoothHeadsetRevice != null) {
            unregisterReceiver(mBluetoothHeadsetRevice);
            mBluetoothHeadsetRevice = null;
        }
        // Audio, media session and log teardown only happen when the permission is held, because
        // startCall, which sets up mContactsBean and mCallLog, runs only after the grant.
        if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
            releaseMediaSession();
            //关闭AuidoManager播放模式
            PlayerManagerUtils.getInstance().resetAudioManager();
            //保存通话日志
            if (!TextUtils.isEmpty(mContactsBean.getNumber())) saveCallLog();
        }
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(10); // 取消通知
        super.onDestroy();
        if (mCallType == IN_THE_CALL) {
            if (isSosCall) {
                setResult(HomePageFragment.SOS_DIAL_CODE);
            } else {
                setResult(HomePageFragment.SOS_MISS_DIAL_CODE);
            }
            mSosHandler.postDelayed(mSosRunnable, 10000);//10000ms执行
        }
    }

    /**
     * 播放拨号盘声音-----------------
     *
     * @param tone 音调类型
     */
    private void playTone(int tone) {
        // Respects the system setting for dial-pad tones.
        if (!mDTMFToneEnabled) {
            return;
        }

        // 静音或振动模式时不播放本地音调
        AudioManager audioManager =
                (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // No local tone plays in silent or vibrate ringer mode.
        int ringerMode = audioManager.getRingerMode();
        if ((ringerMode == AudioManager.RINGER_MODE_SILENT)
                || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
            return;
        }


        // The generator is null when creation failed or after onDestroy; the press is then only
        // logged.
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator == null) {
                XL.log().w(TAG, "playTone: mToneGenerator == null, tone: " + tone);
                return;
            }
            // Start the new tone (will stop any playing tone)
            mToneGenerator.startTone(tone, TONE_LENGTH_MS);
        }
    }

    /**
     * A missing DTMF setting defaults to 1, meaning tones are enabled.
     */
    private void initPlayTone() {
        mDTMFToneEnabled = Settings.System.getInt(getContentResolver(),
                Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator == null) {
                try {
                    // Volume 80 on ToneGenerator's 0–100 scale, on the music stream. If creation
                    // throws, the field stays null and playTone returns without sound.
                    mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                    // Use STREAM_MUSIC so the user can control the volume
                    // with the volume keys.
                    setVolumeControlStream(AudioManager.STREAM_MUSIC);
                } catch (RuntimeException e) {
                    XL.log().w(TAG, "Exception caught while creating local tone generator: " + e);
                    mToneGenerator = null;
                }
            }
        }
    }

    /**
     * Receives call states from com.cylavik.cat.CALL_STATE_RECEIVER. Signal updates go to the label;
     * end, failure and server states close the screen.
     */
    private class CallStateListent extends BroadcastReceiver {

        /**
         * Every state except WAIT_CALL and IN_THE_CALL closes the screen; unknown values,
         * including the default -1, are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int callState = intent.getIntExtra(CALL_STATE, -1);
            XL.log().w(TAG, "收到当前通话广播，状态：" + callState);
            switch (callState) {
                // While ringing, only the signal text is updated.
                case WAIT_CALL:
                    String callStateSignal_1 = intent.getStringExtra(CALL_STATE_SIGNAL);
                    XL.log().w(TAG, "收到当前服务器返回信号：" + callStateSignal_1);
                    setSatelliteSignal(callStateSignal_1);
                    break;
                // Connected. The history type follows the contact's call type (0 → 1, 2 → 2,
                // anything else such as WAIT_CALL → 3); then the timer starts and the signal is
                // stored.
                case IN_THE_CALL:
                    String callStateSignal = intent.getStringExtra(CALL_STATE_SIGNAL);
                    XL.log().w(TAG, "收到当前服务器返回信号：" + callStateSignal);
                    switch (mContactsBean.getCallType()) {
                        case 0:
                            mCallLog.setHistoryCallType(1);
                            break;
                        case 2:
                            Log.i("sos_txt", "============171717171717");
                            mCallLog.setHistoryCallType(2);
                            break;
                        default:
                            mCallLog.setHistoryCallType(3);
                            break;
                    }
                    // Marks an IN_THE_CALL call as connected, which decides the result code and
                    // broadcast action later.
                    if (mCallType == IN_THE_CALL) {
                        isSosCall = true;
                    }
                    startCallTime();
                    setSatelliteSignal(callStateSignal);
                    break;
                // End, refusal and server-limit states close the screen. For IN_THE_CALL calls
                // isSosCall is set to false first, so finish and onDestroy then report
                // SOS_MISS_DIAL_CODE and NO_DIAL_ACTION.
                case END_CALL:
                case REFUSE_CALL:
                case SOS_CALL_FAILD:
                case MAX_CONNECT_END_CALL:
                case SERVER_OTHER_USERS:
                    Log.i("ERROR_OCCURED_END_CALL", "=====ERROR_OCCURED_END_CALL");
                    Log.i("DevTrace", "=====ERROR_OCCURED_END_CALL1");
                    if (mCallType == IN_THE_CALL) {
                        Log.i("DevTrace", "=====ERROR_OCCURED_END_CALL2");
                        isSosCall = false;
                    }
                    finish();
                    break;
                // The server dropped the connection: the call is ended locally, and finally closes
                // the screen even if endCall throws.
                case SERVER_BREAK:
                    try {
                        mConnectionController.endCall();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        finish();
                    }
                    break;
                // Errors within one second of creation are ignored. Example: created at 10 000 ms,
                // an error at 10 800 ms is ignored and one at 11 500 ms closes the screen. A
                // missing extra defaults to the current time.
                case ERROR_OCCURED_END_CALL:
                    long error_time = intent.getLongExtra(ERROR_OCCURED_TIME, System.currentTimeMillis());
                    if (error_time - mCreateTime > 1000) {
                        finish();
                        Log.i("ERROR_OCCURED_END_CALL", "=====1111ERROR_OCCURED_END_CALL");
                    } else {
                        XL.log().w(TAG, "刚创建通话界面，忽略这次error");
                    }

                    break;
            }
        }
    }

    /**
     * Registered in initBluetoothRevice for adapter state and ACL connect/disconnect broadcasts;
     * onDestroy unregisters it.
     */
    private class BluetoothHeadsetRevice extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            /*收到消息*/
            String action = intent.getAction();
            BluetoothDevice mDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    /*监听蓝牙的开关的状态*/
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    break;
            }
        }
    }
}
