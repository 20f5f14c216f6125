/*
 * Carries a message id from StreetViewMsgCallback.onBoolLong to the UI thread, where it is passed
 * to deleteMsg on the street view activity.
 */
package com.tencent.WBlog.activity;

class StreetViewDeleteMsgRunnable
  implements Runnable
{
  final StreetViewMsgCallback callback;
  final long msgId;

  StreetViewDeleteMsgRunnable(StreetViewMsgCallback streetViewMsgCallback, long msgId)
  {
    this.callback = streetViewMsgCallback;
    this.msgId = msgId;
  }

  @Override
  public void run()
  {
    this.callback.activity.deleteMsg(this.msgId);
  }
}
