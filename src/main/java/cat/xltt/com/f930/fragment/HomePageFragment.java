/*
 * Shows the home tab's view of a satellite terminal reached over Wi-Fi: its connection state,
 * signal, battery and location, plus a long-press SOS sequence. onResume checks the current Wi-Fi,
 * the server connection and the latest satellite info. It maps them to one of four state codes and
 * hands that to changeDeviceState, which redraws the views and calls showLocationInfo. Holding the
 * SOS view for 3 seconds runs starSosCall, which queues up to three call numbers; sosCall dials
 * them one by one. sosReceiver then either moves on to the next number or switches to startSosMms,
 * and sosMms sends one text every 10 seconds. The SosMgr isSOS flag, the two queues and
 * mSosHandler's pending messages are the state these steps share, and every path that ends a run
 * clears isSOS.
 */
package cat.xltt.com.f930.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.BaseFragment;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.adapter.MapAdapter;
import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.classes.dial.InCallActivity;
import cat.xltt.com.f930.classes.home.MainActivity;
import cat.xltt.com.f930.classes.home.SetingsActivity;
import cat.xltt.com.f930.classes.home.SetingsaboutActivity;
import cat.xltt.com.f930.classes.home.setting.SeachCatActivity;
import cat.xltt.com.f930.classes.home.setting.SosSettingActivity;
import cat.xltt.com.f930.createTable.ContactsBeanDao;
import cat.xltt.com.f930.createTable.DataManager;
import cat.xltt.com.f930.entity.MapEntity;
import cat.xltt.com.f930.service.DataServiceListent;
import cat.xltt.com.f930.utils.AsyncTaskUtils;
import cat.xltt.com.f930.utils.DialogUtils;
import cat.xltt.com.f930.utils.DistrictUtils;
import cat.xltt.com.f930.utils.Log.XL;
import cat.xltt.com.f930.utils.MapUtil;
import cat.xltt.com.f930.utils.OperatorUtils;
import cat.xltt.com.f930.utils.PhoneNumberGeoUtils;
import cat.xltt.com.f930.utils.PhoneNumberInfoUtils;
import cat.xltt.com.f930.utils.SharedPreferencesUtils;
import cat.xltt.com.f930.utils.WifiInfoUtils;
import cat.xltt.com.f930.view.CustomBatteryView;
import cat.xltt.com.f930.view.CustomGpsPopupWindow;
import cat.xltt.com.f930.view.CustomSosCheckWindow;
import cat.xltt.com.f930.vm.SosMgr;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.cylavik.socket.client.satellite.SatelliteInfo;
import com.cylavik.socket.client.utils.GPSHelper;
import com.cylavik.socket.client.utils.LocationMgr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class HomePageFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener{
    private TextView mConnectBtnTxt;
    private TextView mSeachCatTxt;
    private TextView mBatteryTxt;
    private TextView mConnectStateTxt;
    private ImageView mSet, mConnectStateIcon, mCharIcon;
    private TextView mLocatiInfoTxt;
    private TextView mLocationInfoTxt;
    private TextView ctsatTxt;
    private TextView mLocationLatitudeTxt;
    private TextView mGpsTxt;
    private TextView mSosTxt;
    private String mApVersion;
    private String mDeviceName;

    private CustomBatteryView mCustomBatteryView;
    private LinearLayout mBatteryLayout;
    /**
     * Requested as one set. initPermission's granted path opens Wi-Fi settings only when all three
     * are granted; a partial grant does nothing.
     */
    private String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};
    private MainActivity mMainActivity;
    /**
     * Boxed values filled by requestAgreeKey from the "cat_info" preferences, with defaults true
     * for first-run and false for agreed. onResume unboxes them, so requestAgreeKey must run
     * before they are read.
     */
    private Boolean mIsAgree, mIsFirst;
    private DialogUtils mInitLocationDialog;
    /**
     * State codes for changeDeviceState. onResume derives them from the SIM state and the masked
     * signal; any SIM state other than 0 or 1 stays UN_CONNECTED.
     */
    public static final int UN_CONNECTED = 0, UN_SIM_CARD = 1, UN_ACCESS_NETWORK = 2, CONNECTED_SUCCESS = 3;

    /**
     * What-codes handled by mSosHandler; SOS_CODE is the request code sosCall passes to
     * startActivityForResult.
     */
    private static final int SOS_SEND_MMS_WHAT = 10001;
    private static final int SOS_CALL_WHAT = 10002;
    public static final int SOS_CODE = 10004;
    public static final int SOS_DIAL_CODE = 10005;
    public static final int SOS_MISS_DIAL_CODE = 10006;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment. It is used only for the 3-second long-press timer in onTouch.
     */
    private Handler mSOShandler = new Handler();
    /**
     * isSOS is raised before starSosCall runs because sosReceiver ignores broadcasts while it is
     * false. Every early return in starSosCall lowers it again.
     */
    private Runnable mSOSrunnable = new Runnable() {
        @Override
        public void run() {

            SosMgr.getInstance().isSOS = true;

            starSosCall();
        }
    };
    /**
     * Capacity 3 matches the three stored call numbers. sosCall drains one entry per step, and
     * sosReceiver clears the queue once a call connects.
     */
    private ArrayBlockingQueue<String> sosPhoneQueue = new ArrayBlockingQueue<>(3);
    /**
     * Holds the message numbers of the text phase. startSosMms clears and refills it, and sosMms
     * takes one number per step.
     */
    private ArrayBlockingQueue<String> sosMmsPhoneQueue = new ArrayBlockingQueue<>(3);
    /**
     * Drives both SOS phases. Immediate messages start a phase, delayed ones set the pacing (15 s
     * between calls, 10 s between texts), and removeMessages cancels a pending step.
     */
    private Handler mSosHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SOS_SEND_MMS_WHAT) {
                Log.i("FlynnCen", "handleMessage: SOS_SEND_MMS_WHAT");
                sosMms();
            }else if (msg.what == SOS_CALL_WHAT){
                Log.i("FlynnCen", "handleMessage: SOS_CALL_WHAT");
                sosCall();
            }

        }
    };

    /**
     * Drives the call phase of an SOS run. "com.cylavik.sos.dial" cancels any pending next call and
     * switches to the text phase. "com.cylavik.sos.no.dial" schedules the next queued number.
     */
    BroadcastReceiver sosReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("FlynnCen", "onReceive: " + intent.getAction());
            // Calls made outside an SOS run also send these broadcasts, so without this guard they
            // would advance or reset the SOS queues.
            if (!SosMgr.getInstance().isSOS) {
                return;
            }
            if (intent.getAction().equals("com.cylavik.sos.dial")) {

                // The pending 15-second call step is removed before the queue is cleared.
                // Otherwise it could fire and start another call after the switch to the text
                // phase.
                mSosHandler.removeMessages(SOS_CALL_WHAT);
                sosPhoneQueue.clear();
                startSosMms();
            }else if (intent.getAction().equals("com.cylavik.sos.no.dial")){

                //15秒后拨打下一个SOS号码，号码拨完后发短信
                mSosHandler.sendEmptyMessageDelayed(SOS_CALL_WHAT,1000*15);
            }

        }
    };

    /**
     * Formatted coordinate lines kept in fields between sosMms steps. When a later step has zero
     * coordinates, the content built from them is replaced by the time-only form.
     */
    String longtitudeInfo = null;
    String latitudeInfo = null;
    /**
     * Set in sosMms. mImei is the IMEI with three spaces appended, and mSbImei is its characters
     * at indices 9 to 14. For a 15-digit IMEI the padded length is 18, so substring(9, 15) takes
     * digits 10 to 15. If the padded value is shorter than 15, the exception is caught and mSbImei
     * keeps its old value.
     */
    String mImei = null;
    String mSbImei = null;

    @Override
    protected void init(View view) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cylavik.sos.no.dial");
        intentFilter.addAction("com.cylavik.sos.dial");
        // From API 33 a runtime-registered receiver must state whether it is exported.
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app and the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(sosReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(sosReceiver, intentFilter);
        }
        mLocatiInfoTxt = (TextView) view.findViewById(R.id.location_info);
        mLocationLatitudeTxt = (TextView) view.findViewById(R.id.location_info_la);
        mGpsTxt = (TextView) view.findViewById(R.id.gps_txt);
        mSosTxt = (TextView) view.findViewById(R.id.sos_txt);
        mSosTxt.setVisibility(View.GONE);
        mSeachCatTxt = (TextView) view.findViewById(R.id.seach_cat);
        mSet = (ImageView) view.findViewById(R.id.settings_btn);
        mConnectStateIcon = (ImageView) view.findViewById(R.id.connect_state_icon);
        mConnectBtnTxt = (TextView) view.findViewById(R.id.connect_txt);
        mConnectStateTxt = (TextView) view.findViewById(R.id.cat_state_txt);

        mSet.setOnClickListener(this);
        mGpsTxt.setOnClickListener(this);
        mSosTxt.setOnClickListener(this);
        // The SOS view gets both a click and a touch listener. onTouch returns false, so the
        // view's normal click handling still receives the events.
        mSosTxt.setOnTouchListener(this);
        mSeachCatTxt.setOnClickListener(this);
        mConnectBtnTxt.setOnClickListener(this);
        mCustomBatteryView = (CustomBatteryView) view.findViewById(R.id.cat_battery);
        mBatteryTxt = (TextView) view.findViewById(R.id.cat_battery_txt);
        mBatteryLayout = (LinearLayout) view.findViewById(R.id.cat_battery_layout);
        mCharIcon = (ImageView) view.findViewById(R.id.char_icon);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Caches the host as MainActivity. Later methods read mMainActivity without a null check,
        // so they rely on this having run.
        mMainActivity = ((MainActivity) getActivity());
    }

    /** init() registers sosReceiver each time the tab's view is made, so it goes with the view. */
    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(sosReceiver);
        super.onDestroyView();
    }

    private void requestAgreeKey() {
        mIsFirst = (Boolean) SharedPreferencesUtils.getParam(getContext(), "cat_info", "cat_info_first", true);
        mIsAgree = (Boolean) SharedPreferencesUtils.getParam(getContext(), "cat_info", "cat_info_agree", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestAgreeKey();
        String currentWifi = "";
        if (!mIsFirst && mIsAgree) {
            currentWifi = WifiInfoUtils.getCurrentWifi(getActivity());
        }

        MainActivity activity = (MainActivity) getActivity();
        String whichWifi = activity.getBaseApplication().getSSidName();
        boolean connectState = activity.getBaseApplication().getConnectServerState();
        if (currentWifi.equals(whichWifi) && connectState) {
            DataServiceListent.ReviceSatelliteInfo satelliteInfo = mMainActivity.getSatelliteInfo();

            if (satelliteInfo == null) {
                // A null result means no heartbeat data has arrived yet. The method returns and
                // leaves the view as it was.
                XL.log().w("MainActivity", "服务器可能阻塞,暂时没有心跳包数据");
                return;
            }

            // Signal counts only when the CP state is 4; otherwise it is 0. For example, SIM state
            // 1 with CP state 3 gives signal 0 and so UN_ACCESS_NETWORK. The raw strength, not the
            // masked value, is still passed on for display.
            int signal = satelliteInfo.info.getmCpState() == 4 ? satelliteInfo.info.getmSignalStrenth() : 0;
            int status = UN_CONNECTED;
            switch (satelliteInfo.simCardState) {
                case 0:
                    status = UN_SIM_CARD;
                    break;
                case 1:
                    status = signal == 0 ? UN_ACCESS_NETWORK : CONNECTED_SUCCESS;
                    break;
            }
            changeDeviceState(status, satelliteInfo.info.getmSignalStrenth(), satelliteInfo.info);
        } else {
            changeDeviceState(UN_CONNECTED, 0, null);
            // Sent on every resume that fails the Wi-Fi and connection check, even if the view was
            // already disconnected.
            Intent cat_disconnect = new Intent("con.xltt.cat.DISCONNECT_DONE");
            getActivity().sendBroadcast(cat_disconnect);

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.connect_txt:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            case R.id.gps_txt:

                showLocation();

                break;
            case R.id.seach_cat:
                Intent seachintent = new Intent(getActivity(), SeachCatActivity.class);
                startActivity(seachintent);
                break;
            case R.id.settings_btn:
                // With no satellite info yet, settings opens SetingsaboutActivity; once info
                // exists it opens SetingsActivity.
                if (mMainActivity.getSatelliteInfo() == null) {
                    Intent motelIntent = new Intent(getActivity(), SetingsaboutActivity.class);
                    startActivity(motelIntent);
                } else {
                    Intent satelliteIntent = new Intent(getActivity(), SetingsActivity.class);
                    startActivity(satelliteIntent);

                }
                break;
        }
    }

    private void notifyUserNeedPermission() {
        // If not all permissions are held, the rationale dialog is shown first and its confirm
        // button leads to initPermission. If they are already held, the request runs straight
        // away.
        if (!XXPermissions.isGranted(getActivity(), permission)) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.showPermissionRationaleDialog(getString(R.string.permission_usage), getString(R.string.permission_home_usage_detail), di -> {
                    initPermission();
                    di.dismiss();
                });
            }

        } else {
            initPermission();
        }
    }

    /**
     * Requests the location and phone-state permissions. Once they are all granted, a granted flag
     * is saved and the system Wi-Fi settings open, so the user can join the terminal's network.
     */
    public void initPermission() {
        XXPermissions.with(getActivity())
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            SharedPreferencesUtils.setStatusPermission(getContext(), true);
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        // never is true only for a permanent denial. Only then does it open the
                        // app's permission page and show a toast, while a plain denial changes
                        // nothing.
                        if (never) {
                            XXPermissions.startPermissionActivity(getActivity());
                            Toast.makeText(getActivity(), "请打开位置权限", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    //长按3秒触发SOS，提前松开则取消
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("sos_txt", "============22222");
                mSOShandler.postDelayed(mSOSrunnable, 3000);
                break;
            case MotionEvent.ACTION_UP:

                mSOShandler.removeCallbacks(mSOSrunnable);

                break;
        }

        return false;
    }

    /**
     * Starts the call phase. Each guard is checked in turn (server connection, satellite network,
     * other users, terminal version, attached activity, at least one call number), and the first
     * one that fails clears isSOS, shows its dialog where it has one, and stops. The non-blank
     * numbers are then queued in key order: with only phoneNumber1 and phoneNumber2 set, the queue
     * holds those two, phoneNumber1 first.
     */
    private void starSosCall() {

        if (!mMainActivity.getBaseApplication().getConnectServerState()) {
            mMainActivity.showNoConnectDialog();
            SosMgr.getInstance().isSOS = false;
            return;
        }
        if (!MainActivity.mExistenceSatelliteNetworks) {
            SosMgr.getInstance().isSOS = false;
            mMainActivity.showNoNetworkDialog();
            return;
        }

        boolean isCheck = false;

        isCheck = mMainActivity.checkOtherUsers();

        if (isCheck) {
            SosMgr.getInstance().isSOS = false;
            SosMgr.getInstance().isSOS = false;
            mMainActivity.showOtherUsersDialog();
            return;
        }
        if (mMainActivity.isCatVersionLow()) {
            SosMgr.getInstance().isSOS = false;
            mMainActivity.showCatVersionLowDialog();
            return;
        }
        if(getActivity() == null){

            SosMgr.getInstance().isSOS = false;
            return;
        }
        SharedPreferences sos_info = getActivity().getSharedPreferences("sos_info", Context.MODE_PRIVATE);
        String phoneNumber = sos_info.getString("phoneNumber", "");
        String phoneNumber1 = sos_info.getString("phoneNumber1", "");
        String phoneNumber2 = sos_info.getString("phoneNumber2", "");


        // With no call number stored, the window's confirm button opens SosSettingActivity so the
        // user can enter one.
        if (TextUtils.isEmpty(phoneNumber) && TextUtils.isEmpty(phoneNumber1) && TextUtils.isEmpty(phoneNumber2)) {
            SosMgr.getInstance().isSOS = false;
            CustomSosCheckWindow wifiDilaog = new CustomSosCheckWindow(getActivity());
            wifiDilaog.setConfirmOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SosSettingActivity.class));
                    wifiDilaog.dismiss();
                }
            });
            wifiDilaog.show(getActivity());
            return;
        }


        try {
            Log.i("FlynnCen", "starSosCall: "+phoneNumber +" | "+phoneNumber1+" | "+phoneNumber2);
            if(!TextUtils.isEmpty(phoneNumber)){
                sosPhoneQueue.put(phoneNumber);
            }
            if(!TextUtils.isEmpty(phoneNumber1)){
                sosPhoneQueue.put(phoneNumber1);
            }
            if(!TextUtils.isEmpty(phoneNumber2)){
                sosPhoneQueue.put(phoneNumber2);
            }
        } catch (InterruptedException e) {
            SosMgr.getInstance().isSOS = false;
            throw new RuntimeException(e);
        }

        // Only the first call is started here. Each later one comes from sosReceiver's delayed
        // message after a call ends without connecting.
        mSosHandler.sendEmptyMessage(SOS_CALL_WHAT);
    }

    /**
     * Runs one call step. When the queue is empty it moves to the text phase; otherwise it takes
     * the next number and starts the call screen for it. A saved contact with that number is
     * reused (the first match). Otherwise a CallHistoryLogBean stands in, which the assignment to
     * item shows is a ContactsBean subtype, filled with operator and location.
     */
    private void sosCall() {

        if (sosPhoneQueue.isEmpty()) {
            mSosHandler.removeMessages(SOS_CALL_WHAT);
            startSosMms();
            return;
        }
        String number = null;
        try {
            number = sosPhoneQueue.take();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        ContactsBean item = null;
        List<ContactsBean> beans = DataManager.getInstance(getActivity()).getDaoSession().getContactsBeanDao().queryBuilder().where(ContactsBeanDao.Properties.Number.eq(number)).list();
        if (!beans.isEmpty()){
            item = beans.get(0);
        }else {
            CallHistoryLogBean callLog = new CallHistoryLogBean();
            callLog.setNumber(number);
            callLog.setName(number);
            // Numbers starting with "0" get their operator and location from DistrictUtils. All
            // others use OperatorUtils and the geo lookup, falling back to the unknown string when
            // the lookup returns null.
            if (number.startsWith("0")) {   //判断卫星本地电话电话拨打
                String operator = DistrictUtils.parsOperator(getActivity(), number); //运营商
                callLog.setOperator(operator);
                String t = DistrictUtils.ofTelNumber(number);  //归属地
                callLog.setAddress(t);
            } else {
                String location = null;
                String operatorName = OperatorUtils.execute(getActivity(), number);
                callLog.setOperator(operatorName);
                PhoneNumberInfoUtils lookup = new PhoneNumberGeoUtils().lookup(number);
                if (lookup == null) {
                    location = getActivity().getString(R.string.unknown);
                } else {
                    location = lookup.getCity();
                }
                callLog.setAddress(location);
            }
            item = callLog;
        }
        item.setCallType(2);
        Intent intent = new Intent(getActivity(), InCallActivity.class);
        intent.putExtra("contact_tag", item);
        startActivityForResult(intent, SOS_CODE);
    }

    /**
     * Starts the text phase. It re-runs the same guards as starSosCall, since the call phase may
     * have taken minutes, and any failure clears isSOS and ends the run. The message numbers come
     * from their own three keys, separate from the call numbers.
     */
    private void startSosMms() {


        if (!mMainActivity.getBaseApplication().getConnectServerState()) {
            mMainActivity.showNoConnectDialog();
            SosMgr.getInstance().isSOS = false;
            return;
        }
        if (!MainActivity.mExistenceSatelliteNetworks) {
            mMainActivity.showNoNetworkDialog();
            SosMgr.getInstance().isSOS = false;
            return;
        }

        boolean isCheck = false;

        isCheck = mMainActivity.checkOtherUsers();

        if (isCheck) {
            SosMgr.getInstance().isSOS = false;
            mMainActivity.showOtherUsersDialog();
            return;
        }
        if (mMainActivity.isCatVersionLow()) {
            SosMgr.getInstance().isSOS = false;
            mMainActivity.showCatVersionLowDialog();
            return;
        }


        if(getActivity() == null){
            SosMgr.getInstance().isSOS = false;
            return;
        }

        SharedPreferences sos_info = getActivity().getSharedPreferences("sos_info", Context.MODE_PRIVATE);
        String messageNumber = sos_info.getString("messageNumber", "");
        String messageNumber1 = sos_info.getString("messageNumber1", "");
        String messageNumber2 = sos_info.getString("messageNumber2", "");


        if (TextUtils.isEmpty(messageNumber) && TextUtils.isEmpty(messageNumber1) && TextUtils.isEmpty(messageNumber2)) {
            SosMgr.getInstance().isSOS = false;
            CustomSosCheckWindow wifiDialog = new CustomSosCheckWindow(getActivity());
            wifiDialog.setConfirmOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SosSettingActivity.class));
                    wifiDialog.dismiss();
                }
            });
            wifiDialog.show(getActivity());
            return;
        }


        try {
            Log.i("FlynnCen", "startSosMms: "+messageNumber +" | "+messageNumber1+" | "+messageNumber2);
            // Pending text steps are cancelled and the queue is cleared before refilling, so
            // starting this phase twice does not queue numbers twice or run two 10-second chains.
            mSosHandler.removeMessages(SOS_SEND_MMS_WHAT);
            sosMmsPhoneQueue.clear();
            if(!TextUtils.isEmpty(messageNumber)){
                sosMmsPhoneQueue.put(messageNumber);
            }
            if(!TextUtils.isEmpty(messageNumber1)){
                sosMmsPhoneQueue.put(messageNumber1);
            }
            if(!TextUtils.isEmpty(messageNumber2)){
                sosMmsPhoneQueue.put(messageNumber2);
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        mSosHandler.sendEmptyMessage(SOS_SEND_MMS_WHAT);

    }

    /**
     * Sends one SOS text per step. An empty queue ends the whole run by clearing isSOS. With three
     * numbers the texts go out at 0, 10 and 20 seconds, and the step at 30 seconds finds the queue
     * empty and stops.
     */
    private void sosMms() {

        if (sosMmsPhoneQueue.isEmpty()) {
            SosMgr.getInstance().isSOS = false;
            Log.i("FlynnCen", "sosMms: sosMmsPhoneQueue.isEmpty()");
            mSosHandler.removeMessages(SOS_SEND_MMS_WHAT);
            return;
        }

        String number = null;

        try {
            number = sosMmsPhoneQueue.take();
            Log.i("FlynnCen", "startSosMms: "+number);

        } catch (InterruptedException e) {
            SosMgr.getInstance().isSOS = false;
            throw new RuntimeException(e);
        }

        mImei = mMainActivity.getSatelliteInfo().info.getImei() + "   ";
        try {
            mSbImei = mImei.substring(9, 15);
        }catch (Exception e){
            e.printStackTrace();
        }
        SharedPreferences cat_info = mMainActivity.getSharedPreferences("cat_info", Context.MODE_PRIVATE);
        // Starts from the stored location, where a missing key parses as 0.0. When
        // getLocationIsNull() returns true, the LocationMgr values replace them. If those fail to
        // parse, both become zero and isSOS is cleared, yet the text is still sent.
        double longitude = Double.valueOf(cat_info.getString("cat_location_longitude", "0"));
        double latitude = Double.valueOf(cat_info.getString("cat_location_latitude", "0"));
        //使用卫星经纬度
        if (LocationMgr.getInstance().getLocationIsNull()) {
            try {
                longitude = Double.valueOf(LocationMgr.getInstance().getLongitude());
                latitude = Double.valueOf(LocationMgr.getInstance().getLatitude());
            } catch (Exception e) {
                SosMgr.getInstance().isSOS = false;
                e.printStackTrace();
                latitude = 0.0;
                longitude = 0.0;
            }
        }

        // The hemisphere comes from the sign, and only strictly positive values count as east or
        // north. For longitude -0.5 the line uses the west label and flag followed by the DMS form
        // of 0.5; a longitude of exactly 0.0 is also labelled west.
        if (longitude != 0 || latitude != 0) {
            longtitudeInfo = getString(
                    R.string.location_info_longitude,
                    longitude > 0.0 ? getString(R.string.east) : getString(R.string.west),
                    (longitude > 0.0 ? getString(R.string.east_flag) : getString(R.string.west_flag))
                            + GPSHelper.formatDAsStringDMS(Math.abs(longitude))
            );
            latitudeInfo = getString(
                    R.string.location_info_latitude,
                    latitude > 0.0 ? getString(R.string.north) : getString(R.string.south),
                    (latitude > 0.0 ? getString(R.string.north_flag) : getString(R.string.south_flag))
                            + GPSHelper.formatDAsStringDMS(Math.abs(latitude))
            );
        }

        SharedPreferences sos_info = mMainActivity.getSharedPreferences("sos_info", Context.MODE_PRIVATE);
        mMainActivity.getSatelliteInfo().info.getApVersion();
        String deviceName = mMainActivity.getSatelliteInfo().info.getDeviceName();
        if (deviceName == null){
            deviceName = "F930";
        }
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(date);
        // The body runs over five lines: header with device name, the user's saved message,
        // latitude, longitude and timestamp. With both coordinates zero, the two location lines
        // are dropped and the timestamp gets the sos_time label.
        String content = getString(R.string.sos_head) + deviceName
                + "\n" + sos_info.getString("messageContent", "")
                + "\n" + latitudeInfo
                + "\n" + longtitudeInfo
                + "\n" + format;

        if (longitude == 0 && latitude == 0) {

            content = getString(R.string.sos_head) + deviceName
                    + "\n" + sos_info.getString("messageContent", "")
                    + "\n" + getString(R.string.sos_time) + format;
        }
        Log.i("FlynnCen", "SOS Length: "+content.length()+" | "+number);
        // A failed send clears isSOS, but the next step below is still scheduled, so the remaining
        // numbers are still tried.
        try {
            mMainActivity.getBaseApplication().getClientConnController().sendMms(number, content, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            SosMgr.getInstance().isSOS = false;
        }
        mSosHandler.sendEmptyMessageDelayed(SOS_SEND_MMS_WHAT,10 * 1000);

    }




    /**
     * Redraws the home tab for a state code from onResume. It sets the connect button's action,
     * fills in battery, charging and device name when info is given, and refreshes the location
     * lines. It then applies the texts and icons for the state.
     */
    public void changeDeviceState(int state, int sateSignal, SatelliteInfo satelliteInfo) {

        XL.log().w("HomePageFragment", "changeDeviceState（）-------type：" + state + " sateSignal：" + sateSignal);

        // Clears the button background for every state; only the UN_CONNECTED branch puts the
        // bordered background back.
        mConnectBtnTxt.setBackgroundResource(0);
        if (state == UN_CONNECTED) {
            // Only the disconnected state makes the connect button clickable. A tap runs the
            // permission flow, which ends in Wi-Fi settings.
            mConnectBtnTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyUserNeedPermission();
                }
            });
        } else {
            mConnectBtnTxt.setOnClickListener(null);
        }
        if (satelliteInfo != null) {
            boolean charging = satelliteInfo.isCharging();
            mCustomBatteryView.setCharging(charging);
            mCharIcon.setVisibility(charging ? View.VISIBLE : View.INVISIBLE);
            // The percentage goes to both the label and the battery view, with a % suffix on the
            // label.
            if (satelliteInfo.getmBatteryPercent() == 0) {
                mBatteryTxt.setText("0%");
                mCustomBatteryView.setPower(0);
            } else {
                mBatteryTxt.setText(satelliteInfo.getmBatteryPercent() + "%");
                mCustomBatteryView.setPower(satelliteInfo.getmBatteryPercent());
            }

            mApVersion = satelliteInfo.getApVersion();
            mDeviceName = satelliteInfo.getDeviceName();
            if (mDeviceName == null) {
                mDeviceName = "F930";
            }
            satelliteInfo.getUid();
            Log.i("info.getDeviceName()",mDeviceName);
            Log.i("zhenggetDeviceName", String.valueOf(satelliteInfo.getDeviceName()));

            // A blank version becomes "unknown" and a null device name becomes a fixed default, so
            // the contains() checks below never see null.
            if (TextUtils.isEmpty(mApVersion)) mApVersion = "unknown";

            // Both branches make the SOS view visible, so any non-null info shows it.
            if (mApVersion.contains("F930")|| mApVersion.contains("SC800")||mDeviceName.contains("F930")|| mDeviceName.contains("SC800")) {
                mSosTxt.setVisibility(View.VISIBLE);
            } else {
                mSosTxt.setVisibility(View.VISIBLE);
            }
        }


        // Runs for every state. In the UN_CONNECTED branch below, the two location views are then
        // hidden again.
        showLocationInfo();

        mBatteryLayout.setVisibility(state == UN_CONNECTED ? View.INVISIBLE : View.VISIBLE);
        if (state != UN_CONNECTED) {
            switch (state) {
                case UN_SIM_CARD:
                    // The drawables are cleared before the no-SIM icon is set, so no earlier
                    // signal icon stays on the state text.
                    mConnectStateTxt.setText("");
                    mConnectStateTxt.setCompoundDrawables(null, null, null, null);
                    mConnectBtnTxt.setTextColor(Color.WHITE);
                    mConnectBtnTxt.setText(mMainActivity.getString(R.string.connect_success_read_sim));
                    Drawable unSimCard = mMainActivity.getResources().getDrawable(R.mipmap.not_sim_card);
                    unSimCard.setBounds(0, 0, unSimCard.getMinimumWidth(), unSimCard.getMinimumHeight());
                    mConnectStateTxt.setCompoundDrawables(null, null, null, unSimCard);
                    mConnectStateIcon.setImageResource(R.mipmap.connect_state_icon2);
                    break;

                case UN_ACCESS_NETWORK:
                    mConnectBtnTxt.setTextColor(Color.WHITE);
                    // The network message and the signal text go on two lines joined by \r\n.
                    mConnectBtnTxt.setText(mMainActivity.getString(R.string.connect_success_read_network) + "\r\n" + String.format(mMainActivity.getString(R.string.text_signal), "" + sateSignal));
                    Drawable unAccessNetwork = mMainActivity.getResources().getDrawable(R.mipmap.un_access_network);
                    unAccessNetwork.setBounds(0, 0, unAccessNetwork.getMinimumWidth(), unAccessNetwork.getMinimumHeight());
                    mConnectStateTxt.setCompoundDrawables(null, null, null, unAccessNetwork);
                    mConnectStateIcon.setImageResource(R.mipmap.connect_state_icon2);
                    break;

                case CONNECTED_SUCCESS:
                    mConnectStateTxt.setText("");
                    mConnectBtnTxt.setTextColor(Color.WHITE);
                    mConnectBtnTxt.setText(String.format(mMainActivity.getString(R.string.text_signal), "" + sateSignal));
                    getString(R.string.connect_device_success_signal_good);
                    // The absolute strength picks the icon. For example, -115 gives 115 and
                    // satellite_signal_for; -120 gives satellite_signal_three; -125 gives
                    // satellite_signal_two; -130 gives satellite_signal_one. Every int falls in
                    // one branch, so the initial drawable is always replaced.
                    int ccs = Math.abs(sateSignal);
                    Drawable rssi_score = mMainActivity.getResources().getDrawable(R.mipmap.satellite_signal_one);
                    if (ccs <= 117) {
                        rssi_score = mMainActivity.getResources().getDrawable(R.mipmap.satellite_signal_for);
                    } else if (ccs > 117 && ccs <= 122) {
                        rssi_score = mMainActivity.getResources().getDrawable(R.mipmap.satellite_signal_three);
                    } else if (ccs > 122 && ccs <= 128) {
                        rssi_score = mMainActivity.getResources().getDrawable(R.mipmap.satellite_signal_two);
                    } else if (ccs > 128) {
                        rssi_score = mMainActivity.getResources().getDrawable(R.mipmap.satellite_signal_one);
                    }

                    rssi_score.setBounds(0, 0, rssi_score.getMinimumWidth(), rssi_score.getMinimumHeight());
                    mConnectStateTxt.setCompoundDrawables(null, null, null, rssi_score);
                    mConnectStateIcon.setImageResource(R.mipmap.connect_state_icon3);
                    break;
            }
        } else {
            mConnectStateTxt.setText("");
            mConnectStateTxt.setCompoundDrawables(null, null, null, null);
            mLocatiInfoTxt.setVisibility(View.GONE);
            mLocationLatitudeTxt.setVisibility(View.GONE);
            // The colour string comes from a resource; Color.parseColor throws
            // IllegalArgumentException if it is not a valid colour.
            mConnectBtnTxt.setTextColor(Color.parseColor(getString(R.string.main_connect_text_color)));
            mConnectStateTxt.setText(mMainActivity.getString(R.string.connect_device_faild));
            mConnectBtnTxt.setText(mMainActivity.getString(R.string.click_connect));
            mConnectBtnTxt.setBackgroundResource(R.drawable.border_line_button);
            mConnectStateIcon.setImageResource(R.mipmap.connect_state_icon1);
        }
    }

    /**
     * Fills the two location lines from the stored coordinates. The longitude line is shown or
     * made invisible by a per-SSID switch in "cat_location_swith", which defaults to 1, meaning
     * shown. With no stored fix it shows a prompt and hides the latitude line, then uses the
     * LocationMgr values when getLocationIsNull() returns true. If those fail to parse, the prompt
     * stays.
     */
    private void showLocationInfo() {
        SharedPreferences cat_info = getActivity().getSharedPreferences("cat_info", Context.MODE_PRIVATE);
        double longitude = Double.valueOf(cat_info.getString("cat_location_longitude", "0"));
        double latitude = Double.valueOf(cat_info.getString("cat_location_latitude", "0"));
        SharedPreferences cat_location_swith = getActivity().getSharedPreferences("cat_location_swith", Context.MODE_PRIVATE);
        int swith = cat_location_swith.getInt(mMainActivity.getBaseApplication().getSSidName(), 1);
        mLocatiInfoTxt.setVisibility(swith == 0 ? View.INVISIBLE : View.VISIBLE);
        if (longitude == 0 && latitude == 0) {

            mLocatiInfoTxt.setText(mMainActivity.getString(R.string.get_location_info));
            mLocationLatitudeTxt.setVisibility(View.GONE);
            if (LocationMgr.getInstance().getLocationIsNull()) {

                try {
                    double longitude_s = Double.valueOf(LocationMgr.getInstance().getLongitude());
                    double latitude_s = Double.valueOf(LocationMgr.getInstance().getLatitude());
                    String longitudeInfo = mMainActivity.getString(
                            R.string.location_info_longitude,
                            longitude_s > 0.0 ? mMainActivity.getString(R.string.east) : mMainActivity.getString(R.string.west),
                            (longitude_s > 0.0 ? mMainActivity.getString(R.string.east_flag) : mMainActivity.getString(R.string.west_flag))
                                    + GPSHelper.formatDAsStringDMS(Math.abs(longitude_s))
                    );
                    String latitudeInfo = mMainActivity.getString(
                            R.string.location_info_latitude,
                            latitude_s > 0.0 ? mMainActivity.getString(R.string.north) : mMainActivity.getString(R.string.south),
                            (latitude_s > 0.0 ? mMainActivity.getString(R.string.north_flag) : mMainActivity.getString(R.string.south_flag))
                                    + GPSHelper.formatDAsStringDMS(Math.abs(latitude_s))
                    );

                    mLocatiInfoTxt.setText(longitudeInfo);
                    mLocationLatitudeTxt.setText(latitudeInfo);
                    mLocationLatitudeTxt.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                }

            }

        } else {
            String longitudeInfo = mMainActivity.getString(
                    R.string.location_info_longitude,
                    longitude > 0.0 ? mMainActivity.getString(R.string.east) : mMainActivity.getString(R.string.west),
                    (longitude > 0.0 ? mMainActivity.getString(R.string.east_flag) : mMainActivity.getString(R.string.west_flag))
                            + GPSHelper.formatDAsStringDMS(Math.abs(longitude))
            );
            String latitudeInfo = mMainActivity.getString(
                    R.string.location_info_latitude,
                    latitude > 0.0 ? mMainActivity.getString(R.string.north) : mMainActivity.getString(R.string.south),
                    (latitude > 0.0 ? mMainActivity.getString(R.string.north_flag) : mMainActivity.getString(R.string.south_flag))
                            + GPSHelper.formatDAsStringDMS(Math.abs(latitude))
            );

            mLocatiInfoTxt.setText(longitudeInfo);
            mLocationLatitudeTxt.setText(latitudeInfo);
            mLocationLatitudeTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds and shows the location popup through AsyncTaskUtils callbacks. onPreExecute formats
     * the stored fix and its age, or cancels with a toast when there is none. doInBackground fills
     * the list of installed map apps, and onPostExecute hides the loading dialog and shows the
     * popup.
     */
    private void showLocation() {

        AsyncTaskUtils mAsyncTaskUtils = new AsyncTaskUtils<>();
        mAsyncTaskUtils.setTaskListener(new AsyncTaskUtils.TaskListener() {

            // Created in onPreExecute and read by the later callbacks. It stays null when
            // onPreExecute cancels.
            private CustomGpsPopupWindow mCustomGpsPopupWindow;


            @Override
            public void onPreExecute() {
                SharedPreferences cat_info = getActivity().getSharedPreferences("cat_info", Context.MODE_PRIVATE);
                double longitude = Double.valueOf(cat_info.getString("cat_location_longitude", "0"));
                double latitude = Double.valueOf(cat_info.getString("cat_location_latitude", "0"));
                long cat_location_time = cat_info.getLong("cat_location_time", 0);
                if (longitude == 0 && latitude == 0) {
                    if (mInitLocationDialog != null) {
                        mInitLocationDialog.dismissLoading();

                    }
                    Toast.makeText(getActivity(), getString(R.string.localtion_faild), Toast.LENGTH_SHORT).show();
                    mAsyncTaskUtils.cancle();
                } else {
                    mCustomGpsPopupWindow = new CustomGpsPopupWindow(getActivity());
                    String longitudeInfo = mMainActivity.getString(
                            R.string.location_info_longitude,
                            longitude > 0.0 ? mMainActivity.getString(R.string.east) : mMainActivity.getString(R.string.west),
                            (longitude > 0.0 ? mMainActivity.getString(R.string.east_flag) : mMainActivity.getString(R.string.west_flag))
                                    + GPSHelper.formatDAsStringDMS(Math.abs(longitude))
                    );

                    String latitudeInfo = mMainActivity.getString(
                            R.string.location_info_latitude,
                            latitude > 0.0 ? mMainActivity.getString(R.string.north) : mMainActivity.getString(R.string.south),
                            (latitude > 0.0 ? mMainActivity.getString(R.string.north_flag) : mMainActivity.getString(R.string.south_flag))
                                    + GPSHelper.formatDAsStringDMS(Math.abs(latitude))
                    );

                    // Age of the stored fix, shown in its largest whole unit with integer
                    // division. 90,000,000 ms gives "1 day", 5,400,000 ms gives "1 hour" and
                    // 150,000 ms gives "2 minute". Under a minute, 45,000 ms gives "45" with the
                    // second label and no space.
                    long mChatLocationTime = System.currentTimeMillis() - cat_location_time;
                    String mLocationTime = "";
                    if (mChatLocationTime > 24 * 60 * 60 * 1000) {
                        mLocationTime = (mChatLocationTime / (24 * 60 * 60 * 1000)) + " " + getString(R.string.day);
                    } else if (mChatLocationTime > 60 * 60 * 1000) {
                        mLocationTime = (mChatLocationTime / (60 * 60 * 1000)) + " " + getString(R.string.hour);
                    } else if (mChatLocationTime > 60 * 1000) {
                        mLocationTime = (mChatLocationTime / (60 * 1000)) + " " + getString(R.string.minute);
                    } else {
                        mLocationTime = mChatLocationTime / 1000 + getString(R.string.second);
                    }
                    String data_message = getString(R.string.date_message, mLocationTime);
                    mCustomGpsPopupWindow.setLocation(longitudeInfo, latitudeInfo, data_message);
                }

            }

            @Override
            public void onProgressUpdate(int percent) {

            }

            @Override
            public Object doInBackground(Object obj) {

                ListView mapListView = mCustomGpsPopupWindow.getMapListView();
                List<MapEntity> mapArray = MapUtil.getInstalledMapPackage(getActivity());
                // With no map app installed, the list is hidden but still gets an empty adapter.
                if (mapArray.isEmpty()){
                    mapListView.setVisibility(View.GONE);
                }
                mCustomGpsPopupWindow.setListViewHeight(mapListView);
                mapListView.setAdapter(new MapAdapter(getActivity(), mapArray));
                mapListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PackageManager packageManager = getContext().getPackageManager();
                        // The tapped position indexes the same mapArray the adapter shows. That
                        // app's launch intent is started and the popup is closed.
                        Intent intent = packageManager.getLaunchIntentForPackage(mapArray.get(position).getPkgName());
                        startActivity(intent);
                        mCustomGpsPopupWindow.dismiss();
                    }
                });
                return null;
            }


            @Override
            public void onPostExecute(Object obj) {
                if (mInitLocationDialog != null) {
                    mInitLocationDialog.dismissLoading();
                }
                mCustomGpsPopupWindow.show(getActivity());
            }
        }).execute("");
    }


    @Override
    protected int setView() {
        return R.layout.home_fragment;
    }
}
