/*
 * Binds a header row: sets its title text and fills the nested RecyclerView with that header's
 * categories through a BoardingAdapter.
 */
package com.evdevia.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.R;
import com.evdevia.android.viewmodel2.BoardingViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class BoardHeaderViewHolder extends RecyclerView.ViewHolder {
   

   public BoardHeaderViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkParameterIsNotNull(itemView, "itemView");
   }

   /**
    * Each bind builds a new BoardingAdapter over data's category list with R.layout.board_row_item
    * and passes it rvItems through setupRecyclerView, so a recycled row gets an adapter for its
    * current header.
    */
   public final void bind(int position, BoardHeader data, BoardingViewModel viewModel) {
      Intrinsics.checkParameterIsNotNull(data, "data");
      Intrinsics.checkParameterIsNotNull(viewModel, "viewModel");

      //讓header row item生成

      View itemView = this.itemView;

      // Views are looked up on every bind rather than kept in the holder; the title check throws
      // if the layout has no tv_ob_header_title.
      TextView tvHeaderTitle = (TextView)itemView.findViewById(R.id.tv_ob_header_title);
      RecyclerView rvItems = (RecyclerView)itemView.findViewById(R.id.rv_ob_items);
      Intrinsics.checkExpressionValueIsNotNull(tvHeaderTitle, "tvHeaderTitle");
      tvHeaderTitle.setText((CharSequence)data.getHeaderTitle());
      (new BoardingAdapter(R.layout.board_row_item, data.getCategoryList()))
            .setupRecyclerView(rvItems);
   }
}
