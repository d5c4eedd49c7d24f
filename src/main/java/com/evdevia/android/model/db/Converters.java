/*
 * Converts between Date and its millisecond epoch value as a Long; both directions return null for
 * null input instead of throwing.
 */
package com.evdevia.android.model.db;

import java.util.Date;

public class Converters {
    public static Date fromTimestamp(Long value) {
        if (value == null) {
            return null;
        }
        return new Date(value);
    }

    public static Long dateToTimestamp(Date date) {
        if (date == null) {
            return null;
        }
        return Long.valueOf(date.getTime());
    }
}
