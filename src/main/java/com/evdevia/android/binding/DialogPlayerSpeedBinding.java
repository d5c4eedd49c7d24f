/*
 * Holds direct references to the views of the player speed dialog layout, with no data binding
 * variables. inflate builds the layout and hands the root to bind. bind looks up the close button,
 * the rates list and the title by id, and fails with the resource name of the first id it cannot
 * find. Only the root, the close button and the rates list are kept as fields.
 */
package com.evdevia.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.R;

public final class DialogPlayerSpeedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView ratesList;

  private DialogPlayerSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView ratesList, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ratesList = ratesList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout parameters. When
    // attachment is requested, addView below does it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_player_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerSpeedBinding bind(@NonNull View rootView) {
    // the id of the first missing view is kept for the error message
    int id;
    // The labelled block lets each failed lookup jump straight to the error path, with id still
    // holding the view id that was missing.
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so it must be a ConstraintLayout or the cast throws
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.rv_rates;
      RecyclerView ratesList = rootView.findViewById(id);
      if (ratesList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogPlayerSpeedBinding((ConstraintLayout) rootView, closeButton, rootLayout,
          ratesList, title);
    }
    // Example: if rv_rates is absent, id is R.id.rv_rates and the exception message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
