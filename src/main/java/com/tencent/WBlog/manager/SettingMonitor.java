/*
 * Mirrors fifteen preference keys in a cache and reports them to the message manager when any of
 * them change. register makes this monitor the PreferenceStore's listener, and loadDefaults fills
 * the cache from the store. Each later write to a watched key waits in pending until flush merges
 * it; postFlush normally runs flush on a background thread. applyMap works the other way, writing
 * a string map into the store and refilling the cache.
 */
package com.tencent.WBlog.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.WBlog.MicroblogAppInterface;

import java.util.HashMap;
import java.util.Iterator;

public class SettingMonitor
  implements SettingListener
{
  public static SettingMonitor instance = null;
  private Looper looper = null;
  private PreferenceStore preferences = null;
  // Last known values of the watched settings.
  private HashMap<String, Object> cache = new HashMap();
  // Changes to watched settings not yet reported.
  private HashMap<String, Object> pending = new HashMap();
  private Handler handler = null;

  private SettingMonitor()
  {
    // getLooper waits until the started thread has its looper, so the Handler can be built right
    // away.
    HandlerThread handlerThread = new HandlerThread("SettingMonitor", 10);
    handlerThread.start();
    this.looper = handlerThread.getLooper();
    this.handler = new Handler(this.looper);
    this.preferences = MicroblogAppInterface.getInstance().getPreferenceStore();
  }

  private synchronized boolean applyPending()
  {
    boolean changed = false;
    if (!this.pending.isEmpty())
    {
      Iterator iterator = this.pending.keySet().iterator();
      while (iterator.hasNext())
      {
        String key = (String)iterator.next();
        // An entry counts only if its key is watched, its value is non-null, and it differs from
        // the cached value. Entries that fail any test are dropped by the clear below.
        if ((this.cache.containsKey(key)) && (this.pending.get(key) != null) && (!this.pending.get(key).equals(this.cache.get(key))))
        {
          changed = true;
          this.cache.put(key, this.pending.get(key));
        }
      }
      this.pending.clear();
    }
    return changed;
  }

  private void fillDefaults(HashMap<String, Object> hashMap)
  {
    // Values must be boxed the way the setters box them, because comparisons use equals.
    // confirm_dialog is cached as Integer 1 or 0 since setConfirmDialog passes an Integer; a
    // Boolean here would never equal it.
    hashMap.put("auto_loadmore", Boolean.valueOf(this.preferences.isAutoLoadMore()));
    hashMap.put("language_mode", Integer.valueOf(this.preferences.getLanguageMode()));
    hashMap.put("country_code", this.preferences.getCountryCode());
    hashMap.put("landscape", Boolean.valueOf(this.preferences.isLandscape()));
    hashMap.put("default_broswer", Boolean.valueOf(this.preferences.isDefaultBrowser()));
    hashMap.put("confirm_dialog", Integer.valueOf(this.preferences.isConfirmDialog() ? 1 : 0));
    hashMap.put("pushmsg_type", Long.valueOf(this.preferences.getPushMsgType()));
    hashMap.put("dont_disturb", Boolean.valueOf(this.preferences.isDontDisturb()));
    hashMap.put("receive_pushmsg", Boolean.valueOf(this.preferences.isReceivePushMsg()));
    hashMap.put("autoupdatashake", Boolean.valueOf(this.preferences.isAutoUpdateShake()));
    hashMap.put("autoupdatatone", Boolean.valueOf(this.preferences.isAutoUpdateTone()));
    hashMap.put("shake_shot", Boolean.valueOf(this.preferences.isShakeShot()));
    hashMap.put("refreshsound", Boolean.valueOf(this.preferences.isRefreshSound()));
    hashMap.put("read_mode", Integer.valueOf(this.preferences.getReadMode()));
    hashMap.put("upload_state", Integer.valueOf(this.preferences.getUploadState()));
  }

  public static SettingMonitor getInstance()
  {
    if (instance == null)
      instance = new SettingMonitor();
    return instance;
  }

  private synchronized HashMap<String, String> snapshotAsStrings()
  {
    HashMap hashMap = new HashMap();
    Iterator iterator = this.cache.keySet().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return hashMap;
      String key = (String)iterator.next();
      // String.valueOf turns true into "true" and 31L into "31", the same forms applyMap parses
      // back.
      hashMap.put(key, String.valueOf(this.cache.get(key)));
    }
  }

  public synchronized void applyMap(HashMap<String, String> hashMap)
  {
    // Absent keys are skipped. Boolean.valueOf yields false for any text other than "true" in any
    // case, and the Integer and Long parses throw NumberFormatException on non-numeric text.
    if (hashMap.get("auto_loadmore") != null)
      this.preferences.setAutoLoadMore(Boolean.valueOf(hashMap.get("auto_loadmore")).booleanValue());
    if (hashMap.get("language_mode") != null)
      this.preferences.setLanguageMode(Integer.valueOf(hashMap.get("language_mode")).intValue());
    if (hashMap.get("country_code") != null)
      this.preferences.setCountryCode(hashMap.get("country_code"));
    if (hashMap.get("landscape") != null)
      this.preferences.setLandscape(Boolean.valueOf(hashMap.get("landscape")).booleanValue());
    if (hashMap.get("default_broswer") != null)
      this.preferences.setDefaultBrowser(Boolean.valueOf(hashMap.get("default_broswer")).booleanValue());
    if (hashMap.get("confirm_dialog") != null)
    {
      String confirmDialog = hashMap.get("confirm_dialog");
      // Only "1" turns the dialog on; any other number turns it off.
      this.preferences.setConfirmDialog(Integer.valueOf(confirmDialog).intValue() == 1);
    }
    if (hashMap.get("pushmsg_type") != null)
      this.preferences.setPushMsgType(Long.valueOf(hashMap.get("pushmsg_type")).longValue());
    if (hashMap.get("dont_disturb") != null)
      this.preferences.setDontDisturb(Boolean.valueOf(hashMap.get("dont_disturb")).booleanValue());
    if (hashMap.get("receive_pushmsg") != null)
      this.preferences.setReceivePushMsg(Boolean.valueOf(hashMap.get("receive_pushmsg")).booleanValue());
    if (hashMap.get("autoupdatashake") != null)
      this.preferences.setAutoUpdateShake(Boolean.valueOf(hashMap.get("autoupdatashake")).booleanValue());
    if (hashMap.get("autoupdatatone") != null)
      this.preferences.setAutoUpdateTone(Boolean.valueOf(hashMap.get("autoupdatatone")).booleanValue());
    if (hashMap.get("shake_shot") != null)
      this.preferences.setShakeShot(Boolean.valueOf(hashMap.get("shake_shot")).booleanValue());
    if (hashMap.get("refreshsound") != null)
      this.preferences.setRefreshSound(Boolean.valueOf(hashMap.get("refreshsound")).booleanValue());
    if (hashMap.get("read_mode") != null)
      this.preferences.setReadMode(Integer.valueOf(hashMap.get("read_mode")).intValue());
    if (hashMap.get("upload_state") != null)
      this.preferences.setUploadState(Integer.valueOf(hashMap.get("upload_state")).intValue());
    // When this monitor is registered, the setters above reach onSettingChanged and leave their
    // values in pending. The cache is refilled from the store right after, so those entries equal
    // it and the next flush reports nothing for them.
    this.cache.clear();
    fillDefaults(this.cache);
  }

  public void flush()
  {
    // Runs on the handler thread through FlushTask. It sends the whole cache, not only the changed
    // keys, and sends nothing if no pending value differed.
    if (applyPending())
    {
      HashMap hashMap = snapshotAsStrings();
      if (!hashMap.isEmpty())
        MicroblogAppInterface.getInstance().getMessageManager().updateUserSetting(hashMap);
      hashMap.clear();
    }
  }

  public synchronized void loadDefaults()
  {
    if (this.cache.isEmpty())
      fillDefaults(this.cache);
  }

  @Override
  public synchronized void onSettingChanged(String scope, String key, Object value)
  {
    // Writes are ignored while the cache is empty, that is before loadDefaults and after reset,
    // and also for keys outside the watched set. The scope is not checked.
    if ((!this.cache.isEmpty()) && (this.cache.containsKey(key)))
    {
      this.pending.put(key, value);
      // Setting a key back to its cached value cancels the pending change. For example, with
      // landscape cached as false, writing true and then false leaves nothing pending.
      if (this.pending.get(key).equals(this.cache.get(key)))
        this.pending.remove(key);
    }
  }

  public void postFlush()
  {
    // Tasks on this one Handler run one at a time, in posting order, on the monitor's thread.
    this.handler.post(new FlushTask(this));
  }

  public void register()
  {
    // PreferenceStore holds a single listener, so this replaces any other.
    this.preferences.setListener(this);
  }

  public synchronized void reset()
  {
    // After this, onSettingChanged ignores every write until loadDefaults or applyMap refills the
    // cache.
    this.cache.clear();
    this.pending.clear();
  }

  public void unregister()
  {
    this.preferences.setListener(null);
  }
}
