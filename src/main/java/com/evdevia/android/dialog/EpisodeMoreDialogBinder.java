/*
 * Connects an EpisodeMoreDialog to its layout: the constructor finds five buttons and a title view
 * and stores them in the dialog's fields. Clicks on all five buttons go to the dialog's single
 * onViewClicked, which receives the clicked view so it can tell them apart. The raw button views
 * are also kept in private fields so that unbind can detach the listeners. unbind then nulls
 * everything and throws if it is called a second time.
 */
package com.evdevia.android.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class EpisodeMoreDialogBinder<T extends EpisodeMoreDialog> implements Unbinder {
  protected T target;

  /**
   * These are the binder's own references to the clickable views; unbind nulls the dialog's fields
   * first, so these are what let the listeners still be removed afterwards.
   */
  private View episodeShareBtnView;

  private View listenLaterSaveBtnView;

  private View listenLaterRemoveBtnView;

  private View episodeReportBtnView;

  private View episodeCopyLinkBtnView;

  public EpisodeMoreDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and castView fails when the view is not a
    // Button; the description string only appears in those error messages.
    view = finder.findRequiredView(source, R.id.episode_share_btn, "field 'episodeShareBtn' and method 'onViewClicked'");
    target.episodeShareBtn = finder.castView(view, R.id.episode_share_btn, "field 'episodeShareBtn'", Button.class);
    episodeShareBtnView = view;
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous accepted one, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.listen_later_save_btn, "field 'listenLaterSaveBtn' and method 'onViewClicked'");
    target.listenLaterSaveBtn = finder.castView(view, R.id.listen_later_save_btn, "field 'listenLaterSaveBtn'", Button.class);
    listenLaterSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.listen_later_remove_btn, "field 'listenLaterRemoveBtn' and method 'onViewClicked'");
    target.listenLaterRemoveBtn = finder.castView(view, R.id.listen_later_remove_btn, "field 'listenLaterRemoveBtn'", Button.class);
    listenLaterRemoveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.episode_report_btn, "field 'episodeReportBtn' and method 'onViewClicked'");
    target.episodeReportBtn = finder.castView(view, R.id.episode_report_btn, "field 'episodeReportBtn'", Button.class);
    episodeReportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.episode_copy_link_btn, "field 'episodeCopyLinkBtn' and method 'onViewClicked'");
    target.episodeCopyLinkBtn = finder.castView(view, R.id.episode_copy_link_btn, "field 'episodeCopyLinkBtn'", Button.class);
    episodeCopyLinkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title has no click handler, so it needs no saved view and no listener removal in unbind.
    target.episodeTitle = finder.findRequiredViewAsType(source, R.id.episode_title, "field 'episodeTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.episodeShareBtn = null;
    target.listenLaterSaveBtn = null;
    target.listenLaterRemoveBtn = null;
    target.episodeReportBtn = null;
    target.episodeCopyLinkBtn = null;
    target.episodeTitle = null;

    // Listeners are cleared through the saved views because the dialog's fields above are already
    // null. Clearing them drops the views' references to the anonymous listeners, which hold the
    // target.
    episodeShareBtnView.setOnClickListener(null);
    episodeShareBtnView = null;
    listenLaterSaveBtnView.setOnClickListener(null);
    listenLaterSaveBtnView = null;
    listenLaterRemoveBtnView.setOnClickListener(null);
    listenLaterRemoveBtnView = null;
    episodeReportBtnView.setOnClickListener(null);
    episodeReportBtnView = null;
    episodeCopyLinkBtnView.setOnClickListener(null);
    episodeCopyLinkBtnView = null;

    this.target = null;
  }
}
