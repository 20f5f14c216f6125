/*
 * Parcelable creator for MsgItem. createFromParcel builds an empty MsgItem with the no-arg
 * constructor and then has readFromParcel fill it from the source. newArray returns a typed array
 * of the given size.
 */
package com.tencent.WBlog.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MsgItemCreator implements Parcelable.Creator {
    MsgItemCreator() {
    }

    public MsgItem createMsgItem(Parcel source) {
        MsgItem item = new MsgItem();
        item.readFromParcel(source);
        return item;
    }

    public MsgItem[] createArray(int size) {
        return new MsgItem[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.createMsgItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
