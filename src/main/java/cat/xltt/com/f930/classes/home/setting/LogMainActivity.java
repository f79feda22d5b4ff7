/*
 * Manages log capture on the device from a settings screen. A switch starts or stops capture
 * through the application's connection controller, and a listener object receives the controller's
 * results. Before it calls openLog or closeLog, the switch listener checks the connection, other
 * users and the version. When a close succeeds, closeLogResult offers a download prompt, which
 * checks storage permission and then calls getLog; if permission has to be requested,
 * onRequestPermissionsResult makes that call instead. Two flags keep switch changes made by code
 * from being sent back as commands: one for silent changes and one for echoes of the reported
 * state.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.utils.CProgressDialogUtils;
import cat.xltt.com.f930.utils.Log.XL;
import cat.xltt.com.f930.utils.SharedPreferencesUtils;

import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.LogReceiverListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 日志管理
 */
public class LogMainActivity extends BaseActivity {

    public static final String TAG = LogMainActivity.class.getName();

    /**
     * Capture on/off switch; its checked state follows the state the device reports, and user
     * changes drive openLog or closeLog.
     */
    private CheckBox mLogcatSwith;

    /**
     * Shared connection used for every log command on this screen.
     */
    private ConnectionController mConnectionController;

    /**
     * Minute-precision time-stamped name passed to openLog for a new capture.
     */
    private String mDownLoadFileName;

    /**
     * mFileName, mDirPath and mLocalFileName hold the names confirmed in the download prompt, so
     * the permission-result callback can repeat the same getLog call.
     */
    private String mFileName;

    private String mDirPath;

    private String mLocalFileName;

    /**
     * Most recent download prompt, kept so noLogFile can dismiss it; null until the first prompt
     * is built.
     */
    private AlertDialog mAlertDialog;

    private LogListent mLogListent;

    /**
     * Entry to the system log screen; it is disabled, and mSystemLogTitle greyed, while capture is
     * on.
     */
    private LinearLayout mSystemLogLayout;

    private TextView mSystemLogTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_log);
        mConnectionController = getBaseApplication().getClientConnController();
        initViews();
        initStatusBar();

        // Created once; onResume hands this same instance to the controller each time the screen
        // comes back.
        mLogListent = new LogListent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // When another user holds the device or the version check fails, a dialog is shown and
            // the listener is not registered, so no log state is requested.
            if (checkOtherUsers()) {
                showOtherUsersDialog();
                return;
            }
            if (isCatVersionLow()) {
                showCatVersionLowDialog();
                return;
            }
            // The listener is registered before the state query is sent, so it is in place for
            // whatever answer the controller delivers.
            mConnectionController.setLogReceiverListener(mLogListent);
            mConnectionController.checkLogState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Clearing the listener stops controller callbacks from reaching this activity's views
            // after it is destroyed.
            mConnectionController.setLogReceiverListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void initViews() {
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText("日志管理");
        mLogcatSwith = findViewById(R.id.logcat_swith);
        // 日志开关页面初始化时不监听开关状态 避免重复设置
        mLogcatSwith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Set only inside setLogSwitchSilently, so changes made there update the screen
                // without sending a command.
                if (mIgnoreSwitchChange) {
                    return;
                }

                // Echo of an 'on' state reported by the device: logSwitch(true) clears the flag
                // and then checks the switch, so this branch takes that one change, re-arms the
                // flag and does not call openLog. Example: switch off, logSwitch(true) arrives,
                // flag becomes false, setChecked(true) lands here, flag goes back to true, return.
                if (isChecked && !isSetlogSwitchState) {
                    synchronized (this) {
                        isSetlogSwitchState = true;
                        return;
                    }
                } else {
                    // Any other change re-arms the flag and goes on to act as a user request.
                    synchronized (this) {
                        isSetlogSwitchState = true;
                    }
                }

                // Without a server connection the switch is flipped back to where it was and
                // nothing is sent.
                if (!getBaseApplication().getConnectServerState()) {
                    mLogcatSwith.setChecked(!mLogcatSwith.isChecked());
                    showNoConnectDialog();
                    return;
                }
                if (checkOtherUsers()) {
                    mLogcatSwith.setChecked(!mLogcatSwith.isChecked());
                    showOtherUsersDialog();
                    return;
                }
                if (isCatVersionLow()) {
                    showCatVersionLowDialog();
                    return;
                }
                // While capture is on, the system log entry is disabled and its title greyed;
                // turning capture off restores the black title.
                mSystemLogLayout.setEnabled(!isChecked);
                mSystemLogTitle.setTextColor(Color.parseColor(isChecked ? "#AAAAAA" : "#ff000000"));
                if (isChecked) {
                    try {
                        //  初始化日志名字
                        mDownLoadFileName = "";
                        // The pattern has minute precision, so a capture started at 14:07 gets a
                        // name ending in _14-07, and two starts within the same minute get the
                        // same name.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm");
                        Date date = new Date(System.currentTimeMillis());
                        mDownLoadFileName = format.format(date);
                        XL.log().w(TAG, "创建日志名称：" + mDownLoadFileName);
                        mConnectionController.openLog(mDownLoadFileName, (byte) 0x08);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A throwing openLog leaves the switch on, so it is turned off silently
                        // and no closeLog is triggered.
                        setLogSwitchSilently(false);
                        Toast.makeText(LogMainActivity.this, "日志打开失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // The outcome of closing is handled in the listener's closeLogResult.
                        mConnectionController.closeLog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The switch listener reads these two views only when the switch changes, by which time
        // both are set here.
        mSystemLogLayout = findViewById(R.id.system_log_layout);
        mSystemLogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LogMainActivity.this, SystemLogActivity.class));
            }
        });
        mSystemLogTitle = findViewById(R.id.open_log_title);
    }

    /**
     * Builds a confirm dialog for one log file. Choosing download stores the three names, then
     * fetches at once if storage permission is present; otherwise the fetch is left to
     * onRequestPermissionsResult after the permission prompt.
     */
    public void showDownloadLogDialog(final String fileName, final String dirPath, final String localFileName) {
        mAlertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage("是否下载" + fileName + "日志？")
                .setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mFileName = fileName;
                        mDirPath = dirPath;
                        mLocalFileName = localFileName;
                        // When false, hasFilePermission has already shown the permission
                        // explanation dialog.
                        boolean isCanFile = hasFilePermission();
                        if(isCanFile) {
                            // Records that storage access is available, both through
                            // SharedPreferencesUtils and in the flag read by getFilePermission.
                            SharedPreferencesUtils.setSdcardPermission(getApplicationContext(), true);
                            setFilePermission(true);
                            try {
                                mConnectionController.getLog(mFileName, mDirPath, mLocalFileName);
                                // The progress dialog stays up until noLogFile or transLogFileDone
                                // cancels it.
                                CProgressDialogUtils.showProgressDialog(LogMainActivity.this, "请等待，正在下载日志：" + mFileName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    /**
     * On API 23 and later, returns true when both read and write storage are granted. When either
     * is missing it shows the rationale dialog and returns false. Below API 23 the permissions come
     * with the install, so it returns true.
     */
    public boolean hasFilePermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk >= 23) {
            int hasreadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int haswritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasreadPermission != PackageManager.PERMISSION_GRANTED || haswritePermission != PackageManager.PERMISSION_GRANTED) {
                // 弹出提示框
                goToPermissionSetting();
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Explains why storage access is needed. Confirming requests both storage permissions with
     * code 106, answered in onRequestPermissionsResult; cancelling only closes the dialog, so no
     * download is attempted.
     */
    private void goToPermissionSetting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("由于需要下载存储log，我们需要您存储的授权");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(LogMainActivity.this, perms, 106);//106是请求码
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show(); // 显示对话框
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Below API 23 there is no runtime request to answer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0才用动态权限
            Log.i("LogMainActivity", "onRequestPermissionsResult: 系统小于android6.0");
            return;
        }
        if (requestCode == 106) {//106与上面申请权限的请求码相对应
            // Success is judged from grantResults[0], the first requested permission, read
            // storage; an empty result array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SharedPreferencesUtils.setSdcardPermission(this, true);
                try {
                    // Repeats the fetch with the names stored when the download prompt was
                    // confirmed.
                    mConnectionController.getLog(mFileName, mDirPath, mLocalFileName);
                    CProgressDialogUtils.showProgressDialog(LogMainActivity.this, "请等待，正在下载日志：" + mFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "请授权sdcard权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void closeDownloadLogDialog() {
        // Does nothing when no prompt has been built yet or it is already closed.
        if (mAlertDialog == null) {
            return;
        }
        if (!mAlertDialog.isShowing()) {
            return;
        }
        mAlertDialog.dismiss();
    }

    /**
     * Changes the switch without sending a command: the ignore flag makes the change listener
     * return at once, so the enabled state and title colour it would have set are applied here
     * instead.
     */
    private void setLogSwitchSilently(boolean checked) {
        mIgnoreSwitchChange = true;
        mLogcatSwith.setChecked(checked);
        mIgnoreSwitchChange = false;
        mSystemLogLayout.setEnabled(!checked);
        mSystemLogTitle.setTextColor(Color.parseColor(checked ? "#AAAAAA" : "#ff000000"));
    }
    @Override
    public void showOtherUsersDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage(getString(R.string.other_user_action))
                .setNegativeButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * 界面初始化时不监听开关状态，避免重复设置
     */
    private boolean isSetlogSwitchState = true;
    /**
     * True only while setLogSwitchSilently's setChecked call runs.
     */
    private boolean mIgnoreSwitchChange = false;
    /**
     * Preference file name and key shared by getFilePermission and setFilePermission.
     */
    private static final String EVENT_SDCARD_PERMISSION = "cat_info";
    private static final String EVENT_SDCARD_PERMISSION_AFFIRM = "cat_info_agree";
    private static final String EVENT_SDCARD_PERMISSION_FILE = "cat_info_file";
    /**
     * Reads the cat_info_file entry of the cat_info preferences, or false when it is absent.
     */
    public static boolean getFilePermission(Context context) {
        return (Boolean) SharedPreferencesUtils.getParam(context,
                EVENT_SDCARD_PERMISSION,  EVENT_SDCARD_PERMISSION_FILE, false);
    }
    /**
     * Writes the key that getFilePermission reads; it is called only after a positive permission
     * check in the download prompt.
     */
    private void setFilePermission(boolean isFilePermission){
        SharedPreferencesUtils.setParam(this,
                EVENT_SDCARD_PERMISSION,  EVENT_SDCARD_PERMISSION_FILE, isFilePermission);
    }

    /**
     * Receives log results from the connection controller and keeps the switch, the system log
     * entry and the download dialogs in step with them.
     */
    private class LogListent implements LogReceiverListener {

        @Override
        public void openLogResult(boolean isSuccess) {
            XL.log().w(TAG, "打开抓取日志结果：" + isSuccess);
            // A failed open is shown by turning the switch off silently, so the switch listener
            // does not answer with closeLog.
            if (!isSuccess){
                setLogSwitchSilently(false);
                Toast.makeText(LogMainActivity.this, "日志打开失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void closeLogResult(boolean isSuccess, String logFileName) {
            XL.log().w(TAG, "关闭抓取日志结果：" + isSuccess);
            if (!isSuccess){
                // 关闭日志不成功则开关仍然打开，日志继续抓取，并弹出提示信息
                setLogSwitchSilently(true);
                Toast.makeText(LogMainActivity.this, "日志关闭失败", Toast.LENGTH_SHORT).show();
                return;
            }
            XL.log().w(TAG, "开始下载日志名称：" + logFileName + ",路径：" + "sdcard/xingtongmao/logcat/");
            // The device's file name serves as both the remote and the local name, under one fixed
            // directory.
            showDownloadLogDialog(logFileName, "sdcard/xingtongmao/logcat/", logFileName);
        }

        @Override
        public void noLogFile() {
            // Closes both the prompt and the progress dialog, whichever is open.
            closeDownloadLogDialog();
            CProgressDialogUtils.cancelProgressDialog(LogMainActivity.this);
            Toast.makeText(LogMainActivity.this, "未能找到日志", Toast.LENGTH_LONG).show();
        }

        @Override
        public void transLogFileDone() {
            CProgressDialogUtils.cancelProgressDialog(LogMainActivity.this);
            // The message names the file confirmed in the download prompt, that is the logFileName
            // received in closeLogResult.
            XL.log().w(TAG, "下载日志：" + mFileName + "完成," + "保存日志路径：" + "sdcard/xingtongmao/logcat/");
            showDownLoadResultDialog("日志" + mFileName + "下载完成，保存路径：" + "sdcard/xingtongmao/logcat/");
        }

        @Override
        public void logSwitch(boolean isLogOn) {
            synchronized (this) {
                // Clearing the flag for 'on' makes the switch listener consume the setChecked
                // below instead of sending openLog; for 'off' the flag stays set.
                if(isLogOn) {
                    isSetlogSwitchState = false;
                } else {
                    isSetlogSwitchState = true;
                }
            }

            android.util.Log.i("TEST", "====logSwitch===" + isLogOn);
            XL.log().w(TAG, "当前日志日志状态：" + isLogOn);
            mSystemLogLayout.setEnabled(!isLogOn);
            mSystemLogTitle.setTextColor(Color.parseColor(isLogOn ? "#AAAAAA" : "#ff000000"));
            // Called last, after the flag and views are updated, so the switch listener sees the
            // new flag value.
            mLogcatSwith.setChecked(isLogOn);
        }

        /**
         * No action is taken here for delete results, error-file lists or transfer progress.
         */
        @Override
        public void deleteFile(boolean isSuccess) {

        }

        @Override
        public void errorFiles(ArrayList<String> errorFiles) {

        }

        @Override
        public void translateing(double translatedLength) {

        }
    }
}
