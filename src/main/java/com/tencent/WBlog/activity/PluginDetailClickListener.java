/*
 * Opens the plugin detail screen, passing the activity's current plugin item under "data" and a
 * from_detail flag set to true.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

class PluginDetailClickListener
  implements View.OnClickListener
{
  final SurroundingConditionActivity activity;

  PluginDetailClickListener(SurroundingConditionActivity surroundingConditionActivity)
  {
    this.activity = surroundingConditionActivity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity, DiscoveryPluginDetailActivity.class);
    intent.putExtra("from_detail", true);
    intent.putExtra("data", this.activity.mPluginItem);
    // With a negative request code Android returns no result, so this behaves like a plain
    // startActivity.
    this.activity.startActivityForResult(intent, -1);
  }
}
