/*
 * Holds eleven request values (a key, a page size, two reference message id/time pairs, a
 * navigation byte, a plugin id, a context string and two byte blobs) and converts them to and from
 * the JCE tagged binary format. writeTo emits tags 0 to 10 in ascending order and readFrom reads
 * the same tags back, so both methods must keep identical tag numbers and types for a peer to
 * decode the bytes. Only opkey, pageSize and navigation are read as required. The two static byte
 * arrays are built lazily on the first decode and then shared by every instance as type templates.
 * equals compares all eleven fields, while hashCode ignores them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetTplMsgListRequest extends JceStruct
  implements Cloneable
{
  // Prototype values that tell JceInputStream which types to decode.
  static byte[] cache_lbsData;
  static byte[] cache_reserve;
  /**
   * Tag 10 and optional on the wire; it stays null unless set or decoded, and writeTo skips it
   * while null.
   */
  public byte[] lbsData = null;
  public byte navigation = 0;
  /**
   * Tag 0 and required when decoding; writeTo writes it with no null check, unlike the other
   * strings in this class.
   */
  public String opkey = "";
  public int pageSize = 0;
  public long pluginId = 0L;
  public String refEndMsgId = "";
  public int refEndMsgTime = 0;
  public String refMsgId = "";
  public int refMsgTime = 0;
  public String context = "";
  public byte[] reserve = null;
  
  public GetTplMsgListRequest() {}
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetTplMsgListRequest request = (GetTplMsgListRequest)other;
      // Each field pair goes through JceUtil.equals, and a single mismatch leaves result false.
      if ((JceUtil.equals(this.opkey, request.opkey)) && (JceUtil.equals(this.pageSize, request.pageSize)) && (JceUtil.equals(this.refMsgTime, request.refMsgTime)) && (JceUtil.equals(this.refMsgId, request.refMsgId)) && (JceUtil.equals(this.refEndMsgTime, request.refEndMsgTime)) && (JceUtil.equals(this.refEndMsgId, request.refEndMsgId)) && (JceUtil.equals(this.navigation, request.navigation)) && (JceUtil.equals(this.reserve, request.reserve)) && (JceUtil.equals(this.pluginId, request.pluginId)) && (JceUtil.equals(this.context, request.context)) && (JceUtil.equals(this.lbsData, request.lbsData))) {
        result = true;
      }
    }
    return result;
  }
  
  public int hashCode()
  {
    try
    {
      // Every instance hashes to 0; the exception is thrown only so its stack trace is printed.
      // Equal objects therefore share a hash code, but hash-based collections put all instances in
      // one bucket.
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
    this.opkey = inputStream.readString(0, true);
    // The current pageSize is passed as the fallback for an absent tag, but tag 1 is marked
    // required, so it must be present in the stream.
    this.pageSize = inputStream.read(this.pageSize, 1, true);
    this.refMsgTime = inputStream.read(this.refMsgTime, 2, false);
    this.refMsgId = inputStream.readString(3, false);
    this.refEndMsgTime = inputStream.read(this.refEndMsgTime, 4, false);
    this.refEndMsgId = inputStream.readString(5, false);
    this.navigation = inputStream.read(this.navigation, 6, true);
    // The one-element array only tells the stream to decode a byte array. It is created on the
    // first decode and reused by every later one.
    if (cache_reserve == null)
    {
      cache_reserve = new byte[1];
      cache_reserve[0] = 0;
    }
    this.reserve = inputStream.read(cache_reserve, 7, false);
    this.pluginId = inputStream.read(this.pluginId, 8, false);
    this.context = inputStream.readString(9, false);
    if (cache_lbsData == null)
    {
      cache_lbsData = new byte[1];
      cache_lbsData[0] = 0;
    }
    this.lbsData = inputStream.read(cache_lbsData, 10, false);
  }
  
  public void writeTo(JceOutputStream outputStream)
  {
    // The write order mirrors readFrom. The ints, the byte and the long are always written, while
    // null strings and arrays are skipped so the reader sees those optional tags as absent.
    outputStream.write(this.opkey, 0);
    outputStream.write(this.pageSize, 1);
    outputStream.write(this.refMsgTime, 2);
    if (this.refMsgId != null) {
      outputStream.write(this.refMsgId, 3);
    }
    outputStream.write(this.refEndMsgTime, 4);
    if (this.refEndMsgId != null) {
      outputStream.write(this.refEndMsgId, 5);
    }
    outputStream.write(this.navigation, 6);
    if (this.reserve != null) {
      outputStream.write(this.reserve, 7);
    }
    outputStream.write(this.pluginId, 8);
    if (this.context != null) {
      outputStream.write(this.context, 9);
    }
    if (this.lbsData != null) {
      outputStream.write(this.lbsData, 10);
    }
  }
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      // Object.clone makes a shallow copy, so the clone shares this instance's reserve and lbsData
      // arrays.
      GetTplMsgListRequest cloned = (GetTplMsgListRequest)super.clone();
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
    displayer.display(this.opkey, "opkey");
    displayer.display(this.pageSize, "pageSize");
    displayer.display(this.refMsgTime, "refMsgTime");
    displayer.display(this.refMsgId, "refMsgId");
    displayer.display(this.refEndMsgTime, "refEndMsgTime");
    displayer.display(this.refEndMsgId, "refEndMsgId");
    displayer.display(this.navigation, "navigation");
    displayer.display(this.reserve, "reserve");
    displayer.display(this.pluginId, "pluginId");
    displayer.display(this.context, "context");
    displayer.display(this.lbsData, "lbsData");
  }
  
  /**
   * Prints the same fields without names. Each call passes true except the last, so a separator
   * follows every value except lbsData.
   */
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.opkey, true);
    displayer.displaySimple(this.pageSize, true);
    displayer.displaySimple(this.refMsgTime, true);
    displayer.displaySimple(this.refMsgId, true);
    displayer.displaySimple(this.refEndMsgTime, true);
    displayer.displaySimple(this.refEndMsgId, true);
    displayer.displaySimple(this.navigation, true);
    displayer.displaySimple(this.reserve, true);
    displayer.displaySimple(this.pluginId, true);
    displayer.displaySimple(this.context, true);
    displayer.displaySimple(this.lbsData, false);
  }
}
