/*
 * Shows a Snackbar with a custom message and action-button layout, placed above the mini player
 * when one inside the given view is visible. showSnackbar makes a Snackbar with empty text and a
 * transparent background. It sizes and margins its layout through adjustMargins and inserts the
 * inflated custom view at index 0. The caller gets the Snackbar back and must call show on it.
 */
package com.evdevia.android.util.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdevia.android.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {


  /**
   * Margins are in raw pixels: 15 on each side and 30 at the bottom, or the mini player's layout
   * height plus 10 when it is visible; e.g. a 150px mini player gives a bottom margin of 160.
   */
  private void adjustMargins(View view, ViewGroup.MarginLayoutParams layoutParams) {
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    int left = 15;
    int right = 15;
    View miniPlayer = view.findViewById(R.id.mini_player);
    if (miniPlayer == null) {
      layoutParams.setMargins(left,0, right, 30);
      return;
    }
    if (miniPlayer.getVisibility() == View.VISIBLE) {
      int bottom = miniPlayer.getLayoutParams().height + 10;
      layoutParams.setMargins(left, 0, right, bottom);
    } else {
      layoutParams.setMargins(left,0, right, 30);
    }
  }

  public Snackbar showSnackbar(View view, String message, String buttonTitle, View.OnClickListener listener) {
    // Text is left empty because the custom view added below carries the message.
    Snackbar snackbar = Snackbar.make(view, "", -1);
    View customSnackView = LayoutInflater.from(view.getContext()).inflate(R.layout.evdevia_snackbar_costom_layout, null);
    TextView messageTextView = customSnackView.findViewById(R.id.tv_msg);
    Button actionButton = customSnackView.findViewById(R.id.btn_action);

    messageTextView.setText(message);
    actionButton.setText(buttonTitle);

    actionButton.setOnClickListener(listener);

    Snackbar.SnackbarLayout snackBarView = (Snackbar.SnackbarLayout) snackbar.getView();
    snackBarView.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackBarView.getLayoutParams();
    adjustMargins(view, params);
    snackBarView.setLayoutParams(params);

    // Index 0 puts the custom view before the Snackbar's own children.
    snackBarView.addView(customSnackView, 0);
    return snackbar;
  }
}
