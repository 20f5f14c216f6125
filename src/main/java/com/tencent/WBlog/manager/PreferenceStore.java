/*
 * Saves the app's settings as key/value pairs in one private SharedPreferences file,
 * "TXMicroblog". Each setting has a typed getter and setter, and the getter supplies a default
 * when the key has never been written. Most setters go through putValue or putScopedValue: these
 * first report the change to the single registered SettingListener and then commit. Several flag
 * setters near the end write through their own editor and tell no listener. Per-user settings
 * prefix the key with a uin through prefKey; the uin is either passed in or read from the app at
 * call time. A getter must use the same scope and stored type as its setter.
 */
package com.tencent.WBlog.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.cannon.Account;

import java.util.ArrayList;
import java.util.Iterator;

public class PreferenceStore
{
  /**
   * Holds the same 17.0 that getTextSize falls back to when "textsize" is unset.
   */
  public static float defaultTextSize = 17.0F;
  /**
   * Set at construction, so the app singleton must exist before this store is built. It supplies
   * the current uin for the self-scoped settings and the account checked by isConfirmDialog.
   */
  private MicroblogAppInterface app = MicroblogAppInterface.getInstance();
  /**
   * A single slot: setListener replaces any earlier listener, and null turns notification off.
   * Only putScopedValue calls it.
   */
  private SettingListener listener;
  /**
   * One file holds every setting. Reading a key with a getter of a different type from the one
   * that wrote it throws ClassCastException, so each key must keep one stored type.
   */
  private SharedPreferences prefs = MicroblogAppInterface.getInstance().getApplicationContext().getSharedPreferences("TXMicroblog", Context.MODE_PRIVATE);

  // Prefixes the key with the given scope (e.g. the user's uin) unless the scope is blank.
  private String prefKey(String scope, String key)
  {
    // Blank means null, empty or only whitespace. For example, prefKey("  ", "favorite") gives
    // "favorite", while prefKey("12345", "favorite") gives "12345_favorite".
    if ((scope == null) || ("".equalsIgnoreCase(scope.trim())))
      return key;
    return scope + "_" + key;
  }

  /**
   * Central write path. It hands the listener the bare key, not the prefixed one, with the boxed
   * value. It then stores the value under prefKey(scope, key) with the matching typed put and
   * returns what commit reports. Every caller in this class ignores that result.
   */
  private boolean putScopedValue(String scope, String key, Object value)
  {
    // The listener is told before the editor is even built, so it has already seen the value
    // whatever commit later returns.
    if (this.listener != null)
      this.listener.onSettingChanged(scope, key, value);
    SharedPreferences.Editor editor = this.prefs.edit();
    // Boolean is tested first, so the numeric branches below never receive one.
    if ((value instanceof Boolean))
    {
      Boolean localBoolean = (Boolean)value;
      editor.putBoolean(prefKey(scope, key), localBoolean.booleanValue());
    }
    else if (((value instanceof Integer)) || ((value instanceof Byte)) || ((value instanceof Short)))
    {
      // Byte and Short are widened to int by printing and reparsing; for example, Byte 9 becomes
      // "9" and then int 9. They are therefore read back with getInt, and getSourceVersion and
      // getCfgVersion cast the result back to byte.
      Integer localInteger = Integer.valueOf(""+value);
      editor.putInt(prefKey(scope, key), localInteger.intValue());
    }
    else if ((value instanceof Long))
    {
      Long localLong = (Long)value;
      editor.putLong(prefKey(scope, key), localLong.longValue());
    }
    else if ((value instanceof Float))
    {
      Float localFloat = (Float)value;
      editor.putFloat(prefKey(scope, key), localFloat.floatValue());
    }
    else
    {
      // Everything else, Strings included, is stored as text. String.valueOf turns a null value
      // into the four characters "null".
      editor.putString(prefKey(scope, key), String.valueOf(value));
    }
    // commit writes to disk on the calling thread before returning, and reports whether the save
    // succeeded.
    return editor.commit();
  }

  private boolean putValue(String key, Object value)
  {
    // The empty scope makes prefKey return the key unchanged, so these settings are shared by
    // every user of the app.
    return putScopedValue("", key, value);
  }

  public void setListener(SettingListener settingListener)
  {
    this.listener = settingListener;
  }

  public boolean isShortCut()
  {
    // Unscoped, and false until setShortCut stores a value.
    return this.prefs.getBoolean("short_cut", false);
  }

  public void setShortCut(boolean shortCut)
  {
    putValue("short_cut", Boolean.valueOf(shortCut));
  }

  public void setOrderTopic(String uin, int orderTopic)
  {
    // Stored as "<uin>_order_topic". A blank uin falls back to the plain key, which every
    // blank-uin caller shares.
    putScopedValue(uin, "order_topic", Integer.valueOf(orderTopic));
  }

  public int getOrderTopic(String uin)
  {
    // Returns -1 when nothing is stored for this uin; getFavorite and getBlack use the same -1
    // default.
    return this.prefs.getInt(prefKey(uin, "order_topic"), -1);
  }

  public void setFavorite(String uin, int favorite)
  {
    putScopedValue(uin, "favorite", Integer.valueOf(favorite));
  }

  public int getFavorite(String uin)
  {
    return this.prefs.getInt(prefKey(uin, "favorite"), -1);
  }

  public void setBlack(String uin, int black)
  {
    putScopedValue(uin, "black", Integer.valueOf(black));
  }

  public int getBlack(String uin)
  {
    return this.prefs.getInt(prefKey(uin, "black"), -1);
  }

  public int getCacheManagerVersion()
  {
    // Returns 0 until setCacheManagerVersion is first called.
    return this.prefs.getInt("cachemanager_version", 0);
  }

  public void setCacheManagerVersion(int cacheManagerVersion)
  {
    putValue("cachemanager_version", Integer.valueOf(cacheManagerVersion));
  }

  public boolean isConfirmDialog()
  {
    // 1 means show the dialog. The default is picked per account and applies only while no value
    // is stored.
    int defaultValue = 1;
    Account account = this.app.getAccountManager2().getAccount();
    // Example: with no stored value, a VIP account (isVIP == 1) gets default 0, so the method
    // returns false. A non-VIP account, or no account at all, gets 1 and true. Once
    // setConfirmDialog has stored a value, that value decides for every account.
    if ((account != null) && (account.isVIP == 1))
      defaultValue = 0;
    return 1 == this.prefs.getInt("confirm_dialog", defaultValue);
  }

  public void setConfirmDialog(boolean confirmDialog)
  {
    // Kept as an int, not a boolean, because isConfirmDialog reads it with getInt. SettingMonitor
    // also caches this key as an Integer 1 or 0, so the boxed types must match.
    putValue("confirm_dialog", Integer.valueOf(confirmDialog ? 1 : 0));
  }

  public boolean isLbsEnabled()
  {
    // Scoped by the uin the app reports at call time. After a user switch this reads the new
    // user's key, which is false if that user never set it.
    return this.prefs.getBoolean(prefKey(this.app.getUinString(), "lbs_enabled"), false);
  }

  public void setReserved(boolean lbsEnabled)
  {
    // Writes the same uin-scoped "lbs_enabled" key that isLbsEnabled reads.
    putScopedValue(this.app.getUinString(), "lbs_enabled", Boolean.valueOf(lbsEnabled));
  }

  public long getChannelTimestamp()
  {
    // No setter in this class writes "channelTimestamp", "plazaVersion" or "hashcode"; with
    // nothing stored, these getters return 0.
    return this.prefs.getLong("channelTimestamp", 0L);
  }

  public int getPlazaVersion()
  {
    return this.prefs.getInt("plazaVersion", 0);
  }

  public int getHashCode()
  {
    return this.prefs.getInt("hashcode", 0);
  }

  public void setRefreshSound(boolean refreshSound)
  {
    putValue("refreshsound", Boolean.valueOf(refreshSound));
  }

  public boolean isRefreshSound()
  {
    // Refresh sound, auto-update shake and auto-update tone all default to true, so they stay on
    // until a setter stores false.
    return this.prefs.getBoolean("refreshsound", true);
  }

  public void setWatermark(boolean watermark)
  {
    MicroblogAppInterface microblogAppInterface = MicroblogAppInterface.getInstance();
    // Scoped to the uin current at call time; isWatermark reads the same prefixed key and returns
    // false when it is unset.
    putScopedValue(microblogAppInterface.getUinString(), "watermark", Boolean.valueOf(watermark));
  }

  public boolean isWatermark()
  {
    MicroblogAppInterface microblogAppInterface = MicroblogAppInterface.getInstance();
    return this.prefs.getBoolean(prefKey(microblogAppInterface.getUinString(), "watermark"), false);
  }

  public void setRecentPath(String recentPath)
  {
    // A null path goes through String.valueOf and is stored as the text "null", which
    // getRecentPath then returns.
    putValue("recentPath", recentPath);
  }

  public String getRecentPath()
  {
    // Returns an empty string when no path has been stored.
    return this.prefs.getString("recentPath", "");
  }

  public void setRecentPathChanged(boolean recentPathChanged)
  {
    putValue("recentPathChanged", Boolean.valueOf(recentPathChanged));
  }

  public boolean isRecentPathChanged()
  {
    return this.prefs.getBoolean("recentPathChanged", false);
  }

  public void setAutoUpdateShake(boolean autoUpdateShake)
  {
    putValue("autoupdatashake", Boolean.valueOf(autoUpdateShake));
  }

  public boolean isAutoUpdateShake()
  {
    return this.prefs.getBoolean("autoupdatashake", true);
  }

  public void setAutoUpdateTone(boolean autoUpdateTone)
  {
    putValue("autoupdatatone", Boolean.valueOf(autoUpdateTone));
  }

  public boolean isAutoUpdateTone()
  {
    return this.prefs.getBoolean("autoupdatatone", true);
  }

  public int getUploadState()
  {
    return this.prefs.getInt("upload_state", 0);
  }

  public void setUploadState(int uploadState)
  {
    putValue("upload_state", Integer.valueOf(uploadState));
  }

  public int getReadMode()
  {
    return 0;
  }

  public void setReadMode(int paramInt)
  {
    putValue("read_mode", Integer.valueOf(0));
  }

  public float getTextSize()
  {
    // Reads with getFloat, matching the Float that setTextSize stores. A getInt on this key would
    // throw.
    return this.prefs.getFloat("textsize", 17.0F);
  }

  public void setTextSize(float textSize)
  {
    putValue("textsize", Float.valueOf(textSize));
  }

  public boolean isAutoVersionUpdate()
  {
    return this.prefs.getBoolean("isautoversionUpdate", true);
  }

  public void setAutoVersionUpdate(boolean autoVersionUpdate)
  {
    putValue("isautoversionUpdate", Boolean.valueOf(autoVersionUpdate));
  }

  public byte getSourceVersion()
  {
    // Stored as an int by putScopedValue and narrowed back to a byte here; it is 9 when unset.
    return (byte)this.prefs.getInt("source_version", 9);
  }

  public void setSourceVersion(byte sourceVersion)
  {
    putValue("source_version", Byte.valueOf(sourceVersion));
  }

  public String getSkinPackage()
  {
    // Falls back to the app's own package name when no skin has been chosen.
    return this.prefs.getString("skin_package", this.app.getPackageName());
  }

  public void setSkinPackage(String skinPackage)
  {
    putValue("skin_package", skinPackage);
  }

  public void setLastSkinPackage(String lastSkinPackage)
  {
    putValue("last_skin_package", lastSkinPackage);
  }

  public void setAutoLoadMore(boolean autoLoadMore)
  {
    // auto_loadmore is one of the keys SettingMonitor watches, so when that monitor is registered
    // and loaded, a change here is queued for its next flush.
    putValue("auto_loadmore", Boolean.valueOf(autoLoadMore));
  }

  public boolean isAutoLoadMore()
  {
    return this.prefs.getBoolean("auto_loadmore", false);
  }

  public void setShakeShot(boolean shakeShot)
  {
    putValue("shake_shot", Boolean.valueOf(shakeShot));
  }

  public boolean isShakeShot()
  {
    return this.prefs.getBoolean("shake_shot", false);
  }

  public int getAppVersion()
  {
    return this.prefs.getInt("app_version", 0);
  }

  public void setAppVersion(int appVersion)
  {
    putValue("app_version", Integer.valueOf(appVersion));
  }

  public void setAppBuild(String appBuild)
  {
    putValue("app_build", appBuild);
  }

  public void setServer(int server)
  {
    putValue("server", Integer.valueOf(server));
  }

  public int getServer()
  {
    // Returns 2 when no server value has been stored.
    return this.prefs.getInt("server", 2);
  }

  public void setSurroundingMode(int surroundingMode)
  {
    putValue("surrounding_mode", Integer.valueOf(surroundingMode));
  }

  public int getSurroundingMode()
  {
    return this.prefs.getInt("surrounding_mode", 1);
  }

  public boolean isFirstUseNearbyUser()
  {
    return this.prefs.getBoolean("is_first_use_nearby_user", true);
  }

  public void clearFirstUseNearbyUser()
  {
    // Writing false makes isFirstUseNearbyUser return false from then on; no method here writes
    // true again.
    putValue("is_first_use_nearby_user", Boolean.valueOf(false));
  }

  public int getNewestVersion()
  {
    return this.prefs.getInt("newestversion", 0);
  }

  public void setLandscape(boolean landscape)
  {
    putValue("landscape", Boolean.valueOf(landscape));
  }

  public boolean isLandscape()
  {
    return this.prefs.getBoolean("landscape", false);
  }

  public void setDefaultBrowser(boolean defaultBrowser)
  {
    putValue("default_broswer", Boolean.valueOf(defaultBrowser));
  }

  public boolean isDefaultBrowser()
  {
    return this.prefs.getBoolean("default_broswer", true);
  }

  public boolean isMicroAlbum()
  {
    return this.prefs.getBoolean("micro_ablum", true);
  }

  public void clearMicroAlbum()
  {
    // Same pattern as clearFirstUseNearbyUser: after this, isMicroAlbum returns false.
    putValue("micro_ablum", Boolean.valueOf(false));
  }

  public int getLbsCachedTime()
  {
    // Returns 600 when nothing is stored; setLbsCachedTime replaces that value.
    return this.prefs.getInt("lbsCachedTime", 600);
  }

  public void setLbsCachedTime(int lbsCachedTime)
  {
    putValue("lbsCachedTime", Integer.valueOf(lbsCachedTime));
  }

  public void setLbsUpdateInterval(int lbsUpdateInterval)
  {
    putValue("lbsUpdateInterval", Integer.valueOf(lbsUpdateInterval));
  }

  public void setUpdateGetPushInterval(int updateGetPushInterval)
  {
    putValue("updategetpushInterval", Integer.valueOf(updateGetPushInterval));
  }

  public void setEventsUpload(boolean eventsUpload)
  {
    putValue("eventsUplaod", Boolean.valueOf(eventsUpload));
  }

  public void setCrashUpload(boolean crashUpload)
  {
    putValue("crashUpload", Boolean.valueOf(crashUpload));
  }

  public boolean isShieldNullRefer(String uin)
  {
    // Per uin; false for a uin that never set it.
    return this.prefs.getBoolean(prefKey(uin, "shieldNullRefer"), false);
  }

  public void setShieldNullRefer(String uin, boolean shieldNullRefer)
  {
    putScopedValue(uin, "shieldNullRefer", Boolean.valueOf(shieldNullRefer));
  }

  public void setInteractiveViewMode(int interactiveViewMode)
  {
    putValue("interactive_view_mode", Integer.valueOf(interactiveViewMode));
  }

  public int getInteractiveViewMode()
  {
    return this.prefs.getInt("interactive_view_mode", 1);
  }

  public int getLanguageMode()
  {
    return this.prefs.getInt("language_mode", 0);
  }

  public void setLanguageMode(int languageMode)
  {
    putValue("language_mode", Integer.valueOf(languageMode));
  }

  public String getCountryCode()
  {
    // Defaults to "CN". SettingMonitor caches this String and compares it with equals.
    return this.prefs.getString("country_code", "CN");
  }

  public void setCountryCode(String countryCode)
  {
    putValue("country_code", countryCode);
  }

  public boolean isReceivePushMsg()
  {
    return this.prefs.getBoolean("receive_pushmsg", true);
  }

  public void setReceivePushMsg(boolean receivePushMsg)
  {
    putValue("receive_pushmsg", Boolean.valueOf(receivePushMsg));
  }

  public boolean isDontDisturb()
  {
    return this.prefs.getBoolean("dont_disturb", true);
  }

  public void setDontDisturb(boolean dontDisturb)
  {
    putValue("dont_disturb", Boolean.valueOf(dontDisturb));
  }

  public void setPushMsgType(long pushMsgType)
  {
    putValue("pushmsg_type", Long.valueOf(pushMsgType));
  }

  public long getPushMsgType()
  {
    // Returns 31 until setPushMsgType stores another value. The key is always written and read as
    // a long, so writing it as an int would make this getInt-free read throw.
    return this.prefs.getLong("pushmsg_type", 31L);
  }

  public void setPushLatestId(long pushLatestId)
  {
    putValue("push_latestid", Long.valueOf(pushLatestId));
  }

  public void setBlowSound(boolean blowSound)
  {
    putValue("blow_sound", Boolean.valueOf(blowSound));
  }

  public boolean isBlowSound()
  {
    return this.prefs.getBoolean("blow_sound", false);
  }

  public byte getCfgVersion()
  {
    // Stored through the Byte path as an int and cast back to a byte; it is 0 when unset.
    return (byte)this.prefs.getInt("cfg_version", 0);
  }

  public void setCfgVersion(byte cfgVersion)
  {
    putValue("cfg_version", Byte.valueOf(cfgVersion));
  }

  public void setRttInterval(int rttInterval)
  {
    putValue("rtt_interval", Integer.valueOf(rttInterval));
  }

  // The user's own setting wins; otherwise fall back to the configured blow power.
  public float getBlowPower()
  {
    // -1 marks that the user has stored no value; setBlowPowerUser can store one.
    float f = this.prefs.getFloat("blow_power_user", -1.0F);
    // The negated test also treats 0 and NaN as unset. For example, a stored user value of 0 falls
    // through to "blow_power", which gives 0.5 if that key is unset too.
    if (!(f > 0.0F))
      f = this.prefs.getFloat("blow_power", 0.5F);
    return f;
  }

  public void setBlowPower(float blowPower)
  {
    putValue("blow_power", Float.valueOf(blowPower));
  }

  public void setBlowPowerUser(float blowPowerUser)
  {
    putValue("blow_power_user", Float.valueOf(blowPowerUser));
  }

  public int getHallNewVersion()
  {
    return this.prefs.getInt("hall_new_version", 0);
  }

  public void setMsgDetailFirstEnter(boolean msgDetailFirstEnter)
  {
    putValue("msgDetail_firstenter", Boolean.valueOf(msgDetailFirstEnter));
  }

  public boolean isUserListFirstEnter()
  {
    return this.prefs.getBoolean("userList_firstenter", true);
  }

  public void setUserListFirstEnter(boolean userListFirstEnter)
  {
    putValue("userList_firstenter", Boolean.valueOf(userListFirstEnter));
  }

  public boolean isTabFirstEnter()
  {
    return this.prefs.getBoolean("tab_firstenter", true);
  }

  // Called after each version check: the tab tip shows on the first start only.
  public void refreshVersionState()
  {
    // After this write, isTabFirstEnter returns false until the key is written again.
    putValue("tab_firstenter", Boolean.valueOf(false));
  }

  public void setFollowLastUpdateTime(String uin, long followLastUpdateTime)
  {
    putScopedValue(uin, "follow_LastUpdateTime", Long.valueOf(followLastUpdateTime));
  }

  public long getFollowLastUpdateTime(String uin)
  {
    // Returns 0 for a uin with no recorded time.
    return this.prefs.getLong(prefKey(uin, "follow_LastUpdateTime"), 0L);
  }

  public void setKeptTopicsUpdateTime(String uin, long keptTopicsUpdateTime)
  {
    putScopedValue(uin, "kept_topics_updateTime", Long.valueOf(keptTopicsUpdateTime));
  }

  public long getBannerVerId()
  {
    return this.prefs.getLong("banner_verId", 0L);
  }

  public void setBannerVerId(long bannerVerId)
  {
    putValue("banner_verId", Long.valueOf(bannerVerId));
  }

  public boolean isFirstTimePhotoProcess()
  {
    return this.prefs.getBoolean("first_time_photo_process", true);
  }

  public void setFirstTimePhotoProcess(boolean firstTimePhotoProcess)
  {
    putValue("first_time_photo_process", Boolean.valueOf(firstTimePhotoProcess));
  }

  public boolean isFirstClickMediaBox()
  {
    return this.prefs.getBoolean("first_click_media_box", true);
  }

  public void setFirstClickMediaBox(boolean firstClickMediaBox)
  {
    putValue("first_click_media_box", Boolean.valueOf(firstClickMediaBox));
  }

  public int getDataVersion()
  {
    return this.prefs.getInt("data_version", 0);
  }

  public void setDataVersion(int dataVersion)
  {
    putValue("data_version", Integer.valueOf(dataVersion));
  }

  public long getLatestUpdateSettingTime()
  {
    return this.prefs.getLong("latest_update_setting_time", -1L);
  }

  public void setLatestUpdateSettingTime(long latestUpdateSettingTime)
  {
    putValue("latest_update_setting_time", Long.valueOf(latestUpdateSettingTime));
  }

  public void setLatestClickStatusOfRemindToast(String uin, boolean latestClickStatusOfRemindToast)
  {
    putScopedValue(uin, "latest_click_status_of_remind_toast", Boolean.valueOf(latestClickStatusOfRemindToast));
  }

  public void addUsingTime(String uin, long usingTime)
  {
    // Reads, adds and writes back. For example, with 100 stored and usingTime 30, the new stored
    // total is 130. A blank uin adds to the shared unscoped total.
    long totalTime = usingTime + getUsingTime(uin);
    putScopedValue(uin, "using_time", Long.valueOf(totalTime));
  }

  public long getUsingTime(String uin)
  {
    // Returns 0 for a uin with nothing recorded; addUsingTime builds on this value.
    return this.prefs.getLong(prefKey(uin, "using_time"), 0L);
  }

  public void setLatestTlToastShowTime(String uin, long latestTlToastShowTime)
  {
    putScopedValue(uin, "latest_tl_toast_show_time", Long.valueOf(latestTlToastShowTime));
  }

  public void setLatestLbsToastShowTime(String uin, long latestLbsToastShowTime)
  {
    putScopedValue(uin, "latest_lbs_toast_show_time", Long.valueOf(latestLbsToastShowTime));
  }

  public long getLatestLbsToastShowTime(String uin)
  {
    // Like the other per-uin toast and tip times here, 0 means nothing has been recorded for that
    // uin.
    return this.prefs.getLong(prefKey(uin, "latest_lbs_toast_show_time"), 0L);
  }

  public void setLatestPicToastShowTime(String uin, long latestPicToastShowTime)
  {
    putScopedValue(uin, "latest_pic_toast_show_time", Long.valueOf(latestPicToastShowTime));
  }

  public long getLatestPicToastShowTime(String uin)
  {
    return this.prefs.getLong(prefKey(uin, "latest_pic_toast_show_time"), 0L);
  }

  public long getLastFeedTipTime(String uin)
  {
    return this.prefs.getLong(prefKey(uin, "last_feed_tip_time"), 0L);
  }

  public void setLastFeedTipTime(String uin, long lastFeedTipTime)
  {
    putScopedValue(uin, "last_feed_tip_time", Long.valueOf(lastFeedTipTime));
  }

  public long getLastMessageTipTime(String uin)
  {
    return this.prefs.getLong(prefKey(uin, "last_message_tip_time"), 0L);
  }

  public void setLastMessageTipTime(String uin, long lastMessageTipTime)
  {
    putScopedValue(uin, "last_message_tip_time", Long.valueOf(lastMessageTipTime));
  }

  public ArrayList<Integer> getRecentEmos()
  {
    // Raw list type, but only Integers are ever added.
    ArrayList arrayList = new ArrayList();
    String stored = this.prefs.getString("recent_emos", "");
    // An unset or empty value yields an empty list.
    if (stored.length() != 0)
    {
      // split drops the trailing empty piece, so "3,7," yields "3" and "7". A piece that is not a
      // number makes parseInt throw NumberFormatException.
      String[] arrayOfString = stored.split(",");
      int i = arrayOfString.length;
      for (int j = 0; j < i; j++)
      {
        String emoId = arrayOfString[j];
        arrayList.add(Integer.valueOf(Integer.parseInt(emoId)));
      }
    }
    return arrayList;
  }

  public void setRecentEmos(ArrayList<Integer> arrayList)
  {
    // A null or empty list writes nothing, so the stored list keeps its old value and cannot be
    // emptied through this method.
    if ((arrayList != null) && (arrayList.size() != 0))
    {
      StringBuffer stringBuffer = new StringBuffer();
      Iterator iterator = arrayList.iterator();
      while (iterator.hasNext())
      {
        Integer emoId = (Integer)iterator.next();
        stringBuffer.append(emoId.intValue());
        // Each id is followed by a comma, so [3, 7] becomes "3,7,", which getRecentEmos parses
        // back.
        stringBuffer.append(",");
      }
      putValue("recent_emos", stringBuffer.toString());
    }
  }

  public int getEmoHistoryTab()
  {
    return this.prefs.getInt("emo_history_tab", 0);
  }

  public void setEmoHistoryTab(int emoHistoryTab)
  {
    putValue("emo_history_tab", Integer.valueOf(emoHistoryTab));
  }

  public void setRdmEnabled(int type, boolean enabled)
  {
    // The type number is prepended to the key; for example, type 2 writes "2_rdm_enabled". These
    // keys are unscoped, and the listener receives the combined key.
    putValue(type + "_rdm_enabled", Boolean.valueOf(enabled));
  }

  public void setRdmSize(int type, int size)
  {
    putValue(type + "_rdm_size", Integer.valueOf(size));
  }

  public void setRdmRetry(int type, int retry)
  {
    putValue(type + "_rdm_retry", Integer.valueOf(retry));
  }

  public void setRdmInter(int type, int interval)
  {
    putValue(type + "_rdm_inter", Integer.valueOf(interval));
  }

  public void setRdmOnlyWifi(int type, boolean onlyWifi)
  {
    putValue(type + "_rdm_only_wifi", Boolean.valueOf(onlyWifi));
  }

  public boolean isDeleteVip(String uin)
  {
    // Per uin; false until setDeleteVip stores a value for that uin.
    return this.prefs.getBoolean(prefKey(uin, "delete_vip"), false);
  }

  public void setDeleteVip(String uin, boolean deleteVip)
  {
    putScopedValue(uin, "delete_vip", Boolean.valueOf(deleteVip));
  }

  public boolean isFastSendFirstEnter()
  {
    return this.prefs.getBoolean("fastsend_firstenter", true);
  }

  public void setFastSendFirstEnter(boolean fastSendFirstEnter)
  {
    putValue("fastsend_firstenter", Boolean.valueOf(fastSendFirstEnter));
  }

  public void setAreaCode(short areaCode)
  {
    // A Short takes the int branch of putScopedValue, which is why getAreaCode can read it with
    // getInt.
    putValue("areaCode", Short.valueOf(areaCode));
  }

  public int getAreaCode()
  {
    return this.prefs.getInt("areaCode", 0);
  }

  public int getEnableWebp()
  {
    return this.prefs.getInt("enableWebp", 0);
  }

  public void setEnableWebp(int enableWebp)
  {
    // An empty scope behaves like putValue: the key stays "enableWebp".
    putScopedValue("", "enableWebp", Integer.valueOf(enableWebp));
  }

  public boolean isFirstDiscloseTips()
  {
    return this.prefs.getBoolean("IS_FIRST_DISCLOSE_TIPS", true);
  }

  public void setFirstDiscloseTips(boolean firstDiscloseTips)
  {
    putValue("IS_FIRST_DISCLOSE_TIPS", Boolean.valueOf(firstDiscloseTips));
  }

  public boolean isFirstOpenDisclosePage()
  {
    return this.prefs.getBoolean("first_open_disclose_page", true);
  }

  public void setFirstOpenDisclosePage(boolean firstOpenDisclosePage)
  {
    putValue("first_open_disclose_page", Boolean.valueOf(firstOpenDisclosePage));
  }

  public boolean isCloseDiscloseBanner(String bannerJumpUrl)
  {
    // Scoped to the uin current at call time.
    String storedUrl = this.prefs.getString(prefKey(this.app.getUinString(), "close_disclose_banner"), "");
    // True only when a non-empty URL is stored and equals the argument. A null argument gives
    // false, and so does any URL before the first close.
    return (storedUrl.length() > 0) && (storedUrl.equals(bannerJumpUrl));
  }

  public void setCloseDiscloseBanner(String bannerJumpUrl)
  {
    // A null URL is ignored, leaving any earlier value in place.
    if (bannerJumpUrl != null)
    {
      // Writes through its own editor rather than putScopedValue, so the SettingListener is not
      // told of this change.
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putString(prefKey(this.app.getUinString(), "close_disclose_banner"), bannerJumpUrl);
      editor.commit();
    }
  }

  public long getWba2StartTime()
  {
    String uin = this.app.getUinString();
    return this.prefs.getLong(prefKey(uin, "wba2_start_time"), 0L);
  }

  public void setWba2StartTime(long wba2StartTime)
  {
    String uin = this.app.getUinString();
    // Keyed by the uin current at call time, the same one getWba2StartTime reads; this write also
    // skips the listener.
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putLong(prefKey(uin, "wba2_start_time"), wba2StartTime);
    editor.commit();
  }

  public void setPrivateFlagV6(boolean privateFlagV6)
  {
    // This and the other v6 and anonymous flag setters below commit directly and never reach the
    // SettingListener.
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("private_flag_v6", privateFlagV6);
    editor.commit();
  }

  public boolean isPrivateFlagV6()
  {
    // The four v6 flags and the anonymous private message flag default to true.
    return this.prefs.getBoolean("private_flag_v6", true);
  }

  public void setPariseFlagV6(boolean pariseFlagV6)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("parise_flag_v6", pariseFlagV6);
    editor.commit();
  }

  public boolean isPariseFlagV6()
  {
    return this.prefs.getBoolean("parise_flag_v6", true);
  }

  public void setAllReferFlagV6(boolean allReferFlagV6)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("allrefer_flag_v6", allReferFlagV6);
    editor.commit();
  }

  public boolean isAllReferFlagV6()
  {
    return this.prefs.getBoolean("allrefer_flag_v6", true);
  }

  public boolean isAnonyAtFlagV6()
  {
    return this.prefs.getBoolean("anonyat_flag_v6", true);
  }

  public void setAnonyAtFlagV6(boolean anonyAtFlagV6)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyat_flag_v6", anonyAtFlagV6);
    editor.commit();
  }

  public boolean isAnonyPrivateMsgFlag()
  {
    return this.prefs.getBoolean("anonyprivatemsg_flag", true);
  }

  public void setAnonyPrivateMsgFlag(boolean anonyPrivateMsgFlag)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyprivatemsg_flag", anonyPrivateMsgFlag);
    editor.commit();
  }

  public void setAnonyGuideSendFlag(boolean anonyGuideSendFlag)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyguide_send_flag", anonyGuideSendFlag);
    editor.commit();
  }

  public boolean isAnonyGuideSendFlag()
  {
    // The anonymous guide flags default to false until their setters store true.
    return this.prefs.getBoolean("anonyguide_send_flag", false);
  }

  public void setAnonyGuideCommentFlag(boolean anonyGuideCommentFlag)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyguide_comment_flag", anonyGuideCommentFlag);
    editor.commit();
  }

  public boolean isAnonyGuideCommentFlag()
  {
    return this.prefs.getBoolean("anonyguide_comment_flag", false);
  }

  public void setAnonyGuideRebroadcastFlag(boolean anonyGuideRebroadcastFlag)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyguide_rebroadcast_flag", anonyGuideRebroadcastFlag);
    editor.commit();
  }

  public boolean isAnonyGuideRebroadcastFlag()
  {
    return this.prefs.getBoolean("anonyguide_rebroadcast_flag", false);
  }

  public boolean isAnonyGuideAtCommentFlag()
  {
    return this.prefs.getBoolean("anonyguide_atcomment_flag", false);
  }

  public void setAnonyGuideAtCommentFlag(boolean anonyGuideAtCommentFlag)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyguide_atcomment_flag", anonyGuideAtCommentFlag);
    editor.commit();
  }

  public void setAnonyGuidePrivateMsgFlag(boolean anonyGuidePrivateMsgFlag)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyguide_privatemsg_flag", anonyGuidePrivateMsgFlag);
    editor.commit();
  }

  public boolean isAnonyGuidePrivateMsgFlag()
  {
    return this.prefs.getBoolean("anonyguide_privatemsg_flag", false);
  }

  public void setAnonyGuideBtnSwitchFlag(boolean anonyGuideBtnSwitchFlag)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyguide_btnswitch_flag", anonyGuideBtnSwitchFlag);
    editor.commit();
  }

  public boolean isAnonyGuideBtnSwitchFlag()
  {
    return this.prefs.getBoolean("anonyguide_btnswitch_flag", false);
  }

  public boolean isHomePageTabIndexChanged()
  {
    // Defaults to false when the key has never been written.
    return this.prefs.getBoolean("home_page_tabindex_changed", false);
  }

  public void setHomePageTabIndexChanged(boolean homePageTabIndexChanged)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("home_page_tabindex_changed", homePageTabIndexChanged);
    editor.commit();
  }

  public boolean isPostAnonymousTipsShown()
  {
    return this.prefs.getBoolean("post_anonymous_tips_shown", false);
  }

  public void setPostAnonymousTipsShown(boolean postAnonymousTipsShown)
  {
    putValue("post_anonymous_tips_shown", Boolean.valueOf(postAnonymousTipsShown));
  }

  public boolean isCommentAnonymousTipsShown()
  {
    return this.prefs.getBoolean("comment_anonymous_tips_shown", false);
  }

  public void setCommentAnonymousTipsShown(boolean commentAnonymousTipsShown)
  {
    putValue("comment_anonymous_tips_shown", Boolean.valueOf(commentAnonymousTipsShown));
  }

  public boolean isRebroadcastAnonymousTipsShown()
  {
    return this.prefs.getBoolean("rebroadcast_anonymous_tips_shown", false);
  }

  public void setRebroadcastAnonymousTipsShown(boolean rebroadcastAnonymousTipsShown)
  {
    putValue("rebroadcast_anonymous_tips_shown", Boolean.valueOf(rebroadcastAnonymousTipsShown));
  }

  public boolean isAtCommentAnonymousTipsShown()
  {
    return this.prefs.getBoolean("atcomment_anonymous_tips_shown", false);
  }

  public void setAtCommentAnonymousTipsShown(boolean atCommentAnonymousTipsShown)
  {
    putValue("atcomment_anonymous_tips_shown", Boolean.valueOf(atCommentAnonymousTipsShown));
  }

  /**
   * True until the user tip has been shown once; the screen then sets it to false.
   */
  public boolean isUserTipShown()
  {
    return this.prefs.getBoolean("user_tip_shown", true);
  }

  public void setUserTipShown(boolean userTipShown)
  {
    putValue("user_tip_shown", Boolean.valueOf(userTipShown));
  }

  public void setNewVersionFlag(boolean newVersionFlag)
  {
    putValue("new_version_flag", Boolean.valueOf(newVersionFlag));
  }

  /**
   * The hall's channels in the user's order, stored like getRecentEmos ("5,9,12,").
   */
  public ArrayList<Integer> getChannelIdList()
  {
    ArrayList<Integer> arrayList = new ArrayList<Integer>();
    // An unset or empty value yields an empty list; pieces are split and parsed as in
    // getRecentEmos, with the same NumberFormatException on bad text.
    String stored = this.prefs.getString("channel_id_list", "");
    if (stored.length() != 0)
    {
      for (String s : stored.split(","))
        arrayList.add(Integer.valueOf(Integer.parseInt(s)));
    }
    return arrayList;
  }

  public void setChannelIdList(java.util.List<Integer> list)
  {
    // Unlike setRecentEmos, an empty list is written as "", which getChannelIdList reads back as
    // an empty list. A null list or a null element throws NullPointerException.
    StringBuffer stringBuffer = new StringBuffer();
    for (Integer channelId : list)
    {
      stringBuffer.append(channelId.intValue());
      stringBuffer.append(",");
    }
    putValue("channel_id_list", stringBuffer.toString());
  }
}
