/*
 * Shows a bottom sheet listing playback speeds with one preselected, and hands the given
 * interaction callback to PlaybackSpeedAdapter. onCreate sets the sheet style first.
 * onCreateDialog then builds the dialog, clears the sheet container's background, inflates the
 * layout, fills the list and wires the close button before setting the layout as content. The
 * list, index and callback live only in final fields set by the constructor, not in saved state.
 */
package com.evdevia.android.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.R;
import com.evdevia.android.adapter.PlaybackSpeedAdapter;
import com.evdevia.android.binding.DialogPlayerSpeedBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerSpeedDialog extends BottomSheetDialogFragment {

    private final int selectedSpeedIndex;
    private final List<String> speedList;
    private final PlaybackSpeedAdapter.SpeedInteraction interAction;
    private PlaybackSpeedAdapter speedRateAdapter;

    public PlayerSpeedDialog(final int selectedSpeedIndex, final List<String> speedList, final PlaybackSpeedAdapter.SpeedInteraction interAction) {
        // A null list or callback fails right away with an exception naming the parameter, instead
        // of later inside the adapter.
        Intrinsics.checkNotNullParameter(speedList, "speedList");
        Intrinsics.checkNotNullParameter(interAction, "interAction");
        this.selectedSpeedIndex = selectedSpeedIndex;
        this.speedList = speedList;
        this.interAction = interAction;
    }

    /**
     * The form the system uses when it recreates the sheet (rotation, restored process); the list
     * and callback are gone then, so onCreate closes the sheet.
     */
    public PlayerSpeedDialog() {
        this(-1, Collections.<String>emptyList(), position -> 1f);
    }

    /**
     * Creates the adapter with the callback and attaches it, then loads the list and selected
     * index, so the data is set on an adapter that is already attached.
     */
    private final void initRecyclerView(final RecyclerView recyclerView) {
        speedRateAdapter = new PlaybackSpeedAdapter(interAction);
        // false lets the list's measured size change with its item count.
        recyclerView.setHasFixedSize(false);
        final PlaybackSpeedAdapter speedRateAdapter = this.speedRateAdapter;
        if (speedRateAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("speedRateAdapter");
            throw null;
        }
        recyclerView.setAdapter(speedRateAdapter);
        final PlaybackSpeedAdapter playbackSpeedAdapter = this.speedRateAdapter;
        if (playbackSpeedAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("speedRateAdapter");
            throw null;
        }
        playbackSpeedAdapter.setData(this.speedList, this.selectedSpeedIndex);
    }

    /**
     * Closing goes through dismiss, the same exit a restored sheet takes in onCreate.
     */
    private final void bindCloseButton(final ImageView closeButton) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        final Window window = dialog.getWindow();
        if (window != null) {
            // Make the bottom sheet container transparent
            final View viewById = window.findViewById(R.id.design_bottom_sheet);
            if (viewById != null) {
                viewById.setBackground(new ColorDrawable(0));
            }
        }
        // The layout is inflated from the dialog's context, so it uses the theme from the style
        // set in onCreate.
        final DialogPlayerSpeedBinding binding = DialogPlayerSpeedBinding.inflate(LayoutInflater.from(dialog.getContext()));
        final RecyclerView rvRates = binding.ratesList;
        Intrinsics.checkNotNullExpressionValue(rvRates, "rvRates");
        initRecyclerView(rvRates);
        final ImageView ivClose = binding.closeButton;
        Intrinsics.checkNotNullExpressionValue(ivClose, "ivClose");
        bindCloseButton(ivClose);
        Intrinsics.checkNotNullExpressionValue(binding, "DialogPlayerSpeedBinding\u2026se)\n                    }");
        // The inflated root becomes the dialog's content directly, so the whole sheet is assembled
        // inside onCreateDialog.
        dialog.setContentView(binding.getRoot());
        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is the normal dialog style. setStyle has to run here because onCreateDialog, which
        // applies the theme, is called after onCreate.
        this.setStyle(0, R.style.BottomSheetDialog);
        if (savedInstanceState != null) {
            dismiss();
        }
    }
}
