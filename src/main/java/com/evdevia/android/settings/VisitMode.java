/*
 * Two ways settings can be visited: with default settings or on a first visit.
 */
package com.evdevia.android.settings;

public enum VisitMode{
  DEFAULT_SETTINGS,
  FIRST_VISIT
}
