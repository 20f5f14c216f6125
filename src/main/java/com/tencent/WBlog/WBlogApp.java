/*
 * Acts as the process-wide Application: it keeps a static application context, builds most feature
 * managers lazily on the first getter call, and tracks the active account id. setUin is the hub of
 * account switching: ensureLogined (after a login), logout and quit all call it. It opens the
 * per-account local message store under the data directory and hands the new id to several
 * managers. JNI.currentStatus is shared: 0 lets ensureLogined skip login and makes quit clear
 * messages; logout leaves it at 2 and quit at 1. onCreate installs a crash handler that writes a
 * device report and a heap dump, then chains to the previous handler.
 */
package com.tencent.WBlog;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;

import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.cache.FollowingCache;
import com.tencent.WBlog.manager.AtSuggestionManager;
import com.tencent.WBlog.manager.TopicSuggestionManager;
import com.tencent.WBlog.App.WBlogAccountInfoManager;
import com.tencent.WBlog.App.WBlogAccountManager;
import com.tencent.WBlog.App.WBlogAutoUpdateManager;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.manager.WBlogDraftManager;
import com.tencent.WBlog.manager.WBlogHotBannerMsgManager;
import com.tencent.WBlog.manager.WBlogLocationManager;
import com.tencent.WBlog.manager.WBlogMyMsgManager;
import com.tencent.WBlog.manager.WBlogOtherMsgManager;
import com.tencent.WBlog.manager.WBlogTopicManager;
import com.tencent.WBlog.manager.WBlogUserManager;
import com.tencent.WBlog.manager.WBlogWidgetManager;
import com.tencent.WBlog.utils.WBlogAvatarUtilities;
import com.tencent.WBlog.utils.WBlogPreferenceUtilities;
import com.tencent.WBlog.utils.DebugLog;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WBlogApp extends Application {
	private static final String TAG = "WBlogApp";
	private static Context context;
	/**
	 * Starts at 1; getNewSeqCookie returns the current value and then increments it, so successive
	 * calls yield 1, 2, 3 and so on.
	 */
	private long mSeqCookie = 1;
	/**
	 * Active account id; 0 means no account is set, and logout and quit restore that value through
	 * setUin(0).
	 */
	private long mUin = 0;
	
	private AtSuggestionManager mAtSuggestionManager;
	private TopicSuggestionManager mTopicSuggestionManager;
	private WBlogAccountInfoManager mWBlogAccountInfoManager;
	private WBlogAccountManager mWBlogAccountManager;
	private WBlogAutoUpdateManager mWBlogAutoUpdateManager;
	private WBlogAvatarManager mWBlogAvatarManager;
	/**
	 * Created eagerly with this app at construction, unlike the lazily built managers, so setUin
	 * uses the field directly without a getter.
	 */
	private WBlogHotBannerMsgManager mWBlogHotBannerMsgManager = new WBlogHotBannerMsgManager(
	        this);
	private WBlogJniManager mWBlogJniManager;
	private WBlogLocationManager mWBlogLocationManager;
	private WBlogMyMsgManager mWBlogMyMsgManager;
	private WBlogOtherMsgManager mWBlogOtherMsgManager;
	private WBlogTopicManager mWBlogTopicManager;
	private WBlogUserManager mWBlogUserManager;
	private WBlogWidgetManager mWBlogWidgetManager;
	
	private FollowingCache followingCache;
	
	/**
	 * Also built eagerly; setUin and ignoreCurEventId use this field directly.
	 */
	private WBlogDraftManager wBlogDraftManager = new WBlogDraftManager(this);
	/**
	 * Current send event, assigned via setCurEvent; ignoreCurEventId reads it and quit resets it
	 * to null.
	 */
	private WBlogDraftManager.SendPrgEvent mCurEvent = null;
	public final static int STATUS_NONE=1;
	public final static int STATUS_SENDING=2;
	public final static int STATUS_SENT=3;
	
	/**
	 * Saves the messages of the current account to its local data directory.
	 */
	public static void saveHistory(){
		// Builds <data dir>/data/com.tencent.WBlog/<uin>/ from JNI.getUin(), so uin 12345 gives
		// .../com.tencent.WBlog/12345/. This is the same layout setUin uses to open the local
		// store; the directory is created first so the save has somewhere to write.
		String path = Environment.getDataDirectory()
		+ "/data/com.tencent.WBlog/" + JNI.getUin()
		+ "/";
		File temp = new File(path);
		if (!temp.exists()) {
		  temp.mkdirs();
		}
		// A failed save is only logged; logout and quit carry on regardless.
		if(!JNI.SaveMsgToDB(path)){
			DebugLog.logWarn(TAG,"saveHistory Failed");
		}
	}

	/**
	 * Returns true at once when JNI.currentStatus is 0. Otherwise it logs in again with the
	 * default account's stored user name and MD5 password and switches to that account's uin. The
	 * result reports only whether a default account was found, not whether the login succeeded.
	 */
	public boolean ensureLogined(){
		boolean ret = true;
		if (JNI.currentStatus == 0){
			return true;
		}
		WBlogAccountInfoManager.AccountInfo defaultAccountInfo = getWBlogAccountInfoManager().getDefaultAccount();
		
		if (null != defaultAccountInfo) {
      long uin = defaultAccountInfo.getUin();
      WBlogJniManager.login(defaultAccountInfo.getUserName(), defaultAccountInfo.getMD5Password());
      // setUin opens this account's local message store and passes the uin on to the managers.
      setUin(uin);
    }else{
      DebugLog.logError(TAG, "defaultAccountInfo is null");
      ret = false;
    }
		return ret;
	}
	
	public AtSuggestionManager getAtSuggestionManager() {
		if (null == mAtSuggestionManager) {
			// Built from the MicroblogAppInterface singleton rather than from this app; the topic
			// suggestion manager is built the same way.
			mAtSuggestionManager = new AtSuggestionManager(MicroblogAppInterface.getInstance());
		}
		return mAtSuggestionManager;
	}
	
	/**
	 * Null until onCreate has run, since onCreate is the only place that assigns it.
	 */
	public static Context getContext() {
		return context;
	}
	
	/**
	 * Null until onCreate creates the cache.
	 */
	public FollowingCache getFollowingCache() {
		return followingCache;
	}
	
	public long getNewSeqCookie() {
		return mSeqCookie++;
	}
	
	public TopicSuggestionManager getTopicSuggestionManager() {
		if (null == mTopicSuggestionManager) {
			mTopicSuggestionManager = new TopicSuggestionManager(MicroblogAppInterface.getInstance());
		}
		return mTopicSuggestionManager;
	}
	
	public long getUin() {
		return mUin;
	}
	
	public WBlogAccountInfoManager getWBlogAccountInfoManager() {
		if (null == mWBlogAccountInfoManager) {
			mWBlogAccountInfoManager = new WBlogAccountInfoManager(this);
		}
		return mWBlogAccountInfoManager;
	}
	
	public WBlogAccountManager getWBlogAccountManager() {
		if (null == mWBlogAccountManager) {
			mWBlogAccountManager = new WBlogAccountManager(this);
		}
		return mWBlogAccountManager;
	}
	
	public WBlogAutoUpdateManager getWBlogAutoUpdateManager() {
		if (null == mWBlogAutoUpdateManager) {
			mWBlogAutoUpdateManager = new WBlogAutoUpdateManager(this);
		}
		return mWBlogAutoUpdateManager;
	}
	
	public WBlogAvatarManager getWBlogAvatarManager() {
		if (null == mWBlogAvatarManager) {
			mWBlogAvatarManager = new WBlogAvatarManager(this);
			// Building the avatar manager for the first time also sets the shared default avatar:
			// the defaulthead drawable with its corners rounded to the avatar_radius dimension.
			WBlogAvatarUtilities.setDefaultAvatarBitmap(Utilities.getRoundedCornerBitmap(this,
					R.drawable.defaulthead, getResources().getDimension(R.dimen.avatar_radius)));
		}
		return mWBlogAvatarManager;
	}
	
	public WBlogDraftManager getWBlogDraftManager(){
		return wBlogDraftManager;
	}
	
	public WBlogHotBannerMsgManager getWBlogHotBannerMsgManager() {
		return mWBlogHotBannerMsgManager;
	}
	
	public WBlogJniManager getWBlogJniManager() {
		if (null == mWBlogJniManager) {
			mWBlogJniManager = new WBlogJniManager(this);
		}
		return mWBlogJniManager;
	}
	
	public WBlogLocationManager getWBlogLocationManager() {
		if (null == mWBlogLocationManager) {
			mWBlogLocationManager = new WBlogLocationManager(this);
		}
		return mWBlogLocationManager;
	}
	
	public WBlogMyMsgManager getWBlogMyMsgManager() {
		if (null == mWBlogMyMsgManager) {
			mWBlogMyMsgManager = new WBlogMyMsgManager(this);
		}
		return mWBlogMyMsgManager;
	}
	
	public WBlogOtherMsgManager getWBlogOtherMsgManager() {
		if (null == mWBlogOtherMsgManager) {
			mWBlogOtherMsgManager = new WBlogOtherMsgManager(this);
		}
		return mWBlogOtherMsgManager;
	}

	public WBlogTopicManager getWBlogTopicManager() {
		if (null == mWBlogTopicManager) {
			mWBlogTopicManager = new WBlogTopicManager(this);
		}
		return mWBlogTopicManager;
	}
	
	public WBlogUserManager getWBlogUserManager() {
		if (null == mWBlogUserManager) {
			mWBlogUserManager = new WBlogUserManager(this);
		}
		return mWBlogUserManager;
	}
	
	public WBlogWidgetManager getWBlogWidgetManager() {
		if (null == mWBlogWidgetManager) {
			mWBlogWidgetManager = new WBlogWidgetManager(this);
		}
		return mWBlogWidgetManager;
	}
	// Adds the draft id of the current send event of type 1 to the ignored ids.
	public void ignoreCurEventId(){
		if(null!=mCurEvent){
			// Only events of type 1 have their draft id ignored; a null event or any other type is
			// left alone.
			if(mCurEvent.mType == 1)
				wBlogDraftManager.addIgnoreId(mCurEvent.mDraftMsgId);
		}
	}
	public void logout() {
		// Saves history first, then ends and resets the native session, clears the app's uin
		// through setUin(0) and leaves JNI.currentStatus at 2.
		saveHistory();
		JNI.Logout();
		JNI.Reset();
		setUin(0);
		JNI.currentStatus=2;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		followingCache = new FollowingCache();
		// The handler's constructor runs before setDefaultUncaughtExceptionHandler, so it captures
		// the previously installed default handler and can chain to it.
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());
	}
	
	public void quit() {
		// Marks the pending send's draft id as ignored before the event is dropped.
		ignoreCurEventId();
		setCurEvent(null);
		saveHistory();
		// Native messages are cleared and the native state is reset only when the status is 0.
		if (JNI.currentStatus == 0) {
			getWBlogJniManager().clearMsgs();
			JNI.Reset();
		}
		
		setUin(0);
		// Unlike logout, which leaves 2, quit leaves the status at 1.
		JNI.currentStatus=1;
		
		// Uses the field rather than the getter, so a manager that was never built is not created,
		// and the default avatar is not set up, just to be cleared.
		if (null != mWBlogAvatarManager) {
			mWBlogAvatarManager.clear();
		}
	}
	
	public void setCurEvent(WBlogDraftManager.SendPrgEvent e){
		mCurEvent=e;
	}
	
	public void setUin(long uin) {
		// Passing the current uin again is a logged no-op and re-notifies no manager; for example,
		// setUin(0) while already at 0 changes nothing.
		if (mUin == uin) {
			DebugLog.logWarn(TAG, "setUin: uin " + uin + " is equal");
			return;
		}
		// mUin is updated before the managers are told, so any getUin call made during the
		// notifications below already returns the new id.
		mUin = uin;
		
		if (0 != uin) {
			String path = Environment.getDataDirectory() + "/data/com.tencent.WBlog/" + uin + "/";
			// Opens the store at <data dir>/data/com.tencent.WBlog/<uin>/. If that fails, the JNI
			// manager's messages are cleared and the error is logged, but the switch still goes
			// ahead.
			if (!JNI.InitLocalMsg(path)) {
				getWBlogJniManager().clearMsgs();
				DebugLog.logError(TAG, "setUin:InitLocalMsg failed, path=" + path);
			}
			
			getWBlogWidgetManager().setUin(uin);
			WBlogPreferenceUtilities.setUin(uin);
		} else {
			// For uin 0 the widget is reset only when no default account remains stored.
			if (null == getWBlogAccountInfoManager().getDefaultAccount()) {
				getWBlogWidgetManager().setUin(0);
			}
		}
		
		// Every call past the equality check notifies these five managers and resets the
		// at-suggestion manager, whatever the uin.
		mWBlogHotBannerMsgManager.setUin(uin);
		getWBlogMyMsgManager().setUin(uin);
		getWBlogTopicManager().setUin(uin);
		wBlogDraftManager.setUin(uin);
		getWBlogUserManager().setUin(uin);
		getAtSuggestionManager().reset();
	}
	
	/**
	 * Crash handler installed by onCreate: it writes a report file, attempts a heap dump, then
	 * passes the exception to the handler that was the default before it.
	 */
	public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler{
	        private Thread.UncaughtExceptionHandler defaultUEH;
	        /**
	         * The log directory is resolved once, when the handler is constructed; the heap dump
	         * is written there as dump.hprof.
	         */
	        private final String path = DebugLog.getLogDirectory();

	        public CustomExceptionHandler() {
	            this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
	        }

	        @Override
	        public void uncaughtException(Thread t, Throwable e) {
	        	Date now = new Date();
	        	// The report is named Exception-<yyyyMMddHHmmss>.log and written with an
	        	// overwriting call, so two crashes within the same second share one file name.
	        	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	        	String mDateTime=simpleDateFormat.format(now);
	        	StringWriter stackTrace = new StringWriter();
	        	PrintWriter pw = new PrintWriter(stackTrace);
	        	// The model, product, device and display strings head the report, each on its own
	        	// CRLF-terminated line, and the stack trace follows them.
	        	pw.append("MODEL:" + android.os.Build.MODEL + "\r\n");
	            pw.append("PRODUCT:" + android.os.Build.PRODUCT + "\r\n");
	            pw.append("DEVICE:" + android.os.Build.DEVICE + "\r\n");
	            pw.append("DISPLAY:" + android.os.Build.DISPLAY + "\r\n"); 
	        	e.printStackTrace(pw);
	        	String log =  stackTrace.toString();
                pw.close();
                DebugLog.logToFileOverwrite(log, "Exception-"+mDateTime+".log");
                // A failed heap dump is printed and ignored, so the exception still reaches the
                // previous handler.
                try {
					Debug.dumpHprofData(path + "/dump.hprof");
				} catch (IOException ee) {
					ee.printStackTrace();
				}
	            // Chaining keeps the platform's own crash handling after the report has been
	            // written.
	            defaultUEH.uncaughtException(t, e);
	        }
	 }
}
