package cat.xltt.com.f930.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.R;

/**
 * Bottom popup showing a longitude, latitude, time text and a list of maps. It takes no input data
 * (Void).
 */
public class CustomGpsPopupWindow extends CustomBaseBottomPopupWindow<Void> {
    private ListView mMapListView;
    private TextView mLongitude;
    private TextView mLatitude;
    private TextView tv_date;

    public CustomGpsPopupWindow(Context context) {
        super(context,null);
    }

    /**
     * The fields set here stay null until this has run, so setLocation and getMapListView depend
     * on it.
     */
    @Override
    protected View generateCustomView(Void aVoid) {
        View view = View.inflate(context, R.layout.gps_pop_layout, null);
        mMapListView = (ListView) view.findViewById(R.id.map_list);
        mLongitude = (TextView) view.findViewById(R.id.longitude);
        mLatitude = (TextView) view.findViewById(R.id.latitude);
        tv_date = (TextView) view.findViewById(R.id.tv_date);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public void setLocation(String longitudeStr, String latitudeStr, String timeInterval) {
        mLongitude.setText(longitudeStr);
        mLatitude.setText(latitudeStr);
        tv_date.setText(timeInterval);
    }

    public ListView getMapListView() {
        return mMapListView;
    }

    /**
     * Caps the list at three rows, using the first row's height for every row. For example, with a
     * 120 px row, 2 items give 240 px and 5 items give 360 px. A null adapter leaves the height
     * unchanged.
     */
    public void setListViewHeight(ListView mListView) {
        //设置ListView的高度
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Measuring with 0, 0 means unspecified width and height, so the row reports its natural
        // size.
        View listItem = listAdapter.getView(0, null, mListView);
        // 计算子项View 的宽高
        listItem.measure(0, 0);
        //Suppose every item has same height
        int itemHeight = listItem.getMeasuredHeight();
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
        // The params are LinearLayout params, so the list is expected to sit directly inside a
        // LinearLayout.
        mListView.setLayoutParams(params);
    }
}
