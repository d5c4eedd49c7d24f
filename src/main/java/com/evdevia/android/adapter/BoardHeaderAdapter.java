/*
 * RecyclerView adapter for a single header row: onCreateViewHolder inflates the header layout into
 * a BoardHeaderViewHolder, and onBindViewHolder hands the stored BoardHeader and BoardingViewModel
 * to that holder's bind.
 */
package com.evdevia.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.R;
import com.evdevia.android.viewmodel2.BoardingViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class BoardHeaderAdapter extends RecyclerView.Adapter<BoardHeaderViewHolder> {
    private final BoardHeader headerData;
    private final BoardingViewModel viewModel;

    @Override
    public final int getItemCount() {
        // Always exactly one row, so the position passed on to bind is always 0.
        return 1;
    }

    /**
     * Neither argument is null-checked here; a null data or viewModel fails only later, when
     * bind's checks run.
     */
    public BoardHeaderAdapter(BoardHeader data, BoardingViewModel viewModel) {
        super();
        headerData = data;
        this.viewModel = viewModel;
    }

    @Override
    public void onBindViewHolder(BoardHeaderViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bind(position, headerData, viewModel);
    }

    @Override
    public BoardHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.board_row_item_header, parent, false);
        View view2 = view;
        Intrinsics.checkExpressionValueIsNotNull(view2, "view");
        return new BoardHeaderViewHolder(view2);
    }


}
