package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

/**
 * Forwards every fans-list result, failed or not, so onUpdateCliConfigResult must check for failure
 * itself.
 */
public class FansListHandler
  extends BaseProtocolHandler
{
  public FansListHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  public void handleResponse(ProtocolResult result)
  {
    app.getWeiboApiManager().onUpdateCliConfigResult(result);
  }
}
