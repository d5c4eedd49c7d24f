/*
 * Shortens a number to at most three leading characters plus a thousands suffix, and returns "0"
 * for null or zero.
 */
package com.evdevia.android.util;

public class CompactNumberFormatter {

    private static String[] suffixes = {"", "K", "M", "B", "T"};

    public static String formatCompactNumber(final Double number) {
        if (number != null && number != 0D) {
            // The power of 1000 picks the suffix. For 1500 the log ratio is about 1.06, so the
            // index is 1, 1500/1000 gives "1.5", and the result is "1.5K".
            final int index = (int) (Math.log(number) / Math.log(1000));
            String numberStr = String.valueOf(number / Math.pow(1000D, index)).substring(0, 3);
            // Trailing zeros and a bare dot are stripped only while a dot remains, so "1.0"
            // becomes "1", but "100" (from 100000) keeps its zeros and gives "100K".
            while (numberStr.contains(".") && (numberStr.endsWith(".") || numberStr.endsWith("0"))) {
                numberStr = numberStr.substring(0, numberStr.length() - 1);
            }
            return String.format("%s%s", numberStr, suffixes[index]);
        }
        return "0";
    }
}
