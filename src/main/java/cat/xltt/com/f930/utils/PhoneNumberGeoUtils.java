package cat.xltt.com.f930.utils;

import me.ihxq.projects.pna.PhoneNumberInfo;
import me.ihxq.projects.pna.PhoneNumberLookup;

/**
 * Looks a mobile number (or its first 7 digits) up in the prefix table of
 * me.ihxq.projects:phone-number-geo. The table is loaded once and shared.
 */
public class PhoneNumberGeoUtils {
    private static PhoneNumberLookup sLookup;

    static synchronized PhoneNumberLookup getLookup() {
        if (sLookup == null) {
            sLookup = new PhoneNumberLookup();
        }
        return sLookup;
    }

    /**
     * @return null when the number is not in the table
     */
    public PhoneNumberInfoUtils lookup(String phoneNumber) {
        PhoneNumberInfo info = getLookup().lookup(phoneNumber).orElse(null);
        return info == null ? null : new PhoneNumberInfoUtils(info.getAttribution().getCity());
    }
}
