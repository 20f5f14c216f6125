/*
 * Contract for request senders: send a request and answer through the listener, reset, give a mode
 * code, and report whether the mode is usable now.
 */
package com.tencent.weibo.httpengine.sender;

import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.core.CannonListener;

public interface Sender
{
   public void send(ReqCannon reqCannon, CannonListener listener);

   public void reset();

   /**
    * 返回发送模式
    */
   public byte getType();

   /**
    * 当前发送模式是否可用
    */
   public boolean isAvailable();
}
