/*
 * Holds the reply to a settings change as a JCE struct: ret, a string-to-string map and a 64-bit
 * timeStamp, on tags 0 to 2. readFrom requires all three tags, and writeTo writes all three on
 * every call. Like the request, it builds a static one-entry template map on the first read and
 * shares it across instances as the decoding type for tag 1.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class UpdateUserSettingResponse extends JceStruct
  implements Cloneable
{
  /**
   * Single empty-key, empty-value entry that gives the stream the String key and value types to
   * decode. It is created lazily in readFrom.
   */
  static Map<String, String> cache_mapData;
  public Map<String, String> mapData;
  public int ret;
  public long timeStamp;

  public UpdateUserSettingResponse()
  {
    this.ret = 0;
    this.mapData = null;
    this.timeStamp = 0L;
  }

  /**
   * Compares ret, mapData, then timeStamp, stopping at the first difference. A null argument gives
   * false.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      UpdateUserSettingResponse other = (UpdateUserSettingResponse)obj;
      boolean sameRet = JceUtil.equals(this.ret, other.ret);
      if (sameRet)
      {
        boolean sameMapData = JceUtil.equals(this.mapData, other.mapData);
        if (sameMapData)
        {
          boolean sameTimeStamp = JceUtil.equals(this.timeStamp, other.timeStamp);
          if (sameTimeStamp)
            result = true;
        }
      }
    }
    return result;
  }

  public long getTimeStamp()
  {
    return this.timeStamp;
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }return 0;
  }

  /**
   * Unlike the request, tag 1 is required here. The template is set up before it is read, and
   * timeStamp follows at tag 2.
   */
  public void readFrom(JceInputStream input)
  {
    this.ret = input.read(this.ret, 0, true);
    if (cache_mapData == null)
    {
      cache_mapData = new HashMap();
      cache_mapData.put("", "");
    }
    this.mapData = ((Map)input.read(cache_mapData, 1, true));
    this.timeStamp = input.read(this.timeStamp, 2, true);
  }

  /**
   * mapData is written on every call, matching readFrom's requirement that tag 1 be present.
   */
  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    output.write(this.mapData, 1);
    output.write(this.timeStamp, 2);
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      Object cloned = super.clone();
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
    displayer.display(this.mapData, "mapData");
    displayer.display(this.timeStamp, "timeStamp");
  }

  /**
   * Only timeStamp gets false, so no separator trails the last value.
   */
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.mapData, true);
    displayer.displaySimple(this.timeStamp, false);
  }
}
