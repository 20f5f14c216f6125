/*
 * Encodes a login notification as two required JCE tags, uin at 0 and type at 1. readFrom and
 * writeTo use the same tags in the same order. Equality compares both fields, and every instance
 * shares one constant hash.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongPushLoginNotifyRequest extends JceStruct
  implements Cloneable
{
  /**
   * Both fields default to 0 until they are set or decoded.
   */
  public byte type = 0;
  public long uin = 0L;

  @Override
  public boolean equals(Object object)
  {
    boolean equal = false;
    if (object != null)
    {
      LongPushLoginNotifyRequest other = (LongPushLoginNotifyRequest)object;
      if ((JceUtil.equals(this.uin, other.uin)) && (JceUtil.equals(this.type, other.type)))
        equal = true;
    }
    return equal;
  }

  @Override
  public int hashCode()
  {
    // Always ends by returning 0, after printing a stack trace, so equal requests always share a
    // hash.
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  @Override
  public void readFrom(JceInputStream in)
  {
    // uin is tag 0 and type is tag 1, and both are required; writeTo must keep the same numbering.
    this.uin = in.read(this.uin, 0, true);
    this.type = in.read(this.type, 1, true);
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.uin, 0);
    out.write(this.type, 1);
  }

  @Override
  public Object clone()
  {
    Object cloned = null;
    try
    {
      cloned = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return cloned;
  }

  @Override
  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.uin, "uin");
    displayer.display(this.type, "type");
  }

  @Override
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    // uin passes true and type, as the last field, passes false.
    displayer.displaySimple(this.uin, true);
    displayer.displaySimple(this.type, false);
  }
}
