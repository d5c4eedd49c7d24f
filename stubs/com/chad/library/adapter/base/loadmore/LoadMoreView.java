// Stand-in for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView, which isn't served here: the
// row at the end of a list that loads more. A subclass may give its own layout (getLayoutId) with
// the ids of its loading, failed and end views; by default a plain built-in row is used.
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

    /** The row's layout; 0 uses the built-in row. */
    public int getLayoutId() {
        return 0;
    }

    protected int getLoadingViewId() {
        return 0;
    }

    protected int getLoadFailViewId() {
        return 0;
    }

    protected int getLoadEndViewId() {
        return 0;
    }

    /** Creates the row: the subclass's layout, or the built-in one. */
    public View createView(ViewGroup parent) {
        if (getLayoutId() != 0) {
            return android.view.LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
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
        show(part(holder, getLoadingViewId(), "loading"), loadMoreStatus == STATUS_LOADING || loadMoreStatus == STATUS_DEFAULT);
        show(part(holder, getLoadFailViewId(), "fail"), loadMoreStatus == STATUS_FAIL);
        show(part(holder, getLoadEndViewId(), "end"), loadMoreStatus == STATUS_END);
    }

    private View part(BaseViewHolder holder, int id, String tag) {
        return getLayoutId() != 0 ? (id != 0 ? holder.getView(id) : null) : holder.itemView.findViewWithTag(tag);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
