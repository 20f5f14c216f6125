/*
 * Declares a one-method send-progress callback as an Android IInterface, whose nested Stub is a
 * local Binder that returns itself from asBinder and ignores the callback.
 */
package com.tencent.WBlog.App;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 发表状态时执行该回调函数
 * 
 */
public interface ISendProgressCallback extends IInterface {
	public abstract void onSendProgressUpdated();

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static class Stub extends Binder implements ISendProgressCallback {

		public android.os.IBinder asBinder() {
			return this;
		}

		public void onSendProgressUpdated() {

		}
	}
}
