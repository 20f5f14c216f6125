package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;

/**
 * Replies of the picture-vote commands, handed to VoteManager with the command they answer.
 */
public class PicVoteHandler extends BaseProtocolHandler
{
  public PicVoteHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }

  @Override
  public void handleResponse(ProtocolResult result)
  {
    app.getVoteManager().onResult(getStatus(), result);
  }
}
