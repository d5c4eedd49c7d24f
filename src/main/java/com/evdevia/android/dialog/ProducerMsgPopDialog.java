/*
 * Shows a centred tip dialog that the user can close only with its finish button, since back
 * presses are swallowed and outside touches do not cancel it. onCreateView binds the views and
 * attaches the finish listener. That click passes the PRODUCER_TIP_CHECKED key to d.a.a.a.a().H
 * and then dismisses the dialog.
 */
package com.evdevia.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdevia.android.R;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.viewmodel2.StatusViewModel;

public class ProducerMsgPopDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_login_img)
    ImageView ivLoginImg;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.bnt_finish)
    Button bntFinish;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;


    private void onFinishClicked(View view) {

        d.a.a.a.a().H(PageEvent.EpisodeMessageEvent.PRODUCER_TIP_CHECKED.getKey());

        dismiss();
    }

    /**
     * Must run after ButterKnife.bind in onCreateView, because bntFinish is null before that.
     */
    private void bindClickListeners() {
        bntFinish.setOnClickListener(this::onFinishClicked);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                // Back is ignored; the dialog closes only through the finish button
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusViewModel viewModel = ViewModelProviders.of(getActivity()).get(StatusViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the back-press override in onCreateDialog, this leaves the finish button
        // as the user's only way to close the dialog.
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.fragment_producer_pop_dialog, null);

        unbinder = ButterKnife.bind(this, view);

        bindClickListeners();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * The window is 305 × 383 dp, centred; at density 3.0 that is 915 × 1149 px.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = dpToPx(getActivity(), 305);
        params.height = dpToPx(getActivity(), 383);
        window.setAttributes(params);

        // 設定Bkg毀明, 可以把Dialog原有背景弄透明
        window.setBackgroundDrawable(new ColorDrawable(0));
    }


    /**
     * Rounds dp to the nearest whole pixel by adding 0.5 before truncating to int.
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
