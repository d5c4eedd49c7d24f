// Stand-in for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView, which isn't served here: the
// row at the end of a list that loads more, a plain built-in row (the app's subclass gives no
// layout of its own).
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndGone() {
        return loadMoreEndGone;
    }

    /** Creates the built-in row. */
    public View createView(ViewGroup parent) {
        // Builds a fixed row in code, unlike the library, whose abstract class inflates the layout
        // its subclass names.
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar loading = new ProgressBar(parent.getContext());
        loading.setTag("loading");
        TextView fail = new TextView(parent.getContext());
        fail.setText("Load failed, tap to retry");
        fail.setTag("fail");
        TextView end = new TextView(parent.getContext());
        end.setText("No more data");
        end.setTag("end");
        for (View view : new View[]{loading, fail, end}) {
            row.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return row;
    }

    /** Shows the part of the row that matches the status. */
    public void convert(BaseViewHolder holder) {
        // The default status shows the spinner here; in the library it hides all three parts.
        show(holder.itemView.findViewWithTag("loading"), loadMoreStatus == STATUS_LOADING || loadMoreStatus == STATUS_DEFAULT);
        show(holder.itemView.findViewWithTag("fail"), loadMoreStatus == STATUS_FAIL);
        show(holder.itemView.findViewWithTag("end"), loadMoreStatus == STATUS_END);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
