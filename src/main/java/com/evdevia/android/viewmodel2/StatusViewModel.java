package com.evdevia.android.viewmodel2;

import androidx.lifecycle.q;
import androidx.lifecycle.y;

import com.evdevia.android.util.view.state.ViewMessage;

/**
 * Holds a status message stream plus a position and an enabled flag, which default to 0 and false.
 */
public class StatusViewModel extends y {
    private q<ViewMessage> status = new q<>();
    private int position;
    private boolean enabled;

    public q<ViewMessage> getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
