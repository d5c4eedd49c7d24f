/*
 * Builds a play-count label from the count followed by the localized play_times string, and
 * shortens it to thousands with a K only when the count divided by 1,000,000,000 equals 1.
 */
package com.evdevia.android.util.view;

import android.content.Context;

import com.evdevia.android.R;

public class PlayTimesFormatter {

    public static String formatPlayTimes(int i, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        String s = context.getString(R.string.play_times);

        // Integer division gives 1 only from 1,000,000,000 to 1,999,999,999. For example,
        // 1,500,000,000 gives "1500000K" then the suffix, while 999, 2,000,000,000 or a negative
        // count is written in full.
        if (i / 1000000000 == 1) {
            stringBuilder.append(i / 1000);
            stringBuilder.append("K");
            stringBuilder.append(s);
        } else {
            stringBuilder.append(i);
            stringBuilder.append(s);
        }

        return stringBuilder.toString();
    }
}
