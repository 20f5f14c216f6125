/*
 * Carries a reply holding a result code, an error string and a map from String keys to
 * AwayUrlVideoResult values, and converts it to and from the JCE tagged binary format. readFrom
 * and writeTo use the same tags: 0 for ret, 1 for errorstring and 2 for the map. A value written
 * by one is therefore read back by the other, and all three tags are required on read. The display
 * methods render the same three fields in that order as debug text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetAwayUrlVideoResponse extends JceStruct
  implements Cloneable
{
  /**
   * Prototype map built on the first readFrom and then shared by every instance. Its single entry
   * tells the stream which value type to create when decoding tag 2.
   */
  static Map<String, AwayUrlVideoResult> cache_mapUrlVideo;
  public String errorstring = "";
  public Map<String, AwayUrlVideoResult> mapUrlVideo = null;
  public int ret = 0;

  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      GetAwayUrlVideoResponse getAwayUrlVideoResponse = (GetAwayUrlVideoResponse)o;
      if ((JceUtil.equals(this.ret, getAwayUrlVideoResponse.ret)) && (JceUtil.equals(this.errorstring, getAwayUrlVideoResponse.errorstring)) && (JceUtil.equals(this.mapUrlVideo, getAwayUrlVideoResponse.mapUrlVideo)))
        result = true;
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

  public Object clone()
  {
    Object copy = null;
    try
    {
      // Object.clone makes a shallow copy, so the clone and this object share the same mapUrlVideo
      // instance.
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
    this.ret = jceInputStream.read(this.ret, 0, true);
    this.errorstring = jceInputStream.readString(1, true);
    if (cache_mapUrlVideo == null)
    {
      cache_mapUrlVideo = new HashMap();
      AwayUrlVideoResult awayUrlVideoResult = new AwayUrlVideoResult();
      cache_mapUrlVideo.put("", awayUrlVideoResult);
    }
    this.mapUrlVideo = ((Map)jceInputStream.read(cache_mapUrlVideo, 2, true));
  }

  public void writeTo(JceOutputStream jceOutputStream)
  {
    jceOutputStream.write(this.ret, 0);
    jceOutputStream.write(this.errorstring, 1);
    jceOutputStream.write(this.mapUrlVideo, 2);
  }

  public void display(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.display(this.ret, "ret");
    jceDisplayer.display(this.errorstring, "errorstring");
    jceDisplayer.display(this.mapUrlVideo, "mapUrlVideo");
  }

  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.displaySimple(this.ret, true);
    jceDisplayer.displaySimple(this.errorstring, true);
    jceDisplayer.displaySimple(this.mapUrlVideo, false);
  }
}
