/*
 * Settings screen that shows or hides its option rows according to the satellite info held in
 * SettingsData. onCreate inflates the layout, binds the rows in initUI, then subscribes to the
 * shared SettingsData. Every posted value goes to the presenter, which calls back onSimpleMode or
 * onIntricateMode to toggle row visibility.
 */
package cat.xltt.com.f930.classes.home.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.view.CustomSwitchButton;

import com.cylavik.socket.client.ConnectionController;

/**
 * 设置页面
 */
public class SettingsActivity extends BaseActivity implements SettingsContract.View {

    private ConnectionController mConnectionController;

    private CustomSwitchButton mLocationSwitch; // 位置上报设置开关
    private CustomSwitchButton mLocationTypeBtn; // 位置上报方式开关

    /**
     * Row containers found in initUI; they must be bound before any mode callback runs, because
     * those callbacks dereference every one of them.
     */
    private LinearLayout set_sos, set_hotpot, check_software_update, check_cat_update,
            location_switch, location_type, user_guide, about, rapid_reporting;
    /**
     * Built during construction with this activity as its view; the presenter only stores the
     * reference, so no callback can reach the rows before they are bound.
     */
    private SettingPresenter mSettingPresenter = new SettingPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_activity);
        // The rows are bound here, ahead of the subscription, so mode callbacks never find null
        // fields.
        initUI();
        mConnectionController = getBaseApplication().getClientConnController();
        // Tied to this activity's lifecycle: updates arrive on the main thread only while it is
        // started, and nothing arrives until some caller has set satellite info.
        SettingsData.shared().observe(this, settingsData -> {
            mSettingPresenter.updateUi(settingsData);
        });

    }

    public ConnectionController getConnectionController() {
        return getBaseApplication().getClientConnController();
    }

    private void initUI() {
        ((TextView) findViewById(R.id.title_name)).setText(getText(R.string.settings_lable));
        set_sos = findViewById(R.id.set_sos_layout);
        set_hotpot = findViewById(R.id.set_hotpot_layout);
        check_software_update = findViewById(R.id.check_software_update_layout);
        check_cat_update = findViewById(R.id.check_cat_update_layout);
        location_switch = findViewById(R.id.location_switch_layout);
        location_type = findViewById(R.id.location_type_layout);
        user_guide = findViewById(R.id.user_guide_layout);
        about = findViewById(R.id.about_layout);
        rapid_reporting = findViewById(R.id.rapid_reporting_layout);

    }

    @Override
    public void onSimpleMode() {
        check_software_update.setVisibility(View.VISIBLE);
        about.setVisibility(View.VISIBLE);
        set_sos.setVisibility(View.GONE);
        set_hotpot.setVisibility(View.GONE);
        check_cat_update.setVisibility(View.GONE);
        location_switch.setVisibility(View.GONE);
        location_type.setVisibility(View.GONE);
        user_guide.setVisibility(View.GONE);
        rapid_reporting.setVisibility(View.GONE);
    }

    @Override
    public void onIntricateMode() {
        check_software_update.setVisibility(View.VISIBLE);
        about.setVisibility(View.VISIBLE);
        set_sos.setVisibility(View.VISIBLE);
        set_hotpot.setVisibility(View.VISIBLE);
        check_cat_update.setVisibility(View.VISIBLE);
        location_switch.setVisibility(View.VISIBLE);
        location_type.setVisibility(View.VISIBLE);
        user_guide.setVisibility(View.VISIBLE);
        about.setVisibility(View.VISIBLE);
        rapid_reporting.setVisibility(View.VISIBLE);
    }
}
