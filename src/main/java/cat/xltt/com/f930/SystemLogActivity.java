/*
 * Lists the error log files held by the connected device and downloads one on request. onCreate
 * installs a LogReceiverListener on the shared ConnectionController before asking for the file
 * list, so the reply reaches errorFiles, which fills the adapter. Tapping an item's download
 * action passes the connection and other-user checks and a confirm dialog. It then requests the
 * file and shows a waiting dialog, which transLogFileDone closes.
 */
package cat.xltt.com.f930;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.adapter.SystemLogAdapter;
import cat.xltt.com.f930.bean.SystemLogBean;
import cat.xltt.com.f930.utils.CProgressDialogUtils;

import com.cylavik.socket.client.ConnectionController;
import com.cylavik.socket.client.DataReceivers.LogReceiverListener;

import java.util.ArrayList;
import java.util.List;

public class SystemLogActivity extends BaseActivity implements SystemLogAdapter.DownLoadListent {
    public static final String TAG = "cat.xltt.com.f930.SystemLogActivity";
    private ListView mListView;
    private SystemLogAdapter mSystemLogAdapter;
    private ConnectionController mConnectionController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_log);
        initViews();
        mConnectionController=getBaseApplication().getClientConnController();
        // The listener is set before getErrorLogFile, so the list reply has a receiver.
        mConnectionController.setLogReceiverListener(new LogListent());
        try {
            mConnectionController.getErrorLogFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        TextView title=(TextView)findViewById(R.id.title_name);
        title.setText("系统日志");
        mListView = (ListView) findViewById(R.id.sys_log_listView);
        mSystemLogAdapter = new SystemLogAdapter(this,this);
        mListView.setAdapter(mSystemLogAdapter);
    }

    @Override
    public void downloadClick(final SystemLogBean info) {
        // With no server connection, or when checkOtherUsers reports other users, the matching
        // dialog is shown and no download is offered.
        if (!getBaseApplication().getConnectServerState()){
            showNoConnectDialog();
            return;
        }
        if (checkOtherUsers()) {
            showOtherUsersDialog();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_tip))
                .setMessage("是否下载" + info.getLogName() + "日志？")
                .setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Requests the named log into sdcard/xingtongmao/sys/ under the same
                            // name. The waiting dialog opens only if this call returns without
                            // throwing.
                            mConnectionController.getLog(info.getLogName(),"sdcard/xingtongmao/sys/", info.getLogName());
                            CProgressDialogUtils.showProgressDialog(SystemLogActivity.this,"请等待，正在下载日志："+info.getLogName());
                        } catch (Exception e) {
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
                .create()
                .show();
    }

    private class LogListent implements LogReceiverListener{

        /**
         * Only transLogFileDone and errorFiles act; the other callbacks are empty.
         */
        @Override
        public void logSwitch(boolean isSwitch) {

        }

        @Override
        public void openLogResult(boolean isSuccess) {

        }

        @Override
        public void closeLogResult(boolean isSuccess, String s) {

        }

        @Override
        public void noLogFile() {

        }

        @Override
        public void translateing(double v) {

        }

        @Override
        public void transLogFileDone() {
            // Closes the waiting dialog opened in downloadClick and shows the fixed save folder.
            CProgressDialogUtils.cancelProgressDialog(SystemLogActivity.this);
            showDownLoadResultDialog("日志下载完成，保存路径：sdcard/xingtongmao/sys/");
        }

        @Override
        public void errorFiles(ArrayList<String> arrayList) {
            // Each reported name becomes one SystemLogBean; the list goes to setData and the
            // ListView is redrawn.
            List<SystemLogBean> data=new ArrayList<>();
            for (int i=0;i<arrayList.size();i++){
                SystemLogBean bean=new SystemLogBean();
                bean.setLogName(arrayList.get(i));
                data.add(bean);
            }
            mSystemLogAdapter.setData(data);
            mSystemLogAdapter.notifyDataSetChanged();
        }

        @Override
        public void deleteFile(boolean isSuccess) {

        }
    }
}
