/*
 * Shows the device's error-log files in a list and downloads a chosen one to local storage.
 * onCreate registers LogListent on the shared ConnectionController before it asks for the file
 * list, so the reply can reach errorFiles, which fills the adapter. When a row's download is
 * clicked, the adapter calls downloadClick. downloadClick checks the server connection and other
 * users, asks for confirmation, starts the transfer and shows a progress dialog. transLogFileDone
 * closes that dialog and reports the save directory.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.adapter.SystemLogAdapter;
import cat.xltt.com.f930.bean.SystemLogBean;
import cat.xltt.com.f930.utils.CProgressDialogUtils;

import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.LogReceiverListener;

import java.util.ArrayList;
import java.util.List;

public class SystemLogActivity extends BaseActivity implements SystemLogAdapter.DownLoadListent {
    public static final String TAG = SystemLogActivity.class.getName();

    /**
     * The same controller serves the list request, the download and the listener callbacks.
     */
    private ConnectionController mConnectionController;
    private ListView mListView;
    private SystemLogAdapter mSystemLogAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_system_log);
        initViews();
        initStatusBar();

        mConnectionController = getBaseApplication().getClientConnController();
        mConnectionController.setLogReceiverListener(new LogListent());
        try {
            // A failed request is only printed, so the list stays empty and the user gets no
            // message.
            mConnectionController.getErrorLogFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        TextView tv_title = (TextView) findViewById(R.id.title_name);
        tv_title.setText("系统日志");
        mListView = (ListView) findViewById(R.id.sys_log_listView);
        // The activity is both the context and the DownLoadListent that receives row download
        // clicks.
        mSystemLogAdapter = new SystemLogAdapter(this,this);
        mListView.setAdapter(mSystemLogAdapter);
    }

    @Override
    public void downloadClick(final SystemLogBean info) {
        // Each precondition shows its own dialog and stops: no server connection first, then other
        // users being present.
        if (!getBaseApplication().getConnectServerState()) {
            showNoConnectDialog();
            return;
        }
        if (checkOtherUsers()) {
            showOtherUsersDialog();
            return;
        }
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(SystemLogActivity.this)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage("是否下载" + info.getLogName() + "日志？")
                .setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The log name is passed twice, together with the directory; the
                            // completion message later reports the same directory. The progress
                            // dialog opens only if the call returns without throwing; otherwise a
                            // failure toast is shown instead.
                            mConnectionController.getLog(info.getLogName(), "sdcard/xingtongmao/sys/", info.getLogName());
                            CProgressDialogUtils.showProgressDialog(SystemLogActivity.this, "请等待，正在下载日志：" + info.getLogName());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SystemLogActivity.this, "日志下载失败：" + info.getLogName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }


    /**
     * 系统日志监听
     */
    private class LogListent implements LogReceiverListener {
        /**
         * Only errorFiles and transLogFileDone act here; the other callbacks do nothing on this
         * screen.
         */
        @Override
        public void noLogFile() {

        }

        @Override
        public void logSwitch(boolean obj) {

        }

        @Override
        public void transLogFileDone() {
            CProgressDialogUtils.cancelProgressDialog(SystemLogActivity.this);
            showDownLoadResultDialog("日志下载完成，保存路径：" + "sdcard/xingtongmao/sys/");
        }

        @Override
        public void openLogResult(boolean openLogResult) {

        }

        @Override
        public void closeLogResult(boolean closeResult, String circuit) {

        }

        @Override
        public void deleteFile(boolean success) {

        }

        @Override
        public void errorFiles(ArrayList<String> files) {
            // Builds one bean per file name, in the order received, and replaces the adapter's
            // data. An empty list clears the rows.
            List<SystemLogBean> fileList = new ArrayList<SystemLogBean>();
            SystemLogBean info;
            for (int i = 0; i < files.size(); i++) {
                info = new SystemLogBean();
                info.setLogName(files.get(i));
                fileList.add(info);
            }
            mSystemLogAdapter.setData(fileList);
            mSystemLogAdapter.notifyDataSetChanged();
        }

        @Override
        public void translateing(double percent) {

        }
    }
}
