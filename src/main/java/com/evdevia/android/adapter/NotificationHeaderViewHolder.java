/*
 * Shows a notification group's separator row, with the header's type as its text.
 */
package com.evdevia.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.R;
import com.evdevia.android.model.response.NotificationHeader;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationHeaderViewHolder extends RecyclerView.ViewHolder {
    public NotificationHeaderViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    public final void bind(Object groupItem) {
        Intrinsics.checkParameterIsNotNull(groupItem, "groupItem");
        // groupItem must be a NotificationHeader; anything else passes the null check above and
        // then fails this cast with ClassCastException.
        NotificationHeader notification = (NotificationHeader)groupItem;
        TextView tvTitle = this.itemView.findViewById(R.id.separator_description);
        Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
        tvTitle.setText(notification.getType());
    }
}
