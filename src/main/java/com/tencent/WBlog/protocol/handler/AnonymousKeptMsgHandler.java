/*
 * Forwards each anonymous kept-message reply to the message manager.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class AnonymousKeptMsgHandler
  extends BaseProtocolHandler
{
  public AnonymousKeptMsgHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  void handleResponse(ProtocolResult result)
  {
    // Nothing is checked here; failed results reach onAnonymousKeptMsg unchanged.
    app.getMessageManager().onAnonymousKeptMsg(result);
  }
}
