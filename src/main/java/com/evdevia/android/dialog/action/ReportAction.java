/*
 * Fixes the report dialog's title and message strings and leaves the click listener to concrete
 * subclasses.
 */
package com.evdevia.android.dialog.action;

import com.evdevia.android.R;

public abstract class ReportAction extends DialogAction {
  @Override
  public int getTitleResId() {
    return R.string.msg_report_title;
  }

  @Override
  public int getContentResId() {
    return R.string.msg_report_content;
  }
}
