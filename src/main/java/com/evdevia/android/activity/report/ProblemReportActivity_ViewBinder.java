/*
 * Implements ButterKnife's ViewBinder for ProblemReportActivity by returning a
 * ProblemReportActivityUnbinder, which binds the WebView in its constructor.
 */
package com.evdevia.android.activity.report;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProblemReportActivity_ViewBinder implements ViewBinder<ProblemReportActivity> {
    @Override
    public Unbinder bind(Finder finder, ProblemReportActivity target, Object source) {
        return new ProblemReportActivityUnbinder<>(target, finder, source);
    }
}
