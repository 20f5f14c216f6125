/*
 * Packs an operation type byte and two 64-bit values, userFlag and userFlagMask, into a JCE struct
 * and reads them back. The three fields sit on tags 0, 1 and 2. readFrom marks each of them
 * required, and writeTo emits all three on every call, so the two methods always agree on which
 * tags exist.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateUserFlagRequest extends JceStruct
  implements Cloneable
{
  public byte opType;
  public long userFlag;
  public long userFlagMask;

  /**
   * All three values start at zero; there is no string or object field that could be null.
   */
  public UpdateUserFlagRequest()
  {
    this.opType = 0;
    this.userFlag = 0L;
    this.userFlagMask = 0L;
  }

  /**
   * Compares opType, userFlag, then userFlagMask, stopping at the first difference. Null or a
   * different type gives false.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj instanceof UpdateUserFlagRequest)
    {
      UpdateUserFlagRequest other = (UpdateUserFlagRequest)obj;
      boolean sameOpType = JceUtil.equals(this.opType, other.opType);
      if (sameOpType)
      {
        boolean sameUserFlag = JceUtil.equals(this.userFlag, other.userFlag);
        if (sameUserFlag)
        {
          boolean sameUserFlagMask = JceUtil.equals(this.userFlagMask, other.userFlagMask);
          if (sameUserFlagMask)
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
    catch (Exception ex)
    {
      ex.printStackTrace();
    }return 0;
  }

  /**
   * The read order and tags must match writeTo: 0 for opType, 1 for userFlag, 2 for userFlagMask.
   * The present field value is passed in as the fallback for each read.
   */
  public void readFrom(JceInputStream input)
  {
    this.opType = input.read(this.opType, 0, true);
    this.userFlag = input.read(this.userFlag, 1, true);
    this.userFlagMask = input.read(this.userFlagMask, 2, true);
  }

  /**
   * Each setter assigns one field with no check. opType is a byte, so it holds only values from
   * -128 to 127.
   */
  public void setOpType(byte opType)
  {
    this.opType = opType;
  }

  public void setUserFlag(long userFlag)
  {
    this.userFlag = userFlag;
  }

  public void setUserFlagMask(long userFlagMask)
  {
    this.userFlagMask = userFlagMask;
  }

  /**
   * Writes unconditionally, since primitives cannot be null.
   */
  public void writeTo(JceOutputStream output)
  {
    output.write(this.opType, 0);
    output.write(this.userFlag, 1);
    output.write(this.userFlagMask, 2);
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      Object cloned = super.clone();
      copy = cloned;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return copy;
  }

  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.opType, "opType");
    displayer.display(this.userFlag, "userFlag");
    displayer.display(this.userFlagMask, "userFlagMask");
  }

  /**
   * The flag is false only on userFlagMask, so a separator falls between values but not after the
   * last.
   */
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.opType, true);
    displayer.displaySimple(this.userFlag, true);
    displayer.displaySimple(this.userFlagMask, false);
  }
}
