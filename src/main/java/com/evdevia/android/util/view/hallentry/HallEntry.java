/*
 * Pairs a hall fragment with a position; both are set once in the constructor and only read back
 * through the two getters, with no other behaviour.
 */
package com.evdevia.android.util.view.hallentry;

import com.evdevia.android.activity.hall.BaseHallFragment;

public class HallEntry {

    private BaseHallFragment hallActivity;
    private int position;

    // the second argument is not stored
    public HallEntry(BaseHallFragment hallActivity, int index, int position) {
        this.hallActivity = hallActivity;
        this.position = position;
    }

    public BaseHallFragment getHallActivity() {
        return hallActivity;
    }

    public int getPosition() {
        return position;
    }

}
