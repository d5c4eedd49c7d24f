/*
 * Callback that receives two int values together when they change.
 */
package com.evdevia.android.util.view;

public interface PairCallback {

    void onValuesChanged(int firstValue, int secondValue);

}
