/*
 * Base for message caches that keep a list of MsgItem per string key in a ConcurrentHashMap, bound
 * to an owning MessageManager.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.model.MsgItem;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MsgCache {
   /**
    * ConcurrentHashMap rejects null keys and values. clear() empties this same instance rather
    * than replacing it.
    */
   protected ConcurrentHashMap<String, List<MsgItem>> messageMap;
   final MessageManager owner;

   public MsgCache(MessageManager owner) {
      this.owner = owner;
      this.messageMap = new ConcurrentHashMap<>();
   }

   public void clear() {
      this.messageMap.clear();
   }
}
