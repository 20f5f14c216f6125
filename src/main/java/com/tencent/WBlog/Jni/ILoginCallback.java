/*
 * Declares the callbacks a login listener receives for login and logout results and for
 * celebrity-category queries, which may come in pages. Stub implements all four as empty methods,
 * so a subclass overrides only the events it needs.
 */
package com.tencent.WBlog.Jni;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface ILoginCallback extends IInterface
{
	public void onLoginResult(int result, String uin, Bundle params);

	public void onLogOut(int nFlag);
	
	public void OnQueryCelebType(boolean bSuccess, Bundle[] DatingClassArray);
	
	public void OnQueryCelebByType(boolean bSuccess, short wMainClassID, boolean bEnd, short wNextIndex, String[] parAccountID);
		
	public static class Stub extends Binder implements ILoginCallback
	{

		public void onLoginResult(int ret, String uin, Bundle params)
		{
		}

		public void onLogOut(int reason)
		{
		}

		public void OnQueryCelebType(boolean bSuccess, Bundle[] DatingClassArray){}

		public void OnQueryCelebByType(boolean bSuccess, short wMainClassID, boolean bEnd, short wNextIndex, String[] parAccountID){}
		
		@Override
		public IBinder asBinder()
		{
			// asBinder returns the stub itself, since the stub is already a Binder.
			return this;
		}

	}
}
