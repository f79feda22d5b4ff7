/*
 * Reads and writes single values in named private SharedPreferences files, choosing the typed put
 * or get call from the runtime class of the value or the default. The permission helpers are fixed
 * wrappers over setParam and getParam on the cat_info file, storing boolean flags under the
 * status, sdcard and storage keys. Each write is committed synchronously before the call returns.
 */
package cat.xltt.com.f930.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

	public static final String CAT_LOCATION_LONGITUDE = "cat_location_longitude";
	public static final String CAT_LOCATION_LATITUDE = "cat_location_latitude";

	/**
	 * Preference file name shared by the permission flags here and the location values that
	 * LocationMgr writes.
	 */
	public static final String CAT_INFO_PREF_NAME = "cat_info";

	public static final String LOCATION_LONG = "location_long";
	public static final String LOCATION_LAT = "location_lat";
	public static final String LOCATION_ALT = "location_alt";
	public static final String LOCATION_SPEED = "location_speed";
	public static final String LOCATION_BEARING = "location_bearing";
	public static final String LOCATION_ACCURACY = "location_accuracy";

	public static final String CAT_INFO_STATUS = "cat_info_status";
	public static final String CAT_INFO_SDCARD = "cat_info_sdcard";

	public static final String CAT_INFO_STORAGE = "cat_info_storage";

	public static void setParam(Context context, String name, String key,
                                Object value) {
		// value must be non-null because getClass is called on it; its simple class name picks the
		// put call below, so an Integer argument takes putInt.
		String type = value.getClass().getSimpleName();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		if ("String".equals(type)) {
			editor.putString(key, (String) value);
		} else if ("Integer".equals(type)) {
			editor.putInt(key, (Integer) value);
		} else if ("Boolean".equals(type)) {
			editor.putBoolean(key, (Boolean) value);
		} else if ("Float".equals(type)){
			editor.putFloat(key, (Float) value);
		} else if ("Long".equals(type)){
			editor.putLong(key, (Long) value);
		}

		// commit writes synchronously; if the type matched no branch, for example a Short, nothing
		// was put and the commit leaves the file unchanged.
		editor.commit();
	}

	public static Object getParam(Context context, String name, String key,
								  Object defaultValue) {
		// The default's class decides which getter runs, so callers must pass a default of the
		// stored type, such as false to read a boolean flag; a stored value of another type makes
		// the getter throw ClassCastException.
		String type = defaultValue.getClass().getSimpleName();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				name, Context.MODE_PRIVATE);

		if ("String".equals(type)) {
			return sharedPreferences
					.getString(key, (String) defaultValue);
		} else if ("Integer".equals(type)) {
			return sharedPreferences
					.getInt(key, (Integer) defaultValue);
		} else if ("Boolean".equals(type)) {
			return sharedPreferences
					.getBoolean(key, (Boolean) defaultValue);
		} else if ("Float".equals(type)){
			return sharedPreferences
					.getFloat(key, (Float) defaultValue);
		} else if ("Long".equals(type)){
			return sharedPreferences
					.getLong(key, (Long) defaultValue);
		}

		// Reached only for a default of an unsupported type; a caller that casts the result to its
		// own type would then fail.
		return "";
	}

	/**
	 * 清空指定的数据
	 * 
	 * @param context
	 * @param pref
	 */
	public static void clear(Context context, String pref) {
		SharedPreferences clearPref = context.getSharedPreferences(pref,
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = clearPref.edit();
		// clear() removes every key in the named file, and commit applies the removal before
		// returning.
		editor.clear().commit();
	}

	public static boolean getStatusPermission(Context context) {
		return (Boolean) getParam(context, CAT_INFO_PREF_NAME, CAT_INFO_STATUS, false);
	}

	public static void setStatusPermission(Context context, boolean flag) {
		setParam(context, CAT_INFO_PREF_NAME, CAT_INFO_STATUS, flag);
	}

	public static boolean getSdcardPermission(Context context) {
		// Reads only the sdcard key, while setSdcardPermission also writes the storage key.
		return (Boolean) getParam(context, CAT_INFO_PREF_NAME, CAT_INFO_SDCARD, false);
	}

	public static void setSdcardPermission(Context context, boolean flag) {
		// The same flag goes to two keys, each in its own commit.
		setParam(context, CAT_INFO_PREF_NAME, CAT_INFO_STORAGE, flag);
		setParam(context, CAT_INFO_PREF_NAME, CAT_INFO_SDCARD, flag);
	}
}
