/*
 * Callback interface for avatar and image download events. Its Stub is a Binder that returns
 * itself from asBinder and leaves all four events empty, so a listener overrides only the events
 * it needs.
 */
package com.tencent.WBlog.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IAvatarServiceCallback extends IInterface {
	class Stub extends Binder implements IAvatarServiceCallback {
		public void onAvatarDownloaded(long vid) {
		}

		public void onNormalImageDownloaded(String url, boolean success) {
		}

		public void onBigImageDownloading(int percent, int resultcode) {
		}

		@Override
		public void onAvatarChanged(long id, boolean success) {
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}

	void onAvatarDownloaded(long vid);
	void onAvatarChanged(long uin, boolean result);
	void onNormalImageDownloaded(String picurl, boolean success);

	void onBigImageDownloading(int percent, int resultcode);
}
