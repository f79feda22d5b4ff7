package cat.xltt.com.f930.utils;

import android.content.Context;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cat.xltt.com.f930.R;

public class TimeUtil {

    /**
     * The whole seconds a Chronometer shows ("MM:SS" or "H:MM:SS"), e.g. "01:05" gives "65";
     * a call that never connected shows "00:00" and gives "0".
     */
    public static String getChronometerSeconds(Chronometer chronometer) {
        int seconds = 0;
        for (String part : chronometer.getText().toString().split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        return String.valueOf(seconds);
    }

    /**
     * How long ago the time was, in the largest unit it exceeds, rounded down: "3分钟前".
     */
    public static String getSpaceTime(Context context, Long time) {
        long span = System.currentTimeMillis() - time;
        if (span >= 24 * 60 * 60 * 1000L) {
            return span / (24 * 60 * 60 * 1000L) + context.getString(R.string.day) + "前";
        } else if (span >= 60 * 60 * 1000L) {
            return span / (60 * 60 * 1000L) + context.getString(R.string.hour) + "前";
        } else if (span >= 60 * 1000L) {
            return span / (60 * 1000L) + context.getString(R.string.minute) + "前";
        }
        return span / 1000 + context.getString(R.string.second) + "前";
    }

    public static String getDateFromMillisecond(long millisecond) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millisecond));
    }
}
