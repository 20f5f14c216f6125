/*
 * Application object that owns the app-wide managers, the signed-in account id and a pop-up status
 * banner shown while a message is sent. Most managers are built on first use by their getters; the
 * hot-banner and draft managers, a Handler and a crash handler are set up in the constructor.
 * setUin is the hub for account changes: it points the native layer at a per-account data folder
 * and pushes the new id to each account-aware manager. quit and logout save native message
 * history, reset native state and clear the id. handleShow and handleHide post banner changes onto
 * the Handler's thread, where showToast and hideToast add and remove one window view.
 */
package com.tencent.WBlog.App;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.R;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.Utility.WBlogAvatarUtilities;
import com.tencent.WBlog.Utility.WBlogPreferenceUtilities;
import com.tencent.WBlog.WBlogLocationManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WBlogApp extends Application {
	private static final String TAG = "WBlogApp";
	
    private WBlogJniManager mWBlogJniManager;
    private WBlogMyMsgManager mWBlogMyMsgManager;
    private WBlogOtherMsgManager mWBlogOtherMsgManager;
    private WBlogAvatarManager mWBlogAvatarManager;
    private WBlogHotBannerMsgManager mWBlogHotBannerMsgManager;
    private WBlogTopicManager mWBlogTopicManager;
    private WBlogUserManager mWBlogUserManager;
    private WBlogDraftManager  wBlogDraftManager;
    private WBlogAutoUpdateManager mWBlogAutoUpdateManager;
    private WBlogLocationManager mWBlogLocationManager;
    private WBlogAccountManager mWBlogAccountManager;
    private WBlogAccountInfoManager mWBlogAccountInfoManager;
    private Handler mLocalHandler;
    private WBlogDraftManager.SendPrgEvent mCurEvent;
    /**
     * Counter behind getNewSeqCookie; the first call returns 1, the next 2, and so on.
     */
    private long mSeqCookie = 1;
    
    private WBlogWidgetManager mWBlogWidgetManager;

    public static final int STATUS_NONE = 1;
    public static final int STATUS_SENDING = 2;
    public static final int STATUS_SENT = 3;

    public long getNewSeqCookie() {
    	return mSeqCookie++;
    }

    public WBlogJniManager getWBlogJniManager() {
        if(null == mWBlogJniManager) {
            mWBlogJniManager = new WBlogJniManager(this);
        }
        return mWBlogJniManager;
    }

    public WBlogMyMsgManager getWBlogMyMsgManager() {
        if(null == mWBlogMyMsgManager) {
            mWBlogMyMsgManager = new WBlogMyMsgManager(this);
        }
        return mWBlogMyMsgManager;
    }

    public WBlogOtherMsgManager getWBlogOtherMsgManager() {
        if(null == mWBlogOtherMsgManager) {
            mWBlogOtherMsgManager = new WBlogOtherMsgManager(WBlogApp.this);
        }
        return mWBlogOtherMsgManager;
    }

    /**
     * Current account id; 0 means no account, and setUin only reacts when the value actually
     * changes.
     */
    private long mUin = 0;

    /**
     * The first call also builds the rounded default head image from the avatar radius dimension
     * and installs it globally, so later avatar lookups have a fallback.
     */
    public WBlogAvatarManager getWBlogAvatarManager() {
        if(null == mWBlogAvatarManager) {
            mWBlogAvatarManager = new WBlogAvatarManager(this);
            float radius = getResources().getDimension(R.dimen.avatar_radius);
            Bitmap defaultAvatar = Utilities.getRoundedCornerBitmap(this, R.drawable.defaulthead, radius);
            WBlogAvatarUtilities.setDefaultAvatarBitmap(defaultAvatar);
        }
        return mWBlogAvatarManager;
    }

    /**
     * Unlike most getters this never creates the manager; the constructor already did, so it is
     * never null.
     */
    public WBlogHotBannerMsgManager getWBlogHotBannerMsgManager() {
        return mWBlogHotBannerMsgManager;
    }

    public WBlogTopicManager getWBlogTopicManager() {
        if(null == mWBlogTopicManager) {
            mWBlogTopicManager = new WBlogTopicManager(this);
        }
        return mWBlogTopicManager;
    }

    public WBlogDraftManager getWBlogDraftManager() {
        return wBlogDraftManager;
    }
    
    public WBlogUserManager getWBlogUserManager() {
        if(null == mWBlogUserManager) {
            mWBlogUserManager = new WBlogUserManager(this);
        }
        return mWBlogUserManager;
    }

    
    public WBlogAutoUpdateManager getWBlogAutoUpdateManager() {
        if(null == mWBlogAutoUpdateManager) {
        	mWBlogAutoUpdateManager = new WBlogAutoUpdateManager(this);
        }
        return mWBlogAutoUpdateManager;
    }
    
    public WBlogLocationManager getWBlogLocationManager() {
        if (null == mWBlogLocationManager) {
            mWBlogLocationManager = new WBlogLocationManager(this);
        }
        return mWBlogLocationManager;
    }
    
    public WBlogAccountManager getWBlogAccountManager() {
    	if (null == mWBlogAccountManager) 
    	{
    		mWBlogAccountManager = new WBlogAccountManager(this);
    	}
    	return mWBlogAccountManager;
    }
    
    public WBlogAccountInfoManager getWBlogAccountInfoManager() {
    	if (null == mWBlogAccountInfoManager) 
    	{
    		mWBlogAccountInfoManager = new WBlogAccountInfoManager(this);
    	}
    	return mWBlogAccountInfoManager;
	}

    public WBlogApp() {
    	super();
        mWBlogHotBannerMsgManager = new WBlogHotBannerMsgManager(this);
        
        wBlogDraftManager = new WBlogDraftManager(this);
        
        // Handler() binds to the looper of the thread that builds the app, so every banner
        // Runnable runs on that thread.
        mLocalHandler = new Handler();
        
        mCurEvent = null;

    	// The handler object is constructed before this call, so it captures the previous default
    	// handler and can chain to it.
    	Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());
    }
    
    public long getUin() {
        return mUin;
    }
    
    /**
     * Order matters: the banner is removed, any in-flight draft is marked ignored and forgotten,
     * and history is saved while native state still holds the account, before Reset and clearing
     * the id. Status becomes 1.
     */
    public void quit() {
        handleHide(-1);
        ignoreCurEventId();
        setCurEvent(null);
        saveHistory();
        // Reset runs only when status is 0, the value ensureLogined treats as logged in.
        if (JNI.currentStatus == 0) {
            JNI.Reset();
        }
        setUin(0);
        JNI.currentStatus = 1;
    }

    /**
     * Unlike quit this always logs out and resets natively and leaves status 2, so ensureLogined
     * will log the default account in again.
     */
    public void logout() {
        saveHistory();
        JNI.Logout();
        JNI.Reset();
        setUin(0);
        JNI.currentStatus = 2;
    }
    
    /**
     * Returns true at once if status is 0; otherwise it requests a login with the stored default
     * account and returns true without waiting for the result. It returns false only when no
     * default account exists.
     */
    public boolean ensureLogined() {
        boolean ensured = false;
        if (JNI.currentStatus == 0) {
            ensured = true;
        } else {
            WBlogAccountInfoManager.AccountInfo defaultAccInfo = getWBlogAccountInfoManager().getDefaultAccount();
            if (defaultAccInfo != null) {
                long uin = defaultAccInfo.getUin();
                WBlogJniManager.login(defaultAccInfo.getUserName(), defaultAccInfo.getMD5Password());
                setUin(uin);
                ensured = true;
            }
        }
        return ensured;
    }
    
    /**
     * Example: going from 0 to a nonzero id sets up that account's data folder, widget and
     * preference, then the five managers at the end; going to 0 skips the folder setup.
     */
    public void setUin(long uin) {
        if (mUin != uin) {
            mUin = uin;
            if (0 != uin) {
                // Builds the per-account folder under the app's data directory, the same path
                // saveHistory writes to.
                String path = Environment.getDataDirectory().toString();
                path += "/data/com.tencent.WBlog" + "/" + uin + "/";
                JNI.InitLocalMsg(path);
                getWBlogWidgetManager().setUin(uin);
                WBlogPreferenceUtilities.setUin(uin);
            } else {
                // With an id of 0 the widget is cleared only when no default account exists for
                // auto-login; otherwise it keeps its id.
                WBlogAccountInfoManager.AccountInfo defaultAccInfo = getWBlogAccountInfoManager().getDefaultAccount();
                if (null == defaultAccInfo) {
                	// 没有自动登录的账户
                    getWBlogWidgetManager().setUin(0);
                }
            }

            // These run for both zero and nonzero ids so every account-aware manager drops or
            // loads data for the same account.
            mWBlogHotBannerMsgManager.setUin(uin);
            getWBlogMyMsgManager().setUin(uin);
            getWBlogTopicManager().setUin(uin);
            wBlogDraftManager.setUin(uin);
            getWBlogUserManager().setUin(uin);
        }
    }

    /**
     * Uses the native layer's uin rather than mUin, so it saves the account the native side
     * currently holds.
     */
    private static void saveHistory() {
        String path = Environment.getDataDirectory().toString();
        path += "/data/com.tencent.WBlog" + "/" + JNI.getUin() + "/";
        File filepath = new File(path);
        // The folder may not exist yet, so it is created before the native save is given the path.
        if (!filepath.exists()) {
            filepath.mkdirs();
        }
        JNI.SaveMsgToDB(path);
    }

    public WBlogWidgetManager getWBlogWidgetManager() {
        if (null == mWBlogWidgetManager) {
            mWBlogWidgetManager = new WBlogWidgetManager(this);
        }
        return mWBlogWidgetManager;
    }

    /**
     * Only events whose type is 1 are handed to the draft manager by draft id; a null event or
     * another type does nothing.
     */
    public void ignoreCurEventId() {
        if (null != mCurEvent && mCurEvent.mType == 1) {
            wBlogDraftManager.addIgnoreId(mCurEvent.mDraftMsgId);
        }
    }

    public void setCurEvent(WBlogDraftManager.SendPrgEvent event) {
        mCurEvent = event;
    }

    /**
     * Any current banner is removed at once before the new one is added, so at most one banner
     * view is attached.
     */
    public void handleShow(final int status, final int result) {
        mLocalHandler.post(new Runnable() {
            public void run() {
                hideToast(true);
                showToast(status, result);
            }
        });
    }
    
    /**
     * A positive delay removes the banner later with a normal remove; -1 removes it immediately; 0
     * or any other negative value removes it at the next handler turn with a normal remove.
     */
    public void handleHide(long delay) {
        if (delay > 0) {
            mLocalHandler.postDelayed(new Runnable() {
                public void run() {
                    hideToast(false);
                }
            }, delay);
        } else if (delay == -1) {
            mLocalHandler.post(new Runnable() {
                public void run() {
                    hideToast(true);
                }
            });
        } else {
            mLocalHandler.post(new Runnable() {
                public void run() {
                    hideToast(false);
                }
            });
        }
    }
    
    /**
     * The banner view currently handed to the window manager, or null; only touched on the
     * handler's thread.
     */
    private View mView;
    // called from handler thread
    private void hideToast(boolean immediate) {
        WindowManager mWM = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The parent check skips views that were never attached; mView is cleared either way so
        // the next showToast starts fresh.
        if (null != mView) {
            if (mView.getParent() != null) {
                if (immediate) {
                    mWM.removeViewImmediate(mView);
                } else {
                    mWM.removeView(mView);
                }
            }
            mView = null;
        }
    }
    // called from handler thread
    private void showToast(int status, int result) {
        // STATUS_SENT shows a text banner with the result message; STATUS_SENDING inflates the
        // progress layout instead.
        if (status == STATUS_SENT) {
            TextView tv = new TextView(this);
            tv.setBackgroundResource(R.drawable.info_message_bkg);
            tv.setText(stringFromResult(result));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#d6e6f6"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.send_font));
            mView = tv;
        } else if (status== STATUS_SENDING) {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = mInflater.inflate(R.layout.wblogheaderprogress, null );
            mView =v;
        }
        WindowManager mWM = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP;
        // The banner sits just below the header; the header height is rounded to the nearest
        // pixel, e.g. 48.6 becomes 49.
        params.y = (int)(getResources().getDimension(R.dimen.wblog_header_height) + 0.5f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        // Not focusable and not touchable, so taps reach the activity underneath while the banner
        // is shown.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.format = PixelFormat.TRANSLUCENT;
        // Falls back to the app's own toast style if the platform toast animation cannot be used.
        try {
            params.windowAnimations = android.R.style.Animation_Toast;
        } catch(Exception e) {
            params.windowAnimations = R.style.toast;
        }
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("WBlog Toast");
        mWM.addView(mView, params);
    }
    
    /**
     * Maps a send result to a message string: 0 gives the finished text, and 4, 9, 10 and 11 give
     * specific failures.
     */
    private static int stringFromResult(int result) {
        int res = R.string.toast_publish_fail;
        switch(result) {
        case 0:
            res = R.string.send_finished;
            break;
        case 9:
            res = R.string.toast_publish_fail_insecurity;
            break;
        // Two cases match resource ids instead of small codes, so a caller may pass one of those
        // ids as the result and get it back unchanged.
        case R.string.toast_publish_fail_invaliduser:
        	res = R.string.toast_publish_fail_invaliduser;
        	break;
        case 4:
            res = R.string.toast_publish_fail_dirty;
            break;
        case 10:
            res = R.string.toast_publish_fail_toomore;
            break;
        case R.string.upload_photo_fail:
        	res = R.string.upload_photo_fail;
        	break;
        case 11:
            res = R.string.toast_publish_fail_orgMsgDel;
            break;
        // Any unknown result, e.g. 3, falls back to the generic publish failure text.
        default:
            res = R.string.toast_publish_fail;
        }
        return res;
    }
    
    //自定义异常捕捉，用于在exception退出的时候log thread stack

	public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

		/**
		 * Handler that was the default before this one, called last so normal crash handling still
		 * happens.
		 */
		private Thread.UncaughtExceptionHandler defaultUEH;

		// 这个是最关键的函数，当程序中有未被捕获的异常，系统将会自动调用#uncaughtException
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {

			// The timestamp format gives file names that sort by time, one stacktrace file per
			// crash.
			final Date curDate = new Date();
			final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			final String filename = formatter.format(curDate);
			
			final Writer result = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(result);
			
			printWriter.append("MODEL:"+Build.MODEL+"\r\n");   
			printWriter.append("PRODUCT:"+Build.PRODUCT+"\r\n");   
			printWriter.append("DEVICE:"+Build.DEVICE+"\r\n");            
			printWriter.append("DISPLAY:"+Build.DISPLAY+"\r\n");      
			ex.printStackTrace(printWriter);
			String stacktrace = result.toString();
			printWriter.close();
			
			final String stackfile = filename + ".stacktrace";
			// localPath is a field initializer, so it is set before any constructor body runs.
			if (localPath != null)
				writeToFile(stacktrace, stackfile);
			
			try {
				// Writes a heap dump to dump.hprof in the app's files directory, replacing the one
				// from any earlier crash.
				Debug.dumpHprofData(new File(getFilesDir(), "dump.hprof").getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			}

			/* 交给系统默认的异常处理器处理 */
			defaultUEH.uncaughtException(thread, ex);
		}
		
		
		/**
		 * Field initializers, including localPath, run before this body even though localPath is
		 * declared below it.
		 */
		public CustomExceptionHandler()
		{
			defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
			final File filePath = new File(localPath);
			if (!filePath.exists()) {
				filePath.mkdir(); // 目录不存在，创建该目录
			}
		}

	    private final String localPath = Environment.getExternalStorageDirectory()+"/RP/";

		/**
		 * Each call writes the text into a new file under localPath; any I/O error is only
		 * printed, so crash handling continues.
		 */
		private void writeToFile(final String stacktrace, final String filename) {
			try { 
				BufferedWriter bos = new BufferedWriter(new FileWriter(localPath
					+ "/" + filename));
				bos.write(stacktrace);      
				bos.flush();     
				bos.close(); 
		    } catch (Exception e) {       
		    	e.printStackTrace();       
		    }
		} 
	}
}
