/*
 * Keeps listening statistics on the device as JSON strings in one preferences file, one entry per
 * statistic key, until an upload clears them. init must run before save, getAllStatistics or
 * clear, because all three use the static prefs it creates.
 */
package com.evdevia.android.audio.statistics;

import android.content.Context;

import com.evdevia.android.model.request.EpisodePlayingStatistic;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class StatisticsStore {

    private static final String PREFS_NAME = "a";

    private static StatisticsPrefs statisticsPrefs;

    private static Gson gson = new Gson();

    /**
     * 初始化本地统计信息存储
     */
    public static void init(Context context){
        statisticsPrefs = new StatisticsPrefs(context, PREFS_NAME);
    }

    /**
     * 保存统计信息本地
     */
    public static void save(EpisodePlayingStatistic episodePlayingStatistic){

        String jsonContent = gson.toJson(episodePlayingStatistic);

        // The entry is keyed by getKey, so a statistic with the same key replaces the earlier one
        // instead of adding a second entry.
        statisticsPrefs.write(episodePlayingStatistic.getKey(), jsonContent);
    }

    /**
     * 获取本地所有统计信息
     *
     * @return 所有本地统计信息
     */
    public static List<EpisodePlayingStatistic> getAllStatistics(){

        Set<String> keys = statisticsPrefs.allKeys();

        // Callers get null, not an empty list, when nothing is stored.
        if (keys == null || keys.isEmpty()) {
            return null;
        }

        Gson gson = new GsonBuilder().create();

        List<EpisodePlayingStatistic> statistics = new ArrayList<EpisodePlayingStatistic>();

        for (String key : keys) {
            String json = statisticsPrefs.read(key);
            // Each stored JSON string is parsed back into one statistic, in the order of the key
            // set.
            EpisodePlayingStatistic statistic = gson.fromJson(json, EpisodePlayingStatistic.class);
            statistics.add(statistic);
        }

        return statistics;
    }

    /**
     * 清空本地统计信息
     */
    public static boolean clear(){

        boolean result = statisticsPrefs.clear2();

        return result;
    }
}
