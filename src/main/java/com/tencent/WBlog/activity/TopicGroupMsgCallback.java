/*
 * Handles the topic message list result for TopicActivityGroupController. A failure shows the
 * fail-refresh button and an empty list shows the blank view, hiding the loading view in both
 * cases; otherwise the topic details are copied onto the controller and TopicMsgListActivity is
 * shown in the group through setActivity.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.GetTopicMsgListResponse;

import java.util.List;

class TopicGroupMsgCallback extends MsgCallbackAdapter
{
  final TopicActivityGroupController controller;

  TopicGroupMsgCallback(TopicActivityGroupController topicActivityGroupController)
  {
    this.controller = topicActivityGroupController;
  }

  @Override
  public void onTopicMsgList(int seq, boolean success, long paramLong, GetTopicMsgListResponse getTopicMsgListResponse, List<MsgItem> paramList1, List<MsgItem> list)
  {
    if (!this.controller.mSeqMap.containsKey(seq))
      return;
    // On failure only the views change; no controller field is touched.
    if (!success)
    {
      this.controller.setLoadingViewVisable(false);
      this.controller.showFailRefreshBtn();
      return;
    }
    // A null or empty list is treated as an empty topic and the message list is not opened.
    if ((list == null) || (list.size() == 0))
    {
      this.controller.showBankView();
      this.controller.setLoadingViewVisable(false);
      return;
    }
    // All further work, including opening the list, runs only when mData exists; with a null mData
    // a successful result leaves the screen unchanged.
    if (this.controller.mData != null)
    {
      this.controller.mData.clear();
      this.controller.mData.addAll(list);
      // isTopicKept is an int flag; only 1 marks the topic as followed.
      this.controller.hasFollow = (getTopicMsgListResponse.isTopicKept == 1);
      this.controller.topic = getTopicMsgListResponse.topic;
      this.controller.topicId = this.controller.topic.topicId;
      this.controller.topicDesc = this.controller.topic.description;
      this.controller.topicCount = getTopicMsgListResponse.totalMessage;
      this.controller.imgUrl = this.controller.topic.imgUrl;
      this.controller.lbsSwitch = this.controller.topic.lbsSwitch;
      this.controller.inputAction = this.controller.topic.action;
      Intent intent = new Intent(this.controller, TopicMsgListActivity.class);
      intent.putExtra("from_group", true);
      intent.putExtra("topicName", this.controller.topicName);
      intent.putExtra("topicAction", this.controller.inputAction);
      intent.putExtra("post", this.controller.post);
      if (this.controller.pluginItem != null)
        intent.putExtra("plugin_item", this.controller.pluginItem);
      // setActivity receives the intent under the tag msgList with the paging state (hasNext==1,
      // pageRef), counts, follow state, accounts and the whole response.
      this.controller.setActivity(this.controller.getBackBtnStrResIntnet(intent), "msgList", true, getTopicMsgListResponse.hasNext == 1, getTopicMsgListResponse.pageRef, this.controller.topicCount, this.controller.hasFollow, this.controller.topicDesc, getTopicMsgListResponse.refAccountList, getTopicMsgListResponse);
    }
  }
}
