/*
 * Acts as a square subscribe button that implements PlayButtonView by changing its own background,
 * icon and label. showPlaying shows the subscribe look and showLoading the subscribed look.
 * showPaused toasts a generic message, and reset toasts a subscribe-success message. Both toasts
 * cast the context to Activity, so the view must be created with an Activity context or those
 * calls throw ClassCastException.
 */
package com.evdevia.android.util.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevia.android.R;
import com.evdevia.android.util.ToastHelper;

public class SquareSubscribeView
extends ConstraintLayout
implements PlayButtonView {
    private Context context;
    @BindView(R.id.cl_squre_subscribe) ConstraintLayout clSqureSubscribe;
    @BindView(R.id.iv_plus) ImageView ivPlus;
    @BindView(R.id.tv_btn_text) TextView tvBtnText;

    public SquareSubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.squre_subscribe_view_item, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Shows the unsubscribed state: the subscribe background, a white plus icon and the
     * subscribe_program label.
     */
    @Override
    public void showPlaying() {
        clSqureSubscribe.setBackgroundResource(R.drawable.shape_square_subscribe_view_bg);
        ivPlus.setBackgroundResource(R.drawable.img_white_plus);
        tvBtnText.setText(R.string.subscribe_program);
    }

    @Override
    public void showPaused() {
        ToastHelper.makeToast(
            (Activity) context,
            ((Activity) context).getLayoutInflater(),
            getResources().getString(R.string.no_op)
        ).show();
    }

    /**
     * Shows the subscribed state: the gray background, a checked icon and the program_subscribed
     * label.
     */
    @Override
    public void showLoading() {
        clSqureSubscribe.setBackgroundResource(R.drawable.shape_square_subscribe_view_gray_bg);
        ivPlus.setBackgroundResource(R.drawable.img_show_page_checked);
        tvBtnText.setText(R.string.program_subscribed);
    }

    /**
     * Builds a custom toast by inflating toast_evdevia and writing the success string into its
     * toast_text view. The Toast itself is created on the application context and shown for the
     * short duration.
     */
    @Override
    public void reset() {
        String msg = context
                .getResources()
                .getString(R.string.subscribe_successful);
        View layout = ((Activity) context)
                          .getLayoutInflater()
                          .inflate(R.layout.toast_evdevia, findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.toast_text);
        text.setText(msg);
        Toast toast = new Toast(
            ((Activity) context)
                .getApplicationContext()
        );
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Sends the PlayButtonView listener to this whole view, so a click anywhere on the square
     * triggers it.
     */
    @Override
    public void setListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public PlayButtonView asSubscribeView() {
        return this;
    }
}
