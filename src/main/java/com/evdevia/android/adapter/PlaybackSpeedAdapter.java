/*
 * Lists playback speed labels as a single-choice RecyclerView. selectedIndex is shared by setData,
 * updateSelection and each holder's bind, which picks a checked or unchecked oval drawable by
 * comparing it with the row position. Tapping a row moves the selection, redraws only the old and
 * new rows, and then calls the listener with that row's position.
 */
package com.evdevia.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.binding.ItemPlayerSpeedRateBinding;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackSpeedAdapter extends RecyclerView.Adapter<PlaybackSpeedAdapter.SpeedViewHolder> {

    /**
     * Speed labels as text; each is inserted into the player_speed_rate string when a row is
     * bound.
     */
    private final List<String> speedRates;
    /**
     * Position of the checked row. It starts at 0 and is never checked against the list size, so
     * an out-of-range value simply leaves every row unchecked.
     */
    private int selectedIndex;
    private final PlaybackSpeedAdapter.SpeedInteraction listener;

    public PlaybackSpeedAdapter(PlaybackSpeedAdapter.SpeedInteraction listener) {
        this.listener = listener;
        // The list starts empty, so no rows show until setData is called.
        this.speedRates = new ArrayList();
    }

    public final PlaybackSpeedAdapter.SpeedInteraction getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(SpeedViewHolder holder, int position) {
        holder.bind(position);

    }

    @Override
    public SpeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPlayerSpeedRateBinding binding = ItemPlayerSpeedRateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SpeedViewHolder(binding);
    }

    /**
     * Replaces all labels and restores the checked row in one full refresh.
     */
    public final void setData(List<String> newData, int previouslySelectedIndex) {
        this.speedRates.clear();
        this.speedRates.addAll(newData);
        this.selectedIndex = previouslySelectedIndex;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return this.speedRates.size();
    }

    /**
     * Only the two affected rows are refreshed. For example, moving from 1 to 3 redraws rows 1 and
     * 3. Picking the already-selected row notifies that row twice.
     */
    public final void updateSelection(int index) {
        int previousIndex = this.selectedIndex;
        this.selectedIndex = index;
        this.notifyItemChanged(previousIndex);
        this.notifyItemChanged(this.selectedIndex);
    }

    public final class SpeedViewHolder extends RecyclerView.ViewHolder {

        private final ItemPlayerSpeedRateBinding binding;

        public SpeedViewHolder(ItemPlayerSpeedRateBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }

        /**
         * Runs on every bind, so the icon and the click handler are both refreshed for the
         * position this holder now shows.
         */
        public final void bind(final int position) {
            ViewGroup root = this.binding.getRoot();
            // The drawable is chosen by comparing against the adapter's current selectedIndex, so
            // a redraw after updateSelection flips the icon.
            int resId = PlaybackSpeedAdapter.this.selectedIndex == position ? R.drawable.shape_oval_speed_rate_checked : R.drawable.shape_oval_speed_rate_unchecked;
            ImageView checkedIcon = this.binding.checkedIcon;
            GlideRequestFactory.getGlideRequests(root.getContext()).load(resId).into(checkedIcon);
            TextView tvSpeed = this.binding.speedText;
            ViewGroup bindingRoot = this.binding.getRoot();
            tvSpeed.setText(bindingRoot.getContext().getString(R.string.player_speed_rate, PlaybackSpeedAdapter.this.speedRates.get(position)));
            // The handler captures the position it was bound with; it is replaced each time the
            // holder is rebound.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The selection is updated before the listener is called.
                    PlaybackSpeedAdapter.this.updateSelection(position);
                    PlaybackSpeedAdapter.SpeedInteraction interaction = PlaybackSpeedAdapter.this.getListener();
                    interaction.getSpeedForPosition(position);
                }
            };
            this.binding.getRoot().setOnClickListener(clickListener);
        }
    }

    public interface SpeedInteraction {
        float getSpeedForPosition(int position);
    }
}
