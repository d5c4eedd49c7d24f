// Stand-in for the Amplitude analytics SDK's AmplitudeClient (obfuscated d.a.a.c), which can't be
// had here. Nothing is sent or kept: logged events are dropped.
package d.a.a;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    /** Amplitude.getInstance() */
    public static c_2 s() {
        return INSTANCE;
    }

    /** initialize */
    public c_2 B(Context context, String apiKey) {
        return this;
    }

    /** enableForegroundTracking */
    public c_2 q(Application application) {
        return this;
    }

    /** logEvent(String) */
    public void H(String eventType) {
    }

    /** logEvent(String, JSONObject) */
    public void I(String eventType, JSONObject eventProperties) {
    }
}
