package com.evdevia.android.util.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The row at the end of a paged list: loading, failed (tap to retry) or no more data. It uses the
 * adapter library's plain row.
 */
public class AppLoadMoreView extends LoadMoreView {
}
