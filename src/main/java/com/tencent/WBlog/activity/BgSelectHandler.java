/*
 * Applies message results to MicroblogBgSelectActivity on the given looper. Code 256 carries a
 * covers response to display, 257 reports a load failure with a toast, and 258 only hides the
 * loading dialog. BgSelectResponseCallback sends 257, and any other code returns untouched.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.BgSelectAdapter;
import com.tencent.weibo.cannon.GetOperatingCoversResponse;

class BgSelectHandler extends Handler
{
  final MicroblogBgSelectActivity activity;

  BgSelectHandler(MicroblogBgSelectActivity activity, Looper looper)
  {
    super(looper);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    // covers loaded
    case 256:
      // A 256 message whose obj is null changes nothing, not even the loading dialog.
      Object obj = message.obj;
      if (obj != null)
      {
        if (this.activity.mDialogLoading != null)
          this.activity.mDialogLoading.dismiss();
        GetOperatingCoversResponse response = (GetOperatingCoversResponse)obj;
        // The first result creates the adapter and binds it to the grid; later results only swap
        // covers into the existing adapter.
        if (this.activity.mAdapter == null)
        {
          this.activity.mAdapter = new BgSelectAdapter(response.covers, this.activity.mContext, this.activity.selectUrl);
          this.activity.mGridView.setAdapter(this.activity.mAdapter);
          return;
        }
        this.activity.mAdapter.setCovers(response.covers);
        return;
      }
      return;
    // loading failed
    case 257:
      if (this.activity.mDialogLoading != null)
        this.activity.mDialogLoading.dismiss();
      String errorText = this.activity.getResources().getString(R.string.pagination_error);
      this.activity.toast(errorText);
      return;
    // only hide the loading dialog
    case 258:
    }
    // Reached only by falling through from case 258, since every other case returns first.
    if (this.activity.mDialogLoading != null)
      this.activity.mDialogLoading.dismiss();
  }
}
