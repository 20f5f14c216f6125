package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

/**
 * Forwards every client-config result, failed or not, so onUpdateCliConfigResult must check for failure
 * itself.
 */
public class UpdateCliConfigHandler
  extends BaseProtocolHandler
{
  public UpdateCliConfigHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  public void handleResponse(ProtocolResult result)
  {
    app.getWeiboApiManager().onUpdateCliConfigResult(result);
  }
}
