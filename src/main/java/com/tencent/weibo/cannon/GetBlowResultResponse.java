/*
 * Reply carrying a required result code and error string under JCE tags 0 and 1, then three
 * optional lists, of Msg, SimpleAccount and Wall, under tags 2, 3 and 4. readFrom decodes them in
 * tag order. It lazily builds one static single-element prototype list per list field so the
 * stream knows which element type to create. writeTo always writes the two required fields and
 * writes each list only when it is non-null, which fits their optional reads. equals compares all
 * five fields, and the display methods print them in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetBlowResultResponse extends JceStruct
  implements Cloneable
{
  /**
   * The three prototype lists are static. Each is built once by whichever readFrom first needs it
   * and is then shared by every instance.
   */
  static ArrayList<Msg> cache_msgList;
  static ArrayList<SimpleAccount> cache_refAccountList;
  static ArrayList<Wall> cache_refWallList;
  public String errorstring = "";
  public ArrayList<Msg> msgList = null;
  public ArrayList<SimpleAccount> refAccountList = null;
  public ArrayList<Wall> refWallList = null;
  public int ret = 0;

  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      GetBlowResultResponse getBlowResultResponse = (GetBlowResultResponse)o;
      if ((JceUtil.equals(this.ret, getBlowResultResponse.ret)) && (JceUtil.equals(this.errorstring, getBlowResultResponse.errorstring)) && (JceUtil.equals(this.msgList, getBlowResultResponse.msgList)) && (JceUtil.equals(this.refAccountList, getBlowResultResponse.refAccountList)) && (JceUtil.equals(this.refWallList, getBlowResultResponse.refWallList)))
        result = true;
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
      // Shallow copy: the clone shares the three list objects with this instance, so editing one
      // list shows in both.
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
    this.ret = jceInputStream.read(this.ret, 0, true);
    this.errorstring = jceInputStream.readString(1, true);
    // Each list has its own prototype block. A new list field needs a matching prototype, tag and
    // optional flag here, and a matching tag in writeTo.
    if (cache_msgList == null)
    {
      cache_msgList = new ArrayList();
      Msg msg = new Msg();
      cache_msgList.add(msg);
    }
    this.msgList = ((ArrayList)jceInputStream.read(cache_msgList, 2, false));
    if (cache_refAccountList == null)
    {
      cache_refAccountList = new ArrayList();
      SimpleAccount simpleAccount = new SimpleAccount();
      cache_refAccountList.add(simpleAccount);
    }
    this.refAccountList = ((ArrayList)jceInputStream.read(cache_refAccountList, 3, false));
    if (cache_refWallList == null)
    {
      cache_refWallList = new ArrayList();
      Wall wall = new Wall();
      cache_refWallList.add(wall);
    }
    this.refWallList = ((ArrayList)jceInputStream.read(cache_refWallList, 4, false));
  }

  public void writeTo(JceOutputStream jceOutputStream)
  {
    jceOutputStream.write(this.ret, 0);
    jceOutputStream.write(this.errorstring, 1);
    if (this.msgList != null)
      jceOutputStream.write(this.msgList, 2);
    if (this.refAccountList != null)
      jceOutputStream.write(this.refAccountList, 3);
    if (this.refWallList != null)
      jceOutputStream.write(this.refWallList, 4);
  }

  public void display(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.display(this.ret, "ret");
    jceDisplayer.display(this.errorstring, "errorstring");
    jceDisplayer.display(this.msgList, "msgList");
    jceDisplayer.display(this.refAccountList, "refAccountList");
    jceDisplayer.display(this.refWallList, "refWallList");
  }

  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.displaySimple(this.ret, true);
    jceDisplayer.displaySimple(this.errorstring, true);
    // Every field except the last passes true; refWallList, the last, passes false.
    jceDisplayer.displaySimple(this.msgList, true);
    jceDisplayer.displaySimple(this.refAccountList, true);
    jceDisplayer.displaySimple(this.refWallList, false);
  }
}
