/*
 * Runnable that reads cached covers, posts them to the activity's UI handler, and then asks the
 * account manager for the cover list.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.cache.CoverCache;
import com.tencent.weibo.cannon.GetOperatingCoversResponse;

class OperatingCoversLoader
  implements Runnable
{
  final MicroblogBgSelectActivity activity;
  
  OperatingCoversLoader(MicroblogBgSelectActivity microblogBgSelectActivity)
  {
    this.activity = microblogBgSelectActivity;
  }
  
  @Override
  public void run()
  {
    GetOperatingCoversResponse getOperatingCoversResponse = CoverCache.toCoversResponse(new CoverCache(this.activity.mApp).getCovers());
    Message localMessage1 = Message.obtain();
    // Sent even when the response is null, so the UI handler receives a null obj when no cache was
    // read.
    localMessage1.what = 256;
    localMessage1.obj = getOperatingCoversResponse;
    this.activity.uiHandler.sendMessage(localMessage1);
    if (getOperatingCoversResponse != null)
    {
      Message localMessage2 = Message.obtain();
      localMessage2.what = 258;
      this.activity.uiHandler.sendMessage(localMessage2);
    }
    // Passes the cached response's newVersion, or 0 when there is none; for example, a cached
    // version of 5 requests with 5.
    int i = getOperatingCoversResponse != null ? getOperatingCoversResponse.newVersion : 0;
    this.activity.mApp.getAccountManager().getUserConverListInfo(i);
  }
}
