/*
 * Decodes and encodes the reply to an account search: a return code, an error string, a total
 * count tNum, two byte flags and a list of SimpleAccount. readFrom reads all six tags, 0 to 5, as
 * required, and writeTo writes all six unconditionally, so both sides expect every field. The
 * static cache_accList is shared by all instances, built on the first readFrom, and tells the
 * reader that tag 5 holds SimpleAccount elements. equals and the display methods cover the same
 * six fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SearchAccountResponse extends JceStruct
  implements Cloneable
{
  /**
   * Type prototype for tag 5, shared by every instance and created lazily in readFrom.
   */
  static ArrayList<SimpleAccount> cache_accList;
  public int ret = 0;
  public String errorstring = "";
  public int tNum = 0;
  public byte hasNext = 0;
  public byte hasPrev = 0;
  public ArrayList<SimpleAccount> accList = null;

  /**
   * Returns true only when all six fields match through JceUtil.equals, including element-wise
   * list comparison through JceUtil.
   */
  public boolean equals(Object other)
  {
    boolean equal = false;
    if (other != null)
    {
      SearchAccountResponse response = (SearchAccountResponse)other;
      if ((JceUtil.equals(this.ret, response.ret)) && (JceUtil.equals(this.errorstring, response.errorstring)) && (JceUtil.equals(this.tNum, response.tNum)) && (JceUtil.equals(this.hasNext, response.hasNext)) && (JceUtil.equals(this.hasPrev, response.hasPrev)) && (JceUtil.equals(this.accList, response.accList)))
        equal = true;
    }
    return equal;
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

  /**
   * Returns super.clone(); with assertions disabled, a CloneNotSupportedException leaves the
   * result null.
   */
  public Object clone()
  {
    Object result = null;
    try
    {
      Object cloned = super.clone();
      result = cloned;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return result;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.errorstring, "errorstring");
    displayer.display(this.tNum, "tNum");
    displayer.display(this.hasNext, "hasNext");
    displayer.display(this.hasPrev, "hasPrev");
    displayer.display(this.accList, "accList");
  }

  /**
   * Only accList passes false, so the output has no separator after the last value.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.errorstring, true);
    displayer.displaySimple(this.tNum, true);
    displayer.displaySimple(this.hasNext, true);
    displayer.displaySimple(this.hasPrev, true);
    displayer.displaySimple(this.accList, false);
  }

  /**
   * Each read is required; a missing tag among 0 to 5 makes decoding fail.
   */
  public void readFrom(JceInputStream stream)
  {
    this.ret = stream.read(this.ret, 0, true);
    this.errorstring = stream.readString(1, true);
    this.tNum = stream.read(this.tNum, 2, true);
    this.hasNext = stream.read(this.hasNext, 3, true);
    this.hasPrev = stream.read(this.hasPrev, 4, true);
    // The one-element list marks the element type; its SimpleAccount is a prototype, not a decoded
    // entry.
    if (cache_accList == null)
    {
      cache_accList = new ArrayList();
      SimpleAccount account = new SimpleAccount();
      cache_accList.add(account);
    }
    this.accList = ((ArrayList)stream.read(cache_accList, 5, true));
  }

  /**
   * Writes all six tags unconditionally, mirroring readFrom where each tag is required.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    stream.write(this.errorstring, 1);
    stream.write(this.tNum, 2);
    stream.write(this.hasNext, 3);
    stream.write(this.hasPrev, 4);
    stream.write(this.accList, 5);
  }
}
