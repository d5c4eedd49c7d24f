/*
 * Pairs a Section with a payload that may be null, so listeners can test isEmpty instead of
 * checking data themselves.
 */
package com.evdevia.android.util.network.event;

import com.evdevia.android.util.network.Section;

public class OptionalDataEvent implements Event {

    private Section source;
    private Object data;

    /**
     * The timestamp argument is accepted but not stored.
     */
    public OptionalDataEvent(Section source, Object data, long timestamp) {
        this.source = source;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public Section getSource() {
        return source;
    }

    public boolean isEmpty() {
        return data == null;
    }

}
