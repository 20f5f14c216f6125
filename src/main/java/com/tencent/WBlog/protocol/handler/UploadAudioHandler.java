/*
 * Hands each audio upload reply to the app's audio uploader, which gets the result whether or not
 * it succeeded; this handler checks nothing itself.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class UploadAudioHandler
  extends BaseProtocolHandler
{
  public UploadAudioHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  public void handleResponse(ProtocolResult result)
  {
    app.getAudioUploader().handleUploadResponse(result);
  }
}
