/*
 * Hosts two swipeable tabs, "my subscription" and "listen later", in a ViewPager driven by a
 * TabLayout, and sets the toolbar title when its view is created. The view holds one fragment per
 * tab from the tabs list. When a tab is selected it moves the pager and sends a page-view event
 * built from the tab index. selectedTabIndex lets a caller choose the opening tab, but only when
 * it is set before onCreateView runs.
 */
package com.evdevia.android.activity.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.evdevia.android.R;
import com.evdevia.android.activity.hall.BaseHallFragment;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.adapter.TabPagerAdapter;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.hallentry.HallEntry;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

public class SubscribeMainFragment extends BaseHallFragment {

  /**
   * -1 means no tab was requested, so the default selection is left alone.
   */
  private int selectedTabIndex = -1;

  /**
   * Entry order is meaningful: index 0 must stay the subscription tab and index 1 the listen-later
   * tab, because the tracking switch and selectInitialTab both hard-code those positions.
   */
  private List<HallEntry> tabs =
      Arrays.asList(
          new HallEntry(new MySubscribeFragment(), 0, R.string.my_subscription),
          new HallEntry(new ListenLaterFragment(), 0, R.string.listen_later));

  @Override
  public BaseHallFragment configure() {
    // A fresh instance starts with selectedTabIndex -1 and its own pair of tab fragments.
    return new SubscribeMainFragment();
  }

  public int getSelectedTabIndex() {
    return selectedTabIndex;
  }

  /**
   * Read only by selectInitialTab during onCreateView, so a value set after the view exists does
   * not change the tab shown.
   */
  public void setSelectedTabIndex(int index) {
    this.selectedTabIndex = index;
  }

  public SubscribeMainFragment() {
    // Required empty public constructor
  }

  /**
   * Left empty, so an account change triggers no reload here.
   */
  @Override
  public void onAccountChanged() {}

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_subscribe_main, container, false);

    // View references
    final ViewPager viewPager = view.findViewById(R.id.viewpager);

    ((MainTabActivity) getActivity()).getToolbar().setTitle(R.string.nav_subscribe);
    final TabLayout tabLayout = view.findViewById(R.id.tabs);
    // The child fragment manager holds the tab fragments, so they belong to this fragment's
    // lifecycle and not to the activity's.
    viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), tabs));
    // setupWithViewPager builds one tab per adapter page, and the loop below then overwrites their
    // titles.
    tabLayout.setupWithViewPager(viewPager);
    // Tab titles
    for (int i = 0; i < tabs.size(); i++) {
      // Assumes the TabLayout has exactly tabs.size() tabs; the title is passed as a string
      // resource id taken from the entry's getPosition value.
      tabLayout.getTabAt(i).setText(tabs.get(i).getPosition());
    }

    // This runs before the listener below is added, so the opening selection sends no page-view
    // event.
    selectInitialTab(tabLayout);
    // 切换页面并记录浏览事件
    tabLayout.addOnTabSelectedListener(
        new TabLayout.OnTabSelectedListener() {
          @Override
          public void onTabSelected(TabLayout.Tab tabs) {
            viewPager.setCurrentItem(tabs.getPosition());
            tabs.select();

            JsonBuilder jsonBuilder = JsonBuilder.create();
            // Example: tapping the second tab gives position 1 and logs LISTEN_LATER; any position
            // other than 0 or 1 falls back to MY_SUBSCRIPTION.
            switch (tabs.getPosition()) {
              case 0:
                jsonBuilder.putString(PageEvent.ParamKey.VIEW.getKey(), PageEvent.ScreenEvent.MY_SUBSCRIPTION.getKey());
                break;
              case 1:
                jsonBuilder.putString(PageEvent.ParamKey.VIEW.getKey(), PageEvent.ScreenEvent.LISTEN_LATER.getKey());
                break;
              default:
                jsonBuilder.putString(PageEvent.ParamKey.VIEW.getKey(), PageEvent.ScreenEvent.MY_SUBSCRIPTION.getKey());
                break;
            }

            // The event key and the JSON holding the VIEW parameter are passed on together.
            d.a.a.a.a().I(PageEvent.PAGE_VIEW.getKey(), jsonBuilder.toJson());
          }

          @Override
          public void onTabReselected(TabLayout.Tab tabs) {}

          @Override
          public void onTabUnselected(TabLayout.Tab tabs) {}
        });
    return view;
  }

  private void selectInitialTab(TabLayout tabLayout) {

    if (-1 == getSelectedTabIndex()) {
      return;
    }

    // Example: index 1 opens the listen-later tab, while 0 or any other value except -1, such as
    // 5, opens the first tab.
    if (1 == getSelectedTabIndex()) {
      tabLayout.getTabAt(1).select();
    } else {
      tabLayout.getTabAt(0).select();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Nothing is reloaded on refresh; each tab fragment handles its own data.
   */
  @Override
  public void refresh() {
    // Do nothing
  }
}
