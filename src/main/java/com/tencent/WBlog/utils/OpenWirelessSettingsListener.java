/*
 * Button listener that opens the system wireless settings, falls back to the general settings
 * screen if that launch throws, and then dismisses the dialog.
 */
package com.tencent.WBlog.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class OpenWirelessSettingsListener
  implements DialogInterface.OnClickListener
{
  final Activity activity;

  OpenWirelessSettingsListener(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    try
    {
      Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
      this.activity.startActivity(intent);
    }
    catch (Exception e)
    {
      // fall back to the general settings screen
      try
      {
        Intent fallbackIntent = new Intent("android.settings.SETTINGS");
        this.activity.startActivity(fallbackIntent);
      }
      catch (Exception ignored)
      {
      }
    }
    // Runs after the launch attempts whatever their outcome, with any exception from dismiss
    // printed rather than rethrown.
    if (dialog != null)
    {
      try
      {
        dialog.dismiss();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
