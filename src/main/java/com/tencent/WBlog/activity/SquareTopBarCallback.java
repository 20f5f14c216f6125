/*
 * Top bar actions for the hall screen. The first action closes the activity. The second reports a
 * click statistic and opens the search screen through a VIEW intent on the app's search URI,
 * passing the activity's current search tab as the "tab" extra.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;

import com.tencent.WBlog.component.TwoActionListener;
import com.tencent.weibo.stat.StatReporter;

class SquareTopBarCallback
  implements TwoActionListener
{
  final MicroblogHallActivityV5 activity;

  SquareTopBarCallback(MicroblogHallActivityV5 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFirstAction()
  {
    this.activity.finish();
  }

  @Override
  public void onSecondAction()
  {
    StatReporter.reportClick(140, 1401);
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/search"));
    intent.putExtra("tab", this.activity.getSearchTab());
    this.activity.startActivity(intent);
  }
}
