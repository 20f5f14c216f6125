/*
 * Builds a request for a page of wall entries and reads it back. The request carries opaque
 * location bytes, the id of the last wall already seen, a page size and a mode byte. Callers fill
 * the fields through the setters or by direct assignment. writeTo then serializes each field under
 * a fixed tag from 0 to 3, and readFrom restores them from the same tags. The two display methods
 * render the same four fields into a StringBuilder.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWallListRequest extends JceStruct
  implements Cloneable
{
  /**
   * One-element array, built on the first readFrom and then shared by every instance. It is only
   * handed to the stream as the expected type for tag 0, and the array the stream returns becomes
   * lbsData.
   */
  static byte[] cache_lbsData;
  public long lastWallId = 0L;
  public byte[] lbsData = null;
  public int pageSize = 0;
  /**
   * There is no setter for wallMode, so it stays 0 unless it is assigned directly.
   */
  public byte wallMode = 0;

  public GetWallListRequest()
  {
  }

  public void setLbsData(byte[] lbsData) {
    this.lbsData = lbsData;
  }

  public void setLastWallId(long lastWallId) {
    this.lastWallId = lastWallId;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    GetWallListRequest request = (GetWallListRequest)other;
    return (JceUtil.equals(lbsData, request.lbsData)) && (JceUtil.equals(lastWallId, request.lastWallId)) && (JceUtil.equals(pageSize, request.pageSize)) && (JceUtil.equals(wallMode, request.wallMode));
  }

  public int hashCode()
  {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception e) {
      e.printStackTrace();
    }return 0;
  }

  public Object clone()
  {
    Object copy = null;
    try {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e) {
      assert (false);
    }
    return copy;
  }

  public void writeTo(JceOutputStream stream) {
    // These tags must match readFrom and the peer's layout; renumbering a field changes the wire
    // format.
    stream.write(lbsData, 0);
    stream.write(lastWallId, 1);
    stream.write(pageSize, 2);
    stream.write(wallMode, 3);
  }

  public void readFrom(JceInputStream stream) {
    if (cache_lbsData == null) {
      cache_lbsData = new byte[1];
      cache_lbsData[0] = 0;
    }
    lbsData = stream.read(cache_lbsData, 0, true);
    // lastWallId (tag 1) and wallMode (tag 3) are read with required set to false. Tags 0 and 2
    // are required, so a sender may leave out the id and mode but not the location bytes or the
    // page size.
    lastWallId = stream.read(lastWallId, 1, false);
    pageSize = stream.read(pageSize, 2, true);
    wallMode = stream.read(wallMode, 3, false);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(lbsData, "lbsData");
    displayer.display(lastWallId, "lastWallId");
    displayer.display(pageSize, "pageSize");
    displayer.display(wallMode, "wallMode");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(lbsData, true);
    displayer.displaySimple(lastWallId, true);
    displayer.displaySimple(pageSize, true);
    // Only the last field passes false. When appending a field, give it false and switch this call
    // to true.
    displayer.displaySimple(wallMode, false);
  }
}
