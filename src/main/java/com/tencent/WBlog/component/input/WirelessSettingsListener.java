/*
 * Dialog button handler that, for any button, starts the system wireless settings screen through
 * the android.settings.WIRELESS_SETTINGS action, using the edit box's context.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsListener implements DialogInterface.OnClickListener
{
  final MicroBlogInputEditBoxV6 editBox;

  WirelessSettingsListener(MicroBlogInputEditBoxV6 editBox)
  {
    this.editBox = editBox;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
    this.editBox.getContext().startActivity(intent);
  }
}
