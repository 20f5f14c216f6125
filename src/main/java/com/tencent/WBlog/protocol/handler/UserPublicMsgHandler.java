/*
 * Forwards every public message-list result, failed or not, to the message manager's
 * onPublishMsgList, logging it first when debug mode is on.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.DebugLog;

public class UserPublicMsgHandler
  extends BaseProtocolHandler
{
  public UserPublicMsgHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  void handleResponse(ProtocolResult result)
  {
    // The check keeps the string concatenation off the non-debug path.
    if (DebugLog.isDebugMode()) {
      DebugLog.logWeiboDebug(" UserPublicMsgListHandler [onActionResponse]" + result);
    }
    app.getMessageManager().onPublishMsgList(result);
  }
}
