/*
 * Location record with longitude, latitude, altitude, PoiID, MchtName, Address, countryCode, svid,
 * svLongitude and svLatitude, under tags 1 through 10. No field uses tag 0. readFrom requires tags
 * 1, 2, 3, 5 and 6 and treats the others as optional. writeTo writes every field except
 * countryCode and svid, which it skips when null. GetWallListResponse embeds a GpsInf at tag 5, so
 * a change to these tags also changes how that response decodes.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GpsInf extends JceStruct
  implements Cloneable
{
  /**
   * The coordinates are stored as longs, so any fractional value must be encoded the same way by
   * writer and reader.
   */
  public long Longitude = 0L;
  public long Latitude = 0L;
  public int Altitude = 0;
  public long PoiID = 0L;
  public String MchtName = "";
  public String Address = "";
  public String countryCode = "";
  public String svid = "";
  public long svLongitude = 0L;
  public long svLatitude = 0L;

  public GpsInf()
  {
  }

  /**
   * Only four fields have getters. Altitude, PoiID, countryCode, svid and the sv coordinates are
   * read through the public fields.
   */
  public long getLongitude()
  {
    return Longitude;
  }

  public long getLatitude() {
    return Latitude;
  }

  public String getMchtName() {
    return MchtName;
  }

  public String getAddress() {
    return Address;
  }

  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    GpsInf inf = (GpsInf)other;
    return (JceUtil.equals(Longitude, inf.Longitude)) && (JceUtil.equals(Latitude, inf.Latitude)) && (JceUtil.equals(Altitude, inf.Altitude)) && (JceUtil.equals(PoiID, inf.PoiID)) && (JceUtil.equals(MchtName, inf.MchtName)) && (JceUtil.equals(Address, inf.Address)) && (JceUtil.equals(countryCode, inf.countryCode)) && (JceUtil.equals(svid, inf.svid)) && (JceUtil.equals(svLongitude, inf.svLongitude)) && (JceUtil.equals(svLatitude, inf.svLatitude));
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
    // Numbering starts at 1, so a peer must place Longitude at tag 1. Keep these tags in step with
    // readFrom.
    stream.write(Longitude, 1);
    stream.write(Latitude, 2);
    stream.write(Altitude, 3);
    stream.write(PoiID, 4);
    stream.write(MchtName, 5);
    stream.write(Address, 6);
    // countryCode and svid are the only null-checked fields. A null omits tags 7 or 8, which
    // readFrom accepts because both are optional.
    if (countryCode != null) {
      stream.write(countryCode, 7);
    }
    if (svid != null) {
      stream.write(svid, 8);
    }
    stream.write(svLongitude, 9);
    stream.write(svLatitude, 10);
  }

  public void readFrom(JceInputStream stream) {
    Longitude = stream.read(Longitude, 1, true);
    Latitude = stream.read(Latitude, 2, true);
    Altitude = stream.read(Altitude, 3, true);
    // PoiID is optional even though it sits between required tags. Reads follow ascending tag
    // order, the same order writeTo uses.
    PoiID = stream.read(PoiID, 4, false);
    MchtName = stream.readString(5, true);
    Address = stream.readString(6, true);
    countryCode = stream.readString(7, false);
    svid = stream.readString(8, false);
    // The sv coordinates are optional, so a sender that omits tags 9 and 10 still produces a valid
    // record.
    svLongitude = stream.read(svLongitude, 9, false);
    svLatitude = stream.read(svLatitude, 10, false);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(Longitude, "Longitude");
    displayer.display(Latitude, "Latitude");
    displayer.display(Altitude, "Altitude");
    displayer.display(PoiID, "PoiID");
    displayer.display(MchtName, "MchtName");
    displayer.display(Address, "Address");
    displayer.display(countryCode, "countryCode");
    displayer.display(svid, "svid");
    displayer.display(svLongitude, "svLongitude");
    displayer.display(svLatitude, "svLatitude");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(Longitude, true);
    displayer.displaySimple(Latitude, true);
    displayer.displaySimple(Altitude, true);
    displayer.displaySimple(PoiID, true);
    displayer.displaySimple(MchtName, true);
    displayer.displaySimple(Address, true);
    displayer.displaySimple(countryCode, true);
    displayer.displaySimple(svid, true);
    displayer.displaySimple(svLongitude, true);
    // Only the last field passes false. A field appended after svLatitude takes false, and this
    // call changes to true.
    displayer.displaySimple(svLatitude, false);
  }
}
