/*
 * Declares the callbacks for topic operations: hot topic queries, following and unfollowing,
 * checking whether a topic is followed, listing followed topics, and topic search. The nested Stub
 * gives each callback an empty body and returns itself from asBinder, so listeners subclass it and
 * override only what they need.
 */
package com.tencent.WBlog.Jni.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface ITopicCallback extends IInterface {
	/**
	 * Unlike the other callbacks here, this one delivers its topics as Bundles rather than as id
	 * arrays.
	 */
	public abstract void OnQueryHotTopic(boolean isSuccess, long dwPtr, byte byQueryType,  Bundle[] HotTopic);
	public abstract void OnFollowTopic(boolean isSuccess, long[] dwTopicID);
	public abstract void OnUnFollowTopic(boolean isSuccess, long[] dwTopicID);
	public abstract void OnVerifyWhetherFollowTopic(boolean isSuccess, long dwTopicID, boolean bExist);
	public abstract void OnQueryFollowTopicLst(boolean isSuccess, byte byFollowNum, long dwPtr, long dwOrderTime, long dwOverallNum, long[] dwTopicID, long[] dwOrderIDList );
	public abstract void OnSearchTopic(boolean isSuccess,  String sTopic, long dwNumofTopic, byte byTopicSearchNum, long dwPtr,long[] dwTopicID);
	
	public static class Stub extends Binder implements ITopicCallback {
    	@Override
		public void OnQueryHotTopic(boolean isSuccess, long dwPtr,  byte byQueryType, Bundle[] HotTopic) {

		}
    	@Override
		public void OnFollowTopic(boolean isSuccess, long[] dwTopicID){
    		
    	}
    	@Override
		public void OnUnFollowTopic(boolean isSuccess, long[] dwTopicID){
    		
    	}
    	@Override
		public void OnVerifyWhetherFollowTopic(boolean isSuccess, long dwTopicID, boolean bExist){
    		
    	}
    	@Override
		public void OnQueryFollowTopicLst(boolean isSuccess, byte byFollowNum, long dwPtr, long dwOrderTime, long dwOverallNum, long[] dwTopicID, long[] dwOrderIDList ){
    		
    	}
    	@Override
		public void OnSearchTopic(boolean isSuccess, String sTopic, long dwNumofTopic, byte byTopicSearchNum, long dwPtr, long[] dwTopicID){
    		
    	}
		@Override
		public IBinder asBinder() {
			// The Stub is its own Binder, so asBinder returns this object.
			return this;
		}

    }
}
