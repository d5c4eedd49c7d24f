/*
 * Adapts View.OnClickListener to ClickCallback: each click is forwarded with the fixed position
 * given at construction, so one callback can tell several listeners apart.
 */
package com.evdevia.android.generated.callback;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    final ClickCallback callback;
    final int position;

    public interface ClickCallback {
        void onClicked(int source, View view);
    }

    public ClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.callback.onClicked(this.position, v);
    }
}
