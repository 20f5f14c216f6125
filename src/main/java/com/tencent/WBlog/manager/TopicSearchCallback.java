/*
 * Reports one page of a topic search to a TopicCallback, pairing the server reply with the keyword
 * and page from RequestInfo.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.TopicCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.SearchTopicResponse;

class TopicSearchCallback
  implements CallbackAction<TopicCallback>
{
  final ProtocolResult response;
  final TopicManager manager;
  final RequestInfo request;

  TopicSearchCallback(TopicManager topicmanager, ProtocolResult protocolresult, RequestInfo requestinfo) {
    manager = topicmanager;
    response = protocolresult;
    request = requestinfo;
  }

  @Override
  public void invoke(TopicCallback topiccallback) {
    boolean flag = true;
    if (response.isSuccess()) {
      SearchTopicResponse res = (SearchTopicResponse)response.jceBody;
      // Success means ret is 0; the more-pages flag is true only when hasNext is 1, so a hasNext
      // of 2 reads as false.
      topiccallback.onTopicsPageLoaded(request.keyword, request.page, res.ret == 0, res.tNum, res.hasNext != 1 ? false : flag, res.topicList);
    }
    else {
      // A transport failure reports no count, no next page and a null list.
      topiccallback.onTopicsPageLoaded(request.keyword, request.page, false, 0, false, null);
    }
  }
}
