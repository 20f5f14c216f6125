package com.tencent.WBlog.component;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Holds only the current page.
 */
class HomePageUnderlineIndicator$SavedState extends View.BaseSavedState {
	int savedPage;

	public HomePageUnderlineIndicator$SavedState(Parcelable superState) {
		super(superState);
	}

	private HomePageUnderlineIndicator$SavedState(Parcel in) {
		super(in);
		savedPage = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// savedPage is written after the superclass state and must be read back in the same order.
		dest.writeInt(savedPage);
	}

	public static final Parcelable.Creator<HomePageUnderlineIndicator$SavedState> CREATOR = new SavedStateCreator();

}
