/*
 * Holds the search keyword, the last server reply, and the episode and program result lists for a
 * search screen. search builds a request from the stored keyword and the paging values, sends it
 * through a new ApiRequester and handles the reply on the main thread. Every reply overwrites
 * searchResult, but the result lists are replaced only for a first page. The empty checks read
 * both the lists and that last reply.
 */
package com.evdevia.android.viewmodel2;

import androidx.lifecycle.ViewModel;

import com.evdevia.android.model.response.search.SearhBean;
import com.evdevia.android.util.network.request.ApiRequester;
import com.evdevia.android.util.network.request.RequestCallback;
import com.evdevia.android.util.network.request.RequestType;
import com.evdevia.android.util.network.request.param.SearchParam;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SearchViewModel extends ViewModel {
    private String keyword;
    private List<SearhBean.EpsResults.SearchEps> episodeResults;
    private List<SearhBean.ProgramResults.SearchProgram> programResults;

    private SearhBean searchResult;

    public SearchViewModel() {
        // Both lists start empty, so both empty checks return true before any search.
        programResults = new ArrayList<>();
        episodeResults = new ArrayList<>();
    }

    /**
     * Needs a searchResult whose episode and program list objects are non-null. A null results
     * list keeps the previous one, so a section missing from the reply keeps showing its old rows.
     */
    private void updateResults() {
        if (getSearchResult().getEpisodeList().getResults() != null) {
            setEpisodeResults(getSearchResult().getEpisodeList().getResults());
        }

        if (getSearchResult().getProgramList().getResults() != null) {
            setProgramResults(getSearchResult().getProgramList().getResults());
        }
    }

    /**
     * The keyword is read when the request is built, so setKeyword must come first. Only a first
     * page (pageSize, the offset, is 0) replaces the lists; the fragments append later pages.
     */
    public void search(int pageNumber, int pageSize, final RequestCallback callback) {
        SearchParam.Builder builder = new SearchParam.Builder();
        builder.setCallback(callback);
        builder.setType(RequestType.SerchResults);
        builder.setKeyword(getKeyword());
        builder.setPage(pageNumber);
        builder.setPageSize(pageSize);

        SearchParam param = builder.build();

        ApiRequester requester = new ApiRequester();

        requester.request(RequestType.SerchResults, param)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<SearhBean>>() {
                    @Override
                    public void accept(Response<SearhBean> searhBeanResponse) throws Exception {
                        SearhBean result = searhBeanResponse.body();

                        // Set before the null check, so a reply with no body also sets
                        // searchResult to null.
                        setSearchResult(result);

                        if (result == null) {
                            // A missing body goes to onFailure with the response object itself
                            // rather than a Throwable.
                            callback.onFailure(searhBeanResponse);
                            return;
                        }
                        // For example, search(1, 0, cb) replaces both lists, while search(2, 20,
                        // cb) only updates searchResult and leaves the lists alone.
                        if (pageSize == 0) {
                            updateResults();
                        }
                        callback.onSuccess(searhBeanResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(throwable);
                    }
                });
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<SearhBean.EpsResults.SearchEps> getEpisodeResults() {
        return episodeResults;
    }

    public void setEpisodeResults(List<SearhBean.EpsResults.SearchEps> episodeResults) {
        this.episodeResults = episodeResults;
    }

    public List<SearhBean.ProgramResults.SearchProgram> getProgramResults() {
        return programResults;
    }

    public void setProgramResults(List<SearhBean.ProgramResults.SearchProgram> programResults) {
        this.programResults = programResults;
    }

    public SearhBean getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(SearhBean searchResult) {
        this.searchResult = searchResult;
    }

    public boolean isEpisodeResultsEmpty() {
        // A null list counts as empty.
        return getEpisodeResults() == null || getEpisodeResults().isEmpty();
    }

    public boolean isProgramResultsEmpty() {
        // The third check reads the latest searchResult. It is only reached when programResults is
        // non-empty, and it is skipped when the last search returned no body.
        return getProgramResults() == null || getProgramResults().isEmpty()
                || (getSearchResult() != null && getSearchResult().getProgramList().getResults().isEmpty());
    }
}
