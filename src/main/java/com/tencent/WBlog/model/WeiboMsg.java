/*
 * Holds one microblog message as a "new" side (the message itself) and an "old" side (the original
 * message it forwards, replies to or otherwise points at), filled from one of three Bundle
 * sources. Native-layer Bundles and locally composed messages are read by key, and the author's
 * nick, account name and verified bit come from JNI.QueryAccountByUin. For types 2, 4, 5 and 7,
 * processOldMsg loads the original through JNI.QueryMsg and its author in the same way; for type 3
 * only the old author's names are fetched. getWBlogMsgBundle and initFromeInternal round-trip the
 * fields under their own names. A msgid_new of -1 marks a gap entry, and compareTo sorts entries
 * newest first.
 */
package com.tencent.WBlog.model;

import android.os.Bundle;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.utils.DebugLog;

public class WeiboMsg implements Comparable<WeiboMsg> {
    /**
     * Set true only when the source Bundle holds i64GPSLo; getWBlogMsgBundle writes the three
     * coordinates only while this is true.
     */
    public boolean mBHasLocationInfo = false;
    private long mLLongitude = 0L;
    private long mLLatitude = 0L;
    private long mLAltitude = 0L;
    /**
     * Same role as mBHasLocationInfo, but for the original message loaded by processOldMsg.
     */
    public boolean mBHasLocationInfo_old = false;
    private long mLLongitude_old = 0L;
    private long mLLatitude_old = 0L;
    private long mLAltitude_old = 0L;
    
    public int msgType = -1;
    public int msgstatus = -1;
    public boolean containpic = false;
    public long uin_new = 0L;
    public long uin_old = 0L;
    /**
     * The value -1 marks a gap entry: isGap tests for it and getId then uses hashCode instead.
     */
    public long msgid_new = -1L;
    public long msgid_old = -1L;
    public long time_new = 0L;
    public long time_old = 0L;
    public String content_new = null;
    public String content_old = null;
    public CharSequence htmlContent;
    public CharSequence htmlContentOringinal;
    public String nick_new = null;
    public String nick_old = null;
    public String name_new = null;
    public String name_old = null;
    public String picUrl_new = null;
    public String picUrl_old = null;
    public String musicUrl_new = null;
    public String musicUrl_old = null;
    public String videoUrl_new = null;
    public String videoUrl_old = null;
    public int cFrom = 0;
    public long dwPubFrom = 0L;
    public boolean mIsVeritified_new = false;
    public boolean mIsVeritified_old = false;
    
    private static final String TAG = "WeiboMsg";
	public static final int MSG_STATU_NEW = -102;
	/**
	 * Assigned to msgstatus by the constructor that builds a locally composed message.
	 */
	public static final int MSG_STATU_FAKE = -101;
	
	/**
	 * Builds a gap placeholder: every field is reset and msgid_new stays -1, so isGap is true and
	 * only time_new = t matters, for ordering in compareTo.
	 */
	public WeiboMsg(long t) {
        mBHasLocationInfo = false;
        mLLongitude = 0;
        mLLatitude = 0;
        mLAltitude = 0;
        
        mBHasLocationInfo_old = false;
        mLLongitude_old = 0;
        mLLatitude_old = 0;
        mLAltitude_old = 0;
        
        msgType = -1;
        msgstatus = -1;
        containpic = false;
        uin_new = 0;
        uin_old = 0;
        msgid_new = -1;
        msgid_old = -1;
        time_new = 0;
        time_old = 0;
        content_new = null;
        content_old = null;
        nick_new = null;
        nick_old = null;
        name_new = null;
        name_old = null;
        picUrl_new = null;
        picUrl_old = null;
        musicUrl_new = null;
        musicUrl_old = null;
        videoUrl_new = null;
        videoUrl_old = null;
        cFrom = 0;
        dwPubFrom = 0;   
        mIsVeritified_new = false;
        mIsVeritified_old = false;
		time_new = t;
	}
	
	public WeiboMsg(Bundle arg) {
		initFromeExternal(arg);
	}
	
	/**
	 * isInternal true expects the key layout written by getWBlogMsgBundle; false expects the
	 * native layout with keys such as cType and n64ID.
	 */
	public WeiboMsg(Bundle arg, boolean isInternal) {
		if(isInternal) {
			initFromeInternal(arg);
		} else {
			initFromeExternal(arg);
		}
	}
	
	/**
	 * Builds a message from a compose Bundle before it has a server record: the caller supplies
	 * the id and author uin, the time is now, and msgstatus is MSG_STATU_FAKE.
	 */
	public WeiboMsg(long id, Bundle msg, long uin) {
        mBHasLocationInfo = false;
        mLLongitude = 0;
        mLLatitude = 0;
        mLAltitude = 0;
        
        mBHasLocationInfo_old = false;
        mLLongitude_old = 0;
        mLLatitude_old = 0;
        mLAltitude_old = 0;
		msgid_new = id;
		// Dividing milliseconds by 1000 stores whole seconds, e.g. 1500000000123 ms gives
		// 1500000000.
		time_new = System.currentTimeMillis() / 1000;
		msgstatus = MSG_STATU_FAKE;
		uin_new = uin;
		msgType = msg.getInt("cType");
		containpic = msg.containsKey("arPicUrl");
		cFrom = msg.getInt("cFrom");
		dwPubFrom = msg.getLong("dwFrom");
		content_new = msg.getString("sCt");
		// A missing sCt becomes the empty string, so content_new is non-null.
		if(content_new == null) {
			content_new = "";
		}
		Bundle accbundle = new Bundle();
		JNI.QueryAccountByUin(this.uin_new, accbundle);
		nick_new = accbundle.getString("strNick");
		name_new = accbundle.getString("strAcc");
        // Bit 0 of dwFlag1 is the verified flag: dwFlag1 = 5 gives 5 & 1 = 1, so true; 4 gives 0,
        // so false.
        mIsVeritified_new = (accbundle.getLong("dwFlag1") & 1L) != 0;
		if(msg.containsKey("i64GPSLo")) {
			mBHasLocationInfo = true;
			mLLongitude = msg.getLong("i64GPSLo");
			mLLatitude = msg.getLong("i64GPSLa");
			mLAltitude = msg.getInt("intGPSAl");
		}
		// Types 2, 4, 5 and 7 load the full original message; type 3 loads only the old author's
		// nick and account name. Any other type leaves the old-side fields at their defaults.
		switch (msgType) {
		case 2:
		case 4:
		case 5:		
		case 7:
			processOldMsg(msg, msgType);
			break;
		case 3:
			Bundle bn = new Bundle();
			this.uin_old = msg.getLong("dwPSUin");
			JNI.QueryAccountByUin(this.uin_old, bn);
			nick_old = bn.getString("strNick");
			name_old = bn.getString("strAcc");
			break;
		}
		if(msg.containsKey("arPicUrl")) {
	        // Only the last array entry is kept: with three pictures picUrl_new comes from
	        // urls[2]. An empty array leaves it null.
	        Bundle[] urls = (Bundle[])msg.getParcelableArray("arPicUrl");
	        int i = urls.length;
	        if(i > 0) {
	        	picUrl_new = urls[i - 1].getString("sPUrl");
	        }
		}
		
		if(msg.containsKey("arAudUrl")) {
	        Bundle[] audioUrls = (Bundle[])msg.getParcelableArray("arAudUrl");
	        int i = audioUrls.length;
	        if(i > 0) {
	        	DebugLog.logDebug("arAudUrl", audioUrls[i - 1].toString());
	        	musicUrl_new = audioUrls[i - 1].getString("sMusUrl");
	        }
		}
		
		if(msg.containsKey("arVUrl")) {
	        Bundle[] videoUrls = (Bundle[])msg.getParcelableArray("arVUrl");
	        int i = videoUrls.length;
	        if(i > 0) {
	        	DebugLog.logDebug("arVUrl", videoUrls[i - 1].toString());
	        	videoUrl_new = videoUrls[i - 1].getString("sRUrl");
	        }
		}		
	}
	
    /**
     * Joins the strText of every arMsgPk part in order, then strips carriage returns; a null array
     * yields "".
     */
    private String getMsgNewContent(Bundle msg) {
        String content = "";
        Bundle S = null;
        Bundle[] bundles = (Bundle[])msg
                .getParcelableArray("arMsgPk");
        if (bundles != null) {
            for (int i = 0; i < bundles.length; i++) {
                S = bundles[i];
                content += S.getString("strText");
            }
        }
        return stringFilter(content);
    }
    
    /**
     * Same join as getMsgNewContent, but it tests for the key rather than for a null array.
     */
    private String getSingleMsg(Bundle msg) {
        String content = "";              
        if(msg.containsKey("arMsgPk")) {
            Bundle bundles[] = (Bundle[])msg.getParcelableArray("arMsgPk");
            for(int i = 0; i < bundles.length; i++) {
                String text = bundles[i].getString("strText");
                content += text;
            }
        }
        return stringFilter(content);  
    }

	/**
	 * Reads a native-layer message Bundle; the old-side work in processOldMsg needs msgType to be
	 * set first, because the switch below reads it.
	 */
	private void initFromeExternal(Bundle msg) {
		
		msgType = msg.getInt("cType");
		uin_new = msg.getLong("dwSUin");
		msgid_new = msg.getLong("n64ID");
		time_new = msg.getLong("dwTime");
		msgstatus = msg.getInt("cStatus");
		containpic = msg.containsKey("arPicUrl");
        cFrom = msg.getInt("cFrom");
        dwPubFrom = msg.getLong("dwFrom");
		this.content_new = getMsgNewContent(msg);
		
		Bundle accbundle = new Bundle();
		JNI.QueryAccountByUin(uin_new, accbundle);
		nick_new = accbundle.getString("strNick");
		name_new = accbundle.getString("strAcc");
        mIsVeritified_new = (accbundle.getLong("dwFlag1") & 1L) != 0;
		if(msg.containsKey("i64GPSLo")) {
			mBHasLocationInfo = true;
			mLLongitude = msg.getLong("i64GPSLo");
			mLLatitude = msg.getLong("i64GPSLa");
			mLAltitude = msg.getInt("intGPSAl");
		}
		switch (msgType) {
		case 2:
		case 4:
		case 5:
		case 7:
			processOldMsg(msg, msgType);
			break;
		case 3:
			Bundle bn = new Bundle();
			this.uin_old = msg.getLong("dwPSUin");
			JNI.QueryAccountByUin(this.uin_old, bn);
			nick_old = bn.getString("strNick");
			name_old = bn.getString("strAcc");
			break;
		}

        // This assignment decides the final content_new, replacing the value set above: it is the
        // joined parts, or "" when arMsgPk is absent.
        if (msg.containsKey("arMsgPk")) {
            content_new = getSingleMsg(msg);
        } else {
            content_new = "";
        }		
		
        if(msg.containsKey("arPicUrl")) {
            Bundle[] urls = (Bundle[])msg.getParcelableArray("arPicUrl");
            int i = urls.length;
            if(i > 0) {
                picUrl_new = urls[i - 1].getString("sPUrl");
            }
        }
        
        if(msg.containsKey("arAudUrl")) {
            Bundle[] audioUrls = (Bundle[])msg.getParcelableArray("arAudUrl");
            int i = audioUrls.length;
            if(i > 0) {
            	DebugLog.logDebug("arAudUrl", audioUrls[i - 1].toString());
                musicUrl_new = audioUrls[i - 1].getString("sMusUrl");
            }
        }  
        
        if(msg.containsKey("arVUrl")) {
            Bundle[] videoUrls = (Bundle[])msg.getParcelableArray("arVUrl");
            int i = videoUrls.length;
            if(i > 0) {
            	DebugLog.logDebug("arVUrl", videoUrls[i - 1].toString());
                videoUrl_new = videoUrls[i - 1].getString("sRUrl");
            }
        }        
	}
	
	/**
	 * Reverses getWBlogMsgBundle key by key. msgstatus and containpic are not stored there, so
	 * they keep their defaults here.
	 */
	private void initFromeInternal(Bundle msg) {
		uin_new = msg.getLong("uin_new");
		uin_old = msg.getLong("uin_old");
		msgid_new = msg.getLong("msgid_new");
		msgid_old = msg.getLong("msgid_old");
		time_new = msg.getLong("time_new");
		time_old = msg.getLong("time_old");
		content_new = msg.getString("content_new");
		content_old = msg.getString("content_old");
		nick_new = msg.getString("nick_new");
		nick_old = msg.getString("nick_old");
		name_new = msg.getString("name_new");
		name_old = msg.getString("name_old");
		picUrl_new = msg.getString("picUrl_new");
		picUrl_old = msg.getString("picUrl_old");
		musicUrl_new = msg.getString("musicUrl_new");
		musicUrl_old = msg.getString("musicUrl_old");
		videoUrl_new = msg.getString("videoUrl_new");
		videoUrl_old = msg.getString("videoUrl_old");
		mIsVeritified_new = msg.getBoolean("mIsVeritified_new");
		mIsVeritified_old = msg.getBoolean("mIsVeritified_old");
        cFrom = msg.getInt("cFrom");
        dwPubFrom = msg.getLong("dwFrom");
		this.msgType = msg.getInt("type");
		if(msg.containsKey("i64GPSLo")) {
			mBHasLocationInfo = true;
			mLLongitude = msg.getLong("i64GPSLo");
			mLLatitude = msg.getLong("i64GPSLa");
			// Altitude is read as a long here, matching putLong in getWBlogMsgBundle, while the
			// native layout stores it as an int.
			mLAltitude = msg.getLong("intGPSAl");
		}
		if(msg.containsKey("i64GPSLo_old")) {
			mBHasLocationInfo_old = true;
			mLLongitude_old = msg.getLong("i64GPSLo_old");
			mLLatitude_old = msg.getLong("i64GPSLa_old");
			mLAltitude_old = msg.getLong("intGPSAl_old");
		}
	}
	
	/**
	 * Gap entries all share msgid_new -1, so the object's hashCode gives each one its own id.
	 */
	public long getId() {
		return isGap() ? 
			hashCode() : msgid_new;
	}
	
	/**
	 * Location keys are written only when the matching flag is set, so on reading, their absence
	 * leaves both flags false.
	 */
	public Bundle getWBlogMsgBundle() {
		Bundle msg = new Bundle();
		msg.putLong("uin_new", uin_new);
		msg.putLong("uin_old", uin_old);
		msg.putLong("msgid_new", msgid_new);
		msg.putLong("msgid_old", msgid_old);
		msg.putLong("time_new", time_new);
		msg.putLong("time_old", time_old);
		msg.putString("content_new", content_new);
		msg.putString("content_old", content_old);
		msg.putString("nick_new", nick_new);
		msg.putString("nick_old", nick_old);
		msg.putString("name_new", name_new);
		msg.putString("name_old", name_old);
		msg.putString("picUrl_new", picUrl_new);
		msg.putString("picUrl_old", picUrl_old);
		msg.putString("musicUrl_new", musicUrl_new);
		msg.putString("musicUrl_old", musicUrl_old);
		msg.putString("videoUrl_new", videoUrl_new);
		msg.putString("videoUrl_old", videoUrl_old);
		msg.putBoolean("mIsVeritified_new", mIsVeritified_new);
		msg.putBoolean("mIsVeritified_old", mIsVeritified_old);
        msg.putInt("cFrom", cFrom);
        msg.putLong("dwFrom", dwPubFrom);
		msg.putInt("type", msgType);
		if(mBHasLocationInfo) {
			msg.putLong("i64GPSLo", mLLongitude);
			msg.putLong("i64GPSLa", mLLatitude);
			msg.putLong("intGPSAl", mLAltitude);
		}
		if(mBHasLocationInfo_old) {
			msg.putLong("i64GPSLo_old", mLLongitude_old);
			msg.putLong("i64GPSLa_old", mLLatitude_old);
			msg.putLong("intGPSAl_old", mLAltitude_old);
		}
		return msg;
	}
	
	public boolean isGap() {
		return msgid_new == -1 ? true : false; 
	}

	/**
	 * Example: with different ids, a.time_new = 200 against b.time_new = 100 returns -1, so a
	 * sorts first; with both times 100, uin 5 against 9 also returns -1.
	 */
	@Override
	public int compareTo(WeiboMsg b) {
		// Orders newest first by time_new. Equal msgid_new counts as equal whatever the times are,
		// and equal times fall back to comparing uin_new.
		return b.msgid_new == msgid_new ? 
				0 : time_new > b.time_new ? -1 : time_new == b.time_new ? (uin_new < b.uin_new ? -1 : (uin_new == b.uin_new ? 0 : 1)) : 1;
	}
	
	public long getLongitude() {
		return mLLongitude;
	}

	public long getlatitude() {
		return mLLatitude;
	}
	
	public long getAltitude() {
		return mLAltitude;
	}
	
	public long getOldLongitude() {
		return mLLongitude_old;
	}
	
	public long getOldlatitude() {
		return mLLatitude_old;
	}
	
	public long getOldAltitude() {
		return mLAltitude_old;
	}
	
	public boolean hasLocationInfo() {
		// True if either the message or its original carries coordinates.
		return mBHasLocationInfo_old || mBHasLocationInfo;
	}
	/**
	 * Queries the native layer for the original by msgid_old, so msgid_old must already be set, as
	 * processOldMsg does.
	 */
	Bundle getOrgMsgBundle() {
		Bundle msg = new Bundle();
		JNI.QueryMsg(msgid_old, msg);
		return msg;
	}
	
	/**
	 * Same join as getSingleMsg, with an extra guard that returns "" when the key maps to a null
	 * array.
	 */
	String getOrgMsgContent(Bundle msg) {
		String content = "";
		if(msg.containsKey("arMsgPk")) {
			Bundle bundles[] = (Bundle[])msg.getParcelableArray("arMsgPk");
			if(bundles == null) return "";
			for(int i = 0; i < bundles.length; i++) {
				String text = bundles[i].getString("strText");
				content += text;
			}
		}
		return stringFilter(content);
	}
	
	/**
	 * containpic is overwritten here to describe the original message, and time_old takes its
	 * dwTime.
	 */
	void setOrgMsgField(Bundle msg) {
		containpic = msg.containsKey("arPicUrl");
		time_old = msg.getLong("dwTime");
        if (containpic) {
		    Bundle[] urls = (Bundle[])msg.getParcelableArray("arPicUrl");
		    // The loop leaves picUrl_old holding the last URL; if that one is null or empty,
		    // containpic is cleared even when earlier entries had URLs.
		    for(int i = 0; i < urls.length; i++) {
                picUrl_old = urls[i].getString("sPUrl");
            }
		    if (picUrl_old == null || picUrl_old.equals("")) {
		        containpic = false;
		    }
        }
	}
	/**
	 * Flag 4 reads the original's author and id from dwPSUin and n64PID; every other flag reads
	 * dwRSUin and n64RID. Absent keys give 0 and -1.
	 */
	void processOldMsg(Bundle msg, int flag) {
		if(flag == 4) {
			this.uin_old = msg.getLong("dwPSUin", 0);
			this.msgid_old = msg.getLong("n64PID", -1);			
		} else {
			this.uin_old = msg.getLong("dwRSUin", 0);
			this.msgid_old = msg.getLong("n64RID", -1);			
		}
		// The ids must be set above before this query, since getOrgMsgBundle looks up msgid_old.
		Bundle bn = getOrgMsgBundle();
		
		content_old = getOrgMsgContent(bn);
		
		if(bn.containsKey("i64GPSLo")) {
			mBHasLocationInfo_old = true;
			mLLongitude_old = bn.getLong("i64GPSLo");
			mLLatitude_old = bn.getLong("i64GPSLa");
			mLAltitude_old = bn.getInt("intGPSAl");
		}

		setOrgMsgField(bn);
		
		// A fresh Bundle keeps account keys apart from the original-message Bundle read above.
		bn = new Bundle();
		JNI.QueryAccountByUin(this.uin_old, bn);
		nick_old = bn.getString("strNick");
		name_old = bn.getString("strAcc");
        mIsVeritified_old = (bn.getLong("dwFlag1") & 1L) != 0;
	}
    
    /**
     * Removes carriage returns only, so "a\r\nb" becomes "a\nb".
     */
    public String stringFilter(String str){
        return str.replaceAll("\r", "");
    }
}
