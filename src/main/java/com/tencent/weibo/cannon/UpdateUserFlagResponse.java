/*
 * Holds the reply to a flag update as a JCE struct: a return code, a 64-bit userFlag and an error
 * string, on tags 0 to 2. Only ret is required when reading. writeTo always emits ret and userFlag
 * and adds the error string only when it is not null.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateUserFlagResponse extends JceStruct
  implements Cloneable
{
  public String errorstring;
  public int ret;
  public long userFlag;

  public UpdateUserFlagResponse()
  {
    this.ret = 0;
    this.userFlag = 0L;
    this.errorstring = "";
  }

  /**
   * Compares ret, userFlag, then errorstring, stopping at the first difference. A null argument
   * gives false.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      UpdateUserFlagResponse other = (UpdateUserFlagResponse)obj;
      boolean sameRet = JceUtil.equals(this.ret, other.ret);
      if (sameRet)
      {
        boolean sameUserFlag = JceUtil.equals(this.userFlag, other.userFlag);
        if (sameUserFlag)
        {
          boolean sameErrorString = JceUtil.equals(this.errorstring, other.errorstring);
          if (sameErrorString)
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
   * userFlag passes its current value as the fallback, so when tag 1 is absent the field keeps
   * what it held, which is 0 on a fresh object.
   */
  public void readFrom(JceInputStream input)
  {
    this.ret = input.read(this.ret, 0, true);
    this.userFlag = input.read(this.userFlag, 1, false);
    this.errorstring = input.readString(2, false);
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    output.write(this.userFlag, 1);
    // A null errorstring leaves tag 2 out, which readFrom accepts because that tag is optional.
    if (this.errorstring != null)
      output.write(this.errorstring, 2);
  }

  /**
   * Returns the object from super.clone, or null if CloneNotSupportedException is thrown and
   * assertions are off.
   */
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
    displayer.display(this.ret, "ret");
    displayer.display(this.userFlag, "userFlag");
    displayer.display(this.errorstring, "errorstring");
  }

  /**
   * Only the last field gets false, so no separator trails the error string.
   */
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.userFlag, true);
    displayer.displaySimple(this.errorstring, false);
  }
}
