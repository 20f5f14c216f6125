/*
 * Implements the raw Parcelable.Creator for SimpleAccount: each instance is built with the
 * no-argument constructor and then filled by its own readFromParcel, and newArray returns a typed
 * SimpleAccount array.
 */
package com.tencent.weibo.cannon;

import android.os.Parcel;
import android.os.Parcelable;

final class SimpleAccountCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel in) {
		return createSimpleAccountFromParcel(in);
	}

	public Object[] newArray(int size) {
		return createSimpleAccountArray(size);
	}

	public SimpleAccount[] createSimpleAccountArray(int size) {
		return new SimpleAccount[size];
	};

	public SimpleAccount createSimpleAccountFromParcel(Parcel in) {
		SimpleAccount simpleaccount = new SimpleAccount();
		simpleaccount.readFromParcel(in);
		return simpleaccount;
	}
}
