/*
 * Declares callbacks for further message features: adding, deleting and listing favorites, custom
 * updates, topic messages, message search, repost counts and repost chains, hot messages and
 * users' last messages. Several results are paged and report an end or page flag, a page id, a
 * next position or a cookie alongside the returned ids. Stub gives all ten callbacks empty bodies
 * and returns itself as the binder, so a listener overrides only what it uses.
 */
package com.tencent.WBlog.Jni;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface IOtherMessageCallback extends IInterface
{

	void OnAddFavoriteMsg(boolean bSuccess, long dwMsgId);

	void OnDeleteFavoriteMsg(boolean bSuccess, long dwMsgId);

	void onCustomUpdated(boolean bSuccess, long customCount, long uin,
			long ddCustomCookie);

	/**
	 * One page of favorites arrives as two arrays, message ids and message times, together with a
	 * page flag, the total favorite count and a cookie.
	 */
	void OnQueryFavoriteMsgList(boolean bSuccess, long[] parMsgId,
			long[] parMsgTime, byte cPageFlag, long dwTotalFavoriteNum,
			long dwCookie);
	
	public void OnQueryTopicMsg(boolean bSuccess, String szTopicContent, long dwTopicId, byte cFirstPageFlag, byte cEndFlag);
	
	public void OnMsgSearch(boolean bSuccess, long[] parMsgId, String szStorageFlag,
			long dwPageId, byte cEndFlag, long dwTotalMsgNum);

	public void OnQueryTransshipmentNum(boolean bSuccess, long[] parMsgId, long[] parMsgId2Num);
	
	public void OnQueryTransshipmentUnionMsg(boolean bSuccess, long u64RootMsgId, long u64BeginMsgId,
			long[] parUnionMsgId, long[] parUnionTimeStamp, byte cEndFlag, long dwTransshipmentCount, long dwCookie);
	
	public void OnQueryHotMsg(boolean bSuccess, long[] parAccountID, byte cEndFlag, long dwNextPos);
	
	public void OnQueryUserLastMsg(boolean bSuccess, Bundle[] parLastMsg, long dwCookie);
	
	public static class Stub extends Binder implements IOtherMessageCallback
	{

		@Override
		public IBinder asBinder()
		{
			// The stub is its own Binder, so it returns itself.
			return this;
		}

		public void OnAddFavoriteMsg(boolean bSuccess, long dwMsgId) {
		}

		public void OnDeleteFavoriteMsg(boolean bSuccess, long dwMsgId) {
		}

		/**
		 * The parameter names here differ from the interface's customCount, uin and
		 * ddCustomCookie. The override binds by position, so dwGuestCount receives customCount,
		 * dwLastModify receives uin and dwCookie receives ddCustomCookie.
		 */
		public void onCustomUpdated(boolean bSuccess, long dwGuestCount, long dwLastModify, long dwCookie) {
		}

		public void OnQueryFavoriteMsgList(boolean bSuccess, long[] parMsgId,
				long[] parMsgTime, byte cPageFlag, long dwTotalFavoriteNum,
				long dwCookie) {
		}

		public void OnQueryTopicMsg(boolean bSuccess, String szTopicContent,
				long dwTopicId, byte cFirstPageFlag, byte cEndFlag) {
		}
		
		@Override
		public void OnMsgSearch(boolean bSuccess, long[] parMsgId,
				String szStorageFlag, long dwPageId, byte cEndFlag, long dwTotalMsgNum) {
		}

		public void OnQueryTransshipmentNum(boolean bSuccess, long[] parMsgId,
				long[] parMsgId2Num) {			
		}

		/**
		 * Each repost-chain page reports the root and begin message ids, the ids and timestamps of
		 * the chained messages, an end flag, the total repost count and a cookie.
		 */
		public void OnQueryTransshipmentUnionMsg(boolean bSuccess, long u64RootMsgId,
				long u64BeginMsgId, long[] parUnionMsgId, long[] parUnionTimeStamp,
				byte cEndFlag, long dwTransshipmentCount, long dwCookie) {				
		}

		@Override
		public void OnQueryHotMsg(boolean bSuccess, long[] parAccountID,
				byte cEndFlag, long dwNextPos) {
		}
		
		public void OnQueryUserLastMsg(boolean bSuccess, Bundle[] parLastMsg, long dwCookie){}
		
	}
}
