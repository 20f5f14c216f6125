/*
 * Orders MsgItem objects by time, largest first; for example, times 100 and 200 give 100, so the
 * first item sorts second.
 */
package com.tencent.weibo.comparator;

import com.tencent.WBlog.model.MsgItem;

import java.util.Comparator;

public class MsgTimeComparator implements Comparator {
   public int compare(Object o1, Object o2) {
      return this.compareItems((MsgItem)o1, (MsgItem)o2);
   }

   // newest first
   public int compareItems(MsgItem item1, MsgItem item2) {
      return item2.time - item1.time;
   }
}
