/*
 * Reads the current Wi-Fi network name and the Wi-Fi gateway address. getCurrentWifi chooses a
 * source by API level: on API 27 it uses the active network's extra info, and elsewhere it uses
 * the WifiManager connection info, falling back to the saved network configurations when the SSID
 * is hidden. It then strips surrounding quotes. If the name is still empty or unknown, it builds a
 * name from the stored IMEI.
 */
package cat.xltt.com.f930.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import java.util.List;

public class WifiInfoUtils {
	private static final String TAG = WifiInfoUtils.class.getName();

	/***
	 * 获取Wi-Fi名
	 */
	public static String getCurrentWifi(Context context) {
		String currentWifi = "";
		// Only API 27 fits this range. If there is no active connection, the name stays empty and
		// the fallback below supplies one.
		if (Build.VERSION.SDK_INT > 26 && Build.VERSION.SDK_INT < 28) {
			if (Build.VERSION.SDK_INT == 27) {
				ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				if (manager != null) {
					NetworkInfo info = manager.getActiveNetworkInfo();
					if (info == null || !info.isConnected()) {
						Log.e(TAG, "currentWifi: " + (info == null));
					} else {
						if (info.getExtraInfo() != null) {
							currentWifi = info.getExtraInfo().replace("\"", "");
						}
					}
				} else {
					Log.e(TAG, "currentWifi: ConnectivityManager=null");
				}
			}
		} else {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						currentWifi = wifiInfo.getSSID();
					} else {
						// From KitKat on, the SSID comes wrapped in quotes, so they are removed
						// here.
						currentWifi = wifiInfo.getSSID().replace("\"", "");
					}
					// 判断 是否是默认名称
					if (currentWifi.equals("<unknown ssid>")) {
						// 去已配置的WIFI列表里面找
						int networkId = wifiInfo.getNetworkId();
						// The SSID is hidden, so the connection's networkId is matched against the
						// saved configurations. The saved SSID keeps its quotes, and the trim
						// below removes them.
						List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
						if (configuredNetworks != null) {
							for (WifiConfiguration config : configuredNetworks) {
								if (config.networkId == networkId) {
									currentWifi = config.SSID;
									break;
								}
							}
						}
					}
					wifiInfo.getRssi();
					WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
				} else {
					Log.e(TAG, "currentWifi: WifiInfo =null ");
				}
			} else {
				Log.e(TAG, "currentWifi:WifiManager =null ");
			}
		}

		//当前获取到的SSID可能会带有多余信息，比如引号，需要做一些优化
		if (!currentWifi.contains("unknown ssid") && currentWifi.length() > 2
				&& currentWifi.startsWith("\"")
				&& currentWifi.endsWith("\"")) {
			currentWifi = currentWifi.subSequence(1, currentWifi.length() - 1)
					.toString();
		}

		// Also catches "<unknown ssid>". For example, a stored IMEI of "123456789012345" gives
		// "F930-012345". If fewer than six characters are stored, substring throws, and the result
		// stays "Wi-Fi".
		if (TextUtils.isEmpty(currentWifi) || (currentWifi.indexOf("unknown") != -1)) {
			currentWifi = "Wi-Fi";
			try {
				String imei_short = SharedPreferencesUtils.getParam(context, "cat_info", "cat_imei_code", "").toString();
				int length = imei_short.length();
				imei_short = imei_short.substring(length - 6, length);
				currentWifi = "F930" + "-" + imei_short;
			}catch (Exception e){

			}
		}
		return currentWifi;
	}

	/***
	 * 获取Wi-Fi 网关信息
	 */
	public static String getWifiRouteIPAddress(Context context) {
		WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();
		// Converts the integer DHCP gateway into a dotted IPv4 string.
		return Formatter.formatIpAddress(dhcpInfo.gateway);
	}
}
