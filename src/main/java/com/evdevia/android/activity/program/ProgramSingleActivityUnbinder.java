/*
 * Wires each view field of a ProgramSingleActivity to the view with the matching id in a source,
 * and nulls those fields again on unbind. The constructor does every lookup at once through the
 * Finder, which finds the view by id and checks its type, and the label string in each call names
 * the field for error messages. An instance serves one binding: after unbind it holds no target
 * and a second unbind throws.
 */
package com.evdevia.android.activity.program;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;
import com.evdevia.android.util.view.BlurableButton;
import com.evdevia.android.util.view.ProgramTagView;
import com.evdevia.android.util.view.SquareSubscribeView;
import com.joooonho.SelectableRoundedImageView;

/**
 * Generic over T so that subclasses of ProgramSingleActivity bind through the same code; target is
 * held only until unbind.
 */
public class ProgramSingleActivityUnbinder<T extends ProgramSingleActivity> implements Unbinder {
  protected T target;

  public ProgramSingleActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: ButterKnife's findRequiredViewAsType fails if the id is missing or
    // the view cannot be cast, so the layout and the field types must agree.
    target.hallToolbar = finder.findRequiredViewAsType(source, R.id.hall_toolbar, "field 'hallToolbar'", Toolbar.class);
    target.programImage = finder.findRequiredViewAsType(source, R.id.program_image, "field 'programImage'", SelectableRoundedImageView.class);
    target.programSubscribeBtn = finder.findRequiredViewAsType(source, R.id.btn_program_subscribe, "field 'programSubscribeBtn'", SquareSubscribeView.class);
    target.programTag = finder.findRequiredViewAsType(source, R.id.program_tag, "field 'programTag'", ProgramTagView.class);
    target.programTitle = finder.findRequiredViewAsType(source, R.id.program_title, "field 'programTitle'", TextView.class);
    target.programProducerTv = finder.findRequiredViewAsType(source, R.id.tv_program_producer, "field 'programProducerTv'", TextView.class);
    target.totalEpsTv = finder.findRequiredViewAsType(source, R.id.tv_total_eps, "field 'totalEpsTv'", TextView.class);
    target.totalSubscribedTv = finder.findRequiredViewAsType(source, R.id.tv_total_subscribed, "field 'totalSubscribedTv'", TextView.class);
    target.pogramIntroTitleTv = finder.findRequiredViewAsType(source, R.id.single_program_intro_title, "field 'pogramIntroTitleTv'", TextView.class);
    target.programDescriptionTv = finder.findRequiredViewAsType(source, R.id.single_program_description, "field 'programDescriptionTv'", TextView.class);
    target.clickToReadMoreTv = finder.findRequiredViewAsType(source, R.id.tv_click_to_read_more, "field 'clickToReadMoreTv'", TextView.class);
    target.allEpisodeRecyclerview = finder.findRequiredViewAsType(source, R.id.all_episode, "field 'allEpisodeRecyclerview'", RecyclerView.class);
    target.programContent = finder.findRequiredViewAsType(source, R.id.program_content, "field 'programContent'", LinearLayout.class);
    target.imgNoContent = finder.findRequiredViewAsType(source, R.id.img_no_content, "field 'imgNoContent'", ImageView.class);
    target.noContentText = finder.findRequiredViewAsType(source, R.id.no_content_text, "field 'noContentText'", TextView.class);
    target.reload = finder.findRequiredViewAsType(source, R.id.reload, "field 'reload'", BlurableButton.class);
    target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.noNetworkAccessLayout = finder.findRequiredViewAsType(source, R.id.no_network_framelayout, "field 'noNetworkAccessLayout'", FrameLayout.class);
    target.miniPlayerLayout = finder.findRequiredViewAsType(source, R.id.mini_player, "field 'miniPlayerLayout'", ConstraintLayout.class);
    target.loadingLoadMoreLl = finder.findRequiredViewAsType(source, R.id.load_more_loading_view, "field 'loadingLoadMoreLl'", LinearLayout.class);
    target.scroll = finder.findRequiredViewAsType(source, R.id.eps_scroll, "field 'scroll'", NestedScrollView.class);
    target.ivPlaceholder = finder.findRequiredViewAsType(source, R.id.iv_placeholder, "field 'ivPlaceholder'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its view tree.
    target.hallToolbar = null;
    target.programImage = null;
    target.programSubscribeBtn = null;
    target.programTag = null;
    target.programTitle = null;
    target.programProducerTv = null;
    target.totalEpsTv = null;
    target.totalSubscribedTv = null;
    target.pogramIntroTitleTv = null;
    target.programDescriptionTv = null;
    target.clickToReadMoreTv = null;
    target.allEpisodeRecyclerview = null;
    target.programContent = null;
    target.imgNoContent = null;
    target.noContentText = null;
    target.reload = null;
    target.loading = null;
    target.noNetworkAccessLayout = null;
    target.miniPlayerLayout = null;
    target.loadingLoadMoreLl = null;
    target.scroll = null;
    target.ivPlaceholder = null;

    // Clearing target is what makes a later unbind throw.
    this.target = null;
  }
}
