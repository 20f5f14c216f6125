package com.tencent.WBlog.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.cannon.Account;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Typed access to the "TXMicroblog" preferences file. Setters that go through putScopedValue tell
 * the listener first and then commit one key. Each key must be read back with a getter of the same
 * stored type, or SharedPreferences throws ClassCastException.
 */
public class PreferenceStore
{
  /**
   * getTextSize has its own literal 17.0F default, so changing this field alone does not change
   * what an unset text size reads as.
   */
  public static float defaultTextSize = 17.0F;
  private MicroblogAppInterface app = MicroblogAppInterface.getInstance();
  private SettingListener listener;
  /**
   * Mode 0 is Context.MODE_PRIVATE. The file is opened once per instance, and every key of this
   * class lives in it.
   */
  private SharedPreferences prefs = MicroblogAppInterface.getInstance().getApplicationContext().getSharedPreferences("TXMicroblog", Context.MODE_PRIVATE);

  // Prefixes the key with the given scope (e.g. the user's uin) unless the scope is blank.
  private String prefKey(String paramString1, String paramString2)
  {
    // Null, empty and whitespace-only scopes all give the bare key, so unscoped and blank-scoped
    // values share one name. For example, ("123", "favorite") gives "123_favorite" and (" ",
    // "favorite") gives "favorite". A non-blank scope is used untrimmed.
    if ((paramString1 == null) || ("".equalsIgnoreCase(paramString1.trim())))
      return paramString2;
    return paramString1 + "_" + paramString2;
  }

  /**
   * Single write path for most setters. The listener gets the scope and the bare key, not the
   * stored key. It is called before the write, so it is told even if the commit then fails.
   * Returns the commit result.
   */
  private boolean putScopedValue(String paramString1, String paramString2, Object paramObject)
  {
    if (this.listener != null)
      this.listener.onSettingChanged(paramString1, paramString2, paramObject);
    SharedPreferences.Editor editor = this.prefs.edit();
    if ((paramObject instanceof Boolean))
    {
      Boolean localBoolean = (Boolean)paramObject;
      editor.putBoolean(prefKey(paramString1, paramString2), localBoolean.booleanValue());
    }
    else if (((paramObject instanceof Integer)) || ((paramObject instanceof Byte)) || ((paramObject instanceof Short)))
    {
      // Byte and Short are widened to int through their decimal text, e.g. Byte -3 becomes "-3"
      // and then -3. They must be read with getInt and narrowed back.
      Integer localInteger = Integer.valueOf(""+paramObject);
      editor.putInt(prefKey(paramString1, paramString2), localInteger.intValue());
    }
    else if ((paramObject instanceof Long))
    {
      Long localLong = (Long)paramObject;
      editor.putLong(prefKey(paramString1, paramString2), localLong.longValue());
    }
    else if ((paramObject instanceof Float))
    {
      Float localFloat = (Float)paramObject;
      editor.putFloat(prefKey(paramString1, paramString2), localFloat.floatValue());
    }
    else
    {
      // Every other type, including String, Double and null, is stored as text; null is stored as
      // the string "null".
      editor.putString(prefKey(paramString1, paramString2), String.valueOf(paramObject));
    }
    // commit() writes to disk synchronously on the calling thread and returns false if the write
    // failed.
    return editor.commit();
  }

  private boolean putValue(String paramString, Object paramObject)
  {
    // The empty scope makes prefKey return the key unchanged.
    return putScopedValue("", paramString, paramObject);
  }

  public void setListener(SettingListener settingListener)
  {
    this.listener = settingListener;
  }

  public boolean isShortCut()
  {
    return this.prefs.getBoolean("short_cut", false);
  }

  public void setShortCut(boolean paramBoolean)
  {
    putValue("short_cut", Boolean.valueOf(paramBoolean));
  }

  public void setOrderTopic(String paramString, int paramInt)
  {
    putScopedValue(paramString, "order_topic", Integer.valueOf(paramInt));
  }

  public int getOrderTopic(String paramString)
  {
    // -1 means nothing is stored under this scope.
    return this.prefs.getInt(prefKey(paramString, "order_topic"), -1);
  }

  public void setFavorite(String paramString, int paramInt)
  {
    putScopedValue(paramString, "favorite", Integer.valueOf(paramInt));
  }

  public int getFavorite(String paramString)
  {
    return this.prefs.getInt(prefKey(paramString, "favorite"), -1);
  }

  public void setBlack(String paramString, int paramInt)
  {
    putScopedValue(paramString, "black", Integer.valueOf(paramInt));
  }

  public int getBlack(String paramString)
  {
    return this.prefs.getInt(prefKey(paramString, "black"), -1);
  }

  public int getCacheManagerVersion()
  {
    return this.prefs.getInt("cachemanager_version", 0);
  }

  public void setCacheManagerVersion(int paramInt)
  {
    putValue("cachemanager_version", Integer.valueOf(paramInt));
  }

  public boolean isConfirmDialog()
  {
    // The default depends on the current account: on, unless an account exists with isVIP == 1. It
    // applies only while no value has been stored.
    int i = 1;
    Account localAccount = this.app.getAccountManager2().getAccount();
    if ((localAccount != null) && (localAccount.isVIP == 1))
      i = 0;
    return 1 == this.prefs.getInt("confirm_dialog", i);
  }

  public void setConfirmDialog(boolean paramBoolean)
  {
    // Stored as int 1/0, not boolean, because isConfirmDialog reads it with getInt and
    // SettingMonitor caches it as an Integer. Storing a boolean here would make that getInt throw.
    putValue("confirm_dialog", Integer.valueOf(paramBoolean ? 1 : 0));
  }

  public boolean isLbsEnabled()
  {
    // Scoped by the current uin string, so each account keeps its own value.
    return this.prefs.getBoolean(prefKey(this.app.getUinString(), "lbs_enabled"), false);
  }

  public void setReserved(boolean paramBoolean)
  {
    putScopedValue(this.app.getUinString(), "lbs_enabled", Boolean.valueOf(paramBoolean));
  }

  public long getChannelTimestamp()
  {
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

  public void setRefreshSound(boolean paramBoolean)
  {
    putValue("refreshsound", Boolean.valueOf(paramBoolean));
  }

  public boolean isRefreshSound()
  {
    return this.prefs.getBoolean("refreshsound", true);
  }

  public void setWatermark(boolean paramBoolean)
  {
    MicroblogAppInterface microblogAppInterface = MicroblogAppInterface.getInstance();
    // Scoped by the uin at call time, so after an account switch isWatermark reads the other
    // account's value.
    putScopedValue(microblogAppInterface.getUinString(), "watermark", Boolean.valueOf(paramBoolean));
  }

  public boolean isWatermark()
  {
    MicroblogAppInterface microblogAppInterface = MicroblogAppInterface.getInstance();
    return this.prefs.getBoolean(prefKey(microblogAppInterface.getUinString(), "watermark"), false);
  }

  public void setRecentPath(String paramString)
  {
    putValue("recentPath", paramString);
  }

  public String getRecentPath()
  {
    return this.prefs.getString("recentPath", "");
  }

  public void setRecentPathChanged(boolean paramBoolean)
  {
    putValue("recentPathChanged", Boolean.valueOf(paramBoolean));
  }

  public boolean isRecentPathChanged()
  {
    return this.prefs.getBoolean("recentPathChanged", false);
  }

  public void setAutoUpdateShake(boolean paramBoolean)
  {
    putValue("autoupdatashake", Boolean.valueOf(paramBoolean));
  }

  public boolean isAutoUpdateShake()
  {
    return this.prefs.getBoolean("autoupdatashake", true);
  }

  public void setAutoUpdateTone(boolean paramBoolean)
  {
    putValue("autoupdatatone", Boolean.valueOf(paramBoolean));
  }

  public boolean isAutoUpdateTone()
  {
    return this.prefs.getBoolean("autoupdatatone", true);
  }

  public int getUploadState()
  {
    return this.prefs.getInt("upload_state", 0);
  }

  public void setUploadState(int paramInt)
  {
    putValue("upload_state", Integer.valueOf(paramInt));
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
    // Same value as defaultTextSize.
    return this.prefs.getFloat("textsize", 17.0F);
  }

  public void setTextSize(float paramFloat)
  {
    putValue("textsize", Float.valueOf(paramFloat));
  }

  public boolean isAutoVersionUpdate()
  {
    return this.prefs.getBoolean("isautoversionUpdate", true);
  }

  public void setAutoVersionUpdate(boolean paramBoolean)
  {
    putValue("isautoversionUpdate", Boolean.valueOf(paramBoolean));
  }

  public byte getSourceVersion()
  {
    // Stored as an int by putScopedValue and narrowed here, so an out-of-range int wraps, e.g. 200
    // reads as -56. Defaults to 9 when unset.
    return (byte)this.prefs.getInt("source_version", 9);
  }

  public void setSourceVersion(byte paramByte)
  {
    putValue("source_version", Byte.valueOf(paramByte));
  }

  public String getSkinPackage()
  {
    // Falls back to the application's own package name when nothing is stored.
    return this.prefs.getString("skin_package", this.app.getPackageName());
  }

  public void setSkinPackage(String paramString)
  {
    putValue("skin_package", paramString);
  }

  public void setLastSkinPackage(String paramString)
  {
    putValue("last_skin_package", paramString);
  }

  public void setAutoLoadMore(boolean paramBoolean)
  {
    putValue("auto_loadmore", Boolean.valueOf(paramBoolean));
  }

  public boolean isAutoLoadMore()
  {
    return this.prefs.getBoolean("auto_loadmore", false);
  }

  public void setShakeShot(boolean paramBoolean)
  {
    putValue("shake_shot", Boolean.valueOf(paramBoolean));
  }

  public boolean isShakeShot()
  {
    return this.prefs.getBoolean("shake_shot", false);
  }

  public int getAppVersion()
  {
    return this.prefs.getInt("app_version", 0);
  }

  public void setAppVersion(int paramInt)
  {
    putValue("app_version", Integer.valueOf(paramInt));
  }

  public void setAppBuild(String paramString)
  {
    putValue("app_build", paramString);
  }

  public void setServer(int paramInt)
  {
    putValue("server", Integer.valueOf(paramInt));
  }

  public int getServer()
  {
    return this.prefs.getInt("server", 2);
  }

  public void setSurroundingMode(int paramInt)
  {
    putValue("surrounding_mode", Integer.valueOf(paramInt));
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
    putValue("is_first_use_nearby_user", Boolean.valueOf(false));
  }

  public int getNewestVersion()
  {
    return this.prefs.getInt("newestversion", 0);
  }

  public void setLandscape(boolean paramBoolean)
  {
    putValue("landscape", Boolean.valueOf(paramBoolean));
  }

  public boolean isLandscape()
  {
    return this.prefs.getBoolean("landscape", false);
  }

  public void setDefaultBrowser(boolean paramBoolean)
  {
    // SettingMonitor matches this exact key text. Changing it loses stored values and stops change
    // tracking for this setting.
    putValue("default_broswer", Boolean.valueOf(paramBoolean));
  }

  public boolean isDefaultBrowser()
  {
    return this.prefs.getBoolean("default_broswer", true);
  }

  public boolean isMicroAlbum()
  {
    // The key text is stored as written; changing it resets every user to the default true.
    return this.prefs.getBoolean("micro_ablum", true);
  }

  public void clearMicroAlbum()
  {
    putValue("micro_ablum", Boolean.valueOf(false));
  }

  public int getLbsCachedTime()
  {
    return this.prefs.getInt("lbsCachedTime", 600);
  }

  public void setLbsCachedTime(int paramInt)
  {
    putValue("lbsCachedTime", Integer.valueOf(paramInt));
  }

  public void setLbsUpdateInterval(int paramInt)
  {
    putValue("lbsUpdateInterval", Integer.valueOf(paramInt));
  }

  public void setUpdateGetPushInterval(int paramInt)
  {
    putValue("updategetpushInterval", Integer.valueOf(paramInt));
  }

  public void setEventsUpload(boolean paramBoolean)
  {
    putValue("eventsUplaod", Boolean.valueOf(paramBoolean));
  }

  public void setCrashUpload(boolean paramBoolean)
  {
    putValue("crashUpload", Boolean.valueOf(paramBoolean));
  }

  public boolean isShieldNullRefer(String paramString)
  {
    return this.prefs.getBoolean(prefKey(paramString, "shieldNullRefer"), false);
  }

  public void setShieldNullRefer(String paramString, boolean paramBoolean)
  {
    putScopedValue(paramString, "shieldNullRefer", Boolean.valueOf(paramBoolean));
  }

  public void setInteractiveViewMode(int paramInt)
  {
    putValue("interactive_view_mode", Integer.valueOf(paramInt));
  }

  public int getInteractiveViewMode()
  {
    return this.prefs.getInt("interactive_view_mode", 1);
  }

  public int getLanguageMode()
  {
    return this.prefs.getInt("language_mode", 0);
  }

  public void setLanguageMode(int paramInt)
  {
    putValue("language_mode", Integer.valueOf(paramInt));
  }

  public String getCountryCode()
  {
    return this.prefs.getString("country_code", "CN");
  }

  public void setCountryCode(String paramString)
  {
    putValue("country_code", paramString);
  }

  public boolean isReceivePushMsg()
  {
    return this.prefs.getBoolean("receive_pushmsg", true);
  }

  public void setReceivePushMsg(boolean paramBoolean)
  {
    putValue("receive_pushmsg", Boolean.valueOf(paramBoolean));
  }

  public boolean isDontDisturb()
  {
    return this.prefs.getBoolean("dont_disturb", true);
  }

  public void setDontDisturb(boolean paramBoolean)
  {
    putValue("dont_disturb", Boolean.valueOf(paramBoolean));
  }

  public void setPushMsgType(long paramLong)
  {
    putValue("pushmsg_type", Long.valueOf(paramLong));
  }

  public long getPushMsgType()
  {
    return this.prefs.getLong("pushmsg_type", 31L);
  }

  public void setPushLatestId(long paramLong)
  {
    putValue("push_latestid", Long.valueOf(paramLong));
  }

  public void setBlowSound(boolean paramBoolean)
  {
    putValue("blow_sound", Boolean.valueOf(paramBoolean));
  }

  public boolean isBlowSound()
  {
    return this.prefs.getBoolean("blow_sound", false);
  }

  public byte getCfgVersion()
  {
    // Stored as an int and narrowed to byte, the same way as getSourceVersion.
    return (byte)this.prefs.getInt("cfg_version", 0);
  }

  public void setCfgVersion(byte paramByte)
  {
    putValue("cfg_version", Byte.valueOf(paramByte));
  }

  public void setRttInterval(int paramInt)
  {
    putValue("rtt_interval", Integer.valueOf(paramInt));
  }

  // The user's own setting wins; otherwise fall back to the configured blow power.
  public float getBlowPower()
  {
    float f = this.prefs.getFloat("blow_power_user", -1.0F);
    // The user value wins only when strictly greater than 0. The unset marker -1, 0 and NaN all
    // fall back to blow_power, whose own default is 0.5.
    if (!(f > 0.0F))
      f = this.prefs.getFloat("blow_power", 0.5F);
    return f;
  }

  public void setBlowPower(float paramFloat)
  {
    putValue("blow_power", Float.valueOf(paramFloat));
  }

  public void setBlowPowerUser(float paramFloat)
  {
    putValue("blow_power_user", Float.valueOf(paramFloat));
  }

  public int getHallNewVersion()
  {
    return this.prefs.getInt("hall_new_version", 0);
  }

  public void setMsgDetailFirstEnter(boolean paramBoolean)
  {
    putValue("msgDetail_firstenter", Boolean.valueOf(paramBoolean));
  }

  public boolean isUserListFirstEnter()
  {
    return this.prefs.getBoolean("userList_firstenter", true);
  }

  public void setUserListFirstEnter(boolean paramBoolean)
  {
    putValue("userList_firstenter", Boolean.valueOf(paramBoolean));
  }

  public boolean isTabFirstEnter()
  {
    return this.prefs.getBoolean("tab_firstenter", true);
  }

  // Called after each version check: the tab tip shows on the first start only.
  public void refreshVersionState()
  {
    putValue("tab_firstenter", Boolean.valueOf(false));
  }

  public void setFollowLastUpdateTime(String paramString, long paramLong)
  {
    putScopedValue(paramString, "follow_LastUpdateTime", Long.valueOf(paramLong));
  }

  public long getFollowLastUpdateTime(String paramString)
  {
    return this.prefs.getLong(prefKey(paramString, "follow_LastUpdateTime"), 0L);
  }

  public void setKeptTopicsUpdateTime(String paramString, long paramLong)
  {
    putScopedValue(paramString, "kept_topics_updateTime", Long.valueOf(paramLong));
  }

  public long getBannerVerId()
  {
    return this.prefs.getLong("banner_verId", 0L);
  }

  public void setBannerVerId(long paramLong)
  {
    putValue("banner_verId", Long.valueOf(paramLong));
  }

  public boolean isFirstTimePhotoProcess()
  {
    return this.prefs.getBoolean("first_time_photo_process", true);
  }

  public void setFirstTimePhotoProcess(boolean paramBoolean)
  {
    putValue("first_time_photo_process", Boolean.valueOf(paramBoolean));
  }

  public boolean isFirstClickMediaBox()
  {
    return this.prefs.getBoolean("first_click_media_box", true);
  }

  public void setFirstClickMediaBox(boolean paramBoolean)
  {
    putValue("first_click_media_box", Boolean.valueOf(paramBoolean));
  }

  public int getDataVersion()
  {
    return this.prefs.getInt("data_version", 0);
  }

  public void setDataVersion(int paramInt)
  {
    putValue("data_version", Integer.valueOf(paramInt));
  }

  public long getLatestUpdateSettingTime()
  {
    return this.prefs.getLong("latest_update_setting_time", -1L);
  }

  public void setLatestUpdateSettingTime(long paramLong)
  {
    putValue("latest_update_setting_time", Long.valueOf(paramLong));
  }

  public void setLatestClickStatusOfRemindToast(String paramString, boolean paramBoolean)
  {
    putScopedValue(paramString, "latest_click_status_of_remind_toast", Boolean.valueOf(paramBoolean));
  }

  public void addUsingTime(String paramString, long paramLong)
  {
    // Adds onto the stored total for this scope, which starts at 0 when unset; e.g. a stored 1000
    // plus 250 writes 1250.
    long l = paramLong + getUsingTime(paramString);
    putScopedValue(paramString, "using_time", Long.valueOf(l));
  }

  public long getUsingTime(String paramString)
  {
    return this.prefs.getLong(prefKey(paramString, "using_time"), 0L);
  }

  public void setLatestTlToastShowTime(String paramString, long paramLong)
  {
    putScopedValue(paramString, "latest_tl_toast_show_time", Long.valueOf(paramLong));
  }

  public void setLatestLbsToastShowTime(String paramString, long paramLong)
  {
    putScopedValue(paramString, "latest_lbs_toast_show_time", Long.valueOf(paramLong));
  }

  public long getLatestLbsToastShowTime(String paramString)
  {
    return this.prefs.getLong(prefKey(paramString, "latest_lbs_toast_show_time"), 0L);
  }

  public void setLatestPicToastShowTime(String paramString, long paramLong)
  {
    putScopedValue(paramString, "latest_pic_toast_show_time", Long.valueOf(paramLong));
  }

  public long getLatestPicToastShowTime(String paramString)
  {
    return this.prefs.getLong(prefKey(paramString, "latest_pic_toast_show_time"), 0L);
  }

  public long getLastFeedTipTime(String paramString)
  {
    return this.prefs.getLong(prefKey(paramString, "last_feed_tip_time"), 0L);
  }

  public void setLastFeedTipTime(String paramString, long paramLong)
  {
    putScopedValue(paramString, "last_feed_tip_time", Long.valueOf(paramLong));
  }

  public long getLastMessageTipTime(String paramString)
  {
    return this.prefs.getLong(prefKey(paramString, "last_message_tip_time"), 0L);
  }

  public void setLastMessageTipTime(String paramString, long paramLong)
  {
    putScopedValue(paramString, "last_message_tip_time", Long.valueOf(paramLong));
  }

  public ArrayList<Integer> getRecentEmos()
  {
    ArrayList arrayList = new ArrayList();
    // Stored as decimal ints, each followed by a comma, e.g. "3,7,". An empty string gives an
    // empty list.
    String str = this.prefs.getString("recent_emos", "");
    if (str.length() != 0)
    {
      // split drops the trailing empty piece, so "3,7," yields ["3","7"]. Any non-numeric piece
      // throws NumberFormatException.
      String[] arrayOfString = str.split(",");
      int i = arrayOfString.length;
      for (int j = 0; j < i; j++)
      {
        String s = arrayOfString[j];
        arrayList.add(Integer.valueOf(Integer.parseInt(s)));
      }
    }
    return arrayList;
  }

  public void setRecentEmos(ArrayList<Integer> arrayList)
  {
    // A null or empty list writes nothing, so the previously stored list stays in place.
    if ((arrayList != null) && (arrayList.size() != 0))
    {
      StringBuffer stringBuffer = new StringBuffer();
      Iterator iterator = arrayList.iterator();
      while (iterator.hasNext())
      {
        // A null element throws NullPointerException on intValue.
        Integer localInteger = (Integer)iterator.next();
        stringBuffer.append(localInteger.intValue());
        stringBuffer.append(",");
      }
      putValue("recent_emos", stringBuffer.toString());
    }
  }

  public int getEmoHistoryTab()
  {
    return this.prefs.getInt("emo_history_tab", 0);
  }

  public void setEmoHistoryTab(int paramInt)
  {
    putValue("emo_history_tab", Integer.valueOf(paramInt));
  }

  public void setRdmEnabled(int paramInt, boolean paramBoolean)
  {
    // These keys always carry the int as a prefix, even 0. For example, setRdmSize(5, 100) writes
    // 100 under "5_rdm_size".
    putValue(paramInt + "_rdm_enabled", Boolean.valueOf(paramBoolean));
  }

  public void setRdmSize(int paramInt1, int paramInt2)
  {
    putValue(paramInt1 + "_rdm_size", Integer.valueOf(paramInt2));
  }

  public void setRdmRetry(int paramInt1, int paramInt2)
  {
    putValue(paramInt1 + "_rdm_retry", Integer.valueOf(paramInt2));
  }

  public void setRdmInter(int paramInt1, int paramInt2)
  {
    putValue(paramInt1 + "_rdm_inter", Integer.valueOf(paramInt2));
  }

  public void setRdmOnlyWifi(int paramInt, boolean paramBoolean)
  {
    putValue(paramInt + "_rdm_only_wifi", Boolean.valueOf(paramBoolean));
  }

  public boolean isDeleteVip(String paramString)
  {
    return this.prefs.getBoolean(prefKey(paramString, "delete_vip"), false);
  }

  public void setDeleteVip(String paramString, boolean paramBoolean)
  {
    putScopedValue(paramString, "delete_vip", Boolean.valueOf(paramBoolean));
  }

  public boolean isFastSendFirstEnter()
  {
    return this.prefs.getBoolean("fastsend_firstenter", true);
  }

  public void setFastSendFirstEnter(boolean paramBoolean)
  {
    putValue("fastsend_firstenter", Boolean.valueOf(paramBoolean));
  }

  public void setAreaCode(short paramShort)
  {
    // Stored as an int by putScopedValue, which is why getAreaCode reads it with getInt.
    putValue("areaCode", Short.valueOf(paramShort));
  }

  public int getAreaCode()
  {
    return this.prefs.getInt("areaCode", 0);
  }

  public int getEnableWebp()
  {
    return this.prefs.getInt("enableWebp", 0);
  }

  public void setEnableWebp(int paramInt)
  {
    putScopedValue("", "enableWebp", Integer.valueOf(paramInt));
  }

  public boolean isFirstDiscloseTips()
  {
    return this.prefs.getBoolean("IS_FIRST_DISCLOSE_TIPS", true);
  }

  public void setFirstDiscloseTips(boolean paramBoolean)
  {
    putValue("IS_FIRST_DISCLOSE_TIPS", Boolean.valueOf(paramBoolean));
  }

  public boolean isFirstOpenDisclosePage()
  {
    return this.prefs.getBoolean("first_open_disclose_page", true);
  }

  public void setFirstOpenDisclosePage(boolean paramBoolean)
  {
    putValue("first_open_disclose_page", Boolean.valueOf(paramBoolean));
  }

  public boolean isCloseDiscloseBanner(String paramString)
  {
    String str = this.prefs.getString(prefKey(this.app.getUinString(), "close_disclose_banner"), "");
    // True only for a non-empty stored value equal to the argument; a null argument gives false.
    return (str.length() > 0) && (str.equals(paramString));
  }

  public void setCloseDiscloseBanner(String paramString)
  {
    // Writes through its own editor, so the listener is not told. A null argument is ignored
    // rather than stored.
    if (paramString != null)
    {
      SharedPreferences.Editor localEditor = this.prefs.edit();
      localEditor.putString(prefKey(this.app.getUinString(), "close_disclose_banner"), paramString);
      localEditor.commit();
    }
  }

  public long getWba2StartTime()
  {
    String str = this.app.getUinString();
    return this.prefs.getLong(prefKey(str, "wba2_start_time"), 0L);
  }

  public void setWba2StartTime(long paramLong)
  {
    // Scoped by the current uin and written directly, without notifying the listener.
    String str = this.app.getUinString();
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putLong(prefKey(str, "wba2_start_time"), paramLong);
    editor.commit();
  }

  /**
   * This and the following flag setters write through their own editor, bypassing putScopedValue,
   * so no SettingListener hears of them.
   */
  public void setPrivateFlagV6(boolean paramBoolean)
  {
    SharedPreferences.Editor localEditor = this.prefs.edit();
    localEditor.putBoolean("private_flag_v6", paramBoolean);
    localEditor.commit();
  }

  public boolean isPrivateFlagV6()
  {
    return this.prefs.getBoolean("private_flag_v6", true);
  }

  public void setPariseFlagV6(boolean paramBoolean)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("parise_flag_v6", paramBoolean);
    editor.commit();
  }

  public boolean isPariseFlagV6()
  {
    return this.prefs.getBoolean("parise_flag_v6", true);
  }

  public void setAllReferFlagV6(boolean paramBoolean)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("allrefer_flag_v6", paramBoolean);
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

  public void setAnonyAtFlagV6(boolean paramBoolean)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyat_flag_v6", paramBoolean);
    editor.commit();
  }

  public boolean isAnonyPrivateMsgFlag()
  {
    return this.prefs.getBoolean("anonyprivatemsg_flag", true);
  }

  public void setAnonyPrivateMsgFlag(boolean paramBoolean)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyprivatemsg_flag", paramBoolean);
    editor.commit();
  }

  public void setAnonyGuideSendFlag(boolean paramBoolean)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyguide_send_flag", paramBoolean);
    editor.commit();
  }

  public boolean isAnonyGuideSendFlag()
  {
    return this.prefs.getBoolean("anonyguide_send_flag", false);
  }

  public void setAnonyGuideCommentFlag(boolean paramBoolean)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyguide_comment_flag", paramBoolean);
    editor.commit();
  }

  public boolean isAnonyGuideCommentFlag()
  {
    return this.prefs.getBoolean("anonyguide_comment_flag", false);
  }

  public void setAnonyGuideRebroadcastFlag(boolean paramBoolean)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyguide_rebroadcast_flag", paramBoolean);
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

  public void setAnonyGuideAtCommentFlag(boolean paramBoolean)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyguide_atcomment_flag", paramBoolean);
    editor.commit();
  }

  public void setAnonyGuidePrivateMsgFlag(boolean paramBoolean)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyguide_privatemsg_flag", paramBoolean);
    editor.commit();
  }

  public boolean isAnonyGuidePrivateMsgFlag()
  {
    return this.prefs.getBoolean("anonyguide_privatemsg_flag", false);
  }

  public void setAnonyGuideBtnSwitchFlag(boolean paramBoolean)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("anonyguide_btnswitch_flag", paramBoolean);
    editor.commit();
  }

  public boolean isAnonyGuideBtnSwitchFlag()
  {
    return this.prefs.getBoolean("anonyguide_btnswitch_flag", false);
  }

  public boolean isHomePageTabIndexChanged()
  {
    return this.prefs.getBoolean("home_page_tabindex_changed", false);
  }

  public void setHomePageTabIndexChanged(boolean paramBoolean)
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putBoolean("home_page_tabindex_changed", paramBoolean);
    editor.commit();
  }

  public boolean isPostAnonymousTipsShown()
  {
    return this.prefs.getBoolean("post_anonymous_tips_shown", false);
  }

  public void setPostAnonymousTipsShown(boolean paramBoolean)
  {
    putValue("post_anonymous_tips_shown", Boolean.valueOf(paramBoolean));
  }

  public boolean isCommentAnonymousTipsShown()
  {
    return this.prefs.getBoolean("comment_anonymous_tips_shown", false);
  }

  public void setCommentAnonymousTipsShown(boolean paramBoolean)
  {
    putValue("comment_anonymous_tips_shown", Boolean.valueOf(paramBoolean));
  }

  public boolean isRebroadcastAnonymousTipsShown()
  {
    return this.prefs.getBoolean("rebroadcast_anonymous_tips_shown", false);
  }

  public void setRebroadcastAnonymousTipsShown(boolean paramBoolean)
  {
    putValue("rebroadcast_anonymous_tips_shown", Boolean.valueOf(paramBoolean));
  }

  public boolean isAtCommentAnonymousTipsShown()
  {
    return this.prefs.getBoolean("atcomment_anonymous_tips_shown", false);
  }

  public void setAtCommentAnonymousTipsShown(boolean paramBoolean)
  {
    putValue("atcomment_anonymous_tips_shown", Boolean.valueOf(paramBoolean));
  }

  /**
   * True until the user tip has been shown once; the screen then sets it to false.
   */
  public boolean isUserTipShown()
  {
    return this.prefs.getBoolean("user_tip_shown", true);
  }

  public void setUserTipShown(boolean paramBoolean)
  {
    putValue("user_tip_shown", Boolean.valueOf(paramBoolean));
  }

  public void setNewVersionFlag(boolean paramBoolean)
  {
    putValue("new_version_flag", Boolean.valueOf(paramBoolean));
  }

  /**
   * The hall's channels in the user's order, stored like getRecentEmos ("5,9,12,").
   */
  public ArrayList<Integer> getChannelIdList()
  {
    ArrayList<Integer> arrayList = new ArrayList<Integer>();
    String str = this.prefs.getString("channel_id_list", "");
    if (str.length() != 0)
    {
      for (String s : str.split(","))
        arrayList.add(Integer.valueOf(Integer.parseInt(s)));
    }
    return arrayList;
  }

  public void setChannelIdList(java.util.List<Integer> list)
  {
    StringBuffer stringBuffer = new StringBuffer();
    for (Integer localInteger : list)
    {
      stringBuffer.append(localInteger.intValue());
      stringBuffer.append(",");
    }
    putValue("channel_id_list", stringBuffer.toString());
  }
}
