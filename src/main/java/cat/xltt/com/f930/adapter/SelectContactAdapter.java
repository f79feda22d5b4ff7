package cat.xltt.com.f930.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.bean.ContactsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored contacts on the recipient picker, each row with a check mark.
 */
public class SelectContactAdapter extends CustomBaseAdapter<ContactsBean> {
    private Context mContext;

    public SelectContactAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The checked rows in list order. The list is an ArrayList, so it can go into an Intent as a
     * Serializable.
     */
    public List<ContactsBean> getSelectedItem() {
        ArrayList<ContactsBean> list = new ArrayList<>();
        if (mData != null) {
            for (ContactsBean bean : mData) {
                if (bean.getChecked()) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    public void setSelectedAll(boolean checked) {
        if (mData != null) {
            for (ContactsBean bean : mData) {
                bean.setChecked(checked);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.import_contact_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.check = (ImageView) view.findViewById(R.id.contact_cbk);
            viewHolder.name = (TextView) view.findViewById(R.id.contact_name);
            viewHolder.number = (TextView) view.findViewById(R.id.contact_number);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ContactsBean bean = getItem(position);
        viewHolder.check.setImageResource(bean.getChecked() ? R.mipmap.checked : R.mipmap.check);
        viewHolder.name.setText(bean.getName());
        viewHolder.number.setText(bean.getNumber());
        return view;
    }

    static class ViewHolder {
        ImageView check;
        TextView name;
        TextView number;
    }
}
