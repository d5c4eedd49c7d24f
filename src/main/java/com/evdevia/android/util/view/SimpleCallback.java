package com.evdevia.android.util.view;

/**
 * A notification with no arguments and no return value.
 */
public interface SimpleCallback {
    void onAction();
}
