package com.evdevia.android.audio.statistics;

import com.evdevia.android.api.ApiClient;
import com.evdevia.android.audio.service.PlayerState;
import com.evdevia.android.model.APIResult;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.request.EpisodePlayingStatistic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns playback positions into listened ranges. lastListenSec is the start of the next range to
 * report.
 */
public enum ListenProgressReporter {
    /**
     * Singleton instance.
     */
    INSTANCE;

    /**
     * The last reported play position, in seconds.
     */
    private Integer lastListenSec = 0;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH");

    /**
     * Whether an upload is waiting for its response.
     */
    private boolean uploading = false;

    /**
     * Statistics stored while an upload is waiting for its response.
     */
    private final List<EpisodePlayingStatistic> pending = new ArrayList<EpisodePlayingStatistic>();

    private ListenProgressReporter() {
        this.dateFormat.setTimeZone(TimeZone.getDefault());
        this.hourFormat.setTimeZone(TimeZone.getDefault());
    }


    /**
     * Update the play progress of the current episode.
     *
     * @param listenPositionSec Current playback position, in seconds.
     * @param state             The playback state.
     * @param actionInfo        Either "seek_action" or "pause_action"
     * @param to                Used when actionInfo is "seek_action"
     * @param episode           Current episode item
     */
    public void onPlaybackProgress(Integer listenPositionSec, PlayerState state, String actionInfo, Integer to, EpisodeItem episode) {

        // Check if in playback state.
        if (!PlayerState.PLAYING.equals(state)) {
            // Outside PLAYING nothing is reported, but a seek still moves the range start to the
            // target second.
            if ("seek_action".equals(actionInfo)) {
                // In case of seek_action, the last listen second should be updated ASAP.
                this.lastListenSec = to;
            }
            return;
        }

        // Nothing new has been listened since the last report.
        if (listenPositionSec <= this.lastListenSec) {
            if ("seek_action".equals(actionInfo)) {
                this.lastListenSec = to;
            }
            return;
        }

        // Date and hour are taken at report time, in the device's default time zone.
        Date date = Calendar.getInstance().getTime();

        EpisodePlayingStatistic statistic = new EpisodePlayingStatistic.Builder().epId(episode.getEpisodeId())
                                                                                 .pId(episode.getProgramId())
                                                                                 .listenStartSec(this.lastListenSec)
                                                                                 .listenEndSec(listenPositionSec)
                                                                                 .listenDate(dateFormat.format(date))
                                                                                 .listenHour(Integer.valueOf(hourFormat.format(date)))
                                                                                 .build();

        upload(statistic);

        // After a seek the next range begins at the target second, so the skipped part is never
        // counted.
        if ("seek_action".equals(actionInfo)) {
            this.lastListenSec = to;
        } else {
            this.lastListenSec = listenPositionSec;
        }
    }

    /**
     * Stores the statistic locally, then uploads all stored statistics to the server.
     */
    private synchronized void upload(EpisodePlayingStatistic statistic) {

        // The statistic is saved first so it stays on disk if the upload fails. Every stored
        // statistic, including earlier unsent ones, is sent together.
        StatisticsStore.save(statistic);

        if (uploading) {
            pending.add(statistic);
            return;
        }
        uploading = true;

        List<EpisodePlayingStatistic> statistics = StatisticsStore.getAllStatistics();

        Map<String, Object> data = new Hashtable<String, Object>();

        data.put("episode_listen_data_list", statistics);

        ApiClient.getInstance()
                 .getApiService()
                 .uploadListenData(data)
                 .enqueue(new Callback<APIResult<String>>() {
                     @Override
                     public void onResponse(Call<APIResult<String>> call, Response<APIResult<String>> response) {
                         if (response.body() == null) {
                             endUpload(false);
                             return;
                         }
                         // Only status 1 clears the store. A null body or a failure keeps the
                         // entries for the next upload.
                         endUpload(response.body().getStatus() == 1);
                     }

                     @Override
                     public void onFailure(Call<APIResult<String>> call, Throwable t) {
                         endUpload(false);
                     }
                 });
    }

    private synchronized void endUpload(boolean success) {
        uploading = false;
        if (success) {
            //  离线统计信息上传成功后, 清空离线统计信息.
            StatisticsStore.clear();
            for (EpisodePlayingStatistic s : pending) {
                StatisticsStore.save(s);
            }
        }
        pending.clear();
    }

    public void reset() {
        this.lastListenSec = 0;
    }
}
