/*
 * Pairs the Section that produced a result with its payload, both set once in the constructor;
 * listeners cast the payload to the type they expect.
 */
package com.evdevia.android.util.network.event;

import com.evdevia.android.util.network.Section;

public class DataEvent implements Event {

    private Section source;
    private Object data;

    public DataEvent(Section source, Object data) {
        this.source = source;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public Section getSource() {
        return source;
    }
}
