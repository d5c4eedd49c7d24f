/*
 * Supplies the episode id and callback that ApiRequester's EpsDetails branch reads through these
 * two getters.
 */
package com.evdevia.android.util.network.request.param;

import com.evdevia.android.util.network.request.RequestCallback;
import com.evdevia.android.util.network.request.RequestParam;

public class EpsDetailsParam implements RequestParam {

    private RequestCallback callback;
    private int episodeId;

    public RequestCallback getCallback() {
        return callback;
    }

    public int getEpisodeId() {
        return episodeId;
    }
}
