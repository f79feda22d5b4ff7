/*
 * Subclasses turn their data into the popup's content. Callers create one and then call show with
 * an activity. They may call setListViewHeight on a ListView inside the content so the popup stays
 * short. The window fills the screen width, takes its height from the content and takes focus.
 */
package cat.xltt.com.f930.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Popup shown across the bottom of an activity. The constructor builds the content through
 * generateCustomView, so subclasses can be used right after they are created.
 */
public abstract class CustomBaseBottomPopupWindow<T> extends PopupWindow {

    protected Context context;

    public CustomBaseBottomPopupWindow(Context context, T data) {
        super(context);
        this.context = context;
        // generateCustomView runs while this constructor is still executing, before a subclass's
        // own fields are initialized, so it can rely only on data and on context, which is set
        // just above.
        setContentView(generateCustomView(data));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background drawable must be set for a tap outside the popup to dismiss it; a
        // transparent one keeps only the content visible.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract View generateCustomView(T data);

    public void show(Activity activity) {
        // Anchored to the decor view, so the popup sits at the bottom edge of the whole window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setListViewHeight(ListView mListView) {
        //设置ListView的高度
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int itemHeight = 0;
        if (listAdapter.getCount() > 0) {
            // Only the first row is measured, unconstrained both ways (0 is MeasureSpec
            // UNSPECIFIED), and its height stands for every row.
            View listItem = listAdapter.getView(0, null, mListView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            //Suppose every item has same height
            itemHeight = listItem.getMeasuredHeight();
        }
        // With 48 px rows, 2 rows give 96 and 5 rows are capped at 3, giving 144; an empty adapter
        // gives height 0.
        LinearLayout.LayoutParams params = null;
        int allItemsHeight = 0;
        // show at most 3 items
        if (listAdapter.getCount() <= 3) {
            allItemsHeight = itemHeight * listAdapter.getCount();
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, allItemsHeight);
        } else if (listAdapter.getCount() > 3) {
            allItemsHeight = itemHeight * 3;
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, allItemsHeight);
        }
        // These are LinearLayout params, so the ListView is expected to sit inside a LinearLayout.
        mListView.setLayoutParams(params);
    }
}
