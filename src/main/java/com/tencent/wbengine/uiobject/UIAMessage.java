package com.tencent.wbengine.uiobject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message for the UI that carries no state, so nothing is written to the parcel and its creator
 * reads nothing back.
 */
public class UIAMessage implements Parcelable {

    public static final Parcelable.Creator<UIAMessage> CREATOR = new UIAMessageCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
