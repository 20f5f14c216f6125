/*
 * Holds one user together with profile fields, a position, a distance, a note and a relation label
 * resource. The full constructor works out that label from follower and following flags. The short
 * constructor leaves position, distance and label at zero. Instances move between Android
 * components as Parcelables, so writeToParcel and the Parcel constructor must handle the same
 * fields in the same order. Equality and hashing depend on the user name alone.
 */
package com.tencent.WBlog.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.WBlog.R;
import com.tencent.weibo.cannon.GpsInf;

public class DistanceUserItem
  implements Parcelable
{
  /**
   * Android finds this static field by name when it rebuilds a DistanceUserItem from a Parcel.
   */
  public static final Parcelable.Creator<DistanceUserItem> CREATOR = new DistanceUserItemCreator();
  private String accountId;
  private int age;
  private String avatarUrl;
  private int distance;
  private boolean following;
  private int gender;
  private int level;
  private long latitude;
  private long longitude;
  private String note;
  private String remark;
  private int relationResId;
  private int rank;
  private String signature;
  private long timestamp;
  private String userName;
  
  /**
   * Short form without location: avatarUrl, note, latitude, longitude, timestamp, distance and
   * relationResId stay at their defaults, which are null or 0.
   */
  public DistanceUserItem(String userName, String accountId, String remark, boolean following, int age, String signature, int gender, int level, int rank)
  {
    this.userName = userName;
    this.accountId = accountId;
    this.remark = remark;
    this.following = following;
    this.age = age;
    this.signature = signature;
    this.gender = gender;
    this.level = level;
    this.rank = rank;
  }

  public DistanceUserItem(String userName, String accountId, String remark, boolean following, int age, String signature, String avatarUrl, long latitude, long longitude, String note, long timestamp, int distance, boolean isFollower, boolean isFollowing, int gender, int level, int rank)
  {
    this.userName = userName;
    this.accountId = accountId;
    this.remark = remark;
    this.following = following;
    this.age = age;
    this.signature = signature;
    this.avatarUrl = avatarUrl;
    this.latitude = latitude;
    this.longitude = longitude;
    this.note = note;
    this.timestamp = timestamp;
    this.distance = distance;
    // following is stored exactly as passed, but the relation label comes from the separate
    // isFollower and isFollowing arguments, so the two can disagree.
    this.relationResId = computeRelationResId(isFollower, isFollowing);
    this.gender = gender;
    this.level = level;
    this.rank = rank;
  }

  /**
   * Only latitude and longitude are copied; every other GpsInf field keeps whatever a new GpsInf
   * starts with.
   */
  public GpsInf toGpsInf()
  {
    GpsInf gi = new GpsInf();
    gi.Latitude = this.latitude;
    gi.Longitude = this.longitude;
    return gi;
  }

  public String getUserName()
  {
    return this.userName;
  }

  public String getAccountId()
  {
    return this.accountId;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public void setAccountId(String accountId)
  {
    this.accountId = accountId;
  }

  public String getRemark()
  {
    return this.remark;
  }

  public void setRemark(String remark)
  {
    this.remark = remark;
  }

  public boolean isFollowing()
  {
    return this.following;
  }

  public void setFollowing(boolean isFollowing)
  {
    this.following = isFollowing;
  }

  public int getGender()
  {
    return this.gender;
  }

  public void setGender(int gender)
  {
    this.gender = gender;
  }

  public int getLevel()
  {
    return this.level;
  }

  public void setLevel(int level)
  {
    this.level = level;
  }

  public int getRank()
  {
    return this.rank;
  }

  public void setRank(int rank)
  {
    this.rank = rank;
  }

  public boolean equals(Object o)
  {
    // Two items are equal when their user names match, whatever their account ids, distances or
    // other fields hold.
    return (o instanceof DistanceUserItem) && (this.userName.equals(((DistanceUserItem)o).getUserName()));
  }

  public int hashCode()
  {
    // Hashes the same single field that equals compares, which keeps the two consistent for
    // hash-based collections.
    return this.userName.hashCode();
  }

  public String toString()
  {
    return getAccountId() + "(" + getUserName() + ")";
  }

  public String getNote()
  {
    return this.note;
  }

  public void setNote(String note)
  {
    this.note = note;
  }

  public int getAge()
  {
    return this.age;
  }

  public void setAge(int age)
  {
    this.age = age;
  }

  public String getSignature()
  {
    return this.signature;
  }

  public void setSignature(String signature)
  {
    this.signature = signature;
  }

  public String getAvatarUrl()
  {
    return this.avatarUrl;
  }

  public void setAvatarUrl(String avatarUrl)
  {
    this.avatarUrl = avatarUrl;
  }

  public long getLatitude()
  {
    return this.latitude;
  }

  public void setLatitude(long latitude)
  {
    this.latitude = latitude;
  }

  public long getLongitude()
  {
    return this.longitude;
  }

  public void setLongitude(long longitude)
  {
    this.longitude = longitude;
  }

  public long getTimestamp()
  {
    return this.timestamp;
  }

  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }

  public int getDistance()
  {
    return this.distance;
  }

  public void setDistance(int distance)
  {
    this.distance = distance;
  }

  public int getRelationResId()
  {
    return this.relationResId;
  }

  public void setRelationResId(int relationResId)
  {
    this.relationResId = relationResId;
  }

  /**
   * Maps the two relation flags to a string resource id. Both true gives the mutual label, only
   * isFollower gives the follower label and only isFollowing gives the following label. Neither
   * flag gives 0, meaning no label.
   */
  private int computeRelationResId(boolean isFollower, boolean isFollowing)
  {
    return isFollower ? isFollowing ? R.string.surround_user_relation_both : R.string.surround_user_relation_follower : isFollowing ? R.string.surround_user_relation_following : 0;
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * The field order here is the wire format. The Parcel constructor reads the same sixteen values
   * in the same order, so adding, removing or reordering a field has to be done on both sides.
   */
  public void writeToParcel(Parcel out, int flags)
  {
    out.writeString(getUserName());
    out.writeString(getAccountId());
    out.writeString(getRemark());
    // The single flag is written as a one-element boolean array, and the reader passes an array of
    // the same length to get it back.
    out.writeBooleanArray(new boolean[] { isFollowing() });
    out.writeInt(getAge());
    out.writeString(getSignature());
    out.writeString(getAvatarUrl());
    out.writeString(getNote());
    out.writeLong(getLatitude());
    out.writeLong(getLongitude());
    out.writeLong(getTimestamp());
    out.writeInt(getDistance());
    out.writeInt(getRelationResId());
    out.writeInt(getGender());
    out.writeInt(getLevel());
    out.writeInt(getRank());
  }

  /**
   * Restores an item written by writeToParcel, calling the setters in the writer's order;
   * relationResId is taken as stored rather than computed again.
   */
  public DistanceUserItem(Parcel in)
  {
    boolean[] flags = new boolean[1];
    setUserName(in.readString());
    setAccountId(in.readString());
    setRemark(in.readString());
    in.readBooleanArray(flags);
    setFollowing(flags[0]);
    setAge(in.readInt());
    setSignature(in.readString());
    setAvatarUrl(in.readString());
    setNote(in.readString());
    setLatitude(in.readLong());
    setLongitude(in.readLong());
    setTimestamp(in.readLong());
    setDistance(in.readInt());
    setRelationResId(in.readInt());
    setGender(in.readInt());
    setLevel(in.readInt());
    setRank(in.readInt());
  }
}
