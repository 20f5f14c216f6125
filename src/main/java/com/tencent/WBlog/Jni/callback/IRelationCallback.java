/*
 * Declares the callbacks for follow relationships: adding and removing idols, verifying fans and
 * idols, paged fan and idol lists, suggested accounts and celebrity queries. The nested Stub
 * supplies an empty body for each callback and returns itself as the binder, so a listener
 * subclasses it and overrides only the events it handles.
 */
package com.tencent.WBlog.Jni.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface IRelationCallback extends IInterface {
	public abstract void onDeleteIdols(long[] dwAccount, boolean bSuccess);
	public abstract void onAddIdols(long[] dwAccount, boolean bSuccess);	
	public abstract void onVerifyFans(long[] dwAccount, boolean bOK);
	public abstract void onVerifyIdols(long[] dwAccount, boolean bOK);
	/**
	 * Fan and idol list updates share one parameter list: a time, a start sequence, an account
	 * array, and first and end flags.
	 */
	public abstract void OnFansListUpdate(long dwTime, long dwStartSeq, long[] dwAccountArray, boolean bFirst, boolean bEnd);
	public abstract void OnIdolListUpdate(long dwTime, long dwStartSeq, long[] dwAccountArray, boolean bFirst, boolean bEnd);
	public abstract void OnPossibleKnowAccount(boolean bResult, short wAccountNum, long dwPtr, boolean bEnd, long[] dwUinList);
	/**
	 * These two celebrity callbacks have the same signatures as in ILoginCallback, so a class that
	 * implements both interfaces needs only one method for each.
	 */
	public abstract void OnQueryCelebType(boolean bResult, Bundle[] types);
	public abstract void OnQueryCelebByType(boolean bFinished, short wType, boolean bResult, short wAccountNum, String[] sUin);
	
	public static class Stub extends Binder implements IRelationCallback {
    	@Override
		public void onDeleteIdols(long[] dwAccount, boolean bSuccess) {

		}
		@Override
		public void onAddIdols(long[] dwAccount, boolean bSuccess) {

		}
    	@Override
		public void onVerifyFans(long[] dwAccount, boolean bOK) {

		}
		@Override
		public void onVerifyIdols(long[] dwAccount, boolean bOK) {

		}
		@Override
		public void OnFansListUpdate(long dwTime, long dwStartSeq,
				long[] dwAccountArray, boolean bFirst, boolean bEnd) {
			
		}
		@Override
		public void OnIdolListUpdate(long dwTime, long dwStartSeq, long[] dwAccountArray, boolean bFirst, boolean bEnd) {
			
		}
		@Override
		public void OnQueryCelebType(boolean bResult, Bundle[] types) {
			
		}
		@Override
		public void OnPossibleKnowAccount(boolean bResult,short wAccountNum, long dwPtr, boolean bEnd,  long[] dwUinList) {
			
		}
		@Override
		public void OnQueryCelebByType(boolean bFinished, short wType, boolean bResult, short wAccountNum, String[] sUin) {
			
		}
		@Override
		public IBinder asBinder() {
			return this;
		}
    }
}
