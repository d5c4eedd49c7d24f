/*
 * Callback that receives a single int value, named as a position.
 */
package com.evdevia.android.util.view;

public interface IntCallback {

    void onItemSelected(int position);
}
