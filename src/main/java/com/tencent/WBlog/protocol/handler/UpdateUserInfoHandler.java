package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

/**
 * Forwards every user-info update result, failed or not, so onUpdateUserInfoResult must check for failure
 * itself.
 */
public class UpdateUserInfoHandler
  extends BaseProtocolHandler
{
  public UpdateUserInfoHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  public void handleResponse(ProtocolResult result)
  {
    app.getAccountManager().onUpdateUserInfoResult(result);
  }
}
