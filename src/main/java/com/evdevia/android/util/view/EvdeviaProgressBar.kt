/*
 * Shows how far an episode has been listened to. setEpisode takes the starting position from the
 * item itself when a session is valid and the item has a duration; otherwise it uses the stored
 * recent-history row for that episode. It then listens on the player event bus so the bar advances
 * while that episode plays. All Rx subscriptions go into one CompositeDisposable and stay active
 * until release clears them.
 */
package com.evdevia.android.util.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import com.evdevia.android.audio.PlayerEventBus
import com.evdevia.android.audio.event.AudioDurationUpdated
import com.evdevia.android.auth.DatabaseHolder
import com.evdevia.android.model.parcelable.EpisodeItem
import com.evdevia.android.util.AppStateHelper
import com.evdevia.android.util.TimeFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class EvdeviaProgressBar @JvmOverloads
constructor(context: Context, attrs: AttributeSet) : ProgressBar(context, attrs) {

    // Set through setEpisode before the bus subscription starts reading it.
    lateinit var item : EpisodeItem
    private val disposables = CompositeDisposable()

    // Each call adds another history query and bus subscription to disposables without removing
    // earlier ones; only release clears them.
    fun setEpisode(item: EpisodeItem) {
        isEnabled = false

        this.item = item
        refreshProgress()
        observeAudioDuration()
    }

    fun release() {
        disposables.clear()
    }

    private fun loadRecentHistory(item: EpisodeItem) {
        disposables.add(DatabaseHolder.getDatabase()
            .recentHistoryDao()
            .getRecentHistoryByEpisodeId(item.episodeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { recentHistoryEntity ->
                    Log.d("TAG", "doNotLoginSetup: suc ${recentHistoryEntity.episodeId} -> ${recentHistoryEntity.lastActiveTimeSecond}")
                    // The duration string is converted to seconds so max is in the same unit as
                    // lastActiveTimeSecond.
                    max = TimeFormatter.parseToSeconds(recentHistoryEntity.duration)
                    progress = recentHistoryEntity.lastActiveTimeSecond
                    visibility = View.VISIBLE
                },
                {
                    Log.d("TAG", "doNotLoginSetup: failed ")
                    // When no stored row arrives or the query fails, the bar is reset and hidden.
                    max = 10
                    progress = 0
                    visibility = View.GONE
                }
            ))
    }

    private fun observeAudioDuration() {
        disposables.add(PlayerEventBus.INSTANCE.subject
            .subscribe { playerEvent ->
                if (playerEvent is AudioDurationUpdated) {
                    // This assumes an AudioDurationUpdated payload is always a PlaybackProgress; any other
                    // payload throws ClassCastException.
                    val progress = playerEvent.payload as AudioDurationUpdated.PlaybackProgress
                    // The item id is widened to Long to match the event's id; events for other
                    // episodes are ignored.
                    if (item.episodeId.toLong() == progress.episodeId) {
                        // A bar hidden for zero progress reappears once its episode reports
                        // playback.
                        if (visibility == View.GONE)
                            visibility = View.VISIBLE
                        this@EvdeviaProgressBar.progress = progress.seconds
                    }
                }
            })
    }

    private fun refreshProgress() {
        // Without a valid session or usable progress on the item, fall back to the stored history
        if (AppStateHelper.isSessionValid() && !(item.duration == null || item.lastActiveTimeSecond < -1)) {
            // Example: a lastActiveTimeSecond of -1 with a non-null duration still takes this
            // branch, since only values below -1 fall through.
            max = TimeFormatter.parseToSeconds(item.duration)
            progress = item.lastActiveTimeSecond
            visibility = View.VISIBLE
        } else {
            loadRecentHistory(item)
        }
        // This check runs right after the history query is started, so on that path it sees the
        // progress held before the result arrives; the result then sets visibility itself.
        if (progress == 0) {
            visibility = View.GONE
        }
    }

}
