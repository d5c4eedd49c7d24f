/*
 * Runs a two-tab search screen. Submitting or typing in the search view sets the keyword on
 * SearchViewModel and requests results with arguments 10 and 0; the callback then shows either the
 * empty state or the tabs with results. The pager serves the program fragment at position 0 and
 * the episode fragment at position 1, in the order of a fixed list built in onCreate. onCreate
 * must fetch the view model, bind the views and create the fragments before the init methods run,
 * because the listeners those methods install use all three. Tracking calls record submit counts,
 * keywords, empty results and tab views, and each resume attaches the mini player and keeps the
 * placeholder margin in step with its visibility.
 */
package com.evdevia.android.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevia.android.R;
import com.evdevia.android.activity.search.episode.EpisodeSearchFragment;
import com.evdevia.android.activity.search.program.ProgramSearchFragment;
import com.evdevia.android.audio.MiniPlayerView;
import com.evdevia.android.base.DialogActivity;
import com.evdevia.android.model.response.search.SearhBean;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.LayoutUtils;
import com.evdevia.android.util.ToastHelper;
import com.evdevia.android.util.network.request.RequestCallback;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.StringConsumer;
import com.evdevia.android.util.view.StringReceiver;
import com.evdevia.android.util.view.SwipeListener;
import com.evdevia.android.util.view.search.BaseSearchFragment;
import com.evdevia.android.util.view.search.EvdeviaSearchView;
import com.evdevia.android.viewmodel2.SearchViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SearchActivity extends DialogActivity implements SwipeListener {

    private EpisodeSearchFragment episodeFragment;
    private ProgramSearchFragment programFragment;
    @BindView(R.id.search_view)
    EvdeviaSearchView evdeviaSearchView;
    @BindView(R.id.search_tabs)
    TabLayout tabLayout;
    @BindView(R.id.search_viewpager)
    ViewPager viewPager;
    @BindView(R.id.mini_player)
    ConstraintLayout miniPlayerLayout;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.iv_placeholder)
    ImageView ivPlaceholder;

    /**
     * Holds the last non-empty text from the text-change callback and is returned by getKeyword;
     * it keeps the literal "keyword" until such text arrives, and submits never update it.
     */
    private String keyword = "keyword";
    private StringConsumer querySubmitListener;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Counts submits during this activity's life and is incremented before tracking, so the first
     * submit reports 1 and the third reports 3.
     */
    private int searchCount = 0;


    /**
     * The order of this list fixes the tab positions: index 0 is programs and index 1 is episodes,
     * which the switch in initTabs relies on.
     */
    private List<Pair<BaseSearchFragment, String>> tabItems;

    private SearchViewModel searchViewModel;


    /**
     * Receives the mini player view on each visibility change. Any state other than GONE, VISIBLE
     * or INVISIBLE, gives a 20dp top margin, and GONE gives zero. It declares Exception so it can
     * serve as the subscriber's consumer.
     */
    private void updatePlaceholderMargin(View view) throws Exception {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivPlaceholder.getLayoutParams();
        if (view.getVisibility() != View.GONE) {
            // Set margin to 20dp if mini player is visible
            params.setMargins(0, LayoutUtils.dpToPx(this, 20.0F), 0, 0);
        } else {
            // Set margin to 0dp if mini player is gone
            params.setMargins(0, 0, 0, 0);
        }
        // Assigning the params back makes the layout apply the changed margin.
        ivPlaceholder.setLayoutParams(params);
    }

    // Classes
    class PageAdapter extends FragmentStatePagerAdapter {


        /**
         * Holds the same list object the activity built, not a copy, so pages and activity fields
         * refer to the same fragments.
         */
        List<Pair<BaseSearchFragment, String>> tabItems;

        public PageAdapter(FragmentManager mgr, List<Pair<BaseSearchFragment, String>> items) {
            super(mgr);
            tabItems = items;
        }

        @Override
        public int getCount() {
            return tabItems.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored in the list instead of creating a new fragment.
            return tabItems.get(position).first;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabItems.get(position).second;
        }

        @Override
        public void notifyDataSetChanged() {
            // A data-set change becomes a reload of every tab's fragment, programs first and then
            // episodes.
            for (Pair<BaseSearchFragment, String> item : tabItems) {
                item.first.loadData();
            }
        }
    }

    // Private methods
    private void showEmptyState() {
        // Used both when a search fails and when it succeeds with a null result.
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        // Hides the tabs and pager, shows a toast, and hides the progress bar.
        ToastHelper.makeToast(SearchActivity.this, getLayoutInflater(), getResources().getString(R.string.no_op)).show();
        loading.setVisibility(View.GONE);
    }

    /**
     * Reads the result and keyword the view model holds from the search that just finished. A
     * non-null result shows the pager and tabs even when both lists are empty, so each fragment
     * can show its own not-found text for the keyword.
     */
    private void showResults() {
        SearhBean searchResult = searchViewModel.getSearchResult();
        String keyword = searchViewModel.getKeyword();

        if (searchResult == null) {
            showEmptyState();
        } else {
            viewPager.setVisibility(View.VISIBLE);

            // Only when both lists are empty is an extra RESULT_NONE event recorded, carrying the
            // keyword.
            if (searchViewModel.isEpisodeResultsEmpty() && searchViewModel.isProgramResultsEmpty()) {
                d.a.a.c_2 tracker = d.a.a.a.a();
                String eventKey = PageEvent.SearchResultEvent.RESULT_NONE.getKey();
                JsonBuilder builder = JsonBuilder.create();
                builder.putString(PageEvent.ParamKey.KEYWORD.getKey(), keyword);
                tracker.I(eventKey, builder.toJson());
            }

            // Show result
            tabLayout.setVisibility(View.VISIBLE);
            episodeFragment.showNotFoundText(searchViewModel.getKeyword());
            programFragment.showNotFoundText(searchViewModel.getKeyword());
            programFragment.loadData();
            // Selecting a tab that is already selected triggers onTabReselected, which does
            // nothing, so the program list is loaded directly just above instead of through the
            // tab listener.
            tabLayout.getTabAt(0).select();
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Empty text is ignored; otherwise the text is placed in the search view and submitted. A null
     * extra value fails at length(), and handleIntentExtras catches that.
     */
    private void setInitialQuery(String query) {
        if (query.length() > 0) {
            evdeviaSearchView.setQueryText(query);
            evdeviaSearchView.submitQuery();
        }
    }

    /**
     * Sends a SEARCH_ENTER event whose JSON holds the running submit count under the SEARCH_COUNT
     * key.
     */
    private void trackSearchCount(int count) {
        JsonBuilder builder = JsonBuilder.create();
        builder.putInt(PageEvent.ParamKey.SEARCH_COUNT.getKey(), count);

        JSONObject eventData = builder.toJson();
        d.a.a.c_2 tracker = d.a.a.a.a();
        tracker.I(PageEvent.SearchEvent.SEARCH_ENTER.getKey(), eventData);
    }

    /**
     * Sends a SEARCH_KEYWORD event whose JSON holds the submitted query under the KEYWORD key.
     */
    private void trackSearchKeyword(String query) {
        JsonBuilder builder = JsonBuilder.create();
        builder.putString(PageEvent.ParamKey.KEYWORD.getKey(), query);
        JSONObject eventData = builder.toJson();
        d.a.a.c_2 tracker = d.a.a.a.a();
        tracker.I(PageEvent.SearchEvent.SEARCH_KEYWORD.getKey(), eventData);
    }

    // Initialize components
    private void initSearchView() {
        // On submit, the progress bar appears and the count is tracked before the keyword. The
        // view model's keyword is set before search runs, because showResults later reads it back.
        querySubmitListener = new StringConsumer() {
            @Override
            public void onTextSelected(String query) {
                loading.setVisibility(View.VISIBLE);
                trackSearchCount(++searchCount);
                trackSearchKeyword(query);

                searchViewModel.setKeyword(query);
                searchViewModel.search(10, 0, new RequestCallback() {
                    @Override
                    public void onFailure(Object object) {
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        showResults();
                        // Only the submit path hides the keyboard after a successful search.
                        evdeviaSearchView.hideKeyboard(evdeviaSearchView);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        };
        evdeviaSearchView.setQuerySubmitListener(querySubmitListener);
        evdeviaSearchView.requestSearchFocus();
    }

    /**
     * Tapping the search view hides the tabs and pager. They come back only through showResults,
     * after a later search returns a non-null result.
     */
    private void initSearchViewClick() {
        evdeviaSearchView.setOnSearchViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            }
        });
    }

    private void registerPlayerCallbacks() {
        // Both fragments report swipes to onSwipe on this activity, which hides the keyboard.
        programFragment.setSwipeListener(this);
        episodeFragment.setSwipeListener(this);
    }

    private void initTabs() {
        // Add tab listener
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection records a PAGE_VIEW for the matching screen. Only the episode tab
                // loads data here, because showResults and onResume already load the program list.
                switch (tab.getPosition()) {
                    case 0:
                        JsonBuilder programBuilder = JsonBuilder.create();
                        programBuilder.putString(PageEvent.ParamKey.VIEW.getKey(), PageEvent.ScreenEvent.SEARCH_PROGRAM.getKey());

                        JSONObject programEventData = programBuilder.toJson();
                        d.a.a.c_2 programTracker = d.a.a.a.a();
                        programTracker.I(PageEvent.PAGE_VIEW.getKey(), programEventData);
                        break;

                    case 1:
                        JsonBuilder espBuilder = JsonBuilder.create();
                        espBuilder.putString(PageEvent.ParamKey.VIEW.getKey(), PageEvent.ScreenEvent.SEARCH_EPS.getKey());

                        JSONObject espEventData = espBuilder.toJson();
                        d.a.a.c_2 epsTracker = d.a.a.a.a();
                        epsTracker.I(PageEvent.PAGE_VIEW.getKey(), espEventData);
                        episodeFragment.loadData();
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });


        // Setup tab and vp together
        tabLayout.setupWithViewPager(viewPager);

        // Initialize tab
        tabLayout.setVisibility(View.GONE);
    }

    private void initTextChangeListener() {

        evdeviaSearchView.setTextChangeCallback(new StringReceiver() {
            @Override
            public void onTextResult(String query) {
                // Empty text, including a cleared field, neither searches nor changes the keyword.
                if (TextUtils.isEmpty(query)) {
                    return;
                }
                keyword = query;
                searchViewModel.setKeyword(query);
                // Unlike the submit path, this search shows no progress bar, records no tracking
                // events and leaves the keyboard open.
                searchViewModel.search(10, 0, new RequestCallback() {
                    @Override
                    public void onFailure(Object object) {
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        showResults();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
    }

    private void handleIntentExtras() {
        try {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                return;
            }

            // If both extras are present, both are submitted in turn, so the program tag is
            // applied after the episode tag.
            if (extras.containsKey("eps_tag")) {
                setInitialQuery(extras.getString("eps_tag"));
            }

            if (extras.containsKey("program_tag")) {
                setInitialQuery(extras.getString("program_tag"));
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    private void bindMiniPlayerClicks() {
        // Creates a fresh container that the visibility subscription adds itself to when it
        // subscribes, so onDestroy can clear it.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Each change in the mini player's visibility updates the placeholder margin; errors are
        // ignored.
        LayoutUtils.observeVisibility(miniPlayerLayout)
                .doOnSubscribe(this::addDisposable)
                .subscribe(
                        this::updatePlaceholderMargin,
                        error -> {}
                );
    }

    // Event handlers
    private void addDisposable(io.reactivex.disposables.Disposable disposable) throws Exception {
        disposables.add(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 9999 with RESULT_OK is handled as a speech recognition result. The first
        // entry of EXTRA_RESULTS becomes the query text if it is non-empty, and every other result
        // goes to the superclass.
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && results.size() > 0) {
                final String bestResult = results.get(0);
                if (!TextUtils.isEmpty(bestResult)) {
                    evdeviaSearchView.setQueryText(bestResult);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is fetched before any listener exists that could call search on it.
        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        setContentView(R.layout.activity_search);
        // Binding fills the six view fields that the init methods below use.
        ButterKnife.bind(this);

        // Init fragment
        programFragment = ProgramSearchFragment.newInstance();
        episodeFragment = EpisodeSearchFragment.newInstance();

        tabItems = Arrays.asList(
                new Pair<BaseSearchFragment, String>(programFragment, getResources().getString(R.string.program)),
                new Pair<BaseSearchFragment, String>(episodeFragment, getResources().getString(R.string.episode))
        );

        // Setup pager with tabs
        PageAdapter adp = new PageAdapter(getSupportFragmentManager(), tabItems);
        // The adapter must be set before initTabs, because setupWithViewPager builds the tabs from
        // it.
        viewPager.setAdapter(adp);

        // Init components
        initTabs();
        initTextChangeListener();
        initSearchViewClick();
        initSearchView();

        // Register swipe listeners on the fragments
        registerPlayerCallbacks();
        // Intent extras are handled last, after the submit listener is installed, so a tag from
        // the launching intent can be searched at once.
        handleIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The container is null if onResume never ran.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the program list on every resume. The mini player instance from getInstance is
        // then attached to this screen's layout and asked for its playback state before its
        // visibility is observed.
        programFragment.loadData();
        // Set up mini player
        MiniPlayerView.getInstance().attach(miniPlayerLayout, this);
        MiniPlayerView.getInstance().requestPlaybackState();
        bindMiniPlayerClicks();
    }

    @Override
    public void onSwipe(View rootView) {
        // Hides the keyboard when either fragment reports a swipe.
        evdeviaSearchView.hideKeyboard(rootView);
    }

    /**
     * Returns the field set by the text-change path, not the view model's keyword.
     */
    public String getKeyword() {
        return keyword;
    }
}
