/*
 * Pages through the user's kept topics. Each accepted page adds its topic names to the manager and
 * requests the next page after its last topic. An empty or missing page ends the walk by saving
 * the names, stamping the update time and rebuilding keptTopics. Only sequences listed in
 * pendingTopicIds are accepted.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.TopicCallbackAdapter;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.weibo.cannon.GetKeptTopicListResponse;
import com.tencent.weibo.cannon.Topic;

import java.util.Iterator;
import java.util.List;

class KeptTopicCallback extends TopicCallbackAdapter
{
  final TopicSuggestionManager manager;

  KeptTopicCallback(TopicSuggestionManager topicsuggestionmanager)
  {
    super();
    manager = topicsuggestionmanager;
  }

  @Override
  public void onKeptTopicList(int seq, boolean success, GetKeptTopicListResponse getkepttopiclistresponse) {
    // remove both checks and consumes the sequence, so a repeated or unknown response is ignored.
    if ((success) && (getkepttopiclistresponse.ret == 0) && (manager.pendingTopicIds.remove(Integer.valueOf(seq))))
    {
      List list = getkepttopiclistresponse.topicList;
      if ((list != null) && (list.size() > 0)) {
        Topic topic;
        // The loop's update step runs after each body, so every topic's text is added.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); manager.keptTopicNames.add(topic.text))
          topic = (Topic)iterator.next();
        // request the next page after the last received topic
        Topic lastTopic = (Topic)list.get(list.size() - 1);
        // Paging continues with size 50, anchored on the last topic's time and id; a non-positive
        // sequence is not tracked, so no later page would be accepted.
        int nextSeq = manager.topicManager.requestKeptTopics(PageType.NEXT_PAGE, 50, lastTopic.time, lastTopic.topicId);
        if (nextSeq > 0)
          manager.pendingTopicIds.add(Integer.valueOf(nextSeq));
      }
      else {
        // an empty page ends the list: store it and rebuild the kept topics
        manager.topicCache.saveTopics(manager.appInterface.getUinString(), TopicSuggestionManager.TopicType.KEPT.ordinal(), manager.keptTopicNames);
        manager.appInterface.getPreferenceStore().setKeptTopicsUpdateTime(manager.appInterface.getUinString(), System.currentTimeMillis());
        manager.keptTopics.clear();
        Iterator iterator1 = manager.keptTopicNames.iterator();
        while (iterator1.hasNext())
        {
          String topicName = (String)iterator1.next();
          manager.keptTopics.add(new TopicItem(topicName, TopicSuggestionManager.TopicType.KEPT.ordinal()));
        }
      }
    }
  }
}
