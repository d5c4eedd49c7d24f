/*
 * One eagerly created instance, returned by both getInstance and getTracker, passes each event
 * name on unchanged to d.a.a.a.a(). A bare name goes to H, and a name with a JSONObject of
 * properties goes to I. trackEvent is only another name for the two-argument logEvent.
 */
package analytics.tracking.core;

import org.json.JSONObject;

/**
 * The app's event tracker. Each event is handed on to Amplitude, as the rest of the app does
 * directly with d.a.a.a.a().H/I.
 */
public class AnalyticsTrackerProvider {

    /**
     * Built when the class loads, so both getters return this same object from their first call.
     */
    private static final AnalyticsTrackerProvider instance = new AnalyticsTrackerProvider();

    private AnalyticsTrackerProvider() {
    }

    public static AnalyticsTrackerProvider getInstance() {
        return instance;
    }

    public static AnalyticsTrackerProvider getTracker() {
        return instance;
    }

    public void logEvent(String eventName) {
        d.a.a.a.a().H(eventName);
    }

    public void logEvent(String eventName, JSONObject properties) {
        d.a.a.a.a().I(eventName, properties);
    }

    public void trackEvent(String eventName, JSONObject properties) {
        logEvent(eventName, properties);
    }
}
