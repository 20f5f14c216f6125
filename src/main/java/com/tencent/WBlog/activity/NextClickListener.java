package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Skips the recommended users: follows nobody and goes on to the main screen, like the finish
 * button does after following.
 */
class NextClickListener
  implements View.OnClickListener
{
  final MicroRecommendUserActivity activity;

  NextClickListener(MicroRecommendUserActivity microRecommendUserActivity)
  {
    this.activity = microRecommendUserActivity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://app.example/proxy/tab_search"));
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
