/*
 * Shows whether a producer liked a message and lets the user send that like. bindMessage stores
 * the message and a highlighted flag, then updateLikeState chooses the liked or unliked look, and
 * finally the click listener is installed. A click is dropped if it comes too fast or the message
 * is already liked; otherwise it logs an event and calls the like endpoint on an IO thread. Back
 * on the main thread, success marks the message liked and redraws the view, while failure shows a
 * toast. Clicks only work after bindMessage, because message is only set there.
 */
package com.evdevia.android.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.response.message.MessageResBean;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.ToastHelper;
import com.evdevia.android.util.tracking.events.PageEvent;

import de.hdodenhof.circleimageview.CircleImageView;
import retrofit2.Response;

public class ProducerLikeView extends ConstraintLayout {

    private Context context;
    private MessageResBean.EpisodeListBean.MessageBean message;
    /**
     * Controls the unliked look: highlighted messages keep the view visible and clickable, while
     * unhighlighted ones hide it completely.
     */
    private boolean highlighted;

    @BindView(R.id.producer_image) CircleImageView producerImage;
    @BindView(R.id.icon_like) ImageView iconLike;
    @BindView(R.id.icon_unlike) ImageView iconUnlike;
    @BindView(R.id.tv_like_text) TextView tvLikeText;
    @BindView(R.id.producer_unlike_group_gone) Group producerUnlikeGroupGone;
    @BindView(R.id.producer_like_group_gone) Group producerLikeGroupGone;
    @BindView(R.id.cl_producer_like_layout) ConstraintLayout clProducerLikeLayout;

    public ProducerLikeView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    /**
     * Starts from GONE and shows the view only for highlighted messages, so an unliked,
     * unhighlighted message displays nothing and can never be clicked.
     */
    private void showUnlikedState() {
        setVisibility(View.GONE);
        if (highlighted) {
            setVisibility(View.VISIBLE);
            setViewEnable(true);
            clProducerLikeLayout.setBackgroundResource(R.drawable.shape_producer_reply_bg);
            tvLikeText.setVisibility(View.VISIBLE);
        }
    }

    private void updateLikeState() {
        // The producer image loads only in the liked branch, and the two groups swap so that just
        // one of them is visible after this method.
        if (message.isProducerLike()) {
            GlideRequestFactory.getGlideRequests(context)
                    .load(message.getProducerImageUrl())
                    .into(producerImage);
            producerLikeGroupGone.setVisibility(View.VISIBLE);
            producerUnlikeGroupGone.setVisibility(View.GONE);
            tvLikeText.setTextColor(ContextCompat.getColor(context, R.color.evdeviaPurple1));
            showLikedState();
        } else {
            producerLikeGroupGone.setVisibility(View.GONE);
            producerUnlikeGroupGone.setVisibility(View.VISIBLE);
            tvLikeText.setTextColor(ContextCompat.getColor(context, R.color.producer_unlike_text));
            showUnlikedState();
        }
    }

    /**
     * The response body is not read. Success alone sets the local flag, and updateLikeState then
     * disables the layout so the like cannot be sent a second time.
     */
    private void onLikeSuccess(Response response) throws Exception {
        message.setProducerLike(true);
        updateLikeState();
    }

    private void onLikeError(Throwable throwable) throws Exception {
        ToastHelper.makeToastFromContext(context, context.getString(R.string.no_op)).show();
    }

    /**
     * Both early returns stop duplicate requests: the first for quick repeated taps, the second
     * once the message is already liked.
     */
    private void onLikeClick(View v) {
        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        if (message.isProducerLike()) {
            return;
        }

        JsonBuilder builder = JsonBuilder.create();
        builder.putInt(PageEvent.ParamKey.MSG_ID.getKey(), message.getMessageId());
        d.a.a.a.a().I(
            PageEvent.EpisodeMessageEvent.PRODUCER_THUMBS_UP.getKey(),
            builder.toJson()
        );

        // The disposable is added when the request subscribes and cleared when the stream ends by
        // success or error; it belongs to this one request only.
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        ApiClient.getInstance()
                .getEventBus()
                .likeMessageAsProducer(message.getMessageId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(d -> compositeDisposable.add(d))
                .doFinally(() -> compositeDisposable.clear())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onLikeSuccess(response), error -> onLikeError(error));
    }

    private void bindClickListener() {
        clProducerLikeLayout.setOnClickListener(v -> onLikeClick(v));
    }

    private void inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.producer_like_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Disables the clickable layout first. For unhighlighted messages the label becomes INVISIBLE
     * rather than GONE, so it still takes up its space in the layout.
     */
    private void showLikedState() {
        setViewEnable(false);
        setVisibility(View.VISIBLE);
        if (!highlighted) {
            clProducerLikeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            tvLikeText.setVisibility(View.INVISIBLE);
        }
    }

    public void setViewEnable(boolean enabled) {
        clProducerLikeLayout.setEnabled(enabled);
    }

    public void bindMessage(MessageResBean.EpisodeListBean.MessageBean message,
                            boolean highlighted) {
        this.message = message;
        this.highlighted = highlighted;
        updateLikeState();
        // Each call replaces the earlier listener, and the listener reads the message field at
        // click time, so it always acts on the latest bound message.
        bindClickListener();
    }
}
