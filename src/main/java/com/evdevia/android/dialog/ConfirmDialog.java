/*
 * Shows a fixed-size confirmation dialog whose title, message and confirm action come from a
 * DialogAction handed to setup before the dialog is shown. onCreateView inflates the layout, binds
 * its views through ButterKnife and fills them from that action. If no action was set, it
 * dismisses itself instead. onStart sizes the window in density-independent pixels, and
 * onDestroyView releases the bindings.
 */
package com.evdevia.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdevia.android.R;
import com.evdevia.android.dialog.action.DialogAction;

public class ConfirmDialog extends DialogFragment {

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.tvi_confirm_title)
    TextView tvConfirmTitle;

    @BindView(R.id.tvi_confirm_contentMsg)
    TextView tvConfirmContentMsg;

    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * views are only usable between those two callbacks.
     */
    private Unbinder unbinder;
    /**
     * Set only by setup and not saved in the fragment arguments, so a fragment the system
     * recreates has none, which onCreateView checks for.
     */
    private DialogAction config;
    private Context context;

    private void onCancelClicked(View value) {
        dismiss();
    }

    private void populateViews() {
        // Both texts are resource ids resolved by setText(int).
        tvConfirmTitle.setText(config.getTitleResId());
        tvConfirmContentMsg.setText(config.getContentResId());
        btnConfirm.setOnClickListener(config.getClickListener());

        // Cancel only dismisses; the confirm button gets the action's listener unchanged, so it
        // closes the dialog only if that listener does.
        btnCancel.setOnClickListener((View view) -> onCancelClicked(view));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A window feature must be requested before content is attached to the dialog, which the
        // fragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with no parent, so the root's layout size attributes are not applied; the
        // window size set in onStart decides the dialog size.
        final View view = inflater.inflate(R.layout.fragment_confirm_dialog, null);
        unbinder = ButterKnife.bind(this, view);

        // Recreated by the system (rotation, restored process) without setup: close.
        if (config == null) {
            dismiss();
            return view;
        }
        // APPLY
        populateViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // At density 2.0 this gives 560 x 390 px.
        int width = dpToPx(context, 280);
        int height = dpToPx(context, 195);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = height;

        window.setAttributes(params);
        // A transparent window background leaves only the inflated layout visible instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setup(Context ctx, DialogAction action) {
        this.config = action;
        this.context = ctx;
    }

    /**
     * Adding 0.5 before truncating rounds a positive result to the nearest pixel, e.g. 195 dp at
     * density 1.5 is 292.5, plus 0.5 gives 293.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }
}
