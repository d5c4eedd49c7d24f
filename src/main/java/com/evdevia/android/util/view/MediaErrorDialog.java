/*
 * Builds a full-width dialog for media playback errors with cancel and retry buttons, and leaves
 * showing it to the caller. Cancel only dismisses it. Retry dismisses it and then runs the
 * caller's SimpleCallback so the caller can try again. Both buttons switch text colour on touch
 * down and back on any other touch action.
 */
package com.evdevia.android.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;

import com.evdevia.android.R;

public class MediaErrorDialog {
  public static Dialog create(Context context, SimpleCallback callback) {
    Resources resources = context.getResources();
    // Inflated with a null parent because the dialog window becomes its container.
    View layout = LayoutInflater.from(context).inflate(R.layout.on_media_error, null);
    Dialog dialog = new Dialog(context, R.style.Dialog);
    // Taps outside the dialog do not close it.
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().setContentView(layout);
    // Width fills the window and height is fixed to the abs195 dimension rather than wrapping
    // content.
    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        context.getResources().getDimensionPixelSize(R.dimen.abs195));

    // 取消按鈕事件
    Button cancelButton =  dialog.findViewById(R.id.cancel_pop_btn);
    cancelButton.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
      dialog.dismiss();
     }
    });
    cancelButton.setOnTouchListener(new View.OnTouchListener() {
     @Override
     public boolean onTouch(View v, MotionEvent event) {
      // Any action other than DOWN, including MOVE, restores the normal colour, so the pressed
      // colour lasts only until the finger moves or lifts.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
       cancelButton.setTextColor(ResourcesCompat.getColor(resources,
           R.color.evdeviaPurple3, null));
      } else {
       cancelButton.setTextColor(ResourcesCompat.getColor(resources,
           R.color.evdeviaPurple1, null));
      }
      // Returning false leaves the event unconsumed, so the click listener still fires.
      return false;
     }
    });
    // 重試按鈕事件
    Button retryButton =  dialog.findViewById(R.id.retry);

    retryButton.setOnTouchListener(new View.OnTouchListener() {
     @Override
     public boolean onTouch(View v, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
       retryButton.setTextColor(ResourcesCompat.getColor(resources,
           R.color.evdeviaPurple3, null));
      } else {
       retryButton.setTextColor(ResourcesCompat.getColor(resources,
           R.color.evdeviaPurple1, null));
      }
      return false;
     }
    });

    retryButton.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
      // Dismissed first, so if the callback opens another dialog this one is already gone.
      dialog.dismiss();
      callback.onAction();
     }
    });
    return dialog;
  }
}
