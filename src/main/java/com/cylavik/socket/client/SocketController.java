/*
 * Opens TCP connections to devices by IP and keeps one Socket per IP in a shared map.
 * connectServer refuses overlapping attempts through the isConnecting flag, then a background
 * thread waits two seconds, skips IPs already in the map, connects on a fixed port, stores the
 * socket and hands it to ConnectionController.connectSocket, whose boolean result goes to
 * SocketConnectListener. The controller passes itself to connectSocket as a
 * SocketDisconnectListener, and socketDisconnect drops the IP from the map so it can be connected
 * again.
 */
package com.cylavik.socket.client;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import com.cylavik.socket.client.utils.LocationMgr;
import com.cylavik.socket.client.utils.LogUtils;

import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class SocketController implements SocketDisconnectListener {

    public Context mContext;
    public SocketConnectListener mListener;
    public ConnectionController mController;
    /**
     * Keyed by IP string; every access after construction happens under the controller's monitor,
     * so those locks, not the volatile marker, keep the map consistent.
     */
    private volatile Map<String, Socket> mSockets;
    /**
     * True while a connection thread is pending; a second connectServer call during that time
     * returns at once without notifying the listener.
     */
    private volatile boolean isConnecting = false;

    public static final int CONNECT_SUCCESS = 10000;

    private static final String TAG = "Rhett_SocketController";
    /**
     * Every device is reached on this one TCP port; only the IP varies.
     */
    private static final int PORT = 54321;

    /**
     * Also initialises the LocationMgr singleton with the context, so constructing a controller
     * has that side effect.
     */
    public SocketController(Context context, SocketConnectListener listener, ConnectionController connectionController) {
        mContext = context;
        LocationMgr.getInstance().init(context);
        mListener = listener;
        mController = connectionController;
        mSockets = new HashMap<>();
    }

    /**
     * Receives the outcome of each attempt that reaches the socket stage: connectSocket's result
     * with an empty error, or false with the exception message on failure.
     */
    public interface SocketConnectListener {
        void socketConnected(boolean connected, String error);
    }

    /**
     * Returns immediately while the work runs on a new thread; ip must be non-null because equals
     * is called on it.
     */
    public void connectServer(final String ip, final String ssid, final String phoneMaker, final String phoneName) {
        synchronized (this) {
            if (isConnecting) {
                Log.d("SocketController", "SocketController  isConnecting");
                return;
            }
            isConnecting = !ip.equals("0.0.0.0");
        }

        // Returns after the locked block so the flag is already settled; the listener is not told
        // about this case.
        if (ip.equals("0.0.0.0")) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = null;
                try {
                    // Returning here, like the duplicate-IP return below, reports nothing to the
                    // listener; the finally block still clears isConnecting.
                    if (mListener == null) {
                        Log.d("SocketController", "SocketController is null");
                        return;
                    }
                    // An interrupt during this wait lands in the catch with socket still null, so
                    // only the failure report to the listener runs.
                    Thread.sleep(2000);
                    synchronized (SocketController.this) {
                        // Skipping an IP already in the map prevents a second socket from
                        // overwriting the stored one, since put replaces the existing entry.
                        if (mSockets.containsKey(ip)) {
                            LogUtils.w(TAG, "mSockets.containsKey " + ip + ",  不做请求");
                            return;
                        }
                    }
                    LogUtils.w(TAG, "Rhett 3333333333333");
                    // Blocking connect; an unreachable host or refused connection throws and is
                    // handled by the catch.
                    socket = new Socket(ip, PORT);
                    socket.setKeepAlive(true);

                    // The socket is stored before connectSocket runs, whatever its result.
                    // If it throws, false is reported with the exception message and the socket
                    // is closed and no longer stored.
                    synchronized (SocketController.this) {
                        mSockets.put(ip, socket);
                    }
                    // connectSocket runs on this background thread, so the listener is also called
                    // off the caller's thread.
                    mListener.socketConnected(mController.connectSocket(SocketController.this, ip, socket, ssid, phoneMaker, phoneName), "");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.w(TAG, "Rhett 555555555555");
                    if (socket != null) {
                        synchronized (SocketController.this) {
                            // The identity check keeps this failing attempt from removing a
                            // different socket stored for the same IP.
                            if (mSockets.get(ip) == socket) {
                                mSockets.remove(ip);
                            }
                        }
                        // Close errors are swallowed so the listener still receives the failure
                        // report.
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // The error string is whatever getMessage returns, which can be null for
                    // exceptions without a message.
                    mListener.socketConnected(false, e.getMessage());
                } finally {
                    // Runs on every exit from run, including the early returns, so a later
                    // connectServer call can proceed.
                    synchronized (this) {
                        isConnecting = false;
                    }
                }

            }
        }).start();
    }

    /**
     * Reads the DHCP gateway, held as an int with the first octet in its lowest byte, and formats
     * it as a dotted-decimal string.
     */
    public String getWifiRouteIPAddress() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

        return Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    @Override
    public synchronized void socketDisconnect(String ip) {
        LogUtils.d(TAG, "socketDisconnect IP = " + ip);
        if (mSockets.containsKey(ip)) {
            mSockets.remove(ip);
        }
    }
}
