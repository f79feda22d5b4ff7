package cat.xltt.com.f930.classes.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.ttcat.ConnectMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.BaseFragment;
import cat.xltt.com.f930.MainApplication;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.classes.dial.InCallActivity;
import cat.xltt.com.f930.fragment.ContactsFragment;
import cat.xltt.com.f930.fragment.DialFragment;
import cat.xltt.com.f930.fragment.HomePageFragment;
import cat.xltt.com.f930.fragment.MmsFragment;
import cat.xltt.com.f930.service.DataServiceListent;
import cat.xltt.com.f930.utils.AsyncTaskUtils;
import cat.xltt.com.f930.utils.BottomNavigationViewUtils;
import cat.xltt.com.f930.utils.MobileInfoUtil;
import cat.xltt.com.f930.utils.SharedPreferencesUtils;
import cat.xltt.com.f930.utils.WifiInfoUtils;

import com.czm.library.save.imp.LogWriter;
import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.satellite.SatelliteInfo;
import com.cylavik.socket.client.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页，手机主界面
 */
public class MainActivity extends BaseActivity implements MainApplication.ConnectServerListent {
    private final static String TAG = MainActivity.class.getName();
    private Fragment mCurrentFragment = new Fragment();
    private HomePageFragment mHomePage = new HomePageFragment();
    private DialFragment mDialPage = new DialFragment();
    private ContactsFragment mContactPage = new ContactsFragment();
    private MmsFragment mMmsPage = new MmsFragment();
    private View mMessageBadgeView;
    private View mCallBadgeView;
    private BottomNavigationView mBottomNavigationView;
    private NetWorkChangReceiver mNetWorkChangReceiver;
    private LocationManager mLocationManager;
    private Intent mIntentService;
    private PowerManager.WakeLock mWakeLock;
    private boolean agreestate = false;//同意隐私协议
    private boolean flag =false;

    /**
     * The null check makes repeat calls do nothing. The lock is held from onCreate until
     * releaseWakeLock runs in onDestroy.
     */
    private void acquireWakeLock() {
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock((PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "MainActivity_WakeLock");
            mWakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            // The reference is cleared so that a later acquireWakeLock can take a new lock.
            mWakeLock = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initPrivacy();
        setContentView(R.layout.activity_main);
        initCrashReport();
        initViews();
        acquireWakeLock();
    }

    private void initWindow() {
        // When the application reports an active call, the in-call screen is started on top of
        // this one as soon as it is created.
        if (((MainApplication) getApplication()).isInCallActivity()) {
            startActivity(new Intent(this, InCallActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    //隐私权限
    public void initPrivacy(){
         // A fresh install reads first as true and agree as false, so the dialog shows. It keeps
         // showing on every launch until agree has been stored as true; after that the
         // permission check and the connection service run on every launch.
         boolean first = (Boolean) SharedPreferencesUtils.getParam(this,"cat_info","cat_info_first",true);
        boolean agreestate = (Boolean) SharedPreferencesUtils.getParam(this,"cat_info","cat_info_agree",false);
        if(first || !agreestate){ //是否显示协议
            showPrivacy();
        } else {
            initPermission();
        }
    }
    /**
     * 显示协议和隐私提示
     */
    public void showPrivacy(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);//图标
        builder.setTitle("用户协议和隐私政策");//标题
        builder.setMessage("欢迎您访问我们的产品。 "+
                "星通热点 （包括App等产品提供的服务，以下简称“产品和服务”）是由 示例企业 （以下简称“我们”）开发并运营的。 " +
                "确保用户的数据安全和隐私保护是我们的首要任务，" +
                " 本隐私政策载明了您访问和使用我们的产品和服务时所收集的数据及其处理方式。\n" +
                "请您在继续使用我们的产品前务必认真仔细阅读并确认充分理解本隐私政策全部规则和要点，" +
                " 一旦您选择使用，即视为您同意本隐私政策的全部内容，同意我们按其收集和使用您的相关信息。 " +
                "如您在在阅读过程中，对本政策有任何疑问，可联系我们的客服咨询， " +
                "请通过 http://www.vendor.example 或产品中的反馈方式与我们取得联系。 " +
                "如您不同意相关协议或其中的任何条款的，您应停止使用我们的产品和服务。\n" +
                "本隐私政策帮助您了解以下内容：\n" +
                "一、我们如何收集和使用您的个人信息；\n" +
                "二、我们如何存储和保护您的个人信息；\n" +
                "三、我们如何共享、转让、公开披露您的个人信息。\n"+
                "\n一、我们如何收集和使用您的个人信息\n" +
                "个人信息是指以电子或者其他方式记录的能够单独或者与其他信息， " +
                "结合识别特定自然人身份或者反映特定自然人活动情况的各种信息。 " +
                "我们根据《中华人民共和国网络安全法》和《信息安全技术个人信息安全规范》（GB/T 35273-2017） " +
                "以及其它相关法律法规的要求，并严格遵循正当、合法、必要的原则， " +
                "出于您使用我们提供的服务和/或产品等过程中而收集和使用您的个人信息，包括但不限于电话号码等。\n" +
                "我们会按照如下方式收集和使用您的个人信息：\n" +
                "1、通过动态获取您的设备识别码和状态用于连接我们的终端产品的Wi-Fi；\n" +
                "2、通过动态获取您的设备位置信息用于搜寻设备附近的Wi-Fi；\n" +
                "3、通过动态获取您的录音权限用于录制我们终端传输的音频信息；\n" +
                "4、通过动态获取您的通讯录信息用于您可更快捷地使用本App连接我们终端产品进行卫星通信；\n" +
                "5、通过动态获取您的存储读写权限用于编辑操作我们终端产品传输的短信信息。\n"+ "" +
                "\n二、我们如何存储和保护您的个人信息\n" +
                "作为一般规则，我们仅在实现信息收集目的所需的时间内保留您的个人信息。" +
                " 我们会在对于管理与您之间的关系严格必要的时间内保留您的个人信息 " +
                "（例如，当您开立帐户，从我们的产品获取服务时）。" +
                " 出于遵守法律义务或为证明某项权利或合同满足适用的诉讼时效要求的目的， " +
                "我们可能需要在上述期限到期后保留您存档的个人信息，并且无法按您的要求删除。" +
                " 当您的个人信息对于我们的法定义务或法定时效对应的目的或档案不再必要时， " +
                "我们确保将其完全删除或匿名化。\n" +
                "我们使用符合业界标准的安全防护措施保护您提供的个人信息，并加密其中的关键数据， " +
                "防止其遭到未经授权访问、公开披露、使用、修改、损坏或丢失。" +
                "我们会采取一切合理可行的措施，保护您的个人信息。" +
                " 我们会使用加密技术确保数据的保密性；我们会使用受信赖的保护机制防止数据遭到恶意攻击。\n"+ "" +
                "\n三、我们如何共享、转让、公开披露您的个人信息\n" +
                "在管理我们的日常业务活动所需要时，为追求合法利益以更好地服务客户， " +
                "我们将合规且恰当的使用您的个人信息。出于对业务和各个方面的综合考虑， " +
                "我们仅自身使用这些数据，不与任何第三方分享。\n" +
                "我们可能会根据法律法规规定，或按政府主管部门的强制性要求，对外共享您的个人信息。" +
                " 在符合法律法规的前提下，当我们收到上述披露信息的请求时，" +
                "我们会要求必须出具与之相应的法律文件，如传票或调查函。" +
                " 我们坚信，对于要求我们提供的信息，应该在法律允许的范围内尽可能保持透明。\n" +
                "在以下情形中，共享、转让、公开披露您的个人信息无需事先征得您的授权同意：\n" +
                "1、与国家安全、国防安全直接相关的；\n" +
                "2、与犯罪侦查、起诉、审判和判决执行等直接相关的；\n" +
                "3、出于维护您或其他个人的生命、财产等重大合法权益但又很难得到本人同意的；\n" +
                "4、您自行向社会公众公开的个人信息；\n" +
                "5、从合法公开披露的信息中收集个人信息的，如合法的新闻报道、政府信息公开等渠道。\n" +
                "6、根据个人信息主体要求签订和履行合同所必需的；\n" +
                "7、用于维护所提供的产品或服务的安全稳定运行所必需的，例如发现、处置产品或服务的故障；\n" +
                "8、法律法规规定的其他情形。");//提示消息
        //确定按钮的监听
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Both flags are stored before the permission request, so the dialog is skipped on
                // the next launch even if the permission is then denied.
                SharedPreferencesUtils.setParam(MainActivity.this,"cat_info","cat_info_first",false);
                SharedPreferencesUtils.setParam(MainActivity.this,"cat_info","cat_info_agree",true);
                dialogInterface.dismiss();
                initPermission();  //动态权限申请
            }
        });
        //取消按钮的监听
        builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Declining stores agree as false, so the dialog shows again on the next launch
                // before the activity closes.
                SharedPreferencesUtils.setParam(MainActivity.this,"cat_info","cat_info_agree",false);
                finish();//退出界面
            }
        });
        // The back key can still cancel the dialog without choosing a button. Then nothing is
        // stored and the dialog returns next launch. Touching outside does not cancel it.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();//创建AlertDialog
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }
    /**
     * 动态权限申请
     */
    public  void  initPermission(){
        String permissions[] = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Below Android 6.0 the permission is granted at install, so the service starts at once.
        if((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this,permissions, 101);
        }else{
            //已经获取权限，初始化设备连接服务
            initConnectionDeviceService();
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            Log.i("DialFragment", "onRequestPermissionsResult: 系统小于android6.0");
            return;
        }else if (requestCode == 101) {
            // An empty result array, as from an interrupted request, shows nothing. A grant starts
            // the connection service.
            if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this,"请授权权限",Toast.LENGTH_LONG).show();
            } else if (grantResults.length > 0) {
                initConnectionDeviceService();
            }  }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNewData();

        ConnectionController connectionController = getBaseApplication().getClientConnController();
        //针对通话中状态做处理
        if (connectionController != null && connectionController.getMode() != null && (connectionController.getMode() == ConnectMode.PHONE_DIAL_CALLING || connectionController.getMode() == ConnectMode.PHONE_IN_CALLING)) {
            try {
                connectionController.endCall();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * ===========统计未读数据并显示=======
     */
    private void checkNewData() {
        new AsyncTaskUtils<Object>().setTaskListener(new AsyncTaskUtils.TaskListener() {
            // The map is filled in doInBackground and read in onPostExecute. Both keys are always
            // put before the read, so the unboxing in onPostExecute does not meet a missing key.
            private Map<String, Integer> mUnreadMap = new HashMap<>();
            private final static String MSG_TAG = "msg_tag";
            private final static String DIAL_TAG = "dial_tag";

            @Override
            public void onPreExecute() {
                LogWriter.writeLog(TAG, "正在获取最新未读数据");
            }

            @Override
            public Object doInBackground(Object param) {
                long mCreateTime = System.currentTimeMillis();
                //获取新增加来电条目,短信条目
                int dialCount = getUnreadDialCount();
                int msgCount = getUnreadMessgeCount();
                LogWriter.writeLog(TAG, "消耗时间：" + (System.currentTimeMillis() - mCreateTime) + "，未读消息数量：" + msgCount + " ，未读来电数量：" + dialCount);
                mUnreadMap.put(DIAL_TAG, dialCount);
                mUnreadMap.put(MSG_TAG, msgCount);
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                // Indices 3 and 1 are the same tab positions the event handlers use for the
                // message and dial badges.
                showMessageBadgeView(3, mUnreadMap.get(MSG_TAG));
                showDialBadgeView(1, mUnreadMap.get(DIAL_TAG));
            }

            @Override
            public void onProgressUpdate(int i) {

            }
        }).execute("");
    }

    private void initConnectionDeviceService() {
        // The EventBus registration is BaseActivity.onResume's. The receiver is registered here, so
        // this method must run at most once per activity instance.
        mIntentService = new Intent(this, DataServiceListent.class);
        startService(mIntentService);
        getBaseApplication().setConnectServerListent(this);//数据回调设置

        //获取本机编号
        String imei = MobileInfoUtil.getIMEI(this);
        LogWriter.writeLog(TAG, "当前使用imei编号：" + imei);
        // Any id that is empty or not exactly 15 characters long is replaced by a fixed 15-digit
        // value.
        if (TextUtils.isEmpty(imei) || imei.length() != 15) {
            imei = "123456789012345";
        }
        LogWriter.writeLog(TAG, "当前使用imei编号：" + imei);
        // The IMEI is set before the receiver is registered. CONNECTIVITY_ACTION is sticky, so a
        // broadcast can arrive as soon as registerReceiver returns, and the first connect attempt
        // then already carries the id.
        getBaseApplication().getClientConnController().setImei(imei);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(NetWorkChangReceiver.CAT_DISCONNECT_DONE);
        mNetWorkChangReceiver = new NetWorkChangReceiver();
        registerReceiver(mNetWorkChangReceiver, intentFilter);
    }

    /**
     * Binds the process to the first network of the given type (ConnectivityManager.TYPE_*);
     * -1 releases the binding.
     */
    public static void bindNetworkToProcess(Context context, int networkType) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network target = null;
        if (networkType != -1) {
            for (Network network : cm.getAllNetworks()) {
                NetworkInfo info = cm.getNetworkInfo(network);
                if (info != null && info.getType() == networkType) {
                    target = network;
                    break;
                }
            }
        }
        cm.bindProcessToNetwork(target);
    }

    private void initViews() {
        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewUtils.disableShiftMode(mBottomNavigationView);
        mBottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        mBottomNavigationView.setItemIconTintList(null);
        switchFragment(mHomePage).commit();
    }

    public void showMessageBadgeView(int position, int number) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) mBottomNavigationView.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(position);
        // Returns without a badge when the menu has no item at this index.
        if (itemView == null) {
            return;
        }
        // The badge is inflated and attached once. Later calls only update its text. Values over
        // 99 show as "99+", and zero hides the number.
        if (mMessageBadgeView == null) {
            mMessageBadgeView = LayoutInflater.from(this).inflate(R.layout.badge_view, menuView, false);
            itemView.addView(mMessageBadgeView);
        }
        TextView textView = (TextView) mMessageBadgeView.findViewById(R.id.number);
        textView.setText(number > 99 ? "99+" : String.valueOf(number));
        textView.setVisibility((number == 0) ? View.GONE : View.VISIBLE);
    }

    public void showDialBadgeView(int position, int number) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) mBottomNavigationView.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(position);
        // Same display rules as the message badge: one inflated view, "99+" above 99, hidden at
        // zero.
        if (mCallBadgeView == null) {
            mCallBadgeView = LayoutInflater.from(this).inflate(R.layout.badge_view, menuView, false);
            itemView.addView(mCallBadgeView);
        }
        TextView textView = (TextView) mCallBadgeView.findViewById(R.id.number);
        textView.setText(number > 99 ? "99+" : String.valueOf(number));
        textView.setVisibility((number == 0) ? View.GONE : View.VISIBLE);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    switchFragment(mHomePage).commit();
                    return true;
                case R.id.navigation_dial:
                    // Returning false leaves the previous tab selected. The home tab is never
                    // blocked by this check.
                    if (checkOtherUsers()) {
                        showOtherUsersDialog();
                        return false;
                    }
                    switchFragment(mDialPage).commit();
                    return true;
                case R.id.navigation_contact:
                    if (checkOtherUsers()) {
                        showOtherUsersDialog();
                        return false;
                    }
                    switchFragment(mContactPage).commit();
                    return true;
                case R.id.navigation_mms:
                    if (checkOtherUsers()) {
                        showOtherUsersDialog();
                        return false;
                    }
                    switchFragment(mMmsPage).commit();
                    return true;
            }
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        // The cast needs every fragment passed to switchFragment to be a BaseFragment. initViews
        // replaces the initial plain Fragment with the home page before any back press can happen.
        if (((BaseFragment) mCurrentFragment).mAllowExitApp) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.dialog_tip));//提示
            builder.setMessage(getString(R.string.please_exit_or_hiden));
            // Hiding sends the user to the launcher and leaves this activity alive. There is no
            // exit button, so the dialog only closes by back or by touch.
            builder.setPositiveButton(getString(R.string.hiden), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                }
            });
            AlertDialog mAlertDialog = builder.create();
            if (mAlertDialog != null && !mAlertDialog.isShowing()) {
                mAlertDialog.show();
            }
        } else {
            if (mCurrentFragment instanceof DialFragment) {
                mDialPage.cancelCheckedMode();
            } else if (mCurrentFragment instanceof ContactsFragment) {
                mContactPage.cancelCheckedMode();
            } else if (mCurrentFragment instanceof MmsFragment) {
                mMmsPage.cancelCheckedMode();
            }
        }
    }


    private volatile String mIp = "";

    @Override
    protected void onStop() {
        // The socket is dropped on every stop, including when the screen is hidden to the
        // launcher.
        getBaseApplication().getSocketController().socketDisconnect(mIp);
        super.onStop();
    }

    @Override
    public void finish() {
        LogUtils.d(TAG, "-----finish");
        getBaseApplication().getSocketController().socketDisconnect(mIp);
        getBaseApplication().getClientConnController().disconnectRightNow();
        // mIp is cleared after the disconnect, so the later disconnect in onDestroy receives an
        // empty address.
        mIp = "";
        super.finish();

    }

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        LogWriter.writeLog(TAG, "MainActivity onDestrot()");
        // The service and the receiver only exist after initConnectionDeviceService has run. Each
        // one is checked before it is torn down.
        if (mIntentService != null) {
            stopService(mIntentService);
        }
        getBaseApplication().getSocketController().socketDisconnect(mIp);
        getBaseApplication().getClientConnController().disconnectRightNow();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mNetWorkChangReceiver != null) {
            unregisterReceiver(mNetWorkChangReceiver);
        }
        releaseWakeLock();

        super.onDestroy();
    }

    private FragmentTransaction switchFragment(Fragment target) {
        // The caller must commit the returned transaction. mCurrentFragment already points at the
        // target before that commit.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, target);
        mCurrentFragment = target;
        return transaction;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessge(MessageBean event) {
        if (mCurrentFragment instanceof MmsFragment) {
            mMmsPage.refreshData();
        }
        // Unlike checkNewData, this count runs on the main thread because of ThreadMode.MAIN.
        showMessageBadgeView(3, getUnreadMessgeCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveCallLog(CallHistoryLogBean event) {
        // While the dial page is visible its list is refreshed and the badge is left as it was.
        if (mCurrentFragment instanceof DialFragment) {
            mDialPage.refreshData();
        } else {
            showDialBadgeView(1, getUnreadDialCount());
        }
    }

    private void changeWifi(boolean isConnected, String ipString, String ssid) {
        boolean currState = getBaseApplication().getConnectServerState();
        Log.w(TAG, "changeWifi：  currState = " + currState
                + "   wifiState=" + isConnected + "\n" +
                "ip = " + ipString + "   getLastConnectIp="
                + getBaseApplication().getLastConnectIp()
                + "\nssid = " + ssid + "   getLastSsidName=" + getBaseApplication().getLastSsidName() + "\n");
        // A reconnect happens when the connection state, IP or SSID differs from the last stored
        // values, or when the IP or SSID is empty. For example, the same IP and SSID with an
        // unchanged state does nothing.
        if (currState != isConnected || TextUtils.isEmpty(ipString) || !ipString.equals(getBaseApplication().getLastConnectIp()) || TextUtils.isEmpty(ssid) || !ssid.equals(getBaseApplication().getLastSsidName())) {
            // Two empty SSIDs in a row, such as repeated broadcasts with no Wi-Fi, are ignored.
            if (TextUtils.isEmpty(ssid) && TextUtils.isEmpty(getBaseApplication().getLastSsidName())) {
                return;
            }
            connectSocket(isConnected, ipString, ssid);
        }
    }

    private void connectSocket(boolean isConnected, String ipString, String ssid) {
        // The values are stored first so that the next changeWifi compares against this attempt.
        getBaseApplication().setLastConnectIp(ipString);
        getBaseApplication().setLastSsidName(ssid);
        LogWriter.writeLog(TAG, "监听wifi状态：" + isConnected);
        getBaseApplication().setConnectServerState(isConnected);
        if (!isConnected) {
            if (InCallActivity.mInCallActivity != null) {
                InCallActivity.mInCallActivity.finish();
            }
            //根据wifi情况在主页面显示相应的状态图片
            if (mCurrentFragment instanceof HomePageFragment) {
                mHomePage.changeDeviceState(0, 0, null);
            }
            ConnectionController onControl = getBaseApplication().getClientConnController();
            if (onControl != null) {
                onControl.disconnectRightNow();
            }
        }
        // connectServer is called for a lost connection as well as a gained one, after the cleanup
        // above.
        getBaseApplication().getSocketController().connectServer(ipString, ssid, MobileInfoUtil.getSytemBrand(), MobileInfoUtil.getSytemModel());
    }

    @Override
    public void onConnectServerResult(boolean isSuccess, String result) {
        LogWriter.writeLog(TAG, "连接服务器返回结果：" + isSuccess);
        if (mCurrentFragment instanceof HomePageFragment) {
            // State 1 is shown on success and 0 on failure, only while the home page is visible.
            mHomePage.changeDeviceState(isSuccess ? 1 : 0, 0, null);
        }
        if (!isSuccess && !TextUtils.isEmpty(result)) {
            LogWriter.writeLog(TAG, "连接失败：" + result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveConnectionState(DataServiceListent.ReviceSatelliteInfo event) {
        LogWriter.writeLog(TAG, "receiveConnectionState----->" + " SIM卡状态：" + event.simCardState + " 卫星信号： " + event.info.getmSignalStrenth() + " ap版本号：" + event.info.getApVersion() + " imei编号：" + event.info.getImei() + " 电量：" + event.info.getmBatteryPercent());
        mSatelliteInfo = event;
        mHasSim = event.simCardState > 0;
        // The password lock flag is updated whatever page is shown. The satellite flag and the
        // device state below are only recomputed while the home page is visible.
        mDevicePasswordLock = mSatelliteInfo.info.getDevicePasswordSwith();
        if (mCurrentFragment instanceof HomePageFragment) {
            SatelliteInfo info = mSatelliteInfo.info;
            // The signal only counts when the CP state is 4; otherwise the grade used for the SIM
            // check is 0.
            mExistenceSatelliteNetworks = (info.getmCpState() == 4);
            int signalGrade = (mExistenceSatelliteNetworks) ? info.getmSignalStrenth() : 0;
            int deviceState = 0;
            // SIM state 0 gives 1. SIM state 1 gives 3 with signal and 2 without. Any other SIM
            // state gives 0. For example, SIM 1 with CP state 4 and signal 3 gives 3, while SIM 1
            // with CP state 2 gives 2.
            switch (event.simCardState) {
                case 0:
                    deviceState = 1;
                    break;
                case 1:
                    deviceState = (signalGrade == 0) ? 2 : 3;
                    break;
            }
            mHomePage.changeDeviceState(deviceState, info.getmSignalStrenth(), info);
        }
    }

    /**
     * 网络状态广播接收器
     */
    public class NetWorkChangReceiver extends BroadcastReceiver {
        public static final String CAT_DISCONNECT_DONE = "con.xltt.cat.DISCONNECT_DONE";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWriter.writeLog("MainActivity", "收到wifi广播监听----> " + action);
            LogUtils.v("MainActivity", "收到wifi广播监听----> " + action);
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 如果相等的话就说明网络状态发生了变化
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                String localSsid = "";
                if (info == null) {
                    LogWriter.writeLog("Morgan_NetWorkChang", "断开   2 ");
                    LogUtils.d("Morgan_NetWorkChang", "断开   2 ");
                    getBaseApplication().getSocketController().socketDisconnect(mIp);
                    // These blocks lock the receiver instance, not the activity. mIp is volatile,
                    // so plain reads elsewhere see the latest write.
                    synchronized (this) {
                        mIp = "";
                    }
                } else if (info.getState() == NetworkInfo.State.CONNECTED && info.isAvailable()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        LogUtils.v("Morgan_NetWorkChang", "连上");
                        synchronized (this) {
                            mIp = getBaseApplication().getSocketController().getWifiRouteIPAddress();
                        }
                        localSsid = WifiInfoUtils.getCurrentWifi(MainActivity.this);
                    }
                } else {
                    LogWriter.writeLog("Morgan_NetWorkChang", "断开");
                    LogUtils.d("Morgan_NetWorkChang", "断开");
                    getBaseApplication().getSocketController().socketDisconnect(mIp);
                    synchronized (this) {
                        mIp = "";
                    }
                }
                // Whichever branch ran, mIp is re-read here. localSsid stays empty unless Wi-Fi is
                // connected, so isConnected is true only when the current SSID equals the server
                // SSID.
                String serverSsid = getBaseApplication().getSSidName();
                synchronized (this) {
                    mIp = getBaseApplication().getSocketController().getWifiRouteIPAddress();
                }
                LogWriter.writeLog("MainActivity", "===localSsid===  " + localSsid + "  ===serverSsid===" + serverSsid);
                LogUtils.i("MainActivity", "===localSsid===  " + localSsid + "  ===serverSsid===" + serverSsid);
                changeWifi(localSsid.equals(serverSsid), mIp, localSsid);
            } else if (CAT_DISCONNECT_DONE.equals(action)) {
                boolean isConnect = getBaseApplication().getConnectServerState();
                String ssid = WifiInfoUtils.getCurrentWifi(MainActivity.this);
                LogWriter.writeLog("MainActivity", "收到服务器disconnect（）广播，检查当前服务器状态:" + isConnect);
                LogUtils.i("MainActivity", "收到服务器disconnect（）广播，检查当前服务器状态:" + isConnect);
                synchronized (this) {
                    mIp = getBaseApplication().getSocketController().getWifiRouteIPAddress();
                }
                // This reconnects with the stored state directly, without the change comparison in
                // changeWifi.
                connectSocket(isConnect, mIp, ssid);
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // The extra defaults to 0 (WIFI_STATE_DISABLING), so a missing extra never matches
                // the disabled value 1. NETWORK_STATE_CHANGED_ACTION has no branch and is only
                // logged above.
                int _wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                Log.e("TAG", "NetWorkChangReceiver _wifiState:" + _wifiState);
                if (_wifiState == 1) {// wifi已关闭
                    getBaseApplication().getSocketController().socketDisconnect(mIp);
                    synchronized (NetWorkChangReceiver.this) {
                        mIp = "";
                    }
                }
            }
        }
    }

}
