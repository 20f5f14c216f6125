/*
 * Holds a lookup result made of a return code, a numeric uin and optional error text, and converts
 * it to and from JCE tags 0 to 2. readFrom and writeTo keep the same tag order, and the display
 * methods print the three fields in that order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUinByAccountIdResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * This is the only optional field, so it is the only one writeTo checks for null.
   */
  public String errorstring = "";
  public int ret = 0;
  public long uin = 0L;
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetUinByAccountIdResponse response = (GetUinByAccountIdResponse)other;
      // Compares ret, uin and errorstring. The order of the checks does not change the result.
      if ((JceUtil.equals(this.ret, response.ret)) && (JceUtil.equals(this.uin, response.uin)) && (JceUtil.equals(this.errorstring, response.errorstring))) {
        result = true;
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
    // ret and uin are required, and each read receives its current field value so it decodes the
    // matching int or long type.
    this.ret = stream.read(this.ret, 0, true);
    this.uin = stream.read(this.uin, 1, true);
    // false marks tag 2 as optional, so a response may arrive with no error text.
    this.errorstring = stream.readString(2, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    stream.write(this.uin, 1);
    // The error text is skipped when null, and a reader then finds tag 2 absent, which readFrom
    // allows.
    if (this.errorstring != null) {
      stream.write(this.errorstring, 2);
    }
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.uin, "uin");
    displayer.display(this.errorstring, "errorstring");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.uin, true);
    displayer.displaySimple(this.errorstring, false);
  }
}
