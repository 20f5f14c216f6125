/*
 * Opens BrowseSettingActivity from a dialog button and finishes the conversation, so going back
 * from the settings screen does not return to it.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OpenBrowseSettingsListener
  implements DialogInterface.OnClickListener
{
  final ConversationActivityV6 activity;

  OpenBrowseSettingsListener(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(this.activity, BrowseSettingActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
