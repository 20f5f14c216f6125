/*
 * Represents a map marker as a JCE struct: a marker id, latitude and longitude held as longs, and
 * a list of MapMarkerMsg entries, all under required tags 0 to 3. readFrom decodes the list
 * through a static one-element prototype list, built on first use, whose element tells the stream
 * the element type. writeTo writes all four tags without null checks. equals compares markerId,
 * latitude, longitude and then the list, and display and displaySimple print them in that order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MapMarker
  extends JceStruct
  implements Cloneable
{
  /**
   * Shared prototype list, created on first readFrom and reused by every later decode.
   */
  static ArrayList<MapMarkerMsg> cache_msgList;
  /**
   * Coordinates are stored as long integers; this class applies no scaling to them.
   */
  public long latitude = 0L;
  public long longitude = 0L;
  /**
   * Null until readFrom or a caller assigns a list.
   */
  public ArrayList<MapMarkerMsg> msgList = null;
  /**
   * Initialised from an int literal, which widens to the long 0.
   */
  public long markerId = 0;
  
  /**
   * False for null input; otherwise each field must match in turn, and the two lists are compared
   * through JceUtil.equals.
   */
  public boolean equals(Object o)
  {
    boolean bool2 = false;
    boolean result = bool2;
    if (o != null)
    {
      o = (MapMarker)o;
      result = bool2;
      if (JceUtil.equals(this.markerId, ((MapMarker)o).markerId))
      {
        result = bool2;
        if (JceUtil.equals(this.latitude, ((MapMarker)o).latitude))
        {
          result = bool2;
          if (JceUtil.equals(this.longitude, ((MapMarker)o).longitude))
          {
            result = bool2;
            if (JceUtil.equals(this.msgList, ((MapMarker)o).msgList)) {
              result = true;
            }
          }
        }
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
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return 0;
  }
  
  /**
   * The shallow copy shares the same msgList ArrayList, so adding or removing messages through one
   * marker affects the other.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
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
    this.markerId = jceInputStream.read(this.markerId, 0, true);
    this.latitude = jceInputStream.read(this.latitude, 1, true);
    this.longitude = jceInputStream.read(this.longitude, 2, true);
    // The list gets exactly one MapMarkerMsg because that element is what the stream uses to know
    // which element type to decode.
    if (cache_msgList == null)
    {
      cache_msgList = new ArrayList();
      MapMarkerMsg mapMarkerMsg = new MapMarkerMsg();
      cache_msgList.add(mapMarkerMsg);
    }
    // The list tag is required, so input without tag 3 is rejected.
    this.msgList = ((ArrayList)jceInputStream.read(cache_msgList, 3, true));
  }
  
  public void writeTo(JceOutputStream jceOutputStream)
  {
    jceOutputStream.write(this.markerId, 0);
    jceOutputStream.write(this.latitude, 1);
    jceOutputStream.write(this.longitude, 2);
    // The list is written as is, under the same tag 3 that readFrom requires.
    jceOutputStream.write(this.msgList, 3);
  }
  
  public void display(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.display(this.markerId, "markerId");
    jceDisplayer.display(this.latitude, "latitude");
    jceDisplayer.display(this.longitude, "longitude");
    jceDisplayer.display(this.msgList, "msgList");
  }
  
  /**
   * msgList, the last field, is the only one given false.
   */
  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.displaySimple(this.markerId, true);
    jceDisplayer.displaySimple(this.latitude, true);
    jceDisplayer.displaySimple(this.longitude, true);
    jceDisplayer.displaySimple(this.msgList, false);
  }
}
