/*
 * Lets the user start and stop log capture on a connected device through the shared
 * ConnectionController, and then download the captured file. onResume first checks for other users
 * and for a low device version and shows a dialog if either applies. Otherwise it registers
 * LogListent and asks for the current log state, and the reply comes back through logSwitch, which
 * sets the checkbox to match. Toggling the checkbox sends openLog with a timestamped name or sends
 * closeLog. A successful close offers a download dialog, and the download ends in transLogFileDone
 * or noLogFile. isSetlogSwitchState lets the checkbox listener skip changes that the code itself
 * makes.
 */
package cat.xltt.com.f930;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.utils.CProgressDialogUtils;

import com.czm.library.save.imp.LogWriter;
import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.LogReceiverListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LogMainActivity extends BaseActivity{

    public static final String TAG = LogMainActivity.class.getName();
    /**
     * Holds the timestamp name while opening, and after a successful close holds the name the
     * device returned; it appears in the download-complete message.
     */
    private String mDownLoadFileName;
    private AlertDialog mAlertDialog;
    private CheckBox mLogcatSwith;
    private ConnectionController mConnectionController;
    private LogListent mLogListent;
    private LinearLayout mSystemLogLayout;
    private TextView mSystemLogTitle;
    /**
     * Lets the switch listener tell a device-reported state from a user tap. It is cleared around
     * each programmatic setChecked, so the event that call causes is swallowed once. After that the
     * flag is set again and later taps go through.
     */
    private boolean isSetlogSwitchState = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_log);
        // The controller comes from the application object, so the connection is shared, not
        // opened by this page.
        mConnectionController = getBaseApplication().getClientConnController();
        initViews();
        mLogListent = new LogListent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // If either check fails, the listener is never registered, so device callbacks do not
            // reach this page. The try block also catches exceptions from the controller calls.
            if(checkOtherUsers()) {
                showOtherUsersDialog();
                return;
            }
            //检测猫的版本是否过低
            if(isCatVersionLow()) {
                showCatVersionLowDialog();
                return;
            }

            mConnectionController.setLogReceiverListener(mLogListent);
            mConnectionController.checkLogState();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class LogListent implements LogReceiverListener {

        @Override
        public void deleteFile(boolean b) {

        }

        @Override
        public void openLogResult(boolean result) {
            LogWriter.writeLog(TAG,"打开抓取日志结果："+result);
            // On a failed open the checkbox goes back to unchecked. The flag is cleared around
            // that call so the listener ignores the change instead of sending closeLog.
            if(!result) {
                isSetlogSwitchState = false;
                mLogcatSwith.setChecked(result);
                isSetlogSwitchState = true;
                Toast.makeText(LogMainActivity.this,"日志打开失败",Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void closeLogResult(boolean result,String logFileName) {
            LogWriter.writeLog(TAG,"关闭抓取日志结果："+result);
            // On a failed close the checkbox is set back to checked, with the same guard; on
            // success the device's file name is used as both the remote and the local name.
            if(!result) {
                isSetlogSwitchState = false;
                mLogcatSwith.setChecked(true);
                isSetlogSwitchState = true;
                Toast.makeText(LogMainActivity.this,"日志关闭失败",Toast.LENGTH_SHORT).show();
            }else {
                LogWriter.writeLog(TAG,"开始下载日志名称："+logFileName+",路径：sdcard/xingtongmao/logcat/");
                mDownLoadFileName = logFileName;
                showDownloadLogDialog(logFileName,"sdcard/xingtongmao/logcat/",logFileName);
            }
        }

        @Override
        public void errorFiles(ArrayList<String> arrayList) {

        }

        @Override
        public void translateing(double v) {

        }

        @Override
        public void noLogFile() {
            // Dismisses the download prompt and any progress dialog before telling the user that
            // no log was found.
            closeDownloadLogDialog();
            CProgressDialogUtils.cancelProgressDialog(LogMainActivity.this);
            Toast.makeText(LogMainActivity.this,"未能找到日志",Toast.LENGTH_LONG).show();
        }

        @Override
        public void transLogFileDone() {
            CProgressDialogUtils.cancelProgressDialog(LogMainActivity.this);
            LogWriter.writeLog(TAG,"下载日志："+mDownLoadFileName+"完成,保存日志路径：sdcard/xingtongmao/logcat/");
            showDownLoadResultDialog("日志"+mDownLoadFileName+"下载完成，保存路径：sdcard/xingtongmao/logcat/");
        }

        @Override
        public void logSwitch(boolean isOpen) {
            synchronized(this) {
                // Clearing the flag makes the listener swallow the change that setChecked below
                // causes, so showing the device's state sends no open or close command. The
                // system-log entry is disabled and greyed while capture is on, just as in the
                // manual toggle.
                isSetlogSwitchState = false;
            }
            Log.i("TEST","====logSwitch==="+isOpen);
            LogWriter.writeLog(TAG,"当前日志日志状态："+isOpen);
            mSystemLogLayout.setEnabled(!isOpen);
            mSystemLogTitle.setTextColor(Color.parseColor(isOpen? "#AAAAAA" : "#ff000000"));
            mLogcatSwith.setChecked(isOpen);
            isSetlogSwitchState = true;

        }
    }




    private void initViews() {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("日志管理");
        mLogcatSwith = (CheckBox) findViewById(R.id.logcat_swith);
        mLogcatSwith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Returns early for a change the code made itself, setting the flag again so the
                // next user tap is handled. For a real tap, the connection, other-user and version
                // checks run before any command is sent. The first two set the checkbox back to
                // its previous state and show a dialog.
                if(isChecked){
                    if(!isSetlogSwitchState) {
                        synchronized(this) {
                            isSetlogSwitchState = true;
                            return;
                        }
                    }
                }else {
                    synchronized(this) {
                        if(!isSetlogSwitchState) {
                            isSetlogSwitchState = true;
                            return;
                        }
                    }
                }
                //检测服务连接情况
                if(!getBaseApplication().getConnectServerState()) {
                    LogMainActivity.this.mLogcatSwith.setChecked(!LogMainActivity.this.mLogcatSwith.isChecked());
                    showNoConnectDialog();
                    return;
                }
                if(checkOtherUsers()) {
                    LogMainActivity.this.mLogcatSwith.setChecked(!LogMainActivity.this.mLogcatSwith.isChecked());
                    showOtherUsersDialog();
                    return;
                }

                if(isCatVersionLow()) {
                    showCatVersionLowDialog();
                    return;
                }

                // The system-log entry stays disabled for as long as capture is on.
                mSystemLogLayout.setEnabled(!isChecked);
                mSystemLogTitle.setTextColor(Color.parseColor(isChecked? "#AAAAAA" : "#ff000000"));

                if(isChecked){
                    try {
                        mDownLoadFileName = "";

                        // The name has minute precision: a start at 14:05 gives a name ending in
                        // "_14-05", so two starts within the same minute produce the same name.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm");

                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间

                        mDownLoadFileName = formatter.format(curDate);

                        LogWriter.writeLog(TAG,"创建日志名称："+mDownLoadFileName);
                        mConnectionController.openLog(mDownLoadFileName,(byte) 8);
                    }catch (Exception e) {
                        e.printStackTrace();
                        // If the open command throws, the checkbox is set back to unchecked and
                        // the system-log entry becomes usable again.
                        LogMainActivity.this.mLogcatSwith.setChecked(false);
                        mSystemLogLayout.setEnabled(true);
                        mSystemLogTitle.setTextColor(Color.parseColor("#ff000000"));
                    }
                }else {
                    try {
                        mConnectionController.closeLog();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mSystemLogLayout = (LinearLayout) findViewById(R.id.system_log_layout);
        mSystemLogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LogMainActivity.this,SystemLogActivity.class));
            }
        });
        mSystemLogTitle = (TextView) findViewById(R.id.open_log_title);
    }


    /**
     * 下载日志
     */
    public void showDownloadLogDialog(final String fileName,final String dirPath,final String localFileName) {
        // The dialog is kept in mAlertDialog so that noLogFile can dismiss it. The download button
        // requests the file and shows a progress dialog, which transLogFileDone or noLogFile later
        // cancels.
        mAlertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage("是否下载"+fileName+"日志？")
                .setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            mConnectionController.getLog(fileName,dirPath,localFileName);
                            CProgressDialogUtils.showProgressDialog(LogMainActivity.this,"请等待，正在下载日志："+fileName);
                        }catch (Exception e) {
                            e.printStackTrace();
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
        if(!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }



    /**
     * 关闭下载日志对话框
     */
    private void closeDownloadLogDialog() {
        // Safe to call before any download dialog exists, or after it has been dismissed.
        if(null == mAlertDialog) {
            return;
        }
        if(!mAlertDialog.isShowing()) {
            return;
        }
        mAlertDialog.dismiss();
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


}
