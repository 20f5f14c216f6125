/*
 * Parcelable.Creator that rebuilds a ToAppResponse from a parcel through its Parcel constructor
 * and allocates response arrays; the proxy reaches it through CREATOR.
 */
package com.tencent.weibo.remote;

import android.os.Parcel;

/**
 * 用来生成Response对象
 */
final class ToAppResponseCreator implements android.os.Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return newResponse(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newResponseArray(size);
    }

    public ToAppResponse newResponse(Parcel source) {
        return new ToAppResponse(source);
    }

    public ToAppResponse[] newResponseArray(int size) {
        return new ToAppResponse[size];
    }
}
