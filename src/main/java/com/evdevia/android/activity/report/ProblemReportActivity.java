/*
 * Shows a problem-report web form in a WebView. onCreate inflates the layout, binds the view,
 * turns on image loading and JavaScript, and then loads a fixed form address.
 */
package com.evdevia.android.activity.report;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevia.android.R;
import com.evdevia.android.base.DialogActivity;

public class ProblemReportActivity extends DialogActivity {

    @BindView(R.id.problem_report) WebView problemReport;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_report);
        // Binding must happen first, because the settings calls below use problemReport.
        ButterKnife.bind(this);

        problemReport.getSettings().setLoadsImagesAutomatically(true);
        // Settings are applied before loadUrl, so the first page load already uses them.
        problemReport.getSettings().setJavaScriptEnabled(true);

        final String problemUrl = "https://docs.google.com/forms/d/e/1FAIpQLSdke7eJ215eEMienbPB46gzIKfWplUqui5QS4ZrlNC7u9HHlA/viewform?c=0&w=1";
        problemReport.loadUrl(problemUrl);
    }

}
