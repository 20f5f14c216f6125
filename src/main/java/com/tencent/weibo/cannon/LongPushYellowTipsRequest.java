/*
 * Bundles a YellowTask under tag 0 and a PageLink under tag 1 as optional nested JCE structs.
 * readFrom decodes each one through a static prototype that is created on first use and shared by
 * all instances. writeTo writes only the members that are non-null. equals compares task, then
 * pageLink, through JceUtil, and display and displaySimple delegate to the nested structs.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongPushYellowTipsRequest
  extends JceStruct
  implements Cloneable
{
  /**
   * Static prototypes passed to the stream as type templates for the nested reads; each is created
   * once on first readFrom and reused afterwards.
   */
  static PageLink cache_pageLink;
  static YellowTask cache_task = null;
  /**
   * Both members start as null, so a new request encodes as an empty struct because writeTo skips
   * null members.
   */
  public PageLink pageLink = null;
  public YellowTask task = null;
  
  /**
   * Returns false for null input; otherwise true only if task and pageLink both compare equal
   * through JceUtil.
   */
  public boolean equals(Object o)
  {
    boolean bool2 = false;
    boolean result = bool2;
    if (o != null)
    {
      o = (LongPushYellowTipsRequest)o;
      result = bool2;
      if (JceUtil.equals(this.task, ((LongPushYellowTipsRequest)o).task))
      {
        result = bool2;
        if (JceUtil.equals(this.pageLink, ((LongPushYellowTipsRequest)o).pageLink)) {
          result = true;
        }
      }
    }
    return result;
  }
  
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return 0;
  }
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      // The shallow copy shares the same YellowTask and PageLink objects, so a change made to a
      // nested struct through one request is visible through the other.
      copy = super.clone();
    }
    catch (CloneNotSupportedException cloneNotSupportedException)
    {
      assert false;
    }
    return copy;
  }
  
  public void readFrom(JceInputStream jceInputStream)
  {
    // Lazy creation means the first decode pays for building the prototype, and later decodes
    // reuse it.
    if (cache_task == null) {
      cache_task = new YellowTask();
    }
    // Optional: a missing tag 0 is tolerated by the stream.
    this.task = ((YellowTask)jceInputStream.read(cache_task, 0, false));
    if (cache_pageLink == null) {
      cache_pageLink = new PageLink();
    }
    this.pageLink = ((PageLink)jceInputStream.read(cache_pageLink, 1, false));
  }
  
  public void writeTo(JceOutputStream jceOutputStream)
  {
    // Null members are omitted, which matches their optional reads.
    if (this.task != null) {
      jceOutputStream.write(this.task, 0);
    }
    if (this.pageLink != null) {
      jceOutputStream.write(this.pageLink, 1);
    }
  }
  
  public void display(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.display(this.task, "task");
    jceDisplayer.display(this.pageLink, "pageLink");
  }
  
  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.displaySimple(this.task, true);
    jceDisplayer.displaySimple(this.pageLink, false);
  }
}
