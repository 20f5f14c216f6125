/*
 * Handles taps in OrderListActivity's list, where mCurrentType 1 uses the keywords adapter and 2
 * the topic adapter. All taps are ignored while mIsItemClickEnable is false. A tap on the
 * pagination footer loads the next page. A tap on a data row reports a click statistic and opens a
 * search for the keyword or the topic page.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.search.SearchDataSource;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.KeptRecordInf;
import com.tencent.weibo.cannon.Topic;
import com.tencent.weibo.stat.StatReporter;

class OrderItemClickListener
  implements AdapterView.OnItemClickListener
{
  final OrderListActivity activity;

  OrderItemClickListener(OrderListActivity orderListActivity)
  {
    this.activity = orderListActivity;
  }

  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    if (!this.activity.mIsItemClickEnable)
      return;
    if ((view instanceof PaginationListItem))
    {
      // Footer item: load the next page when idle
      switch (this.activity.mCurrentType)
      {
      case 1:
        // Only footer state 0 starts a load; in any other state the tap does nothing. The false
        // argument differs from the true that OrderLoadClickListener passes.
        if (this.activity.mKeywordsAdapter.getFooterState() == 0)
          this.activity.loadData(1, false);
        break;
      case 2:
        if (this.activity.mTopicAdapter.getFooterState() == 0)
          this.activity.loadData(2, false);
        break;
      default:
        break;
      }
      return;
    }
    switch (this.activity.mCurrentType)
    {
    case 1:
      // Positions past the data are skipped: with 5 items, positions 0 to 4 go on and position 5
      // returns.
      if (position > -1 + this.activity.mKeywordsAdapter.getDataCount())
        return;
      break;
    case 2:
      if (position > -1 + this.activity.mTopicAdapter.getDataCount())
        return;
      break;
    default:
      break;
    }
    switch (this.activity.mCurrentType)
    {
    case 1:
    {
      StatReporter.reportClick(200, 2004);
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://app.example/search"));
      // The search opens on the ALL tab, carrying the tapped keyword.
      intent.putExtra("tab", SearchDataSource.DATA_SOURCE_TYPE.ALL.ordinal());
      intent.putExtra("keyword", this.activity.mKeywordsAdapter.getItem(position).keyword);
      this.activity.startActivity(intent);
      break;
    }
    case 2:
    {
      StatReporter.reportClick(200, 2005);
      Topic localTopic = this.activity.mTopicAdapter.getItem(position);
      String topicUri = WBlogUtils.buildTopicUriFromTopic(localTopic);
      // The tapped topic is kept on the activity in mCacheTopic before its page is started; types
      // other than 1 and 2 open nothing.
      this.activity.mCacheTopic = localTopic;
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(topicUri));
      intent.putExtra("entry", "from_order");
      this.activity.startActivity(intent);
      break;
    }
    default:
      break;
    }
  }
}
