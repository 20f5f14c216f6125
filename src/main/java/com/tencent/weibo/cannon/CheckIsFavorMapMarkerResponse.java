/*
 * Holds an int result code and a list of marker ids as required JCE tags 0 and 1. Its layout
 * mirrors CheckIsFavorMapMarkerRequest, with ret where the account id would be, and it keeps its
 * own static long-list template for decoding. writeTo writes both tags unconditionally.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CheckIsFavorMapMarkerResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * This template is separate from the request class's own. It is created on the first readFrom,
   * and its single 0L entry marks the elements as longs.
   */
  static ArrayList<Long> cache_markerIds;
  public ArrayList<Long> markerIds = null;
  public int ret = 0;
  
  /**
   * Compares ret and markerIds. A null argument gives false, and any other argument must be a
   * CheckIsFavorMapMarkerResponse.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      CheckIsFavorMapMarkerResponse other = (CheckIsFavorMapMarkerResponse)obj;
      if ((JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.markerIds, other.markerIds))) {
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
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      Object cloned = super.clone();
      copy = cloned;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }
  
  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.markerIds, "markerIds");
  }
  
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.markerIds, false);
  }
  
  public void readFrom(JceInputStream in)
  {
    // Both tags are required, so a stream missing either one fails to read rather than keeping the
    // current values.
    this.ret = in.read(this.ret, 0, true);
    if (cache_markerIds == null)
    {
      cache_markerIds = new ArrayList<Long>();
      cache_markerIds.add(Long.valueOf(0L));
    }
    // The decoded list replaces the field; the template itself is only used as a type guide.
    this.markerIds = ((ArrayList)in.read(cache_markerIds, 1, true));
  }
  
  public void writeTo(JceOutputStream out)
  {
    out.write(this.ret, 0);
    out.write(this.markerIds, 1);
  }
}
