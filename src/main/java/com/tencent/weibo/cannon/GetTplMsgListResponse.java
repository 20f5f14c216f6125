/*
 * Holds the result of a list query (a return code, error text, three flag bytes, a message list, a
 * referenced-account list, a reserve blob, a context string and GPS info) and converts it to and
 * from the JCE tagged format. readFrom and writeTo use tags 0 to 9 in the same order. ret,
 * errorstring, the three flag bytes and msgList are required on read and written unconditionally;
 * the other fields are optional and skipped when null. Four static prototypes, created lazily and
 * shared by all instances, give the decoder the list element and struct types.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTplMsgListResponse extends JceStruct
  implements Cloneable
{
  // Prototype values that tell JceInputStream which types to decode.
  static GpsInf cache_gpsInfo;
  static ArrayList<STTplMsg> cache_msgList;
  static ArrayList<STPrivateMsgAccountInfo> cache_refAccountInfoList;
  static byte[] cache_reserve;
  public String context = "";
  public String errorstring = "";
  public GpsInf gpsInfo = null;
  public byte hasGapEnd = 0;
  public byte hasNext = 0;
  public byte hasPrev = 0;
  /**
   * Tag 4 is required on read, and writeTo does not guard it against null, unlike
   * refAccountInfoList.
   */
  public ArrayList<STTplMsg> msgList = null;
  public ArrayList<STPrivateMsgAccountInfo> refAccountInfoList = null;
  public byte[] reserve = null;
  public int ret = 0;
  
  public GetTplMsgListResponse() {}
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetTplMsgListResponse response = (GetTplMsgListResponse)other;
      // All ten fields must match through JceUtil.equals, including both lists and gpsInfo.
      if ((JceUtil.equals(this.ret, response.ret)) && (JceUtil.equals(this.errorstring, response.errorstring)) && (JceUtil.equals(this.hasNext, response.hasNext)) && (JceUtil.equals(this.hasPrev, response.hasPrev)) && (JceUtil.equals(this.msgList, response.msgList)) && (JceUtil.equals(this.refAccountInfoList, response.refAccountInfoList)) && (JceUtil.equals(this.hasGapEnd, response.hasGapEnd)) && (JceUtil.equals(this.reserve, response.reserve)) && (JceUtil.equals(this.context, response.context)) && (JceUtil.equals(this.gpsInfo, response.gpsInfo))) {
        result = true;
      }
    }
    return result;
  }
  
  public int hashCode()
  {
    try
    {
      // Every instance hashes to 0 after the locally thrown exception's stack trace is printed.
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
    this.ret = inputStream.read(this.ret, 0, true);
    this.errorstring = inputStream.readString(1, true);
    this.hasNext = inputStream.read(this.hasNext, 2, true);
    this.hasPrev = inputStream.read(this.hasPrev, 3, true);
    // This one-element list holds a sample STTplMsg that shows the stream which element type to
    // build for each decoded entry. It is built on the first decode only and shared afterwards.
    if (cache_msgList == null)
    {
      cache_msgList = new ArrayList();
      STTplMsg msg = new STTplMsg();
      cache_msgList.add(msg);
    }
    // Required tag 4 is decoded as a list and cast to the raw ArrayList type so it fits the field.
    this.msgList = ((ArrayList)inputStream.read(cache_msgList, 4, true));
    if (cache_refAccountInfoList == null)
    {
      cache_refAccountInfoList = new ArrayList();
      STPrivateMsgAccountInfo accountInfo = new STPrivateMsgAccountInfo();
      cache_refAccountInfoList.add(accountInfo);
    }
    // Tag 5 is optional and uses its own prototype with an STPrivateMsgAccountInfo element.
    this.refAccountInfoList = ((ArrayList)inputStream.read(cache_refAccountInfoList, 5, false));
    this.hasGapEnd = inputStream.read(this.hasGapEnd, 6, true);
    if (cache_reserve == null)
    {
      cache_reserve = new byte[1];
      cache_reserve[0] = 0;
    }
    this.reserve = inputStream.read(cache_reserve, 7, false);
    this.context = inputStream.readString(8, false);
    // The empty GpsInf only names the struct type for tag 9; the decoded value is cast back to
    // GpsInf.
    if (cache_gpsInfo == null) {
      cache_gpsInfo = new GpsInf();
    }
    this.gpsInfo = ((GpsInf)inputStream.read(cache_gpsInfo, 9, false));
  }
  
  public void writeTo(JceOutputStream outputStream)
  {
    // Tags go out in the same order readFrom expects. Swapping or renumbering any of them breaks
    // decoding on the other side.
    outputStream.write(this.ret, 0);
    outputStream.write(this.errorstring, 1);
    outputStream.write(this.hasNext, 2);
    outputStream.write(this.hasPrev, 3);
    outputStream.write(this.msgList, 4);
    if (this.refAccountInfoList != null) {
      outputStream.write(this.refAccountInfoList, 5);
    }
    outputStream.write(this.hasGapEnd, 6);
    if (this.reserve != null) {
      outputStream.write(this.reserve, 7);
    }
    if (this.context != null) {
      outputStream.write(this.context, 8);
    }
    if (this.gpsInfo != null) {
      outputStream.write(this.gpsInfo, 9);
    }
  }
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      // Object.clone makes a shallow copy, so the clone shares msgList, refAccountInfoList,
      // reserve and gpsInfo with the original.
      GetTplMsgListResponse cloned = (GetTplMsgListResponse)super.clone();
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
    displayer.display(this.ret, "ret");
    displayer.display(this.errorstring, "errorstring");
    displayer.display(this.hasNext, "hasNext");
    displayer.display(this.hasPrev, "hasPrev");
    displayer.display(this.msgList, "msgList");
    displayer.display(this.refAccountInfoList, "refAccountInfoList");
    displayer.display(this.hasGapEnd, "hasGapEnd");
    displayer.display(this.reserve, "reserve");
    displayer.display(this.context, "context");
    displayer.display(this.gpsInfo, "gpsInfo");
  }
  
  public void displaySimple(StringBuilder sb, int level)
  {
    // Prints values without names, with a separator after each one except the final gpsInfo.
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.errorstring, true);
    displayer.displaySimple(this.hasNext, true);
    displayer.displaySimple(this.hasPrev, true);
    displayer.displaySimple(this.msgList, true);
    displayer.displaySimple(this.refAccountInfoList, true);
    displayer.displaySimple(this.hasGapEnd, true);
    displayer.displaySimple(this.reserve, true);
    displayer.displaySimple(this.context, true);
    displayer.displaySimple(this.gpsInfo, false);
  }
}
