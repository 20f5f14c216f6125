/*
 * Wraps a single account identifier as a request and encodes it as required JCE tag 0. The display
 * methods print that one field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUinByAccountIdRequest
  extends JceStruct
  implements Cloneable
{
  public String accountId = "";
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetUinByAccountIdRequest request = (GetUinByAccountIdRequest)other;
      // Equality rests only on accountId.
      result = JceUtil.equals(this.accountId, request.accountId);
    }
    return result;
  }
  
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
      // Copying the fields is enough here, because the only field is an immutable String.
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return copy;
  }
  
  public void readFrom(JceInputStream stream)
  {
    // Read as required. writeTo uses the same tag 0 with no null check, and the field starts as ""
    // rather than null.
    this.accountId = stream.readString(0, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.accountId, 0);
  }
  
  public void display(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).display(this.accountId, "accountId");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    // false marks accountId as the last, and only, field.
    new JceDisplayer(builder, level).displaySimple(this.accountId, false);
  }
}
