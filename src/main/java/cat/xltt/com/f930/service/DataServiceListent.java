/*
 * Runs as a sticky foreground service that handles the callbacks of the six receiver interfaces it
 * registers on the application's connection controller, and turns each one into local effects.
 * Incoming SMS and calls are matched against stored contacts on a worker step, written as
 * MessageBean or CallHistoryLogBean rows, and then shown as notifications, EventBus events or a
 * started InCallActivity. Call progress, busy and disconnect events become broadcasts. Each
 * heartbeat refreshes the "cat_info" preferences, the HeartMgr and ActiveMgr singletons and
 * several MainApplication flags. State shared between callbacks lives in MainApplication, the
 * static isEndcall flag and the keyguard lock that an incoming call disables and that endCall or
 * onDestroy re-enables.
 */
package cat.xltt.com.f930.service;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.ttcat.CpLocationCancalRequest;
import android.ttcat.CpLocationRequest;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import cat.xltt.com.f930.MainApplication;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.classes.dial.DialInfoActivity;
import cat.xltt.com.f930.classes.dial.InCallActivity;
import cat.xltt.com.f930.classes.home.MainActivity;
import cat.xltt.com.f930.classes.home.setting.CatUpdateActivity;
import cat.xltt.com.f930.classes.home.settings.SettingsData;
import cat.xltt.com.f930.classes.mms.MmsChatListActivity;
import cat.xltt.com.f930.createTable.ContactsBeanDao;
import cat.xltt.com.f930.createTable.DaoSession;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.createTable.MessageBeanDao;
import cat.xltt.com.f930.locationreport.RequestOvertime;
import cat.xltt.com.f930.utils.AsyncTaskUtils;
import cat.xltt.com.f930.utils.DistrictUtils;
import cat.xltt.com.f930.utils.Log.XL;
import cat.xltt.com.f930.utils.MediaPlayerUtils;
import cat.xltt.com.f930.utils.NotificationUtils;
import cat.xltt.com.f930.utils.OperatorUtils;
import cat.xltt.com.f930.utils.PhoneNumberGeoUtils;
import cat.xltt.com.f930.utils.PhoneNumberInfoUtils;
import cat.xltt.com.f930.utils.PlayerManagerUtils;
import cat.xltt.com.f930.utils.SharedPreferencesUtils;
import cat.xltt.com.f930.utils.TimeUtil;
import cat.xltt.com.f930.utils.WifiInfoUtils;
import cat.xltt.com.f930.vm.ActiveMgr;
import cat.xltt.com.f930.vm.HeartMgr;

import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.ConnectDisconnectListener;
import com.cylavik.socket.client.DataReceivers.DataReceiveListener;
import com.cylavik.socket.client.DataReceivers.DateTimeSetReceiverListener;
import com.cylavik.socket.client.DataReceivers.MmsReceiverListener;
import com.cylavik.socket.client.DataReceivers.PhoneReceiveListener;
import com.cylavik.socket.client.DataReceivers.SosReceiverListener;
import com.cylavik.socket.client.mms.MissedCall;
import com.cylavik.socket.client.satellite.SatelliteInfo;
import com.cylavik.socket.client.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as every receiver on the shared connection controller. It turns socket
 * callbacks into database rows, notifications, EventBus posts and broadcasts. Call progress goes
 * out on "com.cylavik.cat.CALL_STATE_RECEIVER" with an integer "call_state": 1 dialing, 2 connected,
 * 3 ended, 4 rejected, 5 SOS send failed, 6 too many connections, 7 disconnected in a call, 8
 * device busy, 9 heartbeat seen while in a call. Receivers depend on these exact numbers.
 */
public class DataServiceListent extends Service implements MmsReceiverListener, DataReceiveListener,
        DateTimeSetReceiverListener, PhoneReceiveListener, SosReceiverListener, ConnectDisconnectListener {

    /**
     * cat状态名称
     */
    public static final String KEY_CAT_STATE_NAME = "KEY_CAT_STATE_NAME";

    /**
     * cat超出时间
     */
    public static final String KEY_CAT_OVER_TIME = "KEY_CAT_OVER_TIME";

    /**
     * 结束通话的标志，true为结束通话
     */
    public static volatile boolean isEndcall = true;

    private static final String TAG = DataServiceListent.class.getName();

    /**
     * Assigned once in onCreate and read by the heartbeat, busy and disconnect handlers; several
     * other callbacks cast getApplication() again instead of reading this field.
     */
    private MainApplication mMainApplication;

    /**
     * Stays null until the first incoming call reaches wakeUpAndUnlock, which creates it and
     * reuses it afterwards; endCall and onDestroy re-enable the keyguard through it only when it
     * exists.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;
    /**
     * Id of the "app running" foreground notification posted in onCreate; the location request
     * notification in createNotification uses its own id, 101, and the incoming call notification
     * uses 10.
     */
    public static final int NOTICE_ID = 100;

    @Override
    public IBinder onBind(Intent intent) {
        // A plain Binder with no methods of its own, so a bound client gets no API from it; all of
        // this service's work is driven by the socket callbacks, not by clients.
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The cast needs the manifest's application class to be MainApplication, otherwise service
        // creation fails with a ClassCastException.
        mMainApplication = (MainApplication) getApplication();
        //获取客户端的控制器同时设置回调接口
        ConnectionController connectionController = mMainApplication.getClientConnController();
        // The same instance is registered for all six listener roles, so SMS, data, time setting,
        // phone, SOS and connect or disconnect callbacks all arrive in this one object; these
        // setters must run before the controller delivers anything, or those early events have no
        // handler here.
        connectionController.setMmsReceiverListener(this);
        connectionController.setDataReceiveListener(this);
        connectionController.setDateTimeSetReceiverListener(this);
        connectionController.setPhoneReceiveListener(this);
        connectionController.setSosReceiverListener(this);
        connectionController.setConnectDisconnectListener(this);

        //创建一个notification，关联startForeground目的是让Service标记为前台服务，优先级较高，不易被回收
        if (Build.VERSION.SDK_INT < 18) {
            // Android 4.3（API 18）以下，隐藏Notification
            startForeground(NOTICE_ID, new Notification());
        } else if (Build.VERSION.SDK_INT > 18 && Build.VERSION.SDK_INT < 25) {
            // API 19 - 24
            startService(new Intent(this, CancelNoticeService.class));
            //设置 Notification 通知栏
            String channelId = "channel_other";
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0 to
            // MainActivity and builds a fresh one, so tapping the notification opens the main
            // screen.
            PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(getApplicationContext(), MainActivity.class),
                    PendingIntent.FLAG_CANCEL_CURRENT);
            String title = getResources().getString(R.string.app_name);
            String message = getString(R.string.notification_title_app_running, title);
            // The channel id is passed here even though this branch only runs below API 25;
            // NotificationCompat ignores the channel id below API 26, so no channel needs to be
            // created in this branch.
            Notification notification = new NotificationCompat.Builder(getApplication(), channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pi)
                    .build();
            // Promotes the service to the foreground with the visible "running" notification; API
            // 18 and API 25 are excluded by this branch's bounds and land in the final else.
            startForeground(NOTICE_ID, notification);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // Android 8.0以上app启动后通知栏会出现一条"正在运行"的通知
            String channelId = "channel_other";
            Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            PendingIntent pendingIntent;
            // From API 31 on, a pending intent must state its mutability, so FLAG_IMMUTABLE is
            // required; the other branch, API 26 to 30, also adds FLAG_ONE_SHOT, so there the
            // notification's intent can be fired only once.
            if (Build.VERSION.SDK_INT >= 31) {
                pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }

            // Registering a channel whose id already exists does not reset its importance, so
            // calling this on every service creation is harmless; notifyPhoneCall relies on this
            // "channel_other" channel also existing on API 26 and above.
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_MIN keeps the permanent "running" notification silent and collapsed while
            // still satisfying the foreground service requirement.
            NotificationChannel channel = new NotificationChannel(channelId, "未分类", NotificationManager.IMPORTANCE_MIN);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
            String title = getResources().getString(R.string.app_name);
            String message = getString(R.string.notification_title_app_running, title);
            Notification notification = new NotificationCompat.Builder(getApplication(), channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)//设置标题
                    .setContentText(message)//设置文本内容
                    .setContentIntent(pendingIntent)
                    .build();
            // Same NOTICE_ID as the older branches, so whichever branch runs, the foreground
            // notification occupies id 100.
            startForeground(NOTICE_ID, notification);
        } else {
            // API 18 与 25，隐藏Notification
            startForeground(NOTICE_ID, new Notification());
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.w(TAG, "DataServiceListent onDestroy");
        // Restores the keyguard that wakeUpAndUnlock disabled; without this, a service killed
        // mid-call could leave the lock screen disabled.
        if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
        /*清空wifi获取的连接属性*/
        ((MainApplication) getApplication()).setSSidName("");
        ((MainApplication) getApplication()).setIPAddress("");
        ((MainApplication) getApplication()).setLastConnectIp("");
        ((MainApplication) getApplication()).setLastSsidName("");
        // Called after the cleanup so the keyguard and Wi-Fi state are reset before the service is
        // torn down.
        super.onDestroy();
    }

    /**
     * 接收短信回调
     **/
    @Override
    public void receiveMms(final String phoneNumber, final String messgeContent, final String messageTime) {
        // A message with no sender cannot be matched to a contact or shown in a thread, so it is
        // dropped after a toast; nothing is stored and no event is posted.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(getApplication(), "服务器异常收到短信，返回空电话号码", Toast.LENGTH_SHORT).show();
            return;
        }

        XL.log().w(TAG, "receiveMms()收到短信来自于---->" + phoneNumber + "  内容--->" + messgeContent);

        // The listener splits the work: onPreExecute plays the sound, doInBackground does the
        // contact lookup and the insert, and the object doInBackground returns is what
        // onPostExecute casts back to MessageBean for the UI steps.
        new AsyncTaskUtils<>()
                .setTaskListener(new AsyncTaskUtils.TaskListener() {
                    @Override
                    public void onPreExecute() {
                        // Only below API 26 is the default notification sound played here; on 26
                        // and above nothing is played at this step.
                        if (Build.VERSION.SDK_INT < 26) {
                            Uri noticeVoice = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            Ringtone ringtoneV = RingtoneManager.getRingtone(getApplicationContext(), noticeVoice);
                            ringtoneV.play();
                        }
                    }

                    @Override
                    public Object doInBackground(Object objcet) {
                        String strNumber = phoneNumber;
                        // Drops the first three characters whenever "+86" appears in the number,
                        // e.g. "+8613800000000" becomes "13800000000", so the stored contact
                        // number and the message thread key use the bare form.
                        if (strNumber.contains("+86"))
                            strNumber = strNumber.substring(3);

                        // The DAO session comes from the DataManager singleton, so the contact
                        // query and the message insert below go through the same session.
                        DaoSession daoSession = DataManager.getInstance(getApplication()).getDaoSession();

                        /*查询数据库中，是否有保存联系人*/
                        List<ContactsBean> list = daoSession.getContactsBeanDao().queryBuilder().where(ContactsBeanDao.Properties.Number.eq(strNumber)).list();
                        MessageBean messgaeSave = new MessageBean();

                        messgaeSave.setMessageNumber(strNumber);

                        //获取电话号码对应的姓名，没有联系人则直接显示号码
                        String name = strNumber;
                        // With no matching contact the bare number doubles as the display name, so
                        // the thread list and notification still show something readable.
                        if (!list.isEmpty()) name = list.get(0).getName();
                        messgaeSave.setMessageName(name);

                        messgaeSave.setMessageContent(messgeContent);
                        // The row is stamped with the phone's own clock at the moment of storing,
                        // not with the messageTime value that arrived with the callback.
                        messgaeSave.setMessageTime(System.currentTimeMillis());//保存短信接收时间
                        // Type 0 marks received messages; outgoing messages keep a send state that
                        // sendMmsResponse updates later.
                        messgaeSave.setMessageType(0);//短信类型，0为接收
                        messgaeSave.setMessageReadState(0);//接收到的短信未读

                        //插入数据库
                        daoSession.getMessageBeanDao().insert(messgaeSave);

                        return messgaeSave;
                    }

                    @Override
                    public void onPostExecute(Object response) {
                        final MessageBean message = (MessageBean) response;

                        //更新短信列表
                        EventBus.getDefault().post(message);

                        /*服务器短信回调时，判断mmsChatListActivity是否在前台，在的话，则不发送通知，不在则进行信息通知；在的话，直接刷新列表*/
                        if (isForeground(getApplication(), MmsChatListActivity.class.getName())) {
                            return;
                        }

                        //消息通知
                        NotificationUtils notificationUtils = new NotificationUtils(getApplication(), R.mipmap.ic_launcher, message.getMessageName(), message.getMessageContent());
                        Intent intent = new Intent(getApplication(), MmsChatListActivity.class);
                        intent.putExtra("message", message);
                        notificationUtils.notify(intent);
                    }

                    @Override
                    public void onProgressUpdate(int value) {

                    }
                })
                .execute("");

    }


    /**
     * sos发送结果回调
     */
    @Override
    public void sosSetReasult(boolean result, String resultMessage) {
        XL.log().w(TAG, "sosSetReasult() SOS设置终端号码结果：" + result);
        // Success shows the app's own fixed text; on failure the device's resultMessage is shown
        // as it came.
        String str = result ? getString(R.string.set_sos_result) : resultMessage;
        Toast.makeText(getApplication(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * sos发送SOS指令失败回调
     */
    @Override
    public void sosFailed(String resultMessage) {
        XL.log().w(TAG, "sosFailed() SOS发送SOS失败");
        // SOS failure is reported on the call-state channel with state 5, so whatever screen is
        // listening for call states can react to it.
        Intent intent1 = new Intent("com.cylavik.cat.CALL_STATE_RECEIVER");
        intent1.putExtra("call_state", 5);
        sendBroadcast(intent1);
    }

    /**
     * 有来电回调
     */
    @Override
    public void comingCall(final String number, SatelliteInfo info) {
        // As with SMS, an incoming call without a number is only toasted and ignored; no ringtone,
        // history row or screen follows.
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(getApplication(), "服务器异常收到来电，返回空电话号码", Toast.LENGTH_SHORT).show();
            return;
        }

        final String phonenumber = number;
        XL.log().w(TAG, "comingCall()来电啦--phoneNumber--->" + phonenumber);
        TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        /*手机正在通话或响铃时，拒接对方来电*/
        if (TelephonyManager.CALL_STATE_OFFHOOK == telManager.getCallState() || TelephonyManager.CALL_STATE_RINGING == telManager.getCallState()) {
            new AsyncTaskUtils<>()
                    .setTaskListener(new AsyncTaskUtils.TaskListener() {
                        @Override
                        public void onPreExecute() {
                            // The reject runs first and its exceptions are only printed, so a
                            // failed reject still records the missed call and shows the
                            // notification.
                            try {
                                ((MainApplication) getApplication()).getClientConnController().rejectCall();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public Object doInBackground(Object objcet) {
                            // The contact query uses the number as received; unlike receiveMms, no
                            // "+86" prefix is stripped here.
                            DaoSession daoSession = DataManager.getInstance(getApplication()).getDaoSession();
                            List<ContactsBean> list = daoSession.getContactsBeanDao().queryBuilder().where(ContactsBeanDao.Properties.Number.eq(phonenumber)).list();

                            // Built field by field the same way as in saveCallLog and
                            // getMissedCall, except that the call date is the current clock time.
                            CallHistoryLogBean missedCall = new CallHistoryLogBean();

                            String name = phonenumber;
                            if (list.isEmpty()) name = phonenumber;
                            else name = list.get(0).getName();
                            missedCall.setHistoryName(name);
                            missedCall.setHistoryNumber(phonenumber);
                            missedCall.setHistoryCallDate(System.currentTimeMillis());

                            // Numbers starting with "0" take operator and address from
                            // DistrictUtils; other numbers use the contact's stored operator, or
                            // OperatorUtils when there is no contact, and the city from
                            // PhoneNumberGeoUtils, falling back to the unknown string when the
                            // lookup returns null.
                            if (phonenumber.startsWith("0")) {
                                missedCall.setHistoryCallOperator(DistrictUtils.parsOperator(getApplication(), phonenumber));
                                missedCall.setHistoryCallAddress(DistrictUtils.ofTelNumber(phonenumber));
                            } else {
                                String operator = "";
                                if (list.isEmpty()) operator = OperatorUtils.execute(getApplication(), phonenumber);
                                else operator = list.get(0).getOperator();
                                missedCall.setHistoryCallOperator(operator);

                                PhoneNumberInfoUtils utils = new PhoneNumberGeoUtils().lookup(phonenumber);
                                String province = "";
                                if (null == utils) province = getString(R.string.unknown);
                                else province = utils.getCity();
                                missedCall.setHistoryCallAddress(province);
                            }

                            // 1 marks the row as a missed call that has not been seen, which is
                            // what unread counts in the call log are built from.
                            missedCall.setHistoryUnreadCall(1);//设置状态为未接且未读

                            daoSession.getCallHistoryLogBeanDao().insert(missedCall);
                            return missedCall;
                        }

                        @Override
                        public void onPostExecute(Object response) {
                            CallHistoryLogBean missedCall = (CallHistoryLogBean) response;
                            // 弹出手机通知
                            NotificationUtils notificationUtils = new NotificationUtils(getApplication(), R.mipmap.ic_launcher,
                                    getString(R.string.missed_calls), String.format(getString(R.string.missed_calls_person), TimeUtil.getDateFromMillisecond(System.currentTimeMillis()) + missedCall.getHistoryName()));
                            Intent intent2 = new Intent(getApplication(), DialInfoActivity.class);
                            // Tapping opens DialInfoActivity with this stored history row as
                            // "dial_info".
                            intent2.putExtra("dial_info", missedCall);
                            notificationUtils.notify(intent2);
                        }

                        @Override
                        public void onProgressUpdate(int value) {

                        }
                    }).execute("");

        } else {
            new AsyncTaskUtils<>()
                    .setTaskListener(new AsyncTaskUtils.TaskListener() {
                        @Override
                        public void onPreExecute() {
                            // Runs before the background step so the screen is lit and the
                            // keyguard off by the time InCallActivity starts in onPostExecute.
                            wakeUpAndUnlock(getApplication());
                        }

                        @Override
                        public Object doInBackground(Object objcet) {
                            DaoSession daoSession = DataManager.getInstance(getApplication()).getDaoSession();
                            List<ContactsBean> list = daoSession.getContactsBeanDao().queryBuilder().where(ContactsBeanDao.Properties.Number.eq(phonenumber)).list();
                            // A known contact is used as stored; an unknown caller gets a
                            // temporary ContactsBean that is filled in for display but not
                            // inserted into the database.
                            ContactsBean contactsBean = null;
                            if (!list.isEmpty()) {
                                contactsBean = list.get(0);
                            } else {
                                contactsBean = new ContactsBean();
                                contactsBean.setNumber(phonenumber);
                                contactsBean.setName(phonenumber);

                                // Same operator and address rules as for missed calls, applied
                                // only to the temporary bean, since a stored contact already
                                // carries these fields.
                                if (phonenumber.startsWith("0")) {
                                    contactsBean.setOperator(DistrictUtils.parsOperator(getApplication(), phonenumber));
                                    contactsBean.setAddress(DistrictUtils.ofTelNumber(phonenumber));
                                } else {
                                    contactsBean.setOperator(OperatorUtils.execute(getApplication(), phonenumber));

                                    PhoneNumberInfoUtils utils = new PhoneNumberGeoUtils().lookup(phonenumber);
                                    contactsBean.setAddress(null == utils ? getString(R.string.unknown) : utils.getCity());
                                }
                            }
                            // 来电类型
                            contactsBean.setCallType(1);
                            return contactsBean;
                        }

                        @Override
                        public void onPostExecute(Object response) {
                            ContactsBean contactsBean = (ContactsBean) response;
                            //开始播放来电铃音
                            MediaPlayerUtils.getInstance((MainApplication) getApplication()).playRingTone();
                            //进入InCallActivity显示来电电话号码信息
                            Intent intent = new Intent(getApplication(), InCallActivity.class);
                            // NEW_TASK is needed because a Service has no activity task to start
                            // into.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//切换到前台
                            intent.putExtra("contact_tag", contactsBean);
                            //保存通话记录
                            long historyCreateTime = saveCallLog(phonenumber);
                            intent.putExtra("HISTORY_CALL_DATE", historyCreateTime);
                            synchronized (this) {
                                // False marks a call in progress until endCall sets the flag back
                                // to true.
                                isEndcall = false;
                            }
                            // The heads-up notification uses the same intent, so if the activity
                            // start is blocked or the screen is left, tapping the notification
                            // still opens the call screen.
                            notifyPhoneCall(phonenumber, intent);
                            startActivity(intent);
                        }

                        @Override
                        public void onProgressUpdate(int value) {

                        }
                    }).execute("");
        }
    }

    /**
     * Posts the incoming call notification under the fixed id 10, so a newer call replaces the
     * older notification instead of stacking; request code 1 with FLAG_UPDATE_CURRENT makes the
     * pending intent carry the newest call's extras.
     */
    private void notifyPhoneCall(String phoneNumber, Intent intent) {
        //1.得到系统通知服务
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // No channel is created here; on API 26 and above this depends on onCreate having already
        // registered "channel_other".
        String channelId = "channel_other";
        builder = new NotificationCompat.Builder(this, channelId);
        String title = getResources().getString(R.string.notification_title_phone_call);
        String message = getString(R.string.notification_message_phone_call, phoneNumber);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        //2.设置通知栏图标
        builder.setContentTitle(title)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher);
        notificationManager.notify(10, builder.build());
    }


    /**
     * Writes an unread history row for an incoming call with the same name, operator and address
     * rules as the missed-call paths and returns the exact timestamp stored as its call date, so
     * the caller can hand that key to InCallActivity.
     */
    private long saveCallLog(String phoneNumber) {
        // Taken once and used both for the row and the return value, so the two are guaranteed to
        // be equal.
        long HistoryCallDate = System.currentTimeMillis();
        // 获取dao操作类
        DaoSession daoSession = DataManager.getInstance(getApplication()).getDaoSession();

        // 查询数据库中是否有该号码的联系人
        List<ContactsBean> list = daoSession.getContactsBeanDao().queryBuilder().where(ContactsBeanDao.Properties.Number.eq(phoneNumber)).list();

        // 保存通话记录对象
        CallHistoryLogBean history = new CallHistoryLogBean();

        String name = phoneNumber;
        // With no matching contact the number is kept as the name.
        if (list.isEmpty()) name = phoneNumber;
        else name = list.get(0).getName();
        history.setHistoryName(name);
        history.setHistoryNumber(phoneNumber);
        // 通话时间
        history.setHistoryCallDate(HistoryCallDate);
        // 获取运营商和地区信息
        if (phoneNumber.startsWith("0")) {
            history.setHistoryCallOperator(DistrictUtils.parsOperator(getApplication(), phoneNumber));
            history.setHistoryCallAddress(DistrictUtils.ofTelNumber(phoneNumber));
        } else {
            String operator = "";
            if (list.isEmpty()) operator = OperatorUtils.execute(getApplication(), phoneNumber);
            else operator = list.get(0).getOperator();
            history.setHistoryCallOperator(operator);

            PhoneNumberInfoUtils utils = new PhoneNumberGeoUtils().lookup(phoneNumber);
            String province = "";
            if (null == utils) province = getString(R.string.unknown);
            else province = utils.getCity();
            history.setHistoryCallAddress(province);
        }
        // 通话状态
        history.setHistoryUnreadCall(1);// 设置为未读未接电话

        // 插入数据库
        daoSession.getCallHistoryLogBeanDao().insert(history);

        return HistoryCallDate;
    }

    /**
     * 去电等待中回调
     */
    @Override
    public void dialing(SatelliteInfo info) {
        XL.log().w(TAG, "dialing()----->去电等待中");
        // State 1 also carries the current signal strength as text; a strength of -85 is sent as
        // "-85dBm" for the call screen to display.
        Intent intent1 = new Intent("com.cylavik.cat.CALL_STATE_RECEIVER");
        intent1.putExtra("call_state", 1);
        intent1.putExtra("call_state_signal", info.getmSignalStrenth() + "dBm");
        sendBroadcast(intent1);
    }

    /**
     * 通话接通回调
     */
    @Override
    public void inCalling(SatelliteInfo info) {
        Log.i(TAG, "inCalling()通话中----->");
        // State 2 with the same "call_state_signal" text as dialing, so the call screen can update
        // its signal display when the call connects.
        Intent intent1 = new Intent("com.cylavik.cat.CALL_STATE_RECEIVER");
        intent1.putExtra("call_state", 2);
        intent1.putExtra("call_state_signal", info.getmSignalStrenth() + "dBm");
        sendBroadcast(intent1);

        // 通话接通，调整AudioManager输出通道
        AudioManager audioManager = PlayerManagerUtils.getInstance().getAudioManager();
        // MODE_IN_COMMUNICATION exists from API 11, and MODE_IN_CALL is the older mode for
        // releases below it.
        if (Build.VERSION.SDK_INT >= 11) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    /**
     * 通话结束回调
     */
    @Override
    public void endCall() {
        XL.log().w(TAG, "endCall()挂断电话----->" + InCallActivity.mInCallActivity);
        //首先取消播放铃音
        MediaPlayerUtils.getInstance((MainApplication) getApplication()).stopRingTone();

        synchronized (this) {
            // True again marks that no call is in progress, pairing with the false set when an
            // incoming call screen is opened.
            isEndcall = true;
        }
        // Undoes the keyguard disable from wakeUpAndUnlock; the lock object is kept so the next
        // incoming call can disable it again.
        if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();

        Intent intent1 = new Intent("com.cylavik.cat.CALL_STATE_RECEIVER");
        // State 3 goes out whether the call was answered or not, so listeners close the call
        // screen in both cases.
        intent1.putExtra("call_state", 3);
        sendBroadcast(intent1);

    }

    /**
     * 其他用户拒接来电回调
     */
    @Override
    public void rejectedCall() {
        XL.log().w(TAG, "rejectedCall()拒接对方来电----->");
        Intent intent1 = new Intent("com.cylavik.cat.CALL_STATE_RECEIVER");
        // State 4 reports that the other side rejected the call; nothing is stored or toasted
        // here.
        intent1.putExtra("call_state", 4);
        sendBroadcast(intent1);
    }


    /**
     * 获取心跳包数据时的回调
     *
     * @param satelliteInfo cat返回的数据
     */
    @Override
    public void getNormalState(SatelliteInfo satelliteInfo) {
        // The null check guards only this log line; the code below reads satelliteInfo
        // unconditionally.
        if (satelliteInfo != null) {
            XL.log().w(TAG, "心跳包数据 = " + satelliteInfo.toString());
        }

        // An upgrade counts as finished when the app marked one as running, the current Wi-Fi
        // equals the device recorded for it, and the device now reports a version different from
        // the stored one; this check must run before the stored versions are overwritten further
        // down, or the difference would never be seen.
        boolean isUpgrading = mMainApplication.getUpgrading();
        String isUprading_macName = mMainApplication.getUpgradDeviceName();
        String currentConnectDeviceName = WifiInfoUtils.getCurrentWifi(getApplication());
        // 猫正在进行升级任务，并且当前连接设备正在进行升级任务
        boolean isUpgradeing = false;

        if (isUpgrading && currentConnectDeviceName.equals(isUprading_macName)) {
            // 本地保存的
            Object apVersionObject = SharedPreferencesUtils.getParam(DataServiceListent.this, "cat_info", "cat_ap_version", getString(R.string.unknown));
            // The unknown string is both the default and a stored value meaning "no version
            // known", so a device with no recorded AP version never counts as upgraded.
            String apVersionBackup = apVersionObject.toString();

            if (!apVersionBackup.equals(getString(R.string.unknown))
                    && !apVersionBackup.equals(satelliteInfo.getApVersion())) {
                // Example: stored AP version "V1.0" and heartbeat AP version "V1.1" give a
                // difference, so the upgrade is treated as done; a stored "V1.1" against a
                // reported "V1.1" leaves the flag false.
                isUpgradeing = true;
            }

            String cpVersionBackup = SharedPreferencesUtils.getParam(DataServiceListent.this,
                    "cat_info", "cat_cp_version", getString(R.string.unknown)).toString();

            // The CP version is checked the same way, so a change in either version alone is
            // enough.
            if (!cpVersionBackup.equals(getString(R.string.unknown))
                    && !cpVersionBackup.equals(satelliteInfo.getCpVersion())) {
                isUpgradeing = true;
            }
        }

        if (isUpgradeing) {
            // Clearing both markers stops later heartbeats from reporting success again, since the
            // stored versions will already match after this heartbeat is saved.
            mMainApplication.setUpgrading(false);
            mMainApplication.setUpgradDeviceName("");
            Toast.makeText(getApplication(), getString(R.string.upgradeing_success), Toast.LENGTH_SHORT).show();
        }

        // While InCallActivity is flagged as shown, each heartbeat emits state 9 with the time it
        // arrived, so the call screen can tell the link is still alive.
        if (mMainApplication.isInCallActivity()) {
            Intent intent = new Intent("com.cylavik.cat.CALL_STATE_RECEIVER");
            intent.putExtra("call_state", 9);
            intent.putExtra("ERROR_OCCURED_TIME", System.currentTimeMillis());
            sendBroadcast(intent);
        }

        //设置其他用户正在使用属性为false
        mMainApplication.setOtherUser(false);

        // The same "cat_info" file that SharedPreferencesUtils read above, so this block
        // overwrites the versions the upgrade check compared.
        SharedPreferences preferences = getSharedPreferences("cat_info", Context.MODE_PRIVATE);

        // Missing coordinates default to "0", the same value written when the device reports no
        // position.
        String longitude = preferences.getString("cat_location_longitude", "0");
        String latitude = preferences.getString("cat_location_latitude", "0");
        String altitude = preferences.getString("cat_location_Altitude", "0");

        // Only values that differ from the stored ones are put into the editor, and commit writes
        // them synchronously.
        SharedPreferences.Editor editor = preferences.edit();
        // These defaults are the literal "unknown", not the localized string used above, so a
        // missing key always compares unequal and the reported value gets stored.
        String cpVersionStored = preferences.getString("cat_cp_version", "unknown");
        String apVersionStored = preferences.getString("cat_ap_version", "unknown");
        String imeiStored = preferences.getString("cat_imei_code", "unknown");
        String snStored = preferences.getString("cat_sn_code", "unknown");
        //修改CP版本号
        if (!cpVersionStored.equals(satelliteInfo.getCpVersion())) {
            editor.putString("cat_cp_version", satelliteInfo.getCpVersion());
        }
        //修改AP版本号
        if (!apVersionStored.equals(satelliteInfo.getApVersion())) {
            editor.putString("cat_ap_version", satelliteInfo.getApVersion());
        }
        //修改终端IMEI号码
        if (!imeiStored.equals(satelliteInfo.getImei())) {
            editor.putString("cat_imei_code", satelliteInfo.getImei());
        }
        //修改终端SN号码
        if (!snStored.equals(satelliteInfo.getSn())) {
            editor.putString("cat_sn_code", satelliteInfo.getSn());
        }

        //修改CAT经纬度信息
        if (!TextUtils.isEmpty(satelliteInfo.getLongitude())
                && !TextUtils.isEmpty(satelliteInfo.getLatitude())
                && !TextUtils.isEmpty(satelliteInfo.getAltitude())) {
            // 存储的有数据，信息一致，本地数据存在非0数据时(不为请求0数据)--->不变化
            if (longitude.equals(satelliteInfo.getLongitude())
                    && Double.valueOf(longitude) != 0
                    && latitude.equals(satelliteInfo.getLatitude())
                    && Double.valueOf(latitude) != 0
                    && altitude.equals(satelliteInfo.getAltitude())
                    && Double.valueOf(altitude) != 0) {
                // CAT版本不低，数据保持不变
                ((MainApplication) getApplication()).setCatVersionLow(false);
            } else {
                editor.putString("cat_location_longitude", satelliteInfo.getLongitude());
                editor.putString("cat_location_latitude", satelliteInfo.getLatitude());
                editor.putString("cat_location_Altitude", satelliteInfo.getAltitude());
                // The time records when the stored position was last written, whether from a real
                // fix or from the zero fallback below.
                editor.putLong("cat_location_time", System.currentTimeMillis());

                //设置 MainApplication 中是否为低版本猫为false
                ((MainApplication) getApplication()).setCatVersionLow(false);
            }
        } else {
            //设置 MainApplication 中是否为低版本猫为true
            ((MainApplication) getApplication()).setCatVersionLow(true);

            editor.putString("cat_location_longitude", "0");
            editor.putString("cat_location_latitude", "0");
            editor.putString("cat_location_Altitude", "0");
            editor.putLong("cat_location_time", System.currentTimeMillis());
        }

        //提交数据
        editor.commit();

        // Wraps the heartbeat for EventBus subscribers; simCardState holds the device's reported
        // SIM card count.
        ReviceSatelliteInfo reviceSatelliteInfo = new ReviceSatelliteInfo();

        reviceSatelliteInfo.simCardState = satelliteInfo.getSimCardCount();//cat的sim卡状态
        reviceSatelliteInfo.info = satelliteInfo;//cat卫星信息
        // 设置心跳数据到全局
        HeartMgr.getInstance().setSignal(reviceSatelliteInfo.info.getmSignalStrenth());
        HeartMgr.getInstance().setPresetPhone(reviceSatelliteInfo.info.preset_phone);
        ActiveMgr.getInstance().registerTime = reviceSatelliteInfo.info.registerTime;
        EventBus.getDefault().post(reviceSatelliteInfo);

        /**更新当前连接设备名称*/
        mMainApplication.setDeviceName(satelliteInfo.getDeviceName());// 获取到设备的名称

        /*在CatUpdateActivity中时，在服务层刷新版本号为最新*/
        if (isForeground(getApplication(), CatUpdateActivity.class.getName())) {
            Intent intent = new Intent("com.cylavik.cat.UPGRADE_RECEIVER");
            intent.putExtra("upgrade", 2);
            intent.putExtra("snCode", satelliteInfo.getImei());
            intent.putExtra("apVersion", satelliteInfo.getApVersion());
            intent.putExtra("cpVersion", satelliteInfo.getCpVersion());
            sendBroadcast(intent);
        }
    }

    /**
     * 设备忙回调，表示有其他手机正在操作该服务器
     */
    @Override
    public void deviceBusy() {
        // The plain busy callback only marks the device as in use and broadcasts state 8 without
        // checking which screen is on top.
        XL.log().w(TAG, "==deviceBusy()有其他任务正在进行==");

        // 设置当前有用户正在使用该socket的属性
        mMainApplication.setOtherUser(true);

        Intent intent = new Intent("com.cylavik.cat.CALL_STATE_RECEIVER");
        intent.putExtra("call_state", 8);
        sendBroadcast(intent);
    }

    /**
     * 他人用户正在使用该设备回调
     */
    @Override
    public void deviceBusy(SatelliteInfo satelliteInfo) {
        XL.log().w(TAG, "==deviceBusy(SatelliteInfo)有其他任务正在进行==");

        // 设置当前有用户正在使用该socket的属性
        mMainApplication.setOtherUser(true);

        /*在InCallActivity中的通话状态，广播通知处理有他人正在使用*/
        if (isForeground(getApplication(), InCallActivity.class.getName())) {
            Intent intent = new Intent("com.cylavik.cat.CALL_STATE_RECEIVER");
            intent.putExtra("call_state", 8);
            sendBroadcast(intent);
        } else {
            ReviceSatelliteInfo reviceSatelliteInfo = new ReviceSatelliteInfo();
            reviceSatelliteInfo.simCardState = satelliteInfo.getSimCardCount();//cat的sim卡状态
            reviceSatelliteInfo.info = satelliteInfo;//cat卫星信息
            EventBus.getDefault().post(reviceSatelliteInfo);
        }
    }

    /**
     * 服务器收到发送短信指令后回调
     */
    @Override
    public void sendMmsResponse(final boolean sendMessageResult, final long sendMessageTime) {
        XL.log().w(TAG, "--sendMmsResponse()短信发送结果" + "----" +
                "sendMmsResponse : sendMessageTime-->" + sendMessageTime +
                "----sendMessageResult-->" + sendMessageResult);

        // 通过发送时保存的发送时间来查询短信信息
        DaoSession session = DataManager.getInstance(getApplicationContext()).getDaoSession();
        //找到所有要发送的短信息表，判断是否有发送result返回的时间
        List<MessageBean> notSendMessageBeans = session.getMessageBeanDao().queryBuilder().where(MessageBeanDao.Properties.MessageSendState.eq(0)).list();

        // Walks from the last pending row backwards and stops at the first whose time equals
        // sendMessageTime, so at most one row is updated; example: pending rows with times 1000
        // and 2000 and a result for 2000 update only the second.
        for (int i = (notSendMessageBeans.size() - 1); i >= 0; i--) {
            MessageBean messageBean = notSendMessageBeans.get(i);
            if (messageBean.getMessageTime() == sendMessageTime) {
                // The toast appears only when a matching row is found; a result that matches no
                // pending row is logged and otherwise ignored.
                Toast.makeText(this, getString(sendMessageResult ? R.string.send_message_success : R.string.send_message_faild), Toast.LENGTH_LONG).show();
                XL.log().w(TAG, "------短信发送结果：" + sendMessageResult + "，内容为-->" + messageBean.toString());
                // 1：发送成功，2：发送失败
                messageBean.setMessageSendState(sendMessageResult ? 1 : 2);
                // The row keeps its original message time, used as the match key, while the create
                // time records when the result arrived.
                messageBean.setCreateTime(System.currentTimeMillis());//保存短信发送时间
                DataManager.getInstance(getApplication()).getDaoSession().getMessageBeanDao().update(messageBean);

                /*修改短信发送状态，判断是当前页面正在显示*/
                if (isForeground(getApplication(), MmsChatListActivity.class.getName())) {
                    EventBus.getDefault().post(messageBean);
                }
                break;
            }
        }

    }

    /**
     * 获取到未接来电的回调
     */
    @Override
    public void getMissedCall(final MissedCall missedCall) {
        // The missed call's own time is kept so both the stored row and the notification use when
        // the call happened, not when it was reported.
        final String callNumber = missedCall.getNumber();
        final long callTime = missedCall.getDateMs();
        // Like the other inbound handlers, an empty number is only logged and nothing is stored.
        if (TextUtils.isEmpty(callNumber)) {
            XL.log().w(TAG, "未接来电服务器返回空号码");
            return;
        }
        XL.log().w(TAG, "getMissedCall()收到未接来电时间：" + TimeUtil.getDateFromMillisecond(callTime) + " ,号码：" + callNumber);
        new AsyncTaskUtils<>()
                .setTaskListener(new AsyncTaskUtils.TaskListener() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public Object doInBackground(Object objcet) {
                        DaoSession daoSession = DataManager.getInstance(getApplication()).getDaoSession();
                        List<ContactsBean> list = daoSession.getContactsBeanDao().queryBuilder().where(ContactsBeanDao.Properties.Number.eq(callNumber)).list();

                        CallHistoryLogBean history = new CallHistoryLogBean();

                        String name = callNumber;
                        if (list.isEmpty()) name = callNumber;
                        else name = list.get(0).getName();
                        history.setHistoryName(name);
                        history.setHistoryNumber(callNumber);
                        // Unlike comingCall, the row's date is the call time reported by the
                        // device.
                        history.setHistoryCallDate(missedCall.getDateMs());

                        // Same operator and address rules as the other history rows.
                        if (callNumber.startsWith("0")) {
                            history.setHistoryCallOperator(DistrictUtils.parsOperator(getApplication(), callNumber));
                            history.setHistoryCallAddress(DistrictUtils.ofTelNumber(callNumber));
                        } else {
                            String operator = "";
                            if (list.isEmpty()) operator = OperatorUtils.execute(getApplication(), callNumber);
                            else operator = list.get(0).getOperator();
                            history.setHistoryCallOperator(operator);

                            PhoneNumberInfoUtils utils = new PhoneNumberGeoUtils().lookup(callNumber);
                            String province = "";
                            if (null == utils) province = getString(R.string.unknown);
                            else province = utils.getCity();
                            history.setHistoryCallAddress(province);
                        }

                        // Stored as missed and unread, so it counts toward unread missed calls.
                        history.setHistoryUnreadCall(1);//设置状态为未接且未读

                        daoSession.getCallHistoryLogBeanDao().insert(history);
                        return history;
                    }

                    @Override
                    public void onPostExecute(Object response) {
                        CallHistoryLogBean missedCall = (CallHistoryLogBean) response;
                        // 弹出手机通知
                        NotificationUtils notificationUtils = new NotificationUtils(getApplication(), R.mipmap.ic_launcher,
                                getString(R.string.missed_calls), String.format(getString(R.string.missed_calls_person), TimeUtil.getDateFromMillisecond(callTime) + missedCall.getHistoryName()));
                        Intent intent = new Intent(getApplication(), DialInfoActivity.class);
                        intent.putExtra("dial_info", missedCall);
                        notificationUtils.notify(intent);

                        //更新通话记录
                        EventBus.getDefault().post(missedCall);
                    }

                    @Override
                    public void onProgressUpdate(int value) {

                    }
                }).execute("");
    }

    /**
     * Intentionally empty; this callback has no effect here.
     */
    @Override
    public void invokeModeTooFast() {

    }

    /**
     * Socket连接断开回调
     *
     * @param lastConnectIp 断开连接的服务器ip
     */
    @Override
    public void disconnectDone(String lastConnectIp) {
        // Clearing the cached device info first keeps screens from reading stale device data after
        // the link is gone.
        SettingsData.shared().setSatelliteInfo(null);

        // Passes -1 to bindNetworkToProcess as the first step on disconnect, before the socket is
        // torn down.
        MainActivity.bindNetworkToProcess(getBaseContext(), -1);

        LogUtils.v(TAG, "disconnectDone ------- 用户手机与服务器连接已断开");
        //断开socket连接
        mMainApplication.getSocketController().socketDisconnect(lastConnectIp);
        mMainApplication.setConnectServerState(false);

        // Exactly one notice goes out: upgrade state 1 on the update screen, call state 7 on the
        // call screen, otherwise the general disconnect broadcast.
        if (isForeground(getApplication(), CatUpdateActivity.class.getName())) {
            //当前处在升级界面，广播通知升级失败
            Intent intent = new Intent("com.cylavik.cat.UPGRADE_RECEIVER");
            intent.putExtra("upgrade", 1);
            sendBroadcast(intent);
        } else if (isForeground(getApplication(), InCallActivity.class.getName())) {
            //通话中连接断开
            Intent intent = new Intent("com.cylavik.cat.CALL_STATE_RECEIVER");
            intent.putExtra("call_state", 7);
            sendBroadcast(intent);
        } else {
            //其他界面，广播通知连接已断开
            sendBroadcast(new Intent("con.xltt.cat.DISCONNECT_DONE"));
        }
    }

    /**
     * 手机无法搜到设备回调
     */
    @Override
    public void noDevicesConnect() {
        // Same cleanup as disconnectDone without closing a socket, since no connection was made;
        // the update and call screens only get a log line, and every other screen gets the
        // disconnect broadcast.
        SettingsData.shared().setSatelliteInfo(null);
        XL.log().w(TAG, "noDevicesConnect ------- 用户手机与服务器连接已断开");
        mMainApplication.setConnectServerState(false);

        if (isForeground(getApplication(), CatUpdateActivity.class.getName())) {
            //当前处在升级界面，只记录日志
            XL.log().w(TAG, "未连接设备");
        } else if (isForeground(getApplication(), InCallActivity.class.getName())) {
            //当前处在通话界面，只记录日志
            XL.log().w(TAG, "未连接设备");
        } else {
            //其他界面，广播通知连接已断开
            sendBroadcast(new Intent("con.xltt.cat.DISCONNECT_DONE"));
        }
    }

    /**
     * 断开Socket连接指令返回
     */
    @Override
    public void disconnectSocketDone() {

    }

    /**
     * 配置连接过多回调
     */
    @Override
    public void disconnectDeviceTooMuch() {
        // A rejected connection for too many clients clears the cached device info, reports state
        // 6 on the call channel and marks the server as not connected.
        SettingsData.shared().setSatelliteInfo(null);

        Intent lastIntent = new Intent("com.cylavik.cat.CALL_STATE_RECEIVER");
        lastIntent.putExtra("call_state", 6);
        sendBroadcast(lastIntent);

        ((MainApplication) getApplication()).setConnectServerState(false);
        Toast.makeText(getApplication(), "disconnectDeviceTooMuch:设备连接超过上限，断开连接", Toast.LENGTH_SHORT).show();

    }

    /**
     * 升级失败返回
     */
    @Override
    public void onUpdateFailed(String reason) {
        // The reason text from the device is shown as it came; no upgrade flags are changed here.
        Toast.makeText(getApplication(), reason, Toast.LENGTH_SHORT).show();
    }

    /**
     * 服务器的定位请求接收回调
     */
    @Override
    public void receiveCpLocationRequest(CpLocationRequest request) {
        // The foreground notification is replaced before the request is posted, so the user sees
        // the request even with no screen subscribed to it.
        createNotification(request);
        EventBus.getDefault().post(request);
    }

    /**
     * 定位请求超时回调，通过EventBus分发
     */
    @Override
    public void receiveCpLocationRequestOvertime() {
        // Only a RequestOvertime marker is posted; screens that track the request must react to it
        // themselves.
        EventBus.getDefault().post(new RequestOvertime());
    }

    /**
     * 服务器的定位取消接收
     */
    @Override
    public void cancelCpLocation(CpLocationCancalRequest location_cancel) {
        // The cancel request is forwarded unchanged; the notification from createNotification is
        // not removed here.
        EventBus.getDefault().post(location_cancel);
    }

    /**
     * Creates the keyguard lock once and reuses it, so endCall and onDestroy re-enable the same
     * lock this call disabled.
     */
    public void wakeUpAndUnlock(Context context) {
        //得到键盘锁管理器对象
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (mKeyguardLock == null) mKeyguardLock = km.newKeyguardLock("unLock");
        //解锁
        mKeyguardLock.disableKeyguard();

        //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment of acquiring; releasing it right
        // away lets the screen then follow its normal timeout.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP //点亮屏幕
                | PowerManager.SCREEN_DIM_WAKE_LOCK
                , "bright");

        //点亮屏幕
        wakeLock.acquire();
        //释放
        wakeLock.release();
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param context
     * @param className 某个界面名称
     */
    private boolean isForeground(Context context, String className) {
        // A null context or empty class name is treated as "not in front", so callers fall back to
        // their background behavior.
        if (context == null || TextUtils.isEmpty(className)) return false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is requested, so only that task's top activity is compared.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo taskInfo : list) {
            // Matches the top activity's full class name against the name passed in.
            if (taskInfo.topActivity.getClassName().contains(className)) {
                // 说明它在最顶端
                return true;
            }
        }
        return false;
    }


    /**
     * 版本判断创建通知（服务器定位请求）
     */
    private void createNotification(CpLocationRequest requestLoc) {
        //创建一个notification，关联startForeground目的是让Service标记为前台服务
        String location_message = getString(R.string.location_req_message, requestLoc.getCount() + "", requestLoc.getRemain() + "", requestLoc.getDuration() + "", requestLoc.getId());
        requestLoc.getId();
        // Same version branches as onCreate but under id 101, so the location request notification
        // takes over the foreground role from the "running" notification; API 18 and API 25 get an
        // empty notification.
        if (Build.VERSION.SDK_INT < 18) {//Android 4.3（API 18）以下，隐藏Notification
            startForeground(101, new Notification());
        } else if (Build.VERSION.SDK_INT > 18 && Build.VERSION.SDK_INT < 25) { //API 19 - 24
            //设置优先通知栏
            String channelId = "channel_location_request";
            Notification notification = new NotificationCompat.Builder(getApplication(), channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("收到定位请求")
                    .setContentText(location_message)
                    .build();
            startForeground(101, notification);
        } else if (Build.VERSION.SDK_INT >= 26) {//Android 8.0以上需要创建通知渠道
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "channel_location_request";
            NotificationChannel channel = new NotificationChannel(channelId, "定位", NotificationManager.IMPORTANCE_MIN);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(getApplication(), channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("收到定位请求")
                    .setContentText(location_message)
                    .build();
            startForeground(101, notification);
        } else {
            // API 18 与 25，隐藏Notification
            startForeground(101, new Notification());
        }
    }

    /**
     * 设置时间的回调
     */
    @Override
    public void setTimeResult(boolean result) {
        // The result is only toasted; the app's own time state is not changed.
        Toast.makeText(getApplication(), "setTimeResult：设置终端时间结果" + result, Toast.LENGTH_SHORT).show();
    }

    /**
     * cat上sim卡未插入
     */
    @Override
    public void simCardNotFount() {

    }

    //onStartCommand方法是在service启动后执行的方法
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //如果Service异常被杀死，则有系统帮你重启该Service
        return START_STICKY;
    }

    /**
     * 心跳包卫星信息事件
     */
    public class ReviceSatelliteInfo {
        /**
         * Never assigned in this file; the heartbeat and busy handlers set only simCardState and
         * info.
         */
        public String version;
        public int simCardState;//小猫的sim卡状态
        /**
         * The full heartbeat object as received, so subscribers can read any field, not only the
         * SIM state.
         */
        public SatelliteInfo info;
    }
}
