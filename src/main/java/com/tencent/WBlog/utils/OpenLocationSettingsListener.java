/*
 * Button listener that opens the system location source settings and, when finishAfter is true,
 * finishes the held activity right after the start request.
 */
package com.tencent.WBlog.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class OpenLocationSettingsListener
  implements DialogInterface.OnClickListener
{
  final Activity activity;
  final boolean finishAfter;

  OpenLocationSettingsListener(Activity activity, boolean finishAfter)
  {
    this.activity = activity;
    this.finishAfter = finishAfter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
    this.activity.startActivity(intent);
    // finish is called after startActivity, so the settings screen is requested before the
    // activity closes.
    if (this.finishAfter)
      this.activity.finish();
  }
}
