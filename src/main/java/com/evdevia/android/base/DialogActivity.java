/*
 * Base activity that runs fullscreen, holds the font scale at the default and can show an alert.
 * The alert has a confirm button and a read-more button that opens a deep link. showAlertAsync can
 * be called from any thread because it posts to the UI thread. There the dialog is built, and it
 * is shown only while the activity is not finishing.
 */
package com.evdevia.android.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evdevia.android.R;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.deeplink.DeeplinkRouter;
import com.evdevia.android.util.tracking.events.PageEvent.NotificationEvent;
import com.evdevia.android.util.tracking.events.PageEvent.ParamKey;

public class DialogActivity extends AppCompatActivity {

  private void openReadMore(String link, DialogInterface dialogInterface, int which) {
    JsonBuilder jsonBuilder = JsonBuilder.create();
    // The link's deeplink type goes into the payload under the notification-type key before the
    // link is opened.
    jsonBuilder.putString(ParamKey.NOTIFI_TYPE.getKey(), DeeplinkRouter.getDeeplinkType(link));
    d.a.a.a.a().I(NotificationEvent.ALERT_READ_MORE.getKey(), jsonBuilder.toJson());
    // DeeplinkRouter builds the intent from the raw link, and it is started with no options
    // bundle.
    ContextCompat.startActivity(this, DeeplinkRouter.createIntent(this, link), null);
  }

  private void showAlertDialog(String title, String message, String link) {
    Dialog alertDialog = new AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(getString(R.string.confirm), (dialogInterface, i) -> {
          d.a.a.a.a().H(NotificationEvent.ALERT_OK.getKey());
          dialogInterface.dismiss();
        })
        .setNegativeButton(getString(R.string.read_more), (dialogInterface, i) -> openReadMore(link, dialogInterface, i))
        .create();
    // Showing a dialog on a finishing activity can fail because its window is going away, so the
    // dialog is dropped in that case.
    if (!isFinishing()) {
      alertDialog.show();
    }
  }

  public void setFullscreen() {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override
  public Resources getResources() {
    Resources resources = super.getResources();
    Configuration configuration = resources.getConfiguration();

    // Any user font scale other than 1 is replaced by default configuration values, so text sizes
    // stay as laid out. For example, a scale of 1.3 becomes the 1.0 set by setToDefaults.
    if (configuration.fontScale != 1) {
      configuration = new Configuration();
      configuration.setToDefaults();

      resources.updateConfiguration(configuration, resources.getDisplayMetrics());

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // API 17 and above
        createConfigurationContext(configuration);
      } else {
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
      }
    }
    return resources;
  }

  public void showAlertAsync(String title, String message, String link) {
    runOnUiThread(() -> showAlertDialog(title, message, link));
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    if (newConfig.fontScale != 1) { // non-default font size
      // Called for its side effect: getResources resets the scale before the superclass handles
      // the new configuration.
      getResources(); //reset scaling
    }
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setFullscreen();
    super.onCreate(savedInstanceState);
  }
}
