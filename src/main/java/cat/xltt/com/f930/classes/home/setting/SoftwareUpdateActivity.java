/*
 * Shows the installed version and checks a server for a newer build. checkoutNetwork shows a wait
 * dialog and runs one ping on a background thread. It reports the result to a main-looper Handler,
 * which hides the dialog and either prompts to open Wi-Fi or, after a 3 s delay, calls
 * checkNewVersion. UpdateAppManager queries the server, parseJson turns the reply into an
 * UpdateAppBean, and hasNewApp turns the check button into a trigger for showDiyDialog. Confirming
 * that dialog downloads the APK with a horizontal progress dialog. On Android O and later,
 * onCreate also asks for the permission to install packages.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.utils.APKVersionCodeUtils;
import cat.xltt.com.f930.utils.CProgressDialogUtils;
import cat.xltt.com.f930.utils.HProgressDialogUtils;
import cat.xltt.com.f930.utils.Log.XL;
import cat.xltt.com.f930.utils.dialog.CustomDialog;
import cat.xltt.com.update_app.UpdateAppBean;
import cat.xltt.com.update_app.UpdateAppManager;
import cat.xltt.com.update_app.UpdateCallback;
import cat.xltt.com.update_app.service.DownloadService;
import cat.xltt.com.update_app.utils.AppUpdateUtils;
import cat.xltt.com.update_app.utils.OkGoUpdateHttpUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SoftwareUpdateActivity extends BaseActivity {

    private TextView mVersionName;
    private TextView mCheckVersionBtn;
    private CustomDialog customDialog;
    public static final int NET_AVAILABLE = 0;
    public static final int NET_UNAVAILABLE = 1;
    public static final int CHECK_NEW_VERSION = 2;
    public static final int CHECK_NETWORK_START = 3;
    public static final int CHECK_NETWORK_END = 4;
    /**
     * Bound to the main looper so the background ping thread can post results that touch views and
     * dialogs. Message flow: CHECK_NETWORK_START shows customDialog; NET_AVAILABLE schedules
     * CHECK_NEW_VERSION 3000 ms later; NET_UNAVAILABLE and CHECK_NEW_VERSION both dismiss it
     * first.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NET_AVAILABLE:
                    // The wait dialog stays visible for this 3 s delay too, and is only dismissed
                    // when CHECK_NEW_VERSION runs.
                    mHandler.sendEmptyMessageDelayed(CHECK_NEW_VERSION, 3000);
                    break;
                case NET_UNAVAILABLE:
                    mHandler.sendEmptyMessage(CHECK_NETWORK_END);
                    // The prompt comes after the dismiss request has been queued, so the wait
                    // dialog is closed first.
                    showCloseWifiDialog(getString(R.string.open_wifi_tip), getString(R.string.open));
                    break;
                case CHECK_NEW_VERSION:
                    mHandler.sendEmptyMessage(CHECK_NETWORK_END);
                    checkNewVersion();
                    break;
                case CHECK_NETWORK_START:
                    customDialog.show();
                    break;
                case CHECK_NETWORK_END:
                    customDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Base URL built from the host returned by AppUpdateUtils.getHost; the packageName parameter
     * is supplied separately in checkNewVersion.
     */
    private String mUpdateUrl = "http://" + AppUpdateUtils.getHost("203.0.113.10:8080") + "/UpdateService/appUpdate.action?";
    /**
     * Set only here and never changed in this class, so showDiyDialog takes the branch with the
     * progress callback.
     */
    private boolean isShowDownloadProgress = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_software_update);
        // customDialog has to exist before checkoutNetwork, because its first message shows this
        // dialog.
        customDialog = new CustomDialog(this);
        initViews();
        initStatusBar();
        // The network check starts before the install permission dialog below, so both can be on
        // screen together.
        checkoutNetwork();
        setAppInstallPermission();
    }

    private void setAppInstallPermission() {
        // canRequestPackageInstalls exists from Android O; older versions skip the prompt
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                Toast.makeText(this, getString(R.string.set_install_permission, getString(R.string.app_name)), Toast.LENGTH_LONG).show();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.dialog_tip));
                builder.setMessage(getString(R.string.tips_update));
                // The dialog can't be cancelled, so the user must choose between opening settings
                // and leaving the screen.
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.loction_report_button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Re-enables the button, which noNewApp or the cancel path may have
                        // disabled, before opening the install-permission settings.
                        mCheckVersionBtn.setEnabled(true);
                        AppUpdateUtils.startInstallPermissionSettingActivity(SoftwareUpdateActivity.this);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancelling disables the check button and closes the screen.
                        mCheckVersionBtn.setEnabled(false);
                        finish();
                    }
                });
                builder.create().show();
            }
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.software_version));
        mVersionName = (TextView) findViewById(R.id.version_name);
        mVersionName.setText(APKVersionCodeUtils.getVerName(this));
        mCheckVersionBtn = (TextView) findViewById(R.id.check_version_btn);
        mCheckVersionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is replaced in hasNewApp once an update is found, so later taps
                // open the upgrade dialog instead of checking again.
                checkoutNetwork();
            }
        });
    }

    public void checkoutNetwork() {
        mHandler.sendEmptyMessage(CHECK_NETWORK_START);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Start time is taken only to log how long the ping took.
                long mStartPintTime = System.currentTimeMillis();
                Process mProcess = null;
                String mPintResk = null;
                String mPingDest = "www.baidu.com";
                try {
                    // Sends one echo request (-c 1) with a -w deadline of 100 seconds; the exit
                    // code 0 means a reply came back.
                    mProcess = Runtime.getRuntime().exec("ping -c 1 -w 100 " + mPingDest);
                    InputStream mRetInputStream = mProcess.getInputStream();
                    int mRetCode = 0;
                    InputStreamReader reader = new InputStreamReader(mRetInputStream);
                    BufferedReader bufferedReader = new BufferedReader(reader);
                    StringBuffer stringBuffer = new StringBuffer();
                    String str = null;
                    // The whole output is read before waitFor so the child process can't block on
                    // a full output pipe.
                    while ((str = bufferedReader.readLine()) != null) {
                        stringBuffer.append(str);
                    }
                    mRetCode = mProcess.waitFor();
                    long mEndPingTime = System.currentTimeMillis();
                    Log.d("CatUpdateActivity", "结束ping : " + mPingDest +
                            ", 消耗时间：" + (mEndPingTime - mStartPintTime));
                    if (mRetCode == 0) {
                        mPintResk = "success";
                        // These posts only queue messages; the Handler acts on them on the main
                        // thread.
                        mHandler.sendEmptyMessage(NET_AVAILABLE);
                    } else {
                        mPintResk = "failed";
                        mHandler.sendEmptyMessage(NET_UNAVAILABLE);
                    }
                } catch (IOException e) {
                    mPintResk = "IOException";
                } catch (InterruptedException e) {
                    mPintResk = "InterruptedException";
                } finally {
                    // mPintResk only feeds this log line; the UI is driven by the messages posted
                    // above.
                    Log.d("CatUpdateActivity", "----ping result---result = " + mPintResk);
                }
            }
        }).start();
    }

    private void checkNewVersion() {
        // Downloads target the root of external storage.
        String targetFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<String, String>();
        params.put("packageName", getPackageName());
        // The request is a GET (setPost(false)) carrying packageName as its only parameter;
        // onBefore and onAfter wrap it with a spinner.
        new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(mUpdateUrl)
                .setPost(false)
                .setParams(params)
                .setTargetPath(targetFileName)
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        XL.log().w("SoftwareUpdateActivity", "获取升级数据：" + json);
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String versionName = jsonObject.optString("versionName");
                            // versionCode is sent as a string and parsed here; only this number
                            // decides hasUpdate, while versionName is just shown.
                            int versionCode = Integer.valueOf(jsonObject.optString("versionCode"));
                            // Example: server code 12 against installed code 11 gives true and
                            // "Yes"; equal codes give "No".
                            boolean hasUpdate = versionCode > AppUpdateUtils.getVersionCode(SoftwareUpdateActivity.this);
                            // fileLength is read as an int of bytes and turned into readable size
                            // text for the dialog.
                            long fileLength = jsonObject.optInt("fileLength");
                            String installUrl = jsonObject.optString("installUrl");
                            String changeLog = jsonObject.optString("changeLog");
                            updateAppBean
                                    .setUpdate(hasUpdate ? "Yes" : "No")
                                    .setNewVersion(versionName)
                                    .setApkFileUrl(installUrl)
                                    .setUpdateLog(changeLog)
                                    .setTargetSize(Formatter.formatFileSize(SoftwareUpdateActivity.this, fileLength))
                                    .setUpdateDefDialogTitle(String.format(getString(R.string.update_version_title), versionName))
                                    .setConstraint(false);

                            if (hasUpdate) {
                                // This text uses the numeric versionCode; if hasNewApp runs, it
                                // overwrites it with versionName.
                                mCheckVersionBtn.setText(String.format(getString(R.string.download_new_version), versionCode));
                            } else {
                                mCheckVersionBtn.setText(R.string.the_latest_version);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A bean is returned even after a JSONException; it then holds whatever
                        // fields were set before the error.
                        return updateAppBean;
                    }

                    @Override
                    public void hasNewApp(final UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
                        // A null bean leaves the button as it is.
                        if (updateApp == null) {
                            return;
                        }
                        mCheckVersionBtn.setTextColor(Color.WHITE);
                        mCheckVersionBtn.setText(String.format(getString(R.string.download_new_version), updateApp.getNewVersion()));
                        mCheckVersionBtn.setBackgroundResource(R.drawable.ic_dialog_right_bt_bg);
                        // Swaps the button's action from re-checking to showing the upgrade dialog
                        // for this bean and manager.
                        mCheckVersionBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDiyDialog(updateApp, updateAppManager);
                            }
                        });
                    }

                    @Override
                    public void onBefore() {
                        CProgressDialogUtils.showProgressDialog(SoftwareUpdateActivity.this);
                    }

                    @Override
                    public void onAfter() {
                        CProgressDialogUtils.cancelProgressDialog(SoftwareUpdateActivity.this);
                    }

                    @Override
                    public void noNewApp(String error) {
                        // Disabled so the user can't check again from this screen; only the
                        // settings path re-enables it.
                        mCheckVersionBtn.setEnabled(false);
                        mCheckVersionBtn.setBackgroundResource(0);
                        // The color comes from a string resource, which must hold a value
                        // Color.parseColor accepts, such as "#RRGGBB".
                        mCheckVersionBtn.setTextColor(Color.parseColor(SoftwareUpdateActivity.this.getString(R.string.main_connect_text_color)));
                        mCheckVersionBtn.setText(SoftwareUpdateActivity.this.getString(R.string.latest_version));
                    }
                });
    }

    private void showDiyDialog(final UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
        String targetSize = updateApp.getTargetSize();
        String updateLog = updateApp.getUpdateLog();

        // The message is the size line plus a blank line, then the change log; if both are empty
        // the dialog body is empty.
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
                        if (isShowDownloadProgress) {
                            updateAppManager.download(new DownloadService.DownloadCallback() {
                                @Override
                                public void onStart() {
                                    HProgressDialogUtils.showHorizontalProgressDialog(SoftwareUpdateActivity.this, getString(R.string.download_progress), false);
                                }

                                @Override
                                public void onProgress(float progress, long total) {
                                    // Progress is scaled to a percentage, for example 0.456
                                    // becomes 46.
                                    HProgressDialogUtils.setProgress(Math.round(progress * 100));
                                }

                                @Override
                                public void setMax(long total) {

                                }

                                @Override
                                public boolean onFinish(File file) {
                                    // Closing the dialog is the only action taken when the
                                    // download finishes; the returned flag goes back to the
                                    // download service.
                                    HProgressDialogUtils.cancel();
                                    return true;
                                }

                                @Override
                                public void onError(String msg) {
                                    Toast.makeText(SoftwareUpdateActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    // Shows the error text from the download service, then closes
                                    // the progress dialog so it doesn't stay on screen.
                                    HProgressDialogUtils.cancel();
                                }

                                @Override
                                public boolean onInstallAppAndAppOnForeground(File file) {
                                    return false;
                                }
                            });
                        } else {
                            updateAppManager.download();
                        }
                        // The upgrade dialog closes right after the download starts; progress goes
                        // on in the separate horizontal dialog.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.temporarily_upgrade), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Not now" just closes the dialog; the button keeps its upgrade listener,
                        // so tapping it again reopens this dialog.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
