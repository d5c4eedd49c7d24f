/*
 * Base class for single-layout BaseQuickAdapter lists that keeps the Context and the data list for
 * subclasses. setupRecyclerView configures a vertical list that takes no focus, has nested
 * scrolling off and a fixed size, and then attaches the adapter to it.
 */
package com.evdevia.android.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseBrvahCustomAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
  protected Context context;
  protected List<T> items;

  public BaseBrvahCustomAdapter(int layoutResId, List<T> data, Context context) {
    super(layoutResId, data);
    // items holds the list passed in, so subclasses can read the data without going through
    // getData.
    items = data;
    this.context = context;
  }

  public void setupRecyclerView(RecyclerView recyclerView) {
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setFocusable(false);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(this);
  }

}
