/*
 * Receives message search results for MyMsgSearchActivity. mReq maps each pending request seq to
 * its kind, and only seqs found there are handled. Results either replace the list or are appended
 * to it, and the page view is finished with the call matching the kind.
 */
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

  public void onMsgListByAccount(int seq, boolean success, boolean hasMore, List<MsgItem> list, Account account)
  {
    // The entry is removed once handled, so a second reply with the same seq is dropped.
    if (!this.activity.mReq.containsKey(seq))
      return;
    // The stored value tells whether this was a first-page request (1) or a load-more
    int i = this.activity.mReq.remove(Integer.valueOf(seq)).intValue();
    if (success)
    {
      if (i == 1)
      {
        this.activity.mMsgAdapter.setItems(list);
        this.activity.mMsgPage.finishRefreshWithCode(hasMore, success, -3);
      }
      else
      {
        this.activity.mMsgAdapter.appendItems(list);
        this.activity.mMsgPage.finishLoadMore(hasMore);
      }
      // pageNo goes up by one only on success; a failed load leaves it unchanged.
      this.activity.pageNo++;
    }
    else if (i == 1)
    {
      this.activity.mMsgPage.finishRefreshWithCode(hasMore, success, -1);
    }
    else
    {
      this.activity.mMsgPage.finishWithStatus(16);
    }
  }
}
