/*
 * Fetches an image by swapping the URL's host for each of the first two hosts in the engine's list
 * for this type, and stops at the first success. Failures are counted per host under a shared
 * lock, and a host at five failures is removed from the list. When the list becomes empty, the
 * engine is asked to update its strategy. Each attempt is reported and logged.
 */
package com.tencent.weibo.httpengine.image.loader;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.weibo.httpengine.EngineListener;
import com.tencent.weibo.httpengine.HttpEngine;
import com.tencent.weibo.httpengine.HttpTransport;
import com.tencent.weibo.stats.StatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CachedImageLoader extends BaseImageLoader
{
   /**
    * Host list for this type, read and trimmed under lock.
    */
   private LinkedList<String> urls;
   private HashMap<String, Integer> failCounts = new HashMap<String, Integer>();
   private Object lock = new Object();

   public CachedImageLoader(HttpEngine client, int type)
   {
      super(client, type);
      this.type = type;
      urls = client.getAddressList(type);
   }

   public byte[] fetch(String url, EngineListener listener)
   {
      byte[] buffer = null;
      final short serviceId = client.getServiceId();

      List<String> snapshot;
      synchronized (lock)
      {
         // Copies up to two hosts while holding the lock, so the slow network calls below run
         // without it.
         snapshot = new ArrayList<String>(urls.subList(0, Math.min(urls.size(), 2)));
      }
      int size = snapshot.size();
      List<String> hosts = new ArrayList<String>();
      for (int i=0; i<size; i++)
      {
         String host = snapshot.get(i);
         String newUrl = toHostUrl(host, url);
         long start = System.currentTimeMillis();
         buffer = HttpTransport.getBytes(newUrl, listener);
         long duration = System.currentTimeMillis() - start;
         // A one-byte reply means failure, and that byte is logged as the error code.
         if(buffer.length == 1)
         {
            report(type, host, serviceId, false, newUrl, 0);
            StatHelper.logEvent("image_new", "fail "+(int)buffer[0]+":"+newUrl);
            // 失败五次及以上的地址剔除
            int failCount = incrementFailCount(host);
            if (failCount >= 5)
                hosts.add(host);
            // With a listener, the fetch stops after the first failed host; without one, it tries
            // the second host.
            if(listener != null)
            	break;
         }
         else
         {
            report(type, host, serviceId, true, newUrl, duration);
            StatHelper.logEvent("image_new", "ok:"+newUrl);
            break;
         }
      }

      // The buffer is still null only when no host was tried, so the original URL is fetched as
      // is.
      if (buffer == null && listener == null)
      {
         buffer = HttpTransport.getBytes(url, listener);
      }

      boolean empty;
      synchronized (lock)
      {
         // Drops every host with five or more failures, e.g. a host that failed for the fifth time
         // on this call.
         urls.removeAll(hosts);
         empty = urls.isEmpty();
      }
      if(empty)
         canLoad();
      
      return buffer;
   }
   
   /**
    * Returns the engine's strategy update result for this type; fetch ignores it.
    */
   public boolean canLoad()
   {
      return client.updateStrategy(type);
   }

   public void reset()
   {
      failCounts.clear();
      urls.clear();
   }

   @Override
   public byte getType()
   {
      return 1;
   }

   @Override
   public boolean isAvailable()
   {
      // Usable only when concurrency is 2 and at least one host remains.
      return client.getConcurrency() == 2 && urls.size() > 0;
   }
   
   
   private String toHostUrl(String host, String url) {
      if(TextUtils.isEmpty(host))
         return url;

      String oldUri = Uri.parse(url).getHost();
      return url.replace(oldUri, host);
  }

   /**
    * The lock guards the counts map and the host list; returns the new count, which starts at 1.
    */
   private int incrementFailCount(String host) {
      int id = -1;
      synchronized (lock)
      {
         if (failCounts.containsKey(host)) {
            int count = failCounts.get(host);
            count++;
            failCounts.put(host, count);
         } else {
            failCounts.put(host, 1);
         }
         id = failCounts.get(host);
      }
      return id;
  }
}
