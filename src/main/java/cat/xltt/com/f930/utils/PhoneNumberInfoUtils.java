package cat.xltt.com.f930.utils;

/**
 * Where a mobile number is registered, as found by PhoneNumberGeoUtils.
 */
public class PhoneNumberInfoUtils {
    private final String city;

    PhoneNumberInfoUtils(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
