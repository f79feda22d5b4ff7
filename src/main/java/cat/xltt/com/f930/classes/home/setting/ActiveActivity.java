/*
 * Shows the activation time held by ActiveMgr, cut to its first 19 characters. It shows a
 * not-activated label instead when that time is null, empty or contains the text null.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.os.Bundle;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.vm.ActiveMgr;

public class ActiveActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        initStatusBar();
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.Active_info));
        if (ActiveMgr.getInstance().registerTime != null && !ActiveMgr.getInstance().registerTime.isEmpty() && !ActiveMgr.getInstance().registerTime.contains("null")){
            ((TextView) findViewById(R.id.tv_active)).setText(ActiveMgr.getInstance().registerTime.substring(0,19));
        }else{
            ((TextView) findViewById(R.id.tv_active)).setText(getString(R.string.not_active));
        }
    }
}
