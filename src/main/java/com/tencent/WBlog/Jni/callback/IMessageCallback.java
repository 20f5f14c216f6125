/*
 * Declares the callbacks for message events such as publish and delete results, private message
 * and feed updates, and unread counts. The nested Stub gives every callback an empty body and
 * returns itself as its binder, so listeners extend it and override only what they handle.
 */
package com.tencent.WBlog.Jni.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface IMessageCallback extends IInterface {
	public abstract void onPublishResult(long dwSeq, int nResult, Bundle msgBundle);
	public abstract void onPrivateMsgSendUpdate(byte byAction, long dwAccount, long dwSeq, boolean bFirst, boolean bEnd);
	public abstract void onPrivateMsgRecvUpdate(byte byAction, long dwAccount, long dwSeq, boolean bFirst, boolean bEnd);
	public abstract void onAtMeUpdated(int action, int nCount, boolean bFirst, boolean bEnd);
	public abstract void onHomeUpdated(int action, int nCount, boolean bEnd);
	public abstract void onDeleteResult(long dwSeq, int nResult);
	/**
	 * IOtherMessageCallback declares the same signature, so a class that implements both
	 * interfaces handles both with a single method.
	 */
	public abstract void OnBroadcastHallUpdate(long[] dwMsgID, long dwDirIp, boolean bFirst, boolean bEnd, short nMsgNum);
	public abstract void OnQueryUnReadMsgCount(boolean bResult, byte type, long dwNum);
	
	public static class Stub extends Binder implements IMessageCallback {
    	@Override
		public void onPublishResult(long dwSeq, int nResult, Bundle msgBundle) {
			
		}
    	@Override
		public void onPrivateMsgSendUpdate(byte byAction, long dwAccount, long dwSeq, boolean bFirst, boolean bEnd) {

		}
    	@Override
		public void onPrivateMsgRecvUpdate(byte byAction, long dwAccount, long dwSeq, boolean bFirst, boolean bEnd) {
			
		}
    	/**
    	 * The Stub names the count parameter nNum instead of nCount; parameter names do not affect
    	 * overriding.
    	 */
    	@Override
		public void onAtMeUpdated(int action, int nNum, boolean bFirst, boolean bEnd) {
			
		}
    	@Override
		public void onHomeUpdated(int action, int nNum, boolean bEnd) {
			
		}
    	@Override
		public void onDeleteResult(long dwSeq, int nResult) {
			
		}
    	@Override
		public void OnBroadcastHallUpdate(long[] dwMsgID, long dwDirIp,
				boolean bFirst, boolean bEnd, short nMsgNum) {

		}
    	@Override
		public void OnQueryUnReadMsgCount(boolean bResult, byte type, long dwNum) {
			
		}
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
