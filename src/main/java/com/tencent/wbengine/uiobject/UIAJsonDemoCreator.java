/*
 * Parcelable creator for UIAJsonDemo. createFromParcel makes an empty instance and lets it read
 * its own fields, and newArray returns a typed UIAJsonDemo array.
 */
package com.tencent.wbengine.uiobject;

import android.os.Parcel;
import android.os.Parcelable;

final class UIAJsonDemoCreator implements Parcelable.Creator {
	
	public UIAJsonDemoCreator() {
	}
	
	@Override
	public Object createFromParcel(Parcel in) {
		return readFromParcel(in);
	}
	
	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
	
	public UIAJsonDemo[] createArray(int size){
        return new UIAJsonDemo[size];
    }

	public UIAJsonDemo readFromParcel(Parcel in){
    	UIAJsonDemo response = new UIAJsonDemo();
    	response.readFromParcel(in);
        return response;
    }

}
