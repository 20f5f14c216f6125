package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

class PluginDetailClickListener
  implements View.OnClickListener
{
  final SurroundingConditionActivity activity;

  PluginDetailClickListener(SurroundingConditionActivity paramSurroundingConditionActivity)
  {
    this.activity = paramSurroundingConditionActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, DiscoveryPluginDetailActivity.class);
    localIntent.putExtra("from_detail", true);
    localIntent.putExtra("data", this.activity.mPluginItem);
    // A negative request code means no result comes back, so this acts like startActivity.
    this.activity.startActivityForResult(localIntent, -1);
  }
}
