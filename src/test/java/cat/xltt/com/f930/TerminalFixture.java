package cat.xltt.com.f930;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import cat.xltt.com.f930.classes.home.MainActivity;
import cat.xltt.com.f930.service.DataServiceListent;
import cat.xltt.com.f930.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.DeviceStandIn;

/**
 * The host's part for tests that run the app against the terminal stand-in (Robolectric tests whose
 * application is the manifest's MainApplication). Make one in @Before, call close() in @After.
 * <ul>
 * <li>{@link #startTerminal()}: the stand-in on 127.0.0.1:54321 (SocketController's fixed port); its model
 * can be changed with standIn.set(field, value), busy(), sms(...) etc.</li>
 * <li>{@link #agree()}: stores consent as MainActivity's dialog does; {@link #grantLocation()}: grants
 * ACCESS_FINE_LOCATION. With both, {@link #launch()} goes straight to the connection service.</li>
 * <li>{@link #launch()}: MainActivity created and resumed; {@link #startRequestedServices()} then creates
 * each service the app started (Robolectric only records startService), as Android would.</li>
 * <li>{@link #joinWifi()} (after launch): the phone joins the terminal's Wi-Fi ({@link #SSID}, DHCP gateway
 * 127.0.0.1) and the connectivity broadcast goes out, so MainActivity's receiver calls
 * SocketController.connectServer. Before it the phone is off Wi-Fi (an empty DHCP lease).</li>
 * <li>{@link #awaitConnected()}: waits until the app is connected and a heartbeat is shown on the home tab;
 * {@link #connect()}: all of the above, then awaitConnected().</li>
 * <li>{@link #await(String, BooleanSupplier)}: runs the main looper until the condition holds (15 s at most,
 * the app waits 2 s before it connects and 3 s before a reconnect).</li>
 * <li>{@link #close()}: drops the connection, stops the stand-in, destroys the activity and the services.</li>
 * </ul>
 */
public class TerminalFixture {
    public static final String SSID = "standin";
    /** 127.0.0.1 as DhcpInfo holds it: first octet in the low byte, as Formatter.formatIpAddress reads it. */
    public static final int LOOPBACK = 0x0100007F;

    public final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    public DeviceStandIn standIn;
    public ActivityController<MainActivity> main;
    private final List<ServiceController<?>> services = new ArrayList<>();
    private Object[] shownAtResult;

    public TerminalFixture() {
        // Static in BaseActivity, so a heartbeat from an earlier test would otherwise stay.
        BaseActivity.mSatelliteInfo = null;
        // Screens an earlier test left resumed stay registered on the event bus: start from a new bus.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Off Wi-Fi a phone gives an empty lease (gateway 0.0.0.0), where Robolectric would give null.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
    }

    public DeviceStandIn startTerminal() throws IOException {
        standIn = new DeviceStandIn(DeviceStandIn.DEFAULT_PORT);
        return standIn;
    }

    public TerminalFixture agree() {
        SharedPreferencesUtils.setParam(app, "cat_info", "cat_info_first", false);
        SharedPreferencesUtils.setParam(app, "cat_info", "cat_info_agree", true);
        return this;
    }

    public TerminalFixture grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return this;
    }

    public MainActivity launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        startRequestedServices();
        return main.get();
    }

    /** Creates and starts every service the app asked for since the last call. */
    public void startRequestedServices() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (!DataServiceListent.class.getName().equals(intent.getComponent().getClassName())) continue;
            services.add(Robolectric.buildService(DataServiceListent.class, intent).create().startCommand(0, 1));
        }
    }

    public void joinWifi() {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID(SSID);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = LOOPBACK;
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(wifiInfo);
        shadowOf(wifi).setDhcpInfo(dhcp);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        // Watches the connect results on their way to MainActivity (set as listener once consent and
        // permission are given), so awaitConnected can tell a heartbeat shown after the result.
        MainApplication.ConnectServerListent activity = main.get();
        app.setConnectServerListent((ok, error) -> {
            activity.onConnectServerResult(ok, error);
            if (ok) shownAtResult = new Object[]{main.get().getSatelliteInfo()};
        });
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network));
        idle();
    }

    /** Stand-in, consent, permission, MainActivity, Wi-Fi; returns once connected (awaitConnected). */
    public MainActivity connect() throws IOException {
        if (standIn == null) startTerminal();
        agree().grantLocation().launch();
        joinWifi();
        awaitConnected();
        return main.get();
    }

    /**
     * Waits for the connect result and a heartbeat shown after it: the result alone shows state 1
     * (connected, no SIM) over whatever a heartbeat that came first had shown.
     */
    public void awaitConnected() {
        await("the connection and a heartbeat after it", () -> shownAtResult != null
                && main.get().getSatelliteInfo() != null && main.get().getSatelliteInfo() != shownAtResult[0]);
    }

    public void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void close() {
        if (app.getClientConnController() != null) app.getClientConnController().disconnectRightNow();
        if (standIn != null) standIn.close();
        if (main != null) main.pause().stop().destroy();
        for (ServiceController<?> service : services) service.destroy();
        idle();
    }
}
