/*
 * Display states that a screen can switch between.
 */
package com.evdevia.android.util.view.state;

public enum ViewState {
    LOADING,
    ERROR,
    NOT_LOGIN,
    EDIT_MODE,
    NOT_EDIT_MODE,
    TOAST_ERROR,
    DATA_EMPTY,
    LOADING_FINISH,
    SHOW_HEAR_HALF,
    HIDE_ERROR;
}
