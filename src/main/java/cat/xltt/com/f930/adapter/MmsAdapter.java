/*
 * Binds message-thread summaries into mms_list_item rows with a title, a content preview and a
 * relative time. The head image doubles as a checkbox: in selection mode it reflects each
 * message's checked flag, and otherwise it shows a read or unread head. The selection methods
 * toggle, collect, set and delete checked messages in the shared list, then redraw.
 */
package cat.xltt.com.f930.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.MessageBean;
import cat.xltt.com.f930.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MmsAdapter extends CustomBaseAdapter<MessageBean> {

    private Context mContext = null;

    public MmsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Walks from the end so that removing index i does not shift rows still to be visited. A
     * forward loop would skip the row after each removal. For example, flags [T, T, F] remove
     * index 1 and then 0, leaving the unchecked row.
     */
    public void deleteSelectedItem() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            MessageBean msg = mData.get(i);
            if (msg.getChecked()) {
                mData.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the first row with msg's id to the opposite of msg's flag. The list redraws even when
     * no id matches.
     */
    public void setSelectedItem(MessageBean msg) {
        for (int i = 0; i < mData.size(); i++) {
            MessageBean msg2 = mData.get(i);
            if (msg2.getId() == msg.getId()) {
                msg2.setChecked(!msg.getChecked());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Checked messages are collected from the end, so the result is in reverse list order.
     */
    public List<MessageBean> getSelectedItem() {
        List<MessageBean> msgList = new ArrayList<MessageBean>();
        for (int i = mData.size() - 1; i >= 0; i--) {
            MessageBean msg = mData.get(i);
            if (msg.getChecked()) {
                msgList.add(msg);
            }
        }
        return msgList;
    }

    public void setSelectedAll(boolean checked) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(checked);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mms_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.mmsPhoto = (ImageView) convertView.findViewById(R.id.mms_head);
            viewHolder.mmsTitle = (TextView) convertView.findViewById(R.id.mms_title);
            viewHolder.mmsTime = (TextView) convertView.findViewById(R.id.mms_time);
            viewHolder.mmsContent = (TextView) convertView.findViewById(R.id.mms_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MessageBean msg = mData.get(position);
        Log.i("zheng", "===msg.toString()===" + msg.toString());

        // Selection mode shows check images. Otherwise a read state of 0 shows the unread head,
        // and any other value shows the normal head.
        if (mItemState) {
            viewHolder.mmsPhoto.setImageResource(msg.getChecked() ? R.mipmap.checked : R.mipmap.check);
        } else {
            viewHolder.mmsPhoto.setImageResource(getItem(position).getMessageReadState() == 0 ? R.mipmap.unread_mms_head
                    : R.mipmap.mms_head);
        }

        // The title prefers the name (contact name or the data-lost label) and falls back to the
        // message name (the number when no contact matched).
        String name = msg.getName();
        if (!TextUtils.isEmpty(name)) {
            viewHolder.mmsTitle.setText(name);
        } else {
            viewHolder.mmsTitle.setText(msg.getMessageName());
        }

        viewHolder.mmsContent.setText(mData.get(position).getMessageContent());
        String timeDelay = TimeUtil.getSpaceTime(mContext, mData.get(position).getMessageTime());
        viewHolder.mmsTime.setText(timeDelay);
        return convertView;
    }

    // ViewHolder静态类
    static class ViewHolder {
        TextView mmsTitle;
        TextView mmsTime;
        TextView mmsContent;
        ImageView mmsPhoto;

    }
}
