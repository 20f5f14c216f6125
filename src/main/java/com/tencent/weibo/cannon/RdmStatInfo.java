/*
 * Report record of nine strings, two numbers and a byte array, each under an optional JCE tag from
 * 0 to 10. readFrom decodes the tags in order, using a shared static byte-array prototype for tag
 * 7. writeTo skips any null string or array but always writes the numeric tags 3 and 10. The
 * fields are declared in a different order from their tags, while readFrom, writeTo, equals and
 * display follow tag order, so edits must keep the tag numbers in step rather than the declaration
 * order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RdmStatInfo extends JceStruct
  implements Cloneable
{
  /**
   * One-byte prototype shared by all instances and created on the first readFrom, so the stream
   * reads tag 7 as a byte array.
   */
  static byte[] cache_eventList;
  public String uuid = "";
  public String exceptionType = "";
  public String excepitonAddress = "";
  /**
   * Stays null until it is set or decoded, and while it is null writeTo omits tag 7.
   */
  public byte[] eventList = null;
  public long crashTime = 0L;
  public int buildNumber = 0;
  public String threadName = "";
  public String osVer = "";
  public String productId = "";
  public String callStack = "";
  public String causeBy = "";

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    RdmStatInfo other = (RdmStatInfo)obj;
    return (JceUtil.equals(this.uuid, other.uuid)) && (JceUtil.equals(this.exceptionType, other.exceptionType)) && (JceUtil.equals(this.excepitonAddress, other.excepitonAddress)) && (JceUtil.equals(this.crashTime, other.crashTime)) && (JceUtil.equals(this.threadName, other.threadName)) && (JceUtil.equals(this.callStack, other.callStack)) && (JceUtil.equals(this.causeBy, other.causeBy)) && (JceUtil.equals(this.eventList, other.eventList)) && (JceUtil.equals(this.osVer, other.osVer)) && (JceUtil.equals(this.productId, other.productId)) && (JceUtil.equals(this.buildNumber, other.buildNumber));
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
   * None of tags 0 to 10 is read as required; crashTime and buildNumber pass their current values
   * in to fix the long and int read types.
   */
  public void readFrom(JceInputStream input)
  {
    this.uuid = input.readString(0, false);
    this.exceptionType = input.readString(1, false);
    this.excepitonAddress = input.readString(2, false);
    this.crashTime = input.read(this.crashTime, 3, false);
    this.threadName = input.readString(4, false);
    this.callStack = input.readString(5, false);
    this.causeBy = input.readString(6, false);
    // Seeded with a single zero byte; its content is used only as a type prototype.
    if (cache_eventList == null)
    {
      cache_eventList = new byte[1];
      cache_eventList[0] = 0;
    }
    this.eventList = input.read(cache_eventList, 7, false);
    this.osVer = input.readString(8, false);
    this.productId = input.readString(9, false);
    this.buildNumber = input.read(this.buildNumber, 10, false);
  }

  public void writeTo(JceOutputStream output)
  {
    // Each string or array is written only when non-null, so a null field drops its tag; for
    // example, with uuid set to null and eventList left at its null default, the output carries
    // tags 1 to 6 and 8 to 10.
    if (this.uuid != null)
      output.write(this.uuid, 0);
    if (this.exceptionType != null)
      output.write(this.exceptionType, 1);
    if (this.excepitonAddress != null)
      output.write(this.excepitonAddress, 2);
    output.write(this.crashTime, 3);
    if (this.threadName != null)
      output.write(this.threadName, 4);
    if (this.callStack != null)
      output.write(this.callStack, 5);
    if (this.causeBy != null)
      output.write(this.causeBy, 6);
    if (this.eventList != null)
      output.write(this.eventList, 7);
    if (this.osVer != null)
      output.write(this.osVer, 8);
    if (this.productId != null)
      output.write(this.productId, 9);
    // crashTime and buildNumber are primitives and are written on every call.
    output.write(this.buildNumber, 10);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.uuid, "uuid");
    displayer.display(this.exceptionType, "exceptionType");
    displayer.display(this.excepitonAddress, "excepitonAddress");
    displayer.display(this.crashTime, "crashTime");
    displayer.display(this.threadName, "threadName");
    displayer.display(this.callStack, "callStack");
    displayer.display(this.causeBy, "causeBy");
    displayer.display(this.eventList, "eventList");
    displayer.display(this.osVer, "osVer");
    displayer.display(this.productId, "productId");
    displayer.display(this.buildNumber, "buildNumber");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.uuid, true);
    displayer.displaySimple(this.exceptionType, true);
    displayer.displaySimple(this.excepitonAddress, true);
    displayer.displaySimple(this.crashTime, true);
    displayer.displaySimple(this.threadName, true);
    displayer.displaySimple(this.callStack, true);
    displayer.displaySimple(this.causeBy, true);
    displayer.displaySimple(this.eventList, true);
    displayer.displaySimple(this.osVer, true);
    displayer.displaySimple(this.productId, true);
    // Only the final field passes false, so no separator follows it.
    displayer.displaySimple(this.buildNumber, false);
  }
}
