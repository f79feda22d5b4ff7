/*
 * Tests AboutActivity and the screens it opens with no live terminal. @Before builds
 * DataServiceListent and passes it a SatelliteInfo through getNormalState. It catches the
 * ReviceSatelliteInfo the service posts on the default EventBus and stores it in the static
 * BaseActivity.mSatelliteInfo, whose values the tests then expect on screen. The tests check the
 * shown versions, IMEI and SN, the tap counts on the IMEI and SN fields, the two privacy pages,
 * and the battery and activation time on the device info screens. @After clears the static field
 * so it does not reach later test classes.
 */
package cat.xltt.com.f930.classes.home.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cylavik.socket.client.satellite.SatelliteInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.time.Duration;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.MainApplication;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.service.DataServiceListent;

/**
 * About, its privacy pages, terminal info and activation time, fed by a heartbeat through the
 * service that handles it.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * The application Robolectric created, cast to the app's class so setConnectServerState can be
     * called.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    /**
     * Set by onHeartbeat while this object is registered, and still null if the service posts
     * nothing.
     */
    private DataServiceListent.ReviceSatelliteInfo posted;

    @Subscribe
    public void onHeartbeat(DataServiceListent.ReviceSatelliteInfo event) {
        // With EventBus's default posting mode the event is delivered on the posting thread, so
        // this is already set when getNormalState returns.
        posted = event;
    }

    /** The terminal's heartbeat goes through the service, and MainActivity keeps what it posts. */
    @Before
    public void heartbeat() {
        // The first byte, 80, reappears as "80%" on the device info screen.
        SatelliteInfo info = new SatelliteInfo((byte) 80, (byte) 4, (byte) 90);
        info.setApVersion("F930_AP_1.2");
        info.setCpVersion("CP_3.4");
        info.setImei("861234567890123");
        info.setSn("SN0001");
        // Semicolon-separated fields; the fourth is the time that ActiveActivity shows.
        info.setLocationAllInfo("116.397;39.909;50;2024-01-02 03:04:05;1;1;10086");
        DataServiceListent service = Robolectric.buildService(DataServiceListent.class).create().get();
        // Registered only around the call, so this object receives just this heartbeat.
        EventBus.getDefault().register(this);
        service.getNormalState(info);
        EventBus.getDefault().unregister(this);
        // The posted event goes into the same static field that @After clears.
        BaseActivity.mSatelliteInfo = posted;
        app.setConnectServerState(true);
        // Past the first DURATION of uptime, so the zeroed tap windows do not count.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
    }

    @After
    public void clear() {
        // The field is static, so without this it would carry into later tests in the same JVM.
        BaseActivity.mSatelliteInfo = null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredVersionsAndTenImeiTapsOpenDeviceOperation() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("F930_AP_1.2", text(about, R.id.cat_version));
        assertEquals("CP_3.4", text(about, R.id.cat_cp_version));
        assertEquals("861234567890123", text(about, R.id.cat_imei_code));
        assertEquals("SN0001", text(about, R.id.cat_sn_code));
        // This version is not among the heartbeat values set above.
        assertEquals("2.0.4", text(about, R.id.software_version_code));

        TextView imei = about.findViewById(R.id.cat_imei_code);
        for (int i = 0; i < 9; i++) {
            imei.performClick();
        }
        assertNull(shadowOf(about).getNextStartedActivity());
        // Nine taps open nothing; the tenth starts DeviceOperationActivity.
        imei.performClick();
        assertEquals(DeviceOperationActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void snTapsCountApartFromImeiTapsAndOpenLocationSettingsOnce() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView imei = about.findViewById(R.id.cat_imei_code);
        TextView sn = about.findViewById(R.id.cat_sn_code);
        // Five taps on each field, alternating. If the two fields shared one count, these ten taps
        // would already have opened a screen.
        for (int i = 0; i < 5; i++) {
            imei.performClick();
            sn.performClick();
        }
        assertNull(shadowOf(about).getNextStartedActivity());
        // Eleven SN taps in all give exactly one start, as the second read below confirms.
        for (int i = 0; i < 6; i++) {
            sn.performClick();
        }
        assertEquals(LocationSettingActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void eachPrivacyPageLoadsItsAsset() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.privacy).performClick();
        assertPageLoads(shadowOf(about).getNextStartedActivity(), "privacy.html");
        about.findViewById(R.id.protocol).performClick();
        assertPageLoads(shadowOf(about).getNextStartedActivity(), "protocol.html");
    }

    private void assertPageLoads(Intent intent, String asset) throws Exception {
        // Built from the Intent AboutActivity started, so the asset name comes from that Intent.
        AboutPrivacyPolicyActivity page = Robolectric.buildActivity(AboutPrivacyPolicyActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.agree_content);
        // This checks only the URL given to the WebView.
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open(asset)) {
            // The asset is opened separately and must hold at least one byte; read returns -1 on
            // an empty file.
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void terminalInfoShowsTheBatteryAndTheActivationTimeFromTheHeartbeat() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.device_info_RelativeLayout).performClick();
        // Each screen is built from the Intent its parent started: About, then device info, then
        // activation.
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals("80%", text(info, R.id.tv_power_power));
        info.findViewById(R.id.active_btn).performClick();
        ActiveActivity active = Robolectric.buildActivity(ActiveActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // Matches the fourth field of the string given to setLocationAllInfo.
        assertEquals("2024-01-02 03:04:05", text(active, R.id.tv_active));
    }
}
