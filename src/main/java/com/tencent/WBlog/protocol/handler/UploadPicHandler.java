/*
 * Turns picture-upload responses into picture-manager callbacks keyed by the request's sequence
 * number, reading picURL. A ret of 0 delivers the URL, plus the history head list when it is
 * non-empty. Anything else delivers a failure.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.UploadPicResponse;

public class UploadPicHandler
  extends BaseProtocolHandler
{
  public UploadPicHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  public void handleResponse(ProtocolResult result)
  {
    if (result.isSuccess())
    {
      // jceBody is cast only after isSuccess, so a failed result never reaches this cast.
      UploadPicResponse response = (UploadPicResponse)result.jceBody;
      if (response.ret == 0)
      {
        // Null or empty history falls back to deliverSuccess.
        if ((response.historyHeadList != null) && (response.historyHeadList.size() > 0)) {
          app.getPictureManager().deliverSuccessWithList(result.sequence.intValue(), response.picURL, response.historyHeadList, null);
        } else {
          app.getPictureManager().deliverSuccess(result.sequence.intValue(), response.picURL, null);
        }
      }
      else
      {
        // A nonzero server ret is forwarded as the code, and a failed result reports -1 instead;
        // neither carries a message.
        app.getPictureManager().deliverFailure(result.sequence.intValue(), "", response.ret, null);
      }
    }
    else
    {
      app.getPictureManager().deliverFailure(result.sequence.intValue(), "", -1, null);
    }
  }
}
