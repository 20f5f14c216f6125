/*
 * Parcelable.Creator for Video: createFromParcel builds an empty Video and lets its readFromParcel
 * fill it, so the read order is set by Video alone.
 */
package com.tencent.weibo.cannon;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel in) {
		return createVideoFromParcel(in);
	}

	public Object[] newArray(int size) {
		return createVideoArray(size);
	}

	public Video[] createVideoArray(int size) {
		return new Video[size];
	}

	public Video createVideoFromParcel(Parcel in) {
		Video video = new Video();
		video.readFromParcel(in);
		return video;
	}
}
