/*
 * Dialog-style screen that inflates its layout, binds its web view through ButterKnife and loads a
 * fixed remote page into it.
 */
package com.evdevia.android.activity.about;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevia.android.R;
import com.evdevia.android.base.DialogActivity;

/**
 * Show about info (using webview)
 */
public class AboutActivity extends DialogActivity {

    @BindView(R.id.about_web)
    WebView aboutWeb;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView, because the web view is looked up in the inflated
        // layout; aboutWeb is null until this call.
        ButterKnife.bind(this);
        aboutWeb.loadUrl("https://files.example/about.html");
    }
}
