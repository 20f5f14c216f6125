/*
 * Holds the reply to a thread-message query as a JCE struct: a result code and error text, a
 * count, paging flags, a message list, a list of referenced accounts, a root message and a filter
 * flag. writeTo emits the nine fields under tags 0 to 8, and readFrom decodes them in the same
 * order, treating tags 0 to 7 as required and only tag 8 as optional. To decode the lists and the
 * root message, readFrom uses static prototype objects as type templates; they are created on its
 * first call and shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMsgsByThreadResponse extends JceStruct
  implements Cloneable
{
  public int ret = 0;
  public String errorstring = "";
  public int tNum = 0;
  public byte hasNext = 0;
  public byte hasPrev = 0;
  public ArrayList<Msg> msgList = null;
  public ArrayList<SimpleAccount> refAccountList = null;
  /**
   * rootMsg, like both lists, is a required tag in readFrom, so any decoded reply came from a
   * stream that carried it.
   */
  public Msg rootMsg = null;
  public byte isFilterEmpty = 0;

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    GetMsgsByThreadResponse other = (GetMsgsByThreadResponse)obj;
    return (JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.errorstring, other.errorstring)) && (JceUtil.equals(this.tNum, other.tNum)) && (JceUtil.equals(this.hasNext, other.hasNext)) && (JceUtil.equals(this.hasPrev, other.hasPrev)) && (JceUtil.equals(this.msgList, other.msgList)) && (JceUtil.equals(this.refAccountList, other.refAccountList)) && (JceUtil.equals(this.rootMsg, other.rootMsg)) && (JceUtil.equals(this.isFilterEmpty, other.isFilterEmpty));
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
    Object cloned = null;
    try
    {
      // Shallow copy: the clone shares msgList, refAccountList and rootMsg with the original.
      cloned = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return cloned;
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    // Every field is written unconditionally, the string, lists and root message included, in the
    // ascending tag order readFrom expects.
    stream.write(this.errorstring, 1);
    stream.write(this.tNum, 2);
    stream.write(this.hasNext, 3);
    stream.write(this.hasPrev, 4);
    stream.write(this.msgList, 5);
    stream.write(this.refAccountList, 6);
    stream.write(this.rootMsg, 7);
    stream.write(this.isFilterEmpty, 8);
  }

  /**
   * Type templates for tags 5 to 7, shared across instances and filled on first use.
   */
  static ArrayList<Msg> cache_msgList;
  static ArrayList<SimpleAccount> cache_refAccountList;
  static Msg cache_rootMsg;

  public void readFrom(JceInputStream stream)
  {
    this.ret = stream.read(this.ret, 0, true);
    // Tags 0 to 7 are all read as required here, the error string included.
    this.errorstring = stream.readString(1, true);
    this.tNum = stream.read(this.tNum, 2, true);
    this.hasNext = stream.read(this.hasNext, 3, true);
    this.hasPrev = stream.read(this.hasPrev, 4, true);
    // One placeholder Msg lets the decoder know that the list elements are Msg structs.
    if (cache_msgList == null)
    {
      cache_msgList = new ArrayList();
      Msg msg = new Msg();
      cache_msgList.add(msg);
    }
    this.msgList = ((ArrayList)stream.read(cache_msgList, 5, true));
    if (cache_refAccountList == null)
    {
      cache_refAccountList = new ArrayList();
      SimpleAccount account = new SimpleAccount();
      cache_refAccountList.add(account);
    }
    this.refAccountList = ((ArrayList)stream.read(cache_refAccountList, 6, true));
    if (cache_rootMsg == null)
      cache_rootMsg = new Msg();
    this.rootMsg = ((Msg)stream.read(cache_rootMsg, 7, true));
    // Only isFilterEmpty is optional; when tag 8 is absent, the current value passed in is kept.
    this.isFilterEmpty = stream.read(this.isFilterEmpty, 8, false);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.errorstring, "errorstring");
    displayer.display(this.tNum, "tNum");
    displayer.display(this.hasNext, "hasNext");
    displayer.display(this.hasPrev, "hasPrev");
    displayer.display(this.msgList, "msgList");
    displayer.display(this.refAccountList, "refAccountList");
    displayer.display(this.rootMsg, "rootMsg");
    displayer.display(this.isFilterEmpty, "isFilterEmpty");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.errorstring, true);
    displayer.displaySimple(this.tNum, true);
    displayer.displaySimple(this.hasNext, true);
    displayer.displaySimple(this.hasPrev, true);
    displayer.displaySimple(this.msgList, true);
    displayer.displaySimple(this.refAccountList, true);
    displayer.displaySimple(this.rootMsg, true);
    // false is passed only for this last field, unlike the true passed for each earlier one.
    displayer.displaySimple(this.isFilterEmpty, false);
  }
}
