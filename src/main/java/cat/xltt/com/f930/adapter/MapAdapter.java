/*
 * Shows MapEntity items as single-line map_list_item rows holding each entry's app label. Data can
 * be given at construction or later through setData.
 */
package cat.xltt.com.f930.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.entity.MapEntity;

import java.util.List;

public class MapAdapter extends CustomBaseAdapter<MapEntity> {
    private Context mContext = null;

    public MapAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the given list by reference as the adapter's data, with no copy.
     */
    public MapAdapter(Context mContext, List<MapEntity> data) {
        this.mContext = mContext;
        this.mData = data;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Uses DialAdapter's holder type and fills only its name field. The tag must be read back
        // as that same type, or the cast fails.
        DialAdapter.ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.map_list_item, null);

            viewHolder = new DialAdapter.ViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (DialAdapter.ViewHolder) view.getTag();
        }

        // getCount returns 0 for a null list, so this line is only reached when data exists.
        viewHolder.name.setText(mData.get(position).getAppLabel());
        return view;
    }

    // ViewHolder静态类
    static class ViewHolder {
        TextView name;
    }
}
