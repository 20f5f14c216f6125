/*
 * Parcelable.Creator that rebuilds a FromAppRequest from a parcel through its Parcel constructor
 * and allocates arrays of them; CREATOR points here.
 */
package com.tencent.weibo.remote;

import android.os.Parcel;

/**
 * 用来生成Request的对象
 */
final class FromAppRequestCreator implements android.os.Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return newRequest(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newRequestArray(size);
    }

    public FromAppRequest newRequest(Parcel source) {
        return new FromAppRequest(source);
    }

    public FromAppRequest[] newRequestArray(int size) {
        // Entries start as null.
        return new FromAppRequest[size];
    }
}
