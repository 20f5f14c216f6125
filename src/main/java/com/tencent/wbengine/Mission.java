/*
 * Defines the base for a request task: subclasses supply execute and handleResponse, while the
 * base holds the context, app interface, start time and a result intent. finish stamps an
 * exception code onto that result intent and broadcasts it through MissionUtil. handleResultCode,
 * for certain result codes, clears three account caches and opens the login screen.
 */
package com.tencent.wbengine;

import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.cache.LoginAccountCache;
import com.tencent.WBlog.cache.LoginTypeCache;
import com.tencent.WBlog.cache.SimpleAccountCache;
import com.tencent.WBlog.utils.DebugLog;

public abstract class Mission
{
  protected String tag = "Mission";
  protected Context context = null;
  protected MicroblogAppInterface appInterface = null;
  public Intent intent = null;
  protected String sessionId = null;
  protected long startTime;

  /**
   * The argument is not kept; MissionFactory.createMission sets intent, context and startTime
   * after construction.
   */
  public Mission(Intent intent)
  {
  }

  public void setAppInterface(MicroblogAppInterface microblogAppInterface)
  {
    this.appInterface = microblogAppInterface;
  }

  public void setContext(Context context)
  {
    if (context != null)
      this.context = context;
  }

  public String getMissionName()
  {
    return getClass().getSimpleName();
  }

  public void onStart()
  {
  }

  public void onError(Exception exception)
  {
  }

  /**
   * Does nothing while intent is null, so nothing is reported unless the intent field was set, as
   * MissionFactory does.
   */
  public void finish(int excpCode)
  {
    if (this.intent != null)
    {
      MissionUtil.markException(this.intent, excpCode);
      MissionUtil.broadcast(this.intent);
    }
  }

  public abstract void execute();

  public abstract void handleResponse();

  public void handleResultCode(int resultCode)
  {
    try
    {
      if (isLoginRequired(resultCode))
      {
        new LoginTypeCache(this.appInterface).clearLoginTypes();
        new LoginAccountCache(this.appInterface).clearAccounts();
        new SimpleAccountCache(this.appInterface).clearAccounts();
        Intent intent = new Intent(this.context, LoginActivity.class);
        // These values are Intent.FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_NEW_TASK; the latter
        // lets the login screen start from a context that is not an Activity.
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        intent.putExtra("can_cancel", false);
        intent.putExtra("no_login", true);
        intent.putExtra("login_uin", "");
        this.context.startActivity(intent);
      }
    }
    catch (Exception exception)
    {
      // A null context also ends up here, since startActivity is called on it; the failure is
      // logged and not rethrown.
      DebugLog.logErrorWithThrowable("Mission", "check result code", exception);
    }
  }

  // Result codes after which the cached accounts are cleared and the login screen is shown
  public boolean isLoginRequired(int resultCode)
  {
    return (resultCode == 201) || (resultCode == -2) || (resultCode == 301);
  }
}
