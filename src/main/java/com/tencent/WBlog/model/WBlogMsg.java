/*
 * Builds a received microblog message from a Bundle filled by native code, looks up author
 * accounts and the referenced message through JNI queries, and can flatten the result back into a
 * Bundle. createWBlogMsgFromBundle drives the private setters in a fixed order: type and status,
 * author, then the referenced author, ids, time, source, content and picture. Last it queries the
 * referenced message, which must come after setOriginalId and setPictureInfo because it reads both
 * the id and the picture flag. Fields named Original, or keys ending in _old, describe the
 * referenced message, and the others describe this one.
 */
package com.tencent.WBlog.model;

import android.os.Bundle;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.utils.DebugLog;

public final class WBlogMsg {

	private static final String TAG = "WBlogMsg";
	private	long			mId;
	private long 			mTime;
	private long 			mUin;
	private String 			mName;
	private String			mNick;
	private String 			mContent;
	private long			mOriginalId;
	private long 			mOriginalTime;
	private long 			mOriginalUin;
	private String 			mOriginalName;
	private String			mOriginalNick;	
	private String 			mOriginalContent;
	private String			mPictureUrl;
	private String			mOriginalPictureUrl;
	public CharSequence 	htmlContent;
	public CharSequence 	htmlContentOringinal;
	
	private Type mType;
	private Status mStatus;
	private boolean mHasPicture;
	
	private int mFrom;
	private long mPublishFrom;
	
	public boolean mIsVeritified_new = false;
	public boolean mIsVeritified_old = false;
	/**
	 * Returns null when cType or cStatus is missing (defaulting to -1) or past the enum's end. The
	 * out-of-range index throws and is caught here, so with five Type constants only cType 0 to 4
	 * passes.
	 */
	public static WBlogMsg createWBlogMsgFromBundle(Bundle msg)
	{
		WBlogMsg wblogMsg = new WBlogMsg();
		
		int cType = msg.getInt("cType", -1);
		try {
			wblogMsg.setType(Type.values()[cType]);
		} catch (Exception e) {
			DebugLog.logError(TAG,"createWBlogMsgFromBundle: type "+cType+"is not implemented");
			return null;
		}
		
		int cStatus = msg.getInt("cStatus", -1);
		try {
			wblogMsg.setStatus(Status.values()[cStatus]);
		} catch (Exception e) {
			DebugLog.logError(TAG,"createWBlogMsgFromBundle: status " +cStatus +"is not implemented");
			return null;
		}
		wblogMsg.setUserInfo(msg);
		wblogMsg.setOriginalUserInfo(msg);
		
		wblogMsg.setId(msg.getLong("n64ID", -1));
		wblogMsg.setOriginalId(msg);
		
		wblogMsg.setTime(msg.getLong("dwTime", 0));
		wblogMsg.setFrom(msg.getInt("cFrom", 0));
		wblogMsg.setPublishFrom(msg.getLong("dwFrom", 0));
		wblogMsg.setContent(getMsgContent(msg));
		wblogMsg.setPictureInfo(msg);
		
		// Must stay last: the lookup uses the id resolved above and adds a picture only if
		// setPictureInfo found none for this message.
		wblogMsg.setOriginalMsgInfo(wblogMsg.getOriginalId());
		
		return wblogMsg;
	}
	
	/**
	 * Joins the strText of every part in array order and returns "" when there is no part array.
	 * Carriage returns are removed, so "a\r\nb" becomes "a\nb".
	 */
	private static String getMsgContent(Bundle msg)
	{
		String str = "";
		
		Bundle[] arMsgPk = (Bundle[]) msg.getParcelableArray("arMsgPk");
		if (arMsgPk != null) {
			for (int i = 0; i < arMsgPk.length; i++) {
				str += arMsgPk[i].getString("strText");
			}
		}
		
		return str.replaceAll("\r", "");
	}
	
	/**
	 * n64PID takes precedence over n64RID; when neither key exists the id becomes -1.
	 */
	private void setOriginalId(Bundle msg)
	{
		if (msg.containsKey("n64PID")) {
			mOriginalId = msg.getLong("n64PID");
		} else if (msg.containsKey("n64RID")) {
			mOriginalId = msg.getLong("n64RID");
		} else {
			mOriginalId = -1;
		}
	}

	
	/**
	 * Fills anything only when JNI.QueryMsg reports success. A picture found here goes into
	 * mPictureUrl and mHasPicture, not mOriginalPictureUrl, and only when this message had none.
	 */
	private void setOriginalMsgInfo(long id) 
	{
		Bundle msg = new Bundle();
		if (JNI.QueryMsg(id, msg)) {
			mOriginalTime = msg.getLong("dwTime", 0);
			if (false == mHasPicture) {					
				setPictureInfo(msg);
			}
			
			setOriginalContent(getMsgContent(msg));
		}
	}
	
	/**
	 * Uses the same PS-then-RS precedence as setOriginalId. A uin of 0 skips the account lookup,
	 * leaving the name and nick null. Bit 0 of dwFlag1 sets mIsVeritified_old.
	 */
	private void setOriginalUserInfo(Bundle msg)
	{
		if (msg.containsKey("dwPSUin")) {
			mOriginalUin = msg.getLong("dwPSUin");
		}else if (msg.containsKey("dwRSUin")) {
			mOriginalUin = msg.getLong("dwRSUin");
		} else {
			mOriginalUin = 0;
		}
		
		if (0 != mOriginalUin) {
			Bundle account = new Bundle();
			if (JNI.QueryAccountByUin(mOriginalUin, account)) {
				mOriginalName = account.getString("strAcc");
				mOriginalNick = account.getString("strNick");
				long falg = account.getLong("dwFlag1");
				mIsVeritified_old = (0 != (falg & 0x01));
			}
		}
	}
	
	/**
	 * With one or more entries the first URL is kept; an empty array counts as no picture. With
	 * three entries a warning is logged and only entry 0 is used.
	 */
	private void setPictureInfo(Bundle msg)
	{
		if (msg.containsKey("arPicUrl")) {
			mHasPicture = true;
			Bundle[] arPicUrl = (Bundle[]) msg.getParcelableArray("arPicUrl");
			
			if (1 == arPicUrl.length) {
				mPictureUrl = arPicUrl[0].getString("sPUrl");
			}
			else if(arPicUrl.length == 0)
			{
				DebugLog.logWarn(TAG, "setPictureInfo: has arPicUrl key, but have not any picture");
				mHasPicture = false;
			}
			else {
				DebugLog.logWarn(TAG, "setPictureInfo: has "+arPicUrl.length+" pictures, but we on support one picture");
				mPictureUrl = arPicUrl[0].getString("sPUrl");
			}
			
		} else {			
			mHasPicture = false;
		}
	}
	
	/**
	 * A missing dwSUin gives uin 0, which skips the lookup and leaves name and nick null. Bit 0 of
	 * dwFlag1 sets mIsVeritified_new.
	 */
	private void setUserInfo(Bundle msg)
	{
		mUin = msg.getLong("dwSUin", 0);
		
		if (0 != mUin) {
			Bundle account = new Bundle();
			if (JNI.QueryAccountByUin(mUin, account)) {
				mName = account.getString("strAcc");
				mNick = account.getString("strNick");
				long falg = account.getLong("dwFlag1");
				mIsVeritified_new = (0 != (falg & 0x01));
			}
		}
	}
	
	public String getContent() {
		return mContent;
	}

	public int getFrom() {
		return mFrom;
	}

	public long getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}
	
	public String getNick() {
		return mNick;
	}

	public String getOriginalContent() {
		return mOriginalContent;
	}

	public long getOriginalId() {
		return mOriginalId;
	}
	
	public String getOriginalName() {
		return mOriginalName;
	}
	
	public String getOriginalNick() {
		return mOriginalNick;
	}

	public String getOriginalPictureUrl() {
		return mOriginalPictureUrl;
	}

	public long getOriginalTime() {
		return mOriginalTime;
	}

	public long getOriginalUin() {
		return mOriginalUin;
	}

	public String getPictureUrl() {
		return mPictureUrl;
	}

	public long getPublishFrom() {
		return mPublishFrom;
	}

	public Status getStatus() {
		return mStatus;
	}

	public long getTime() {
		return mTime;
	}

	public Type getType() {
		return mType;
	}

	public long getUin() {
		return mUin;
	}

	
	/**
	 * Puts each value under a _new or _old key pair. The type is stored as its ordinal so a reader
	 * can index Type.values(). The status is not included, and a message without a type would
	 * throw here.
	 */
	public Bundle getWBlogMsgBundle() {
		Bundle bundle = new Bundle();
		
		bundle.putLong("uin_new", mUin);
		bundle.putLong("uin_old", mOriginalUin);
		
		bundle.putLong("msgid_new", mId);
		bundle.putLong("msgid_old", mOriginalId);
		
		bundle.putLong("time_new", mTime);
		bundle.putLong("time_old", mOriginalTime);
		
		bundle.putString("content_new", mContent);
		bundle.putString("content_old", mOriginalContent);
		
		bundle.putString("nick_new", mNick);
		bundle.putString("nick_old", mOriginalNick);
		
		bundle.putString("name_new", mName);
		bundle.putString("name_old", mOriginalName);
		
		bundle.putString("picUrl_new", mPictureUrl);
		bundle.putString("picUrl_old", mOriginalPictureUrl);
		
		bundle.putBoolean("mIsVeritified_new", mIsVeritified_new);
		bundle.putBoolean("mIsVeritified_old", mIsVeritified_old);
		
		bundle.putInt("cFrom", mFrom);
		bundle.putLong("dwFrom", mPublishFrom);
		bundle.putInt("type", mType.ordinal());
		return bundle;
	}

	public boolean hasPicture() {
		return mHasPicture;
	}
	
	public void setContent(String content) {
		mContent = content;
	}

	public void setFrom(int from) {
		mFrom = from;
	}

	public void setHasPicture(boolean hasPicture) {
		mHasPicture = hasPicture;
	}

	public void setId(long id) {
		mId = id;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setNick(String nick) {
		mNick = nick;
	}

	public void setOriginalContent(String originalContent) {
		mOriginalContent = originalContent;
	}

	public void setOriginalId(long originalId) {
		mOriginalId = originalId;
	}

	public void setOriginalName(String originalName) {
		mOriginalName = originalName;
	}

	public void setOriginalNick(String originalNick) {
		mOriginalNick = originalNick;
	}

	public void setOriginalPictureUrl(String originalPictureUrl) {
		mOriginalPictureUrl = originalPictureUrl;
	}

	public void setOriginalTime(long originalTime) {
		mOriginalTime = originalTime;
	}

	public void setOriginalUin(long originalUin) {
		mOriginalUin = originalUin;
	}

	public void setPictureUrl(String pictureUrl) {
		mPictureUrl = pictureUrl;
	}

	public void setPublishFrom(long publishFrom) {
		mPublishFrom = publishFrom;
	}

	public void setStatus(Status status) {
		mStatus = status;
	}

	public void setTime(long time) {
		mTime = time;
	}

	public void setType(Type type) {
		mType = type;
	}

	public void setUin(long uin) {
		mUin = uin;
	}

	/**
	 * Constants are decoded from cType by position, so their order must match the native values.
	 * ZEROSTUB holds ordinal 0, which puts ORIGINAL at 1.
	 */
	public enum Type {
		ZEROSTUB ,
		ORIGINAL,	//原创
		REBROADCAST,		//转播
		WHISPERS,			//悄悄话
		REPLY;			//回复
	}
	
	/**
	 * Decoded from cStatus by position, so reordering these constants changes which status each
	 * number maps to.
	 */
	public enum Status
	{
		NORMAL,		//正常
		SYSDELETE,		//系统删除
		VERIFY,		//等待认证
		USERDELETE,		//用户删除
		ROOTDELETE;  //根结点被删除
	}
	
}
