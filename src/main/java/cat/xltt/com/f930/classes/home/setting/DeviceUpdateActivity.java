/*
 * Shows the device update layout with the common status bar setup; it has no logic of its own.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.os.Bundle;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;

public class DeviceUpdateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_update);
        initStatusBar();
    }
}
