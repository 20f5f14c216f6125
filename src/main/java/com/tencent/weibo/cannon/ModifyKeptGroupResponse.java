/*
 * Carries a result code and an error message as a JCE struct. writeTo serializes it and readFrom
 * rebuilds it under the matching tags 0 and 1. equals compares both fields, while hashCode gives 0
 * for every instance.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ModifyKeptGroupResponse
  extends JceStruct
  implements Cloneable
{
  public int ret = 0;
  public String errorstring = "";

  /**
   * Compares ret and errorstring through JceUtil, and a null argument yields false.
   */
  public final boolean equals(Object o)
  {
    boolean bret = false;
    if (o != null)
    {
      ModifyKeptGroupResponse other = (ModifyKeptGroupResponse)o;
      if ((JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.errorstring, other.errorstring)))
        bret = true;
    }
    return bret;
  }

  /**
   * Every instance hashes to 0, which keeps the hashes of equal objects equal. The exception is
   * thrown and caught at once, only to print a stack trace on each call.
   */
  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return 0;
  }

  public final Object clone()
  {
    Object o = null;
    try
    {
      o = super.clone();
      return o;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return o;
  }

  public final void writeTo(JceOutputStream _os)
  {
    _os.write(this.ret, 0);
    _os.write(this.errorstring, 1);
  }

  /**
   * Both tags are required. They must stay in step with writeTo for a written struct to read back.
   */
  public final void readFrom(JceInputStream _is)
  {
    this.ret = _is.read(this.ret, 0, true);
    this.errorstring = _is.readString(1, true);
  }

  public final void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.ret, "ret");
    _ds.display(this.errorstring, "errorstring");
  }

  public final void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.ret, true);
    _ds.displaySimple(this.errorstring, false);
  }
}
