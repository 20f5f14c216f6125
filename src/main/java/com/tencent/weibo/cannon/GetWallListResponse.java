/*
 * Holds the result of a wall-list query: a status code, error text, the total wall count, a
 * more-pages byte, the returned Wall list and a GpsInf location. readFrom decodes tags 0 to 5 in
 * order and requires only ret and errorstring. writeTo emits the list and the location only when
 * they are non-null, so either can be absent on the wire. Two static templates, created lazily in
 * readFrom and shared by all instances, tell the stream which element and struct types to build
 * for tags 4 and 5.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWallListResponse extends JceStruct
  implements Cloneable
{
  static GpsInf cache_gpsInfo;
  /**
   * Template list that holds one default Wall. It only signals that tag 4 is a list of Wall and is
   * never returned as this object's data.
   */
  static ArrayList<Wall> cache_wallList;
  public int ret = 0;
  public String errorstring = "";
  public int totalWallCount = 0;
  public byte hasMore = 0;
  public ArrayList<Wall> wallList = null;
  public GpsInf gpsInfo = null;

  public GetWallListResponse()
  {
  }

  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    GetWallListResponse response = (GetWallListResponse)other;
    return (JceUtil.equals(ret, response.ret)) && (JceUtil.equals(errorstring, response.errorstring)) && (JceUtil.equals(totalWallCount, response.totalWallCount)) && (JceUtil.equals(hasMore, response.hasMore)) && (JceUtil.equals(wallList, response.wallList)) && (JceUtil.equals(gpsInfo, response.gpsInfo));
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
    stream.write(ret, 0);
    stream.write(errorstring, 1);
    stream.write(totalWallCount, 2);
    stream.write(hasMore, 3);
    // A null list writes nothing for tag 4. readFrom reads that tag as optional, so a message
    // without it still decodes.
    if (wallList != null) {
      stream.write(wallList, 4);
    }
    if (gpsInfo != null) {
      stream.write(gpsInfo, 5);
    }
  }

  public void readFrom(JceInputStream stream) {
    ret = stream.read(ret, 0, true);
    errorstring = stream.readString(1, true);
    totalWallCount = stream.read(totalWallCount, 2, false);
    hasMore = stream.read(hasMore, 3, false);
    // The template is filled once; later calls reuse the same list with its single Wall.
    if (cache_wallList == null) {
      cache_wallList = new ArrayList<Wall>();
      Wall wall = new Wall();
      cache_wallList.add(wall);
    }
    // The cast is from the raw ArrayList that read returns for the template's type. The element
    // type comes from the Wall placed in cache_wallList.
    wallList = ((ArrayList)stream.read(cache_wallList, 4, false));
    if (cache_gpsInfo == null) {
      cache_gpsInfo = new GpsInf();
    }
    gpsInfo = ((GpsInf)stream.read(cache_gpsInfo, 5, false));
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(ret, "ret");
    displayer.display(errorstring, "errorstring");
    displayer.display(totalWallCount, "totalWallCount");
    displayer.display(hasMore, "hasMore");
    displayer.display(wallList, "wallList");
    displayer.display(gpsInfo, "gpsInfo");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(ret, true);
    displayer.displaySimple(errorstring, true);
    displayer.displaySimple(totalWallCount, true);
    displayer.displaySimple(hasMore, true);
    displayer.displaySimple(wallList, true);
    displayer.displaySimple(gpsInfo, false);
  }
}
