/*
 * Holds two theme attribute ids in one public array.
 */
package com.evdevia.android;

/**
 * Attribute ids.
 */
public final class ThemeAttrs {

  public static final int[] attributeIds = new int[]{
      2130969266,
      2130969267
  };
}
