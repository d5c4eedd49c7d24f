/*
 * Classifies a timestamp as Morning, Afternoon or Night by comparing it with three boundaries set
 * on today's date in the default time zone.
 */
package com.evdevia.android.util;

import java.util.Calendar;

public class TimeOfDayResolver {

    public TimeOfDay getTimeOfDay(long milliSecondsSinceEpoch) {
        // Every boundary falls on the current day, so a timestamp from any other day always yields
        // Night.
        Calendar morningStart = Calendar.getInstance();
        morningStart.set(Calendar.HOUR_OF_DAY, 5);
        morningStart.set(Calendar.MINUTE, 1);
        long morningStartTime = morningStart.getTime().getTime();

        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        long noonTime = noon.getTime().getTime();

        Calendar nightStart = Calendar.getInstance();
        nightStart.set(Calendar.HOUR_OF_DAY, 18);
        nightStart.set(Calendar.MINUTE, 0);
        long nightStartTime = nightStart.getTime().getTime();

        // Morning runs from 05:01 up to, but not including, 12:00, and Afternoon runs from 12:00
        // through 18:00 inclusive. Everything else, including 05:00, is Night.
        if (milliSecondsSinceEpoch >= morningStartTime && milliSecondsSinceEpoch < noonTime) {
            return TimeOfDay.Morning;
        } else if (milliSecondsSinceEpoch >= noonTime && milliSecondsSinceEpoch <= nightStartTime) {
            return TimeOfDay.Afternoon;
        }
        return TimeOfDay.Night;
    }

    public enum TimeOfDay {
        Morning, Afternoon, Night
    }
}
