/*
 * Declares the callbacks for user info events: account updates, account search, single and list
 * info updates, and portrait changes. The nested Stub gives each callback an empty body and
 * returns itself as the binder, so listeners override only what they need.
 */
package com.tencent.WBlog.Jni.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface IUserInfoCallback extends IInterface {
	public abstract void OnAccountUpdate(boolean bUpdateSelf, Bundle[] bndInfoArray);
	public abstract void OnAccountSearch(boolean bResult, long[] dwAccountArray, String sCookies, long nListSize, byte byFlag, long nStartIndex);
	public abstract void OnUpdateSingleUserInfo(boolean bSuccess, long dwAccount, String dwPortraitCheckSum, long dwStamp);
	public abstract void OnUpdateListWBLogInfo(long[] dwAccountArray, boolean bSuccess);
	public abstract void OnPortraitUrlChanged(String sFileName, boolean bNeedDownload);
	
	public static class Stub extends Binder implements IUserInfoCallback {
    	@Override
		public void OnAccountUpdate(boolean bUpdateSelf, Bundle[] bndInfoArray) {

		}
		public void OnAccountSearch(boolean bResult, long[] dwAccountArray, String sCookies, long nListSize, byte byFlag, long nStartIndex) {
			
		}
		public void OnUpdateSingleUserInfo(boolean bSuccess, long dwAccount, String dwPortraitCheckSum, long dwStamp){
			
		}
		
		public void OnUpdateListWBLogInfo(long[] dwAccountArray, boolean bSuccess){
			
		}
		@Override
		public IBinder asBinder() {
			return this;
		}
		@Override
		public void OnPortraitUrlChanged(String sFileName, boolean bNeedDownload) {
			
		}
    }
}
