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
 * The phone's contacts on the import screen, each row with a check mark. The selection is the
 * checked flag of the beans themselves, so it survives a change between the full and a filtered
 * list; the rows to import are all the checked ones, shown or not.
 */
public class ContactImportAdapter extends CustomBaseAdapter<ContactsBean> {
    private Context mContext;
    private final List<ContactsBean> mChecked = new ArrayList<>();

    public ContactImportAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Toggles the given row.
     */
    public void setSelectedItem(ContactsBean bean) {
        bean.setChecked(!bean.getChecked());
        keep(bean);
        notifyDataSetChanged();
    }

    /**
     * The checked rows among those shown, in list order.
     */
    public List<ContactsBean> getSelectedItem() {
        List<ContactsBean> list = new ArrayList<>();
        if (mData != null) {
            for (ContactsBean bean : mData) {
                if (bean.getChecked()) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * The rows to import: every checked row, also those a search hides now.
     */
    public List<ContactsBean> getImportSelectedItem() {
        return new ArrayList<>(mChecked);
    }

    private void keep(ContactsBean bean) {
        mChecked.remove(bean);
        if (bean.getChecked()) {
            mChecked.add(bean);
        }
    }

    public void setSelectedAll(boolean checked) {
        if (mData != null) {
            for (ContactsBean bean : mData) {
                bean.setChecked(checked);
                keep(bean);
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
