package com.evdevia.android.activity.report;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the unbinder that fills ProblemReportActivity's WebView field.
 */
public final class ProblemReportActivity_ViewBinder implements c_2<ProblemReportActivity> {
    @Override
    public Unbinder a(b_2 finder, ProblemReportActivity target, Object source) {
        return new ProblemReportActivityUnbinder<>(target, finder, source);
    }
}
