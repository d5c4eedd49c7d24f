/*
 * Shows an episode's emoji reactions as RecyclerView rows and lets the user send one.
 * setEpisodeItem stores the episode and its emoji list and refreshes the view. If that list is
 * null or empty, a single zero-count default emoji is used instead. onBindViewHolder copies the
 * emoji and episode into each reused holder and restores its normal look. sendEmoji, bound through
 * @OnClick, starts an animation on emojiLarge and shows the count plus one. It then disables the
 * button, records an analytics event chosen by the source string and posts the emoji to the
 * service.
 */
package com.evdevia.android.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdevia.android.R;
import com.evdevia.android.model.parcelable.Emoji;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.request.EpisodeEmoji;
import com.evdevia.android.model.response.general.GeneralResponse;
import com.evdevia.android.util.CompactNumberFormatter;
import com.evdevia.android.util.EventKeyProvider;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.emoji.Emoji2;
import com.evdevia.android.util.emoji.EmojiRegistry;
import com.evdevia.android.util.network.ServiceHolder;
import com.evdevia.android.util.tracking.events.PageEvent;

import d.d.a.a.d_2;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmojiListAdapter extends RecyclerView.Adapter<EmojiListAdapter.EmojiListAdapterViewHolder> {
    private EpisodeItem episodeItem;
    /**
     * Empty until setEpisodeItem replaces it, so getItemCount returns 0 before an episode is set.
     */
    private List<Emoji> emojis = new ArrayList<>();

    /**
     * Compared in trackEmoji against "EpisodeSingleActivity" and "PlayerActivity". Any other
     * value, including null, means no event is sent.
     */
    @Setter @Getter(AccessLevel.PRIVATE)
    private String source;

    @Override
    public EmojiListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.emoji_item, parent, false);
        return new EmojiListAdapterViewHolder(view);
    }

    public class EmojiListAdapterViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field and episodeItem are filled by onBindViewHolder; sendEmoji reads both, so it
         * relies on the holder having been bound.
         */
        Emoji emoji;
        EpisodeItem episodeItem;
        @BindView(R.id.emoji_btn)
        FrameLayout emojiBtn;

        @BindView(R.id.emoji_large)
        ImageView emojiLarge;
        @BindView(R.id.emoji_count)
        TextView emojiCount;
        /**
         * Captured once from the inflated layout so onBindViewHolder can undo the colour change
         * sendEmoji makes on a reused holder.
         */
        ColorStateList defaultCountColors;

        public EmojiListAdapterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultCountColors = emojiCount.getTextColors();
        }

        /**
         * Picks the event key from source, returns without sending anything when neither name
         * matches, and sends the emoji description as the only parameter.
         */
        private void trackEmoji() {
            EventKeyProvider eventKey = null;
            if ("EpisodeSingleActivity".equals(getSource())) {
                eventKey = PageEvent.EpisodeEvent.EMOJI;
            }
            if ("PlayerActivity".equals(getSource())) {
                eventKey = PageEvent.PlayerEvent.PLAYER_EMOJI;
            }
            if (eventKey == null) return;

            JsonBuilder jsonBuilder = JsonBuilder.create();
            jsonBuilder.putString(PageEvent.ParamKey.EMOJI.getKey(), emoji.getDescription());
            JSONObject clickParams = jsonBuilder.toJson();
            d.a.a.a
                    .a()
                    .I(eventKey.getKey(), clickParams);
        }

        @OnClick
        public void sendEmoji() {
            d.d.a.a.a firstStep = d_2.h(emojiLarge);
            firstStep.n();
            firstStep.e(300L);
            firstStep.k(0.0F, 0.0F, 0.0F, 0.5F, 1.0F);
            firstStep.b(0.0F, 0.0F, 0.0F, 0.2F, 0.5F, 1.0F);
            d.d.a.a.a secondStep = firstStep.d().m(emojiLarge);
            secondStep.e(150L);
            secondStep.k(1.0F, 0.9F, 0.8F, 1.0F);
            d.d.a.a.a thirdStep = secondStep.a().m(emojiLarge);
            thirdStep.k(1.0F, 1.0F);
            thirdStep.e(1000L);
            d.d.a.a.a lastStep = thirdStep.o(emojiLarge);
            lastStep.e(200L);
            lastStep.b(1.0F, 1.0F, 1.0F, 0.0F);
            lastStep.d().l();
            // getCount is parsed as a double and one is added for display only, e.g. "41" shows
            // the formatted value of 42.0. The Emoji itself is unchanged, so a later bind shows
            // the stored count again. A non-numeric count makes Double.valueOf throw.
            emojiCount.setText(CompactNumberFormatter.formatCompactNumber(Double.valueOf(Double.valueOf(emoji.getCount())+1)));
            emojiCount.setTextColor(itemView.getResources().getColor(R.color.tag_text_music));
            // Clickable is turned off and the background is set to alpha 128 of 255, which blocks
            // a second send until onBindViewHolder restores 255 and clickable.
            emojiBtn.setClickable(false);
            emojiBtn.getBackground().setAlpha(128);
            trackEmoji();
            // The request carries the emoji description and the holder's episode id. Both
            // callbacks are empty, so the count and disabled state stay as set whether the call
            // succeeds or fails.
            ServiceHolder.INSTANCE.getService()
                    .addEpisodeEmoji(
                            new EpisodeEmoji.Builder()
                                    .emojiDescription(emoji.getDescription())
                                    .episodeId(episodeItem.getEpisodeId())
                                    .build()
                    ).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {}

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {}
            });
        }
    }

    /**
     * EmojiRegistry is looked up by the emoji's description to get the icon and background
     * resources. The count colour, clickability and alpha are reset so a holder reused after a
     * send looks fresh.
     */
    @Override
    public void onBindViewHolder(EmojiListAdapterViewHolder holder, int position) {
        Emoji emoji = emojis.get(position);
        Emoji2 emojiInfo = EmojiRegistry.getInstance().findByName(emoji.getDescription());
        holder.emoji = emoji;
        holder.emojiCount.setText(CompactNumberFormatter.formatCompactNumber(Double.valueOf(emoji.getCount())));
        holder.emojiCount.setCompoundDrawablesWithIntrinsicBounds(emojiInfo.getIconRes(), 0, 0, 0);
        holder.emojiLarge.setBackgroundResource(emojiInfo.getBackgroundRes());
        holder.emojiCount.setTextColor(holder.defaultCountColors);
        holder.emojiBtn.setClickable(true);
        holder.emojiBtn.getBackground().setAlpha(255);
        // Each holder keeps the episode current at bind time, and sendEmoji uses it for the
        // request's episode id.
        holder.episodeItem = episodeItem;
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    /**
     * ep must be non-null. For example, an episode with no emojis gets one row with count "0" and
     * the registry default's description, so the list is never empty after this call.
     */
    public void setEpisodeItem(EpisodeItem ep) {
        this.episodeItem = ep;
        if(ep.getEmojis() == null || ep.getEmojis().size() == 0) {
            emojis = new ArrayList<>();
            emojis.add(
                    new Emoji.Builder()
                    .count("0")
                    .description(EmojiRegistry.getInstance().getDefault().getDescription())
                    .build()
            );
        } else {
            emojis = ep.getEmojis();
        }
        // The whole list is redrawn because the data is replaced wholesale rather than changed
        // item by item.
        notifyDataSetChanged();
    }
}
