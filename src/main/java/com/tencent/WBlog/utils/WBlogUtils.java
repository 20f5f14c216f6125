/*
 * Static helpers used across the app's UI and data layers: toast display, account and message
 * conversion, app-scheme URI building, device and version fingerprint strings, text length
 * counting, distance maths and formatting, contact section indexing, comma-list serialisation,
 * image URL and bitmap tweaks, launcher shortcuts and byte encryption. Most methods are stateless
 * and read shared services through MicroblogAppInterface.getInstance(), so that singleton must
 * exist before they are called. Two static fields hold state across calls: the toast currently on
 * screen, so each new toast cancels the previous one, and a device UUID that is computed once and
 * reused. The remaining methods work only on their arguments.
 */
package com.tencent.WBlog.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.AppConst;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.AtMsgListActivityV5;
import com.tencent.WBlog.activity.BaseActivity;
import com.tencent.WBlog.activity.HomeMsgListActivity;
import com.tencent.WBlog.activity.MicroblogHallActivityV5;
import com.tencent.WBlog.activity.MyInfoActivityV6;
import com.tencent.WBlog.activity.NewUserGuideActivity;
import com.tencent.WBlog.activity.WBlogFirstRun;
import com.tencent.WBlog.component.ArraySectionIndexer;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.LightAccount;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Topic;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.httpengine.HttpTransport;
import com.tencent.weibo.comparator.MsgTimeComparator;
import com.tencent.weibo.stat.StatReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WBlogUtils implements AppConst {
   /**
    * The toast most recently shown by any show* method; each of them cancels it before creating a
    * new one, so only one toast from this class is visible at a time.
    */
   private static Toast currentToast;
   /**
    * Holds the device UUID after the first call to getCachedDeviceUuid; stays null or empty until
    * then.
    */
   private static String cachedDeviceUuid;
   private static long defaultToastDelay = 500L;
   static int sentinelIndex = -1;

   public static String getChannelName() {
      return "weibo";
   }

   public static String buildFindPasswordUrl(String account, String clientVersion) {
      return String.format("http://account.example/cn2/findpsw/mobile_web_find_input_account?account=%s&source_id=2219&client_version=%s", account, clientVersion);
   }

   /**
    * Duplicates are found through MsgItem's equals and hashCode; LinkedHashSet keeps the first
    * copy of each, and the list is then rewritten in place and sorted by MsgTimeComparator, so
    * callers holding the same list see the change.
    */
   public static void sortAndDeduplicateMsgItems(List<MsgItem> items) {
      LinkedHashSet<MsgItem> unique = new LinkedHashSet<>(items);
      items.clear();
      items.addAll(unique);
      Collections.sort(items, new MsgTimeComparator());
   }

   /**
    * A null context shows nothing; a BaseActivity shows the toast only while isFront() is true,
    * while any other context always shows it, always with the long duration.
    */
   public static void showResToast(Context context, int resId) {
      if(context != null) {
         if(context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)context;
            showResToastWithDuration(context, resId, activity.isFront(), true);
         } else {
            showResToastWithDuration(context, resId, true, true);
         }
      }

   }

   /**
    * When show is false nothing happens and any toast already on screen stays; otherwise the
    * previous toast is cancelled first.
    */
   public static void showTextToastIf(Context context, String text, boolean show) {
      if(show) {
         if(currentToast != null) {
            currentToast.cancel();
            currentToast = null;
         }

         currentToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
         currentToast.show();
      }

   }

   public static void showResToastWithDuration(Context context, int resId, boolean show, boolean longDuration) {
      if(show) {
         if(currentToast != null) {
            currentToast.cancel();
            currentToast = null;
         }

         if(longDuration) {
            currentToast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
         } else {
            currentToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
         }

         currentToast.show();
      }

   }

   public static void showResToastIf(Context context, int resId, boolean show) {
      showResToastWithDuration(context, resId, show, true);
   }

   /**
    * Unlike the other text variant, this one sets a gravity on the toast before showing it and has
    * no show flag.
    */
   public static void showTextToast(Context context, String text) {
      if(currentToast != null) {
         currentToast.cancel();
         currentToast = null;
      }

      currentToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
      currentToast.setGravity(17, 0, 0);
      currentToast.show();
   }

   public static void showTextToastWithDuration(Context context, String text, boolean longDuration) {
      if(currentToast != null) {
         currentToast.cancel();
         currentToast = null;
      }

      if(longDuration) {
         currentToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
      } else {
         currentToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
      }

      currentToast.show();
   }

   /**
    * Copies only the listed profile fields; a null account yields null, and gender is narrowed to
    * a byte, so values outside -128..127 would wrap.
    */
   public static SimpleAccount toSimpleAccount(Account account) {
      SimpleAccount simpleAccount;
      if(account == null) {
         simpleAccount = null;
      } else {
         simpleAccount = new SimpleAccount();
         simpleAccount.id = account.id;
         simpleAccount.nickName = account.nickName;
         simpleAccount.faceUrl = account.faceUrl;
         simpleAccount.followerAmount = account.followerAmount;
         simpleAccount.followingAmount = account.followingAmount;
         simpleAccount.gender = (byte)account.gender;
         simpleAccount.isFollower = account.isFollower;
         simpleAccount.isFollowing = account.isFollowing;
         simpleAccount.isForbbiden = account.isForbbiden;
         simpleAccount.isVIP = account.isVIP;
         simpleAccount.integralLevel = account.integralLevel;
         simpleAccount.memberVipLevel = account.memberVipLevel;
         simpleAccount.isValidMemberVip = account.isValidMemberVip;
      }

      return simpleAccount;
   }

   /**
    * Returns null, not an empty list, unless CollectionUtils.isNotEmpty accepts the input; null
    * elements become null entries at the same positions.
    */
   public static List<SimpleAccount> toSimpleAccounts(List<Account> accounts) {
      List<SimpleAccount> result = null;
      if(CollectionUtils.isNotEmpty(accounts)) {
         result = new ArrayList<>(accounts.size());
         for(Account account : accounts) {
            result.add(toSimpleAccount(account));
         }
      }

      return result;
   }

   /**
    * Maps account id to vipSummary when that is non-empty, otherwise to summary; accounts that are
    * null, have an empty id or have both summaries empty are skipped, and a repeated id keeps the
    * last match. Returns null for an input CollectionUtils does not consider non-empty.
    */
   public static Map<String, String> buildAccountSummaryMap(List<Account> accounts) {
      Map<String, String> result = null;
      if(CollectionUtils.isNotEmpty(accounts)) {
         result = new HashMap<>(accounts.size());
         for(Account account : accounts) {
            if(account != null && !TextUtils.isEmpty(account.id)) {
               if(!TextUtils.isEmpty(account.vipSummary)) {
                  result.put(account.id, account.vipSummary);
               } else if(!TextUtils.isEmpty(account.summary)) {
                  result.put(account.id, account.summary);
               }
            }
         }
      }

      return result;
   }

   /**
    * An empty or null URL gives false; otherwise the result is true only when the text does not
    * contain the marker path, e.g. a URL containing microblog/common gives false.
    */
   public static boolean isNotCommonUrl(String url) {
      boolean result;
      if(TextUtils.isEmpty(url)) {
         result = false;
      } else {
         result = url.contains("microblog/common");
         if(result) {
            result = false;
         } else {
            result = true;
         }
      }

      return result;
   }

   /**
    * The context argument is not read; the string is versionName (or a fallback resource string
    * when it cannot be read), OS release, model and transport device info joined by underscores.
    */
   public static String buildAppVersionInfo(Context context) {
      StringBuffer buffer = new StringBuffer();
      MicroblogAppInterface app = MicroblogAppInterface.getInstance();
      String packageName = app.getPackageName();
      String versionName = "";

      try {
         versionName = app.getPackageManager().getPackageInfo(packageName, 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      if(!TextUtils.isEmpty(versionName)) {
         buffer.append(versionName);
      } else {
         buffer.append(MicroblogAppInterface.getInstance().getString(R.string.about_title_version));
      }

      buffer.append("_");
      buffer.append(Build.VERSION.RELEASE);
      buffer.append("_");
      buffer.append(Build.MODEL);
      buffer.append("_");
      buffer.append(HttpTransport.getDeviceInfo());
      return buffer.toString();
   }

   /**
    * Produces eight pipe-separated fields: app version name, model, OS release, device id,
    * subscriber id, device UUID, Y or N for a debuggable build, and transport device info. Each
    * telephony call is caught separately so one failure does not lose the other, and any empty id
    * is written as NA, keeping the field count fixed.
    */
   public static String buildDeviceInfo(Context context) {
      String subscriberId = null;
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");

      String deviceId;
      try {
         deviceId = telephonyManager.getDeviceId();
      } catch (Exception e) {
         e.printStackTrace();
         deviceId = null;
      }

      try {
         subscriberId = telephonyManager.getSubscriberId();
      } catch (Exception e) {
         e.printStackTrace();
      }

      String uuid = getDeviceUuid();
      boolean debuggable = isDebuggableApp();
      if(TextUtils.isEmpty(deviceId)) {
         deviceId = "NA";
      }

      if(TextUtils.isEmpty(subscriberId)) {
         subscriberId = "NA";
      }

      if(TextUtils.isEmpty(uuid)) {
         uuid = "NA";
      }

      StringBuffer buffer = new StringBuffer();
      buffer.append(DeviceInfo.getVersionName()).append("|").append(Build.MODEL).append("|").append(Build.VERSION.RELEASE).append("|").append(deviceId).append("|").append(subscriberId).append("|").append(uuid).append("|");
      String flag;
      if(debuggable) {
         flag = "Y";
      } else {
         flag = "N";
      }

      buffer.append(flag).append("|").append(HttpTransport.getDeviceInfo());
      return buffer.toString();
   }

   private static String getDeviceUuid() {
      return getCachedDeviceUuid();
   }

   /**
    * Returns false when the package lookup throws for any reason, so a lookup failure reads as a
    * non-debuggable build.
    */
   private static boolean isDebuggableApp() {
      PackageManager packageManager = MicroblogAppInterface.getInstance().getPackageManager();

      try {
         ApplicationInfo applicationInfo = packageManager.getApplicationInfo(MicroblogAppInterface.getInstance().getPackageName(), 8192);
         if(applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return true;
         }
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return false;
   }

   /**
    * Computed on the first call that finds the cache empty and then reused for the life of the
    * process; it always uses the constant sim string, never the SIM serial.
    */
   public static String getCachedDeviceUuid() {
      if(TextUtils.isEmpty(cachedDeviceUuid)) {
         cachedDeviceUuid = generateDeviceUuid(false);
      }

      return cachedDeviceUuid;
   }

   /**
    * String concatenation with an empty prefix turns a null device id, SIM serial or Android id
    * into the text null, so hashing never fails on missing values. The Android id hash becomes the
    * high 64 bits; the device id hash shifted left 32 is combined with the SIM hash for the low 64
    * bits. The same inputs always give the same UUID.
    */
   public static String generateDeviceUuid(boolean useSimSerial) {
      Context context = MicroblogAppInterface.getInstance().getBaseContext();
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
      String deviceId = "" + telephonyManager.getDeviceId();
      String sim = "" + (useSimSerial ? telephonyManager.getSimSerialNumber() : "sim");
      String androidId = "" + Settings.Secure.getString(context.getContentResolver(), "android_id");
      long leastBits = ((long)deviceId.hashCode() << 32) | sim.hashCode();
      UUID uuid = new UUID((long)androidId.hashCode(), leastBits);
      return uuid.toString();
   }

   /**
    * Returns null after logging when the topic is empty; the name is percent-encoded and
    * encode=true is appended so the receiver knows to decode it.
    */
   public static String buildTopicUri(String topic) {
      String uri;
      if(TextUtils.isEmpty(topic)) {
         DebugLog.logWeiboError("error when build topic uri, topic could not be empty");
         uri = null;
      } else {
         uri = "weibo://microblog.example/topic?name=" + encodeUriComponent(topic) + "&encode=true";
      }

      return uri;
   }

   public static String buildDiscussTopicUri(String topic) {
      String uri;
      if(TextUtils.isEmpty(topic)) {
         DebugLog.logWeiboError("error when build topic uri, topic could not be empty");
         uri = null;
      } else {
         uri = "weibo://microblog.example/dtopic?name=" + encodeUriComponent(topic) + "&encode=true";
      }

      return uri;
   }

   /**
    * Same null-on-empty rule as buildTopicUri, but adds the topic description, image URL and LBS
    * switch (cast to int) as extra query parameters; description and image URL are encoded too.
    */
   public static String buildTopicUriFromTopic(Topic topic) {
      String uri;
      if(TextUtils.isEmpty(topic.text)) {
         DebugLog.logWeiboError("error when build topic uri, topic could not be empty");
         uri = null;
      } else {
         uri = "weibo://microblog.example/topic?name=" + encodeUriComponent(topic.text) + "&topicDesc=" + encodeUriComponent(topic.description)
               + "&topicImgUrl=" + encodeUriComponent(topic.imgUrl) + "&topicLBSSwitch=" + (int)topic.lbsSwitch + "&encode=true";
      }

      return uri;
   }

   /**
    * Only plain topic URIs match; the dtopic form from buildDiscussTopicUri does not start with
    * this prefix.
    */
   public static boolean isTopicUri(String uri) {
      return uri != null && uri.startsWith("weibo://microblog.example/topic?");
   }

   public static String getAroundTheWorldUri() {
      return "weibo://microblog.example/arroundtheworld";
   }

   public static final String encodeUriComponent(String text) {
      return Uri.encode(text);
   }

   public static final String decodeUriComponent(String text) {
      return Uri.decode(text);
   }

   public static String buildConversationUri(String accountId, String nick) {
      return appendAccountAndNick("weibo://microblog.example/conversation", accountId, nick);
   }

   /**
    * Unlike appendAccountAndNick, an empty or null accountId is not rejected and is appended as-is
    * without encoding; only the nick is encoded, and roomId is added whenever it is non-null, even
    * when empty.
    */
   public static String buildConversationUriWithRoom(String roomId, String accountId, String nick) {
      StringBuffer buffer = new StringBuffer("weibo://microblog.example/conversation");
      buffer.append("?acc=" + accountId);
      if(roomId != null) {
         buffer.append("&roomId=" + roomId);
      }

      if(nick != null) {
         buffer.append("&nick=" + encodeUriComponent(nick));
      }

      return buffer.toString();
   }

   /**
    * Passing an empty room id still emits an empty roomId parameter, e.g. acc=42&roomId=&nick=...
    */
   public static String buildConversationUriNoRoom(String accountId, String nick) {
      return buildConversationUriWithRoom("", accountId, nick);
   }

   /**
    * Returns null after logging when accountId is empty; the nick parameter is omitted when null
    * and percent-encoded otherwise.
    */
   public static String appendAccountAndNick(String baseUri, String accountId, String nick) {
      String uri;
      if(TextUtils.isEmpty(accountId)) {
         DebugLog.logWeiboError("error when build uri, id could not be empty");
         uri = null;
      } else {
         StringBuffer buffer = new StringBuffer(baseUri);
         buffer.append("?acc=" + accountId);
         if(nick != null) {
            buffer.append("&nick=" + encodeUriComponent(nick));
         }

         uri = buffer.toString();
      }

      return uri;
   }

   public static String buildUserUri(String accountId, String nick) {
      return appendAccountAndNick("weibo://microblog.example/user", accountId, nick);
   }

   /**
    * The text must be non-null, since length() is read first. The newer clipboard class is tried
    * first; if it cannot be loaded, the NoClassDefFoundError is caught and the older text
    * ClipboardManager is used. Returns true only when something was copied, and shows a success or
    * empty-content toast when asked.
    */
   public static boolean copyToClipboard(String text, boolean showToast) {
      boolean copied = false;
      if(text.length() > 0) {
         try {
            ((ClipboardManager)MicroblogAppInterface.getInstance().getSystemService("clipboard")).setText(text);
         } catch (NoClassDefFoundError e) {
            ((android.text.ClipboardManager)MicroblogAppInterface.getInstance().getSystemService("clipboard")).setText(text);
         }

         if(showToast) {
            showResToastWithDuration(MicroblogAppInterface.getInstance().getApplicationContext(), R.string.copy_content_success, true, true);
         }

         copied = true;
      } else if(showToast) {
         showResToastWithDuration(MicroblogAppInterface.getInstance().getApplicationContext(), R.string.copy_content_null, true, true);
      }

      return copied;
   }

   // Length in double-byte units, measured on the GBK encoding.
   public static int getHalfWidthLength(String text) {
      // GBK encodes ASCII as one byte and CJK characters as two, so byteCount / 2 rounded up
      // counts a CJK character as one unit and two ASCII characters as one. Example: "abc" is 3
      // bytes, giving 1 + 1 = 2. Leading and trailing spaces are trimmed first, and the length
      // stays 0 if GBK is unavailable.
      int length = 0;
      if(!TextUtils.isEmpty(text)) {
         try {
            int byteCount = text.trim().getBytes("GBK").length;
            length = byteCount / 2 + byteCount % 2;
         } catch (UnsupportedEncodingException e) {
         }
      }

      return length;
   }

   // URLs count as at most 11 units each.
   public static int getTextLengthExcludingUrls(String text) {
      // Starts from the whole text's half-width length, then for each URL match longer than 11
      // units subtracts the excess. Example: a 30-character ASCII URL measures 15 units, so 4 are
      // subtracted and it counts as 11. A URL of 11 units or fewer is left as is.
      int length;
      if(TextUtils.isEmpty(text)) {
         length = 0;
      } else {
         length = getHalfWidthLength(text);
         if(length > 0) {
            Matcher matcher = Pattern.compile("(http|https)://([^一-龥]*|[/\\w\\.\\-\\+\\?%=&;:,#])+").matcher(text);

            while(matcher.find()) {
               int urlLength = getHalfWidthLength(text.substring(matcher.start(), matcher.end()));
               if(urlLength > 11) {
                  length -= urlLength - 11;
               }
            }
         }
      }

      return length;
   }

   /**
    * Returns an empty string when no writable external storage exists; otherwise the name carries
    * the current millisecond timestamp under the ptt cache directory.
    */
   public static String createPttFilePath() {
      String dir = getPttCacheDir();
      return !TextUtils.isEmpty(dir) ? dir + File.separator + "ptt_" + System.currentTimeMillis() + ".amr" : "";
   }

   /**
    * Creates the directory tree on demand when it is missing; the mkdirs result is not checked, so
    * a returned path may still not exist.
    */
   public static String getPttCacheDir() {
      String path;
      if(FileUtils.isExternalStorageWritable()) {
         path = Environment.getExternalStorageDirectory().getPath() + "/AppVendor/weibo/cache/ptt";
         File dir = new File(path);
         if(!dir.exists()) {
            dir.mkdirs();
         }
      } else {
         path = "";
      }

      return path;
   }

   // Great-circle distance in kilometres; coordinates in millionths of a degree.
   public static double calculateDistanceKm(long lat1, long lng1, long lat2, long lng2) {
      // Inputs are divided by 1E06 to get degrees before conversion to radians.
      double radLat1 = toRadians(lat1 / 1E06);
      double radLat2 = toRadians(lat2 / 1E06);
      double deltaLng = toRadians(lng1 / 1E06) - toRadians(lng2 / 1E06);
      // This is the haversine formula: 2·asin(sqrt(sin²(Δlat/2) + cos lat1·cos lat2·sin²(Δlng/2)))
      // times an earth radius of 6378.137 km. Identical points give 0.
      double latTerm = Math.pow(Math.sin((radLat1 - radLat2) / 2.0D), 2.0D);
      return Math.asin(Math.sqrt(Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(deltaLng / 2.0D), 2.0D) + latTerm)) * 2.0D * 6378.137D;
   }

   /**
    * At 1 km or more the result uses one decimal, e.g. 2.36 becomes 2.4 in the km string. Below
    * that the distance is rounded up to a whole 100 m: 0.35 km gives tenths 3 with a non-zero
    * remainder, so 400 m. Anything above 0.9 km and below 1 km is shown as 1 kilometre.
    */
   public static String formatDistance(double distanceKm) {
      String text;
      if(distanceKm >= 1.0D) {
         DecimalFormat format = new DecimalFormat("#0.0");
         text = MicroblogAppInterface.getInstance().getString(R.string.km, format.format(distanceKm));
      } else {
         // Truncates to whole tenths of a kilometre; the fraction left over decides whether to
         // round up.
         int tenths = (int)(distanceKm * 10.0D);
         double remainder = distanceKm * 10.0D - tenths;
         if(distanceKm > 0.9D) {
            text = MicroblogAppInterface.getInstance().getString(R.string.kmeter, Integer.valueOf(1));
         } else if(remainder != 0.0D) {
            tenths++;
            text = MicroblogAppInterface.getInstance().getString(R.string.meter, Integer.valueOf(tenths * 100));
         } else {
            text = MicroblogAppInterface.getInstance().getString(R.string.meter, Integer.valueOf(tenths * 100));
         }
      }

      return text;
   }

   private static double toRadians(double degrees) {
      return 3.141592652D * degrees / 180.0D;
   }

   public static String buildBrowserUri(String url) {
      return String.format("weibo://microblog.example/browser?next=%s", encodeUriComponent(url));
   }

   /**
    * With withAccount the accountId parameter is always present, empty when no wbid is known; with
    * withLocation latitude and longitude default to 0 until a last GPS fix exists. The target URL
    * is encoded into the jump page path, which is prefixed with MissionUtil's base URL and wrapped
    * by buildBrowserUri, so it ends up encoded twice.
    */
   public static String buildJumpPageUrl(String url, boolean unused, boolean withAccount, boolean withLocation) {
      String accountParam = "";
      if(withAccount) {
         accountParam = "&accountId=";
         String wbid = MicroblogAppInterface.getInstance().getWbid();
         if(!TextUtils.isEmpty(wbid)) {
            accountParam = "&accountId=" + wbid;
         }
      }

      String locationParam = "";
      if(withLocation) {
         locationParam = "&latitude=0&longitude=0";
         GpsInf gps = MicroblogAppInterface.getInstance().getLocationManager2().getLastGps();
         if(gps != null) {
            locationParam = "&latitude=" + gps.Latitude + "&longitude=" + gps.Longitude;
         }
      }

      String path = String.format("/cbdata/vist/jumpPage?url=%s&language=1%s%s%s", encodeUriComponent(url), "", accountParam, locationParam);
      return buildBrowserUri(MissionUtil.getBaseUrl() + path);
   }

   /**
    * Checks by reflection that MotionEvent declares both multi-touch methods; both names must be
    * present for true.
    */
   public static boolean hasMotionEventPointerApi() {
      Method[] methods = MotionEvent.class.getDeclaredMethods();
      boolean hasPointerCount = false;
      boolean hasPointerId = false;

      for(Method method : methods) {
         if(method.getName().equals("getPointerCount")) {
            hasPointerCount = true;
         }

         if(method.getName().equals("getPointerId")) {
            hasPointerId = true;
         }
      }

      return hasPointerCount && hasPointerId;
   }

   public static boolean isUpdateAvailable() {
      return MicroblogAppInterface.getInstance().getPreferenceStore().getNewestVersion() > DeviceInfo.getVersionCode();
   }

   /**
    * Always launches for a result with request code 0.
    */
   public static void showNewFeatureGuide(Activity activity, int oldVersion, int newVersion) {
      showNewFeatureGuideForResult(activity, oldVersion, newVersion, true);
   }

   /**
    * A first install (oldVersion 0) gets the first-run guide images before the new-feature images;
    * any other oldVersion gets only the new-feature images. The resource list travels as the res
    * extra.
    */
   public static void showNewFeatureGuideForResult(Activity activity, int oldVersion, int newVersion, boolean forResult) {
      Intent intent = new Intent(activity, NewUserGuideActivity.class);
      intent.putExtra("oldVersion", oldVersion);
      intent.putExtra("newVersion", newVersion);
      ArrayList<Integer> resources = new ArrayList<>();
      if(oldVersion == 0) {
         for(int res : AppConst.FIRST_RUN_GUIDE_RES) {
            resources.add(Integer.valueOf(res));
         }
      }

      for(int res : AppConst.NEW_FEATURE_GUIDE_RES) {
         resources.add(Integer.valueOf(res));
      }

      intent.putExtra("res", resources);
      if(forResult) {
         activity.startActivityForResult(intent, 0);
      } else {
         activity.startActivity(intent);
      }
   }

   /**
    * Integer arithmetic runs before the density multiply, so value * 110 / 60 truncates. Example:
    * value 30 gives 3300 / 60 = 55, plus 70 is 125, times density 2.0 gives 250.
    */
   public static int computeOffsetPx(int value, float density) {
      return (int)((value * 110 / 60 + 70) * density);
   }

   /**
    * Needs at least one element. Empty middle entries keep their separator, so {"a", "", "c"}
    * gives a||c; the last element is appended unchecked.
    */
   public static String joinWithPipe(String[] parts) {
      StringBuffer buffer = new StringBuffer();
      int length = parts.length;

      for(int index = 0; index < length - 1; ++index) {
         if(!TextUtils.isEmpty(parts[index])) {
            buffer.append(parts[index]);
         }

         buffer.append("|");
      }

      buffer.append(parts[length - 1]);
      return buffer.toString();
   }

   /**
    * Returns {last, detail}. When parts[0] is non-empty and not CN, parts[2] starts the detail, so
    * the array then needs at least three elements; detail continues with every non-empty part from
    * index 3. Last is the first non-empty part scanning down from the second-to-last element to
    * index 2. Example: {CN, a, b, c, d} gives detail cd and last c.
    */
   public static String[] splitAddressParts(String[] parts) {
      String[] result = new String[2];
      StringBuffer lastPart = new StringBuffer();
      StringBuffer detail = new StringBuffer();
      if(!TextUtils.isEmpty(parts[0]) && !parts[0].equals("CN")) {
         detail.append(parts[2]);
      }

      int length = parts.length;
      for(int index = 3; index < length; ++index) {
         if(!TextUtils.isEmpty(parts[index])) {
            detail.append(parts[index]);
         }
      }

      for(int index = length - 2; index > 1; --index) {
         if(!TextUtils.isEmpty(parts[index])) {
            lastPart.append(parts[index]);
            break;
         }
      }

      result[0] = lastPart.toString();
      result[1] = detail.toString();
      return result;
   }

   /**
    * Both ends are inclusive.
    */
   public static boolean isBetween11And20(int value) {
      return value >= 11 && value <= 20;
   }

   public static boolean isBetween21And30(int value) {
      return value >= 21 && value <= 30;
   }

   public static String formatLongValue(Context context, long value) {
      return StringUtils.formatWanCount(value);
   }

   /**
    * Longitude comes first; both values are millionths of a degree, divided by 1E06 and formatted
    * with two decimals, e.g. 113500000 becomes 113.50, then inserted into the localised format
    * string.
    */
   public static String formatCoordinatePair(Context context, long longitude, long latitude) {
      StringBuffer buffer = (new StringBuffer()).append("(");
      DecimalFormat format = new DecimalFormat("###.00");
      buffer.append(String.format(context.getString(R.string.formatlongitudeandlatitude), format.format(longitude / 1E06))).append(",");
      buffer.append(String.format(context.getString(R.string.formatlongitudeandlatitude), format.format(latitude / 1E06)));
      return buffer.append(")").toString();
   }

   /**
    * Requires both id and nickName to be non-null and non-empty.
    */
   public static boolean isAccountComplete(Account account) {
      return account != null && account.id != null && account.nickName != null && account.id.length() > 0 && account.nickName.length() > 0;
   }

   /**
    * The launcher shortcut reopens WBlogFirstRun as a MAIN/LAUNCHER intent; duplicate=false asks
    * the launcher not to add a second copy.
    */
   public static void addLauncherShortcut(Context context) {
      Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
      Intent launchIntent = new Intent(context, WBlogFirstRun.class);
      launchIntent.setAction("android.intent.action.MAIN");
      launchIntent.addCategory("android.intent.category.LAUNCHER");
      shortcutIntent.putExtra("duplicate", false);
      shortcutIntent.putExtra("duplicate", false);
      shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", context.getResources().getString(R.string.app_name));
      shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
      shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
      context.sendBroadcast(shortcutIntent);
   }

   /**
    * The launch intent must match the one used when the shortcut was installed, so it names the
    * same WBlogFirstRun component with MAIN action and LAUNCHER category, along with the same app
    * name.
    */
   public static void removeLauncherShortcut(Context context) {
      Intent shortcutIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
      ComponentName component = new ComponentName(MicroblogAppInterface.getInstance().getBaseContext(), WBlogFirstRun.class);
      Intent launchIntent = (new Intent("android.intent.action.MAIN")).setComponent(component);
      launchIntent.addCategory("android.intent.category.LAUNCHER");
      shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", context.getResources().getString(R.string.app_name));
      shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
      context.sendBroadcast(shortcutIntent);
   }

   /**
    * Matches the zh_TW locales or any locale whose country is HK, whatever its language.
    */
   public static boolean isTraditionalChineseLocale(Locale locale) {
      return locale.equals(Locale.TAIWAN) || locale.equals(Locale.TRADITIONAL_CHINESE) || locale.getCountry().equals("HK");
   }

   public static boolean isDeviceTraditionalChinese() {
      return isTraditionalChineseLocale(Locale.getDefault());
   }

   // Great-circle distance in metres, truncated to a whole number.
   public static double calculateDistanceMeters(long lat1, long lng1, long lat2, long lng2) {
      // Coordinates are in millionths of a degree, and the radius here is in metres.
      double radLat1 = toRadiansFromMicro(lat1);
      double radLat2 = toRadiansFromMicro(lat2);
      double deltaLng = toRadiansFromMicro(lng1) - toRadiansFromMicro(lng2);
      double latTerm = Math.pow(Math.sin((radLat1 - radLat2) / 2.0D), 2.0D);
      // Rounding to ten-thousandths and then dividing by the long 10000 truncates to whole metres.
      // Example: 1234.56789 m becomes round(12345678.9) = 12345679, and 12345679 / 10000 = 1234.
      return Math.round(Math.asin(Math.sqrt(Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(deltaLng / 2.0D), 2.0D) + latTerm)) * 2.0D * 6378137.0D * 10000.0D) / 10000L;
   }

   private static double toRadiansFromMicro(long microDegrees) {
      return microDegrees / 1E06 * 3.141592652D / 180.0D;
   }

   /**
    * Any NameNotFoundException means not installed; other failures are not caught.
    */
   public static boolean isPackageInstalled(String packageName) {
      boolean installed = true;
      PackageManager packageManager = MicroblogAppInterface.getInstance().getPackageManager();

      try {
         packageManager.getPackageInfo(packageName, 1);
      } catch (PackageManager.NameNotFoundException e) {
         installed = false;
      }

      return installed;
   }

   /**
    * When packageName is non-empty it is set on the caller's intent, so the intent stays
    * restricted to that package afterwards. Returns true when at least one activity can handle it.
    */
   public static boolean isIntentResolvable(String packageName, Intent intent) {
      PackageManager packageManager = MicroblogAppInterface.getInstance().getPackageManager();
      if(!TextUtils.isEmpty(packageName)) {
         intent.setPackage(packageName);
      }

      return packageManager.queryIntentActivities(intent, 32).size() > 0;
   }

   public static boolean isIntentResolvableAny(Intent intent) {
      return isIntentResolvable(null, intent);
   }

   /**
    * Compares against 07:00:00 and 22:00:00 of the current local day. Example: 06:30 and 22:00
    * exactly return true, 12:00 returns false.
    */
   public static boolean isOutsideDayHours() {
      long now = System.currentTimeMillis();
      Time current = new Time();
      current.set(now);
      Time dayStart = new Time();
      dayStart.set(now);
      dayStart.hour = 7;
      dayStart.minute = 0;
      dayStart.second = 0;
      Time dayEnd = new Time();
      dayEnd.set(now);
      dayEnd.hour = 22;
      dayEnd.minute = 0;
      dayEnd.second = 0;
      return !current.after(dayStart) || !current.before(dayEnd);
   }

   // Picks a transport icon by distance in metres.
   public static void setThroughLineIcon(ImageView view, double distance) {
      // The ranges are disjoint, so at most one background is set; NaN matches none and leaves the
      // view unchanged. Example: 5000 m falls in the 2000 to 10000 band and gets the bicycle icon.
      if(distance < 0.0D) {
         MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View)view, R.drawable.wb_through_line_unknown);
      }

      if(distance >= 0.0D && distance <= 2000.0D) {
         MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View)view, R.drawable.wb_through_line_walk);
      }

      if(distance > 2000.0D && distance <= 10000.0D) {
         MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View)view, R.drawable.wb_through_line_bicycle);
      }

      if(distance > 10000.0D && distance <= 20000.0D) {
         MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View)view, R.drawable.wb_through_line_ride);
      }

      if(distance > 20000.0D && distance <= 200000.0D) {
         MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View)view, R.drawable.wb_through_line_taxi);
      }

      if(distance > 200000.0D && distance <= 1500000.0D) {
         MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View)view, R.drawable.wb_through_line_train);
      }

      if(distance > 1500000.0D && distance <= 6000000.0D) {
         MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View)view, R.drawable.wb_through_line_aircraft);
      }

      if(distance > 6000000.0D && distance <= 10000000.0D) {
         MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View)view, R.drawable.wb_through_line_tanker);
      }

      if(distance > 10000000.0D) {
         MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View)view, R.drawable.wb_through_line_rocket);
      }
   }

   /**
    * Linear scan that returns the first element whose id equals the argument, or null for a null
    * list or no match; a null id argument matches nothing.
    */
   public static STPrivateMsgAccountInfo findPrivateAccountById(String id, List<STPrivateMsgAccountInfo> accounts) {
      STPrivateMsgAccountInfo result;
      if(accounts == null) {
         result = null;
      } else {
         Iterator<STPrivateMsgAccountInfo> iterator = accounts.iterator();

         STPrivateMsgAccountInfo info;
         do {
            if(!iterator.hasNext()) {
               return null;
            }

            info = iterator.next();
         } while(!info.id.equals(id));

         result = info;
      }

      return result;
   }

   /**
    * Returns the first account whose id differs, ignoring case, from the signed-in wbid, or null
    * when the list is null or holds only that id.
    */
   public static STPrivateMsgAccountInfo findFirstOtherPrivateAccount(ArrayList<STPrivateMsgAccountInfo> accounts) {
      STPrivateMsgAccountInfo result;
      if(accounts == null) {
         result = null;
      } else {
         Iterator<STPrivateMsgAccountInfo> iterator = accounts.iterator();

         STPrivateMsgAccountInfo info;
         do {
            if(!iterator.hasNext()) {
               return null;
            }

            info = iterator.next();
         } while(info.id.equalsIgnoreCase(MicroblogAppInterface.getInstance().getWbid()));

         result = info;
      }

      return result;
   }

   // Builds section titles and counts: common contacts first, then one section per initial letter.
   @SuppressWarnings("unchecked")
   public static ArraySectionIndexer buildContactIndex(Context context, ArrayList<LightAccount> commonContacts, ArrayList<LightAccount> contacts) {
      // Works on shallow clones so the caller's lists are not affected by the scan.
      List<LightAccount> commonCopy = (List<LightAccount>)commonContacts.clone();
      List<LightAccount> contactsCopy = (List<LightAccount>)contacts.clone();
      // One slot more than the contacts allows for the common-contacts section plus, at worst, one
      // section per contact.
      int capacity = contactsCopy.size() + 1;
      String[] titles = new String[capacity];
      int[] counts = new int[capacity];
      int commonCount = commonCopy.size();
      int sectionCount;
      String previous;
      if(commonCount > 0) {
         previous = context.getString(R.string.common_contact);
         titles[0] = previous;
         counts[0] = commonCount;
         sectionCount = 1;
      } else {
         previous = null;
         sectionCount = 0;
      }

      // Matches any single character that is not an ASCII letter.
      Pattern pattern = Pattern.compile("[^a-zA-Z]");

      // Sections merge only consecutive equal initials, so contacts must already be ordered by
      // initial; otherwise a letter can appear as several sections. Example: common 2 and contacts
      // Amy, alan, Bob give titles common, A, B with counts 2, 2, 1.
      for(LightAccount account : contactsCopy) {
         String nickName = account.getNickName();
         String initial;
         if(nickName == null || nickName.length() <= 0) {
            initial = "#";
         } else {
            CharSequence first = nickName.subSequence(0, 1);
            boolean nonLetter = pattern.matcher(first).matches();
            // A negative first byte in the default charset means the name starts with a non-ASCII
            // character, so PinyinUtils supplies the initial; ASCII letters are upper-cased, and
            // every other leading character maps to #.
            if(nickName.getBytes()[0] < 0) {
               initial = PinyinUtils.toPinyinArray(nickName)[0].subSequence(0, 1).toString().toUpperCase();
            } else if(!nonLetter) {
               initial = first.toString().toUpperCase();
            } else {
               initial = "#";
            }
         }

         if(!TextUtils.equals(initial, previous)) {
            titles[sectionCount] = initial;
            counts[sectionCount] = 1;
            sectionCount++;
         } else {
            counts[sectionCount - 1]++;
            initial = previous;
         }

         previous = initial;
      }

      String[] resultTitles;
      int[] resultCounts;
      // Trims the arrays to the sections actually used so the indexer sees no trailing null
      // titles.
      if(sectionCount < capacity) {
         resultTitles = new String[sectionCount];
         System.arraycopy(titles, 0, resultTitles, 0, sectionCount);
         resultCounts = new int[sectionCount];
         System.arraycopy(counts, 0, resultCounts, 0, sectionCount);
      } else {
         resultCounts = counts;
         resultTitles = titles;
      }

      return new ArraySectionIndexer(resultTitles, resultCounts);
   }

   @SuppressWarnings("unchecked")
   public static ArraySectionIndexer buildContactIndexFromList(ArrayList<LightAccount> contacts) {
      ArraySectionIndexer indexer = null;
      if(contacts != null && !contacts.isEmpty()) {
         List<LightAccount> contactsCopy = (List<LightAccount>)contacts.clone();
         if(contactsCopy != null) {
            Pattern pattern = Pattern.compile("[^a-zA-Z]");
            int size = contactsCopy.size();
            String[] titles = new String[size];
            int[] counts = new int[size];
            int sectionCount = 0;
            String previous = null;

            for(LightAccount account : contactsCopy) {
               String nickName = account.getNickName();
               String initial;
               if(nickName == null || nickName.length() <= 0) {
                  initial = "#";
               } else {
                  CharSequence first = nickName.subSequence(0, 1);
                  boolean nonLetter = pattern.matcher(first).matches();
                  if(nickName.getBytes()[0] < 0) {
                     initial = PinyinUtils.toPinyinArray(nickName)[0].subSequence(0, 1).toString().toUpperCase();
                  } else if(!nonLetter) {
                     initial = first.toString().toUpperCase();
                  } else {
                     initial = "#";
                  }
               }

               if(!TextUtils.equals(initial, previous)) {
                  titles[sectionCount] = initial;
                  counts[sectionCount] = 1;
                  sectionCount++;
                  previous = initial;
               } else {
                  counts[sectionCount - 1]++;
               }
            }

            String[] resultTitles;
            int[] resultCounts;
            // Arrays are sized to the contact count, so they are trimmed whenever any two
            // neighbours share an initial.
            if(sectionCount < size) {
               resultTitles = new String[sectionCount];
               System.arraycopy(titles, 0, resultTitles, 0, sectionCount);
               resultCounts = new int[sectionCount];
               System.arraycopy(counts, 0, resultCounts, 0, sectionCount);
            } else {
               resultCounts = counts;
               resultTitles = titles;
            }

            indexer = new ArraySectionIndexer(resultTitles, resultCounts);
         }
      }

      return indexer;
   }

   // Moves the value to the front and keeps at most 27 entries.
   public static ArrayList<Integer> pushRecentItem(int value, ArrayList<Integer> items) {
      // An existing copy of the value is removed first so it appears only once. Example: pushing 3
      // onto [5, 3, 7] gives [3, 5, 7].
      for(int index = 0; index < items.size(); ++index) {
         if(items.get(index).intValue() == value) {
            items.remove(index);
            break;
         }
      }

      items.add(0, Integer.valueOf(value));
      // Only one entry is trimmed, so the list stays at 27 or fewer as long as it held at most 27
      // before the call.
      if(28 == items.size()) {
         items.remove(27);
      }

      return items;
   }

   /**
    * Scans only when the text contains a slash or the special mention code. Spans are placed on
    * the EditText's own text at offsets found in the text argument, so the two must hold the same
    * content.
    */
   public static void highlightEmoticons(String text, EditText editText) {
      if(text.contains("/") || text.contains("@爆新鲜")) {
         for(int emoticonIndex = 0; emoticonIndex < WBlogConst.EMOCODE.length; ++emoticonIndex) {
            String code = WBlogConst.EMOCODE[emoticonIndex];
            int from = 0;

            int position;
            do {
               position = text.indexOf(code, from);
               if(position != -1) {
                  setEmoticonSpan(code, position, emoticonIndex, editText);
                  // The next search starts at the last character of this match, so a later match
                  // may begin inside it but not at its first character.
                  from = code.length() + position - 1;
               }
            } while(position != -1);
         }
      }

   }

   /**
    * Slash codes use a drawable id formed by adding the code's EMOCODENUM entry to a fixed base
    * id; the mention code uses its own drawable. Each ImageSpan covers exactly the code's
    * characters.
    */
   private static void setEmoticonSpan(String code, int start, int emoticonIndex, EditText editText) {
      Spannable text = editText.getText();
      if(code.contains("/")) {
         Drawable drawable = MicroblogAppInterface.getInstance().getResources().getDrawable(2130837780 + WBlogConst.EMOCODENUM[emoticonIndex]);
         drawable.setBounds(2, 6, drawable.getIntrinsicWidth() + 2, drawable.getIntrinsicHeight() + 2);
         text.setSpan(new ImageSpan(drawable, 1), start, code.length() + start, 33);
      } else if(code.contains("@")) {
         Drawable drawable = MicroblogAppInterface.getInstance().getResources().getDrawable(R.drawable.baoxinxian);
         drawable.setBounds(2, 6, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
         text.setSpan(new ImageSpan(drawable, 1), start, code.length() + start, 33);
      }

   }

   /**
    * Returns null for a null or blank URL; when NetworkUtils.proxyEnabled is set the 220 size
    * suffix is used, otherwise 120.
    */
   public static String buildAvatarUrl220(String url) {
      String result;
      if(url == null || url.trim().length() <= 0) {
         result = null;
      } else if(NetworkUtils.proxyEnabled) {
         result = url + "/220";
      } else {
         result = url + "/120";
      }

      return result;
   }

   /**
    * Appends the webp query only when the URL is non-empty, the SDK level is 14 or higher, and the
    * app and account manager exist with the feature enabled; otherwise the URL is returned
    * unchanged.
    */
   public static String appendWebpParam(String url) {
      if(!TextUtils.isEmpty(url) && DisplayConfig.getSdkVersion() >= 14 && MicroblogAppInterface.getInstance() != null
            && MicroblogAppInterface.getInstance().getAccountManager2() != null && MicroblogAppInterface.getInstance().getAccountManager2().isFeatureEnabled()) {
         return url + "?tp=webp";
      }

      return url;
   }

   public static String buildAvatarUrl221(String url) {
      return url != null && url.trim().length() > 0 ? url + "/221" : null;
   }

   public static String buildAvatarUrl120(String url) {
      return url + "/120";
   }

   /**
    * Screens at least 1600 pixels tall use a fixed 4000 threshold; shorter ones use three times
    * the screen height, e.g. 1280 gives 3840.
    */
   public static boolean isLargeImageWidth(int width) {
      return width >= (DisplayConfig.getScreenHeight() >= 1600 ? 4000 : DisplayConfig.getScreenHeight() * 3);
   }

   /**
    * Note the argument order is height then width. Non-positive sizes give false; otherwise the
    * result is true when the height reaches three screen heights or is at least twice the width.
    * Example: 800 wide and 1700 tall is true because 1700 ≥ 1600.
    */
   public static boolean isLargeEnoughForScreen(int height, int width) {
      boolean large = true;
      if(width > 0 && height > 0) {
         if(height < DisplayConfig.getScreenHeight() * 3 && height < width * 2) {
            large = false;
         }
      } else {
         large = false;
      }

      return large;
   }

   /**
    * Android scales a bitmap by the ratio of display density to bitmap density, so the higher
    * value makes it draw smaller. Example: a display density of 1.5 with higher set gives 320.
    */
   public static void setBitmapDensity(Bitmap bitmap, boolean higher) {
      if(bitmap != null && !bitmap.isRecycled()) {
         float density = MicroblogAppInterface.getInstance().getResources().getDisplayMetrics().density;
         if(density < 1.0F) {
            if(higher) {
               bitmap.setDensity(240);
            } else {
               bitmap.setDensity(200);
            }
         } else if(density >= 1.0F && density < 2.0F) {
            if(higher) {
               bitmap.setDensity(320);
            } else {
               bitmap.setDensity(240);
            }
         } else if(higher) {
            bitmap.setDensity(480);
         } else {
            bitmap.setDensity(320);
         }
      }
   }

   /**
    * Any null or unrecognised class name falls back to the back-button string.
    */
   public static int getTabTitleRes(String className) {
      int resId = R.string.btn_back;
      if(className != null) {
         if(className.equals(HomeMsgListActivity.class.getName())) {
            resId = R.string.tab_home;
         } else if(className.equals(AtMsgListActivityV5.class.getName())) {
            resId = R.string.tab_msg;
         } else if(className.equals(MicroblogHallActivityV5.class.getName())) {
            resId = R.string.tab_explore;
         } else if(className.equals(MyInfoActivityV6.class.getName())) {
            resId = R.string.tab_more;
         }
      }

      return resId;
   }

   /**
    * Removes the last path segment only for the listed size suffixes. Example: .../pic/460 becomes
    * .../pic; any other ending is returned unchanged.
    */
   public static String stripImageSizeSuffix(String url) {
      return url.endsWith("/460") || url.endsWith("/180") || url.endsWith("/150") || url.endsWith("/320")
            || url.endsWith("/120") || url.endsWith("/2000") ? url.substring(0, url.lastIndexOf("/")) : url;
   }

   /**
    * Reads a PNG cached under the splash directory, named by a digest of the URL. StatReporter
    * gets 0 on success and 1 on an empty URL or any failure. A file that cannot be opened or
    * decoded, or an OutOfMemoryError, is caught and yields null, and the stream is always closed
    * in finally.
    */
   public static Drawable loadNinePatchDrawable(String url, Context context, Resources resources) {
      FileInputStream stream = null;

      try {
         if(TextUtils.isEmpty(url)) {
            StatReporter.reportAction(10002, 1);
            return null;
         }

         String path = FileUtils.getSplashDir() + File.separator + Md5Digest.digestText(url) + ".png";
         stream = new FileInputStream(path);
         Bitmap bitmap = BitmapFactory.decodeStream(stream);
         // Bitmaps wider than 360 pixels are tagged density 240 so they are scaled as high-density
         // images.
         if(bitmap.getWidth() > 360) {
            bitmap.setDensity(240);
         }

         byte[] chunk = bitmap.getNinePatchChunk();
         // When a valid nine-patch chunk is present the image stretches as a nine-patch; otherwise
         // it is wrapped as a plain bitmap drawable.
         if(chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            StatReporter.reportAction(10002, 0);
            NinePatchDrawable ninePatch = new NinePatchDrawable(resources, bitmap, chunk, new Rect(), null);
            ninePatch.setFilterBitmap(true);
            return ninePatch;
         }

         StatReporter.reportAction(10002, 0);
         return new BitmapDrawable(bitmap);
      } catch (Exception e) {
         e.printStackTrace();
      } catch (OutOfMemoryError e) {
         e.printStackTrace();
      } finally {
         if(stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

      }

      StatReporter.reportAction(10002, 1);
      return null;
   }

   /**
    * Returns null for null or empty data. The key is characters 6 to 23 of the digest text of the
    * given key, the same derivation decryptBytes uses, so the two pair up with the same key
    * string.
    */
   public static byte[] encryptBytes(byte[] data, String key) {
      byte[] result;
      if(data != null && data.length != 0) {
         String keyPart = Md5Digest.digestText(key).substring(6, 24);
         result = new TeaCipher().encrypt(data, keyPart.getBytes());
      } else {
         result = null;
      }

      return result;
   }

   public static byte[] decryptBytes(byte[] data, String key) {
      String keyPart = Md5Digest.digestText(key).substring(6, 24);
      return new TeaCipher().decryptOrRandom(data, keyPart.getBytes(), 10);
   }

   // "#" stands for an empty entry.
   public static ArrayList<String> splitCommaList(String text) {
      ArrayList<String> result = new ArrayList<>();
      if(!TextUtils.isEmpty(text)) {
         if(text.contains(",")) {
            String[] parts = text.split(",");
            for(int index = 0; index < parts.length; ++index) {
               if(parts[index].equals("#")) {
                  result.add("");
               } else {
                  result.add(parts[index]);
               }
            }
         } else if(!text.equals("#")) {
            result.add(text);
         }
      }

      return result;
   }

   /**
    * Inverse of splitCommaList: null or empty items become #, so [a, "", null] gives a,#,#. A null
    * or empty list gives an empty string.
    */
   public static String joinCommaList(List<String> items) {
      String result;
      if(items != null && items.size() != 0) {
         StringBuffer buffer = new StringBuffer();
         int size = items.size();

         for(int index = 0; index < size; ++index) {
            String item = items.get(index);
            if(TextUtils.isEmpty(item)) {
               item = "#";
            }

            buffer.append(item);
            if(index != size - 1) {
               buffer.append(",");
            }
         }

         result = buffer.toString();
      } else {
         result = "";
      }

      return result;
   }

   /**
    * Example: 1,2,3 gives [1, 2, 3], and empty input gives an empty list. Integer.valueOf throws
    * NumberFormatException on any non-numeric part, including spaces.
    */
   public static ArrayList<Integer> parseIntList(String text) {
      ArrayList<Integer> result;
      if(TextUtils.isEmpty(text)) {
         result = new ArrayList<>();
      } else {
         result = new ArrayList<>();
         if(!TextUtils.isEmpty(text)) {
            if(text.contains(",")) {
               String[] parts = text.split(",");
               for(String part : parts) {
                  result.add(Integer.valueOf(part));
               }
            } else {
               result.add(Integer.valueOf(text));
            }
         }
      }

      return result;
   }

   /**
    * Inverse of parseIntList; null or empty input gives an empty string.
    */
   public static String joinIntList(ArrayList<Integer> items) {
      String result;
      if(items != null && items.size() != 0) {
         StringBuffer buffer = new StringBuffer();
         int size = items.size();

         for(int index = 0; index < size; ++index) {
            buffer.append(items.get(index));
            if(index != size - 1) {
               buffer.append(",");
            }
         }

         result = buffer.toString();
      } else {
         result = "";
      }

      return result;
   }

   /**
    * Only unsigned digit strings are parsed, so -5 or 1.5 give 0; a digit string beyond the int
    * range makes Integer.parseInt throw NumberFormatException.
    */
   public static int parseIntOrZero(String text) {
      int result;
      if(!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
         result = Integer.parseInt(text);
      } else {
         result = 0;
      }

      return result;
   }

   /**
    * Both arguments are ignored; the application context is used so the toast does not depend on
    * the caller's activity.
    */
   public static void showLowMemoryToast(Context context, int unused) {
      showResToastIf(MicroblogAppInterface.getInstance().getApplicationContext(), R.string.low_memory, true);
   }

   /**
    * Above 1 MB the size has two decimals, e.g. 3000000 gives 2.86MB; above 1 KB it is truncated
    * to whole KB, so 1536 gives 1KB; exactly 1024 prints 1024B. Negative sizes give an empty
    * string.
    */
   public static String formatByteSize(long size) {
      String result = "";
      if(size > 1048576L) {
         result = String.format("%.2f", Float.valueOf(size / 1048576.0F)) + "MB";
      } else if(size > 1024L) {
         result = (int)(size / 1024.0F) + "KB";
      } else if(size >= 0L) {
         result = size + "B";
      }

      return result;
   }

   /**
    * Identity fields come from the local record, while the VIP, auth and star flags are copied
    * from the signed-in account, so this needs an account present in the account manager.
    */
   public static SimpleAccount toSimpleAccountFromLocal(AccountInfo info) {
      SimpleAccount account = new SimpleAccount();
      account.id = info.wbid;
      account.nickName = info.nickname;
      account.faceUrl = info.headurl;
      Account current = MicroblogAppInterface.getInstance().getAccountManager2().getAccount();
      account.isVIP = current.isVIP;
      account.auth = current.auth;
      account.isWbStar = current.isWbStar;
      return account;
   }

   public static List<MsgItem> filterVisibleMsgItems(List<MsgItem> items) {
      ArrayList<MsgItem> result = new ArrayList<>();

      for(MsgItem item : items) {
         if(isMsgItemVisible(item)) {
            result.add(item);
         }
      }

      return result;
   }

   /**
    * When either list is null the input msgs is returned as it was. Otherwise the result follows
    * the order of the visible items, not of msgs; an item whose id has no Msg adds a null entry,
    * and for repeated msgIds the last Msg wins.
    */
   public static List<Msg> matchMsgsToItems(List<Msg> msgs, ArrayList<MsgItem> items) {
      if(msgs != null && items != null) {
         HashMap<Long, Msg> msgById = new HashMap<>();
         for(Msg msg : msgs) {
            msgById.put(msg.msgId, msg);
         }

         ArrayList<Msg> result = new ArrayList<>();
         msgs = result;
         for(MsgItem item : items) {
            if(isMsgItemVisible(item)) {
               result.add(msgById.get(Long.valueOf(item.msgId)));
            }
         }
      }

      return msgs;
   }

   /**
    * Visible means a status of 0 on the item and, when it has one, on its root item.
    */
   private static boolean isMsgItemVisible(MsgItem item) {
      return item.status == 0 && (item.rootMsgItem == null || item.rootMsgItem.status == 0);
   }
}
