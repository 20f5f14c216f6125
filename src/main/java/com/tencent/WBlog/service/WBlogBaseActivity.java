/*
 * Base activity that ties each screen to app-wide services. It fetches the managers from the
 * application in onCreate. While resumed, it listens for login results and, on screens with a
 * header view, for draft send-progress updates. A progress callback only posts a message, and the
 * handler then drains queued send events, one per message, into the app's show and hide calls. The
 * navigation helpers read the IsHasTab extra to push or pop inside the shared TabActivityGroup or
 * to use a plain start and finish, and the back key takes that same path.
 */
package com.tencent.WBlog.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.tencent.WBlog.App.ISendProgressCallback;
import com.tencent.WBlog.App.WBlogAccountInfoManager;
import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogAutoUpdateManager;
import com.tencent.WBlog.App.WBlogDraftManager;
import com.tencent.WBlog.CustomLinerLayout.WBlogHeader;
import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.callback.ILoginCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogLogin;
import com.tencent.WBlog.WBlogValidation;

import java.util.List;

public class WBlogBaseActivity extends Activity {

  private static final String TAG = "WBlogBaseActivity";
  protected WBlogHeader header;
  protected LayoutInflater mInflater;
  protected WBlogApp mWBlogApp;
  protected WBlogJniManager mWBlogJniManager;
  /**
   * Used by LoginCallback as the context for toasts, the source of the reused intent, and the
   * screen to finish.
   */
  protected WBlogBaseActivity mCurrentActivity = this;

  protected WBlogAutoUpdateManager mWBlogAutoUpdateManager;
  /**
   * Created anew on each resume and unregistered on pause, and only when mUseDefaultLoginCallback
   * is true.
   */
  private ILoginCallback mDefaultLoginCallback;
  private final boolean mUseDefaultLoginCallback;
  private WBlogDraftManager mWBlogDraftManager;
  private static final int MSG_HANDLE_EVENT = 1;
  /**
   * Bound to the looper of the thread that constructs the activity. Each MSG_HANDLE_EVENT handles
   * at most one queued event and then posts itself again, so a backlog of three events takes four
   * messages, the last of which finds the queue empty.
   */
  private Handler mLocalHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_HANDLE_EVENT: {
          // Without a header, nothing is consumed, and events stay queued for a screen that has
          // one.
          if (mWBlogDraftManager.hasSendPrgEvent() && header != null) {
            WBlogDraftManager.SendPrgEvent sendEvent = mWBlogDraftManager
                .consumeSendPrgEvent();
            mWBlogApp.setCurEvent(sendEvent);
            // Type 1 only shows; type 2 shows and then calls handleHide with 1000. Any other type
            // is still consumed and set as the current event, with no show call.
            if (sendEvent.mType == 1) {
              mWBlogApp.handleShow(2,
                  sendEvent.mResult);
            } else if (sendEvent.mType == 2) {
              mWBlogApp.handleShow(3,
                  sendEvent.mResult);
              mWBlogApp.handleHide(1000);
            }
            // Posting again keeps the drain going until hasSendPrgEvent is false; a finishing
            // activity stops the loop.
            if (!isFinishing()) {
            	sendEmptyMessage(MSG_HANDLE_EVENT);
            }
          }
        }
          break;
      }
    }
  };
  /**
   * Does no work itself and only posts to mLocalHandler, so the events are handled on the
   * handler's thread.
   */
  private ISendProgressCallback mSendProgressCallback = new ISendProgressCallback.Stub() {
    @Override
    public void onSendProgressUpdated() {
      mLocalHandler.sendEmptyMessage(MSG_HANDLE_EVENT);
    }
  };

  /**
   * The subclass decides here whether this class turns login results into toasts and redirects
   * through LoginCallback.
   */
  public WBlogBaseActivity(boolean useDefaultLoginCallback) {
    mUseDefaultLoginCallback = useDefaultLoginCallback;
  }

  @Override
  public void onContentChanged() {
    // Runs after each setContentView and uses mWBlogDraftManager, so a subclass must set its
    // content only after this class's onCreate has run. A layout with an R.id.header view opts the
    // screen into progress events.
    header = (WBlogHeader) findViewById(R.id.header);
    if (null != header) {
      mWBlogDraftManager.getSendProgressCallbacks().register(
          mSendProgressCallback);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The application context must be a WBlogApp, or this cast fails.
    mWBlogApp = (WBlogApp) getApplicationContext();
    mWBlogJniManager = mWBlogApp.getWBlogJniManager();
    mWBlogAutoUpdateManager = mWBlogApp.getWBlogAutoUpdateManager();
    mWBlogDraftManager = mWBlogApp.getWBlogDraftManager();
    mInflater = LayoutInflater.from(this);
  }

  protected void onDestroy() {
    // Pairs with the registrations made in onContentChanged and onResume.
    if (null != header) {
      mWBlogDraftManager.getSendProgressCallbacks().unregister(
          mSendProgressCallback);
    }
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Unregisters the callback created in the matching onResume.
    if (mUseDefaultLoginCallback) {
      mWBlogJniManager.getLoginCallbacks().unregister(mDefaultLoginCallback);
    }
    if (null != header) {
      mWBlogDraftManager.getSendProgressCallbacks().unregister(
          mSendProgressCallback);
    }

    // Checks the top activity of the most recent task. When it belongs to another package, the app
    // is treated as left: the auto-update timer stops and, on header screens, the shown state is
    // hidden and the current event is dropped.
    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> taskInfo = activityManager
        .getRunningTasks(1);
    if (!taskInfo.isEmpty()) {
      ComponentName topActivity = taskInfo.get(0).topActivity;
      if (topActivity.getPackageName().equals(getPackageName()) == false) {
        mWBlogAutoUpdateManager.cancelTimer();
        if (null != header) {
          mWBlogApp.handleHide(-1L);
          mWBlogApp.ignoreCurEventId();
          mWBlogApp.setCurEvent(null);
        }
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A new LoginCallback on each resume pairs with the unregister in onPause.
    if (mUseDefaultLoginCallback) {
      mDefaultLoginCallback = new LoginCallback();
      mWBlogJniManager.getLoginCallbacks().register(mDefaultLoginCallback);
    }

    if (null != header) {
      mWBlogDraftManager.getSendProgressCallbacks().register(
          mSendProgressCallback);
      // Posting right away handles any events queued while the screen was paused.
      mLocalHandler.sendEmptyMessage(MSG_HANDLE_EVENT);
    } else {
      // Passes the same -1L that onPause uses when the app leaves the foreground.
      mWBlogApp.handleHide(-1L);
    }
    // The timer starts only when it is not already active and the JNI status is 0, the same status
    // the exit dialogs check before quitting.
    if (mWBlogAutoUpdateManager.getIsAutoUpateActive() == false) {
      if (JNI.currentStatus == 0) {
        mWBlogAutoUpdateManager.invokeTimer();
      }
    }
  }

  /**
   * 打开一个新的Activity
   * 
   * @param newIntent
   *          新的Intent
   * @param bChangeTabState
   *          启动方式
   */
  public void startWBlogActivity(Intent newIntent, boolean bChangeTabState) {
    // Inside a tab with bChangeTabState false, the intent is pushed into the shared group with
    // FLAG_ACTIVITY_CLEAR_TOP and gains the IsHasTab extra; in every other case it starts as a
    // normal activity.
    if (false == bChangeTabState) {
      if (isHasTab()) {
        TabActivityGroup.group.startActivityInTab(newIntent,
            Intent.FLAG_ACTIVITY_CLEAR_TOP);
      } else {
        startActivity(newIntent);
      }
    } else {
      startActivity(newIntent);
    }
  }

  public void finishWBlogActivity() {

    // In a tab, the group shows the previous child and destroys the top one, or offers its exit
    // dialog when this is the only child.
    if (isHasTab()) {
      TabActivityGroup.group.back();
    } else {

      finish();
    }
  }

  /**
   * 获取Context（存在TAB情况下Context为TabActivityGroup）
   * 
   * @return Context
   */
  public Context getContext() {
    if (isHasTab()) {
      return TabActivityGroup.group;
    } else {
      return this;
    }
  }

  /**
   * 判断Activity是否存在TAB栏
   * 
   * @return true or false
   */
  public boolean isHasTab() {
    // True only for activities launched by TabActivityGroup.startActivityInTab, which sets this
    // extra; all others get the false default.
    return getIntent().getBooleanExtra("IsHasTab", false);
  }

  /** 控制back键. */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean bReturn = true;
    // Only the first press is handled: back goes to finishWBlogActivity and search is consumed
    // with no action, both returning true. A repeat of either key, with a repeat count above 0,
    // falls through to super.
    if (keyCode == KeyEvent.KEYCODE_BACK
        && event.getRepeatCount() == 0) {
      finishWBlogActivity();
    } else if (keyCode == KeyEvent.KEYCODE_SEARCH
        && event.getRepeatCount() == 0) {
    	 
            
    } else {
      bReturn = super.onKeyDown(keyCode, event);
    }
    return bReturn;
  }

  public void confirmExit() {
    Dialog dlg = new AlertDialog.Builder(this)
        .setTitle(R.string.dialog_title)
        .setMessage(R.string.dialog_exitmessage)
        .setPositiveButton(R.string.dialog_exit,
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {

                // Quits the app only when the JNI status is 0, then finishes this screen and, if
                // one exists, the shared group.
                if (JNI.currentStatus == 0) {
                  mWBlogApp.quit();
                }
                finish();
                if (TabActivityGroup.group != null) {
                  TabActivityGroup.group.finish();
                }
              }
            })
        .setNegativeButton(R.string.dialog_cancel,
            new DialogInterface.OnClickListener() {
              // Empty, because an AlertDialog button already dismisses its dialog.
              public void onClick(DialogInterface dialog, int which) {
              }
            }).create();
    dlg.show();
  }

  /**
   * Maps login result codes to toasts and screen changes; a code with no case below does nothing.
   */
  public class LoginCallback extends ILoginCallback.Stub {
    @Override
    public void onLoginResult(int code, String errmsg, Bundle argument) {
      // The current intent is reused, so its extras, such as IsHasTab when present, travel to the
      // login or validation screen; a fresh Intent is used only when the current one is null.
      Intent intent = mCurrentActivity.getIntent();
      if (intent == null) {
        intent = new Intent();
      }
      String strerr = "";
      // Codes 1 and 2 only show a toast. Codes 3, 4, 5, 6 and 10 show a toast, open WBlogLogin and
      // finish the current screen. Code 9 opens WBlogValidation and keeps the current screen.
      switch (code) {
        case 1: {

          strerr = getString(R.string.login_cnn_fail);
          Toast.makeText(mCurrentActivity, strerr, Toast.LENGTH_SHORT).show();
          break;
        }
        case 2: {
          strerr = getString(R.string.login_timeout);
          Toast.makeText(mCurrentActivity, strerr, Toast.LENGTH_SHORT).show();
          break;
        }
        case 3: {
          strerr = getString(R.string.login_unkown);
          Toast.makeText(mCurrentActivity, strerr, Toast.LENGTH_SHORT).show();

          intent.setClass(mCurrentActivity, WBlogLogin.class);
          startActivity(intent);
          mCurrentActivity.finish();
          break;
        }

        case 10: {
          strerr = getString(R.string.login_unkown_other);
          Toast.makeText(mCurrentActivity, strerr, Toast.LENGTH_SHORT).show();

          intent.setClass(mCurrentActivity, WBlogLogin.class);
          startActivity(intent);
          mCurrentActivity.finish();
          break;
        }

        case 4: {
          strerr = getString(R.string.login_psderr);
          Toast.makeText(mCurrentActivity, strerr, Toast.LENGTH_SHORT).show();
          intent.setClass(mCurrentActivity, WBlogLogin.class);
          // Prefills the login screen with the default account's user name when an account exists.
          WBlogAccountInfoManager.AccountInfo mAccountInfo = WBlogBaseActivity.this.mWBlogApp
              .getWBlogAccountInfoManager().getDefaultAccount();
          if (mAccountInfo != null) {
            String usrname = mAccountInfo.getUserName();
            intent.putExtra("username", usrname);
          }
          startActivity(intent);
          mCurrentActivity.finish();
          break;
        }
        case 5: {
          strerr = getString(R.string.login_unregister);
          Toast.makeText(mCurrentActivity, strerr, Toast.LENGTH_SHORT).show();
          intent.setClass(mCurrentActivity, WBlogLogin.class);
          startActivity(intent);
          mCurrentActivity.finish();
          break;
        }

        case 6: {
          strerr = getString(R.string.login_relogin);
          Toast.makeText(mCurrentActivity, strerr, Toast.LENGTH_SHORT).show();

          intent.setClass(mCurrentActivity, WBlogLogin.class);
          startActivity(intent);
          mCurrentActivity.finish();
          break;
        }

        case 9: { // 验证码
          // For this code, errmsg is not shown but passed on as the str_url extra.
          strerr = errmsg;

          Bundle b = new Bundle();
          b.putString("str_url", strerr);
          intent.putExtras(b);
          intent.setClass(mCurrentActivity,
              com.tencent.WBlog.WBlogValidation.class);
          startActivity(intent);
          break;
        }
        default: {
        }
      }
    }
  }
}
