/*
 * Request holding a type byte and a raw byte payload under required JCE tags 0 and 1. setType and
 * setRqddata assign the fields directly, and writeTo emits both tags in tag order. readFrom
 * decodes the payload using a shared one-byte static prototype that only fixes the read type.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RdmStatReportRequest extends JceStruct
  implements Cloneable
{
  static byte[] cache_rqddata;
  public byte type = 0;
  /**
   * Null until it is set through setRqddata or decoded by readFrom.
   */
  public byte[] rqddata = null;

  public void setType(byte type)
  {
    this.type = type;
  }

  public void setRqddata(byte[] rqddata)
  {
    // Stores the caller's array reference as given, so later changes to that array show up in the
    // next writeTo.
    this.rqddata = rqddata;
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    RdmStatReportRequest other = (RdmStatReportRequest)obj;
    return (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.rqddata, other.rqddata));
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
    this.type = input.read(this.type, 0, true);
    // Builds the shared one-byte prototype on first use; it serves only to mark tag 1 as a byte
    // array.
    if (cache_rqddata == null)
    {
      cache_rqddata = new byte[1];
      cache_rqddata[0] = 0;
    }
    this.rqddata = input.read(cache_rqddata, 1, true);
  }

  /**
   * Both tags are written in the order readFrom reads them.
   */
  public void writeTo(JceOutputStream output)
  {
    output.write(this.type, 0);
    output.write(this.rqddata, 1);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.type, "type");
    displayer.display(this.rqddata, "rqddata");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.rqddata, false);
  }
}
