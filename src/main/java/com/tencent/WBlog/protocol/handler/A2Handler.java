/*
 * Forwards each A2 reply to the login manager.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class A2Handler
  extends BaseProtocolHandler
{
  public A2Handler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  public void handleResponse(ProtocolResult result)
  {
    // Nothing is checked here; failed results reach onA2Result as they came.
    app.getLoginManager().onA2Result(result);
  }
}
