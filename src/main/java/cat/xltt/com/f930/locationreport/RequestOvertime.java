package cat.xltt.com.f930.locationreport;

/**
 * EventBus event posted when a location report request from the device timed out.
 */
public class RequestOvertime {
}
