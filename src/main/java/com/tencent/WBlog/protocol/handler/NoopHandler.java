/*
 * Accepts responses for its command and discards them, since handleResponse has an empty body and
 * no result reaches any manager.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class NoopHandler
  extends BaseProtocolHandler
{
  public NoopHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  public void handleResponse(ProtocolResult result) {}
}
