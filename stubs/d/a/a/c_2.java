// Stand-in for the Amplitude analytics SDK's AmplitudeClient (obfuscated d.a.a.c), which can't be
// had here. Nothing is sent: every logged event is kept, in order, in EVENTS, where tests read it.
package d.a.a;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class c_2 {
    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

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
        EVENTS.add(new Event(eventType, null));
    }

    /** logEvent(String, JSONObject) */
    public void I(String eventType, JSONObject eventProperties) {
        EVENTS.add(new Event(eventType, eventProperties));
    }

    public static final class Event {
        public final String name;
        /** The properties as logged (null for none). */
        public final JSONObject props;

        Event(String name, JSONObject props) {
            this.name = name;
            this.props = props;
        }

        @Override
        public String toString() {
            return props == null ? name : name + " " + props;
        }
    }
}
