/*
 * Configuration struct of six numeric fields (three bytes and three ints) carried under JCE tags 0
 * to 5, all read as required and all written on every call. Because every field is a primitive,
 * writeTo needs no null checks. readFrom, writeTo, equals and both display methods follow the same
 * tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RdmCfgInfo extends JceStruct
  implements Cloneable
{
  public byte type = 0;
  public int fileSize = 0;
  public byte tryNum = 0;
  public byte netSwitch = 0;
  public int callInter = 0;
  public int reportSwitch = 0;

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    // Every field must match; a null argument gives false before the cast.
    RdmCfgInfo other = (RdmCfgInfo)obj;
    return (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.fileSize, other.fileSize)) && (JceUtil.equals(this.tryNum, other.tryNum)) && (JceUtil.equals(this.netSwitch, other.netSwitch)) && (JceUtil.equals(this.callInter, other.callInter)) && (JceUtil.equals(this.reportSwitch, other.reportSwitch));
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

  /**
   * Every tag is read as required, and the current field value is passed in to fix the read type,
   * for example a byte for tryNum and an int for callInter.
   */
  public void readFrom(JceInputStream input)
  {
    this.type = input.read(this.type, 0, true);
    this.fileSize = input.read(this.fileSize, 1, true);
    this.tryNum = input.read(this.tryNum, 2, true);
    this.netSwitch = input.read(this.netSwitch, 3, true);
    this.callInter = input.read(this.callInter, 4, true);
    this.reportSwitch = input.read(this.reportSwitch, 5, true);
  }

  /**
   * Tag numbers here must match readFrom; since every field is a primitive, all six tags are
   * written on each call.
   */
  public void writeTo(JceOutputStream output)
  {
    output.write(this.type, 0);
    output.write(this.fileSize, 1);
    output.write(this.tryNum, 2);
    output.write(this.netSwitch, 3);
    output.write(this.callInter, 4);
    output.write(this.reportSwitch, 5);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.type, "type");
    displayer.display(this.fileSize, "fileSize");
    displayer.display(this.tryNum, "tryNum");
    displayer.display(this.netSwitch, "netSwitch");
    displayer.display(this.callInter, "callInter");
    displayer.display(this.reportSwitch, "reportSwitch");
  }

  /**
   * Only reportSwitch, the last field, passes false, so no separator follows it.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.fileSize, true);
    displayer.displaySimple(this.tryNum, true);
    displayer.displaySimple(this.netSwitch, true);
    displayer.displaySimple(this.callInter, true);
    displayer.displaySimple(this.reportSwitch, false);
  }
}
