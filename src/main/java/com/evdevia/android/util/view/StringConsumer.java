/*
 * Callback that receives one selected string through onTextSelected.
 */
package com.evdevia.android.util.view;

public interface StringConsumer {
    void onTextSelected(String text);
}
