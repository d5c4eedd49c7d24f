/*
 * Holds the listen-later episode list, the selected position and the playback speed for a screen,
 * and sends add and remove requests for one episode at a time. Both request methods look up the
 * episode by position in the list given to setEpisodes, build a parameter object that carries the
 * caller's callback, and send it through a new ApiRequester. They report back on the Android main
 * thread. The position passed in is handed back to onSuccess, so the caller can update that row
 * itself.
 */
package com.evdevia.android.viewmodel2;

import androidx.lifecycle.ViewModel;

import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.repository.LocalCacheRepository;
import com.evdevia.android.model.response.subscribe.ListenLaterResBean;
import com.evdevia.android.auth.UserSessionManager;
import com.evdevia.android.util.network.request.RequestCallback;
import com.evdevia.android.util.network.request.RequestType;
import com.evdevia.android.util.network.request.ApiRequester;
import com.evdevia.android.util.network.request.param.RemoveListenLaterParam;
import com.evdevia.android.util.network.request.param.SaveListenLaterParam;

import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.Response;

public class ListenLaterViewModel extends ViewModel {
    /**
     * Null until setEpisodes is called. getEpisode, removeListenLater and saveListenLater all
     * index into it, so it must be set and pos must lie in 0..size-1, or they throw.
     */
    private List<EpisodeItem> episodes;
    private int selectedIndex;
    /**
     * Each view model gets its own repository instance, and the speed rate lives there rather than
     * in a field.
     */
    private LocalCacheRepository localCacheRepository = new LocalCacheRepository();

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public List<EpisodeItem> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<EpisodeItem> episodes) {
        this.episodes = episodes;
    }

    public String getSpeedRate() {
        // String.valueOf turns the stored float into text, so a rate of 1.5f reads back as "1.5".
        return String.valueOf(localCacheRepository.getCurrentSpeedRate());
    }

    public void setSpeedRate(float speedRate) {
        localCacheRepository.saveCurrentSpeedRate(speedRate);
    }

    public boolean isLoggedIn() {
        // Asks the session singleton on every call, so the answer reflects logins made elsewhere
        // in the app.
        return UserSessionManager.getInstance().isUserLoggedIn();
    }

    public EpisodeItem getEpisode(int pos) {
        return getEpisodes().get(pos);
    }

    /**
     * Sends only the episode id. On success onSuccess receives pos, not the response, and this
     * method leaves the episode list untouched, so removing the row is up to the caller.
     */
    public void removeListenLater(final int pos, final RequestCallback callback) {
        EpisodeItem episodeItem = getEpisodes().get(pos);
        int episodeId = episodeItem.getEpisodeId();

        RemoveListenLaterParam.Builder builder = new RemoveListenLaterParam.Builder();
        builder.setCallback(callback);
        builder.setEpisodeId(episodeId);
        builder.setType(RequestType.RemoveListenLater);

        RemoveListenLaterParam param = builder.build();

        ApiRequester requester = new ApiRequester();

        // observeOn moves both result consumers to the main thread, so the callback may touch
        // views directly.
        requester.request(RequestType.RemoveListenLater, param)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<ListenLaterResBean>>() {
                    @Override
                    public void accept(Response<ListenLaterResBean> listenLaterResBeanResponse) throws Exception {
                       // A 401 calls onFinish. Any other unsuccessful code reaches no
                       // callback at all.
                       if (!listenLaterResBeanResponse.isSuccessful()) {
                           if (listenLaterResBeanResponse.code() == 401) {
                               callback.onFinish();
                           }
                           return;
                       }
                       callback.onSuccess(pos);
                    }
                }, new Consumer<Throwable>() {
                    // A thrown error, such as a network failure, goes to onFailure. This differs
                    // from an unsuccessful HTTP status, which is handled above.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(throwable);
                    }
                });
    }

    /**
     * Works like removal but also sends the episode's last active time as listenSecond. For
     * example, an item last active at 754 seconds is saved with listenSecond 754.
     */
    public void saveListenLater(final int pos, final RequestCallback callback) {
        EpisodeItem episodeItem = getEpisodes().get(pos);
        int episodeId = episodeItem.getEpisodeId();
        int listenSecond = episodeItem.getLastActiveTimeSecond();

        SaveListenLaterParam.Builder builder = new SaveListenLaterParam.Builder();
        builder.setCallback(callback);
        builder.setEpisodeId(episodeId);
        builder.setListenSecond(listenSecond);
        builder.setType(RequestType.SaveListenLater);

        SaveListenLaterParam param = builder.build();

        ApiRequester requester = new ApiRequester();

        requester.request(RequestType.SaveListenLater, param)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<ListenLaterResBean>>() {
                    @Override
                    public void accept(Response<ListenLaterResBean> listResBeanLreponseResponse) throws Exception {
                        // Same rule as removal: a 401 calls onFinish, and other unsuccessful
                        // codes are silent.
                        if (!listResBeanLreponseResponse.isSuccessful()) {
                            if (listResBeanLreponseResponse.code() == 401) {
                                callback.onFinish();
                            }
                            return;
                        }
                        callback.onSuccess(pos);

                    }
                }, new Consumer<Throwable>() {
                    // Thrown errors reach onFailure here too, separate from unsuccessful statuses.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(throwable);
                    }
                });
    }
}
