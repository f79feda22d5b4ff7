/*
 * Generic BaseAdapter that holds the list shared with its subclasses and a selection-mode flag
 * they read when binding rows. setData stores the list by reference and sends no change
 * notification, so callers follow it with notifyDataSetChanged.
 */
package cat.xltt.com.f930.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 定义通用的控件适配器原型
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {
    protected List<T> mData = null;
    protected boolean mItemState;

    @Override
    public int getCount() {
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public T getItem(int i) {
        // A null or empty list yields null; otherwise an out-of-range index throws from List.get.
        return mData == null || mData.isEmpty() ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setData(List<T> mData) {
        this.mData = mData;
    }

    public void setCheckedStateChanged(boolean isVisible) {
        this.mItemState = isVisible;
    }

    public boolean getCheckedStateChanged() {
        return this.mItemState;
    }

    public List<T> getData() {
        return mData;
    }
}
