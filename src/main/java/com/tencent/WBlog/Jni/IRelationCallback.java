/*
 * Declares callbacks for follow relationships: checks on whether accounts are idols or fans, paged
 * idol and fan list updates, follow and unfollow results, and paged possibly-known accounts. Stub
 * gives all seven callbacks empty bodies and returns itself from asBinder, so a subclass overrides
 * just the events it needs.
 */
package com.tencent.WBlog.Jni;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRelationCallback extends IInterface
{

	 void onVerifyIdols(long[] idols,boolean verify);

    void onVerifyFans(long[] idols,boolean verify);

    /**
     * Each list page reports its begin position and a sequence time, plus flags marking the first
     * and last page.
     */
    void OnIdolListUpdate(long dwBeginPos, long dwSeqTime,
			long[] pParAccount, boolean bFirstPage, boolean bEnd);

    void OnFansListUpdate(long dwBeginPos, long dwSeqTime,
			long[] pParAccount, boolean bFirstPage, boolean bEnd);

    void onAddIdols(long[] followIds,boolean result);

    void onDeleteIdols(long[] unFollowIds,boolean result);

    void OnPossibleKnowAccount(boolean bSuccess,short wCategoryID, long dwPageIndex, boolean dwEnd, long[] parAccountID);
    
    public static class Stub extends Binder implements IRelationCallback
	{

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		public void onVerifyIdols(long[] idols,boolean verify) {
		}

		public void onVerifyFans(long[] idols,boolean verify) {
		}

		public void OnIdolListUpdate(long dwBeginPos, long dwSeqTime,
				long[] pParAccount, boolean bFirstPage, boolean bEnd) {
		}

		public void OnFansListUpdate(long dwBeginPos, long dwSeqTime,
				long[] pParAccount, boolean bFirstPage, boolean bEnd) {
		}

		public void onAddIdols(long[] followIds,boolean result) {
		}

		public void onDeleteIdols(long[] unFollowIds,boolean result) {
		}

		/**
		 * The fourth parameter is bEnd here and dwEnd in the interface; both are boolean and bind
		 * by position.
		 */
		public void OnPossibleKnowAccount(boolean bSuccess, short wCategoryID,
				long dwPageIndex, boolean bEnd, long[] parAccountID) {
		}
    };
    
}
