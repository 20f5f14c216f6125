/*
 * Carries the outcome of a group operation as a JCE struct: a return code under tag 0, which is
 * required, plus errorstring (tag 1) and groupId (tag 2), which are optional. writeTo always
 * writes ret and groupId and writes errorstring only when it is non-null. equals checks ret,
 * errorstring and groupId in order, and display and displaySimple print them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ManageUserGroupResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * errorstring starts empty; because writeTo guards it against null, an instance whose error text
   * is null still encodes, just without tag 1.
   */
  public String errorstring = "";
  public int groupId = 0;
  public int ret = 0;
  
  /**
   * All three fields must match through JceUtil.equals for true; null input or any difference
   * gives false.
   */
  public boolean equals(Object o)
  {
    boolean bool2 = false;
    boolean result = bool2;
    if (o != null)
    {
      o = (ManageUserGroupResponse)o;
      result = bool2;
      if (JceUtil.equals(this.ret, ((ManageUserGroupResponse)o).ret))
      {
        result = bool2;
        if (JceUtil.equals(this.errorstring, ((ManageUserGroupResponse)o).errorstring))
        {
          result = bool2;
          if (JceUtil.equals(this.groupId, ((ManageUserGroupResponse)o).groupId)) {
            result = true;
          }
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
  
  /**
   * The shallow copy duplicates the two ints and shares the immutable errorstring.
   */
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
    // ret is required, so input without tag 0 is rejected.
    this.ret = jceInputStream.read(this.ret, 0, true);
    this.errorstring = jceInputStream.readString(1, false);
    // If tag 2 is missing, groupId keeps its prior value, 0 on a new instance.
    this.groupId = jceInputStream.read(this.groupId, 2, false);
  }
  
  public void writeTo(JceOutputStream jceOutputStream)
  {
    // Writes follow tag order 0, 1, 2; errorstring may be skipped, but ret and groupId are always
    // present.
    jceOutputStream.write(this.ret, 0);
    if (this.errorstring != null) {
      jceOutputStream.write(this.errorstring, 1);
    }
    jceOutputStream.write(this.groupId, 2);
  }
  
  public void display(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.display(this.ret, "ret");
    jceDisplayer.display(this.errorstring, "errorstring");
    jceDisplayer.display(this.groupId, "groupId");
  }
  
  /**
   * groupId, the last tag, is the only field given false.
   */
  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.displaySimple(this.ret, true);
    jceDisplayer.displaySimple(this.errorstring, true);
    jceDisplayer.displaySimple(this.groupId, false);
  }
}
