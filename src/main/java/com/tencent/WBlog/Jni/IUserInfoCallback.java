/*
 * Declares callbacks for user information: account info updates, paged account search, list
 * refreshes, portrait URL changes and single-user info delivered as a JSON string. The nested Stub
 * comes before the interface's own methods, yet it still implements all five with empty bodies and
 * returns itself from asBinder.
 */
package com.tencent.WBlog.Jni;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface IUserInfoCallback extends IInterface
{
	public static class Stub extends Binder implements IUserInfoCallback
	{

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		public void OnAccountUpdate(boolean bSuccess, Bundle[] parAccountInfo){
		}
		
		public void OnAccountSearch(boolean bSuccess, long[] pPageAccountID,String szSearchFlag,
				long dwPageID, byte cEndFlag, long dwTotalRecord){
		}

		public void OnUpdateListWBLogInfo(long[] account,
				boolean bSuccess) {			
		}

		public void OnPortraitUrlChanged(String url, boolean result) {			
		}

		/**
		 * This parameter is named account here and dwUIN in the interface; by position it is the
		 * same value.
		 */
		public void OnUpdateSingleUserInfo(boolean bSuccess, long account, String szAccountJson,
				long dwCookie){
		}
		
	}

	public void OnAccountUpdate(boolean bSuccess, Bundle[] parAccountInfo);
	
	public void OnAccountSearch(boolean bSuccess, long[] pPageAccountID,String szSearchFlag,
			long dwPageID, byte cEndFlag, long dwTotalRecord);

	public void OnUpdateListWBLogInfo(long[] account,
			boolean bSuccess);

	public void OnPortraitUrlChanged(String url, boolean bSuccess);

	public void OnUpdateSingleUserInfo(boolean bSuccess, long dwUIN, String szAccountJson,
			long dwCookie);
}
