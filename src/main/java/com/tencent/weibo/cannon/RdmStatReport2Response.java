/*
 * Response carrying one int result code under required JCE tag 0: readFrom and writeTo handle that
 * single tag, equals compares it, and the display methods render it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RdmStatReport2Response extends JceStruct
  implements Cloneable
{
  /**
   * Defaults to 0 until readFrom replaces it with the decoded value.
   */
  public int ret = 0;

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    RdmStatReport2Response other = (RdmStatReport2Response)obj;
    return JceUtil.equals(this.ret, other.ret);
  }

  /**
   * Returns 0 for every instance, which stays consistent with equals; each call also prints a
   * stack trace.
   */
  public int hashCode()
  {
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

  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return copy;
  }

  public void readFrom(JceInputStream input)
  {
    this.ret = input.read(this.ret, 0, true);
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
  }

  public void display(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).display(this.ret, "ret");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    // With only one field, the single displaySimple call passes false, so no separator is
    // appended.
    new JceDisplayer(builder, level).displaySimple(this.ret, false);
  }
}
