/*
 * Binds episode rows for a vertical list. Each bind builds an EpisodePlayController for the row's
 * layout position and wires the play view to it. It also loads the cover image with Glide, fills
 * the title, duration and progress views, and attaches click handlers that send a tracking event
 * and then open the more-options dialog or the program or episode screen. Controllers live in
 * playbackControllers, keyed by position. A rebind replaces and releases the old controller, and
 * recycling a row disposes its controller's player. releaseControllers releases every controller
 * and leaves the map null, so it has to come after the list stops binding and recycling rows.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.dialog.EpisodeMoreDialog;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.util.EventKeyProvider;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.TimeFormatter;
import com.evdevia.android.util.tracking.events.PageEvent.ParamKey;
import com.evdevia.android.util.tracking.events.PageEvent.ProgramEpisodeEvent;
import com.evdevia.android.util.view.AudioPlayView;
import com.evdevia.android.util.view.EvdeviaProgressBar;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.evdevia.android.util.view.EpisodePlayController;
import com.evdevia.android.util.view.MsgCountView;
import com.evdevia.android.util.view.PairCallback;
import com.evdevia.android.util.view.RankPopularityView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AllEpisodeAdapter extends BaseBrvahCustomAdapter<EpisodeItem> {
  public static final String TAG = AllEpisodeAdapter.class.getSimpleName();
  /**
   * Shows the given string resource as a short toast; the dialog receives it as its result
   * toaster.
   */
  private PairCallback errorListener =
      (textResId, duration) -> Toast.makeText(context, context.getString(textResId), Toast.LENGTH_SHORT).show();
  /**
   * One controller per layout position as of the last bind at that position.
   */
  private HashMap<Integer, EpisodePlayController> playbackControllers = new HashMap<>();

  public AllEpisodeAdapter(int layoutResId, List<EpisodeItem> data, Context context) {
    super(layoutResId, data, context);
  }

  @Override
  public void setupRecyclerView(RecyclerView recyclerView) {
    // Overrides the base setup: only the layout manager and adapter are set, so the base's focus,
    // nested-scrolling and fixed-size settings are not applied.
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(this);
  }

  public void releaseControllers() {
    // The map is released and nulled only when it holds at least one controller; a null or empty
    // map is left as it is.
    if (playbackControllers != null && playbackControllers.size() > 0) {
      for (Integer position : playbackControllers.keySet()) {
        playbackControllers.get(position).release();
      }
      playbackControllers = null;
    }
  }

  @Override
  protected void convert(BaseViewHolder holder, EpisodeItem item) {
    SelectableRoundedImageView imgEpisode = holder.getView(R.id.episode_img);
    AudioPlayView playView = holder.getView(R.id.episode_play);
    TextView txtProgramTitle = holder.getView(R.id.episode_program_title);
    TextView txtEpisodeTitle = holder.getView(R.id.episode_title);
    TextView txtEpisodeDscpt = holder.getView(R.id.episode_description);
    TextView txtReleaseDate = holder.getView(R.id.episode_release_date);
    RankPopularityView rankPopularityView = holder.getView(R.id.iv_number_of_popularity);
    TextView txtDuration = holder.getView(R.id.episode_duration);
    ImageView moreButton = holder.getView(R.id.episode_item_more);
    EvdeviaProgressBar epsPb = holder.getView(R.id.pb_progress);
    MsgCountView epsMsgTv = holder.getView(R.id.msg_count_view);
    // The controller is told which episode it plays, that the request comes from this adapter at
    // this position, and which full episode list it belongs to.
    EpisodePlayController.Builder builder = new EpisodePlayController.Builder();
    builder.episodeId(item.getEpisodeId());
    builder.sourceName(TAG);
    builder.sourcePosition(holder.getLayoutPosition());
    builder.episodes(getData());
    builder.context(context);
    EpisodePlayController controller = builder.build();
    // This replaces any controller stored for this position by an earlier bind, and releases the
    // earlier one.
    EpisodePlayController previous = playbackControllers.put(holder.getLayoutPosition(), controller);
    if (previous != null) {
      previous.release();
    }
    // Listener registration and button wiring come before requestPlayState, so the play view is
    // already attached when the current state is asked for.
    controller.registerListener();
    playView.asController();
    controller.setButton(playView);
    controller.bindClickListener();
    controller.requestPlayState();
    // The same default drawable covers both the wait and a failed load.
    GlideRequestFactory.getGlideRequests(context)
        .asDrawable()
        .load(item.getImgUrl())
        .placeholder(R.drawable.img_ep_default)
        .error(R.drawable.img_ep_default)
        .into(imgEpisode);
    txtProgramTitle.setText(item.getProgramTitle());
    txtProgramTitle.setText(item.getProgramTitle());
    txtEpisodeTitle.setText(item.getEpisodeTitle());
    txtEpisodeDscpt.setText(item.getDescription());
    // Minutes from TimeFormatter followed by the localized minutes suffix.
    txtDuration.setText(
        TimeFormatter.parseToMinutes(item.getDuration())
            + context.getString(R.string.eps_duration_mins));
    txtReleaseDate.setText(item.getReleaseDate());
    rankPopularityView.applyRankPopularity(item.getListenCount());
    epsPb.setEpisode(item);
    // The bar only displays and cannot be dragged. Example: a 1800-second episode last active at
    // 900 seconds shows as half full.
    epsPb.setEnabled(false);
    epsPb.setMax(item.getDurationSecond());
    epsPb.setProgress(item.getLastActiveTimeSecond());
    epsMsgTv.bind(item.getMessageCount(), item.getEpisodeId(), ProgramEpisodeEvent.MSG_COUNT);
    // The message count is bound but the view stays hidden in this list.
    epsMsgTv.setVisibility(View.GONE);
    // 更多按钮，弹出单集菜单
    moreButton.setOnClickListener(
        new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            JsonBuilder jsonBuilder = JsonBuilder.create();
            jsonBuilder.putInt(ParamKey.E_ID.getKey(), item.getEpisodeId());
            JSONObject params = jsonBuilder.toJson();
            d.a.a.a.a().I(ProgramEpisodeEvent.MORE.getKey(), params);
            EpisodeMoreDialog dialog = new EpisodeMoreDialog();
            dialog.setAdapterName(TAG);
            dialog.setResultToaster(errorListener);
            Bundle args = new Bundle();
            // The dialog reads these arguments under the keys "postion" and "eps_item", so both
            // keys must match what EpisodeMoreDialog looks up.
            args.putInt("postion", holder.getLayoutPosition());
            // The episode is re-read from the data list at the row's current position instead of
            // the captured item, and it must be Parcelable for the cast to succeed.
            args.putParcelable("eps_item", (Parcelable) getData().get(holder.getLayoutPosition()));
            dialog.setArguments(args);
            dialog.show(
                ((AppCompatActivity) context).getSupportFragmentManager(),
                "moreDialog");
          }
        });
    imgEpisode.setOnClickListener(
        new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            // 触发 play 按钮的点击事件
            holder.getView(playView.getId()).callOnClick();
          }
        });
    txtProgramTitle.setOnClickListener(
        new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            JsonBuilder jsonBuilder = JsonBuilder.create();
            jsonBuilder.putInt(ParamKey.P_ID.getKey(), item.getProgramId());
            JSONObject params = jsonBuilder.toJson();
            d.a.a.a.a().I(ProgramEpisodeEvent.P_TITILE.getKey(), params);
            // Only id and title are filled; ProgramSingleActivity receives this partial item under
            // the ProgramItem class name key.
            ProgramItem programItem =
                new ProgramItem.Builder().id(item.getProgramId()).title(item.getProgramTitle()).build();
            Intent intent = new Intent(context, ProgramSingleActivity.class);
            intent.putExtra(ProgramItem.class.getName(), programItem);
            context.startActivity(intent);
          }
        });
    // One listener serves both title and description, and getEventKey tells the two taps apart by
    // view id.
    DebouncedClickListener titleClickListener = new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putInt(ParamKey.E_ID.getKey(), item.getEpisodeId());
        JSONObject params = jsonBuilder.toJson();
        d.a.a.a.a().I(getEventKey(v).getKey(), params);
        Intent intent = new Intent();
        intent.putExtra("eps_id", item.getEpisodeId());
        intent.setClass(context, EpisodeSingleActivity.class);
        context.startActivity(intent);
      }
    };
    txtEpisodeTitle.setOnClickListener(titleClickListener);
    txtEpisodeDscpt.setOnClickListener(titleClickListener);
  }

  /**
   * Example: a tap on episode_title gives E_TITILE; any other view id, such as the description's,
   * gives E_DESCRIPTION.
   */
  private EventKeyProvider getEventKey(View v) {
    if (v.getId() == R.id.episode_title) {
      return ProgramEpisodeEvent.E_TITILE;
    }
    return ProgramEpisodeEvent.E_DESCRIPTION;
  }


  @Override
  public void onViewRecycled(BaseViewHolder holder) {
    int pos = holder.getLayoutPosition();
    EvdeviaProgressBar epsPb = holder.getView(R.id.pb_progress);
    // The progress bar releases whatever it holds from its episode before the row is reused.
    if (epsPb != null) {
      epsPb.release();
    }
    if (playbackControllers.get(pos) != null && playbackControllers.size() > 0) {
      Disposable disposable = playbackControllers.get(pos).getPlayer();
      if (disposable == null) {
        return;
      }
      // Disposing only when still active avoids a second dispose on the same player.
      if (!disposable.isDisposed()) {
        disposable.dispose();
      }
    }
    super.onViewRecycled(holder);
  }
}
