/*
 * Turns each SystemLogBean into a row showing its log name and a download button, and passes the
 * tapped row's bean to the DownLoadListent given at construction. getView reuses a passed-in row
 * through the ViewHolder kept in its tag and inflates a new row only when none is given.
 */
package cat.xltt.com.f930.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.SystemLogBean;

/**
 * The device's error log files, each row with its name and a download button.
 */
public class SystemLogAdapter extends CustomBaseAdapter<SystemLogBean> {
    private Context mContext;
    private DownLoadListent mDownLoadListent;

    /**
     * Receives the bean of the row whose button was tapped; the adapter starts no download itself.
     */
    public interface DownLoadListent {
        void downloadClick(SystemLogBean info);
    }

    public SystemLogAdapter(Context context, DownLoadListent listent) {
        this.mContext = context;
        this.mDownLoadListent = listent;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means there is no row to recycle, so one is inflated and its child views are
        // looked up once and stored in the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.system_log_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) view.findViewById(R.id.log_title);
            viewHolder.download = (Button) view.findViewById(R.id.log_download_btn);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final SystemLogBean bean = getItem(position);
        viewHolder.title.setText(bean.getLogName());
        // Rebound on every call because a recycled row may now show another file.
        viewHolder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDownLoadListent.downloadClick(bean);
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView title;
        Button download;
    }
}
