/*
 * Contract for an action run on a program, given the host activity and string parameters.
 */
package com.evdevia.android.activity.login.subscription;

import android.app.Activity;

import java.util.Map;

public interface ProgramAction {
    void execute(Activity activity, Map<String, String> params);
}
