/*
 * Describes an operation on a user group as JCE tags 0 to 3: account id, operation type, group id
 * and group name. Only opType (tag 1) is required when reading. accountId and groupName are
 * optional strings that writeTo skips when null, while opType and groupId are always written.
 * equals compares all four fields in tag order, and display and displaySimple print them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ManageUserGroupRequest
  extends JceStruct
  implements Cloneable
{
  public String accountId = "";
  /**
   * If tag 2 is absent, readFrom keeps the current value, which is 0 on a new instance, and
   * writeTo still emits it.
   */
  public int groupId = 0;
  public String groupName = "";
  /**
   * This class does not interpret opType's values; they pass through unchanged between stream and
   * field.
   */
  public int opType = 0;
  
  /**
   * Compares accountId, opType, groupId and groupName in tag order; false on null input or at the
   * first mismatch.
   */
  public boolean equals(Object o)
  {
    boolean bool2 = false;
    boolean result = bool2;
    if (o != null)
    {
      o = (ManageUserGroupRequest)o;
      result = bool2;
      if (JceUtil.equals(this.accountId, ((ManageUserGroupRequest)o).accountId))
      {
        result = bool2;
        if (JceUtil.equals(this.opType, ((ManageUserGroupRequest)o).opType))
        {
          result = bool2;
          if (JceUtil.equals(this.groupId, ((ManageUserGroupRequest)o).groupId))
          {
            result = bool2;
            if (JceUtil.equals(this.groupName, ((ManageUserGroupRequest)o).groupName)) {
              result = true;
            }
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
    this.accountId = jceInputStream.readString(0, false);
    // opType is the only required tag, so input lacking tag 1 is rejected while every other field
    // may be missing.
    this.opType = jceInputStream.read(this.opType, 1, true);
    this.groupId = jceInputStream.read(this.groupId, 2, false);
    this.groupName = jceInputStream.readString(3, false);
  }
  
  public void writeTo(JceOutputStream jceOutputStream)
  {
    // accountId is guarded because its read is optional.
    if (this.accountId != null) {
      jceOutputStream.write(this.accountId, 0);
    }
    // Both int fields are written without a guard because primitives always have a value.
    jceOutputStream.write(this.opType, 1);
    jceOutputStream.write(this.groupId, 2);
    if (this.groupName != null) {
      jceOutputStream.write(this.groupName, 3);
    }
  }
  
  public void display(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.display(this.accountId, "accountId");
    jceDisplayer.display(this.opType, "opType");
    jceDisplayer.display(this.groupId, "groupId");
    jceDisplayer.display(this.groupName, "groupName");
  }
  
  /**
   * groupName, the last tag, is the only field given false.
   */
  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.displaySimple(this.accountId, true);
    jceDisplayer.displaySimple(this.opType, true);
    jceDisplayer.displaySimple(this.groupId, true);
    jceDisplayer.displaySimple(this.groupName, false);
  }
}
