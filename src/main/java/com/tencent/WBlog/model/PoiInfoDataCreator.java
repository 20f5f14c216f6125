/*
 * Parcelable creator for PoiInfoData. createFromParcel hands the Parcel to PoiInfoData's Parcel
 * constructor, and newArray allocates a null-filled typed array of the given size.
 */
package com.tencent.WBlog.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PoiInfoDataCreator implements Parcelable.Creator {
    PoiInfoDataCreator() {
    }

    public PoiInfoData createPoiInfoData(Parcel source) {
        return new PoiInfoData(source);
    }

    public PoiInfoData[] createArray(int size) {
        return new PoiInfoData[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.createPoiInfoData(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
