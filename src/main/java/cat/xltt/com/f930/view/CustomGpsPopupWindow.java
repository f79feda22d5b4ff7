/*
 * Bottom pop-up that shows a longitude, a latitude and a time text above a list, with a cancel
 * button that closes it. generateCustomView inflates the layout and keeps the three text views and
 * the list. setLocation and getMapListView read those fields, so they work only after the view has
 * been generated.
 */
package cat.xltt.com.f930.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cat.xltt.com.f930.R;

public class CustomGpsPopupWindow extends CustomBaseBottomPopupWindow<Void> {
    private ListView mMapListView;
    private TextView mLongitude;
    private TextView mLatitude;
    private TextView tv_date;

    public CustomGpsPopupWindow(Context context) {
        super(context,null);
    }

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

    /**
     * Writes the three strings exactly as given, with no formatting or checks.
     */
    public void setLocation(String longitudeStr, String latitudeStr, String timeInterval) {
        mLongitude.setText(longitudeStr);
        mLatitude.setText(latitudeStr);
        tv_date.setText(timeInterval);
    }

    /**
     * Hands the list to the caller, which supplies its adapter and item handling.
     */
    public ListView getMapListView() {
        return mMapListView;
    }
}
