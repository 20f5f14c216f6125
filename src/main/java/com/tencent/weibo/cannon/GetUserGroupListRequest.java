/*
 * Carries one account identifier as a request and encodes it as optional JCE tag 0. readFrom and
 * writeTo both treat the tag as possibly absent, and the display methods print it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUserGroupListRequest
  extends JceStruct
  implements Cloneable
{
  public String accountId = "";
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetUserGroupListRequest request = (GetUserGroupListRequest)other;
      // Equality depends only on accountId.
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
    // Unlike GetUinByAccountIdRequest, tag 0 is optional here, so an empty stream is acceptable
    // input.
    this.accountId = stream.readString(0, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // A null accountId writes nothing at all, which leaves an empty encoding that readFrom still
    // accepts.
    if (this.accountId != null) {
      stream.write(this.accountId, 0);
    }
  }
  
  public void display(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).display(this.accountId, "accountId");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    // false marks the single field as the last one.
    new JceDisplayer(builder, level).displaySimple(this.accountId, false);
  }
}
