/*
 * Acts as an entry activity that turns an incoming proxy URI into a launch of the matching app
 * screen, showing a splash image while it decides. onCreate maps the URI to a code with the static
 * UriMatcher. It then either routes by that code through forward(int, Bundle), or opens the extra
 * action string through forward(String), or, when the app process is not ready, posts a delayed
 * message to a handler on the worker looper. loginWithDefault restores or starts a login for the
 * default account and then routes the same way. Routing to a screen or to the login screen
 * finishes this activity.
 */
package com.tencent.WBlog.intentproxy;

import android.app.Activity;
import android.content.Intent;
import android.content.UriMatcher;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.cache.LoginTypeCache;
import com.tencent.WBlog.cache.SplashItem;
import com.tencent.WBlog.cache.SplashScreenCache;
import com.tencent.WBlog.manager.callback.BytesCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.local.InitAccount;
import com.tencent.weibo.core.reply.ReplyData;
import com.tencent.weibo.stats.StatHelper;

import java.util.ArrayList;
import java.util.List;

public class IntentProxy
  extends Activity
{
  static final int CODE_ANONY_AT = 14;
  static final int CODE_ANONY_PRIVATE = 15;
  static final int CODE_FORWARD = 12;
  static final int CODE_LANUCH = 0;
  public static final int CODE_LOGIN = 2;
  public static final int CODE_MAIN_AT = 4;
  public static final int CODE_MAIN_HOME = 3;
  public static final int CODE_MAIN_MORE = 7;
  public static final int CODE_MAIN_PRIVATE = 5;
  public static final int CODE_MAIN_SEARCH = 6;
  static final int CODE_MSG_1 = 8;
  static final int CODE_MSG_2 = 9;
  static final int CODE_MSG_DETAIL = 13;
  public static final int CODE_SYNC = 1;
  static final int CODE_USER = 10;
  static final int CODE_WRITE = 11;
  private static final int LOGIN_WITH_DEFAULT = 1;
  private static final String TAG = "IntentProxy";
  /**
   * Built with -1 as the no-match code, so an unknown path yields -1, which forward(int, Bundle)
   * sends to its default branch and opens the main tab.
   */
  static UriMatcher mUriMatcher = new UriMatcher(-1);
  /**
   * Read from the extra "microblog.intent.extra.ACTION"; when it is non-empty, onCreate and
   * loginWithDefault open it in place of routing by URI code.
   */
  String forwardAction;
  private MicroblogAppInterface mApp;
  Bundle mData;
  /**
   * Runs on the worker looper; onCreate posts message 1 to it, and onDestroy removes that message.
   */
  Handler mHandler = new LoginDelayHandler(this, MicroblogAppInterface.getInstance().getWorkerLooper());
  private BytesCallback mLoginListener = new LoginResultListener(this);
  /**
   * Holds each sequence number returned by loginWithUin in loginWithDefault.
   */
  List<Integer> mLoginSeqs = new ArrayList<>();
  Uri mUri;
  
  static
  {
    mUriMatcher.addURI("t.qq.com", "proxy", 0);
    mUriMatcher.addURI("t.qq.com", "proxy/sync", 1);
    mUriMatcher.addURI("t.qq.com", "proxy/login", 2);
    mUriMatcher.addURI("t.qq.com", "proxy/tab_home", 3);
    mUriMatcher.addURI("t.qq.com", "proxy/tab_at", 4);
    mUriMatcher.addURI("t.qq.com", "proxy/tab_search", 6);
    mUriMatcher.addURI("t.qq.com", "proxy/tab_private", 5);
    mUriMatcher.addURI("t.qq.com", "proxy/tab_more", 7);
    // Shares code 4 with tab_at, and "proxy/discovery" below shares code 6 with tab_search, so
    // each pair opens the same screen.
    mUriMatcher.addURI("t.qq.com", "proxy/message", 4);
    mUriMatcher.addURI("t.qq.com", "proxy/discovery", 6);
    // The wildcard segment is taken as the message id in forward, while the plain "proxy/msg" path
    // reads the id from an extra.
    mUriMatcher.addURI("t.qq.com", "proxy/msg/*", 8);
    mUriMatcher.addURI("t.qq.com", "proxy/msg", 9);
    mUriMatcher.addURI("t.qq.com", "proxy/user/*", 10);
    mUriMatcher.addURI("t.qq.com", "proxy/write", 11);
    mUriMatcher.addURI("t.qq.com", "proxy/forward", 12);
    mUriMatcher.addURI("t.qq.com", "proxy/msgdetail", 13);
    mUriMatcher.addURI("t.qq.com", "proxy/tab_anony_at", 14);
    mUriMatcher.addURI("t.qq.com", "proxy/tab_anony_private", 15);
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.firstrun_layout);
    this.mApp = MicroblogAppInterface.getInstance();
    SplashItem splashItem = new SplashScreenCache(this.mApp).getSplashInfo();
    try
    {
      // A null splash item passes a null URL. A null drawable then selects the bundled layout and
      // bottom image; otherwise the loaded image becomes the window background and the container
      // is hidden.
      Drawable drawable = WBlogUtils.loadNinePatchDrawable(splashItem != null ? splashItem.picUrl : null, this.mApp.getApplicationContext(), getResources());
      ImageView imageView = (ImageView)findViewById(R.id.first_run_img_background);
      RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.first_run_container);
      if (drawable == null)
      {
        relativeLayout.setVisibility(View.VISIBLE);
        getWindow().setBackgroundDrawable(null);
        imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.splash_img_bottom));
      }
      else
      {
        relativeLayout.setVisibility(View.GONE);
        getWindow().setBackgroundDrawable(drawable);
      }
    }
    catch (OutOfMemoryError outOfMemoryError)
    {
      // splash image too large; keep the current background
    }
    // Registered before the early finish() calls below; onDestroy unregisters it.
    this.mApp.getLoginManager().getCallbacks().register(this.mLoginListener);
    try
    {
      this.mUri = getIntent().getData();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    if (this.mUri == null)
    {
      finish();
      return;
    }
    int i;
    try
    {
      this.mData = getIntent().getExtras();
      i = mUriMatcher.match(this.mUri);
      this.forwardAction = getIntent().getStringExtra("microblog.intent.extra.ACTION");
      DebugLog.logDebug("IntentProxy", "[onCreate]  forwardAction0:" + this.forwardAction);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      finish();
      return;
    }
    // A bare "proxy" path becomes the home tab (3), or sync (1) when the extras carry the
    // SYNC_SERVICE key, whatever its value.
    if (i == 0)
    {
      i = 3;
      if ((this.mData != null) && (this.mData.containsKey("microblog.intent.extra.SYNC_SERVICE"))) {
        i = 1;
      }
    }
    // Sync (1) and login (2) proceed at once. Any other code waits: message 1, the same value as
    // LOGIN_WITH_DEFAULT, is posted for one second later, and nothing is routed here.
    if ((!this.mApp.isProcessReady()) && (i != 1) && (i != 2))
    {
      this.mHandler.sendEmptyMessageDelayed(1, 1000L);
    }
    else if ((TextUtils.isEmpty(this.forwardAction) && (this.mData != null)) || (i == 6))
    {
      forward(i, this.mData);
    }
    else
    {
      forward(this.forwardAction);
      DebugLog.logDebug("IntentProxy", "[onCreate]  forwardAction:" + this.forwardAction);
    }
  }
  
  @Override
  protected void onDestroy()
  {
    // Drops a still-pending delayed message so it is not handled after this activity is gone.
    this.mHandler.removeMessages(1);
    this.mApp.getLoginManager().getCallbacks().unregister(this.mLoginListener);
    super.onDestroy();
  }
  
  @Override
  protected void finalize()
    throws Throwable
  {
    super.finalize();
  }
  
  /**
   * Hands the action string to IntentUtils and closes this proxy activity.
   */
  final void forward(String url)
  {
    IntentUtils.forward(this, url);
    finish();
  }
  
  /**
   * Maps a URI code to the screen to start, then always calls finish() after the switch. Code 2
   * starts nothing and only finishes.
   */
  final void forward(int uriCode, Bundle bundle)
  {
    boolean gpsCancelable = true;
    switch (uriCode)
    {
    case 2:
      break;
    case 4:
    case 5:
    case 14:
    case 15:
    {
      Intent intent = new Intent(this, MicroblogTab.class);
      intent.setAction("android.intent.action.VIEW");
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // A missing "change_account" key defaults to true and a missing "push_flag" to false, in
      // both tab branches.
      if ((bundle != null) && (bundle.containsKey("change_account"))) {
        intent.putExtra("change_account", bundle.getBoolean("change_account"));
      } else {
        intent.putExtra("change_account", true);
      }
      if ((bundle != null) && (bundle.containsKey("push_flag"))) {
        intent.putExtra("push_flag", bundle.getBoolean("push_flag"));
      } else {
        intent.putExtra("push_flag", false);
      }
      intent.putExtra("open_intent", uriCode);
      // These codes open tab 1, and getFragmentIndex picks the page within it: for example 14
      // gives fragment 2.
      intent.putExtra("tab_index", (byte)1);
      intent.putExtra("fragment_index", getFragmentIndex(uriCode));
      startActivity(intent);
      break;
    }
    case 8:
      if (this.mUri != null) {
        msgDetail(this.mUri.getLastPathSegment());
      }
      break;
    case 9:
      // A missing MSG_ID key reads as 0, so the detail screen is asked for message id 0.
      msgDetail(String.valueOf(bundle.getLong("microblog.intent.extra.MSG_ID")));
      break;
    case 10:
    {
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append("weibo://t.qq.com/user?");
      stringBuffer.append("acc=").append(bundle.getString("account"));
      // Only the nick is URI-encoded before being put into the query; the account is appended as
      // it is.
      stringBuffer.append("&nick=").append(WBlogUtils.encodeUriComponent(bundle.getString("nick")));
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
      intent.putExtra("head_url", bundle.getString("headUrl"));
      startActivity(intent);
      break;
    }
    case 11:
    {
      // Reads the query of the launching intent's URI, not the bundle. For
      // "proxy/write?text=hi&gps=true", the post opens with content "hi" and gps set.
      Uri uri = getIntent().getData();
      String text = uri.getQueryParameter("text");
      String gpsParam = uri.getQueryParameter("gps");
      String gpsCancelableParam = uri.getQueryParameter("gpsCancelable");
      String encodeParam = uri.getQueryParameter("encode");
      if (TextUtils.isEmpty(text)) {
        text = "";
      }
      boolean gps = false;
      if (!TextUtils.isEmpty(gpsParam)) {
        try
        {
          // parseBoolean returns true only for "true" in any letter case, so "yes" or "1" leaves
          // gps false.
          gps = Boolean.parseBoolean(gpsParam);
        }
        catch (Exception exception) {}
      }
      if (!TextUtils.isEmpty(encodeParam)) {
        try
        {
          // With encode=true the text is URI-decoded before it becomes the post content.
          if (Boolean.parseBoolean(encodeParam)) {
            text = WBlogUtils.decodeUriComponent(text);
          }
        }
        catch (Exception exception) {}
      }
      if (!TextUtils.isEmpty(gpsCancelableParam)) {
        try
        {
          // Starts as true, so the GPS choice stays cancelable unless the URI says otherwise.
          gpsCancelable = Boolean.parseBoolean(gpsCancelableParam);
        }
        catch (Exception exception) {}
      }
      PostMsgAttachItemV2 attachItem = new PostMsgAttachItemV2();
      attachItem.content = text;
      IntentUtils.openNewPostWithGpsControl(this, attachItem, false, gps, gpsCancelable);
      break;
    }
    case 12:
      forward(this.forwardAction);
      break;
    case 13:
      try
      {
        // Any failure reading or opening the serialized MsgItem is ignored, and the activity still
        // finishes.
        MessageOpener.openMessageDetail(this, (MsgItem)getIntent().getSerializableExtra("para_detail_data"));
      }
      catch (Exception exception) {}
      break;
    case 1:
    case 3:
    case 6:
    case 7:
    // Also covers unmatched URIs (-1). It opens the main tab with only "open_intent" set, with no
    // tab or fragment index.
    default:
    {
      Intent intent = new Intent(this, MicroblogTab.class);
      intent.setAction("android.intent.action.VIEW");
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      if ((bundle != null) && (bundle.containsKey("change_account"))) {
        intent.putExtra("change_account", bundle.getBoolean("change_account"));
      } else {
        intent.putExtra("change_account", true);
      }
      if ((bundle != null) && (bundle.containsKey("push_flag"))) {
        intent.putExtra("push_flag", bundle.getBoolean("push_flag"));
      } else {
        intent.putExtra("push_flag", false);
      }
      intent.putExtra("open_intent", uriCode);
      startActivity(intent);
      break;
    }
    }
    finish();
  }
  
  /**
   * A non-numeric id makes Long.valueOf throw, and the catch finishes the activity without opening
   * anything.
   */
  private void msgDetail(String msgIdText)
  {
    try
    {
      long msgId = Long.valueOf(msgIdText);
      StringBuffer stringBuffer = new StringBuffer().append("weibo://t.qq.com/messagedetail/" + msgId);
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
      intent.putExtra("hostId", "");
      intent.putExtra("msg_from", 0);
      intent.putExtra("list_read_seq", -1L);
      intent.putExtra("hide_up_down", true);
      intent.putExtra("outside", true);
      startActivity(intent);
    }
    catch (Exception exception)
    {
      finish();
    }
  }
  
  /**
   * Chooses one of three paths for the default account. Exactly one cached reply is applied
   * directly and then routed; a known uin starts a fresh login; anything else opens the login
   * screen.
   */
  final void loginWithDefault()
  {
    InitAccount account = this.mApp.getAccountManager().initAccount(0L);
    if (account != null)
    {
      ReplyData replyData = new LoginTypeCache(this.mApp).getLoginType(account.uin);
      // Only a count of exactly one is applied; zero or several cached replies fall through to the
      // uin login.
      if ((replyData != null) && (replyData.getCount() == 1))
      {
        this.mApp.getWeChatLoginManager().applyReplyAccount(replyData);
        this.mApp.getAccountManager().updateLoginAccount(replyData.getUrl(), replyData.getPath(), replyData.getHash(), replyData.getTitle());
        // Routing needs either an action string or both a URI and extras; if neither holds,
        // nothing is started here and this activity stays open.
        if (!TextUtils.isEmpty(this.forwardAction)) {
          forward(this.forwardAction);
        } else if ((this.mUri != null) && (this.mData != null)) {
          forward(mUriMatcher.match(this.mUri), this.mData);
        }
      }
      else if ((account != null) && (!TextUtils.isEmpty(account.uin)))
      {
        StatHelper.setDimensions(50000, 4);
        // The login runs asynchronously, so this method keeps the returned sequence and neither
        // forwards nor finishes.
        int loginSeq = this.mApp.getLoginManager().loginWithUin(account.uin);
        this.mLoginSeqs.add(Integer.valueOf(loginSeq));
      }
      else
      {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
      }
    }
    else
    {
      Intent intent = new Intent(this, LoginActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
    }
  }
  
  /**
   * Code 5 gives fragment 1, 14 gives 2 and 15 gives 3; any other code, including 4, gives 0.
   */
  public byte getFragmentIndex(int uriCode)
  {
    int index = 0;
    switch (uriCode)
    {
    case 5:
      index = 1;
      break;
    case 14:
      index = 2;
      break;
    case 15:
      index = 3;
      break;
    default:
      break;
    }
    return (byte)index;
  }
}
