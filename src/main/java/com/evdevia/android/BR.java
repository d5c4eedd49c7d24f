/*
 * Fixed integer ids for bindable properties: _all is zero, and the named properties are numbered
 * one to seven in alphabetical order.
 */
package com.evdevia.android;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int boardCategory = 2;

  public static final int entity = 3;

  public static final int group = 4;

  public static final int item = 5;

  public static final int listener = 6;

  public static final int viewModel = 7;
}
