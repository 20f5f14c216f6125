/*
 * Declares callbacks for topic operations: checking whether a topic is followed, follow and
 * unfollow results, paging through followed topics, keyword search and hot topics. Stub extends
 * Binder, gives all six callbacks empty bodies and returns itself as the binder, so a listener
 * overrides only what it handles.
 */
package com.tencent.WBlog.Jni;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface ITopicCallback extends IInterface {
	public void OnVerifyWhetherFollowTopic(boolean bSuccess ,long dwTopicID, boolean bFollow);
	
	public void OnFollowTopic(boolean bSuccess ,long[]dwTopicIDlst);
	
	public void OnUnFollowTopic(boolean bSuccess ,long[]dwTopicIDlst);
	
	/**
	 * Followed topics arrive as two arrays, topic ids and follow times, with the begin position,
	 * begin time and count for the page.
	 */
	public void OnQueryFollowTopicLst(boolean bSuccess ,byte FirstPageFlag, long dwBeginPos, long dwBeginTime, long dwCount, long[] pTopicIDlst, long[] pFollowTimelst);
	
	public void OnSearchTopic(boolean bSuccess ,String pKeyWord, long dwPageID, byte cStorageFlag,long dwTotalRecord, long[] pTopicIDlst);
	
	public void OnQueryHotTopic(boolean bSuccess ,long dwNextTopPos,byte cEndFlag, Bundle[] pHotTopicLst);
	
	public static class Stub extends Binder implements ITopicCallback
	{
		@Override
		public IBinder asBinder() {
			return this;
		}

		public void OnVerifyWhetherFollowTopic(boolean bSuccess, long dwTopicID,boolean bFollow) {
		}
		public void OnFollowTopic(boolean bSuccess ,long[]dwTopicIDlst){
		}
		
		public void OnUnFollowTopic(boolean bSuccess ,long[]dwTopicIDlst){
		}
		
		/**
		 * The interface names the second parameter FirstPageFlag and this override names it
		 * cFirstPageFlag; both are the same byte.
		 */
		public void OnQueryFollowTopicLst(boolean bSuccess ,byte cFirstPageFlag, long dwBeginPos, long dwBeginTime, long dwCount, long[] pTopicIDlst, long[] pFollowTimelst){
		}
		
		public void OnSearchTopic(boolean bSuccess, String pKeyWord, long dwPageID,byte cStorageFlag, long dwTotalRecord, long[] pTopicIDlst){
		}
		
		public void OnQueryHotTopic(boolean bSuccess, long dwNextTopPos,byte cEndFlag, Bundle[] pHotTopicLst){
		}
		
	}

}
