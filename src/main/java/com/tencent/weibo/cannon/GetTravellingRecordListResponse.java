/*
 * Holds one response that carries a return code, error text, a total, a more-results flag, a byte
 * block and three lists of Msg, SimpleAccount and Wall objects, and converts it to and from JCE
 * tagged binary form. readFrom fills the fields from tags 0 to 7 in order, and writeTo emits the
 * same tags in the same order, so the two methods must change together. Static templates shared by
 * every instance are built on the first read and then reused, so the stream knows what element
 * types to decode. display and displaySimple print the same eight fields through JceDisplayer.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTravellingRecordListResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * These templates are shared by all instances and are set lazily inside readFrom. This class
   * never changes them after it creates them.
   */
  static byte[] cachedContextData;
  static ArrayList<Msg> cachedMsgList;
  static ArrayList<SimpleAccount> cachedRefAccountList;
  static ArrayList<Wall> cachedRefWallList;
  /**
   * Starts as null, as do the three lists, until readFrom or a caller assigns it.
   */
  public byte[] contextData = null;
  public String errInfo = "";
  public byte hasMore = 0;
  public ArrayList<SimpleAccount> refAccountList = null;
  public ArrayList<Wall> refWallList = null;
  public int ret = 0;
  public ArrayList<Msg> msgList = null;
  public int total = 0;
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetTravellingRecordListResponse response = (GetTravellingRecordListResponse)other;
      // Compares all eight fields through JceUtil.equals, and returns true only when every one of
      // them matches.
      if ((JceUtil.equals(this.ret, response.ret)) && (JceUtil.equals(this.errInfo, response.errInfo)) && (JceUtil.equals(this.total, response.total)) && (JceUtil.equals(this.hasMore, response.hasMore)) && (JceUtil.equals(this.contextData, response.contextData)) && (JceUtil.equals(this.msgList, response.msgList)) && (JceUtil.equals(this.refAccountList, response.refAccountList)) && (JceUtil.equals(this.refWallList, response.refWallList))) {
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
  
  /**
   * Object.clone copies field values only, so the copy shares contextData and the three lists with
   * the original. Editing a list through one object shows in the other.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // This branch is not reached, because the class implements Cloneable.
      assert false;
    }
    return copy;
  }
  
  public void readFrom(JceInputStream stream)
  {
    // Every tag in this method is read with true as the third argument, marking all eight as
    // required. The response classes below read some tags with false instead.
    this.ret = stream.read(this.ret, 0, true);
    this.errInfo = stream.readString(1, true);
    this.total = stream.read(this.total, 2, true);
    this.hasMore = stream.read(this.hasMore, 3, true);
    // A one-byte array is enough here, because it only serves as the type template for tag 4.
    if (cachedContextData == null)
    {
      cachedContextData = new byte[1];
      cachedContextData[0] = 0;
    }
    this.contextData = stream.read(cachedContextData, 4, true);
    // The single default Msg in this list tells read which element type to build for tag 5. Tags 6
    // and 7 follow the same pattern with their own templates.
    if (cachedMsgList == null)
    {
      cachedMsgList = new ArrayList();
      Msg msg = new Msg();
      cachedMsgList.add(msg);
    }
    this.msgList = ((ArrayList)stream.read(cachedMsgList, 5, true));
    if (cachedRefAccountList == null)
    {
      cachedRefAccountList = new ArrayList();
      SimpleAccount account = new SimpleAccount();
      cachedRefAccountList.add(account);
    }
    this.refAccountList = ((ArrayList)stream.read(cachedRefAccountList, 6, true));
    if (cachedRefWallList == null)
    {
      cachedRefWallList = new ArrayList();
      Wall wall = new Wall();
      cachedRefWallList.add(wall);
    }
    this.refWallList = ((ArrayList)stream.read(cachedRefWallList, 7, true));
  }
  
  /**
   * None of these writes has a null check, even though contextData and the lists start as null.
   * Tags 0 to 7 must stay in step with readFrom.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    stream.write(this.errInfo, 1);
    stream.write(this.total, 2);
    stream.write(this.hasMore, 3);
    stream.write(this.contextData, 4);
    stream.write(this.msgList, 5);
    stream.write(this.refAccountList, 6);
    stream.write(this.refWallList, 7);
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.errInfo, "errInfo");
    displayer.display(this.total, "total");
    displayer.display(this.hasMore, "hasMore");
    displayer.display(this.contextData, "contextData");
    displayer.display(this.msgList, "msgList");
    displayer.display(this.refAccountList, "refAccountList");
    displayer.display(this.refWallList, "refWallList");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.errInfo, true);
    displayer.displaySimple(this.total, true);
    displayer.displaySimple(this.hasMore, true);
    displayer.displaySimple(this.contextData, true);
    displayer.displaySimple(this.msgList, true);
    displayer.displaySimple(this.refAccountList, true);
    // Only the last field passes false, so a newly added last field should take false and this
    // line should switch to true.
    displayer.displaySimple(this.refWallList, false);
  }
}
