/*
 * Defines the callback contract for image and avatar download events. Every method of its Stub
 * does nothing, so a subclass overrides only the events it needs, and asBinder returns the Stub
 * itself as a local Binder.
 */
package com.tencent.WBlog.service.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IAvatarServiceCallback extends IInterface {
	public void onNormalImageDownloaded(String imagePath, boolean isError);

	public void onBigImageDownloading(int process, int total);

	public void onAvatarDownloaded(long icon);

	public void onAvatarChanged(long uin, boolean isSucc);

	class Stub extends Binder implements IAvatarServiceCallback {

		@Override
		public void onNormalImageDownloaded(String imagePath, boolean isError) {
		}

		@Override
		public void onBigImageDownloading(int process, int total) {
		}

		@Override
		public void onAvatarDownloaded(long icon) {
		}

		@Override
		public void onAvatarChanged(long uin, boolean isSucc) {
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
