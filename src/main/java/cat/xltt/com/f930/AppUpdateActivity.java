/*
 * Shows the activity_app_update layout with BaseActivity's behavior and adds no logic of its own.
 */
package cat.xltt.com.f930;

import android.os.Bundle;
import androidx.annotation.Nullable;

public class AppUpdateActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
    }
}
