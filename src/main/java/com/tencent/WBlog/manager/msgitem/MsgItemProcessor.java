/*
 * Walks a list of messages and passes each one to processItem, which does nothing with it; a null
 * list is ignored.
 */
package com.tencent.WBlog.manager.msgitem;

import com.tencent.WBlog.model.MsgItem;

import java.util.Iterator;
import java.util.List;

public class MsgItemProcessor
{
  public static final void processItem(MsgItem item)
  {
    // No per-item processing is performed.
  }

  public static final void processItems(List<MsgItem> items)
  {
    if (items == null)
      return;
    Iterator iter = items.iterator();
    while (iter.hasNext())
      processItem((MsgItem)iter.next());
    
  }
}
