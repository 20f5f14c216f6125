/*
 * Contract for image fetch modes: fetch bytes, reset state, give a mode code, and say whether the
 * mode is usable now.
 */
package com.tencent.weibo.httpengine.image.loader;

import com.tencent.weibo.httpengine.EngineListener;

public interface ImageLoader
{
   public byte[] fetch(String url, EngineListener listener);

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
