/*
 * Builds the message reply bar on an episode page: an input field with a character counter, a row
 * of five hashtag suggestions and a send button. Sending needs a valid session, otherwise
 * LoginActivity opens; non-empty text is wrapped in a MessageReqBody, turned into JSON with Gson
 * and posted, and on success CREATE_MSG goes to the status LiveData given through
 * setEpisodeStatus. The view also observes the activity's StatusViewModel to show or hide the
 * empty-message layout and to append a chosen hashtag to the input. The context must be an
 * EpisodeSingleActivity.
 */
package com.evdevia.android.util.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.adapter.MessageHashTagAdapter;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.request.MessageReqBody;
import com.evdevia.android.util.AppStateHelper;
import com.evdevia.android.util.AppVersionUtil;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.ToastHelper;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.state.ViewMessage;
import com.evdevia.android.viewmodel2.StatusViewModel;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

public class EvdeviaMsgReplyView extends ConstraintLayout {

    @BindView(R.id.btn_send_message)
    Button btnSendMessage;
    @BindView(R.id.et_msg_input)
    EditText etInputMessage;
    @BindView(R.id.rv_hashtag)
    RecyclerView rvReplyHashtag;
    @BindView(R.id.tv_input_words_count)
    TextView tvInputWordsCount;
    @BindView(R.id.ll_message_empty)
    LinearLayout messageEmptyLl;
    @BindView(R.id.tv_limit_words_count)
    TextView tvLimitWordsCount;

    /**
     * Used for inflation, strings, colors and starting activities; observeStatus casts it to
     * EpisodeSingleActivity, so building the view with any other context throws
     * ClassCastException.
     */
    private Context context;
    /**
     * Character count at which both counters switch to the limit color: 45 characters colors them,
     * and 44 turns them back to gray.
     */
    private int warnWordsCount = 45;
    /**
     * Cap for the cursor position after a hashtag is appended.
     */
    private int maxWordsCount = 50;
    /**
     * Stays 0 until setEpisodeStatus is called, so tracking and messages sent before then carry
     * episode id 0.
     */
    private int episodeId;
    /**
     * Null until setEpisodeStatus is called; onSuccess calls setValue on it, so a send that
     * succeeds before then throws NullPointerException.
     */
    private MutableLiveData<ViewMessage> statusData;

    public EvdeviaMsgReplyView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Inflates the layout into this view and binds the annotated fields before setupListeners and
     * observeStatus, which both use them. The five suggestion strings are the same ones
     * getHashTagRes returns.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.episode_message_reply, this, true);
        ButterKnife.bind(view);

        List<String> data = new ArrayList<>();
        data.add(context.getString(R.string.msg_hash_tag_like_your_program_so_much));
        data.add(context.getString(R.string.msg_hash_tag_looking_foward_to_next_episode));
        data.add(context.getString(R.string.msg_hash_tag_it_is_wonderful));
        data.add(context.getString(R.string.msg_hash_tag_so_happy));
        data.add(context.getString(R.string.msg_hash_tag_awesome));
        new MessageHashTagAdapter(R.layout.episode_message_hashtag_item, data, context).setupRecyclerView(rvReplyHashtag);
        setupListeners();
        observeStatus();
    }

    /**
     * Without a valid session it takes focus off the input and opens LoginActivity, returning
     * before any tracking; otherwise it logs the type-message event with the episode id.
     */
    private void trackReplyClick() {
        if (!AppStateHelper.isSessionValid()) {
            etInputMessage.clearFocus();
            Intent intent = new Intent(context, LoginActivity.class);
            ContextCompat.startActivity(context, intent, null);
            return;
        }
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), getmEpsId());
        JSONObject trackDataObj = jsonBuilder.toJson();
        d.a.a.a
                .a()
                .I(PageEvent.EpisodeMessageEvent.TYPE_MESSAGE.getKey(), trackDataObj);
    }

    /**
     * Acts only on ACTION_UP and skips rapid repeats. Returning false in every case leaves the
     * touch to the EditText, so the field still takes focus.
     */
    private boolean handleInputTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (ClickDebouncer.isRapidClick()) return false;
            trackReplyClick();
        }
        return false;
    }

    private void setupListeners() {
        btnSendMessage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The send event is logged before the session check, so it is recorded even when
                // the tap only leads to the login screen.
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), getmEpsId());
                JSONObject trackDataObj = jsonBuilder.toJson();
                d.a.a.a
                        .a()
                        .I(PageEvent.EpisodeMessageEvent.SEND_MESSAGE.getKey(), trackDataObj);

                if (!AppStateHelper.isSessionValid()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    ContextCompat.startActivity(context, intent, null);
                } else {
                    // Only an empty string is refused; text made only of spaces is still sent.
                    if (etInputMessage.getText().toString().length() == 0) {
                        ToastHelper.makeToastFromContext(context, context.getString(R.string.msg_is_empty)).show();
                    } else {
                        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
                        // The text is read on the click thread, then turned into a MessageReqBody
                        // and JSON on the io scheduler and posted as an application/json body;
                        // callbacks run on the main thread, and the disposable is held only here
                        // and cleared when the stream ends.
                        Observable.just(etInputMessage.getText().toString())
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                                .doFinally(() -> compositeDisposable.clear())
                                .map(s -> buildMessageBody(s))
                                .map(body -> convertToRequestBody(body))
                                .flatMap(s -> ApiClient.getInstance().getEventBus().postMessage(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), s)))
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(
                                        response -> onSuccess(response),
                                        error -> onError(error),
                                        () -> onComplete()
                                );
                    }
                }
            }

            // Publishes CREATE_MSG to the shared status data, then clears the input, which also
            // resets the counter through the text watcher, and removes focus.
            private void onSuccess(Response response) throws Exception {
                statusData.setValue(ViewMessage.CREATE_MSG);
                etInputMessage.setText("");
                etInputMessage.clearFocus();
                ToastHelper.makeToastFromContext(context, context.getString(R.string.msg_create_finish)).show();
            }

            // Both failure and completion restore the send button, so after a success the button
            // is restored by onComplete.
            private void onError(Throwable throwable) throws Exception {
                AppVersionUtil.restoreButton(btnSendMessage);
            }

            private void onComplete() throws Exception {
                AppVersionUtil.restoreButton(btnSendMessage);
            }

            private String convertToRequestBody(MessageReqBody body) throws Exception {
                return new Gson().toJson(body);
            }

            private MessageReqBody buildMessageBody(String s) throws Exception {
                return new MessageReqBody.Builder()
                        .episodeId(getmEpsId())
                        .body(s)
                        .build();
            }

        });

        etInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Counts characters, not words, and shows the number as text; the color check uses
            // only warnWordsCount, and nothing here enforces maxWordsCount.
            @Override
            public void afterTextChanged(Editable s) {
                tvInputWordsCount.setText("" + s.length());
                if (s.length() >= warnWordsCount) {
                    tvInputWordsCount.setTextColor(ContextCompat.getColor(context, R.color.message_input_text_limit));
                    tvLimitWordsCount.setTextColor(ContextCompat.getColor(context, R.color.message_input_text_limit));
                } else {
                    tvInputWordsCount.setTextColor(ContextCompat.getColor(context, R.color.bg_gray_message_input_limit_word));
                    tvLimitWordsCount.setTextColor(ContextCompat.getColor(context, R.color.bg_gray_message_input_limit_word));

                }
            }
        });

        etInputMessage.setOnTouchListener((view, motionEvent) -> handleInputTouch(view, motionEvent));

    }

    /**
     * Gets the StatusViewModel scoped to the host activity and observes its status with the
     * activity as lifecycle owner. statusObserver is already set at this point because field
     * initializers run before the rest of the constructor calls initView.
     */
    private void observeStatus() {
        StatusViewModel statusViewModel = ViewModelProviders.of((EpisodeSingleActivity) context).get(StatusViewModel.class);
        statusViewModel.getStatus().observe((EpisodeSingleActivity) context, statusObserver);
    }

    private Observer<ViewMessage> statusObserver = new Observer<ViewMessage>() {
        @Override
        public void onChanged(ViewMessage viewMessage) {
            StringBuilder builder = new StringBuilder();
            switch (viewMessage) {
                case DATA_EMPTY:
                    messageEmptyLl.setVisibility(View.VISIBLE);
                    break;
                case DATA_NOT_EMPTY:
                    messageEmptyLl.setVisibility(View.GONE);
                    break;
                case HASH_TAG_SO_MUCH:
                case HASH_TAG_NEXT_EPS:
                case HASH_TAG_WONDERFUL:
                case HASH_TAG_SO_HAPPY:
                case HASH_TAG_AWESOME:
                    // Appends the chosen hashtag's text to what is already typed and replaces the
                    // input with the result. Example: 8 typed characters plus a 10-character
                    // hashtag give length 18, so the cursor goes to 18; a result of 52 characters
                    // puts the cursor at maxWordsCount, 50.
                    int res = getHashTagRes(viewMessage);
                    if (res != -1) {
                        builder.delete(0, builder.length());
                        builder.append(etInputMessage.getText().toString());
                        builder.append(context.getString(res));
                        etInputMessage.setText(builder.toString());
                        if (builder.length() >= maxWordsCount)
                            etInputMessage.setSelection(maxWordsCount);
                        else
                            etInputMessage.setSelection(builder.length());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Call this before sending: it sets the episode id used for tracking and the message body, and
     * the LiveData that onSuccess writes to.
     */
    public void setEpisodeStatus(int id, MutableLiveData<ViewMessage> statusData) {
        episodeId = id;
        this.statusData = statusData;
    }

    /**
     * Maps each hashtag message to its string resource; any other message gives -1, which the
     * observer checks before using the value.
     */
    public int getHashTagRes(ViewMessage msgType) {
        switch (msgType) {
            case HASH_TAG_SO_MUCH:
                return R.string.msg_hash_tag_like_your_program_so_much;
            case HASH_TAG_NEXT_EPS:
                return R.string.msg_hash_tag_looking_foward_to_next_episode;
            case HASH_TAG_WONDERFUL:
                return R.string.msg_hash_tag_it_is_wonderful;
            case HASH_TAG_SO_HAPPY:
                return R.string.msg_hash_tag_so_happy;
            case HASH_TAG_AWESOME:
                return R.string.msg_hash_tag_awesome;
        }
        return -1;
    }

    public int getmEpsId() {
        return episodeId;
    }
}
