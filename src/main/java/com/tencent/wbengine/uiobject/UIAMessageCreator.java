/*
 * Parcelable creator for UIAMessage; newArray returns a typed UIAMessage array.
 */
package com.tencent.wbengine.uiobject;

import android.os.Parcel;
import android.os.Parcelable;

final class UIAMessageCreator implements Parcelable.Creator {
	
	public UIAMessageCreator() {
	}
	
	@Override
	public Object createFromParcel(Parcel in) {
		return createMessage(in);
	}
	
	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
	
    /**
     * Reads nothing from the parcel and returns a default-constructed UIAMessage, so every field
     * comes from the no-argument constructor.
     */
    public UIAMessage createMessage(Parcel source) {
        return new UIAMessage();
    }

    public UIAMessage[] createArray(int size) {
        return new UIAMessage[size];
    }
	
}
