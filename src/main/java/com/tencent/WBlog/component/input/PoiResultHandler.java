/*
 * Handler for the edit box's POI results: message 1 calls scheduleShow, message 2 casts obj to
 * GetPOIListResponse for dispatchPoiResult, other codes are ignored, and the base handleMessage
 * runs afterward in every case.
 */
package com.tencent.WBlog.component.input;

import android.os.Handler;
import android.os.Message;

import com.tencent.weibo.cannon.GetPOIListResponse;

class PoiResultHandler extends Handler
{
  final MicroBlogInputEditBoxV6 editBox;

  PoiResultHandler(MicroBlogInputEditBoxV6 editBox)
  {
    this.editBox = editBox;
  }

  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      this.editBox.scheduleShow();
      break;
    case 2:
      GetPOIListResponse getPOIListResponse = (GetPOIListResponse)message.obj;
      this.editBox.dispatchPoiResult(getPOIListResponse);
      break;
    default:
      break;
    }
    super.handleMessage(message);
  }
}
