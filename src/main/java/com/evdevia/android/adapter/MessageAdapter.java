/*
 * Binds the message list of an episode screen, with a reply header on top. The constructor reads
 * StatusViewModel from the EpisodeSingleActivity that must be the context, and configures the
 * header with its position and status. setupRecyclerView then lays the list out vertically and
 * adds the header. convert fills each message row. Its more and like taps go through
 * showMoreDialog and handleThumbsUp, which skip rapid repeat clicks. A successful like marks the
 * button and posts RELOAD_MSG to the ViewModel's status.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.dialog.MessageMoreDialog;
import com.evdevia.android.model.response.message.MessageResBean;
import com.evdevia.android.util.AppStateHelper;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.EvdeviaMsgReplyView;
import com.evdevia.android.util.view.ClickDebouncer;
import com.evdevia.android.util.view.ProducerLikeView;
import com.evdevia.android.util.view.state.ViewMessage;
import com.evdevia.android.viewmodel2.StatusViewModel;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

public class MessageAdapter extends BaseBrvahCustomAdapter<MessageResBean.EpisodeListBean.MessageBean> {

  private final static String TAG = MessageAdapter.class.getSimpleName();

  private final StatusViewModel messageViewModel;
  private final EvdeviaMsgReplyView replyHeader;
  /**
   * Read once from messageViewModel.getPosition() in the constructor, and used only to configure
   * the reply header.
   */
  private final int replyLimit;

  public MessageAdapter(int layoutResId, List<MessageResBean.EpisodeListBean.MessageBean> data, Context context) {
    super(layoutResId, data, context);
    // Throws ClassCastException if the context is not an EpisodeSingleActivity.
    this.messageViewModel = ViewModelProviders.of((EpisodeSingleActivity) context).get(StatusViewModel.class);
    this.replyHeader = new EvdeviaMsgReplyView(context);
    this.replyLimit = messageViewModel.getPosition();
    replyHeader.setEpisodeStatus(replyLimit,messageViewModel.getStatus());
  }

  /**
   * Counts of 1000 or more are divided by 1000 with integer truncation and suffixed with " K", so
   * 1500 becomes "1 K" and 999999 becomes "999 K". Below 1000 the number is shown as is.
   */
  private String formatLikeCount(int likeCount) {
    StringBuilder builder = new StringBuilder(" K");
    if (likeCount >= 1000) {
      return ((Integer) (likeCount / 1000)).toString() + builder.toString();
    } else {
      return likeCount + "";
    }
  }

  @Override
  public void setupRecyclerView(RecyclerView recyclerView) {
    super.setupRecyclerView(recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    recyclerView.setHasFixedSize(true);
    androidx.core.view.ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    recyclerView.setAdapter(this);

    bindToRecyclerView(recyclerView);
    // The header is added after binding to the RecyclerView, and each call to setupRecyclerView
    // adds it again.
    setHeaderView(replyHeader);
  }


  @Override
  protected void convert(BaseViewHolder helper, MessageResBean.EpisodeListBean.MessageBean item) {
    CircleImageView userImg = helper.getView(R.id.user_img);
    ImageView moreButton = helper.getView(R.id.episode_message_more);
    ImageView isPinImg = helper.getView(R.id.iv_img_pin);
    TextView userName = helper.getView(R.id.user_name);
    TextView message = helper.getView(R.id.episode_message);
    TextView createTime = helper.getView(R.id.episode_message_create_time);
    ProducerLikeView producerLike = helper.getView(R.id.producer_like);
    TextView userLikeCount = helper.getView(R.id.tv_user_like_count);
    ImageView userLike = helper.getView(R.id.iv_user_like);

    if (item.isIsPin()) {
      isPinImg.setVisibility(View.VISIBLE);
    } else {
      isPinImg.setVisibility(View.GONE);
    }
    producerLike.bindMessage(item, messageViewModel.isEnabled());

    GlideRequestFactory.getGlideRequests(context)
            .load(item.getImageUrl() == null ? null : item.getImageUrl().trim())
            .into(userImg);
    userName.setText(item.getNickName());
    message.setText(item.getBody());
    createTime.setText(item.getCreated());

    // The more button is shown and wired only when the ViewModel is enabled. Otherwise it is
    // hidden and keeps any listener from an earlier bind.
    if (messageViewModel.isEnabled()) {
      moreButton.setVisibility(View.VISIBLE);
      moreButton.setOnClickListener(v -> {
        showMoreDialog(item, v);
      });
    } else {
      moreButton.setVisibility(View.GONE);
    }

    userLikeCount.setText(formatLikeCount(item.getLikeCount()));
    // An already-liked message shows the selected icon and disables the button, so it cannot be
    // liked again from this row.
    if (item.isBeenLike()) {
      userLike.setBackgroundResource(R.drawable.img_user_like_s);
      userLike.setEnabled(false);
    } else {
      userLike.setBackgroundResource(R.drawable.img_user_like_n);
      userLike.setEnabled(true);
    }

    userLike.setOnClickListener(v -> {
      handleThumbsUp(item, userLike, v);
    });
  }

  private void showMoreDialog(MessageResBean.EpisodeListBean.MessageBean item, View v) {
    // ClickDebouncer is static, so a rapid click anywhere that uses it can suppress this one.
    if (ClickDebouncer.isRapidClick()) {
      return;
    }

    JsonBuilder jsonBuilder = JsonBuilder.create();
    jsonBuilder.putInt(PageEvent.ParamKey.MSG_ID.getKey(), item.getMessageId());
    JSONObject eventData = jsonBuilder.toJson();
    d.a.a.a.a().I(PageEvent.EpisodeMessageEvent.PRODUCER_MORE_OPTION.getKey(), eventData);

    MessageMoreDialog moreDialog = new MessageMoreDialog();
    moreDialog.setMessageData(item, context);
    moreDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "moreDialog");
  }

  private void handleThumbsUp(MessageResBean.EpisodeListBean.MessageBean item, ImageView userLike, View v) {
    if (ClickDebouncer.isRapidClick()) {
      return;
    }

    JsonBuilder jsonBuilder = JsonBuilder.create();
    jsonBuilder.putInt(PageEvent.ParamKey.MSG_ID.getKey(), item.getMessageId());
    JSONObject eventData = jsonBuilder.toJson();
    d.a.a.a.a().I(PageEvent.EpisodeMessageEvent.THUMBS_UP.getKey(), eventData);

    // With a valid session, the like request runs on the io scheduler and its result is handled on
    // the main thread. Without one, the login screen opens and nothing is sent.
    if (AppStateHelper.isSessionValid()) {
      final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
      ApiClient.getInstance().getEventBus()
              .likeMessage(item.getMessageId())
              .subscribeOn(io.reactivex.schedulers.Schedulers.io())
              .doOnSubscribe(disposable -> disposables.add(disposable))
              .doFinally(() -> disposables.clear())
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(response -> onLikeSuccess(userLike, response), throwable -> {
                // Errors are only logged, and the button keeps its unliked, enabled state.
                Log.d(TAG, "setListener: " + throwable.getMessage());
              });
    } else {
        Intent intent = new Intent(context, LoginActivity.class);
        ContextCompat.startActivity(context, intent, null);
    }
  }

  /**
   * The response content is not inspected: any successful emission marks the message liked.
   * LiveData.setValue must run on the main thread, which observeOn in handleThumbsUp ensures.
   */
  private void onLikeSuccess(ImageView userLike, Response response) throws Exception {
    userLike.setBackgroundResource(R.drawable.img_user_like_s);
    userLike.setEnabled(false);
    messageViewModel.getStatus().setValue(ViewMessage.RELOAD_MSG);
  }
}
