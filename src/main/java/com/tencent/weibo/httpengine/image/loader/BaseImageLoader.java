/*
 * Base for image loaders: holds the engine and a type code, and sends each fetch result to the
 * remote service only when the engine's concurrency is 2.
 */
package com.tencent.weibo.httpengine.image.loader;

import android.os.RemoteException;

import com.tencent.weibo.RemoteServiceManager;
import com.tencent.weibo.httpengine.HttpEngine;

public abstract class BaseImageLoader implements ImageLoader
{
   protected HttpEngine client;
   protected int type;

   public BaseImageLoader(HttpEngine client, int type)
   {
      this.client = client;
      this.type = type;
   }

   /**
    * Returns true only once the report is handed off, and false when concurrency is not 2 or the
    * remote call throws.
    */
   protected boolean report(int type, String host, short serviceId, boolean result, String url, long time)
   {
      if (client.getConcurrency() != 2)
         return false;

      try {
         RemoteServiceManager.sendMixed(type, host, serviceId, result, parseTrailingId(url), time);
         return true;
      } catch (RemoteException e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * Reads the text after the last slash as an int, e.g. "/img/42" gives 42; returns -1 if there
    * is no slash or no number.
    */
   private int parseTrailingId(String url) {
      int idx = url.lastIndexOf("/");
      int clientId = -1;
      if (idx != -1) {
          idx++;
          try {
              clientId = Integer.valueOf(url.substring(idx));
          } catch (Exception e) {
          }
      }
      return clientId;
  }
}
