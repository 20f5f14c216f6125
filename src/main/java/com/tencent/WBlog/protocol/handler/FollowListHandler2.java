package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

/**
 * Forwards every follow-list result, failed or not, so onCheckUpdateResult must check for failure
 * itself.
 */
public class FollowListHandler2
  extends BaseProtocolHandler
{
  public FollowListHandler2(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  public void handleResponse(ProtocolResult result)
  {
    app.getWeiboApiManager().onCheckUpdateResult(result);
  }
}
