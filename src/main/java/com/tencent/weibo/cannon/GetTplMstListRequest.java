/*
 * Holds an eight-field list query whose reference message ids are longs, not strings, and
 * serializes it with JCE tags 0 to 7. Unlike GetTplMsgListRequest, the constructor and readFrom
 * assign every field through its setter, so logic added to a setter also runs on construction and
 * decoding. Only reserve can be omitted when writing; all other fields are written every time.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetTplMstListRequest extends JceStruct
  implements Cloneable
{
  // Prototype value that tells JceInputStream which type to decode.
  static byte[] cache_reserve;
  public byte navigation = 0;
  public String opkey = "";
  public int pageSize = 0;
  public int refEndMsgTime = 0;
  /**
   * Tag 5 is a long here, whereas GetTplMsgListRequest sends refEndMsgId as a string.
   */
  public long refEndMsgId = 0L;
  public int refMsgTime = 0;
  public long refMsgId = 0L;
  public byte[] reserve = null;
  
  /**
   * Each setter receives the field's own initial value, so a new instance keeps the initializer
   * defaults: an empty opkey, zeros and a null reserve.
   */
  public GetTplMstListRequest()
  {
    setOpkey(this.opkey);
    setPageSize(this.pageSize);
    setRefMsgTime(this.refMsgTime);
    setRefMsgId(this.refMsgId);
    setRefEndMsgTime(this.refEndMsgTime);
    setRefEndMsgId(this.refEndMsgId);
    setNavigation(this.navigation);
    setReserve(this.reserve);
  }
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetTplMstListRequest request = (GetTplMstListRequest)other;
      // All eight fields must match through JceUtil.equals for result to become true.
      if ((JceUtil.equals(this.opkey, request.opkey)) && (JceUtil.equals(this.pageSize, request.pageSize)) && (JceUtil.equals(this.refMsgTime, request.refMsgTime)) && (JceUtil.equals(this.refMsgId, request.refMsgId)) && (JceUtil.equals(this.refEndMsgTime, request.refEndMsgTime)) && (JceUtil.equals(this.refEndMsgId, request.refEndMsgId)) && (JceUtil.equals(this.navigation, request.navigation)) && (JceUtil.equals(this.reserve, request.reserve))) {
        result = true;
      }
    }
    return result;
  }
  
  public int hashCode()
  {
    try
    {
      // Every instance hashes to 0; the exception exists only to print a stack trace.
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return 0;
  }
  
  public void readFrom(JceInputStream inputStream)
  {
    // Tags 0, 1 and 6 are required. For the optional numeric tags the current field value is
    // passed as the fallback, so an absent tag keeps whatever the instance already held.
    setOpkey(inputStream.readString(0, true));
    setPageSize(inputStream.read(this.pageSize, 1, true));
    setRefMsgTime(inputStream.read(this.refMsgTime, 2, false));
    setRefMsgId(inputStream.read(this.refMsgId, 3, false));
    setRefEndMsgTime(inputStream.read(this.refEndMsgTime, 4, false));
    setRefEndMsgId(inputStream.read(this.refEndMsgId, 5, false));
    setNavigation(inputStream.read(this.navigation, 6, true));
    // The one-element array is only a type template for tag 7. It is made once and shared by all
    // instances.
    if (cache_reserve == null)
    {
      cache_reserve = new byte[1];
      cache_reserve[0] = 0;
    }
    setReserve(inputStream.read(cache_reserve, 7, false));
  }
  
  public void setNavigation(byte navigation)
  {
    this.navigation = navigation;
  }
  
  public void setOpkey(String opkey)
  {
    this.opkey = opkey;
  }
  
  public void setPageSize(int pageSize)
  {
    this.pageSize = pageSize;
  }
  
  public void setRefEndMsgId(long refEndMsgId)
  {
    this.refEndMsgId = refEndMsgId;
  }
  
  public void setRefEndMsgTime(int refEndMsgTime)
  {
    this.refEndMsgTime = refEndMsgTime;
  }
  
  public void setRefMsgId(long refMsgId)
  {
    this.refMsgId = refMsgId;
  }
  
  public void setRefMsgTime(int refMsgTime)
  {
    this.refMsgTime = refMsgTime;
  }
  
  public void setReserve(byte[] reserve)
  {
    this.reserve = reserve;
  }
  
  /**
   * Writes tags 0 to 7 in readFrom's order. refMsgId and refEndMsgId are always written, even when
   * 0, and only a null reserve is left out.
   */
  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.opkey, 0);
    outputStream.write(this.pageSize, 1);
    outputStream.write(this.refMsgTime, 2);
    outputStream.write(this.refMsgId, 3);
    outputStream.write(this.refEndMsgTime, 4);
    outputStream.write(this.refEndMsgId, 5);
    outputStream.write(this.navigation, 6);
    if (this.reserve != null) {
      outputStream.write(this.reserve, 7);
    }
  }
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      // Object.clone makes a shallow copy, so the clone shares the reserve array.
      GetTplMstListRequest cloned = (GetTplMstListRequest)super.clone();
      copy = cloned;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return copy;
  }
  
  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.opkey, "opkey");
    displayer.display(this.pageSize, "pageSize");
    displayer.display(this.refMsgTime, "refMsgTime");
    displayer.display(this.refMsgId, "refMsgId");
    displayer.display(this.refEndMsgTime, "refEndMsgTime");
    displayer.display(this.refEndMsgId, "refEndMsgId");
    displayer.display(this.navigation, "navigation");
    displayer.display(this.reserve, "reserve");
  }
}
