/*
 * Runs the over-the-air upgrade screen for a connected terminal: it asks the application's
 * connection controller for device info, downloads a system or satellite package from an update
 * server, and then pushes that file to the terminal. The chain runs device info callback, then a
 * check-button click that POSTs device fields for a token, then a version query carrying that
 * token, then a download dialog, and finally a broadcast-driven serial and version check before
 * the file is sent. mOtaInfo, mOtaInfoSsid, mUpdateAppBean and mIsUpgrading carry state between
 * these asynchronous steps. Several steps rewire mCheckVersionBtn's text and click listener, so
 * the button's behaviour depends on how far the flow has got.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.utils.CProgressDialogUtils;
import cat.xltt.com.f930.utils.HProgressDialogUtils;
import cat.xltt.com.f930.utils.SharedPreferencesUtils;
import cat.xltt.com.f930.utils.WifiInfoUtils;
import cat.xltt.com.update_app.UpdateAppBean;
import cat.xltt.com.update_app.UpdateAppManager;
import cat.xltt.com.update_app.UpdateCallback;
import cat.xltt.com.update_app.service.DownloadService;
import cat.xltt.com.update_app.utils.AppUpdateUtils;
import cat.xltt.com.update_app.utils.OkGoUpdateHttpUtil;

import com.czm.library.save.imp.LogWriter;
import com.lzy.okgo.model.HttpHeaders;
import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.OtaInfoReceiverListener;
import com.cylavik.socket.client.DataReceivers.OtaReceiverListener;
import com.cylavik.socket.client.satellite.OtaInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatUpdateActivity extends BaseActivity {
    /**
     * Relative paths appended to getHost(); the token path is always requested first, then the
     * system or firmware path is chosen by the selected radio button.
     */
    private static final String REQUEST_TOKEN_URL = "api/token";//token
    private static final String REQUEST_SYSTEM_URL = "api/ota/newest";//版本信息
    private static final String REQUEST_FIRMWARE_URL = "api/firmware";//固件信息
    private static final String TAG = CatUpdateActivity.class.getName();
    /**
     * Action this screen's receiver listens for; UPGRADE_TAG is the int extra read from it, where
     * 1 means the terminal disconnected and 2 carries serial number and version strings.
     */
    public static final String UPGRADE_ACTION = "com.cylavik.cat.UPGRADE_RECEIVER";
    public static final String UPGRADE_TAG = "upgrade";
    /**
     * Set when the user confirms the upgrade; once true, state-2 broadcasts are ignored so the
     * upgrade dialog is not offered again mid-transfer.
     */
    private boolean mIsUpgrading;
    private RadioGroup mRadioGroup;
    private TextView mVersionName;
    private Button mCheckVersionBtn;
    /**
     * Null until the device info callback delivers a non-null value; it supplies the token request
     * fields and the serial number stamped on the downloaded package.
     */
    private OtaInfo mOtaInfo;
    /**
     * Wi-Fi name that was current when device info arrived; prompts tell the user to rejoin it,
     * and a successful upgrade records it on the application.
     */
    private String mOtaInfoSsid = "";
    private ConnectionStateListent mConnectionStateListent;
    private boolean isShowDownloadProgress = true;
    /**
     * Stays null until a download finishes; after that it holds the local file path in apkFileUrl,
     * the new version and the device serial number, and receiveConnectionState does nothing while
     * it is null.
     */
    private UpdateAppBean mUpdateAppBean;
    /**
     * Non-null while an upgrade dialog has been built, which stops a second one being stacked;
     * only the dialog's cancel listener sets it back to null.
     */
    private AlertDialog.Builder builder = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before initDeviceInfo because its callbacks write to mCheckVersionBtn
        // and mRadioGroup, and the broadcast receiver is registered last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_update);
        initViews();
        initDeviceInfo();
        initConnectionState();
    }

    private void initDeviceInfo() {
        try {
            // Any exception from here on is only printed, which leaves the check button in
            // whatever state the layout gave it.
            ConnectionController connController = super.getBaseApplication().getClientConnController();
            LogWriter.writeLog(TAG, "正在获取终端设备数据:" + connController);
            // The listener is installed before invokeDeviceInfo so the controller's reply has
            // somewhere to land.
            connController.setOtaInfoReceiverListener(new OtaInfoReceiverListener() {
                @Override
                public void setOtaDeviceInfo(OtaInfo otaInfo) {
                    LogWriter.writeLog(TAG, "获取到终端设备数据：" + otaInfo);
                    // Without device info there are no request fields, so the check button is
                    // disabled and relabelled with the failure text.
                    if (otaInfo == null) {
                        mCheckVersionBtn.setText(getString(R.string.read_device_info_faild));
                        mCheckVersionBtn.setEnabled(false);
                        return;
                    }
                    mCheckVersionBtn.setEnabled(true);
                    mCheckVersionBtn.setText(getString(R.string.updated_version));
                    mOtaInfo = otaInfo;
                    // The network in use at this moment is remembered as the terminal's Wi-Fi name
                    // for later prompts.
                    mOtaInfoSsid = WifiInfoUtils.getCurrentWifi(CatUpdateActivity.this);
                    showCloseWifiDialog(getString(R.string.open_wifi_tip), getString(R.string.open));
                }
            });
            connController.invokeDeviceInfo();

            // Called once the controller has finished transferring the file to the terminal; it
            // closes the wait dialog opened by the upgrade button.
            connController.setOtaReceiverListener(new OtaReceiverListener() {
                @Override
                public void onUpdateResult(int resultCode, String msg) {
                    LogWriter.writeLog(TAG, "文件传输完成后，进入升级结果："+resultCode + "   s=" + msg);
                    CProgressDialogUtils.cancelProgressDialog(CatUpdateActivity.this);
                    String dialogMsg = "";
                    // A code of 0 is treated as success: the application is flagged as upgrading
                    // for mOtaInfoSsid, and the message names the system or satellite package
                    // according to the radio selection.
                    if (resultCode == 0) {
                        getBaseApplication().setUpgrading(true);
                        getBaseApplication().setUpgradDeviceName(mOtaInfoSsid);
                        getBaseApplication().setOtherUser(true);
                        if (mRadioGroup.getCheckedRadioButtonId() == R.id.system_version) {
                            dialogMsg = String.format(getString(R.string.ap_upgrade_file_tip), mOtaInfoSsid);
                        } else {
                            dialogMsg = String.format(getString(R.string.cp_upgrade_file_tip), mOtaInfoSsid);
                        }
                    } else {
                        // A failure shows the terminal's own message, or the generic failure
                        // string when that message is empty.
                        dialogMsg = TextUtils.isEmpty(msg) ? getString(R.string.upgrade_faild) : msg;
                    }
                    // The dialog cannot be cancelled, so the "got it" button is the only way out,
                    // and it closes this screen.
                    new android.app.AlertDialog.Builder(CatUpdateActivity.this).setCancelable(false).setTitle(getString(R.string.dialog_tip)).setMessage(dialogMsg).
                            setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).create().show();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册广播
     */
    private void initConnectionState() {

        // Registered for UPGRADE_ACTION only; onDestroy unregisters it.
        mConnectionStateListent = new ConnectionStateListent();
        IntentFilter filter= new IntentFilter();
        filter.addAction(UPGRADE_ACTION);
        registerReceiver(mConnectionStateListent, filter);

    }

    /**
     * Reacts to the two terminal states carried under UPGRADE_TAG; any other value, including the
     * -1 default for a missing extra, is ignored.
     */
    private class ConnectionStateListent extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            int connectionState = intent.getIntExtra(UPGRADE_TAG, -1);
            LogWriter.writeLog(TAG, "升级界面收到广播，状态类型：" + connectionState);
            // The button text acts as the "transfer in progress" marker: a disconnect (state 1)
            // only ends the screen when the text equals the upgrading string set by the upgrade
            // button.
            String upgradingBtnMsg = mCheckVersionBtn.getText().toString();
            //升级过程中，终端主动断开
            if (connectionState == 1 && upgradingBtnMsg.equals(getString(R.string.upgrading))) {
                CProgressDialogUtils.cancelProgressDialog(CatUpdateActivity.this);
                Toast.makeText(CatUpdateActivity.this, "终端断开连接，请重新连接", Toast.LENGTH_SHORT).show();
                finish();
            } else if (connectionState == 2 && !mIsUpgrading) {//获取设备版本号
                // A version report (state 2) is acted on only before the upgrade has been
                // confirmed; the three strings come from the broadcast extras.
                String snCode = intent.getStringExtra("snCode");
                String apVersion = intent.getStringExtra("apVersion");
                String cpVersion = intent.getStringExtra("cpVersion");
                receiveConnectionState(snCode, apVersion, cpVersion);
            }

        }
    }

    /**
     * @param snCode    终端sn号
     * @param apVersion ap版本号
     * @param cpVersion cp版本号
     */
    private void receiveConnectionState(String snCode, String apVersion, String cpVersion) {
        // Gate order: no downloaded package, an empty serial number, or a serial that differs from
        // the package's each stops with a log or toast, and only then are the versions compared.
        LogWriter.writeLog(TAG, "ap版本号：" + apVersion + ",cp版本号：" + cpVersion + ",序列号：" + snCode);
        if (mUpdateAppBean == null) {
            LogWriter.writeLog(TAG, "用户没有下载升级包,升级包信息为null,");
            return;
        }

        //判断当前连接卫星是可以升级；心跳包返回的终端设备snCode和下载升级包设备SN是否一致
        if(TextUtils.isEmpty(snCode)){
            LogWriter.writeLog(TAG,"心跳包设备sn号null");
            Toast.makeText(this, "当前设备序列号为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The package's serial number was copied from mOtaInfo when the version response was
        // parsed, so a mismatch means a different terminal is reporting.
        String upgradingSnCode=mUpdateAppBean.getSerialNumber();
        if (!snCode.equals(upgradingSnCode)) {
            LogWriter.writeLog(TAG,"心跳包设备sn号与下载升级包设备sn号不匹配,"+"当前sn号:"+snCode+",升级包sn号："+upgradingSnCode);
            CharSequence message = "请连接Wifi名：【" + mOtaInfoSsid + "】后,返回到当前界面进行升级";
            Toast.makeText(CatUpdateActivity.this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        //当前检查的版本
        String upgradingVersionCode = mUpdateAppBean.getNewVersion();
        // The radio selection decides which reported version is compared; if neither id is checked
        // the current value stays "", so a package version "2.1" differs and the upgrade dialog is
        // shown.
        int checkId = mRadioGroup.getCheckedRadioButtonId();
        String currentVersionCode = "";
        switch (checkId) {
            case R.id.system_version: {//系统版本
                currentVersionCode = apVersion;
                break;
            }
            case R.id.satellite_version://卫星版本
                currentVersionCode = cpVersion;
                break;
        }
        // An exact string match counts as already up to date; any other difference, older or
        // newer, leads to the upgrade dialog.
        if (upgradingVersionCode.equals(currentVersionCode)) {
            LogWriter.writeLog(TAG, "已是最新版本,upgradingVersionCode:" + upgradingVersionCode + ",currentVersionCode:" + currentVersionCode);
            Toast.makeText(CatUpdateActivity.this, getString(R.string.latest_version), Toast.LENGTH_SHORT).show();
        } else {
            showUpgradingDialog();
        }
    }

    /**
     * 显示升级系统对话框
     */
    private void showUpgradingDialog() {
        // When builder is still set from an earlier dialog, the call does nothing.
        if (null == builder) {
            builder = new AlertDialog.Builder(this);
            CharSequence title = String.format(this.getString(R.string.update_version_title), mUpdateAppBean.getNewVersion());
            builder.setTitle(getString(R.string.dialog_tip));
            builder.setMessage(title);
            // The positive slot is labelled cancel and closes the whole screen, not just the
            // dialog.
            builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton("", null);
            // The neutral slot starts the upgrade: it flips mIsUpgrading and sets the button text
            // that the disconnect check relies on before it sends the file.
            builder.setNeutralButton(getString(R.string.upgrade), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mIsUpgrading = true;
                    mCheckVersionBtn.setText(getString(R.string.upgrading));
                    mCheckVersionBtn.setEnabled(false);
                    try {
                        if (mRadioGroup.getCheckedRadioButtonId() == R.id.system_version) {
                            // At this point apkFileUrl holds the local path written by the
                            // download's onFinish, not a server URL.
                            getBaseApplication().getClientConnController().translateApOtaFile(mUpdateAppBean.getApkFileUrl());
                        } else {
                            getBaseApplication().getClientConnController().translateCpOtaFile(mUpdateAppBean.getApkFileUrl());
                        }
                        CProgressDialogUtils.showProgressDialog(CatUpdateActivity.this, getString(R.string.please_wait_upgrade));
                    } catch (Exception e) {
                        // If sending throws, the wait dialog is closed, a failure toast is shown
                        // and the screen ends.
                        CProgressDialogUtils.cancelProgressDialog(CatUpdateActivity.this);
                        Toast.makeText(CatUpdateActivity.this, getString(R.string.upgrade_faild), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            // Touching outside does not cancel, so this listener runs only on other cancels, such
            // as the back key, and lets a later broadcast build the dialog again.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    builder = null;
                }
            });
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.tt_cat_version));
        mVersionName = (TextView) findViewById(R.id.version_name);
        // Stored AP and CP versions are read once, with the "unknown" string as a fallback, and
        // captured by the radio listener, so later changes to the preferences are not reflected
        // here.
        final String apVersion = SharedPreferencesUtils.getParam(CatUpdateActivity.this, "cat_info", "cat_ap_version", getString(R.string.unknown)).toString();
        final String cpVersion = SharedPreferencesUtils.getParam(CatUpdateActivity.this, "cat_info", "cat_cp_version", getString(R.string.unknown)).toString();
        mVersionName.setText(apVersion);

        mRadioGroup = (RadioGroup) findViewById(R.id.version_group);
        // Switching the radio button only swaps the displayed stored version; the request path is
        // chosen when the button is clicked.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup radioGroup, final int i) {
                switch (i) {
                    case R.id.system_version://系统版本
                        mVersionName.setText(apVersion);
                        break;
                    case R.id.satellite_version://卫星版本
                        mVersionName.setText(cpVersion);
                        break;
                }
            }
        });
        mCheckVersionBtn = (Button) findViewById(R.id.system_check_version_btn);
        mCheckVersionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // If the phone is still on the terminal's own network, as last recorded by the
                // application, the Wi-Fi dialog is shown and no request is made.
                if (WifiInfoUtils.getCurrentWifi(CatUpdateActivity.this).equals(getBaseApplication().getLastConnectedF930SsidName())) {
                    showCloseWifiDialog(getString(R.string.open_wifi_tip), getString(R.string.open));
                } else {
                    // The radio buttons are disabled so the selection used for the request path
                    // and the later upgrade stays fixed.
                    for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
                        mRadioGroup.getChildAt(i).setEnabled(false);
                    }
                    final int checkVersion = mRadioGroup.getCheckedRadioButtonId();
                    // Example: with system_version checked the path is "api/ota/newest"; any other
                    // selection uses "api/firmware".
                    String requestCheckedUrl = checkVersion == R.id.system_version ? REQUEST_SYSTEM_URL : REQUEST_FIRMWARE_URL;
                    // Device fields sent with the token POST; mOtaInfo must already be set by the
                    // device info callback.
                    Map<String, String> params = new HashMap<>();
                    params.put("customerSubName", mOtaInfo.getCustomerSubName());
                    params.put("serialNumber", mOtaInfo.getSerialNumber());
                    params.put("allVersion", mOtaInfo.getAllVersion());
                    params.put("model", mOtaInfo.getModel());
                    params.put("version", mOtaInfo.getVersion());
                    params.put("customerName", mOtaInfo.getCustomerName());
                    params.put("manufacturer", mOtaInfo.getManufacturer());
                    LogWriter.writeLog(TAG, "获取token设备参数：" + params);
                    // First request of the chain: a POST to the token path whose callback starts
                    // the second, version-query request.
                    UpdateAppManager.Builder builder = new UpdateAppManager.Builder();
                    final String finalRequestCheckedUrl = requestCheckedUrl;
                    builder.setActivity(CatUpdateActivity.this)
                            .setHttpManager(new OkGoUpdateHttpUtil())
                            .setUpdateUrl(getHost() + REQUEST_TOKEN_URL)
                            .setPost(true)
                            .setParams(params)
                            .build().checkNewApp(new UpdateCallback() {
                        @Override
                        public void onBefore() {
                            CProgressDialogUtils.showProgressDialog(CatUpdateActivity.this);
                        }

                        @Override
                        public void onAfter() {
                            CProgressDialogUtils.cancelProgressDialog(CatUpdateActivity.this);

                        }

                        @Override
                        protected UpdateAppBean parseJson(String json) {
                            LogWriter.writeLog(TAG, "获取token返回结果：" + json);
                            UpdateAppBean updateAppBean = new UpdateAppBean();
                            try {
                                // The token is read from data.id and carried in the bean's md5
                                // field, which the next step turns into the "token" header.
                                String token = new JSONObject(json).getJSONObject("data").optString("id");
                                updateAppBean.setNewMd5(token);
                                updateAppBean.setUpdate("Yes");
                            } catch (JSONException e) {
                                // On a parse error the returned bean has neither the token nor the
                                // "Yes" update flag set.
                                Toast.makeText(CatUpdateActivity.this, "获取升级异常", Toast.LENGTH_SHORT).show();
                            }
                            return updateAppBean;
                        }

                        @Override
                        public void hasNewApp(final UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
                            // A null bean stops the chain with a server error toast.
                            LogWriter.writeLog(TAG, "获取token完成，token内容：" + (updateApp == null ? null : updateApp.getNewMd5()));
                            if (updateApp == null) {
                                Toast.makeText(CatUpdateActivity.this, "服务器异常，无法获取升级信息", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            HttpHeaders httpHeaders = new HttpHeaders();
                            // The token travels as an HTTP header on the version query.
                            httpHeaders.put("token", updateApp.getNewMd5());
                            UpdateAppManager.Builder builder = new UpdateAppManager.Builder();
                            builder.setHttpHeaders(httpHeaders);
                            builder.setActivity(CatUpdateActivity.this);
                            builder.setHttpManager(new OkGoUpdateHttpUtil());
                            builder.setUpdateUrl(getHost() + finalRequestCheckedUrl);
                            // Only the satellite check sends query parameters: a fixed flag and
                            // the version cut from allVersion; the system check sends none.
                            if (checkVersion == R.id.satellite_version) {
                                LogWriter.writeLog(TAG, "当前检查卫星版本，进入构建参数");
                                Map<String, String> params = new HashMap<>();
                                String allVersion = mOtaInfo.getAllVersion();
                                if (TextUtils.isEmpty(allVersion)) {
                                    LogWriter.writeLog(TAG, "终端设备卫星版本号为空:" + allVersion);
                                    return;
                                }
                                // The version starts three characters after the last '%'; for
                                // example "ab%cd12" has its last '%' at index 2, so the substring
                                // starts at 5 and yields "12", and with no '%' it starts at index
                                // 2.
                                String subVersion = allVersion.substring(allVersion.lastIndexOf("%") + 3, allVersion.length());
                                LogWriter.writeLog(TAG, "终端设备卫星版本号:" + subVersion);
                                params.put("flag", "cp_cetc54");
                                params.put("version", subVersion);
                                builder.setParams(params);
                            }
                            // Downloads are aimed at the external storage root.
                            builder.setTargetPath(Environment.getExternalStorageDirectory().getAbsolutePath());
                            builder.build().checkNewApp(new UpdateCallback() {
                                // Set when the version response cannot be parsed, so noNewApp can
                                // tell a parse error apart from "no update".
                                private boolean mParseFailed;

                                @Override
                                protected UpdateAppBean parseJson(String json) {
                                    LogWriter.writeLog(TAG, "获取版本信息返回结果：" + json);
                                    UpdateAppBean updateAppBean = new UpdateAppBean();
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                                        // A missing data array is reported as no update available.
                                        if (jsonArray == null) {//没有可升级版本
                                            updateAppBean.setUpdate("No");
                                            return updateAppBean;
                                        }
                                        // Only the first entry is used; an empty array throws a
                                        // JSONException, which sets mParseFailed.
                                        JSONObject psonObject = (JSONObject) jsonArray.get(0);
                                        psonObject.optString("baseVersion");
                                        int fileLength = psonObject.optInt("fileLength");
                                        psonObject.optString("name");
                                        String updateNote = psonObject.optString("updateNote");
                                        String url = psonObject.optString("url");
                                        String versionName = psonObject.optString("versionName");
                                        updateAppBean.setUpdate("Yes");
                                        updateAppBean.setUpdateDefDialogTitle(String.format(getString(R.string.download_new_version), versionName));
                                        updateAppBean.setApkFileUrl(url);
                                        updateAppBean.setNewVersion(versionName);
                                        updateAppBean.setUpdateLog(
                                                updateNote);
                                        // The byte count from fileLength is turned into a
                                        // human-readable size for the download dialog.
                                        updateAppBean.setTargetSize(Formatter.formatFileSize(CatUpdateActivity.this, fileLength));
                                        updateAppBean.setIsZipFile(true);
                                        // The device serial number is stamped here so that
                                        // receiveConnectionState can later match it against the
                                        // terminal's heartbeat.
                                        updateAppBean.setSerialNumber(mOtaInfo.getSerialNumber());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mParseFailed = true;
                                    }
                                    return updateAppBean;
                                }


                                @Override
                                protected void hasNewApp(final UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
                                    if (updateApp == null) {
                                        return;
                                    }
                                    // The check button becomes the download entry point, and its
                                    // click listener is replaced so later clicks open the download
                                    // dialog instead of checking again.
                                    mCheckVersionBtn.setTextColor(Color.WHITE);
                                    mCheckVersionBtn.setText(updateApp.getUpdateDefDialogTitle());
                                    mCheckVersionBtn.setBackgroundResource(R.drawable.ic_dialog_right_bt_bg);
                                    mCheckVersionBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showDiyDialog(updateApp, updateAppManager);

                                        }
                                    });
                                }

                                @Override
                                public void onBefore() {
                                    CProgressDialogUtils.showProgressDialog(CatUpdateActivity.this);
                                }

                                @Override
                                public void onAfter() {
                                    CProgressDialogUtils.cancelProgressDialog(CatUpdateActivity.this);
                                }

                                @Override
                                public void noNewApp(String error) {
                                    // A parse failure only shows a toast; otherwise the button is
                                    // disabled, its background is cleared and it is marked as the
                                    // latest version.
                                    if (mParseFailed) {
                                        Toast.makeText(CatUpdateActivity.this, "获取升级异常", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    mCheckVersionBtn.setEnabled(false);
                                    mCheckVersionBtn.setBackgroundResource(0);
                                    mCheckVersionBtn.setTextColor(Color.parseColor(getString(R.string.main_connect_text_color)));
                                    mCheckVersionBtn.setText(getString(R.string.latest_version));
                                }
                            });
                        }
                    });
                }

            }
        });
    }

    /**
     * Builds the download prompt from the bean; the message holds the size line, then a blank
     * line, then the update notes, and either part is left out when empty.
     */
    private void showDiyDialog(final UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
        CharSequence targetSize = updateApp.getTargetSize();
        CharSequence updateLog = updateApp.getUpdateLog();

        String msg = "";
        if (!TextUtils.isEmpty(targetSize)) {
            // Example: a size of "12 MB" is placed into the new_version_size text and followed by
            // two newlines before the notes.
            targetSize = String.format(getString(R.string.new_version_size), targetSize);
            msg += targetSize + "\n\n";
        }

        if (!TextUtils.isEmpty(updateLog)) {
            msg += updateLog;
        }
        new android.app.AlertDialog.Builder(this).setTitle(updateApp.getUpdateDefDialogTitle()).setMessage(msg).setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isShowDownloadProgress) { //显示下载进度条

                    // The callback drives a horizontal progress dialog and takes over the rest of
                    // the flow when the download finishes.
                    updateAppManager.download(new DownloadService.DownloadCallback() {
                        @Override
                        public void onStart() {
                            HProgressDialogUtils.showHorizontalProgressDialog(CatUpdateActivity.this, getString(R.string.download_progress), false);
                        }

                        @Override
                        public void onProgress(float progress, long totalSize) {
                            // Progress arrives as a fraction and is scaled to a percentage; for
                            // example 0.437 becomes 44.
                            HProgressDialogUtils.setProgress(Math.round(progress * 100));
                        }

                        @Override
                        public void setMax(long totalSize) {

                        }

                        @Override
                        public boolean onFinish(File file) {
                            HProgressDialogUtils.cancel();
                            LogWriter.writeLog(TAG,"下载完成，最新版本："+updateApp.getNewVersion()+",升级序列号："+updateApp.getSerialNumber()+",升级包路径："+file.getAbsolutePath());
                            // apkFileUrl is reused to hold the downloaded file's local path, which
                            // the upgrade dialog later hands to the controller.
                            updateApp.setApkFileUrl(file.getAbsolutePath());
                            // Setting mUpdateAppBean here is what allows later version broadcasts
                            // to reach the serial and version checks.
                            mUpdateAppBean = updateApp;
                            mCheckVersionBtn.setText(String.format(getString(R.string.click_connect_wifi_upgrade), mOtaInfoSsid));
                            // From now on the button opens the system Wi-Fi settings so the user
                            // can rejoin the terminal's network.
                            mCheckVersionBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CatUpdateActivity.this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                }
                            });
                            showCloseWifiDialog("请连接Wifi名：【" + mOtaInfoSsid + "】后,返回到升级界面进行更新版本", "连接");
                            return true;
                        }

                        @Override
                        public boolean onInstallAppAndAppOnForeground(File file) {
                            return false;
                        }

                        @Override
                        public void onError(String msg) {
                            Toast.makeText(CatUpdateActivity.this, msg, Toast.LENGTH_SHORT).show();
                            HProgressDialogUtils.cancel();
                            // After a failed download the button is disabled and shows the failure
                            // text, so no retry is offered on this screen.
                            mCheckVersionBtn.setEnabled(false);
                            mCheckVersionBtn.setText(getString(R.string.download_faild));
                        }
                    });
                } else {
                    // Download without this screen's callback, so the bean is not stored and the
                    // upgrade steps here are not reached.
                    updateAppManager.download();
                }

                dialog.dismiss();
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();

    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered, and the listeners on the application-wide controller are
        // cleared so it no longer calls back into this closed activity.
        if (mConnectionStateListent != null) {
            unregisterReceiver(mConnectionStateListent);
        }
        ConnectionController connController = getBaseApplication().getClientConnController();
        connController.setOtaInfoReceiverListener(null);
        connController.setOtaReceiverListener(null);
        mConnectionStateListent = null;
        super.onDestroy();
    }

    private String getHost() {
        return "http://" + AppUpdateUtils.getHost("203.0.113.10:8089") + "/";
    }
}
