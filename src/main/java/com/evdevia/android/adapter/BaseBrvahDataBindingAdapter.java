/*
 * Base class for BaseQuickAdapter lists whose item rows are inflated through Android data binding
 * and wrapped in DataBindingViewHolder. onCreateViewHolder sends loading, header, empty and footer
 * types to the parent. Every other type is inflated and bound at once, fitted with item click and
 * long-click handlers, and linked back to this adapter. Creating an item holder also refreshes
 * viewModel through the subclass's createViewModel, so viewModel stays null until the first item
 * holder exists.
 */
package com.evdevia.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.util.view.DataBindingViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseBrvahDataBindingAdapter<T, D extends ViewDataBinding, K extends BaseViewHolder, VM extends ViewModel>
    extends BaseQuickAdapter<T, K> {
  /**
   * Reassigned each time an item holder is created, and null before the first one.
   */
  protected VM viewModel;

  public BaseBrvahDataBindingAdapter(int mLayoutResId, List<T> data) {
    super(mLayoutResId, data);
  }

  /**
   * Handlers are attached only if the listeners are already set when the holder is created;
   * listeners set later do not reach holders that already exist.
   */
  private void bindViewClickListener(BaseViewHolder viewHolder) {
    if (viewHolder == null) {
      return;
    }
    final View view = viewHolder.itemView;
    if (view == null) {
      return;
    }
    if (getOnItemClickListener() != null) {
      view.setOnClickListener(v -> dispatchItemClick(viewHolder, view));
    }
    if (getOnItemLongClickListener() != null) {
      view.setOnLongClickListener(v -> dispatchItemLongClick(viewHolder, view));
    }
  }

  private void dispatchItemClick(BaseViewHolder viewHolder, View v) {
    // Positions exclude headers. Example: with one header, a tap at layout position 3 reports item
    // 2.
    getOnItemClickListener().onItemClick(this, v, viewHolder.getLayoutPosition() - getHeaderLayoutCount());
  }

  private boolean dispatchItemLongClick(BaseViewHolder viewHolder, View v) {
    return getOnItemLongClickListener().onItemLongClick(this, v, viewHolder.getLayoutPosition() - getHeaderLayoutCount());
  }

  public void setupRecyclerView(RecyclerView recyclerView) {
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    recyclerView.setFocusable(false);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(this);
  }

  @Override
  public K onCreateViewHolder(ViewGroup parent, int viewType) {
    // The parent's context is stored before inflating, because inflation here and createViewModel
    // in subclasses both use mContext.
    mContext = parent.getContext();
    K baseViewHolder;
    // These four types are the parent's own special rows and do not use the data-binding layout.
    if (viewType == LOADING_VIEW || viewType == HEADER_VIEW || viewType == EMPTY_VIEW || viewType == FOOTER_VIEW) {
      baseViewHolder = super.onCreateViewHolder(parent, viewType);
    } else {
      // The parent as root with attach false, because RecyclerView attaches item views itself.
      D binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), mLayoutResId, parent, false);
      // Runs the initial binding now instead of waiting for the next frame.
      binding.executePendingBindings();
      // An unchecked cast, so K must be DataBindingViewHolder or one of its supertypes.
      baseViewHolder = (K) new DataBindingViewHolder(binding);
      viewModel = createViewModel();
      bindViewClickListener(baseViewHolder);
      ((DataBindingViewHolder) baseViewHolder).bindAdapter(this);
    }

    return baseViewHolder;
  }

  /**
   * Called once per item holder created, not once per adapter.
   */
  protected abstract VM createViewModel();
}
