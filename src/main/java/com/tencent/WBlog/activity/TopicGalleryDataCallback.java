/*
 * Handles topic message list results for TopicMsgListGalleryActivity. A result is used only if its
 * sequence number is still in the activity's mSeqMap, and removing it there lets each request be
 * handled once while its stored value picks the branch. On success the activity's paging state
 * (hasMoreData, pageRef) and account map are updated before the list view changes; on failure the
 * list footer and a toast report the error.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.GetTopicMsgListResponse;

import java.util.List;

class TopicGalleryDataCallback extends MsgCallbackAdapter
{
  final TopicMsgListGalleryActivity activity;

  TopicGalleryDataCallback(TopicMsgListGalleryActivity topicMsgListGalleryActivity)
  {
    this.activity = topicMsgListGalleryActivity;
  }

  @Override
  public void onTopicMsgList(int seq, boolean success, long paramLong, GetTopicMsgListResponse getTopicMsgListResponse, List<MsgItem> paramList1, List<MsgItem> list)
  {
    // Results whose sequence number is not registered in mSeqMap, or was already handled and
    // removed, are dropped.
    if (!this.activity.mSeqMap.containsKey(seq))
      return;
    // 0 = refresh, 1 = load more
    int i = this.activity.mSeqMap.remove(Integer.valueOf(seq)).intValue();
    if (success)
    {
      // hasNext is an int flag; only the value 1 counts as more pages.
      this.activity.hasMoreData = (getTopicMsgListResponse.hasNext == 1);
      this.activity.pageRef = getTopicMsgListResponse.pageRef;
      this.activity.mAccountsMap.clear();
      this.activity.setAccountList(getTopicMsgListResponse.refAccountList);
      switch (i)
      {
      case 0:
        this.activity.refreshableView.completeRefresh();
        this.activity.mListView.scrollTo(0, 0);
        this.activity.topicDesc = getTopicMsgListResponse.topic.description;
        this.activity.topicCount = getTopicMsgListResponse.totalMessage;
        this.activity.inputAction = getTopicMsgListResponse.topic.action;
        this.activity.isTopicOrdered = (getTopicMsgListResponse.isTopicKept == 1);
        // Refresh replaces the contents; when mData is null, replaceItems still receives null.
        if (this.activity.mData != null)
        {
          this.activity.mData.clear();
          this.activity.mData.addAll(list);
        }
        this.activity.mListView.replaceItems(this.activity.mData);
        this.activity.mListView.setFooterState(this.activity.hasMoreData ? 1 : 0);
        this.activity.updateTopicDesc();
        this.activity.updateTopicTpl(MsgItemConverter.buildTplMsgs(getTopicMsgListResponse.tplMsgList, getTopicMsgListResponse.refAccountList));
        this.activity.updateTotalCount(this.activity.topicCount);
        return;
      case 1:
        if (this.activity.mData != null)
          this.activity.mData.addAll(list);
        // Load-more appends the new items to mData and then passes the whole mData list to
        // addNewItems, not only the new items.
        this.activity.mListView.addNewItems(this.activity.mData);
        this.activity.mListView.setFooterState(this.activity.hasMoreData ? 1 : 0);
        return;
      default:
        return;
      }
    }
    // Failure path: a failed refresh calls completeRefresh and sets footer state 5, while a failed
    // load-more sets footer state 1; both show a toast.
    switch (i)
    {
    case 0:
      this.activity.refreshableView.completeRefresh();
      this.activity.mListView.setFooterState(5);
      this.activity.toast(R.string.toast_refresh_fail);
      return;
    case 1:
      this.activity.mListView.setFooterState(1);
      this.activity.toast(R.string.toast_load_more_fail);
      return;
    default:
      return;
    }
  }
}
