/*
 * Carries latitude and longitude as longs, a page size and an opaque context blob, and encodes
 * them with JCE tags 0 to 3. The three numbers are required on read and always written;
 * contextData is optional and omitted while null. Setters exist for each field, but readFrom
 * assigns fields directly, so setter logic does not run during decoding.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetTravellingRecordListRequest extends JceStruct
  implements Cloneable
{
  // Prototype value that tells JceInputStream which type to decode.
  static byte[] cache_contextData;
  public byte[] contextData = null;
  /**
   * Stored as a plain long; nothing here scales or range-checks latitude or longitude.
   */
  public long latitude = 0L;
  public long longitude = 0L;
  public int pageSize = 0;
  
  public GetTravellingRecordListRequest() {}
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetTravellingRecordListRequest request = (GetTravellingRecordListRequest)other;
      // All four fields must match through JceUtil.equals, including the contextData array.
      if ((JceUtil.equals(this.latitude, request.latitude)) && (JceUtil.equals(this.longitude, request.longitude)) && (JceUtil.equals(this.pageSize, request.pageSize)) && (JceUtil.equals(this.contextData, request.contextData))) {
        result = true;
      }
    }
    return result;
  }
  
  public int hashCode()
  {
    try
    {
      // Every instance hashes to 0; the exception is thrown only to print its stack trace.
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
    // Tags 0, 1 and 2 are required, so the current values passed in act only as fallbacks the
    // stream should not need.
    this.latitude = inputStream.read(this.latitude, 0, true);
    this.longitude = inputStream.read(this.longitude, 1, true);
    this.pageSize = inputStream.read(this.pageSize, 2, true);
    // The one-element array is a type template for tag 3, built on the first decode and shared
    // afterwards.
    if (cache_contextData == null)
    {
      cache_contextData = new byte[1];
      cache_contextData[0] = 0;
    }
    this.contextData = inputStream.read(cache_contextData, 3, false);
  }
  
  public void setContextData(byte[] contextData)
  {
    this.contextData = contextData;
  }
  
  public void setLatitude(long latitude)
  {
    this.latitude = latitude;
  }
  
  public void setLongitude(long longitude)
  {
    this.longitude = longitude;
  }
  
  public void setPageSize(int pageSize)
  {
    this.pageSize = pageSize;
  }
  
  /**
   * Tags are written in readFrom's order, and a null contextData is omitted so the reader treats
   * tag 3 as absent.
   */
  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.latitude, 0);
    outputStream.write(this.longitude, 1);
    outputStream.write(this.pageSize, 2);
    if (this.contextData != null) {
      outputStream.write(this.contextData, 3);
    }
  }
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      // Object.clone makes a shallow copy, so the clone shares the contextData array.
      GetTravellingRecordListRequest cloned = (GetTravellingRecordListRequest)super.clone();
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
    displayer.display(this.latitude, "latitude");
    displayer.display(this.longitude, "longitude");
    displayer.display(this.pageSize, "pageSize");
    displayer.display(this.contextData, "contextData");
  }
  
  public void displaySimple(StringBuilder sb, int level)
  {
    // Prints values without names, with a separator after each one except the final contextData.
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.latitude, true);
    displayer.displaySimple(this.longitude, true);
    displayer.displaySimple(this.pageSize, true);
    displayer.displaySimple(this.contextData, false);
  }
}
