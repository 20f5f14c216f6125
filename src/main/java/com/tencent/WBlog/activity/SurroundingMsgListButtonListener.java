/*
 * Click handler on the surrounding message list that records a click statistic and opens a web
 * view screen through IntentUtils, passing null as its second argument.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

class SurroundingMsgListButtonListener extends ClickHandlerBase
{
  final SurroundingMsgListActivity activity;

  SurroundingMsgListButtonListener(SurroundingMsgListActivity surroundingMsgListActivity, Context context)
  {
    super(context);
    this.activity = surroundingMsgListActivity;
  }

  @Override
  public void handleClick(View paramView)
  {
    // Both numbers are statistic ids and are passed to StatReporter as they stand.
    StatReporter.reportClick(230, 2302);
    IntentUtils.buildWebViewIntent(this.activity, null, false, true, true);
  }
}
