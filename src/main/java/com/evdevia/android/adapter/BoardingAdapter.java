/*
 * Shows onboarding categories in a two-column grid, each row bound through CategoryItemBinding.
 * Checking or unchecking a row's box selects or deselects the category in the BoardingViewModel
 * and sends a SELECTED or UNSELECTED event carrying the category name. Tapping the icon clicks the
 * checkbox, so it takes the same path. The view model comes from the hosting BoardingActivity, so
 * the adapter works only inside that activity.
 */
package com.evdevia.android.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.activity.intro.BoardingActivity;
import com.evdevia.android.binding.CategoryItemBinding;
import com.evdevia.android.model.db.entity.CategoryEntity;
import com.evdevia.android.model.response.GetBoardResBean.BoardCategoryListBean;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent.OnboardingEvent;
import com.evdevia.android.util.tracking.events.PageEvent.ParamKey;
import com.evdevia.android.util.view.DataBindingViewHolder;
import com.evdevia.android.viewmodel2.BoardingViewModel;

import java.util.List;

import org.json.JSONObject;

public class BoardingAdapter
    extends BaseBrvahDataBindingAdapter<
        BoardCategoryListBean, CategoryItemBinding, DataBindingViewHolder<CategoryItemBinding>, BoardingViewModel> {

  public BoardingAdapter(int layoutResId, List<BoardCategoryListBean> data) {
    super(layoutResId, data);
  }

  /**
   * viewModel is set when a row's holder is created, so it is present by the time a bound row's
   * checkbox changes; bv is not used.
   */
  private void onCategoryCheckChanged(BoardCategoryListBean item, CompoundButton bv, boolean isChecked) {
    if (isChecked) {
      viewModel.selectCategory(item);
      trackCategorySelected(item);
    } else {
      viewModel.deselectCategory(item);
      trackCategoryUnselected(item);
    }

  }

  /**
   * Differs from trackCategoryUnselected only in the event key; both send the category name as the
   * only parameter.
   */
  private void trackCategorySelected(BoardCategoryListBean item) {
    JsonBuilder builder = JsonBuilder.create();
    builder.putString(ParamKey.CATEGORY.getKey(), item.getName());
    JSONObject params = builder.toJson();
    d.a.a.a.a().I(OnboardingEvent.SELECTED.getKey(), params);
  }

  private void trackCategoryUnselected(BoardCategoryListBean item) {
    JsonBuilder builder = JsonBuilder.create();
    builder.putString(ParamKey.CATEGORY.getKey(), item.getName());
    JSONObject params = builder.toJson();
    d.a.a.a.a().I(OnboardingEvent.UNSELECTED.getKey(), params);
  }

  @Override
  public void setupRecyclerView(RecyclerView recyclerView) {
    // The parent's setup runs first and sets a linear manager, which is then replaced by a
    // vertical grid with 2 columns.
    super.setupRecyclerView(recyclerView);
    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
    recyclerView.setFocusable(false);
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(this);
  }

  @Override
  public int getItemViewType(int position) {
    // Defers to the parent, so header, footer and item types stay as the parent assigns them.
    return super.getItemViewType(position);
  }

  @Override
  protected void convert(DataBindingViewHolder<CategoryItemBinding> holder, BoardCategoryListBean boardCategory) {
    CategoryItemBinding binding = holder.getBinding();
    binding.setBoardCategory(boardCategory);
    // The lambda captures this row's bean, so a later rebind of the row with another category sets
    // a new listener.
    binding.setOnCheckedListener((bv, isChecked) -> onCategoryCheckChanged(boardCategory, bv, isChecked));
    // The stored entity is looked up by category name on every bind.
    binding.setEntity(CategoryEntity.queryCategoryByName(boardCategory.getName()));
    ImageView icon = binding.icon;
    CheckBox checkBox = binding.checkBox;
    // the icon forwards its clicks to the checkbox
    icon.setOnClickListener(v -> {
      // performClick toggles the checkbox the way a tap would, sending icon taps through the same
      // check handling.
      checkBox.performClick();
    });
  }

  @Override
  protected BoardingViewModel createViewModel() {
    // ViewModelProviders scopes the model to the activity, so every holder gets the same
    // BoardingViewModel; the cast fails if mContext is not a BoardingActivity.
    return ViewModelProviders.of((BoardingActivity) mContext).get(BoardingViewModel.class);
  }

}
