/*
 * Holds a status message LiveData plus a list position and an enabled flag, all kept across
 * configuration changes. No method here posts a status, so callers post to it through getStatus.
 */
package com.evdevia.android.viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evdevia.android.util.view.state.ViewMessage;

public class StatusViewModel extends ViewModel {
    private MutableLiveData<ViewMessage> status = new MutableLiveData<>();
    private int position;
    private boolean enabled;

    public MutableLiveData<ViewMessage> getStatus() {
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
