/*
 * Singleton logger that prints to logcat when the DEBUG flag is set and also writes each message
 * to a file through LogWriter. File writes happen only after init has stored a Context and the
 * saved storage preference is true.
 */
package cat.xltt.com.f930.utils.Log;

import android.content.Context;
import android.util.Log;

import cat.xltt.com.f930.utils.SharedPreferencesUtils;

import com.czm.library.save.imp.LogWriter;

public class XL {
	//是否是debug模式
	private static boolean DEBUG;
	private static volatile XL instance;
	private Context mContext;

	public void init(Context context) {
		mContext = context;
	}

	public static XL log() {
		if (instance == null) {
			synchronized (XL.class) {
				if (instance == null) {
					instance = new XL();
				}
			}
		}
		return instance;
	}
	public void w(String TAG, String msg) {
		if (DEBUG) {
			Log.w(TAG, msg);
		}
		// Until init has been called, hasPermission returns false, so the message reaches logcat
		// at most and never the file.
		if (!hasPermission())
			return;
		LogWriter.writeLog(TAG, msg);
	}

	public void d(String TAG, String msg) {
		if (DEBUG) {
			Log.d(TAG, msg);
		}
		if (!hasPermission())
			return;
		LogWriter.writeLog(TAG, msg);
	}

	public boolean hasPermission() {
		if (mContext == null)
			return false;
		// Reads the boolean cat_info_storage value from the cat_info preferences, defaulting to
		// false, so file logging stays off until that value is saved as true.
		return  (boolean) SharedPreferencesUtils.getParam(mContext, "cat_info", "cat_info_storage", false);
	}
}
