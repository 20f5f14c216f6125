/*
 * Button listener that opens the system APN settings screen for the activity it holds.
 */
package com.tencent.WBlog.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.WBlog.R;

final class OpenApnSettingsListener
  implements DialogInterface.OnClickListener
{
  final Activity activity;

  OpenApnSettingsListener(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent("android.settings.APN_SETTINGS");
    // The screen is started only when the resolve check passes; otherwise a short toast is shown,
    // so a device without that screen gets a message instead of a launch.
    if (IntentUtils.canResolveIntent(this.activity, intent))
    {
      this.activity.startActivity(intent);
      return;
    }
    Toast.makeText(this.activity, R.string.dialog_cannot_set_network, Toast.LENGTH_SHORT)
        .show();
  }
}
