package cat.xltt.com.f930.utils;

import android.content.Context;

import cat.xltt.com.f930.R;

public class OperatorUtils {

    /**
     * The carrier of a mobile number from its prefix, or the "unknown" string.
     */
    public static String execute(Context context, String number) {
        return PhoneNumberGeoUtils.getLookup().lookup(number)
                .map(info -> info.getIsp().getCnName())
                .orElse(context.getString(R.string.unknown));
    }
}
