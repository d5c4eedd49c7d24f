/*
 * Parses and formats durations written as one to three colon-separated digit groups (S, M:S or
 * H:M:S). formatSeconds renders HH:MM:SS, and formatTimeString checks the shape and trims leading
 * zeros and colons. The two parse methods split on colons and total the groups into minutes or
 * seconds. They return 0 for null, non-matching or unparsable input.
 */
package com.evdevia.android.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeFormatter {

    private static SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * The whole string must match: "1:02:03" does, while "1:2:3:4" and "" do not.
     */
    private static Pattern durationPattern = Pattern.compile("\\d+(?::\\d+){0,2}");

    public static String formatTimeString(String time) {
        Matcher m = durationPattern.matcher(time);
        if (m.matches()) {
            return trimLeadingZeros(time);
        }
        // Any string that does not match the duration shape becomes this placeholder.
        return "--:--";
    }

    /**
     * For example, 3725 seconds gives hr 1, mn 2 and sec 5, so "01:02:05" trims to "1:02:05",
     * while 65 seconds gives "00:01:05", which trims to "1:05".
     */
    public static String formatSeconds(int seconds) {
        int hr = seconds / 3600;
        int rem = seconds % 3600;
        int mn = rem / 60;
        int sec = rem % 60;
        String time = String.format("%02d:%02d:%02d", hr, mn, sec);
        return formatTimeString(time);
    }

    public static int parseToMinutes(String time) {
        if (time == null) {
            return 0;
        }

        int overallTimeInMinutes = 0;
        // A digit group too large for int throws NumberFormatException, which is caught, so the
        // result stays 0.
        try {
            Matcher m = durationPattern.matcher(time);
            if (m.matches()) {
                int hr = 0, min = 0, sec = 0;
                // The number of parts decides the units: one part is seconds, two are minutes and
                // seconds, and three are hours, minutes and seconds.
                String[] timeSplults = time.split(":");
                if (timeSplults.length == 1) {
                    sec = Integer.parseInt(timeSplults[0]);
                } else if (timeSplults.length == 2) {
                    min = Integer.parseInt(timeSplults[0]);
                    sec = Integer.parseInt(timeSplults[1]);
                } else {
                    hr = Integer.parseInt(timeSplults[0]);
                    min = Integer.parseInt(timeSplults[1]);
                    sec = Integer.parseInt(timeSplults[2]);
                }
                // Seconds are parsed but dropped, so "1:05:59" gives 65 minutes.
                overallTimeInMinutes = hr * 60 + min;
            }
        } catch(NumberFormatException nfEx) {

        }
        return overallTimeInMinutes;
    }

    public static int parseToSeconds(String time) {
        if (time == null) {
            return 0;
        }

        int overallTimeInSeconds = 0;
        try {
            Matcher m = durationPattern.matcher(time);
            if (m.matches()) {
                int hr = 0, min = 0, sec = 0;
                String[] timeSplults = time.split(":");
                if (timeSplults.length == 1) {
                    sec = Integer.parseInt(timeSplults[0]);
                } else if (timeSplults.length == 2) {
                    min = Integer.parseInt(timeSplults[0]);
                    sec = Integer.parseInt(timeSplults[1]);
                } else {
                    hr = Integer.parseInt(timeSplults[0]);
                    min = Integer.parseInt(timeSplults[1]);
                    sec = Integer.parseInt(timeSplults[2]);
                }
                // For example, "1:02:03" gives 3600 + 120 + 3 = 3723.
                overallTimeInSeconds = hr * 3600 + min * 60 + sec;
            }
        } catch(NumberFormatException nfEx) {

        }
        return overallTimeInSeconds;
    }

    // Trims the leading zeroes from the time string in case of 00:MM:SS
    private static String trimLeadingZeros(String time) {
        // Drops one leading '0' or ':' per call while the string is longer than four characters.
        // So "00:00:07" passes through "0:00:07", ":00:07" and "00:07", and stops at "0:07".
        if (time.startsWith("0") || time.startsWith(":")) {
            if (time.length() > 4) {
                return trimLeadingZeros(time.substring(1, time.length()));
            }
        }
        return time;
    }
}
