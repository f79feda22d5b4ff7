/*
 * Binds one contact's call-history records into activity_dial_info_item rows. Each row shows the
 * relative call time, the number, a duration or status text, and a call-type icon. Call type 0 is
 * shown as a ring-only entry in red. Other types show the duration in seconds, or an unconnected
 * label when the duration is the string "0".
 */
package cat.xltt.com.f930.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.utils.TimeUtil;

public class DialInfoCallHistoryApdater extends CustomBaseAdapter<CallHistoryLogBean> {

    private Context mContext = null;

    public DialInfoCallHistoryApdater(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 判断是否重用该view
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_dial_info_item, null);

            viewHolder = new ViewHolder();
            viewHolder.callDate = (TextView) convertView.findViewById(R.id.call_date);
            viewHolder.callPhoneNumber = (TextView) convertView.findViewById(R.id.call_phone_number);
            viewHolder.callTime = (TextView) convertView.findViewById(R.id.call_time);
            viewHolder.call_type = (ImageView) convertView.findViewById(R.id.call_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 显示适配器中数据
        String timeDelay = TimeUtil.getSpaceTime(mContext, getItem(position).getHistoryCallDate());
        viewHolder.callDate.setText(timeDelay);
        viewHolder.callPhoneNumber.setText(getItem(position).getHistoryNumber());

        // Both branches set both text colours, so a recycled row does not keep the red from an
        // earlier type-0 row.
        if (getItem(position).getHistoryCallType() == 0) {
            viewHolder.callTime.setText(mContext.getString(R.string.bell));
            viewHolder.callTime.setTextColor(Color.parseColor("#FFFF0000"));
            viewHolder.callDate.setTextColor(Color.parseColor("#FFFF0000"));
        } else {
            // The duration is a string compared literally: "0" gives the unconnected label, and
            // "45" gives "45秒".
            if (getItem(position).getHistoryCallDuration().equals("0")) {
                viewHolder.callTime.setText(mContext.getString(R.string.unconnected));
            } else {
                viewHolder.callTime.setText(getItem(position).getHistoryCallDuration() + "秒");
            }
            viewHolder.callTime.setTextColor(Color.parseColor("#ff808080"));
            viewHolder.callDate.setTextColor(Color.parseColor("#ff323232"));
        }

        // Types 0 and 3 share one icon; every other type, such as 1 or 2, gets already_connected.
        if (getItem(position).getHistoryCallType() != 0
                && getItem(position).getHistoryCallType() != 3) {
            viewHolder.call_type.setImageResource(R.mipmap.already_connected);
        } else {
            viewHolder.call_type.setImageResource(R.mipmap.already_connecteding);
        }
        return convertView;
    }

    // ViewHolder静态类
    static class ViewHolder {
        TextView callDate;
        TextView callPhoneNumber;
        TextView callTime;
        ImageView call_type;

    }
}
