/*
 * Turns image-upload responses into picture-manager callbacks keyed by the request's sequence
 * number. A ret of 0 delivers the image URL, plus the history head list when it is non-empty. A
 * nonzero ret or a failed result delivers a failure code instead.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.UploadImageDataResponse;

public class UploadImageHandler
  extends BaseProtocolHandler
{
  public UploadImageHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  /**
   * A failed request and a server error both go to deliverFailure, with an empty message string.
   */
  @Override
  public void handleResponse(ProtocolResult result)
  {
    if (result.isSuccess())
    {
      UploadImageDataResponse response = (UploadImageDataResponse)result.jceBody;
      if (response.ret == 0)
      {
        // A null list and an empty list are treated alike and fall back to deliverSuccess with the
        // URL only.
        if ((response.historyHeadList != null) && (response.historyHeadList.size() > 0)) {
          app.getPictureManager().deliverSuccessWithList(result.sequence.intValue(), response.imageURL, response.historyHeadList, null);
        } else {
          app.getPictureManager().deliverSuccess(result.sequence.intValue(), response.imageURL, null);
        }
      }
      else
      {
        // The server's nonzero ret is passed through as the code, so ret 5 reports 5, while a
        // failed result reports -1.
        app.getPictureManager().deliverFailure(result.sequence.intValue(), "", response.ret, null);
      }
    }
    else
    {
      app.getPictureManager().deliverFailure(result.sequence.intValue(), "", -1, null);
    }
  }
}
