/*
 * Callback adapter for TopicMsgListActivity whose onNewTopicMsgList override has an empty body, so
 * new-topic message list results delivered here change nothing on the activity, whatever their
 * success flag or lists.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.anonymous.GetNewTopicMsgListResponse;

import java.util.List;

class TopicNewMsgListCallback extends MsgCallbackAdapter
{
  final TopicMsgListActivity activity;

  TopicNewMsgListCallback(TopicMsgListActivity topicMsgListActivity)
  {
    this.activity = topicMsgListActivity;
  }

  @Override
  public void onNewTopicMsgList(int paramInt, boolean paramBoolean, long paramLong, GetNewTopicMsgListResponse getNewTopicMsgListResponse, List<MsgItem> paramList1, List<MsgItem> paramList2)
  {
  }
}
