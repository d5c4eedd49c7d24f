/*
 * Turns a deeplink path into an Intent for the episode or program screen. createIntent keeps the
 * path's third and fourth slash-separated segments as a type and a numeric id, and buildIntent
 * picks the target activity and extras from them. getDeeplinkType reads the same third segment, so
 * both rely on one segment layout.
 */
package com.evdevia.android.util.deeplink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.model.parcelable.ProgramItem;

import java.util.HashMap;
import java.util.Map;

public class DeeplinkRouter {

    private static Map<String, String> parseDeeplink(String deeplink) {
        String[] arrStrings = deeplink.split("/");
        Map<String, String> map = new HashMap<>();
        map.put("deeplink_type", arrStrings[2]);
        map.put("deeplink_value", arrStrings[3]);
        return map;
    }

    public static Intent createIntent(Context context, String deeplinkPath) {
        Map<String, String> deeplink = parseDeeplink(deeplinkPath);
        return buildIntent(context, deeplink);
    }

    public static String getDeeplinkType(String deeplinkPath) {
        String[] arrStrings = deeplinkPath.split("/");
        return arrStrings[2];
    }

    private static Intent buildIntent(Context context, Map<String, String> deeplink) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        try {
            String rawValue = deeplink.get("deeplink_value");
            // A non-numeric value jumps to the catch, and a type matching neither case skips the
            // switch; either way the intent has no target class or extras but still gets the flags
            // below.
            int value = Integer.parseInt(rawValue);

            String type = deeplink.get("deeplink_type");
            switch (type) {
                case "single-episode":
                    bundle.putInt("eps_id", value);
                    intent.setClass(context, EpisodeSingleActivity.class);
                    intent.putExtras(bundle);
                    break;

                case "single-program":
                    ProgramItem item = new ProgramItem.Builder().id(value).build();
                    intent.putExtra(ProgramItem.class.getName(), item);
                    intent.setClass(context, ProgramSingleActivity.class);
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // setFlags replaces any earlier flags and addFlags then adds to them; together with
        // NEW_TASK, CLEAR_TASK clears the existing task before the activity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return intent;
    }
}
