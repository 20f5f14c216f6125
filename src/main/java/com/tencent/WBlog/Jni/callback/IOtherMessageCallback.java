/*
 * Declares the callbacks for other message queries: a user's last messages, repost chains and
 * counts, topic and hot messages, favorites, search, and broadcast hall and custom updates. The
 * nested Stub gives every callback an empty body and returns itself from asBinder, so a listener
 * overrides only the callbacks it needs.
 */
package com.tencent.WBlog.Jni.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface IOtherMessageCallback extends IInterface {
	public abstract void OnQueryUserLastMsg(boolean bOK, Bundle[] userLastMsg, long seq);
	public abstract void OnQueryTransshipmentUnionMsg(boolean bOK, long dwSrcMsgID, long dwSrcUserID, long[] dwTransIDList, long[] dwTransUserIDList, 
			byte byMsgReason, long dwTime, long dwSeq);
	public abstract void OnQueryTransshipmentNum(boolean bOK, long[] dwMsgID, long[] dwTransNum);
	public abstract void OnQueryTopicMsg(boolean bOK, String sKeyWord, long NumofMsg, byte byFocus,  byte byTypeFlag);
	public abstract void OnQueryHotMsg(boolean bOK, long[] arrayRsv, byte type, long seq );
	public abstract void OnQueryFavoriteMsgList(boolean isSuccess, long[] dwMsgID, long[] timeStamp, byte isEnd, long accumTime, long seq);
	public abstract void OnAddFavoriteMsg(boolean isSuccess, long dwMsgID);
	public abstract void OnDeleteFavoriteMsg(boolean isSuccess, long dwMsgID);
	public abstract void OnMsgSearch(boolean isSuccess, long[] msgID, String key, long total, byte isEnd, long seq);
	/**
	 * Has the same signature as IMessageCallback.OnBroadcastHallUpdate, so a class that implements
	 * both interfaces serves both with one method.
	 */
	public abstract void OnBroadcastHallUpdate(long[] dwMsgID, long dwDirIp, boolean bFirst, boolean bEnd, short nMsgNum);
	public abstract void onCustomUpdated(boolean bResult, long ptr, long dwAccount, long new_count);
	
	public static class Stub extends Binder implements IOtherMessageCallback {
	    @Override
	    public void OnQueryUserLastMsg(boolean bOK, Bundle[] userLastMsg, long seq) {
	    	
	    }
	    @Override
		public void OnQueryTransshipmentUnionMsg(boolean bOK, long dwSrcMsgID, long dwSrcUserID, long[] dwTransIDList, long[] dwTransUserIDList, 
		byte byMsgReason, long dwTime, long dwSeq){
	    	
	    }
	    public void OnQueryTransshipmentNum(boolean bOK, long[] dwMsgID, long[] dwTransNum){
	    	
	    }
	    @Override
		public void OnQueryTopicMsg(boolean bOK, String sKeyWord, long NumofMsg, byte byFocus, byte byTypeFlag){
	    	
	    }
	    @Override
		public void OnQueryHotMsg(boolean bOK, long[] arrayRsv, byte type, long seq){
	    	
	    }
	    @Override
		public void OnQueryFavoriteMsgList(boolean isSuccess, long[] dwMsgID, long[] timeStamp, byte isEnd, long accumTime, long seq){
	    	
	    }
	    @Override
		public void OnAddFavoriteMsg(boolean isSuccess, long dwMsgID){
	    	
	    }
	    @Override
		public void OnDeleteFavoriteMsg(boolean isSuccess, long dwMsgID){
	    	
	    }
	    @Override
		public void OnMsgSearch(boolean isSuccess, long[] msgID, String key, long total, byte isEnd, long seq){
	    	
	    }
	    @Override
		public void OnBroadcastHallUpdate(long[] dwMsgID, long dwDirIp, boolean bFirst, boolean bEnd, short nMsgNum){
	    	
	    }
	    @Override
    	public void onCustomUpdated(boolean bResult, long ptr, long dwAccount, long new_count) {
			
		}
		/**
		 * The Stub is its own Binder, so asBinder hands back this object.
		 */
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
