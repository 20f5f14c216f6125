/*
 * Wraps a single long notifyFlag as a JCE struct under tag 0, read as optional and always written,
 * with equals comparing that value alone.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongPushUpdateNotifyRequest
  extends JceStruct
  implements Cloneable
{
  /**
   * Defaults to 0 and stays 0 after readFrom on a new instance when tag 0 is missing.
   */
  public long notifyFlag = 0L;
  
  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      o = (LongPushUpdateNotifyRequest)o;
      if (JceUtil.equals(this.notifyFlag, ((LongPushUpdateNotifyRequest)o).notifyFlag)) {
        result = true;
      }
    }
    return result;
  }
  
  /**
   * Always yields 0 after printing a stack trace, consistent with equals but giving no spread.
   */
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
    // Optional read: the current notifyFlag is returned unchanged if the stream has no tag 0.
    this.notifyFlag = jceInputStream.read(this.notifyFlag, 0, false);
  }
  
  public void writeTo(JceOutputStream jceOutputStream)
  {
    jceOutputStream.write(this.notifyFlag, 0);
  }
  
  public void display(StringBuilder stringBuilder, int _level)
  {
    new JceDisplayer(stringBuilder, _level).display(this.notifyFlag, "notifyFlag");
  }
  
  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    // false because notifyFlag is the only and therefore last field.
    new JceDisplayer(stringBuilder, _level).displaySimple(this.notifyFlag, false);
  }
}
