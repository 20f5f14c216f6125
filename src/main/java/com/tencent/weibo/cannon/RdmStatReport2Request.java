/*
 * Wraps one RdmStatInfo record and a type byte under required JCE tags 0 and 1. readFrom decodes
 * the nested record through a static prototype that is built on first use. writeTo emits both tags
 * in the same order, writing the record as a nested struct at tag 1.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RdmStatReport2Request extends JceStruct
  implements Cloneable
{
  /**
   * Prototype RdmStatInfo shared across instances; it only tells the stream which struct type tag
   * 1 holds.
   */
  static RdmStatInfo cache_rdmData;
  public byte type = 0;
  public RdmStatInfo rdmData = null;

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    RdmStatReport2Request other = (RdmStatReport2Request)obj;
    return (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.rdmData, other.rdmData));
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
    if (cache_rdmData == null)
      cache_rdmData = new RdmStatInfo();
    // rdmData itself is required, yet every tag inside RdmStatInfo is read as optional, so the
    // nested record may arrive with only some of its fields.
    this.rdmData = ((RdmStatInfo)input.read(cache_rdmData, 1, true));
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.type, 0);
    output.write(this.rdmData, 1);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.type, "type");
    displayer.display(this.rdmData, "rdmData");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.rdmData, false);
  }
}
