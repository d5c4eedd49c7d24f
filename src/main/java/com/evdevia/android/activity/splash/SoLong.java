/*
 * Activity that, on creation, finishes itself and the activities below it in the current task that
 * share its affinity.
 */
package com.evdevia.android.activity.splash;

import android.app.Activity;
import android.os.Bundle;

public class SoLong extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
