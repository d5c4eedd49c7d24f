/*
 * Callback that receives one result string through onTextResult.
 */
package com.evdevia.android.util.view;

public interface StringReceiver {
    void onTextResult(String text);
}
