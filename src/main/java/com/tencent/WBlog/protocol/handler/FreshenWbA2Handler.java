/*
 * Hands each response for its command to the WeChat login manager's refresh callback.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

public class FreshenWbA2Handler
  extends BaseProtocolHandler
{
  public FreshenWbA2Handler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  /**
   * Package-private, matching the base method; declaring it public would also compile.
   */
  @Override
  void handleResponse(ProtocolResult result)
  {
    app.getWeChatLoginManager().onRefreshWba2Response(result);
  }
}
