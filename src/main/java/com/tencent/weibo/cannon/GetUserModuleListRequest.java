/*
 * Carries one numeric uin as a request and encodes it as required JCE tag 0. The display methods
 * print that one field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUserModuleListRequest
  extends JceStruct
  implements Cloneable
{
  /**
   * Its long type matches the uin returned by GetUinByAccountIdResponse.
   */
  public long uin = 0L;
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetUserModuleListRequest request = (GetUserModuleListRequest)other;
      result = JceUtil.equals(this.uin, request.uin);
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
    // The current value is passed in so that read decodes a long for tag 0.
    this.uin = stream.read(this.uin, 0, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.uin, 0);
  }
  
  public void display(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).display(this.uin, "uin");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    // false marks uin as the last, and only, field.
    new JceDisplayer(builder, level).displaySimple(this.uin, false);
  }
}
