package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.adapter.BgSelectAdapter;
import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.GetOperatingCoversResponse;
import com.tencent.weibo.cannon.UpdateUserInfoResponse;

/**
 * Account callback for the background-selection screen. onOperatingCovers shows a non-empty covers
 * list directly on the activity, creating or refreshing the adapter. It then dismisses the loading
 * dialog and posts CacheCoversRunnable so the list is saved on the worker. A failure, a null
 * response or an empty list instead posts 257 to uiHandler, which shows the error toast.
 * onUserInfoUpdated only logs.
 */
class BgSelectResponseCallback extends AccountCallbackAdapter
{
  final MicroblogBgSelectActivity activity;

  BgSelectResponseCallback(MicroblogBgSelectActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onUserInfoUpdated(int requestId, boolean success, UpdateUserInfoResponse response)
  {
    if (success)
    {
      DebugLog.logDebug(this.activity.TAG, "[onUpdateUserInfoResponse] succ..");
      return;
    }
    DebugLog.logDebug(this.activity.TAG, "[onUpdateUserInfoResponse] error..");
  }

  @Override
  public void onOperatingCovers(int requestId, boolean success, GetOperatingCoversResponse response)
  {
    // The success flag alone is not enough; an empty covers list is also treated as a failure.
    if ((success) && (response != null) && (response.covers != null) && (response.covers.size() > 0))
    {
      DebugLog.logDebug(this.activity.TAG, "[onGetConverListInfo] isSucc:" + success + " rsp:" + response.newVersion);
      if (this.activity.mAdapter == null)
      {
        this.activity.mAdapter = new BgSelectAdapter(response.covers, this.activity.mContext, this.activity.selectUrl);
        this.activity.mGridView.setAdapter(this.activity.mAdapter);
        if (this.activity.mDialogLoading != null)
          this.activity.mDialogLoading.dismiss();
        // Caching is posted in both branches, after the covers are already on screen.
        this.activity.mApp.postToWorker(new CacheCoversRunnable(this, response));
        return;
      }
      if (this.activity.mDialogLoading != null)
        this.activity.mDialogLoading.dismiss();
      this.activity.mAdapter.setCovers(response.covers);
      this.activity.mApp.postToWorker(new CacheCoversRunnable(this, response));
      return;
    }
    // Failure is routed through uiHandler instead of touching views here; Message.obtain takes a
    // message from the shared pool.
    Message message = Message.obtain();
    message.what = 257;
    this.activity.uiHandler.sendMessage(message);
  }
}
