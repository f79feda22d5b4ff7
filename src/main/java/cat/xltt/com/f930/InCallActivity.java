/*
 * Runs a single phone-call screen for outgoing, incoming and SOS calls, carried over a connection
 * controller that the application holds. onCreate reads a contact from the intent, loads or
 * creates a call-history record, and then either dials or starts ringing. A broadcast receiver
 * turns call-state codes into actions: start the timer, store a signal string, or close the
 * screen. A handler task repeats every three seconds to show the latest signal and to close an
 * unanswered outgoing screen after a timeout, while headset buttons, the proximity sensor and
 * keypad tones are wired in as well. onDestroy tears all of this down, schedules an SOS message
 * after SOS calls, and saves the history record.
 */
package cat.xltt.com.f930;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.support.annotation.Nullable;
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

import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.createTable.CallHistoryLogBeanDao;
import cat.xltt.com.f930.createTable.DaoSession;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.service.DataServiceListent;
import cat.xltt.com.f930.utils.DistrictUtils;
import cat.xltt.com.f930.utils.MediaPlayerUtils;
import cat.xltt.com.f930.utils.OperatorUtils;
import cat.xltt.com.f930.utils.PhoneNumberGeoUtils;
import cat.xltt.com.f930.utils.PhoneNumberInfoUtils;
import cat.xltt.com.f930.utils.PlayerManagerUtils;
import cat.xltt.com.f930.utils.TimeUtil;
import cat.xltt.com.f930.view.CustomMessagePopupWindow;

import com.czm.library.save.imp.LogWriter;
import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.utils.GPSHelper;
import com.cylavik.socket.client.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InCallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Codes carried in the CALL_STATE extra and handled by CallStateListent: 1 stores the signal,
     * 2 starts the timer and stores the signal, 3, 4, 5, 6 and 8 close the screen, 9 closes it
     * unless the screen is under a second old, and 7 ends the call and then closes.
     */
    public static final int MAX_CONNECT_END_CALL = 6, SERVER_OTHER_USERS = 8, WAIT_CALL = 1, IN_THE_CALL = 2, END_CALL = 3, REFUSE_CALL = 4, SOS_CALL_FAILD = 5, SERVER_BREAK = 7, ERROR_OCCURED_END_CALL = 9;

    /**
     * Extra key for the time an error happened; it is compared with mCreateTime so that errors
     * arriving right after the screen opened are ignored.
     */
    public static final String ERROR_OCCURED_TIME = "ERROR_OCCURED_TIME";

    private static final String TAG = InCallActivity.class.getName();

    /**
     * Set as the very first step of onCreate, before super, so the receiver has a reference point
     * for the one-second grace period on ERROR_OCCURED_END_CALL.
     */
    private volatile long mCreateTime;

    private ImageButton mNumberOne, mNumberTwo, mNumberThree, mNumberFour, mNumberFive, mNumberSix, mNumberSeven, mNumberEight, mNumberNine, mNumberStar, mNumberZero, mNumberWell;

    private ImageButton mOutCallRefuseBtn;
    private TextView mKeyboardInputValue;

    private TextView mCallState, mCallAddress, mContactName, mSateData;

    private Chronometer mCallTime;

    private View mMessageBtnLayout, mOutCallLayout, mInCallLayout, mInCalEndlLayout;

    private ImageButton mInCallRefuseBtn, mInCallAcceptBtn, mInCallEndLayout, mSendMessgeBtn;

    /**
     * Chooses between insert and update in saveCallLog; initCall sets it to false only when a
     * stored record with the same date and number was found.
     */
    private volatile boolean isNoHistory = true;

    /**
     * True only for incoming calls; while it stays false, the repeating signal task may close the
     * screen once DELAY_TIME_OUT has passed with no signal received.
     */
    private boolean isCalling = false;

    /**
     * Registered in initBluetoothRevice, then unregistered and set to null in onDestroy; none of
     * its branches change screen state.
     */
    public BroadcastReceiver mBluetoothRevice = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            int blueState;
            switch (action) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:

                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:

                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Falls back to 0 when the intent has no adapter state extra.
                    blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            0);

                    break;
                default:
                    break;
            }

        }
    };

    private Button mHandsBtn, mMuteBtn, mContactBtn;


    /**
     * Created once in createMediaSession so that headset and Bluetooth media buttons reach this
     * screen; released in onDestroy.
     */
    private MediaSession mMediaSession;
    /**
     * Taken from the application in initCall; every dial, answer, reject, end, mute, key and SOS
     * action goes through it, with any exception caught and printed.
     */
    private ConnectionController mConnectionController;
    private CallStateListent mCallStateListent;
    /**
     * Built from R.array.customer_number; keypad presses are sent to the line only for outgoing
     * calls to a number in this list.
     */
    private List<String> mCustomerNumberList;

    /**
     * Length of each keypad feedback tone, passed to ToneGenerator.startTone.
     */
    private static final int TONE_LENGTH_MS = 150;

    /**
     * Intent extra keys read by CallStateListent: the state code and the signal string that
     * travels with it.
     */
    public static final String CALL_STATE = "call_state";
    public static final String CALL_STATE_SIGNAL = "call_state_signal";

    /**
     * When the dialled number is in this list, initCall shows the emergency label in place of
     * address and operator.
     */
    public static final List<String> EMEUGENCY_CALL_NUMBERS = Arrays.asList("110", "112", "119", "120", "122", "999", "911");

    /**
     * Forty seconds; the signal task closes an outgoing or SOS screen that still shows the
     * placeholder after this long.
     */
    public static final long DELAY_TIME_OUT = 40 * 1000;
    /**
     * Static handle on the live screen, assigned at the end of onCreate and cleared in onDestroy;
     * the speaker button also uses it as its lock object.
     */
    public static InCallActivity mInCallActivity;

    //通话记录：CallHistoryLog
    public CallHistoryLogBean mCallLog;

    /**
     * Start time for the DELAY_TIME_OUT check in initSatelliteSignal.
     */
    private long incallStartTime;

    /**
     * The order matters: views must exist before initCall writes into them, and initCall sets
     * mContactsBean and mCallType, which the later steps and the receiver read. The static handle
     * is assigned last, so the speaker button's synchronized block depends on onCreate having
     * finished.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mCreateTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // Lets the call screen appear above the lock screen, dismiss the keyguard and keep the
        // display on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_in_call);
        incallStartTime = System.currentTimeMillis();
        createMediaSession();
        PlayerManagerUtils.getInstance().init(this);
        // Copies the resource array into a list so that contains() can be used on each key press.
        mCustomerNumberList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.customer_number)));
        initViews();
        initCall();
        initCallStateListent();
        initPowerManager();
        initPlayTone();
        initSatelliteSignal();
        initBluetoothRevice();
        mInCallActivity = this;
    }

    /**
     * Maps a wired-headset button press to an on-screen click based on call type. For 0 (outgoing)
     * and 2 (SOS) it presses hang-up. For 1 (incoming) it answers while the ringing layout is
     * visible and hangs up otherwise. Any other type does nothing.
     */
    private void performClickHeadset() {
        int callType = mContactsBean.getCallType();
        Log.i(PlayerManagerUtils.TAG, "callType  = " + callType);
        switch (callType) {
            case 0:
                Log.i("sos_txt", "============131313131313");
                mOutCallRefuseBtn.performClick();
                break;

            case 1:
                // Answering hides the ringing layout, so a second headset press on an answered
                // call falls through to hang-up.
                if ((mInCallLayout.getVisibility() == View.VISIBLE)) {
                    mInCallAcceptBtn.performClick();
                    PlayerManagerUtils.getInstance().changeToHeadset();
                } else {
                    mOutCallRefuseBtn.performClick();
                }
                break;

            case 2:
                Log.i("sos_txt", "============121212121212");
                mOutCallRefuseBtn.performClick();
                break;
        }
    }

    /**
     * Builds the session only when none exists. It consumes media-button key releases: with a
     * Bluetooth headset connected it switches audio to the headset, otherwise it treats the press
     * as a wired-headset action. Returning false lets other events pass to the system.
     */
    private void createMediaSession() {
        if (mMediaSession == null) {
            mMediaSession = new MediaSession(this, InCallActivity.class.getName());
            mMediaSession.setCallback(new MediaSession.Callback() {
                @Override
                public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                    KeyEvent event = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    // Only ACTION_UP counts, so one physical press triggers one action rather than
                    // two, one for down and one for up.
                    if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonIntent.getAction()) && event.getAction() == KeyEvent.ACTION_UP) {
                        if (PlayerManagerUtils.isBluetoothHeadsetConnected()) {
                            Log.e(PlayerManagerUtils.TAG, "当前蓝牙模式触发功能按键");
                            PlayerManagerUtils.getInstance().changeToHeadset();
                        } else {
                            Log.e(PlayerManagerUtils.TAG, "当前线控耳机模式触发功能按键");
                            performClickHeadset();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            mMediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS);
            mMediaSession.setActive(true);
        }
    }

    /**
     * Clears the callback before deactivating and releasing, so no button event reaches a
     * destroyed screen; setting the field to null allows createMediaSession to build a new session
     * later.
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
     * Listens for adapter state changes and ACL connect or disconnect, plus two extra action
     * strings, on mBluetoothRevice; onDestroy undoes the registration.
     */
    private void initBluetoothRevice() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        registerReceiver(mBluetoothRevice, intentFilter);
    }

    /**
     * Marks the application as showing the call screen; finish and onDestroy set the mark back to
     * false.
     */
    @Override
    protected void onResume() {
        ((MainApplication)getApplication()).setIsInCallActivity(true);
        super.onResume();
    }

    /**
     * Contact and call data passed in through the "contact_tag" extra; it supplies the number,
     * name, address, operator and call type used throughout the screen.
     */
    private ContactsBean mContactsBean;
    /**
     * Binds all views and click handlers. The twelve keypad keys share onClick and are told apart
     * by id, and their tag carries the key value.
     */
    private void initViews() {
        mCallState = (TextView) findViewById(R.id.call_state);
        mCallTime = (Chronometer) findViewById(R.id.call_time);
        mSateData = (TextView) findViewById(R.id.sate_data_txt);
        mCallAddress = (TextView) findViewById(R.id.call_address);
        mMessageBtnLayout = findViewById(R.id.message_btn_layout);
        mMessageBtnLayout.setOnClickListener(this);
        //拨号键盘view
        mKeyboardInputValue = (TextView) findViewById(R.id.keyboard_input_value);
        mNumberOne = (ImageButton) findViewById(R.id.number_one);
        mNumberTwo = (ImageButton) findViewById(R.id.number_two);
        mNumberThree = (ImageButton) findViewById(R.id.number_three);
        mNumberFour = (ImageButton) findViewById(R.id.number_four);
        mNumberFive = (ImageButton) findViewById(R.id.number_five);
        mNumberSix = (ImageButton) findViewById(R.id.number_six);
        mNumberSeven = (ImageButton) findViewById(R.id.number_seven);
        mNumberEight = (ImageButton) findViewById(R.id.number_eight);
        mNumberNine = (ImageButton) findViewById(R.id.number_nine);
        mNumberWell = (ImageButton) findViewById(R.id.number_well);
        mNumberZero = (ImageButton) findViewById(R.id.number_zero);
        mNumberStar = (ImageButton) findViewById(R.id.number_star);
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
        final LinearLayout mKeyboardLayout = (LinearLayout) findViewById(R.id.keyboard_layout);
        final LinearLayout mFuntionLayout = (LinearLayout) findViewById(R.id.funtion_btn_layout);
        Button mKeyboardBtn = (Button) findViewById(R.id.keyboard_btn);
        //蓝牙接听/拨打
        Button mBluetoothBtn = (Button) findViewById(R.id.bluetooth_btn);
        //免提
        mHandsBtn = (Button) findViewById(R.id.hands_btn);
        // Toggles between the keypad and the function button row, so exactly one of the two is
        // visible at a time.
        mKeyboardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyboardLayout.getVisibility() == View.GONE) {
                    mKeyboardLayout.setVisibility(View.VISIBLE);
                    mFuntionLayout.setVisibility(View.GONE);
                } else {
                    mKeyboardLayout.setVisibility(View.GONE);
                    mFuntionLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Toggles speaker mode, then sets the icon from the speakerphone state that results rather
        // than from a local flag. Clicks are disabled for 500 ms to absorb rapid taps.
        mHandsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (mInCallActivity) {
                    mHandsBtn.setClickable(false);
                }
                PlayerManagerUtils.getInstance().changeToSpeakerMode();
                final Drawable drawableCheck = getResources().getDrawable(R.mipmap.call_hf_enable);
                final Drawable drawable = getResources().getDrawable(R.mipmap.call_hf_none);
                mHandsBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, PlayerManagerUtils.getInstance().isSpeakerphoneOn() ? drawableCheck : drawable, null, null);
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
        // Runs after the listener is attached, so that with a Bluetooth headset connected the
        // button is turned into a non-clickable Bluetooth indicator.
        updateHandsButtonUI();
        //闭麦
        mMuteBtn = (Button) findViewById(R.id.mute_btn);
        // Mute state lives in the view tag: "checked" means muted. A null or empty tag counts as
        // unmuted, so the first click mutes. closeMic receives true exactly when the tag becomes
        // "checked".
        mMuteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMuteBtn.getTag() != null && !mMuteBtn.getTag().equals("")) {
                    mMuteBtn.setTag("");
                } else {
                    mMuteBtn.setTag("checked");
                }
                final Drawable drawableCheck = getResources().getDrawable(R.mipmap.call_hf_checked);
                final Drawable drawable = getResources().getDrawable(R.mipmap.call_hf);

                mMuteBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mMuteBtn.getTag().toString().equals("checked") ? drawableCheck : drawable, null, null);
                try {
                    getBaseApplication().getClientConnController().closeMic(mMuteBtn.getTag().toString().equals("checked"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //联系人列表
        mContactBtn = (Button) findViewById(R.id.contact_btn);
        mContactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InCallActivity.this, ContactQueryActivity.class));
            }
        });
        // Both call layouts start hidden; initCall shows the one that matches the call type.
        mOutCallLayout = findViewById(R.id.out_call_layout);
        mOutCallLayout.setVisibility(View.GONE);
        mOutCallRefuseBtn = (ImageButton) findViewById(R.id.out_call_refuse_btn);
        mOutCallRefuseBtn.setOnClickListener(this);
        //首次启动按钮不能点击
        mOutCallRefuseBtn.setEnabled(false);
        mContactName = (TextView) findViewById(R.id.call_number);
        mInCallLayout = findViewById(R.id.in_call_layout);
        mInCallLayout.setVisibility(View.GONE);
        mInCalEndlLayout = findViewById(R.id.in_call_end_layout);
        mInCallRefuseBtn = (ImageButton) findViewById(R.id.incall_refuse_btn);
        mInCallAcceptBtn = (ImageButton) findViewById(R.id.incall_accept_btn);
        mInCallEndLayout = (ImageButton) findViewById(R.id.in_call_end_btn);
        mInCallRefuseBtn.setOnClickListener(this);
        mInCallAcceptBtn.setOnClickListener(this);
        mInCallEndLayout.setOnClickListener(this);
    }

    /**
     * 蓝牙连接状态下更新蓝牙按键UI显示
     */
    private void updateHandsButtonUI() {
        Drawable drawable;
        if (PlayerManagerUtils.isBluetoothHeadsetConnected()) {
            drawable = getResources().getDrawable(R.mipmap.bluetooth_icon);
            mHandsBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            mHandsBtn.setClickable(false);
            mHandsBtn.setText(getString(R.string.bluetooth));
        } else {
            drawable = getResources().getDrawable(R.mipmap.call_hf_none);
            mHandsBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            mHandsBtn.setClickable(true);
            mHandsBtn.setText(getString(R.string.call_hf));
        }
    }

    /**
     * 存储来电记录
     */
    private void saveCallLog() {
        // Nothing is stored when the number is empty; this also covers the early finish in
        // initCall, because onDestroy still calls this method.
        if (TextUtils.isEmpty(mContactsBean.getNumber())) {
            return;
        }
        long mTimes = System.currentTimeMillis();
        mCallLog.setHistoryName(mContactsBean.getName());
        mCallLog.setHistoryNumber(mContactsBean.getNumber());
        mCallLog.setHistoryCallDate(System.currentTimeMillis());
        // Duration comes from the chronometer's displayed time, so a call that never reached
        // IN_THE_CALL records whatever the unstarted chronometer shows.
        mCallLog.setHistoryCallDuration(TimeUtil.getChronometerSeconds(mCallTime));
        DaoSession daoSession = DataManager.getInstance(this).getDaoSession();
        List<CallHistoryLogBean> callLogList = daoSession.getCallHistoryLogBeanDao().queryBuilder().where(CallHistoryLogBeanDao.Properties.HistoryNumber.eq(mContactsBean.getNumber())).orderAsc(CallHistoryLogBeanDao.Properties.HistoryCallDate).list();
        // The group id is the id of the oldest record for the same number (dates sorted
        // ascending), or 0 when none exists. For example, with stored records dated 100 and 200,
        // the id of the record dated 100 is used.
        mCallLog.setGroupId(callLogList.isEmpty() ? 0 : callLogList.get(0).getId());

        String mNumber = mContactsBean.getNumber();
        // Numbers beginning with "0" get operator and area from DistrictUtils. Other numbers take
        // the operator from the contact, or from OperatorUtils when the contact has none, and the
        // city from a geo lookup, with "unknown" when the lookup returns null.
        if (mNumber.startsWith("0")) {
            mCallLog.setHistoryCallOperator(DistrictUtils.parsOperator(this, mNumber));
            mCallLog.setHistoryCallAddress(DistrictUtils.ofTelNumber(mNumber));
        } else {
            mCallLog.setHistoryCallOperator(TextUtils.isEmpty(mContactsBean.getOperator()) ? OperatorUtils.execute(InCallActivity.this, mContactsBean.getNumber()) : mContactsBean.getOperator());
            PhoneNumberGeoUtils mPhoneNumberGeoUtils = new PhoneNumberGeoUtils();
            PhoneNumberInfoUtils mPhoneNumberInfoUtils = mPhoneNumberGeoUtils.lookup(mContactsBean.getNumber());
            mCallLog.setHistoryCallAddress(mPhoneNumberInfoUtils == null ? getString(R.string.unknown) : mPhoneNumberInfoUtils.getCity());
        }
        //需要插入到数据库
        if (isNoHistory) {
            daoSession.getCallHistoryLogBeanDao().insert(mCallLog);
        } else {
            //需要更新到数据库
            daoSession.getCallHistoryLogBeanDao().update(mCallLog);
        }
        // Publishes the saved record on EventBus so that subscribers can refresh their call lists.
        EventBus.getDefault().post(mCallLog);
        LogWriter.writeLog(TAG, "保存通话信息：" + mCallLog.toString());
        LogWriter.writeLog(TAG, "保存通话日志消耗时间：" + (System.currentTimeMillis() - mTimes));
    }

    /*
     * 切换为通话音频模式
     */
    private void changeAudioManagerFlag() {
        // Switches to communication mode on API 11 and above, and to in-call mode on older
        // releases.
        AudioManager audioManager = PlayerManagerUtils.getInstance().getAudioManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    /**
     * 初始化通话信息
     */
    private void initCall() {
        // Reads the contact and a call date that defaults to now, then looks for a stored record
        // with exactly that date and number. A match is reused and later updated; otherwise a new
        // record is created and later inserted.
        mContactsBean = (ContactsBean) getIntent().getSerializableExtra("contact_tag");
        // With the default of now, the exact-millisecond match almost never finds a record, so a
        // fresh call normally creates a new record.
        long callTime = getIntent().getLongExtra("HISTORY_CALL_DATE", System.currentTimeMillis());
        DataManager mDataManager = DataManager.getInstance(this);
        DaoSession mDaoSession = mDataManager.getDaoSession();
        // query all history from table where callDate  ==  date
        List<CallHistoryLogBean> logBeans = mDaoSession.getCallHistoryLogBeanDao()
                .queryBuilder()
                .where(CallHistoryLogBeanDao.Properties.HistoryCallDate.eq(callTime),
                        CallHistoryLogBeanDao.Properties.HistoryNumber.eq(mContactsBean.getNumber()))
                .build()
                .list();
        if (logBeans.size() > 0) {
            isNoHistory = false;
            mCallLog = logBeans.get(0);
        }

        if (mCallLog == null) {
            isNoHistory = true;
            //创建通话记录
            mCallLog = new CallHistoryLogBean();
        }
        String number = mContactsBean.getNumber();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(this,getString(R.string.phone_number_null),Toast.LENGTH_SHORT).show();
            //电话号码为空结束当前的界面
            finish();
            return;
        }
        mConnectionController = getBaseApplication().getClientConnController();
        mContactName.setText(TextUtils.isEmpty(mContactsBean.getName()) ? number : mContactsBean.getName());
        StringBuffer address = new StringBuffer();
        // For "110" the line shows the emergency label. For any other number it shows
        // "address/operator", where each missing part is replaced by the unknown string.
        if (EMEUGENCY_CALL_NUMBERS.contains(number)) {
            address.append(getString(R.string.emergency_call));
        } else {
            address.append(TextUtils.isEmpty(mContactsBean.getAddress()) ? getString(R.string.unknown) : mContactsBean.getAddress());
            address.append("/");
            address.append(TextUtils.isEmpty(mContactsBean.getOperator()) ? getString(R.string.unknown) : mContactsBean.getOperator());
        }
        mCallAddress.setText(address.toString());
        int callType = mContactsBean.getCallType();
        mCallType = callType;
        LogWriter.writeLog(TAG, "来电类型：" + mCallType);
        // Type 0 and type 2 dial immediately and record call type 1. Type 1 shows the ringing
        // layout and starts the ringtone.
        switch (mCallType) {
            case 0:
                //拨出电话
                mCallLog.setHistoryCallType(1);
                mCallState.setText(getString(R.string.dial_doing));
                mOutCallLayout.setVisibility(View.VISIBLE);
                try {
                    mConnectionController.dialCall(number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                //有人拨入电话
                if(DataServiceListent.isEndcall){
                    //如果收到长链接中服务器返回的挂断电话的信号，就终止该拨入电话的页面
                    finish();
                }
                // Disables the signal-timeout close, because an incoming call waits on the user
                // rather than on the server.
                isCalling = true;

                mSateData.setVisibility(View.INVISIBLE);
                //拨入电话
                mCallState.setText(getString(R.string.incoming_doing));
                mInCallLayout.setVisibility(View.VISIBLE);
                // The call stays marked unread (missed) unless a button press clears the flag
                // before the record is saved.
                mCallLog.setHistoryUnreadCall(1);
                // 设置声音播放模式
                AudioManager am = PlayerManagerUtils.getInstance().getAudioManager();
                // Ringing uses normal mode; accepting the call switches to communication mode.
                am.setMode(AudioManager.MODE_NORMAL);
                //开启来电铃声
                MediaPlayerUtils.getInstance(getBaseApplication()).playRingTone();
                break;
            case 2:
                // sos拨出
                mCallLog.setHistoryCallType(1);
                mCallState.setText(getString(R.string.dial_doing));
                mOutCallLayout.setVisibility(View.VISIBLE);
                try {
                    mConnectionController.dialCall(number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        //拨出,接听挂断按钮3s之后可以点击
        if (mCallType == 0 || mCallType == 2) {
            // This handler is separate from mHandler, so the removeCallbacksAndMessages call in
            // onDestroy does not cancel this task.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    LogWriter.writeLog(TAG, "去电--->解除挂断按钮禁用");
                    mOutCallRefuseBtn.setEnabled(true);
                    mOutCallRefuseBtn.setImageResource(R.mipmap.call_refuse_buttom);
                }
            }, 3000);
        }
    }

    /**
     * 初始化通话状态监听
     */
    private void initCallStateListent() {
        // Listens for the call-state broadcast action; unregistered in onDestroy.
        mCallStateListent = new CallStateListent();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cylavik.cat.CALL_STATE_RECEIVER");
        registerReceiver(mCallStateListent, intentFilter);
        LogWriter.writeLog(TAG, "通话界面广播注册");
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        // The in-call flag is cleared here as well as in onDestroy, so the application sees the
        // screen leaving as soon as finish is requested.
        super.finish();
        ((MainApplication) getApplication()).setIsInCallActivity(false);
    }

    @Override
    protected void onDestroy() {
        // SOS calls post mSosRunnable on mSosHandler, which the later mHandler cleanup does not
        // touch, so the message is still sent ten seconds after destruction. Cleanup then runs in
        // order: wake lock, sensor, static handle, timer tasks, receivers, media session, tone
        // generator and audio reset. The history record is saved last, while the chronometer still
        // holds the call duration.
        new Thread();
        //sos通话结束10秒后发送sos短信
        if (mCallType == 2) {
            mSosHandler.postDelayed(mSosRunnable,10 * 1000);
        }
        LogWriter.writeLog(TAG, "通话界面销毁");
        if (mConnectionController != null) {
            try {
                LogUtils.d(TAG, "通话界面销毁");
                Log.i("sos_txt", "============181818181818");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i("sos_txt", "============191919191919");
        MainApplication mApplication = (MainApplication) getApplication();
        mApplication.setIsInCallActivity(false);
        // Stores the end time of this call in the application.
        mApplication.setLastCallEndTime(System.currentTimeMillis());
        MediaPlayerUtils.getInstance(getBaseApplication()).stopRingTone();
        if (localWakeLock != null && localWakeLock.isHeld()) {
            localWakeLock.release();
        }
        if (mManager != null) {
            mManager.unregisterListener(mSensorEventListener);
        }
        // Clears the static handle so that nothing keeps a reference to the destroyed screen.
        if (mInCallActivity != null) {
            mInCallActivity = null;
        }
        // Stops the repeating signal task, which would otherwise keep rescheduling itself.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (null != mCallStateListent) {
            unregisterReceiver(mCallStateListent);
        }

        if (mBluetoothRevice != null) {
            unregisterReceiver(mBluetoothRevice);
            mBluetoothRevice = null;
        }

        releaseMediaSession();

        synchronized (mToneGeneratorLock) {
            if (mToneGenerator != null) {
                mToneGenerator.release();
                mToneGenerator = null;
            }
        }

        PlayerManagerUtils.getInstance().resetAudioManager();
        saveCallLog();
        super.onDestroy();
    }

    /**
     * The back key does nothing, so the screen closes only through call actions, broadcasts or the
     * timeout.
     */
    @Override
    public void onBackPressed() {
        /**
         * 不响应back键
         */
    }

    /**
     * Turns call-state broadcasts into screen actions; a missing state extra reads as -1 and falls
     * through to the default branch, which ignores it.
     */
    private class CallStateListent extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int callState = intent.getIntExtra(CALL_STATE, -1);
            LogWriter.writeLog(TAG, "收到当前通话广播，状态：" + callState);
            switch (callState) {
                case WAIT_CALL:
                    String s = intent.getStringExtra(CALL_STATE_SIGNAL);
                    LogWriter.writeLog(TAG, "收到当前服务器返回信号：" + s);
                    setSatelliteSignal(s);
                    break;
                case IN_THE_CALL:
                    String string = intent.getStringExtra(CALL_STATE_SIGNAL);
                    LogWriter.writeLog(TAG, "收到当前服务器返回信号：" + string);
                    // Sets the final history type when the call connects: 0 gives 1 (outgoing), 2
                    // gives 2 (SOS), and anything else gives 3 (answered). This overrides the
                    // value set in initCall.
                    int txt = mContactsBean.getCallType();
                    if (txt == 0) {
                        //拨出电话
                        mCallLog.setHistoryCallType(1);
                    } else if (txt == 2) {
                        //sos电话
                        Log.i("sos_txt", "============171717171717");
                        mCallLog.setHistoryCallType(2);
                    } else {
                        //已接电话
                        mCallLog.setHistoryCallType(3);
                    }
                    // startCallTime is guarded, so repeated IN_THE_CALL broadcasts do not reset
                    // the timer.
                    startCallTime();
                    setSatelliteSignal(string);
                    break;
                case END_CALL:
                case SOS_CALL_FAILD:
                case MAX_CONNECT_END_CALL:
                case REFUSE_CALL:
                case SERVER_OTHER_USERS:
                    Log.i("ERROR_OCCURED_END_CALL", "=====ERROR_OCCURED_END_CALL");
                    finish();
                    break;
                case ERROR_OCCURED_END_CALL:
                    long mCurrentTime = intent.getLongExtra(ERROR_OCCURED_TIME, System.currentTimeMillis());
                    // For example, an error stamped 1500 ms after creation closes the screen,
                    // while one stamped 800 ms after creation is logged and ignored. A missing
                    // time defaults to now.
                    if (mCurrentTime - mCreateTime > 1000) {
                        finish();
                        Log.i("ERROR_OCCURED_END_CALL", "=====1111ERROR_OCCURED_END_CALL");
                    } else {
                        LogWriter.writeLog(TAG, "刚创建通话界面，忽略这次error");
                    }
                    break;
                case SERVER_BREAK:
                    // The finally block closes the screen even when endCall throws.
                    try {
                        mConnectionController.endCall();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for hang-up, reject, answer, keypad and reply-message buttons.
        switch (v.getId()) {
            //挂断
            case R.id.out_call_refuse_btn:
            case R.id.in_call_end_btn:
                LogWriter.writeLog(TAG, "点击通话界面按钮，挂断电话");
                try {
                    // Clears the unread flag before ending the call, so the record is not left
                    // marked as missed even if endCall throws.
                    mCallLog.setHistoryUnreadCall(0);
                    mConnectionController.endCall();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
            //拒接
            case R.id.incall_refuse_btn:
                LogWriter.writeLog(TAG, "点击通话界面按钮，拒绝来电");
                try {
                    mCallLog.setHistoryUnreadCall(0);
                    mConnectionController.rejectCall();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
            //接听
            case R.id.incall_accept_btn:
                // Answering stops the ringtone, switches to communication audio, and swaps the
                // ringing layout for the in-call layout. The hang-up button in that layout is
                // enabled three seconds later.
                LogWriter.writeLog(TAG, "点击通话界面按钮，接受来电");
                //停止来电响铃
                MediaPlayerUtils.getInstance(getBaseApplication()).stopRingTone();
                //通话界面开启时调用这行代码。
                AudioManager audioManager = PlayerManagerUtils.getInstance().getAudioManager();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                }
                mCallLog.setHistoryUnreadCall(0);
                mInCallLayout.setVisibility(View.GONE);
                mOutCallLayout.setVisibility(View.VISIBLE);
                //隐藏发信息按键
                mMessageBtnLayout.setVisibility(View.GONE);
                mInCallRefuseBtn.setVisibility(View.GONE);
                mInCallAcceptBtn.setVisibility(View.GONE);
                try {
                    // Tells the line the call was accepted; failures are printed and the screen
                    // stays in the answered layout.
                    mConnectionController.readyInCalling();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //拨出,接听挂断按钮3s之后可以点击
                //来电接受
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogWriter.writeLog(TAG, "来电接受后---->解除挂断按钮禁用");
                        mOutCallRefuseBtn.setEnabled(true);
                        mOutCallRefuseBtn.setImageResource(R.mipmap.call_refuse_buttom);
                    }
                }, 3000);
                break;
            case R.id.number_one:
            case R.id.number_two:
            case R.id.number_three:
            case R.id.number_four:
            case R.id.number_five:
            case R.id.number_six:
            case R.id.number_seven:
            case R.id.number_eight:
            case R.id.number_nine:
            case R.id.number_well:
            case R.id.number_zero:
            case R.id.number_star:
                // The key value comes from the view tag. Tag 42 appends "*", tag 35 appends "#",
                // and any other tag is appended as its own text.
                int key_tag = Integer.parseInt(v.getTag().toString());
                try {
                    // Key bytes go to the line only for outgoing calls (type 0) to numbers in the
                    // customer list; the digit is shown on screen either way.
                    if(mContactsBean.getCallType()== 0&&mCustomerNumberList.contains(mContactsBean.getNumber())) {
                        mConnectionController.keyPressed((byte) key_tag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (key_tag == 42) {
                    mKeyboardInputValue.append("*");
                } else if (key_tag == 35) {
                    mKeyboardInputValue.append("#");
                } else {
                    mKeyboardInputValue.append(v.getTag().toString());
                }

                /**
                 * 播放音效
                 */
                playTone(42);
                break;
            //发送自定义的短信
            case R.id.message_btn_layout:
                // Opens a popup of reply texts. Picking one rejects the call and sends that text
                // with the current time, then shows a toast, dismisses the popup and closes the
                // screen.
                CustomMessagePopupWindow mCustomMessagePopupWindow = new CustomMessagePopupWindow(this);
                //拒绝理由
                final ListView listView = mCustomMessagePopupWindow.getListView();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long position1) {
                        String string = listView.getItemAtPosition(position).toString();
                        try {
                            LogWriter.writeLog(TAG, "拒接短信号码：" + mContactsBean.getNumber() + ",内容：" + string);
                            //拒绝来电
                            mCallLog.setHistoryUnreadCall(0);
                            mConnectionController.rejectCall(mContactsBean.getNumber(), string, System.currentTimeMillis());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(InCallActivity.this, getString(R.string.message_sending), Toast.LENGTH_SHORT).show();
                        mCustomMessagePopupWindow.dismiss();
                        finish();
                    }
                });
                mCustomMessagePopupWindow.show(this);
                break;
        }
    }

    /**
     * 通话计时
     */
    private boolean mStartCallTime = false;
    /**
     * On the first call only, hides the state text, starts the chronometer from the current
     * elapsed time and enables the mute button; the flag then makes later calls do nothing.
     */
    public void startCallTime() {
        if (!mStartCallTime) {
            mCallState.setVisibility(View.GONE);
            mCallTime.setVisibility(View.VISIBLE);
            mCallTime.setBase(SystemClock.elapsedRealtime());
            mCallTime.start();
            Drawable drawable = getResources().getDrawable(R.mipmap.call_hf);
            mMuteBtn.setTextColor(Color.parseColor("#ffffffff"));
            mMuteBtn.setEnabled(true);
            mMuteBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
        }

        mStartCallTime = true;
    }

    /**
     * Latest signal text; the timer task copies it to the view. initSatelliteSignal seeds it with
     * the placeholder string used by the timeout check.
     */
    private String mSatelliteSignal = "";

    private SensorManager mManager;
    /**
     * 更新通话中的卫星信号
     */
    public void setSatelliteSignal(String signal) {
        LogWriter.writeLog(TAG, "通话中服务器返回卫星信号值：" + signal);
        if (TextUtils.isEmpty(signal)) {
            LogWriter.writeLog(TAG, " 卫星信号为空");
            return;
        }

        if (signal.equals(mSatelliteSignal)) {
            LogWriter.writeLog(TAG, " 卫星信号与当前信号相同");
            return;
        }
        mSatelliteSignal = signal;
    }

    private Handler mSosHandler = new Handler();
    /**
     * Builds and sends the SOS text message. Its fields are reset on each run, and it runs once
     * per SOS call, ten seconds after onDestroy.
     */
    private Runnable mSosRunnable = new Runnable() {

        String longtitudeInfo = "";
        String latitudeInfo = "";
        String ssidName = null;
        String mImei = null;
        String mSbImei = null;

        @Override
        public void run() {

            // Three spaces are appended so the substring below does not throw for short IMEIs. For
            // example, "123456789012345" padded gives characters 9 to 14, "012345"; bounds are
            // clamped to the length.
            mImei = getSatelliteInfo().info.getImei() + "   ";
            mSbImei = mImei.substring(Math.min(9, mImei.length()), Math.min(15, mImei.length()));
            Log.i("devuser" + "localSsids", mImei);
            Log.i("devuser" + "getImei", mSbImei);
            SharedPreferences sharedPreferences2 = getSharedPreferences("cat_info", 0);
            // Coordinates come from stored strings that default to "0". When both are zero, the
            // location lines stay empty.
            double longitude = Double.valueOf(sharedPreferences2.getString("cat_location_longitude", "0"));
            double latitude = Double.valueOf(sharedPreferences2.getString("cat_location_latitude", "0"));
            if (longitude != 0 || latitude != 0) {
                // A positive value picks east or north; zero or negative picks west or south. The
                // degrees-minutes-seconds text uses the absolute value, so -73.5 becomes the west
                // flag followed by the DMS form of 73.5.
                longtitudeInfo = getString(R.string.location_info_longitude, getString(longitude > 0 ? R.string.east : R.string.west), (longitude > 0 ? getString(R.string.east_flag) : getString(R.string.west_flag)) + GPSHelper.formatDAsStringDMS(Math.abs(longitude)));
                latitudeInfo = getString(R.string.location_info_latitude, getString(latitude > 0 ? R.string.north : R.string.south), (latitude > 0 ? getString(R.string.north_flag) : getString(R.string.south_flag)) + GPSHelper.formatDAsStringDMS(Math.abs(latitude)));
            }

            SharedPreferences sharedPreferences = getSharedPreferences("sos_info", 0);
            // Recipient and extra text come from the "sos_info" preferences and default to empty
            // strings.
            String messageNumber = sharedPreferences.getString("messageNumber", "");
            String apkVersion = getSatelliteInfo().info.getApVersion();
            String mDeviceName = getSatelliteInfo().info
                    .getDeviceName();
            // When the satellite info gives no device name, "F930" is used in the message.
            if (mDeviceName == null) mDeviceName = "F930";
            Log.i("devm" + "DeviceNameei", mDeviceName);
            String sosContent = getString(R.string.brand_name_text) + mDeviceName +"-" +mSbImei + getString(R.string.context_sos) + "\n" + sharedPreferences.getString("messageContent", "") + "\n" + latitudeInfo + "\n" + longtitudeInfo;
            try {
                mConnectionController.sendMms(messageNumber, sosContent, System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Copy of the contact's call type, set in initCall; onDestroy reads it to decide whether to
     * send the SOS message. It defaults to 0.
     */
    private int mCallType = 0;
    /**
     * 初始化从网络返回的信号数据
     */
    private Handler mHandler;

    /**
     * Seeds the placeholder, then runs a task at once and every three seconds after. Each run
     * shows the latest signal. For outgoing and SOS calls, if the view still shows the placeholder
     * 40 s or more after start (for example at 42 s), the screen closes. The task keeps
     * rescheduling until onDestroy clears mHandler.
     */
    public void initSatelliteSignal() {
        mSatelliteSignal = getString(R.string.read_device_signal);
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogWriter.writeLog(TAG, "通话中检查卫星信号定时任务执行中");
                if (!mSateData.getText().toString().equals(mSatelliteSignal)) {
                    mSateData.setText(mSatelliteSignal);
                }
                if (!isCalling) {
                    if (mSateData.getText().toString().equals(getString(R.string.read_device_signal))) {
                        if ((System.currentTimeMillis() - incallStartTime) >= DELAY_TIME_OUT) {
                            Log.i("ERROR_OCCURED_END_CALL", "=====initSatelliteSignal");
                            finish();
                        }
                    }
                }
                mHandler.postDelayed(this, 3000);
            }
        }, 0);
    }

    /**********************3.正贴近相关 START************************/
    /**
     * 接听或者拨出电话锁屏
     */
    private PowerManager.WakeLock localWakeLock = null;
    private PowerManager localPowerManager = null;

    /**
     * A proximity reading of 0 acquires the wake lock if it is not held, and any other reading
     * releases it if it is held.
     */
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] its = event.values;
            if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                System.out.println("its[0]:" + its[0]);
                if (its[0] == 0) {
                    LogWriter.writeLog(TAG, "传感器识别贴近手机");
                    if (localWakeLock.isHeld()){
                        return;
                    }else {
                        localWakeLock.acquire();
                    }
                } else {
                    LogWriter.writeLog(TAG, "传感器识别远离手机");
                    if (!localWakeLock.isHeld()){
                        return;
                    }else {
                        // Turning off reference counting lets this single release free the lock,
                        // however the acquires were counted.
                        localWakeLock.setReferenceCounted(false);
                        localWakeLock.release();
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Creates the wake lock with the given flag value and tag, then registers the proximity
     * listener at normal rate; onDestroy unregisters it.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void initPowerManager() {
        mManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        localPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        localWakeLock = localPowerManager.newWakeLock(32, "InCallActivity_WakeLock");
        Sensor mSensor = mManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
    /**********************正贴近相关 END************************/

    /**********************6.音量键调音 START************************/

    private boolean mDTMFToneEnabled; // configurable tone enable from UI
    /**
     * Guards mToneGenerator across playTone, initPlayTone and its release in onDestroy.
     */
    private Object mToneGeneratorLock = new Object();
    private ToneGenerator mToneGenerator;

    /**
     * 播放声音波
     */
    private void playTone(int tone) {
        if (!mDTMFToneEnabled) {
            return;
        }

        /**
         * 静音或振动模式下不播放
         */
        AudioManager audioManager =
                (AudioManager) getSystemService(AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        if ((ringerMode == AudioManager.RINGER_MODE_SILENT)
                || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
            return;
        }

        synchronized (mToneGeneratorLock) {
            if (mToneGenerator == null) {
                LogWriter.writeLog(TAG, "playTone: mToneGenerator == null, tone: "
                        + tone);
                return;
            }

            // Start the new tone (will stop any playing tone)
            mToneGenerator.startTone(tone, TONE_LENGTH_MS);
        }
    }

    /**
     * Reads the system keypad-tone setting, counting it as on when unset. It then creates a tone
     * generator on the music stream at volume 80 of 100 and points the volume keys at that stream.
     * If creation fails, the generator stays null and playTone logs and skips.
     */
    private void initPlayTone(){
        // see if we need to play local tones.
        // 此处通过查看系统设置，来判断用户当前的shareDTMF状态
        mDTMFToneEnabled = Settings.System.getInt(getContentResolver(),
                Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;

        // create local tone generator
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator == null) {
                try {
                    mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                    setVolumeControlStream(AudioManager.STREAM_MUSIC);
                } catch (RuntimeException e) {
                    LogWriter.writeLog(TAG, "Exception caught while creating local tone generator: " + e);
                    mToneGenerator = null;
                }
            }
        }
    }

    /******************** 6.音量键调音 END ***********************/
}
