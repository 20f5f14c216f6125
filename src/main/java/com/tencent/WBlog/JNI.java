/*
 * Declares only static native methods and one public field, so each call goes straight to the
 * native side and the Java class keeps no other state. The methods with a Bundle parameter named
 * out hand that Bundle over for the native side to fill. Most others return only a boolean or
 * nothing, so any further data from them can reach Java only through the Handler passed to
 * setHandler, which therefore has to be registered before those calls if their results are to be
 * received. Several names are overloaded (doLogin, PublishMsg, UpdateAccount) and differ only in
 * their parameters.
 */
package com.tencent.WBlog;

import android.os.Bundle;
import android.os.Handler;

/**
 * Bridge to the native engine of the older versions: login, message lists, relations, favourites
 * and the local message database live on the native side. Results come back as Messages posted to
 * the Handler given to setHandler. Its native library is not part of this build.
 */
public class JNI {

	/**
	 * 0 after a successful login; 1 or 2 after logout and reset.
	 */
	public static int currentStatus;

	/**
	 * No Java field keeps this Handler; only the native side holds it, so calling this again is
	 * the only way to change where results go.
	 */
	public static native void setHandler(Handler handler);

	public static native long getUin();

	/**
	 * Overloaded: this form takes an account and a password, and the next takes a session string,
	 * an input string and an int mode.
	 */
	public static native boolean doLogin(String account, String password);

	public static native boolean doLogin(String session, String input, int mode);

	public static native void Logout();

	public static native void Reset();

	public static native boolean Register(String account, String password, int flag, String verifyCode, String nickName);

	public static native String MD5(byte[] data);

	/**
	 * Returns nothing, so whatever it yields is found in the Bundle passed in.
	 */
	public static native void GetSig(Bundle out);

	public static native int GetRealLenth(String content);

	public static native boolean InitLocalMsg(String path);

	public static native boolean SaveMsgToDB(String path);

	public static native long GetLocalUinByAccount(String account, String path);

	public static native void SaveAccountRelation(long uin, String account, String path);

	/**
	 * The second overload takes the same five arguments plus three extra longs.
	 */
	public static native boolean PublishMsg(String content, int type, long originalMsgId, String extra, long cookie);

	public static native boolean PublishMsg(String content, int type, long originalMsgId, String extra, long cookie, long arg1, long arg2, long arg3);

	public static native boolean DeleteMsg(long msgId);

	public static native void RemoveAllMsg(int page);

	public static native boolean QueryMsg(long msgId, Bundle out);

	public static native boolean GetLocalMsgList(int type, Bundle out);

	public static native boolean GetLatestMsg(int type, int count, Bundle out);

	/**
	 * The four Update...Msg calls share this parameter order; count is a short, so a caller
	 * holding an int must cast, and 40000 would wrap to -25536.
	 */
	public static native boolean UpdateHomePageMsg(int refreshFlag, short count, long msgPos, long msgPosTime);

	public static native boolean UpdateAtMePageMsg(int refreshFlag, short count, long msgPos, long msgPosTime);

	public static native boolean UpdatePrivateMsgRecv(int refreshFlag, short count, long msgPos, long msgPosTime);

	public static native boolean UpdatePrivateMsgSend(int refreshFlag, short count, long msgPos, long msgPosTime);

	public static native boolean UpdateCustomPageMsg(int refreshFlag, short count, long msgPos, long msgPosTime, long customerId, long cookie);

	/**
	 * Unlike the calls above, this one takes msgPos before count.
	 */
	public static native boolean UpdateBroadcastHallMsg(int arg0, int arg1, long msgPos, short count, long province, long city);

	public static native void UpdateBroadcastHallPhoneMsg(int arg0, int arg1, long msgPos, short count, int arg4, int arg5);

	public static native boolean QueryHotMsg(short topMsgNum, long msgPos, short count);

	public static native boolean QueryHotTopic(long nextTopPos, short count);

	public static native boolean QueryTopicMsg(String topicName, long nextTopPos, byte pageFlag, short count, String searchBuffer);

	public static native boolean QueryTopicInfo(long topicId, Bundle out);

	public static native boolean QueryFollowTopicList(byte refreshFlag, short count, long topPos, long topMsgPosTime);

	/**
	 * Follow and unfollow take an array, so several topics go in one call.
	 */
	public static native boolean FollowTopic(long[] topicIds);

	public static native boolean UnFollowTopic(long[] topicIds);

	public static native boolean VerifyWhetherFollowTopic(long topicId);

	public static native boolean SearchMsg(String key, long topicNextTopPos, long msgNextTopPos, String searchBuffer);

	public static native boolean SearchAccount(String key, long startPage, long pageSize, String searchBuffer);

	public static native boolean SearchTopic(String key, long startPage, long pageSize, String searchBuffer);

	public static native void SearchLocalAccount(String key, Bundle out);

	public static native boolean QueryTransshipmentNum(long[] rootMsgIds);

	public static native boolean QueryTransshipmentUnionMsg(long uin, long rootMsgId, byte endFlag, long lastTimeStamp, long lastMsgId, short count, long cookie);

	public static native boolean QueryUserLastMsg(long[] accountIds, short count, long cookie);

	public static native boolean QueryFavoriteMsgList(byte refreshFlag, long msgPos, long msgPosTime, short count, long cookie);

	/**
	 * Takes both an array of message ids and a single message id, as does DeleteFavoriteMsg.
	 */
	public static native boolean AddFavoriteMsg(int flag, long[] msgIds, long msgId);

	public static native boolean DeleteFavoriteMsg(int flag, long[] msgIds, long msgId);

	public static native boolean QueryAccountByAccount(String account, Bundle out);

	public static native boolean QueryAccountByUin(long uin, Bundle out);

	public static native boolean QuerySingleUserInfo(long uin, String account, Bundle out);

	public static native boolean QueryWBLogInfo(long uin, Bundle out);

	public static native boolean UpdateSingleUserInfo(long uin, String account, long flag, short gender);

	public static native boolean UpdateUserPortraitUrl(String url);

	public static native boolean UpdateAccount(long[] accountIds);

	public static native boolean UpdateAccount(String[] accounts);

	public static native boolean UpdateListWBLogInfo(long[] accountIds);

	public static native boolean QueryCelebType();

	public static native boolean QueryCelebByType(short mainClassId, short count, short startIndex);

	public static native boolean QueryPossibleKnowAccount(long flag, short startIndex, short count);

	public static native boolean QueryUnReadMsgCountSingle(byte msgType, boolean openNetConnection);

	public static native boolean IsSameBlock(long me, long other, int flag);

	/**
	 * Idol changes and the idol and fan checks below return void, so they give no direct result.
	 */
	public static native void AddIdols(long[] uins);

	public static native void DeleteIdols(long[] uins);

	/**
	 * These two return an int instead of a boolean.
	 */
	public static native int QueryWhetherMyIdols(long uin);

	public static native int QueryWhetherMyFans(long uin);

	public static native void VerifyWhetherMyIdols(long[] uins);

	public static native void VerifyWhetherMyFans(long[] uins);

	/**
	 * Idol and fan lists are paged by a start page and a page size, both longs.
	 */
	public static native void UpdateIdolList(long uin, long startPage, long pageSize, long cookie);

	public static native void UpdateFansList(long uin, long startPage, long pageSize, long cookie);
}
