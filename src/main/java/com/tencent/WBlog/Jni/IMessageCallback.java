/*
 * Declares callbacks for message events: publish and delete results, home and at-me timeline
 * updates, private-message receive and send updates, broadcast hall updates and unread counts.
 * Stub extends Binder, gives all eight callbacks empty bodies and returns itself from asBinder. A
 * listener therefore subclasses Stub and overrides only the events it handles, and the rest are
 * ignored.
 */
package com.tencent.WBlog.Jni;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface IMessageCallback extends IInterface
{

	public void onPublishResult(long msgId, int errorCode, Bundle param);

	public void onDeleteResult(long msgId, int errorCode);

	public void onHomeUpdated(int errorCode, int dwType, boolean isDifferentCookie);

	public void onAtMeUpdated(int errorCode, int dwType,
			boolean isDifferentCookie, boolean atMeListEmpty);

	/**
	 * The receive and send updates have identical signatures, so a listener tells them apart only
	 * by which method is invoked.
	 */
	public void onPrivateMsgRecvUpdate(byte nDir, long dwUin,
			long dwMsgCount, boolean bGetAll,boolean bEnd);

	public void onPrivateMsgSendUpdate(byte nDir, long dwUin,
			long dwMsgCount, boolean bGetAll,boolean bEnd);

	public void OnBroadcastHallUpdate(long[] parTotalPublicMsg, long dwLastMsgTime,
			boolean bGetAll, boolean bEnd);

	public void OnQueryUnReadMsgCount(boolean bSuccess, byte cFlag, long dwTopicID);
			
	public static class Stub extends Binder implements IMessageCallback
	{

		@Override
		public IBinder asBinder()
		{
			// Returning this works because Stub is itself the Binder object.
			return this;
		}

		public void onPublishResult(long msgId, int errorCode, Bundle param) {
		}

		public void onDeleteResult(long msgId, int errorCode) {
		}

		public void onHomeUpdated(int errorCode, int dwType, boolean isDifferentCookie) {
		}

		public void onAtMeUpdated(int errorCode, int dwType, boolean isDifferentCookie, boolean atMeListEmpty) {
		}

		/**
		 * The third parameter is named dwFriendMsgTime here but dwMsgCount in the interface. Java
		 * matches overrides by type and position, so it carries the same value.
		 */
		public void onPrivateMsgRecvUpdate(byte nDir, long dwUin,
				long dwFriendMsgTime, boolean bGetAll, boolean bEnd) {
		}

		public void onPrivateMsgSendUpdate(byte nDir, long dwUin,
				long dwFriendMsgTime, boolean bGetAll, boolean bEnd) {
		}

		@Override
		public void OnBroadcastHallUpdate(long[] parTotalPublicMsg, long dwLastMsgTime,
				boolean bGetAll, boolean bEnd) {
		}

		@Override
		public void OnQueryUnReadMsgCount(boolean bSuccess, byte cFlag,
				long dwTopicID) {			
		}
	}
}
