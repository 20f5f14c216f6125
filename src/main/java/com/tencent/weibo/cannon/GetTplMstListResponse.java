/*
 * Holds a list-query result with a return code, error text, three flag bytes, a message list, a
 * referenced-account list, a second message list and a reserve blob, and encodes it with JCE tags
 * 0 to 8. In both the constructor and readFrom, every field is assigned through its setter. The
 * decoder needs three prototype lists and one prototype array, each built lazily once and shared
 * across instances. msgList and refMsgList have separate prototypes of the same element type.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTplMstListResponse extends JceStruct
  implements Cloneable
{
  // Prototype values that tell JceInputStream which types to decode.
  static ArrayList<STTplMsg> cache_msgList;
  static ArrayList<STPrivateMsgAccountInfo> cache_refAccountInfoList;
  static ArrayList<STTplMsg> cache_refMsgList;
  static byte[] cache_reserve;
  public String errorstring = "";
  public byte hasGapEnd = 0;
  public byte hasNext = 0;
  public byte hasPrev = 0;
  /**
   * Tag 4 is required on read and written without a null check.
   */
  public ArrayList<STTplMsg> msgList = null;
  public ArrayList<STPrivateMsgAccountInfo> refAccountInfoList = null;
  /**
   * Tag 6 is optional; writeTo omits it while null.
   */
  public ArrayList<STTplMsg> refMsgList = null;
  public byte[] reserve = null;
  public int ret = 0;
  
  /**
   * Each setter gets the field's current initial value, so construction leaves the initializer
   * defaults: zeros, an empty errorstring and null lists and array.
   */
  public GetTplMstListResponse()
  {
    setRet(this.ret);
    setErrorstring(this.errorstring);
    setHasNext(this.hasNext);
    setHasPrev(this.hasPrev);
    setMsgList(this.msgList);
    setRefAccountInfoList(this.refAccountInfoList);
    setRefMsgList(this.refMsgList);
    setHasGapEnd(this.hasGapEnd);
    setReserve(this.reserve);
  }
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetTplMstListResponse response = (GetTplMstListResponse)other;
      // All nine fields are compared through JceUtil.equals, and any mismatch leaves result false.
      if ((JceUtil.equals(this.ret, response.ret)) && (JceUtil.equals(this.errorstring, response.errorstring)) && (JceUtil.equals(this.hasNext, response.hasNext)) && (JceUtil.equals(this.hasPrev, response.hasPrev)) && (JceUtil.equals(this.msgList, response.msgList)) && (JceUtil.equals(this.refAccountInfoList, response.refAccountInfoList)) && (JceUtil.equals(this.refMsgList, response.refMsgList)) && (JceUtil.equals(this.hasGapEnd, response.hasGapEnd)) && (JceUtil.equals(this.reserve, response.reserve))) {
        result = true;
      }
    }
    return result;
  }
  
  public int hashCode()
  {
    try
    {
      // Always returns 0 after printing the stack trace of a locally thrown exception.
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
    // Tags 0 to 4 and tag 7 are required; refAccountInfoList, refMsgList and reserve may be
    // absent.
    setRet(inputStream.read(this.ret, 0, true));
    setErrorstring(inputStream.readString(1, true));
    setHasNext(inputStream.read(this.hasNext, 2, true));
    setHasPrev(inputStream.read(this.hasPrev, 3, true));
    // This one-element list carries a sample STTplMsg so the stream knows which element type to
    // build. It is created on the first decode only.
    if (cache_msgList == null)
    {
      cache_msgList = new ArrayList();
      STTplMsg msg = new STTplMsg();
      cache_msgList.add(msg);
    }
    setMsgList((ArrayList)inputStream.read(cache_msgList, 4, true));
    if (cache_refAccountInfoList == null)
    {
      cache_refAccountInfoList = new ArrayList();
      STPrivateMsgAccountInfo accountInfo = new STPrivateMsgAccountInfo();
      cache_refAccountInfoList.add(accountInfo);
    }
    setRefAccountInfoList((ArrayList)inputStream.read(cache_refAccountInfoList, 5, false));
    // Tag 6 has its own prototype list, holding the same STTplMsg element type as cache_msgList.
    if (cache_refMsgList == null)
    {
      cache_refMsgList = new ArrayList();
      STTplMsg msg = new STTplMsg();
      cache_refMsgList.add(msg);
    }
    setRefMsgList((ArrayList)inputStream.read(cache_refMsgList, 6, false));
    // hasGapEnd sits at tag 7 here, after refMsgList, whereas GetTplMsgListResponse places it at
    // tag 6.
    setHasGapEnd(inputStream.read(this.hasGapEnd, 7, true));
    if (cache_reserve == null)
    {
      cache_reserve = new byte[1];
      cache_reserve[0] = 0;
    }
    setReserve(inputStream.read(cache_reserve, 8, false));
  }
  
  public void setErrorstring(String errorstring)
  {
    this.errorstring = errorstring;
  }
  
  public void setHasGapEnd(byte hasGapEnd)
  {
    this.hasGapEnd = hasGapEnd;
  }
  
  public void setHasNext(byte hasNext)
  {
    this.hasNext = hasNext;
  }
  
  public void setHasPrev(byte hasPrev)
  {
    this.hasPrev = hasPrev;
  }
  
  public void setMsgList(ArrayList<STTplMsg> msgList)
  {
    this.msgList = msgList;
  }
  
  public void setRefAccountInfoList(ArrayList<STPrivateMsgAccountInfo> refAccountInfoList)
  {
    this.refAccountInfoList = refAccountInfoList;
  }
  
  public void setRefMsgList(ArrayList<STTplMsg> refMsgList)
  {
    this.refMsgList = refMsgList;
  }
  
  public void setReserve(byte[] reserve)
  {
    this.reserve = reserve;
  }
  
  public void setRet(int ret)
  {
    this.ret = ret;
  }
  
  /**
   * Tags are written in readFrom's order. ret, errorstring, the flags, msgList and hasGapEnd are
   * unconditional; the two optional lists and reserve are skipped when null.
   */
  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.ret, 0);
    outputStream.write(this.errorstring, 1);
    outputStream.write(this.hasNext, 2);
    outputStream.write(this.hasPrev, 3);
    outputStream.write(this.msgList, 4);
    if (this.refAccountInfoList != null) {
      outputStream.write(this.refAccountInfoList, 5);
    }
    if (this.refMsgList != null) {
      outputStream.write(this.refMsgList, 6);
    }
    outputStream.write(this.hasGapEnd, 7);
    if (this.reserve != null) {
      outputStream.write(this.reserve, 8);
    }
  }
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      // Object.clone makes a shallow copy, so the clone shares all three lists and the reserve
      // array.
      GetTplMstListResponse cloned = (GetTplMstListResponse)super.clone();
      copy = cloned;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return copy;
  }
  
  /**
   * Appends each field with its name at the indentation given by level.
   */
  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.errorstring, "errorstring");
    displayer.display(this.hasNext, "hasNext");
    displayer.display(this.hasPrev, "hasPrev");
    displayer.display(this.msgList, "msgList");
    displayer.display(this.refAccountInfoList, "refAccountInfoList");
    displayer.display(this.refMsgList, "refMsgList");
    displayer.display(this.hasGapEnd, "hasGapEnd");
    displayer.display(this.reserve, "reserve");
  }
}
