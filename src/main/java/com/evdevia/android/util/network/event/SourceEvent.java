package com.evdevia.android.util.network.event;

import com.evdevia.android.util.network.Section;

/**
 * Use this for passing the request source, which doesn't contain any data.
 */
public class SourceEvent implements Event {

    private Section source;

    /**
     * Carries only the Section the request came from, with no null check.
     */
    public SourceEvent(Section source) {
        this.source = source;
    }

    public Section getSource() {
        return source;
    }
}
