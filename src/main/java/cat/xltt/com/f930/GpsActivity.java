/*
 * Shows the map layout and sets the title bar text to the map string; it holds no other logic.
 */
package cat.xltt.com.f930;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

public class GpsActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.map));
    }
}
