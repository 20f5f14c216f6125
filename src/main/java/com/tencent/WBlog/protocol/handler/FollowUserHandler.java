/*
 * Passes each follow-user response for its command straight to the account manager, with no checks
 * and no fields of its own.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class FollowUserHandler
  extends BaseProtocolHandler
{
  public FollowUserHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  public void handleResponse(ProtocolResult result)
  {
    app.getAccountManager().onFollowUserResult(result);
  }
}
