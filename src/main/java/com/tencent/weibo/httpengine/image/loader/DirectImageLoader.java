package com.tencent.weibo.httpengine.image.loader;

import com.tencent.weibo.httpengine.EngineListener;
import com.tencent.weibo.httpengine.HttpEngine;
import com.tencent.weibo.httpengine.HttpTransport;
import com.tencent.weibo.stats.StatHelper;

public class DirectImageLoader extends BaseImageLoader
{
   public DirectImageLoader(HttpEngine client, int type)
   {
      super(client, type);
   }

   public byte[] fetch(String url, EngineListener listener)
   {
      long start = System.currentTimeMillis();
      byte[] buffer = HttpTransport.getBytes(url, listener);
      long duration = System.currentTimeMillis() - start;
      // A one-byte reply is a failure: it is reported with zero time, and the byte is logged as
      // the code.
      if(buffer.length == 1)
      {
         report(type, "0.0.0.0", (short) 0, false, url, 0);
         StatHelper.logEvent("image_new", "fail "+buffer[0]+":"+url);
      }
      else
      {
         report(type, "0.0.0.0", (short) 0, true, url, duration);
         StatHelper.logEvent("image_new", "ok:"+url);
      }
      return buffer;
   }

   public void reset()
   {
   }

   @Override
   public byte getType()
   {
      return 2;
   }

   @Override
   public boolean isAvailable()
   {
      // Has no host list that can run out.
      return true;
   }
}
