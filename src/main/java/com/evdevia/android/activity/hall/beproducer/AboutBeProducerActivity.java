/*
 * Sets the binding's root as the content view before using any of its views, then makes the
 * binding's toolbar the action bar. The fixed page loads on every onCreate, so a recreated
 * activity loads it again.
 */
package com.evdevia.android.activity.hall.beproducer;

import android.os.Bundle;

import com.evdevia.android.base.DialogActivity;
import com.evdevia.android.binding.AboutBeProducerBinding;

/**
 * Shows how to become a producer (using webview), under a toolbar whose up arrow goes back.
 */
public class AboutBeProducerActivity extends DialogActivity {

  private AboutBeProducerBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = AboutBeProducerBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    setSupportActionBar(binding.hallToolbar);
    // Depends on the toolbar set just above, since without it getSupportActionBar could return
    // null.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    binding.aboutWebView.loadUrl("https://files.example/be_producer.html");
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }
}
