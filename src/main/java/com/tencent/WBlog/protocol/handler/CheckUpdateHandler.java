package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

/**
 * Forwards every check-update result, failed or not, so onCheckUpdateResult must check for failure
 * itself.
 */
public class CheckUpdateHandler
  extends BaseProtocolHandler
{
  public CheckUpdateHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  public void handleResponse(ProtocolResult result)
  {
    app.getWeiboApiManager().onCheckUpdateResult(result);
  }
}
