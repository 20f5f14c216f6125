/*
 * Parcelable creator held by WallPoiInfoData.CREATOR. createFromParcel hands the Parcel to
 * WallPoiInfoData's Parcel constructor, and newArray allocates a null-filled typed array of the
 * requested size.
 */
package com.tencent.WBlog.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WallPoiInfoDataCreator implements Parcelable.Creator {
    WallPoiInfoDataCreator() {
    }

    public WallPoiInfoData createWallPoiInfoData(Parcel source) {
        return new WallPoiInfoData(source);
    }

    public WallPoiInfoData[] createArray(int size) {
        return new WallPoiInfoData[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.createWallPoiInfoData(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
