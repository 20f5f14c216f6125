/*
 * Builds a RecommendResult from a recommend-user response and posts it to the AccountManager's UI
 * handler with what 1 and the request sequence in arg1.
 */
package com.tencent.WBlog.manager;

import android.os.Message;

import com.tencent.WBlog.model.RecommendDescItem;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetRecommendUserResponse;

import java.util.ArrayList;
import java.util.List;

class RecommendDescTask
  implements Runnable
{
  final GetRecommendUserResponse response;
  final ProtocolResult request;
  final AccountManager owner;

  RecommendDescTask(AccountManager accountmanager, GetRecommendUserResponse getrecommenduserresponse, ProtocolResult protocolresult) {
    owner = accountmanager;
    response = getrecommenduserresponse;
    request = protocolresult;
  }

  @Override
  public void run() {
    RecommendResult recommendresult = new RecommendResult();
    // Descriptions are kept only when both lists exist; otherwise recommendDescItems is left as
    // RecommendResult sets it.
    if ((response.descList != null) && (response.idList != null)) {
      List<RecommendDescItem> list = new ArrayList<RecommendDescItem>();
      for (int i = 0; i < response.descList.size(); ++i) {
        String descName = response.descList.get(i);
        // idList is read at the same index, so it must be at least as long as descList; extra ids
        // are ignored.
        int descId = response.idList.get(i).intValue();
        RecommendDescItem recommenddescitem = new RecommendDescItem();
        recommenddescitem.descName = descName;
        recommenddescitem.descId = descId;
        list.add(recommenddescitem);
      }
      recommendresult.recommendDescItems = list;
    }
    // Accounts are passed on even when the description lists are missing.
    recommendresult.accounts = response.userList;
    Message message = Message.obtain();
    message.what = 1;
    message.obj = recommendresult;
    message.arg1 = request.sequence;
    owner.uiHandler.sendMessage(message);
  }
}
