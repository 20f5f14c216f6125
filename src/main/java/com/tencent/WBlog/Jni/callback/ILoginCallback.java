/*
 * Declares the callbacks for login results, logout and celebrity list queries as an IInterface.
 * The nested Stub gives every callback an empty body, so a listener can extend it and override
 * only the events it needs.
 */
package com.tencent.WBlog.Jni.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface ILoginCallback extends IInterface {
	public abstract void OnQueryCelebType(boolean bResult, Bundle[] types);
	public abstract void OnQueryCelebByType(boolean bFinished, short wType, boolean bResult, short wAccountNum, String[] sUin);
	public abstract void onLoginResult(int nResult, String sAccount, Bundle bundle);
	public abstract void onLogOut(int nReason);
	
    public static class Stub extends Binder implements ILoginCallback {
    	@Override
		public void onLoginResult(int nResult, String sAccount, Bundle bundle) {
			
		}
    	
    	@Override
    	public void OnQueryCelebType(boolean bResult, Bundle[] types) {
    		
    	}
    	
    	@Override
    	public void OnQueryCelebByType(boolean bFinished, short wType, boolean bResult, short wAccountNum, String[] sUin) {
    		
    	}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public void onLogOut(int nReason) {
			
		}
    }
}
