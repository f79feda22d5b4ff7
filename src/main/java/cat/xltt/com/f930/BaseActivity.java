package cat.xltt.com.f930;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.ttcat.CpLocationCancalRequest;
import android.ttcat.CpLocationRequest;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.locationreport.RequestOvertime;
import cat.xltt.com.f930.service.DataServiceListent;
import cat.xltt.com.f930.vm.HeartMgr;

import com.czm.library.LogUtil;
import com.czm.library.save.imp.CrashWriter;
import com.czm.library.upload.email.EmailReporter;
import com.czm.library.upload.http.HttpReporter;
import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    private AlertDialog mRationaleDialog;
    //定位报告的dialog
    private static volatile AlertDialog cpLocRequestDialog;
    private AlertDialog mSosDialog;
    public static boolean mDevicePasswordLock;
    BroadcastReceiver mTimeUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action != null && !action.isEmpty()) {
                if (action.equals(Intent.ACTION_TIME_TICK)) {
                    updateTimeUi();
                } else if (action.equals(Intent.ACTION_TIME_CHANGED)) {
                    updateTimeUi();
                }
            }
        }
    };
    public static DataServiceListent.ReviceSatelliteInfo mSatelliteInfo;
    /**
     * 是否存在卫星网络
     */
    public static boolean mExistenceSatelliteNetworks;

    public TextView ctsat;
    public TextView time;
    public ImageView signalImage;
    public static boolean mHasSim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        // TIME_TICK is only delivered to receivers registered at runtime, once a minute.
        // TIME_CHANGED covers manual clock or zone changes. Paired with unregisterReceiver in
        // onDestroy.
        registerReceiver(mTimeUpdateReceiver, filter);

        initStatusBar();
        HeartMgr.getInstance().getSignal().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer severSignal) {
                // Levels 4 and 5 share the full-bar icon. Level 0 leaves imgId at 0, which hides
                // the icon.
                int dbmLevel = getDbmLevel(severSignal);
                int imgId = 0;
                if(dbmLevel==5||dbmLevel==4){
                    imgId=(R.drawable.stat_sys_ra_signal_4_cdma);
                }else if( dbmLevel==3) {
                    imgId=(R.drawable.stat_sys_ra_signal_3_cdma);
                }else if(dbmLevel==2){
                    imgId=(R.drawable.stat_sys_ra_signal_2_cdma);
                }else if(dbmLevel==1){
                    imgId=(R.drawable.stat_sys_ra_signal_1_cdma);
                }


                setSignalImage(imgId);
            }
        });
    }

    /**
     * A res of 0 means no signal icon, so the view is hidden rather than left showing a stale
     * image. The view is null when the current layout has no status_signal.
     */
    public void setSignalImage(int res) {
        if (signalImage == null) return;
        if (res == 0) {
            signalImage.setVisibility(View.GONE);
            return;
        }

        signalImage.setVisibility(View.VISIBLE);
        signalImage.setImageResource(res);
    }

    /**
     * Any of these views can be null if the layout lacks the id. Callers check before use.
     */
    public void initStatusBar() {
        ctsat = findViewById(R.id.status_ctsat);
        time = findViewById(R.id.status_time);
        signalImage = findViewById(R.id.status_signal);
        updateTimeUi();
    }

    public void updateTimeUi() {
        //设置时间
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String tempTime = sdf.format(date);
        String timeStr = "";
        try {
            // The 19-character "yyyy-MM-dd HH:mm:ss" is cut to its first 16 characters, which
            // drops ":ss". The display only changes once a minute, matching TIME_TICK.
            timeStr = tempTime.substring(0, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (time != null) {
            time.setText(TextUtils.isEmpty(timeStr) ? ("2024-01-01 00:00") : (timeStr));
        }
    }

    public DataServiceListent.ReviceSatelliteInfo getSatelliteInfo() {
        return mSatelliteInfo;
    }

    public void initCrashReport() {
        // 15 * 1024 * 1024 = 15,728,640 bytes of log cache. Uploads happen only over Wi-Fi.
        LogUtil.getInstance()
                .setCacheSize(15 * 1024 * 1024)
                .setLogDir(getApplicationContext(), "sdcard/xingtongmao/app/log/")
                .setWifiOnly(true)/**是否只支持在wifi下上传*/
                .setLogLeve(1)
                .setLogDebugModel(true)/**是否为Debug模式*/
                .setLogSaver(new CrashWriter(getApplicationContext()))/** 添加存储文件*/
                .init(getApplicationContext());

    }

    private void initEmailReporter() {

        EmailReporter reporter = new EmailReporter(this);
        reporter.setReceiver("crash.reporter@mail.example");
        reporter.setSender("crash.reporter@mail.example");
        reporter.setSendPassword("YOUR_SMTP_PASSWORD");
        reporter.setSMTPHost("smtp.163.com");
        reporter.setPort("465");
        /**添加上报方式到框架*/
        LogUtil.getInstance().setUploadType(reporter);

    }

    private void initHttpReporter() {
        HttpReporter reporter = new HttpReporter(this);
//设置上传的服务器url
        reporter.setUrl("http://crashreport.example/your_receiver");
//设置发送的文件的key，服务器以这个获取文件
        reporter.setFileParam("fileName");
//设置发送的附加参数的key，服务器以这个获取附加参数
        reporter.setToParam("to");
//需要带入的其它参数如下：
        reporter.setTo("你的接收邮箱");
        reporter.setTitleParam("subject");
        reporter.setBodyParam("message");

//添加上报方式到框架
        LogUtil.getInstance().setUploadType(reporter);
    }

    /**
     * Counts rows with message_read_state 0. The cursor is closed before returning.
     */
    public int getUnreadMessgeCount() {
        String sql = "select _id from message_bean where message_read_state = 0";
        Cursor cursor = DataManager.getInstance(this).getDaoSession().getDatabase().rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts call-history rows flagged history_unread_call = 1.
     */
    public int getUnreadDialCount() {
        String sql = "select _id from call_history_log_bean where history_unread_call = 1";
        Cursor cursor = DataManager.getInstance(this).getDaoSession().getDatabase().rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Not cancelable, so the user must pick. Cancel also finishes this activity.
     */
    public void showCloseWifiDialog(String content, String dialStr) {
        if (isFinishing()) {
            return;
        }

        new android.app.AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage(content)
                .setPositiveButton(dialStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();
    }


    @Override
    protected void onResume() {
        ImageButton mImageButton = findViewById(R.id.back_btn);
        if (mImageButton != null) {
            mImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }

        Log.i("TAG","======" +EventBus.getDefault().isRegistered(this));
		// onResume runs on every return to the foreground. Registering an already-registered
		// subscriber makes EventBus throw, hence the check.
		if(!EventBus.getDefault().isRegistered(this)){
		    Log.i("TAG","====注册了==" );

            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // EventBus and the time receiver are released only here, mirroring their registration in
        // onResume and onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mTimeUpdateReceiver != null) {
            unregisterReceiver(mTimeUpdateReceiver);
        }

        super.onDestroy();

    }

    /**
     * Default back action. Subclasses can override it to change what the back_btn does.
     */
    public void onBack() {
        finish();
    }

    /**
     * The cast requires the application class in the manifest to be MainApplication.
     */
    public MainApplication getBaseApplication() {
        return (MainApplication) getApplication();
    }

    public boolean checkOtherUsers() {
        return getBaseApplication().getOtherUser();
    }
    public boolean isCatVersionLow() {
        return getBaseApplication().isCatVersionLow();
    }


    public AlertDialog mBusyDialog;
    private android.app.AlertDialog mLocServiceDialog;

    public void showOtherUsersDialog() {
        if (isFinishing()) {
            return;
        }

        // Built once per activity and reused. The isShowing check stops repeated calls from
        // stacking copies.
        if (mBusyDialog == null) {
            mBusyDialog = new AlertDialog
                    .Builder(this)
                    .setTitle(R.string.dialog_tip)
                    .setMessage(R.string.other_user_action)
                    .setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }

        if (!mBusyDialog.isShowing()) {
            mBusyDialog.show();
        }
    }
    public void showSosDialog() {
        if (isFinishing()) {
            return;
        }

        if (mSosDialog == null) {
            mSosDialog = new AlertDialog
                    .Builder(this)
                    .setTitle(R.string.dialog_tip)
                    .setMessage(R.string.sosing)
                    .setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }

        if (!mSosDialog.isShowing()) {
            mSosDialog.show();
        }
    }
    public void showCatVersionLowDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage(getString(R.string.cat_version_low))
                .setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();

    }

    public void showInvalidNumDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage(getString(R.string.invalid_num))
                .setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
    public void showNoNetworkDialog() {
        // Without a SIM the user is told to insert one. Otherwise the user is told to connect to
        // the satellite network.
        if(!mHasSim) {
            new android.app.AlertDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_tip))
                    .setMessage(getString(R.string.no_sim))
                    .setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }else{
            new android.app.AlertDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_tip))
                    .setMessage(getString(R.string.connect_satellite_network))
                    .setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }

    }

    public void showDevicePasswordSwithDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage(getString(R.string.device_password_swith_lable))
                .setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
    public void showNoConnectDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage(getString(R.string.phone_connnect_cat_faild))
                .setPositiveButton(getString(R.string.click_connect), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    public void showNoCallPhoneDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage(getString(R.string.phone_call_too_fast))
                .setPositiveButton(getString(R.string.btn_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    public void showLowPowerDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage(getString(R.string.low_power))
                .setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Cached and non-cancelable. The only way out is opening location settings, or exit, which
     * ends the whole process. closeLocTip dismisses it once location is back.
     */
    public void showLocServiceDialog() {
        if (isFinishing()) {
            return;
        }

        if (mLocServiceDialog == null) {

            mLocServiceDialog = new android.app.AlertDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_tip))
                    .setMessage(getString(R.string.no_location_service))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.go_open), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            System.exit(0);
                        }
                    })
                    .create();
        }

        if (!mLocServiceDialog.isShowing()) {
            mLocServiceDialog.show();
        }
    }

    /**
     * Safe to call whether or not the dialog was ever created or is showing.
     */
    public void closeLocTip() {
        if (mLocServiceDialog == null) {
            return;
        }
        if (!mLocServiceDialog.isShowing()) {
            return;
        }

        mLocServiceDialog.dismiss();
    }

    public void showOpenGpsDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage( getString(R.string.open_gps_location))
                .setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转GPS设置界面
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Subclasses match the settings result against request code 1315.
                        startActivityForResult(intent, 1315);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Checks only the GPS provider. Network-based location being on still returns false.
     */
    public boolean isOPenGPS(){
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //gps开关是否开启
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    public void showDownLoadResultDialog(String result) {
        new android.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage(result)
                .setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CpLocationRequest request) {
        LogUtils.d("Rhett", " Event CpLocationRequest = " + request);
        Activity activity = getBaseApplication().getCurrentActivity();
        LogUtils.d("Rhett", "activity.name = " + activity.getLocalClassName());
        // Each BaseActivity stays subscribed until onDestroy, so paused activities get this event
        // too. Only the activity the application reports as current may show the dialog.
        if (!activity.equals(this)) {
            return;
        }
        // The dialog slot is static, so only one location dialog exists app-wide. A request that
        // arrives while one is open is dropped, but it still queues another 20 s dismissal. The
        // first timeout to fire removes every other pending copy, so the dialog closes 20 s after
        // the earliest request.
        if (true) {
            synchronized (this) {
                if (cpLocRequestDialog == null) {
                    cpLocRequestDialog = getCpLocReqDialog(request);
                    // An unknown request type has no dialog: nothing is shown for it.
                    if (cpLocRequestDialog == null) return;
                    cpLocRequestDialog.show();
                    //播放短信提示音
                    playRing();
                }
                handler.postDelayed(runnable, 20000);
            }
        }
        return;
    }
    /**
     * Closes the location dialog at once. It has no foreground check because the dialog slot is
     * shared by every activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RequestOvertime request) {
        LogUtils.d("Rhett", " Event RequestOvertime = " + request);
        handler.post(runnable);
    }

    /**
     * Created on the UI thread during activity construction, so posted runnables run on the main
     * looper, the same thread as the MAIN-mode subscribers.
     */
    Handler handler = new Handler();
    private MediaPlayer mMediaPlayer = null;
    private AudioManager mAudioManager = null;
    /**
     * Shared by the timeout, every dialog button and RequestOvertime. It removes any other pending
     * copies of itself, dismisses the dialog and clears the static slot. Without clearing the
     * slot, every later location event would be ignored.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            synchronized (this) {
                handler.removeCallbacks(runnable);
                if (cpLocRequestDialog != null) {
                    if (cpLocRequestDialog.isShowing()) {
                        cpLocRequestDialog.dismiss();
                    }
                    cpLocRequestDialog = null;
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CpLocationCancalRequest request) {
        LogUtils.d("Rhett", " Event request = " + request);
        Activity activity = getBaseApplication().getCurrentActivity();
        if (!activity.equals(this)) {
            return;
        }
        // Unlike the request event, the 20 s timeout is queued only when this event actually opens
        // the dialog.
        if (true) {
            synchronized (this) {
                if (cpLocRequestDialog == null) {
                    cpLocRequestDialog = getLocReqCancelDialog(request);
                    cpLocRequestDialog.show();
                    //播放短信提示音
                    playRing();
                    handler.postDelayed(runnable, 20000);
                }

            }
        }
    }

    private AlertDialog getLocReqCancelDialog(CpLocationCancalRequest request) {
        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.loction_report_cancel_title))
                .setMessage(request.toString())
                .setPositiveButton(getString(R.string.loction_report_button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.post(runnable);
                    }
                })
                .create();
    }


    /**
     * Type 1 needs the user to answer. If the terminal's location switch is off, the user is first
     * asked to turn it on. Type 2 only informs. Any other type returns null.
     */
    public AlertDialog getCpLocReqDialog(CpLocationRequest request) {
        if (request.getRequestType() == 1) {
            if (request.isLocSwitchOpen())//如果终端定位功能已打开
            {
                return getConfirmDialog(request);
            } else {
                return getLocOpenDialog();
            }
        } else if (request.getRequestType() == 2) {//不需要确认
            return getNotifyDialog(request);
        }
        return null;

    }


    /**
     * Both buttons send agreeLocOpen with the user's choice. A send failure is only logged, and
     * the dialog slot is freed either way.
     */
    private AlertDialog getLocOpenDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.loction_report_title))
                .setMessage(getString(R.string.loction_open_title))
                .setNegativeButton(getString(R.string.loction_report_button_reject), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConnectionController controller = getBaseApplication().getClientConnController();
                        if (controller != null) {
                            try {
                                controller.agreeLocOpen(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        handler.post(runnable);
                    }
                })
                .setPositiveButton(getString(R.string.loction_report_button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConnectionController controller = getBaseApplication().getClientConnController();
                        if (controller != null) {
                            try {
                                controller.agreeLocOpen(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        handler.post(runnable);
                    }
                })
                .create();

    }

    /**
     * Type 2 request with a single OK button, which also agrees to turn location on. When the
     * switch is off, the title and message gain the turn-on text.
     */
    private AlertDialog getNotifyDialog(CpLocationRequest request) {
        // Count, remain and duration are passed as strings, in the order the string resource's
        // placeholders expect, followed by the id.
        String msg = getString(R.string.location_req_message, "" + request.getCount(), "" + request.getRemain(), "" + request.getDuration(), request.getId());
        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.loction_report_title) + (request.isLocSwitchOpen() ? "" : "  --  " + getString(R.string.loction_open_request_title)))
                .setMessage(msg + "\n" + (request.isLocSwitchOpen() ? "" : getString(R.string.loction_open_title)))
                .setPositiveButton(getString(R.string.loction_report_button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConnectionController controller = getBaseApplication().getClientConnController();
                        if (controller != null) {
                            try {
                                controller.agreeLocOpen(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        handler.post(runnable);
                    }
                })
                .create();
    }


    /**
     * Reply is sent through agreeLocationReport. The controller may be null when the phone is not
     * connected, and then nothing is sent, but the dialog still closes.
     */
    private AlertDialog getConfirmDialog(CpLocationRequest request) {
        String msg = getString(R.string.location_req_message, "" + request.getCount(), "" + request.getRemain(), "" + request.getDuration(), request.getId());
        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.loction_report_title))
                .setMessage(msg)
                .setNegativeButton(getString(R.string.loction_report_button_reject), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConnectionController controller = getBaseApplication().getClientConnController();
                        if (controller != null) {
                            try {
                                controller.agreeLocationReport(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        handler.post(runnable);
                    }
                })
                .setPositiveButton(getString(R.string.loction_report_button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConnectionController controller = getBaseApplication().getClientConnController();
                        if (controller != null) {
                            try {
                                controller.agreeLocationReport(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        handler.post(runnable);
                    }
                })
                .create();
    }

    /**
     * Stops and releases any earlier player first, so a new request never leaves two players
     * alive. Routes sound to the speaker in normal mode. Any exception, including a player that
     * could not be created for the notification tone, is logged and leaves the alert silent.
     */
    private void playRing() {
        try {
            stopPlay();
            mAudioManager.setMicrophoneMute(false);
            mAudioManager.setSpeakerphoneOn(true);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mMediaPlayer = MediaPlayer.create(this, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION));
            mMediaPlayer.start();
            // The player releases itself when playback ends, so stopPlay finds null afterwards.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Release runs even if stop threw, so the player is always freed and the field cleared.
     */
    private void stopPlay() {
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void showPermissionRationaleDialog(String permissionTip, String permissionDetailTip, onConfirmNeedPermission confirm) {
        showPermissionRationaleDialog(permissionTip, permissionDetailTip, confirm, null);
    }

    /**
     * Builds a new dialog on each call and replaces mRationaleDialog. Either callback may be null.
     * The positive button relies on the dialog's own auto-dismiss.
     */
    public void showPermissionRationaleDialog(String permissionTip, String permissionDetailTip,
                                              onConfirmNeedPermission confirm, onCancelNeedPermission cancel) {
        if (isFinishing()) {
            return;
        }

        mRationaleDialog = new AlertDialog.Builder(this)
                .setTitle(permissionTip)
                .setMessage(permissionDetailTip)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.got_it), (di, i) -> {
                    if (confirm != null) {
                        confirm.onConfirm(di);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), (di, i) -> {
                    if (cancel != null) {
                        cancel.onCancel(di);
                    }
                    di.dismiss();
                })
                .create();

        if (!mRationaleDialog.isShowing()) {
            mRationaleDialog.show();
        }
    }

    /**
     * Called when the user accepts the permission rationale.
     */
    public interface onConfirmNeedPermission {
        void onConfirm(DialogInterface dialog);
    }

    /**
     * 需要权限时，归为拒绝时的回调
     */
    public interface onCancelNeedPermission {
        void onCancel(DialogInterface dialog);
    }

    /**
     * Maps received signal strength in dBm to a 0–5 bar level in 10 dB bands. Each band includes
     * its upper bound. For example, -95 gives 4, -100 gives 3 and -125 gives 1. Anything at or
     * below -130 gives 0, anything above -90 gives 5.
     */
    public static int getDbmLevel(int rssiDbm) {
        if (rssiDbm <= -130) {
            return 0;
        }
        if (rssiDbm <= -120 && rssiDbm > -130) {
            return 1;
        }
        if (rssiDbm <= -110 && rssiDbm > -120) {
            return 2;
        }
        if (rssiDbm <= -100 && rssiDbm > -110) {
            return 3;
        }
        if (rssiDbm <= -90 && rssiDbm > -100) {
            return 4;
        }
        return 5;
    }
}
