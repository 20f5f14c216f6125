/*
 * Parcelable creator for DistanceUserItem. The untyped createFromParcel and newArray callbacks
 * delegate to typed helpers: one passes the Parcel to the item's Parcel constructor, the other
 * allocates a null-filled array of the requested size.
 */
package com.tencent.WBlog.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DistanceUserItemCreator implements Parcelable.Creator {
    DistanceUserItemCreator() {
    }

    public DistanceUserItem createDistanceUserItem(Parcel source) {
        return new DistanceUserItem(source);
    }

    public DistanceUserItem[] createArray(int size) {
        return new DistanceUserItem[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.createDistanceUserItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
