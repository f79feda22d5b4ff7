/*
 * Displays the activity_gps layout with the map string as its title and sets up the status bar; it
 * holds no state or logic of its own.
 */
package cat.xltt.com.f930.classes.home;

import android.os.Bundle;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;

public class GpsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);
        TextView titleName = findViewById(R.id.title_name);
        titleName.setText(getString(R.string.map));
        initStatusBar();
    }
}
