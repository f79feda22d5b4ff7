/*
 * Shows the device update layout and nothing more; it sets no listeners and keeps no state.
 */
package cat.xltt.com.f930;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class DeviceUpdateActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_update);
    }
}
