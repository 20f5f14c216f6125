/*
 * Forwards each anonymous private session list reply to the message manager.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class AnonymousPriSessionListHandler
  extends BaseProtocolHandler
{
  public AnonymousPriSessionListHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  public void handleResponse(ProtocolResult result)
  {
    // Nothing is checked here; failed results reach onAnonSessionList unchanged.
    app.getMessageManager().onAnonSessionList(result);
  }
}
