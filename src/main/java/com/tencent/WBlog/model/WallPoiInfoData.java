/*
 * Adapts a Wall to the PoiData interface and carries it through an Android Parcel. Its getters map
 * onto wall fields under other names: getPoiId returns wallName, getName returns address,
 * getAddress returns topicText, getCount returns wallId and getExtra returns regionId, while
 * getTimestamp is always 0. writeToParcel writes through those getters and the Parcel constructor
 * reads back through the setters in the same order, so the two must change together. Equality and
 * hashing both use getPoiId, which is the wall name.
 */
package com.tencent.WBlog.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.weibo.cannon.Wall;

public class WallPoiInfoData implements PoiData {
    private long wallId;
    private String regionId;
    private String wallName;

    private String address;
    private String topicText;

    private int msgCount;

    public WallPoiInfoData(Wall wall) {
        wallName = wall.wallName;
        address = wall.address;
        topicText = wall.topicText;
        wallId = wall.wallId;
        regionId = wall.regionId;
        msgCount = wall.msgCount;
    }

    /**
     * A Parcel has no field names, so each read here must line up with the matching write in
     * writeToParcel.
     */
    public WallPoiInfoData(Parcel in) {
        setWallName(in.readString());
        setTopicText(in.readString());
        setAddress(in.readString());

        setWallId(in.readLong());
        setRegionId(in.readString());

        setMsgCount(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //Begin 序列化
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Through the getter mapping this writes wallName, topicText, address, wallId, regionId
        // and msgCount, the same order the Parcel constructor reads. Moving one line would shift
        // values into the wrong fields.
        dest.writeString(getPoiId());
        dest.writeString(getAddress());
        dest.writeString(getName());
        dest.writeLong(getCount());
        dest.writeString(getExtra());

        dest.writeInt(getMsgCount());
    }

    /**
     * Android looks this static field up by name to rebuild the class from a Parcel.
     */
    public static final Parcelable.Creator<WallPoiInfoData> CREATOR = new WallPoiInfoDataCreator();
    //End 序列化

    @Override
    public String getName() {
        return this.address;
    }

    @Override
    public String getPoiId() {
        return this.wallName;
    }

    @Override
    public long getCount() {
        return this.wallId;
    }

    public void setWallName(String wallName) {
        this.wallName = wallName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWallId(long wallId) {
        this.wallId = wallId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public String getAddress() {
        return this.topicText;
    }

    public void setTopicText(String topicText) {
        this.topicText = topicText;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            // Compares wall names through getPoiId against any PoiData. A different PoiData type
            // with the same id therefore counts as equal, and hashCode uses the same key to stay
            // consistent.
            return ((PoiData) obj).getPoiId().equals(this.getPoiId());
        }
    }

    @Override
    public int hashCode() {
        return this.getPoiId().hashCode();
    }

    @Override
    public String getExtra() {
        return this.regionId;
    }

    public int getMsgCount() {
        return msgCount;
    }

}
