/*
 * Sets ProblemReportActivity's WebView field from the layout and clears it on unbind. A missing or
 * mistyped view makes the lookup throw, and a second unbind throws because target is already null.
 */
package com.evdevia.android.activity.report;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class ProblemReportActivityUnbinder<T extends ProblemReportActivity> implements Unbinder {
    protected T target;

    public ProblemReportActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.problemReport = finder.findRequiredViewAsType(source, R.id.problem_report, "field 'problemReport'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.problemReport = null;

        // With target null, a later unbind call fails at the check above.
        this.target = null;
    }
}
