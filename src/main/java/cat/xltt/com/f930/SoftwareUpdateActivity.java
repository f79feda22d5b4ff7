/*
 * Shows the installed version name and checks a remote update service for a newer APK, letting the
 * user download it. onCreate sets up the views, starts a check at once and then, on Android 8.0
 * and later, asks for the install-unknown-apps grant. checkNewVersion builds an UpdateAppManager
 * that sends a GET request carrying the package name. Its callback parses the server JSON into an
 * UpdateAppBean, and hasNewApp swaps the check button's listener so the next tap opens
 * showDiyDialog, which starts the download. The check button's text, colour, enabled flag and
 * click listener are the state that each step rewrites.
 */
package cat.xltt.com.f930;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.utils.APKVersionCodeUtils;
import cat.xltt.com.f930.utils.CProgressDialogUtils;
import cat.xltt.com.f930.utils.HProgressDialogUtils;
import cat.xltt.com.f930.utils.WifiInfoUtils;
import cat.xltt.com.update_app.UpdateAppBean;
import cat.xltt.com.update_app.UpdateAppManager;
import cat.xltt.com.update_app.UpdateCallback;
import cat.xltt.com.update_app.service.DownloadService;
import cat.xltt.com.update_app.utils.AppUpdateUtils;
import cat.xltt.com.update_app.utils.OkGoUpdateHttpUtil;

import com.czm.library.save.imp.LogWriter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SoftwareUpdateActivity extends BaseActivity {

    /**
     * mCheckVersionBtn is the one control whose text, styling, enabled flag and listener show the
     * result of the latest check.
     */
    private TextView mVersionName, mCheckVersionBtn;
    /**
     * Update endpoint given to the manager; with setPost(false) the package name goes with it as a
     * GET parameter.
     */
    private String mUpdateUrl = "http://203.0.113.10:8080/UpdateService/appUpdate.action?";
    /**
     * When true, the download reports to a callback that drives a horizontal progress dialog; when
     * false, the manager's plain download() is used.
     */
    private boolean isShowDownloadProgress = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_software_update);
        // Views must exist before checkNewVersion runs, because its callbacks write to
        // mCheckVersionBtn.
        initViews();
        checkNewVersion();
        // Runs after the first check has been started; its answer only enables or disables the
        // check button.
        setAppInstallPermission();
    }

    /**
     * From Android 8.0 an app needs a per-app grant to install an APK it downloaded, and
     * canRequestPackageInstalls reports whether that grant is held. Without it the user gets a
     * toast and a dialog: confirming re-enables the check button and opens the system setting,
     * while cancelling disables the button.
     */
    private void setAppInstallPermission(){
        // 8.0 新增安装未知来源的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !getPackageManager().canRequestPackageInstalls()) {
            Toast.makeText(this, getString(R.string.set_install_permission, getString(R.string.app_name)),
                    Toast.LENGTH_LONG).show();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("由于需要升级的原因，我们需要您安装应用的授权");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCheckVersionBtn.setEnabled(true);
                    AppUpdateUtils.startInstallPermissionSettingActivity(SoftwareUpdateActivity.this);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // With the button disabled, no further check can be started from this screen.
                    mCheckVersionBtn.setEnabled(false);
                }
            });
            builder.create().show();
        }
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText(getString(R.string.software_version));
        mVersionName = (TextView) findViewById(R.id.version_name);
        // Shows the installed app's version name as read by the helper.
        mVersionName.setText(APKVersionCodeUtils.getVerName(this));
        mCheckVersionBtn = (TextView) findViewById(R.id.check_version_btn);
        mCheckVersionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This first listener re-checks; hasNewApp later replaces it with one that opens
                // the upgrade dialog.
                checkNewVersion();
            }
        });
    }

    private void checkNewVersion() {
        // 获取当前连接的wifi名
        String ssid = WifiInfoUtils.getCurrentWifi(SoftwareUpdateActivity.this);
        // 获取上一个连接的F930的wifi名
        String f930SsidName = getBaseApplication().getLastConnectedF930SsidName();
        // When the phone is still on the Wi-Fi of the last connected F930, a Wi-Fi dialog is shown
        // and no update request is made.
        if (ssid.equals(f930SsidName)) {
            showCloseWifiDialog(getString(R.string.open_wifi_tip), getString(R.string.open));
            return;
        }
        //apk的保存目录
        final String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        Map<String, String> params = new HashMap<>();
        // The package name is the only parameter sent with the request.
        params.put("packageName", getPackageName());

        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                //实现httpManager接口的对象
                .setHttpManager(new OkGoUpdateHttpUtil())
                //更新地址
                .setUpdateUrl(mUpdateUrl)
                //不以POST请求方式传参
                .setPost(false)
                //请求参数
                .setParams(params)
                //apk保存路径
                .setTargetPath(targetPath)
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        LogWriter.writeLog("SoftwareUpdateActivity", "获取升级数据："+json);
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            //解析json
                            JSONObject jsonObject = new JSONObject(json);
                            String newVersion = jsonObject.optString("versionName");
                            // versionCode arrives as a string and is compared with the installed
                            // code. For example, "12" against an installed 11 gives update true
                            // and "Yes". A missing or non-numeric value makes Integer.valueOf
                            // throw NumberFormatException, which is caught below, so the bean
                            // comes back with none of the setters applied.
                            int versionCode = Integer.valueOf(jsonObject.optString("versionCode"));
                            boolean update = versionCode > AppUpdateUtils.getVersionCode(SoftwareUpdateActivity.this);
                            // optInt gives 0 when fileLength is absent. Formatter then turns the
                            // byte count into a short localized size text for the dialog.
                            long size = jsonObject.optInt("fileLength");
                            String apkFileUrl = jsonObject.optString("installUrl");
                            String updateLog = jsonObject.optString("changeLog");
                            //设置数据
                            updateAppBean
                                    //是否更新Yes,No
                                    .setUpdate(update ? "Yes" : "No")
                                    //新版本号
                                    .setNewVersion(newVersion)
                                    //下载地址
                                    .setApkFileUrl(apkFileUrl)
                                    //更新日志
                                    .setUpdateLog(updateLog)
                                    //大小
                                    .setTargetSize(Formatter.formatFileSize(SoftwareUpdateActivity.this, size))
                                    //是否强制更新
                                    .setConstraint(false)
                                    .setUpdateDefDialogTitle(String.format(getString(R.string.update_version_title), newVersion));

                            if (update) {
                                // This text shows the numeric versionCode; hasNewApp later
                                // overwrites it with the version name.
                                mCheckVersionBtn.setText(String.format(getString(R.string.download_new_version), versionCode));
                            } else {
                                mCheckVersionBtn.setText(R.string.the_latest_version);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The bean is returned even when parsing failed, and the manager decides
                        // what follows.
                        return updateAppBean;
                    }

                    /**
                     * 有新版本
                     *
                     * @param updateApp        新版本信息
                     * @param updateAppManager app更新管理器
                     */
                    @Override
                    public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // A null bean ends here and leaves the button as parseJson set it.
                        if (updateApp == null) {
                            return;
                        }
                        mCheckVersionBtn.setTextColor(Color.WHITE);
                        mCheckVersionBtn.setText(String.format(getString(R.string.download_new_version), updateApp.getNewVersion()));
                        mCheckVersionBtn.setBackgroundResource(R.drawable.ic_dialog_right_bt_bg);
                        // Once the listener is replaced, a tap no longer re-checks; it opens the
                        // confirmation dialog with this bean and manager.
                        mCheckVersionBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDiyDialog(updateApp, updateAppManager);
                            }
                        });
                    }

                    /**
                     * 网络请求之前
                     */
                    @Override
                    public void onBefore() {
                        // onBefore and onAfter bracket the request with a spinner dialog tied to
                        // this activity.
                        CProgressDialogUtils.showProgressDialog(SoftwareUpdateActivity.this);
                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {
                        CProgressDialogUtils.cancelProgressDialog(SoftwareUpdateActivity.this);
                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    public void noNewApp(String error) {
                        // With no newer version the button is disabled and its background removed.
                        // Its text colour is a colour string kept as a resource and parsed at
                        // runtime.
                        mCheckVersionBtn.setEnabled(false);
                        mCheckVersionBtn.setBackgroundResource(0);
                        mCheckVersionBtn.setTextColor(Color.parseColor(getString(R.string.main_connect_text_color)));
                        mCheckVersionBtn.setText(getString(R.string.latest_version));
                    }

                });
    }

    /**
     * 自定义弹出框
     */
    private void showDiyDialog(UpdateAppBean updateApp, final UpdateAppManager manager) {
        // Builds the message from the size and the change log. With both, it is the size line, a
        // blank line, then the log; with only a log, just the log; with neither, an empty message.
        String targetSize = updateApp.getTargetSize();
        String updateLog = updateApp.getUpdateLog();

        String msg = "";

        if (!TextUtils.isEmpty(targetSize)) {
            msg = String.format(getString(R.string.new_version_size), targetSize) + "\n\n";
        }

        if (!TextUtils.isEmpty(updateLog)) {
            msg += updateLog;
        }
        new AlertDialog.Builder(this)
                .setTitle(updateApp.getUpdateDefDialogTitle())
                .setMessage(msg)
                .setPositiveButton(getString(R.string.upgrade), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both branches start the download through the same manager; only the
                        // first one reports progress.
                        if (isShowDownloadProgress) {
                            manager.download(new DownloadService.DownloadCallback() {
                                @Override
                                public void onStart() {
                                    // The horizontal dialog opens when the service reports the
                                    // start, so the progress updates below have a dialog to
                                    // update.
                                    HProgressDialogUtils.showHorizontalProgressDialog(SoftwareUpdateActivity.this, getString(R.string.download_progress), false);
                                }

                                /**
                                 * 进度
                                 *
                                 * @param progress  进度 0.00 -1.00
                                 * @param totalSize 总大小 单位字节
                                 */
                                @Override
                                public void onProgress(float progress, long totalSize) {
                                    // progress is a fraction from 0 to 1; for example, 0.456 * 100
                                    // = 45.6 rounds to 46 percent.
                                    HProgressDialogUtils.setProgress(Math.round(progress * 100));
                                }

                                @Override
                                public void setMax(long totalSize) {

                                }

                                /**
                                 * 下载完成
                                 *
                                 * @param file 下载的新apk文件
                                 */
                                @Override
                                public boolean onFinish(File file) {
                                    // The progress dialog is closed on finish here and on error
                                    // below, so it does not stay open once the download ends.
                                    HProgressDialogUtils.cancel();
                                    // The return values of onFinish and
                                    // onInstallAppAndAppOnForeground are read by DownloadService,
                                    // which defines their effect.
                                    return true;
                                }

                                @Override
                                public void onError(String msg) {
                                    // The service's error text is shown as it is.
                                    Toast.makeText(SoftwareUpdateActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    HProgressDialogUtils.cancel();
                                }

                                /**
                                 * 下载新版本完成, 需要安装
                                 *
                                 * @param file 下载的新apk文件
                                 */
                                @Override
                                public boolean onInstallAppAndAppOnForeground(File file) {
                                    return false;
                                }

                            });
                        } else {
                            manager.download();
                        }
                        // The confirmation dialog closes as soon as the download is started, not
                        // when it ends.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.temporarily_upgrade), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only closes the dialog; the button keeps its download
                        // listener, so the user can accept later.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
