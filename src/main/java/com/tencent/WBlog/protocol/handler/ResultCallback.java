/*
 * Receives raw results split into sequence, command, code, header and body bytes.
 */
package com.tencent.WBlog.protocol.handler;

public abstract interface ResultCallback
{
  public abstract int getStatus();
  
  public abstract void onResult(int seq, int cmd, int code, byte[] header, byte[] body);
}
