/*
 * Runs the firmware update flow with a DeviceStandIn terminal, an UpdateServerStandIn or a local
 * HttpServer, and Wi-Fi changes set through Robolectric's shadows. tapTerminalUpdate connects to a
 * terminal with a chosen battery level, optionally waits for the busy flag, drains leftover
 * Intents and taps the update entry in SetingsActivity. openUpdateOnAnotherWifi then builds
 * CatUpdateActivity from the resulting Intent, makes it the top task, confirms the Wi-Fi dialog
 * and moves the phone to another network. The server address reaches the app through the
 * update.host system property, which tearDown clears after stopping the server and closing the
 * fixture.
 */
package cat.xltt.com.f930.classes.home.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.TerminalFixture;
import cat.xltt.com.f930.classes.home.SetingsActivity;
import cat.xltt.com.f930.utils.SharedPreferencesUtils;
import standin.DeviceStandIn;
import standin.UpdateServerStandIn;

/**
 * The terminal's firmware update, with the terminal stand-in and the update-server stand-in running:
 * Settings opens it, and it is refused at low battery or while another phone holds the terminal; a refused
 * token ends the check.
 */
@RunWith(RobolectricTestRunner.class)
public class CatUpdateTest {
    /**
     * A fresh folder for each test, deleted afterwards, holds the firmware file to serve.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final TerminalFixture host = new TerminalFixture();
    /**
     * Only the firmware test sets this; tearDown skips it while null.
     */
    private UpdateServerStandIn server;

    @After
    public void tearDown() {
        host.close();
        if (server != null) server.stop();
        // A system property is process-wide, so one test's server address would otherwise reach
        // the next.
        System.clearProperty("update.host");
    }

    /** Connects to a terminal with this battery level and taps "terminal update" in Settings. */
    private SetingsActivity tapTerminalUpdate(String battery, boolean busy) throws Exception {
        // A new DeviceStandIn replaces the fixture's before connect, so the battery value set next
        // is in place when the connection is made.
        host.standIn = new DeviceStandIn(DeviceStandIn.DEFAULT_PORT, 1);
        host.standIn.set("battery", battery);
        host.connect();
        // SetingsActivity is built directly, not through MainActivity's settings button.
        SetingsActivity settings = Robolectric.buildActivity(SetingsActivity.class).setup().get();
        if (busy) {
            // Task by task: the next heartbeat clears the flag again.
            host.standIn.busy();
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            // Stops as soon as getOtherUser is true. The 15 s limit is wall time, and there is a 1
            // ms sleep between checks.
            for (long end = System.currentTimeMillis() + 15000; !host.app.getOtherUser(); Thread.sleep(1)) {
                assertTrue("no busy frame", System.currentTimeMillis() < end);
                if (!looper.isIdle()) looper.runOneTask();
            }
        }
        while (shadowOf(host.app).getNextStartedActivity() != null) ; // what the start left
        settings.findViewById(R.id.check_cat_update).performClick();
        return settings;
    }

    /** The update screen Settings opened: it reads the device info, and the user moves to a Wi-Fi with internet. */
    private CatUpdateActivity openUpdateOnAnotherWifi(SetingsActivity settings) {
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(CatUpdateActivity.class.getName(), intent.getComponent().getClassName());
        // Android now shows it on top of the task, where DataServiceListent looks for it.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = intent.getComponent();
        // setTasks replaces the running task list with this single task.
        shadowOf((ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        CatUpdateActivity update = Robolectric.buildActivity(CatUpdateActivity.class, intent).setup().get();
        Button button = update.findViewById(R.id.system_check_version_btn);
        // The button shows updated_version once the device info has been read.
        host.await("the device info", () -> update.getString(R.string.updated_version).contentEquals(button.getText()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        // Confirming the dialog opens the system Wi-Fi settings, identified by the next Intent's
        // action.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(update).getNextStartedActivity().getAction());
        leaveTerminalWifi();
        return update;
    }

    @Test
    public void firmwareIsDownloadedPushedInFramesAndTheNextHeartbeatShowsTheNewVersion() throws Exception {
        File zip = tmp.newFile("ap-2.0.0.zip");
        byte[] firmware = new byte[200 * 1024];
        // 200 KiB of random bytes from seed 3, so every run serves the same firmware and gets the
        // same MD5.
        new Random(3).nextBytes(firmware);
        Files.write(zip.toPath(), firmware);
        // Port 0 lets the server take a free port, and its getHost() value goes into update.host.
        server = new UpdateServerStandIn(0).setApFirmware(zip, "AP_2.0.0").start();
        System.setProperty("update.host", server.getHost());
        String oldVersion = "AP_1.0.0";

        // 30 % is enough.
        CatUpdateActivity update = openUpdateOnAnotherWifi(tapTerminalUpdate("30", false));
        Button button = update.findViewById(R.id.system_check_version_btn);
        button.performClick();
        // download_new_version is a format string, filled with the version given to setApFirmware.
        String offer = String.format(update.getString(R.string.download_new_version), "AP_2.0.0");
        host.await("the offer", () -> offer.contentEquals(button.getText()));

        button.performClick();
        // The second click and the dialog's positive button start the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String rejoin = String.format(update.getString(R.string.click_connect_wifi_upgrade), TerminalFixture.SSID);
        host.await("the download", () -> rejoin.contentEquals(button.getText()));
        // The file is saved under the external storage directory with the zip's own name, and must
        // match the served bytes exactly.
        assertArrayEquals(firmware, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), zip.getName()).toPath()));
        ProgressDialog progress = null; // the download's: the last one shown

        // Keeps the last ProgressDialog in the order shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) progress = (ProgressDialog) d;
        assertEquals(100, progress.getProgress());

        // Back on the terminal's Wi-Fi, its heartbeat leads to the upgrade dialog.
        host.joinWifi();
        host.await("the upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        String done = String.format(update.getString(R.string.ap_upgrade_file_tip), TerminalFixture.SSID);
        host.await("the result", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && done.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        String success = update.getString(R.string.upgradeing_success);
        host.await("the new version", () -> success.equals(ShadowToast.getTextOfLatestToast()));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(firmware);
        // The old version, a dash, then the first four MD5 bytes as eight hex digits. %02x prints
        // a negative byte as two digits, so bytes 0x1a, 0x02, 0xff, 0x30 give AP_1.0.0-1a02ff30.
        String expected = oldVersion + "-" + String.format("%02x%02x%02x%02x", md5[0], md5[1], md5[2], md5[3]);
        // The new version must reach both MainActivity's heartbeat info and the stored
        // cat_ap_version preference.
        assertEquals(expected, host.main.get().getSatelliteInfo().info.getApVersion());
        assertEquals(expected, SharedPreferencesUtils.getParam(host.app, "cat_info", "cat_ap_version", ""));
    }

    @Test
    public void updateIsRefusedBelow30PercentBattery() throws Exception {
        // 29 is one below the 30 that the firmware test uses.
        SetingsActivity settings = tapTerminalUpdate("29", false);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(settings.getString(R.string.low_power), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void updateIsRefusedWhileAnotherPhoneHoldsTheTerminal() throws Exception {
        // At 80 percent the battery check passes, so only the busy flag can cause the refusal.
        SetingsActivity settings = tapTerminalUpdate("80", true);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(settings.mBusyDialog.isShowing());
    }

    @Test
    public void aRefusedTokenStopsTheCheck() throws Exception {
        // Bound to loopback on port 0; a backlog of 0 means the system default.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Thread-safe, since the server's handler thread adds while the test thread reads.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Every path gets the same HTTP 200 reply whose JSON code is 1, and each requested path is
        // recorded.
        refusing.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            byte[] body = "{\"code\":1,\"msg\":\"unknown device\",\"data\":null}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        System.setProperty("update.host", "127.0.0.1:" + refusing.getAddress().getPort());
        try {
            CatUpdateActivity update = openUpdateOnAnotherWifi(tapTerminalUpdate("80", false));
            update.findViewById(R.id.system_check_version_btn).performClick();
            host.await("the refusal", () -> "获取升级异常".equals(ShadowToast.getTextOfLatestToast()));
            // A 500 ms wall-clock pause and an idle give any further request time to arrive. A
            // single /api/token entry then shows the check stopped after the token.
            Thread.sleep(500);
            host.idle();
            assertEquals(Collections.singletonList("/api/token"), asked);
        } finally {
            // Runs even when an assertion failed, and stops the server with no delay.
            refusing.stop(0);
        }
    }

    /** The phone moves to a Wi-Fi with internet access (no terminal at its gateway). */
    private void leaveTerminalWifi() {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("home");
        WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(wifiInfo);
        // A fresh DhcpInfo leaves every address field at 0.
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The CONNECTIVITY_ACTION broadcast carries a connected Wi-Fi NetworkInfo, and idling
        // afterwards delivers it to registered receivers.
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network));
        host.idle();
    }
}
