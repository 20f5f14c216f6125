/*
 * Sends a settings change as a JCE struct: a type byte on tag 0 and a string-to-string map on tag
 * 1. The map is optional on both sides. writeTo leaves tag 1 out when mapData is null, and
 * readFrom marks it not required. A static sample map is built on first read and shared by every
 * instance; it is passed to the stream as the template for decoding tag 1.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class UpdateUserSettingRequest extends JceStruct
  implements Cloneable
{
  /**
   * Holds one entry with an empty key and an empty value, so the stream has String key and value
   * types to follow.
   */
  static Map<String, String> cache_mapData;
  public Map<String, String> mapData;
  public byte type;

  /**
   * mapData starts null, so a fresh request writes only tag 0.
   */
  public UpdateUserSettingRequest()
  {
    this.type = 0;
    this.mapData = null;
  }

  /**
   * Compares type, then mapData through JceUtil.equals. A null argument gives false.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      UpdateUserSettingRequest other = (UpdateUserSettingRequest)obj;
      boolean sameType = JceUtil.equals(this.type, other.type);
      if (sameType)
      {
        boolean sameMapData = JceUtil.equals(this.mapData, other.mapData);
        if (sameMapData)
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
    catch (Exception ex)
    {
      ex.printStackTrace();
    }return 0;
  }

  /**
   * The type at tag 0 is required. The template map is set up before tag 1 is read, because that
   * read needs it.
   */
  public void readFrom(JceInputStream input)
  {
    this.type = input.read(this.type, 0, true);
    if (cache_mapData == null)
    {
      cache_mapData = new HashMap();
      cache_mapData.put("", "");
    }
    this.mapData = ((Map)input.read(cache_mapData, 1, false));
  }

  public void setMapData(Map<String, String> mapData)
  {
    this.mapData = mapData;
  }

  public void setType(byte type)
  {
    this.type = type;
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.type, 0);
    if (this.mapData != null)
      output.write(this.mapData, 1);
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
    displayer.display(this.type, "type");
    displayer.display(this.mapData, "mapData");
  }

  /**
   * mapData is the last field and takes no trailing separator.
   */
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.mapData, false);
  }
}
