package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.Account;

import java.util.List;

class MsgSearchResultCallback extends MsgCallbackAdapter
{
  final MyMsgSearchActivity activity;

  MsgSearchResultCallback(MyMsgSearchActivity myMsgSearchActivity)
  {
    this.activity = myMsgSearchActivity;
  }

  public void onMsgListByAccount(int paramInt, boolean paramBoolean1, boolean paramBoolean2, List<MsgItem> paramList, Account account)
  {
    // Ignores responses whose sequence number this activity did not store, such as other screens'
    // requests or ones already handled.
    if (!this.activity.mReq.containsKey(paramInt))
      return;
    // The stored value tells whether this was a first-page request (1) or a load-more
    int i = this.activity.mReq.remove(Integer.valueOf(paramInt)).intValue();
    // On success a first-page request replaces the list and a load-more appends to it.
    if (paramBoolean1)
    {
      if (i == 1)
      {
        this.activity.mMsgAdapter.setItems(paramList);
        this.activity.mMsgPage.finishRefreshWithCode(paramBoolean2, paramBoolean1, -3);
      }
      else
      {
        this.activity.mMsgAdapter.appendItems(paramList);
        this.activity.mMsgPage.finishLoadMore(paramBoolean2);
      }
      // pageNo advances only on success, so a failed load-more asks for the same page again.
      this.activity.pageNo++;
    }
    else if (i == 1)
    {
      // A failed first-page load reports code -1 to the refresh, where success passes -3.
      this.activity.mMsgPage.finishRefreshWithCode(paramBoolean2, paramBoolean1, -1);
    }
    else
    {
      this.activity.mMsgPage.finishWithStatus(16);
    }
  }
}
