/*
 * Opens a fixed web address with an ACTION_VIEW intent on a long press and consumes the press by
 * returning true. Any installed app that handles the address may open it.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenDiagnosticsLinkListener
  implements View.OnLongClickListener
{
  final AboutActivityV6 activity;

  OpenDiagnosticsLinkListener(AboutActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View view)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://ping.diagnostics.example/ht.php?uin=12345678"));
    this.activity.startActivity(intent);
    return true;
  }
}
