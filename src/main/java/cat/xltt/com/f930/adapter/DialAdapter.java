/*
 * Binds call-history records into dial_list_item rows. Each row shows the relative call time,
 * operator, location, and the saved name or else the number. It also gets an icon and name colour
 * chosen by call type. Emergency numbers show a fixed label instead of operator and location. A
 * trailing detail button either reports its row to an onItemInfoListener or, in the selection mode
 * held by CustomBaseAdapter, shows the checked flag that setSelectedItem and setSelectedAll change
 * and getSelectedItem reads.
 */
package cat.xltt.com.f930.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.classes.dial.InCallActivity;
import cat.xltt.com.f930.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class DialAdapter extends CustomBaseAdapter<CallHistoryLogBean> {

    private Context mContext = null;

    /**
     * Receives the record whose detail button was tapped while selection mode is off.
     */
    public interface onItemInfoListener {
        void onInfoClick(CallHistoryLogBean bean);
    }

    public DialAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Matches a history row to a ContactsBean by id and sets the row's checked flag to the
     * opposite of the bean's flag. It stops at the first match and redraws even if nothing
     * matched.
     */
    public void setSelectedItem(ContactsBean msg) {
        for (int i = 0; i < mData.size(); i++) {
            CallHistoryLogBean msg2 = mData.get(i);
            if (msg2.getId() == msg.getId()) {
                msg2.setChecked(!msg.getChecked());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Iterates backwards, so checked records come out in reverse list order. Returns an empty list
     * when none are checked.
     */
    public List<CallHistoryLogBean> getSelectedItem() {
        List<CallHistoryLogBean> msgList = new ArrayList<CallHistoryLogBean>();
        for (int i = mData.size() - 1; i >= 0; i--) {
            CallHistoryLogBean msg = mData.get(i);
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 判断是否重用该view
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.dial_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.operator = (TextView) convertView.findViewById(R.id.operator);
            viewHolder.detail = (ImageButton) convertView.findViewById(R.id.dial_detail);
            viewHolder.address = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 显示适配器中数据
        String timeDelay = TimeUtil.getSpaceTime(mContext, getItem(position).getHistoryCallDate());
        viewHolder.time.setText(timeDelay);
        viewHolder.operator.setText(getItem(position).getHistoryCallOperator());
        viewHolder.address.setText(getItem(position).getHistoryCallAddress());

        // TextUtils.isEmpty treats null and empty alike, so a record with no saved name shows its
        // number. For example, a null name with number 12345 displays 12345.
        String phoneNum = getItem(position).getHistoryName();
        if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = getItem(position).getHistoryNumber();
        }
        viewHolder.name.setText(phoneNum);

        // Emergency rows clear the operator and show a fixed label in place of the address.
        if (InCallActivity.EMEUGENCY_CALL_NUMBERS.contains(getItem(position).getHistoryNumber())) {
            // This runs after the normal operator and address text is set, so the emergency values
            // overwrite them.
            viewHolder.operator.setText("");
            viewHolder.address.setText(mContext.getString(R.string.emergency_call));
        }

        // Type 0 gets the missed icon in red. Types 1 and 2 share the connected icon in a dark
        // colour, and type 3 gets a third icon. Any other value leaves the name's drawable and
        // colour as the recycled view had them.
        int callType = getItem(position).getHistoryCallType();
        Drawable dra;
        switch (callType) {
            case 0://未接
                dra = mContext.getResources().getDrawable(R.mipmap.un_connected);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first; with empty bounds the icon would not show.
                dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                viewHolder.name.setCompoundDrawables(null, null, dra, null);
                viewHolder.name.setTextColor(Color.parseColor("#ffff0000"));
                break;
            case 1:
            case 2://以接
                dra = mContext.getResources().getDrawable(R.mipmap.already_connected);
                dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                viewHolder.name.setCompoundDrawables(null, null, dra, null);
                viewHolder.name.setTextColor(Color.parseColor("#ff323232"));
                break;
            case 3:
                dra = mContext.getResources().getDrawable(R.mipmap.already_connecteding);
                dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                viewHolder.name.setCompoundDrawables(null, null, dra, null);
                viewHolder.name.setTextColor(Color.parseColor("#ff323232"));
                break;
        }

        // The listener is rebound on every call because rows are recycled. getItem(position) is
        // evaluated at tap time.
        viewHolder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemInfoListener != null) {
                    mOnItemInfoListener.onInfoClick(getItem(position));
                }
            }
        });

        // This must follow setOnClickListener, which makes the button clickable again. Both
        // branches set clickability and image, so a recycled row carries no state from the other
        // mode.
        if (mItemState) {
            viewHolder.detail.setClickable(false);
            viewHolder.detail.setImageResource(mData.get(position).getChecked() ? R.mipmap.checked
                    : R.mipmap.check);
        } else {
            viewHolder.detail.setClickable(true);
            viewHolder.detail.setImageResource(R.mipmap.dial_info);
        }
        return convertView;
    }

    // ViewHolder静态类
    static class ViewHolder {
        TextView address;
        TextView name;
        TextView time;
        TextView operator;
        ImageButton detail;

    }

    private onItemInfoListener mOnItemInfoListener;

    public void setOnItemInfoClickListener(onItemInfoListener listener) {
        this.mOnItemInfoListener = listener;
    }

}
