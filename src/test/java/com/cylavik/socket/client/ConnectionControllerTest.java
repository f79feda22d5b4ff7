/*
 * Connects a ConnectionController over a real loopback socket to a DeviceStandIn and checks two
 * flows. In the first, a sent SMS must reach the terminal with its number and full text and come
 * back as a successful send result. In the second, a terminal that drops the connection after its
 * first heartbeat must be reported through disconnectDone and SocketController.socketDisconnect
 * with its IP, leaving the controller unconnected. Listener callbacks only record into fields that
 * await polls while idling the main looper.
 */
package com.cylavik.socket.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.ttcat.CpLocationCancalRequest;
import android.ttcat.CpLocationRequest;

import com.cylavik.socket.client.DataReceivers.ConnectDisconnectListener;
import com.cylavik.socket.client.DataReceivers.DataReceiveListener;
import com.cylavik.socket.client.DataReceivers.MmsReceiverListener;
import com.cylavik.socket.client.satellite.SatelliteInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.DeviceStandIn;

/**
 * ConnectionController talks to the terminal stand-in over loopback, as the app does once
 * SocketController has opened the socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionControllerTest {
    /**
     * The same address opens the socket and is the IP the disconnect callbacks must report.
     */
    private static final String IP = "127.0.0.1";

    private DeviceStandIn standIn;
    private ConnectionController controller;
    /**
     * Filled by listener callbacks, which may run off the test thread, and read by await's
     * polling; hence the copy-on-write lists and the volatile heartbeat.
     */
    private final List<String> socketsForgotten = new CopyOnWriteArrayList<>();
    private final List<String> disconnectsDone = new CopyOnWriteArrayList<>();
    private final List<String> sms = new CopyOnWriteArrayList<>();
    private volatile SatelliteInfo heartBeat;

    @Before
    public void connect() throws Exception {
        standIn = new DeviceStandIn(0);
        controller = new ConnectionController(7);
        controller.setImei("123456789012345");
        controller.setConnectDisconnectListener(new ConnectDisconnectListener() {
            @Override
            public void noDevicesConnect() {
            }

            @Override
            public void disconnectDone(String ip) {
                disconnectsDone.add(ip);
            }
        });
        controller.setDataReceiveListener(new Data());
        controller.setMmsReceiverListener(new MmsReceiverListener() {
            @Override
            public void receiveMms(String phoneNum, String content, String date) {
            }

            @Override
            public void sendMmsResponse(boolean isSucess, long date) {
                sms.add("sent " + isSucess + " " + date);
            }
        });
        // The SocketController's own status callback is ignored. The subclass only records each IP
        // handed to socketDisconnect before the normal handling.
        SocketController socketController = new SocketController(RuntimeEnvironment.getApplication(),
                (connected, error) -> { }, controller) {
            @Override
            public synchronized void socketDisconnect(String ip) {
                socketsForgotten.add(ip);
                super.socketDisconnect(ip);
            }
        };
        // The socket is already open to the DeviceStandIn's port when it is handed over. setUp
        // fails at once if connectSocket returns false.
        assertTrue(controller.connectSocket(socketController, IP, new Socket(IP, standIn.getPort()), "ssid", "maker", "model"));
    }

    @After
    public void close() {
        // Closes the controller's side before the DeviceStandIn, so each test starts from a fresh
        // pair.
        controller.disconnectRightNow();
        standIn.close();
    }

    @Test
    public void sentSmsReachesTheTerminalAndComesBackAsSent() throws Exception {
        StringBuilder text = new StringBuilder();
        while (text.length() < 700) text.append("卫星短信 test ");
        // A fixed time lets the result be matched exactly: on success the listener records "sent
        // true 1700000000123".
        long messageTime = 1700000000123L;
        controller.sendMms("13800000000", text.toString(), messageTime);
        await("send result", () -> sms.contains("sent true " + messageTime));
        assertEquals("13800000000", standIn.smsFromPhones.get(0)[0]);
        assertEquals(text.toString(), standIn.smsFromPhones.get(0)[1]);
    }

    @Test
    public void terminalClosingReportsItsIp() throws Exception {
        // Waiting for a heartbeat first means the drop hits a connection that is already
        // exchanging data.
        await("first heartbeat", () -> heartBeat != null);
        standIn.drop();
        await("disconnect done", () -> disconnectsDone.contains(IP));
        // disconnectDone alone is not enough: the SocketController must also have been told about
        // this IP, and the controller must report no connection.
        assertTrue(socketsForgotten.contains(IP));
        assertFalse(controller.isConnect930Now());
    }

    /**
     * Idles the main looper, then checks the condition before the deadline, so a condition that
     * turns true in the last round still passes. It sleeps 20 ms between rounds and gives up after
     * 10 seconds with a message naming what was awaited.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Only the heartbeat callback records anything; the tests ignore the other events.
     */
    private class Data implements DataReceiveListener {
        @Override
        public void getNormalState(SatelliteInfo satelliteInfo) {
            heartBeat = satelliteInfo;
        }

        @Override
        public void disconnectSocketDone() {
        }

        @Override
        public void disconnectDeviceTooMuch() {
        }

        @Override
        public void simCardNotFount() {
        }

        @Override
        public void deviceBusy(SatelliteInfo satelliteInfo) {
        }

        @Override
        public void invokeModeTooFast() {
        }

        @Override
        public void receiveCpLocationRequest(CpLocationRequest request) {
        }

        @Override
        public void receiveCpLocationRequestOvertime() {
        }

        @Override
        public void cancelCpLocation(CpLocationCancalRequest request) {
        }

        @Override
        public void onUpdateFailed(String ip) {
        }

        @Override
        public void deviceBusy() {
        }
    }
}
