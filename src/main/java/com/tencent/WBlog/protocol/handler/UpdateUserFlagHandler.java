package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

/**
 * Forwards every user-flag update result, failed or not, so onUpdateUserFlag must check for failure
 * itself.
 */
public class UpdateUserFlagHandler
  extends BaseProtocolHandler
{
  public UpdateUserFlagHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  public void handleResponse(ProtocolResult result)
  {
    app.getMessageManager().onUpdateUserFlag(result);
  }
}
