/*
 * Binds SortModelEntity rows into contact_list_item views and shows a row's first sortLetters
 * character as a header only on the earliest row with that character. Groups therefore need to be
 * contiguous for each one to get a header at its start. Data arrives through setData inherited
 * from CustomBaseAdapter. One info button serves two modes: it reports its row to an
 * onItemInfoListener, or, in selection mode, shows a check image driven by each entity's checked
 * flag. The selection methods toggle and read that flag.
 */
package cat.xltt.com.f930.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.entity.SortModelEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsSortAdapter extends CustomBaseAdapter<SortModelEntity> implements SectionIndexer {
    private Context mContext = null;

    /**
     * Receives the entity of the row whose info button was tapped while selection mode is off.
     */
    public interface onItemInfoListener {
        void onInfoClick(SortModelEntity entity);
    }

    public ContactsSortAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Finds the first row whose id equals msg's id and sets that row's checked flag to the
     * opposite of msg's own flag. If msg is that same list object, this toggles it. With no match
     * nothing changes, but the list still redraws. setData must have been called first, because
     * mData is read directly.
     */
    public void setSelectedItem(SortModelEntity msg) {
        for (int i = 0; i < mData.size(); i++) {
            SortModelEntity msg2 = mData.get(i);
            if (msg2.getId() == msg.getId()) {
                msg2.setChecked(!msg.getChecked());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Walks from the last row to the first, so checked rows come out in reverse display order. For
     * example, rows A (checked), B, C (checked) give [C, A]. Returns an empty list when nothing is
     * checked.
     */
    public List<SortModelEntity> getSelectedItem() {
        List<SortModelEntity> msgList = new ArrayList<SortModelEntity>();
        for (int i = mData.size() - 1; i >= 0; i--) {
            SortModelEntity msg = mData.get(i);
            if (msg.getChecked()) {
                msgList.add(msg);
            }
        }
        return msgList;
    }

    public void setSelectedAll(boolean checked) {
        // Sets every row's flag first and redraws once after the loop, rather than once per row.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(checked);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        SortModelEntity entity = getItem(position);

        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.infoBtn = (ImageButton) view.findViewById(R.id.info_btn);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A row shows its header only if getPositionForSection maps its section back to that same
        // row. For sortLetters A, A, B, headers appear at positions 0 and 2.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(entity.sortLetters);
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.tvTitle.setText(entity.getName());
        // The listener is set again on every bind because views are recycled. It evaluates
        // getItem(position) at tap time.
        viewHolder.infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemInfoListener != null) {
                    mOnItemInfoListener.onInfoClick(getItem(position));
                }
            }
        });

        // This has to run after setOnClickListener, which makes the button clickable again. Both
        // branches set the image, so a recycled row never keeps the other mode's icon.
        if (mItemState) {
            viewHolder.infoBtn.setClickable(false);
            viewHolder.infoBtn.setImageResource(getItem(position).getChecked() ? R.mipmap.checked : R.mipmap.check);
        } else {
            viewHolder.infoBtn.setClickable(true);
            viewHolder.infoBtn.setImageResource(R.mipmap.open);
        }
        return view;

    }

    private onItemInfoListener mOnItemInfoListener;

    public void setOnItemInfoClickListener(onItemInfoListener listener) {
        this.mOnItemInfoListener = listener;
    }

    /**
     * Holds the looked-up child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {
        public TextView tvLetter;
        public TextView tvTitle;
        public ImageButton infoBtn;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the first character of sortLetters widened to int, so sortLetters must be
        // non-empty.
        return mData.get(position).sortLetters.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan comparing the first character uppercased under the Chinese locale. Returns
        // -1 when no row matches, and -1 never equals a real position in getView.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mData.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; only the position and section mapping is implemented.
        return null;
    }
}
