/*
 * Bridges the app and the native JNI layer in both directions. Most static methods pass their
 * arguments straight to a JNI method and return its result; the favorite and clear methods also
 * update the favorite cache or the message manager. The constructor registers this object with a
 * started HandlerEx and gives that handler to JNI. The HandlerEx.Dispatch-tagged methods receive
 * those events: they update the app managers taken from WBlogApp, then broadcast to one or two of
 * six CallbackHelper listener lists. Managers are called before the broadcast, so listeners
 * already see the new state when their callbacks run.
 */
package com.tencent.WBlog.Jni;

import android.content.Context;
import android.os.Bundle;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.callback.ILoginCallback;
import com.tencent.WBlog.Jni.callback.IMessageCallback;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.Jni.callback.ITopicCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.activity.MicroBlogWeiboList;
import com.tencent.WBlog.App.WBlogAccountInfoManager;
import com.tencent.WBlog.manager.WBlogHotBannerMsgManager;
import com.tencent.WBlog.manager.WBlogMyMsgManager;
import com.tencent.WBlog.manager.WBlogOtherMsgManager;
import com.tencent.WBlog.manager.WBlogTopicManager;
import com.tencent.WBlog.model.WBlogMsg;
import com.tencent.WBlog.service.HandlerEx;
import com.tencent.WBlog.service.callback.CallbackHelper;
import com.tencent.WBlog.utils.WBlogMsgUtilities;

public class WBlogJniManager {

	private final Context mContext;
	/**
	 * Owns the event thread for native callbacks; its inner handler is what JNI receives in the
	 * constructor.
	 */
	private final HandlerEx mHandler;

	/**
	 * Taken once from the application object in the constructor and never reassigned; Dispatch
	 * methods call these managers before notifying listeners.
	 */
	private WBlogApp mWBlogApp;
	private WBlogMyMsgManager mWBlogMyMsgManager;
	private WBlogOtherMsgManager mWBlogOtherMsgManager;
	private WBlogHotBannerMsgManager mWBlogHotBannerMsgManager;
	private WBlogTopicManager mWBlogTopicManager;
	private WBlogAccountInfoManager mWBlogAccountInfoManager;
	
	/**
	 * One listener list per callback interface, created with the object and never replaced; the
	 * getters expose them for registration and the private *Broadcast helpers fan events out to
	 * them.
	 */
	private final CallbackHelper<ILoginCallback> mLoginCallbacks = new CallbackHelper<ILoginCallback>();
	private final CallbackHelper<IMessageCallback> mMessageCallbacks = new CallbackHelper<IMessageCallback>();
	private final CallbackHelper<IRelationCallback> mRelationCallbacks = new CallbackHelper<IRelationCallback>();
	private final CallbackHelper<IOtherMessageCallback> mOtherMessageCallbacks = new CallbackHelper<IOtherMessageCallback>();
	private final CallbackHelper<ITopicCallback> mTopicCallbacks = new CallbackHelper<ITopicCallback>();
	private final CallbackHelper<IUserInfoCallback> mUserInfoCallbacks = new CallbackHelper<IUserInfoCallback>();

	private static final String TAG = "WBlogJniManager";

	/**
	 * Order matters: the handler is built, bound to this object's Dispatch methods and started
	 * before JNI gets it, so JNI never holds an unstarted handler. The application context must be
	 * a WBlogApp, or the cast throws ClassCastException.
	 */
	public WBlogJniManager(Context context) {
		mHandler = new HandlerEx(false);
		mContext = context;
		// Binds the Dispatch-annotated methods of this instance to the handler; the second
		// argument is null.
		mHandler.annotateByPrefix(this, null);
		mHandler.start();
		// From here on, native events go through this handler to the Dispatch methods below.
		JNI.setHandler(mHandler.getHandler());
		
		mWBlogApp = (WBlogApp) mContext.getApplicationContext();
		mWBlogMyMsgManager = mWBlogApp.getWBlogMyMsgManager();
		mWBlogOtherMsgManager = mWBlogApp.getWBlogOtherMsgManager();
		mWBlogHotBannerMsgManager = mWBlogApp.getWBlogHotBannerMsgManager();
		mWBlogTopicManager = mWBlogApp.getWBlogTopicManager();
		mWBlogAccountInfoManager = mWBlogApp.getWBlogAccountInfoManager();
	}

	/**
	 * Only msgIds[0] is used for the cache and passed as the native third argument, while the
	 * whole array goes to JNI as well. An empty array throws ArrayIndexOutOfBoundsException, and a
	 * null one throws NullPointerException, before the native call runs because arguments are
	 * evaluated first. The first id is cached only when JNI returns true; OnAddFavoriteMsg removes
	 * a cache entry if the later result fails.
	 */
	public boolean AddFavoriteMsg(long[] msgIds) {
		boolean bRet = JNI.AddFavoriteMsg(0, msgIds, msgIds[0]);
		if (bRet) {
			MicroBlogWeiboList.AddToFavoriteCache(msgIds[0], mContext);
		}
		return bRet;
	}

	public static boolean QueryAccountByAccount(String szAccount, Bundle stAccountInfo) {
		return JNI.QueryAccountByAccount(szAccount, stAccountInfo);
	}

	public static boolean QueryAccountByUin(long dwUin, Bundle stAccountInfo) {
		return JNI.QueryAccountByUin(dwUin, stAccountInfo);
	}

	public static boolean QueryCelebByType(short pbMainClassID, short wCelebNum, short wStartIndex) {
		return JNI.QueryCelebByType(pbMainClassID, wCelebNum, wStartIndex);
	}

	public static boolean QueryCelebType() {
		return JNI.QueryCelebType();
	}

	public static boolean QueryFavoriteMsgList(byte cRefreshFlag, long dwMsgPos, long dwMsgPosTime, short wReqNum, long ddCustomCookie) {
		return JNI.QueryFavoriteMsgList(cRefreshFlag, dwMsgPos, dwMsgPosTime, wReqNum, ddCustomCookie);
	}

	public static boolean QuerySingleUserInfo(long dwUin, String szAccount, Bundle stAccountInfo) {
		return JNI.QuerySingleUserInfo(dwUin, szAccount, stAccountInfo);
	}

	public static boolean QueryTopicMsgList(String szTopicName, long dwTopicNextTopPos, byte cPageFlag, short wReqNum, String szSearchBuffer) {
		return JNI.QueryTopicMsg(szTopicName, dwTopicNextTopPos, cPageFlag, wReqNum, szSearchBuffer);
	}

	public static boolean QueryTransshipmentNum(long[] adwRootMsgID) {
		return JNI.QueryTransshipmentNum(adwRootMsgID);
	}

	public static boolean QueryTransshipmentUnionMsg(long qwUin, long qwRootMsgID, byte cEndFlag, long dwLastTimeStamp, long dwLastMsgID, short wReqNum, long ddCustomCookie) {
		return JNI.QueryTransshipmentUnionMsg(qwUin, qwRootMsgID, cEndFlag, dwLastTimeStamp, dwLastMsgID, wReqNum, ddCustomCookie);
	}

	public static boolean QueryUserLastMsg(long[] adwAccountId, short wUserNum,  long ddCustomCookie) {
		return JNI.QueryUserLastMsg(adwAccountId, wUserNum, ddCustomCookie);
	}

	/**
	 * The fixed 1 passed between pwd and verifyCode is not a caller choice; every registration
	 * sends it.
	 */
	public static boolean Register(String account, String pwd, String verifyCode, String nickName) {
		return JNI.Register(account, pwd, 1, verifyCode, nickName);
	}

	public static boolean SearchMsg(String msgType, long dwTopicNextTopPos, long dwMsgNextTopPos, String szMsgSearchBuffer) {
		return JNI.SearchMsg(msgType, dwTopicNextTopPos, dwMsgNextTopPos, szMsgSearchBuffer);
	}

	public static boolean UpdateAccount(long[] adwAccountId) {
		return JNI.UpdateAccount(adwAccountId);
	}


	/**
	 * Overload of UpdateAccount keyed by account strings instead of numeric ids; both forward to
	 * the matching JNI overload.
	 */
	public static boolean UpdateAccount(String[] aszAccount) {
		return JNI.UpdateAccount(aszAccount);
	}

	public static boolean UpdateSingleUserInfo(long dwUin, String szAccount ,long dwFlag, short dwGender) {
		return JNI.UpdateSingleUserInfo(dwUin, szAccount, dwFlag, dwGender);
	}

	public static boolean UpdateUserPortraitUrl(String szUrl) {
		return JNI.UpdateUserPortraitUrl(szUrl);
	}

	public static void addIdols(long[] uins) {
		JNI.AddIdols(uins);
	}

	/**
	 * Each *Broadcast helper only hands the Caller to its list's broadcast, which calls it with
	 * that list's callback type.
	 */
	private void loginBroadcast(CallbackHelper.Caller<ILoginCallback> caller) {
		mLoginCallbacks.broadcast(caller);
	}

	private void messageBroadcast(CallbackHelper.Caller<IMessageCallback> caller) {
		mMessageCallbacks.broadcast(caller);
	}

	private void otherMessageBroadcast(CallbackHelper.Caller<IOtherMessageCallback> caller) {
		mOtherMessageCallbacks.broadcast(caller);
	}

	private void topicBroadcast(CallbackHelper.Caller<ITopicCallback> caller) {
		mTopicCallbacks.broadcast(caller);
	}

	private void userInfoBroadcast(CallbackHelper.Caller<IUserInfoCallback> caller) {
		mUserInfoCallbacks.broadcast(caller);
	}

	/**
	 * Wraps the single id in a one-element array so both overloads reach the same array-based JNI
	 * call; unFollowTopic does the same.
	 */
	public static boolean followTopic(long topicId) {
		return JNI.FollowTopic(new long[]{topicId});
	}

	public static boolean followTopic(long[] topicIds) {
		return JNI.FollowTopic(topicIds);
	}

	/**
	 * The argument order changes here: flag comes first for callers but is passed last to
	 * JNI.IsSameBlock.
	 */
	public static boolean isSameBlock(int flag, long me, long other) {
		return JNI.IsSameBlock(me, other, flag);
	}

	public static boolean login(String username, String password) {
		return JNI.doLogin(username, password);
	}

	public static boolean deleteMsg(long msgID) {
		return JNI.DeleteMsg(msgID);
	}

	/**
	 * Clears native message lists 0 through 4 (five calls), then the Java-side copy in the
	 * my-message manager, so both sides end up empty.
	 */
	public void clearMsgs() {
		for (int i = 0; i < 5; i++) {
			JNI.RemoveAllMsg(i);
		}
		mWBlogMyMsgManager.clearAllMsgs();
	}

	/**
	 * Mirrors AddFavoriteMsg: it needs a non-empty array, and only msgIds[0] is removed from the
	 * cache, only after JNI returns true. If the later OnDeleteFavoriteMsg reports failure, the
	 * entry is added back.
	 */
	public boolean DeleteFavoriteMsg(long[] msgIds) {
		if (JNI.DeleteFavoriteMsg(0, msgIds, msgIds[0])) {
			MicroBlogWeiboList.DeleteInFavoriteCache(msgIds[0], mContext);
			return true;
		}
		return false;
	}

	public static void deleteIdols(long[] uins) {
		JNI.DeleteIdols(uins);
	}

	/**
	 * Callers register their listeners on the returned helper; the same instance is returned on
	 * every call.
	 */
	public CallbackHelper<ILoginCallback> getLoginCallbacks() {
		return mLoginCallbacks;
	}

	public CallbackHelper<IMessageCallback> getMessageCallbacks() {
		return mMessageCallbacks;
	}

	public CallbackHelper<IOtherMessageCallback> getOtherMessageCallbacks() {
		return mOtherMessageCallbacks;
	}

	public CallbackHelper<IRelationCallback> getRelationCallbacks() {
		return mRelationCallbacks;
	}

	public CallbackHelper<ITopicCallback> getTopicCallbacks() {
		return mTopicCallbacks;
	}

	public CallbackHelper<IUserInfoCallback> getUserInfoCallbacks() {
		return mUserInfoCallbacks;
	}

	/**
	 * Always passes 0 as the last JNI argument.
	 */
	public static boolean publishMsg(String szTopic, int msgType, long dwOriginalMsgID, String szMsgContent) {
		return JNI.PublishMsg(szTopic, msgType, dwOriginalMsgID, szMsgContent, 0);
	}

	/**
	 * Forwards to JNI.UpdateCustomPageMsg; the JNI name differs from this method's name.
	 */
	public static boolean queryCustomerMsgList(int refreshFlag, short requestNum, long curMsgPos, long curMsgPosTime, long qwCustomerID, long ddCustomCookie) {
		return JNI.UpdateCustomPageMsg(refreshFlag, requestNum, curMsgPos, curMsgPosTime, qwCustomerID, ddCustomCookie);
	}

	public static boolean queryFollowTopicList(byte cRefreshFlag, short wReqNum, long dwCurTopPos, long dwCurTopMsgPosTime) {
		return JNI.QueryFollowTopicList(cRefreshFlag, wReqNum, dwCurTopPos, dwCurTopMsgPosTime);
	}

	public static boolean queryHotMsg(short topMsgNum, long dwCurTopMsgPos, short bIncExistMsg) {
		return JNI.QueryHotMsg(topMsgNum, dwCurTopMsgPos, bIncExistMsg);
	}

	public static boolean queryHotTopicList(long dwMsgNextTopPos, short wReqNum) {
		return JNI.QueryHotTopic(dwMsgNextTopPos, wReqNum);
	}

	/**
	 * Counts the ids whose stored message exists and has status NORMAL. Ids with no stored message
	 * or any other status are skipped. Example: ids {a, b, c} where a is NORMAL, b is not found
	 * and c has another status gives 1. A null array gives 0.
	 */
	private long queryMsgNum(long[] msgId) {
		long ltnum = 0;
		if (msgId != null) {
			int nTotal = msgId.length;
			for (int i = 0; i < nTotal; i++) {
				WBlogMsg wbm = WBlogMsgUtilities.queryWBlogMsg(msgId[i]);
				if (wbm != null) {
					if (WBlogMsg.Status.NORMAL == wbm.getStatus()) {
						ltnum++;
					}
				}
			}
		}
		return ltnum;
	}

	public static boolean queryPossibleKnowAccount(long dwFlag, short wStartIndex, short wCnt) {
		return JNI.QueryPossibleKnowAccount(dwFlag, wStartIndex, wCnt);
	}

	public static boolean queryUnReadMsgCountSingle(byte cMsgType, boolean bOpenNetCnn) {
		return JNI.QueryUnReadMsgCountSingle(cMsgType, bOpenNetCnn);
	}

	public static boolean queryWBLogInfo(long dwUin, Bundle stAccountInfo) {
		return JNI.QueryWBLogInfo(dwUin, stAccountInfo);
	}

	private void relationBroadcast(CallbackHelper.Caller<IRelationCallback> caller) {
		mRelationCallbacks.broadcast(caller);
	}

	public static boolean searchAccount(String szAccountBuff, long wStartPageIndex, long wEndPageSize, String szAccount) {
		return JNI.SearchAccount(szAccountBuff, wStartPageIndex, wEndPageSize, szAccount);
	}

	public static boolean searchTopic(String szTopicBuff, long wStartPageIndex, long wEndPageSize, String cTopicSearchBuffer) {
		return JNI.SearchTopic(szTopicBuff, wStartPageIndex, wEndPageSize, cTopicSearchBuffer);
	}

	public static boolean unFollowTopic(long topicId) {
		return JNI.UnFollowTopic(new long[]{topicId});
	}

	public static boolean unFollowTopic(long[] topicIds) {
		return JNI.UnFollowTopic(topicIds);
	}

	public static boolean updateAtMePageMsg(int refreshFlag, short atMsgNum, long curMsgPos, long curMsgPosTime) {
		return JNI.UpdateAtMePageMsg(refreshFlag, atMsgNum, curMsgPos, curMsgPosTime);
	}

	public static boolean updateHomePageMsg(int refreshFlag, short atMsgNum, long curMsgPos, long curMsgPosTime) {
		return JNI.UpdateHomePageMsg(refreshFlag, atMsgNum, curMsgPos, curMsgPosTime);
	}

	public static boolean updateListWBLogInfo(long[] adwAccountId) {
		return JNI.UpdateListWBLogInfo(adwAccountId);
	}

	public static boolean updatePrivateRecvMsg(int refreshFlag, short atMsgNum, long curMsgPos, long curMsgPosTime) {
		return JNI.UpdatePrivateMsgRecv(refreshFlag, atMsgNum, curMsgPos, curMsgPosTime);
	}

	public static boolean updatePrivateSendMsg(int refreshFlag, short atMsgNum, long curMsgPos, long curMsgPosTime) {
		return JNI.UpdatePrivateMsgSend(refreshFlag, atMsgNum, curMsgPos, curMsgPosTime);
	}

	/**
	 * The native result is discarded; updateidollist, the verifyWhether*Fans/Idols methods,
	 * addIdols and deleteIdols also return nothing.
	 */
	public static void updatefanslist(long dwUin, long wStartPageIndex, long wEndPageSize, long qwPageCookie) {
		JNI.UpdateFansList(dwUin, wStartPageIndex, wEndPageSize, qwPageCookie);
	}

	public static void updateidollist(long dwUin, long wStartPageIndex, long wEndPageSize, long qwPageCookie) {
		JNI.UpdateIdolList(dwUin, wStartPageIndex, wEndPageSize, qwPageCookie);
	}

	public static boolean verifyWhetherFollowTopic(long dwTopicId) {
		return JNI.VerifyWhetherFollowTopic(dwTopicId);
	}

	public static void verifyWhetherMyFans(long[] adwAccountId) {
		JNI.VerifyWhetherMyFans(adwAccountId);
	}

	public static void verifyWhetherMyIdols(long[] adwAccountId) {
		JNI.VerifyWhetherMyIdols(adwAccountId);
	}

	/**
	 * Unlike the boolean queries, this returns the native int result unchanged.
	 */
	public static int whetherIdols(long uin) {
		return JNI.QueryWhetherMyIdols(uin);
	}

	
	/**
	 * Uses the Dispatch code 0. The manager stores the page ids first, then listeners get the
	 * count as msgId.length rather than the native msgNum; a null msgId would throw inside the
	 * callback.
	 */
	@HandlerEx.Dispatch(0)
	void onHomeUpdated(long[] msgId, byte msgPageflg, long msgPos, long msgNum, boolean fNetCnnFail) {
		mWBlogMyMsgManager.onHomeUpdated(msgId, msgPageflg, fNetCnnFail);
		messageBroadcast(new CallbackHelper.Caller<IMessageCallback>() {
			public void call(IMessageCallback callback) {
				callback.onHomeUpdated(msgId.length, msgPageflg, fNetCnnFail);
			}
		});
	}

	/**
	 * Same flow as onHomeUpdated for code 1, with fEndofNext also passed to listeners.
	 */
	@HandlerEx.Dispatch(1)
	void onAtMeUpdated(long[] msgId, byte msgPageflg, long msgPos, long msgNum, boolean fEndofNext, boolean fNetCnnFail) {
		mWBlogMyMsgManager.onAtMeUpdated(msgId, msgPageflg, fNetCnnFail);
		messageBroadcast(new CallbackHelper.Caller<IMessageCallback>() {
			public void call(IMessageCallback callback) {
				callback.onAtMeUpdated(msgId.length, msgPageflg, fEndofNext, fNetCnnFail);
			}
		});
	}

	/**
	 * The custom list is stored only when the network did not fail. Listeners still hear about
	 * failures, receiving !fNetCnnFail as their success flag, so true means stored.
	 */
	@HandlerEx.Dispatch(2)
	void onCustomUpdated(long[] msgId, long dwMsgPos, long dwMsgPosTime, long dwMsgTotalNum, long qwCustomerID, boolean fEndofNext, boolean fNetCnnFail, long ddCustomCookie) {
		if (!fNetCnnFail) {
			mWBlogOtherMsgManager.setCustomMsgList(msgId, qwCustomerID, dwMsgPos, ddCustomCookie);
		}
		otherMessageBroadcast(new CallbackHelper.Caller<IOtherMessageCallback>() {
			public void call(IOtherMessageCallback callback) {
				callback.onCustomUpdated(!fNetCnnFail, dwMsgTotalNum, qwCustomerID, ddCustomCookie);
			}
		});
	}

	/**
	 * A result of 0 sets JNI.currentStatus to 0. Any other value tells the draft manager that a
	 * publish login failed. Login listeners are notified in both cases.
	 */
	@HandlerEx.Dispatch(9)
	void onLoginResult(int nResult, String szOem, Bundle msgInfo) {
		if (nResult == 0) {
			JNI.currentStatus = 0;
		}else {
			mWBlogApp.getWBlogDraftManager().onPublishMsgLoginFail();
		}
		loginBroadcast(new CallbackHelper.Caller<ILoginCallback>() {
			public void call(ILoginCallback callback) {
				callback.onLoginResult(nResult, szOem, msgInfo);
			}
		});
	}

	/**
	 * The cookie comes from the "CustomCk" key and defaults to 0 when the key is absent; a null
	 * msgInfo would throw here before any manager is updated. The my-message, draft and account
	 * managers all run before listeners.
	 */
	@HandlerEx.Dispatch(3)
	void onPublishResult(long msgId, int nResult, Bundle msgInfo) {
		long msgCookie = msgInfo.getLong("CustomCk", 0L);
		mWBlogMyMsgManager.onPublishMsg(msgId, nResult, msgInfo);
		mWBlogApp.getWBlogDraftManager().onPublishMsg(msgCookie, nResult);
		mWBlogAccountInfoManager.onPublishMsg(msgCookie, nResult);
		messageBroadcast(new CallbackHelper.Caller<IMessageCallback>() {
			public void call(IMessageCallback callback) {
				callback.onPublishResult(msgId, nResult, msgInfo);
			}
		});
	}

	/**
	 * The account manager sees every result, but only nResult == 1 removes the message from the
	 * my-message and other-message managers. Listeners are notified either way.
	 */
	@HandlerEx.Dispatch(4)
	void onDeleteResult(long msgId, int nResult) {
		mWBlogAccountInfoManager.onDeleteMsg(msgId, nResult);
		if (1 == nResult) {
			mWBlogMyMsgManager.onDeleteMsg(msgId);
			mWBlogOtherMsgManager.onDeleteMsg(msgId);
		}
		messageBroadcast(new CallbackHelper.Caller<IMessageCallback>() {
			public void call(IMessageCallback callback) {
				callback.onDeleteResult(msgId, nResult);
			}
		});
	}

	/**
	 * Relation events with no manager step (idol and fans lists, verify idols and fans) are only
	 * forwarded to relation listeners with their arguments unchanged.
	 */
	@HandlerEx.Dispatch(14)
	void OnIdolListUpdate(long dwUin, long dwStartIndex, long[] adwOtherUin, boolean fNetCnnFail,
			boolean eof) {
		relationBroadcast(new CallbackHelper.Caller<IRelationCallback>() {
			public void call(IRelationCallback callback) {
				callback.OnIdolListUpdate(dwUin, dwStartIndex, adwOtherUin, fNetCnnFail, eof);
			}
		});
	}

	@HandlerEx.Dispatch(15)
	void OnFansListUpdate(long dwUin, long dwStartIndex, long[] adwOtherUin, boolean fNetCnnFail,
			boolean eof) {
		relationBroadcast(new CallbackHelper.Caller<IRelationCallback>() {
			public void call(IRelationCallback callback) {
				callback.OnFansListUpdate(dwUin, dwStartIndex, adwOtherUin, fNetCnnFail, eof);
			}
		});
	}

	/**
	 * Refreshes the stored account info for dwUin whatever bSuccess is, then notifies user-info
	 * listeners.
	 */
	@HandlerEx.Dispatch(39)
	void OnUpdateSingleUserInfo(final boolean bSuccess, final long dwUin, final String szAccount, final long dwFlag) {
		mWBlogAccountInfoManager.updateAccountInfo(dwUin);
		userInfoBroadcast(new CallbackHelper.Caller<IUserInfoCallback>() {
			public void call(IUserInfoCallback callback) {
				callback.OnUpdateSingleUserInfo(bSuccess, dwUin, szAccount, dwFlag);
			}
		});
	}

	/**
	 * The account manager gets the added uins and the failure flag before relation listeners, so
	 * listeners see its updated idol state.
	 */
	@HandlerEx.Dispatch(7)
	void onAddIdols(long[] uins, boolean fNetCnnFail) {
		mWBlogAccountInfoManager.onAddIdols(uins, fNetCnnFail);
		relationBroadcast(new CallbackHelper.Caller<IRelationCallback>() {
			public void call(IRelationCallback callback) {
				callback.onAddIdols(uins, fNetCnnFail);
			}
		});
	}

	@HandlerEx.Dispatch(8)
	void onDeleteIdols(long[] uins, boolean fNetCnnFail) {
		mWBlogAccountInfoManager.onDeleteIdols(uins, fNetCnnFail);
		relationBroadcast(new CallbackHelper.Caller<IRelationCallback>() {
			public void call(IRelationCallback callback) {
				callback.onDeleteIdols(uins, fNetCnnFail);
			}
		});
	}

	@HandlerEx.Dispatch(5)
	void onVerifyIdols(long[] uins, boolean fNetCnnFail) {
		relationBroadcast(new CallbackHelper.Caller<IRelationCallback>() {
			public void call(IRelationCallback callback) {
				callback.onVerifyIdols(uins, fNetCnnFail);
			}
		});
	}

	@HandlerEx.Dispatch(6)
	void onVerifyFans(long[] uins, boolean fNetCnnFail) {
		relationBroadcast(new CallbackHelper.Caller<IRelationCallback>() {
			public void call(IRelationCallback callback) {
				callback.onVerifyFans(uins, fNetCnnFail);
			}
		});
	}

	/**
	 * The count given to listeners comes from queryMsgNum, so it counts only stored NORMAL
	 * messages and is worked out again for each listener. The native msgNum is not used here,
	 * unlike onPrivateMsgSendUpdate.
	 */
	@HandlerEx.Dispatch(16)
	void onPrivateMsgRecvUpdate(long[] msgId, byte msgPageflg, long msgPos, long msgNum, boolean bEndOfNext, boolean bNetCnnFail) {
		mWBlogMyMsgManager.onPrivateMsgRecvUpdate(msgId, msgPageflg, bNetCnnFail);
		messageBroadcast(new CallbackHelper.Caller<IMessageCallback>() {
			public void call(IMessageCallback callback) {
				callback.onPrivateMsgRecvUpdate(msgPageflg, msgPos, queryMsgNum(msgId), bEndOfNext, bNetCnnFail);
			}
		});
	}

	/**
	 * Passes the native msgNum straight through, so its count can include messages that
	 * onPrivateMsgRecvUpdate's NORMAL-only count would skip.
	 */
	@HandlerEx.Dispatch(17)
	void onPrivateMsgSendUpdate(long[] msgId, byte msgPageflg, long msgPos, long msgNum, boolean bEndOfNext, boolean bNetCnnFail) {
		mWBlogMyMsgManager.onPrivateMsgSendUpdate(msgId, msgPageflg, bNetCnnFail);
		messageBroadcast(new CallbackHelper.Caller<IMessageCallback>() {
			public void call(IMessageCallback callback) {
				callback.onPrivateMsgSendUpdate(msgPageflg, msgPos, msgNum, bEndOfNext, bNetCnnFail);
			}
		});
	}


	/**
	 * The hall list is stored only on success; listeners get the same arguments whether or not it
	 * was stored.
	 */
	@HandlerEx.Dispatch(13)
	void OnBroadcastHallUpdate(long[] msgId, long wStartIndex, final boolean bSuccess, boolean bEndofPage,final short iCount) {
		if (bSuccess) {
			mWBlogOtherMsgManager.setHallMsgList(msgId, wStartIndex, bEndofPage, iCount);
		}
		otherMessageBroadcast(new CallbackHelper.Caller<IOtherMessageCallback>() {
			public void call(IOtherMessageCallback callback) {
				callback.OnBroadcastHallUpdate(msgId, wStartIndex, bSuccess, bEndofPage, iCount);
			}
		});
	}

	/**
	 * Stores hot messages only on success, then forwards all arguments, including on failure.
	 */
	@HandlerEx.Dispatch(33)
	void OnQueryHotMsg(final boolean bSuccess, final long[] msgId, byte cEndOfPage, final long dwTopMsgFirstPos) {
		if (bSuccess) {
			mWBlogOtherMsgManager.setHotMsgList(msgId, cEndOfPage, dwTopMsgFirstPos);
		}
		otherMessageBroadcast(new CallbackHelper.Caller<IOtherMessageCallback>() {
			public void call(IOtherMessageCallback callback) {
				callback.OnQueryHotMsg(bSuccess, msgId, cEndOfPage, dwTopMsgFirstPos);
			}
		});
	}

	/**
	 * On failure the cache entry keyed by the custom cookie is removed; AddFavoriteMsg cached
	 * msgIds[0], which it also passed as the native third argument, so this undoes that insert
	 * when the same value comes back as the cookie. The account manager is told of every result.
	 */
	@HandlerEx.Dispatch(34)
	void OnAddFavoriteMsg(final boolean bSuccess, long u64MsgId, final long u64CustomCookie) {
		if (!bSuccess) {
			MicroBlogWeiboList.DeleteInFavoriteCache(u64CustomCookie, mContext);
		}
		mWBlogAccountInfoManager.OnAddFavoriteMsg(bSuccess);
		otherMessageBroadcast(new CallbackHelper.Caller<IOtherMessageCallback>() {
			public void call(IOtherMessageCallback callback) {
				callback.OnAddFavoriteMsg(bSuccess, u64CustomCookie);
			}
		});
	}

	/**
	 * Reverses a failed removal by adding the cookie back to the favorite cache, then updates the
	 * account and other-message managers with the result before notifying listeners.
	 */
	@HandlerEx.Dispatch(35)
	void OnDeleteFavoriteMsg(final boolean bSuccess, long u64MsgId, final long u64CustomCookie) {
		if (!bSuccess) {
			MicroBlogWeiboList.AddToFavoriteCache(u64CustomCookie, mContext);
		}
		mWBlogAccountInfoManager.OnDeleteFavoriteMsg(bSuccess);
		mWBlogOtherMsgManager.onDeleteFavoriteMsg(bSuccess, u64CustomCookie);
		otherMessageBroadcast(new CallbackHelper.Caller<IOtherMessageCallback>() {
			public void call(IOtherMessageCallback callback) {
				callback.OnDeleteFavoriteMsg(bSuccess, u64CustomCookie);
			}
		});
	}

	/**
	 * On success, the total count and the id and time arrays are stored before listeners run; on
	 * failure only the listeners are told.
	 */
	@HandlerEx.Dispatch(36)
	void OnQueryFavoriteMsgList(final boolean bSuccess, final long[] parFavoriteMsgId, final long[] parFavoriteMsgTime, final byte cPageFlag, final long dwTotalNum, final long dwCookie) {
		if (bSuccess) {
			mWBlogAccountInfoManager.setFavoriteNum(dwTotalNum);
			mWBlogOtherMsgManager.setFavoriteMsgList(parFavoriteMsgId, parFavoriteMsgTime, dwCookie);
		}
		otherMessageBroadcast(new CallbackHelper.Caller<IOtherMessageCallback>() {
			public void call(IOtherMessageCallback callback) {
				callback.OnQueryFavoriteMsgList(bSuccess, parFavoriteMsgId, parFavoriteMsgTime, cPageFlag, dwTotalNum, dwCookie);
			}
		});
	}
	
	/**
	 * The topic manager gets every result, success or not, with the arguments in a different order
	 * from the native event.
	 */
	@HandlerEx.Dispatch(25)
	void OnQueryHotTopic(final boolean bSuccess, final Bundle[] parTopicID, final long dwTotal, final byte bOver) {
		mWBlogTopicManager.OnQueryHotTopic(bSuccess, dwTotal, bOver, parTopicID);
		topicBroadcast(new CallbackHelper.Caller<ITopicCallback>() {
			public void call(ITopicCallback callback) {
				callback.OnQueryHotTopic(bSuccess, dwTotal, bOver, parTopicID);
			}
		});
	}

	/**
	 * Topic events without manager updates (verify, follow, unfollow, search) are only forwarded;
	 * for search, the id array moves to the last listener argument.
	 */
	@HandlerEx.Dispatch(23)
	void OnVerifyWhetherFollowTopic(final boolean bSuccess, final long dwTopic, final boolean bFlag) {
		topicBroadcast(new CallbackHelper.Caller<ITopicCallback>() {
			public void call(ITopicCallback callback) {
				callback.OnVerifyWhetherFollowTopic(bSuccess, dwTopic, bFlag);
			}
		});
	}

	@HandlerEx.Dispatch(22)
	void OnFollowTopic(final boolean bSuccess, final long[] adwTopic) {
		topicBroadcast(new CallbackHelper.Caller<ITopicCallback>() {
			public void call(ITopicCallback callback) {
				callback.OnFollowTopic(bSuccess, adwTopic);
			}
		});
	}

	@HandlerEx.Dispatch(21)
	void OnUnFollowTopic(final boolean bSuccess, final long[] adwTopic) {
		topicBroadcast(new CallbackHelper.Caller<ITopicCallback>() {
			public void call(ITopicCallback callback) {
				callback.OnUnFollowTopic(bSuccess, adwTopic);
			}
		});
	}

	@HandlerEx.Dispatch(24)
	void OnTopicSearch(final boolean bSuccess, final String szKeyWord, final long[] parTopicId, final long dwPageId, final byte cStorageFlag, final long dwTotalNum) {
		topicBroadcast(new CallbackHelper.Caller<ITopicCallback>() {
			public void call(ITopicCallback callback) {
				callback.OnSearchTopic(bSuccess, szKeyWord, dwPageId, cStorageFlag, dwTotalNum, parTopicId);
			}
		});
	}
	
	/**
	 * Only a successful result replaces the followed-topic ids and times in the topic manager;
	 * listeners get the page details as well.
	 */
	@HandlerEx.Dispatch(26)
	void OnQueryFollowTopicLst(final boolean bSuccess, final long[] topicIds, final long[] times, final byte pageFlag, final long startTopicId, final long startTime, final long totalnum) {
		if (bSuccess) {
			mWBlogTopicManager.updataConcernedTopics(topicIds, times);
		}
		topicBroadcast(new CallbackHelper.Caller<ITopicCallback>() {
			public void call(ITopicCallback callback) {
				callback.OnQueryFollowTopicLst(bSuccess, pageFlag, startTopicId, startTime, totalnum, topicIds, times);
			}
		});
	}
	
	/**
	 * The topic message list is stored only on success, using the page flag and customer buffer;
	 * listeners do not get msgids or cCustomerBuff and must read the stored list.
	 */
	@HandlerEx.Dispatch(27)
	void OnQueryTopicMsg(final boolean bSuccess, final String szTopic, final long[] msgids, final long dwStartPos, final byte cPageFlag, final byte cEndOfPage, final String cCustomerBuff) {
		if (bSuccess) {
			mWBlogOtherMsgManager.setTopicMsgList(szTopic, msgids, cPageFlag, cCustomerBuff);
		}
		otherMessageBroadcast(new CallbackHelper.Caller<IOtherMessageCallback>() {
			public void call(IOtherMessageCallback callback) {
				callback.OnQueryTopicMsg(bSuccess, szTopic, dwStartPos, cPageFlag, cEndOfPage);
			}
		});
	}
	
	/**
	 * Stores the union list on success, keyed by root id, start position and cookie; times are
	 * passed only to listeners.
	 */
	@HandlerEx.Dispatch(30)
	void OnQueryTransshipmentUnionMsg(final boolean bSuccess, final long[] unionMsgIds, final long[] times, final long u64RootMsgId, final long startPos, final byte cEndFlag, final long dwTotalNum, final long ddCustomCookie) {
		if (bSuccess) {
			mWBlogOtherMsgManager.setTransshipmentUnionMsgList(unionMsgIds, u64RootMsgId, startPos, ddCustomCookie);
		}
		otherMessageBroadcast(new CallbackHelper.Caller<IOtherMessageCallback>() {
			public void call(IOtherMessageCallback callback) {
				callback.OnQueryTransshipmentUnionMsg(bSuccess, u64RootMsgId, startPos, unionMsgIds, times, cEndFlag, dwTotalNum, ddCustomCookie);
			}
		});
	}
	
	/**
	 * Forwarded only; transshipment counts are not stored by any manager here.
	 */
	@HandlerEx.Dispatch(29)
	void OnQueryTransshipmentNum(final boolean bSuccess, final long[] adwRootMsgID, final long[] adwTransshipmentNum) {
		otherMessageBroadcast(new CallbackHelper.Caller<IOtherMessageCallback>() {
			public void call(IOtherMessageCallback callback) {
				callback.OnQueryTransshipmentNum(bSuccess, adwRootMsgID, adwTransshipmentNum);
			}
		});
	}
	
	/**
	 * The hot-banner manager gets every result before listeners.
	 */
	@HandlerEx.Dispatch(31)
	void OnQueryUserLastMsg(final boolean bSuccess, final Bundle[] parUserMsg, final long dwCookie) {
		mWBlogHotBannerMsgManager.OnQueryUserLastMsg(bSuccess, parUserMsg, dwCookie);
		otherMessageBroadcast(new CallbackHelper.Caller<IOtherMessageCallback>() {
			public void call(IOtherMessageCallback callback) {
				callback.OnQueryUserLastMsg(bSuccess, parUserMsg, dwCookie);
			}
		});
	}
	
	/**
	 * Account-update and account-search results go only to user-info listeners.
	 */
	@HandlerEx.Dispatch(32)
	void OnAccountUpdate(final boolean bSuccess, final Bundle[] parAccountId) {
		userInfoBroadcast(new CallbackHelper.Caller<IUserInfoCallback>() {
			public void call(IUserInfoCallback callback) {
				callback.OnAccountUpdate(bSuccess, parAccountId);
			}
		});
	}
	
	@HandlerEx.Dispatch(20)
	void OnAccountSearch(final boolean bSuccess, final long[] adwUin, final String szKeyWord, final long dwPageId, final byte cStorageFlag, final long dwTotalNum) {
		userInfoBroadcast(new CallbackHelper.Caller<IUserInfoCallback>() {
			public void call(IUserInfoCallback callback) {
				callback.OnAccountSearch(bSuccess, adwUin, szKeyWord, dwPageId, cStorageFlag, dwTotalNum);
			}
		});
	}
	
	/**
	 * Search results are stored by keyword and page only on success; listeners always get the full
	 * arguments.
	 */
	@HandlerEx.Dispatch(19)
	void OnMsgSearch(final boolean bSuccess, final long[] msgId, final String szKeyword, final long dwPageId, final byte cStorageFlag, final long dwTotalNum) {
		if (bSuccess) {
			mWBlogOtherMsgManager.setSearchMsgList(msgId, szKeyword, dwPageId);
		}
		otherMessageBroadcast(new CallbackHelper.Caller<IOtherMessageCallback>() {
			public void call(IOtherMessageCallback callback) {
				callback.OnMsgSearch(bSuccess, msgId, szKeyword, dwPageId, cStorageFlag, dwTotalNum);
			}
		});
	}
	
	@HandlerEx.Dispatch(12)
	void OnUpdateListWBLogInfo(final long[] adwAccountId, final boolean bSuccess) {
		userInfoBroadcast(new CallbackHelper.Caller<IUserInfoCallback>() {
			public void call(IUserInfoCallback callback) {
				callback.OnUpdateListWBLogInfo(adwAccountId, bSuccess);
			}
		});
	}
	
	/**
	 * The hot-banner manager and relation listeners get the same values, with the arguments
	 * reordered from the native event.
	 */
	@HandlerEx.Dispatch(28)
	void OnPossibleKnowAccount(boolean bSuccess, long[] AccountId, short StartIndex, long oldPossibleFlag, boolean bEndOfNext) {
		mWBlogHotBannerMsgManager.OnPossibleKnowAccount(bSuccess, StartIndex, oldPossibleFlag, bEndOfNext, AccountId);
		relationBroadcast(new CallbackHelper.Caller<IRelationCallback>() {
			public void call(IRelationCallback callback) {
				callback.OnPossibleKnowAccount(bSuccess, StartIndex, oldPossibleFlag, bEndOfNext, AccountId);
			}
		});
	}
	
	/**
	 * Passes the new portrait URL to the avatar manager taken from the application, then to
	 * user-info listeners.
	 */
	@HandlerEx.Dispatch(38)
	void OnPortraitUrlChanged(final String szPortraitUrl, final boolean bSuccess) {
		mWBlogApp.getWBlogAvatarManager().onPortraitUrlChanged(szPortraitUrl, bSuccess);
		userInfoBroadcast(new CallbackHelper.Caller<IUserInfoCallback>() {
			public void call(IUserInfoCallback callback) {
				callback.OnPortraitUrlChanged(szPortraitUrl, bSuccess);
			}
		});
	}

	/**
	 * The account manager records the unread count for its type before message listeners are
	 * notified.
	 */
	@HandlerEx.Dispatch(42)
	void OnQueryUnReadMsgCount(final boolean bSuccess, final byte bType, final long dwCnt) {
		mWBlogAccountInfoManager.OnQueryUnReadMsgCount(bSuccess, bType, dwCnt);
		messageBroadcast(new CallbackHelper.Caller<IMessageCallback>() {
			public void call(IMessageCallback callback) {
				callback.OnQueryUnReadMsgCount(bSuccess, bType, dwCnt);
			}
		});
	}
	
	/**
	 * The celebrity types go to two lists: login listeners first, then relation listeners.
	 */
	@HandlerEx.Dispatch(40)
	void OnQueryCelebType(final boolean bSuccess, final Bundle[] celebType) {
		loginBroadcast(new CallbackHelper.Caller<ILoginCallback>() {
			public void call(ILoginCallback callback) {
				callback.OnQueryCelebType(bSuccess, celebType);
			}
		});
		relationBroadcast(new CallbackHelper.Caller<IRelationCallback>() {
			public void call(IRelationCallback callback) {
				callback.OnQueryCelebType(bSuccess, celebType);
			}
		});
	}
	
	/**
	 * Like OnQueryCelebType: login listeners are notified before relation listeners.
	 */
	@HandlerEx.Dispatch(41)
	void OnQueryCelebByType(final boolean bSuccess, final short wMainClassId, final boolean bHaveNext, final short wNextIndex, final String[] celeb) {
		loginBroadcast(new CallbackHelper.Caller<ILoginCallback>() {
			public void call(ILoginCallback callback) {
				callback.OnQueryCelebByType(bSuccess, wMainClassId, bHaveNext, wNextIndex, celeb);
			}
		});
		relationBroadcast(new CallbackHelper.Caller<IRelationCallback>() {
			public void call(IRelationCallback callback) {
				callback.OnQueryCelebByType(bSuccess, wMainClassId, bHaveNext, wNextIndex, celeb);
			}
		});
	}
}
