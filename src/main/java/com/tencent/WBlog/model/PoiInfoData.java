/*
 * Point-of-interest record that implements PoiData, adding type, category, rating, distance and
 * level to the id, name, timestamp and extra text. writeToParcel and the Parcel constructor move
 * the nine fields in one shared order. Equality is by poiId against any PoiData. getCount and
 * getAddress return fixed values rather than stored ones.
 */
package com.tencent.WBlog.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiInfoData
  implements PoiData
{
  /**
   * Android finds this static field by name when it rebuilds a PoiInfoData from a Parcel.
   */
  public static final Parcelable.Creator<PoiInfoData> CREATOR = new PoiInfoDataCreator();
  private int distance;
  private String extra;
  private String name;
  private int poiType;
  private int rating;
  private long timestamp;
  private String category;
  private String poiId;
  private int level;

  public PoiInfoData(String poiId, int poiType, String category, String name, long timestamp, int rating, int distance, int level, String extra)
  {
    this.poiId = poiId;
    this.poiType = poiType;
    this.category = category;
    this.name = name;
    this.timestamp = timestamp;
    this.rating = rating;
    this.distance = distance;
    this.level = level;
    this.extra = extra;
  }

  /**
   * Reads the nine values in exactly the order writeToParcel writes them; reordering either side
   * without the other assigns values to the wrong fields.
   */
  public PoiInfoData(Parcel in)
  {
    setPoiId(in.readString());
    setPoiType(in.readInt());
    setCategory(in.readString());
    setName(in.readString());
    setTimestamp(in.readLong());
    setRating(in.readInt());
    setDistance(in.readInt());
    setLevel(in.readInt());
    setExtra(in.readString());
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags)
  {
    out.writeString(getPoiId());
    out.writeInt(getPoiType());
    out.writeString(getCategory());
    out.writeString(getName());
    out.writeLong(getTimestamp());
    out.writeInt(getRating());
    out.writeInt(getDistance());
    out.writeInt(getLevel());
    out.writeString(getExtra());
  }

  public String getPoiId()
  {
    return this.poiId;
  }

  public void setPoiId(String poiId)
  {
    this.poiId = poiId;
  }

  public int getPoiType()
  {
    return this.poiType;
  }

  public void setPoiType(int poiType)
  {
    this.poiType = poiType;
  }

  public String getCategory()
  {
    return this.category;
  }

  public void setCategory(String category)
  {
    this.category = category;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public long getTimestamp()
  {
    return this.timestamp;
  }

  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }

  public long getCount()
  {
	  // No count is stored, so every instance reports 0.
	  return 0;
  }

  public int getRating()
  {
    return this.rating;
  }

  public void setRating(int rating)
  {
    this.rating = rating;
  }

  public int getDistance()
  {
    return this.distance;
  }

  public void setDistance(int distance)
  {
    this.distance = distance;
  }

  public int getLevel()
  {
    return this.level;
  }

  public void setLevel(int level)
  {
    this.level = level;
  }

  public void setExtra(String extra)
  {
    this.extra = extra;
  }

  public String getAddress()
  {
    // No address is stored, so every instance returns the empty string.
    return "";
  }

  public boolean equals(Object o)
  {
    // Compares poiId with any PoiData, not only another PoiInfoData, so a different implementation
    // that has the same id counts as equal.
    return o == null ? false : ((PoiData)o).getPoiId().equals(getPoiId());
  }

  public int hashCode() {
    // Hashes the same id that equals compares, which keeps the two consistent.
    return getPoiId().hashCode();
  }

  public String getExtra()
  {
    return this.extra;
  }
}
