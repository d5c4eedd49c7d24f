/*
 * Runs the onboarding screen where the user picks categories. initViews wires the view model and
 * asks it to load categories. Each selection-status event then goes through handleEvent, which
 * fills a concatenated list with header sections, shows or hides the continue button and the
 * image, or closes the screen on a network error. Finish and skip both record that onboarding was
 * shown, log an analytics event, send the category event and close the screen. The main tabs are
 * opened only when the screen was not reached from menu login and the session is valid.
 */
package com.evdevia.android.activity.intro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.tracking.core.AnalyticsTrackerProvider;

import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.adapter.BoardHeader;
import com.evdevia.android.adapter.BoardHeaderAdapter;
import com.evdevia.android.base.BaseBindingActivity;
import com.evdevia.android.binding.BoardingActivityBinding;
import com.evdevia.android.model.response.GetBoardResBean;
import com.evdevia.android.util.AppStateHelper;
import com.evdevia.android.util.tracking.events.PageEvent.OnboardingEvent;
import com.evdevia.android.viewmodel2.BoardingViewModel;

import java.util.ArrayList;
import java.util.List;

public class BoardingActivity extends BaseBindingActivity<BoardingViewModel, BoardingActivityBinding> {

    /**
     * Last vertical offset seen by the scroll listener. handleEvent compares it with the scroll
     * range when the first category is selected.
     */
    private int scrollY;
    private ImageView scrollTopImage;
    /**
     * Receives one BoardHeaderAdapter per default category name whose header has entries, and
     * stays the recyclerView's adapter.
     */
    private androidx.recyclerview.widget.ConcatAdapter concatAdapter;
    private NestedScrollView scrollView;
    private RecyclerView recyclerView;
    private Button continueButton;
    private SettingsStore appConfig;

    // Shows the image near the bottom while scrolling down and hides it while scrolling back up.
    private void updateScrollTopVisibility(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The threshold is 90% of the scroll range, which is the content height minus the viewport
        // height. With content 2000 and viewport 800 the range is 1200, so the image appears past
        // 1080 while scrolling down and hides below 1080 while scrolling up.
        this.scrollY = scrollY;
        // With nothing selected the image stays hidden in either direction.
        if (viewModel.getSelectedCategories().size() == 0) {
            scrollTopImage.setVisibility(View.GONE);
            return;
        }
        if (scrollY > oldScrollY && viewModel.getSelectedCategories().size() >= 1) {
            if (scrollY > (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) * 0.9) {
                scrollTopImage.setVisibility(View.VISIBLE);
            }
        }
        if (scrollY < oldScrollY && viewModel.getSelectedCategories().size() >= 1) {
            if (scrollY < (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) * 0.9) {
                scrollTopImage.setVisibility(View.GONE);
            }
        }
        int maxScroll = view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight();
    }

    private void setupScrollListener() {
        // The cast picks NestedScrollView's own listener type, so the lambda receives the
        // NestedScrollView. setupScrollListener uses scrollView, which initListeners assigns, so
        // initListeners must have run first.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            updateScrollTopVisibility(view, scrollX, scrollY, oldScrollX, oldScrollY);
        });
    }

    private void finishAndOpenMain() {
        // The activity always finishes first. When it was opened from menu login the early return
        // leaves nothing else to start.
        finish();
        if (viewModel.isFromMenuLogin(getIntent())) {
            return;
        }
        if (AppStateHelper.isSessionValid()) {
            Intent i = new Intent(BoardingActivity.this, MainTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tab_name", 2);
            i.putExtras(bundle);
            ContextCompat.startActivity(BoardingActivity.this, i, null);
        }
    }

    private void handleEvent(BoardingEvent event) {
        switch (event) {
            case getApiData:
                // Nothing is built until categories are cached. A null list returns before the
                // adapter is attached.
                if (viewModel.getCachedCategories() == null) {
                    return;
                }
                ArrayList<String> list = viewModel.getDefaultCategoryNames();
                // The adapter is attached before it is filled, and sections added afterwards
                // appear in the same list. Each getApiData event appends another round of sections
                // to the same concatAdapter.
                recyclerView.setAdapter(concatAdapter);
                List<GetBoardResBean.BoardCategoryListBean> categories = viewModel.getCachedCategories();
                for (int i = 0; i < list.size(); i++) {
                    String name = list.get(i);
                    if (categories != null && !categories.isEmpty()) {
                        BoardHeader header = viewModel.createAdapter(name, categories);
                        // A name whose header has a null or empty category list gets no adapter,
                        // so no section is shown for it.
                        if (header.getCategoryList() != null && header.getCategoryList().size() > 0) {
                            BoardHeaderAdapter headerAdapter = new BoardHeaderAdapter(header, viewModel);
                            concatAdapter.addAdapter(headerAdapter);
                        }
                    }
                }
                break;
            case networkError:
                // A network error also records onboarding as shown before the screen closes, as
                // skip and finish do.
                appConfig.setBoardingShown(true);
                finish();
                break;
            case hasSelectCategory:
                continueButton.setVisibility(View.VISIBLE);
                scrollTopImage.setVisibility(View.VISIBLE);
                // Only an exact count of 1, the first selection, can trigger the auto-scroll. It
                // happens only when the offset is already beyond 95% of the range (1140 of 1200 in
                // the example above), and the scroll is posted 100 ms later.
                if (viewModel.getSelectedCategories().size() == 1) {
                    if (scrollY > (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) * 0.95) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            scrollToBottom();
                        }, 100);
                    }
                }
                break;
            case emptySelectCategory:
                continueButton.setVisibility(View.GONE);
                scrollTopImage.setVisibility(View.GONE);
                break;
        }
    }

    private void scrollToBottom() {
        // Scrolls to the maximum offset, content height minus viewport height, for example 2000 −
        // 800 = 1200.
        scrollView.scrollTo(0, scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boarding;
    }

    @Override
    protected void initViews() {
        appConfig = SettingsStore.getInstance();
        binding.setActivity(this);
        binding.setViewModel(viewModel);
        viewModel.bindActivity(this);
        setupScrollListener();
        concatAdapter = new androidx.recyclerview.widget.ConcatAdapter();
        viewModel.loadCategories();
    }

    @Override
    protected void initObservers() {
        // Every selection-status event, including getApiData and networkError, is handled in
        // handleEvent while this activity is active.
        viewModel.getSelectionStatus().observe(this, event -> {
            handleEvent(event);
        });
    }

    @Override
    protected void initListeners() {
        binding.setLifecycleOwner(this);
        scrollView = binding.scrollView;
        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        continueButton = binding.primaryButton;
        scrollTopImage = binding.placeholderImage;
    }

    @Override
    protected BoardingViewModel createViewModel() {
        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes.
        return ViewModelProviders.of(this).get(BoardingViewModel.class);
    }

    public void onFinishClick() {
        // Finish and skip differ only in the logged event key and the flag sent with the category
        // event: false here, true for skip.
        AnalyticsTrackerProvider.getTracker().logEvent(OnboardingEvent.FINISH.getKey());
        appConfig.setBoardingShown(true);
        viewModel.sendCategoryEvent(false);
        finishAndOpenMain();
    }

    public void onSkipClick() {
        AnalyticsTrackerProvider.getTracker().logEvent(OnboardingEvent.SKIP.getKey());
        appConfig.setBoardingShown(true);
        viewModel.sendCategoryEvent(true);
        finishAndOpenMain();
    }

    /**
     * handleEvent has one case per value.
     */
    public enum BoardingEvent {
        getApiData,
        networkError,
        hasSelectCategory,
        emptySelectCategory,
    }
}
