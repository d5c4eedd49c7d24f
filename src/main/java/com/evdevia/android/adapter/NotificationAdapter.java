/*
 * Shows a mixed list of notification items in a RecyclerView: announcements, new episodes, new
 * episode comments, producer-liked comments and headers. items holds them as plain Objects.
 * getItemViewType maps each class to a type constant, onCreateViewHolder inflates one of three
 * layouts from that type, and onBindViewHolder casts the holder by the item's class. Any other
 * object class throws UnsupportedOperationException. setNewData replaces the whole list and
 * redraws it.
 */
package com.evdevia.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.R;
import com.evdevia.android.model.response.Announcement;
import com.evdevia.android.model.response.NewEpisode;
import com.evdevia.android.model.response.NewEpisodeComment;
import com.evdevia.android.model.response.NotificationHeader;
import com.evdevia.android.model.response.ProducerLikeComment;

import java.util.ArrayList;
import java.util.List;

public final class NotificationAdapter extends d.g.a.a<RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    /**
     * Five view types but three layouts: announcement and liked comment share one, and new episode
     * and new comment share another.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ANNOUNCEMENT = 1;
    private static final int TYPE_NEW_EPISODE = 2;
    private static final int TYPE_NEW_COMMENT = 3;
    private static final int TYPE_LIKE_COMMENT = 4;

    /**
     * Holds items in display order; only setNewData changes it.
     */
    private final List<Object> items = new ArrayList();

    /**
     * Returns the section position stored on the item itself; each of the five supported classes
     * carries its own getSectionPos, and any other class throws.
     */
    @Override
    public int b(int position) {
        Object item = items.get(position);
        if (item instanceof Announcement) {
            return ((Announcement) item).getSectionPos();
        } else if (item instanceof NewEpisode) {
            return ((NewEpisode) item).getSectionPos();
        } else if (item instanceof NewEpisodeComment) {
            return ((NewEpisodeComment) item).getSectionPos();
        } else if (item instanceof ProducerLikeComment) {
            return ((ProducerLikeComment) item).getSectionPos();
        } else if (item instanceof NotificationHeader) {
            return ((NotificationHeader) item).getSectionPos();
        } else {
            throw new UnsupportedOperationException("mapping error");
        }
    }

    /**
     * Binds only when both the holder is a header holder and the item at that position is a
     * header; in every other case nothing is bound.
     */
    @Override
    public void c(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotificationHeaderViewHolder) {
            Object item = items.get(position);
            if (item instanceof NotificationHeader) {
                ((NotificationHeaderViewHolder) holder).bind(item);
            }
        }

    }

    /**
     * Goes through createViewHolder with TYPE_HEADER, so the result is always a
     * NotificationHeaderViewHolder on the separator layout.
     */
    @Override
    public RecyclerView.ViewHolder d(ViewGroup parent) {
        return createViewHolder(parent, TYPE_HEADER);
    }

    /**
     * Each class maps to exactly one type, and unknown classes throw rather than falling back to a
     * default view.
     */
    public final int getItemType(Object item) {
        if (item instanceof Announcement) {
            return TYPE_ANNOUNCEMENT;
        } else if (item instanceof NewEpisode) {
            return TYPE_NEW_EPISODE;
        } else if (item instanceof NewEpisodeComment) {
            return TYPE_NEW_COMMENT;
        } else if (item instanceof ProducerLikeComment) {
            return TYPE_LIKE_COMMENT;
        } else if (item instanceof NotificationHeader) {
            return TYPE_HEADER;
        } else {
            throw new UnsupportedOperationException("mapping error");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        return getItemType(item);
    }

    /**
     * The casts rely on onCreateViewHolder having built the holder from the same item's type. For
     * example, a NewEpisode gives TYPE_NEW_EPISODE (2), which inflates the episode layout into an
     * EpisodeViewHolder, so the cast holds. MixedItemViewHolder also gets the type, since it
     * serves two item classes.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if ((item instanceof NewEpisode) || (item instanceof NewEpisodeComment)) {
            ((EpisodeViewHolder) holder).bind(item);
        } else if ((item instanceof Announcement) || (item instanceof ProducerLikeComment)) {
            ((MixedItemViewHolder) holder).bind(getItemType(item), item);
        } else if (item instanceof NotificationHeader) {
            ((NotificationHeaderViewHolder) holder).bind(item);
        } else {
            throw new UnsupportedOperationException("bind view error");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The viewType comes from getItemType, so only the five constants arrive here; anything
        // else throws.
        switch (viewType) {
            case TYPE_HEADER:
                view =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_separator_view, parent, false);

                return new NotificationHeaderViewHolder(view);
            case TYPE_ANNOUNCEMENT:
            case TYPE_LIKE_COMMENT:
                view =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_notification_announcement, parent, false);

                return new MixedItemViewHolder(view);
            case TYPE_NEW_EPISODE:
            case TYPE_NEW_COMMENT:
                view =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_notification_new_episode_comment, parent, false);

                return new EpisodeViewHolder(view);
            default:
                throw new UnsupportedOperationException("not match view");
        }
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show until this is called again. A null argument makes addAll throw after the old items
     * are already cleared.
     */
    public final void setNewData(List<Object> notificationList) {
        items.clear();
        items.addAll(notificationList);
        this.notifyDataSetChanged();
    }
}
