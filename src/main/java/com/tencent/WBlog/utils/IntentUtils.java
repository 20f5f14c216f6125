package com.tencent.WBlog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.ChannelActivityGroupController;
import com.tencent.WBlog.activity.DisclosePlatformActivity;
import com.tencent.WBlog.activity.DiscloseTopicAllMsgActivity;
import com.tencent.WBlog.activity.DiscloseTopicPhotoMsgActivity;
import com.tencent.WBlog.activity.DraftActivityV6;
import com.tencent.WBlog.activity.FavoriteActivity;
import com.tencent.WBlog.activity.HotAlbumActivity;
import com.tencent.WBlog.activity.HotSpotActivity;
import com.tencent.WBlog.activity.InteractiveGalleryActivity;
import com.tencent.WBlog.activity.InteractiveListActivity;
import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MyInfoEditActivity;
import com.tencent.WBlog.activity.PicMultiSelectActivity;
import com.tencent.WBlog.activity.RegisterSelectionActivity;
import com.tencent.WBlog.activity.ReportActivity;
import com.tencent.WBlog.activity.SeedMsgListActivity;
import com.tencent.WBlog.activity.SettingActivityV6;
import com.tencent.WBlog.activity.SpecificSkinSettingActivity;
import com.tencent.WBlog.activity.StreetViewActivity;
import com.tencent.WBlog.activity.SurroundingConditionActivity;
import com.tencent.WBlog.activity.SurroundingMsgListActivity;
import com.tencent.WBlog.activity.SurroundingMsgListGalleryActivity;
import com.tencent.WBlog.activity.SurroundingUserGalleryActivity;
import com.tencent.WBlog.activity.SurroundingUserListActivity;
import com.tencent.WBlog.activity.UserInfoActivityV5;
import com.tencent.WBlog.activity.UserListActivityV6;
import com.tencent.WBlog.activity.WBlogFirstRun;
import com.tencent.WBlog.activity.imageprocess.NewPictrueActivity;
import com.tencent.WBlog.activity.imageprocess.PhotoBaseActivity;
import com.tencent.WBlog.activity.imageprocess.PhotoProcessActivity;
import com.tencent.WBlog.activity.imageprocess.PhotoSlipperActivity;
import com.tencent.WBlog.activity.imageprocess.PictureActivity;
import com.tencent.WBlog.activity.myinfo.MyInfoCountryActivity;
import com.tencent.WBlog.activity.myinfo.MyInfoCountrySelectActivity;
import com.tencent.WBlog.activity.myinfo.MyInfoEducationActivity;
import com.tencent.WBlog.activity.myinfo.MyInfoWorkActivity;
import com.tencent.WBlog.intentproxy.TencentSSOAuthIntent;
import com.tencent.WBlog.intentproxy.TencentWeiboIntent;
import com.tencent.WBlog.manager.PluginManager;
import com.tencent.WBlog.manager.callback.FlagCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PoiData;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.plugin.ImageInfo;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.twisper.activity.TwisperHomePage;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;
import com.tencent.weibo.cannon.ActionItem;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.ImgTagInfo;
import com.tencent.weibo.cannon.MicroHotSpotInfo;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.cannon.ShareInfo;
import com.tencent.weibo.cannon.ShareInfoStreetView;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Video;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.login.TicketUtil;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oicq.wlogin_sdk.request.WUserSigInfo;

/**
 * Every member is static, and the plugin and audio state lives in static fields, so calls from
 * different screens share it.
 */
public class IntentUtils
{
  /**
   * Key returned by the most recent requestPluginUpdateList call. Each new request overwrites it,
   * while pluginRecords keeps every key.
   */
  static int pluginKey;
  /**
   * Pending plugin opens, each keyed by its request key and holding the Context and the plugin id.
   * Entries are added in registerPluginPage.
   */
  static Map<Integer, PendingPluginRequest> pluginRecords = new HashMap<>();
  /**
   * One listener instance shared by every plugin lookup. buildPluginIntent and handlePlugin
   * register it with the plugin manager's callbacks.
   */
  static FlagCallback pluginListener = new PluginUpdateListener();
  /**
   * The single current audio player. openAudio replaces it, and stopAudio releases it and sets it
   * back to null.
   */
  static MediaPlayer audioPlayer;

  /**
   * Package-visible entry that opens a plugin's action url; it behaves exactly like
   * openPluginItem.
   */
  static void startPluginItem(Context context, PluginItem pluginItem)
  {
    openPluginItem(context, pluginItem);
  }

  /**
   * Starts the intent when there is one. The result tells handlers whether an activity was
   * launched: false for a null intent, true otherwise.
   */
  private static boolean startIfNotNull(Context context, Intent intent)
  {
    boolean started;
    if (intent == null)
    {
      started = false;
    }
    else
    {
      context.startActivity(intent);
      started = true;
    }
    return started;
  }

  /**
   * Forwards with no sid, account id, gps or extras bundle.
   */
  public static void forward(Context context, String url)
  {
    forward(context, url, (Bundle)null);
  }

  public static void forward(Context context, String url, Bundle bundle)
  {
    forward(context, url, false, false, false, bundle);
  }

  // Splits "scheme://method?key=value&..." into scheme and method; query keys are lower-cased.
  private static void parseUrl(String url, String[] schemeAndMethod, Map<String, String> map)
  {
    int colonIndex = url.indexOf(":");
    String scheme = url.substring(0, colonIndex);
    int queryIndex = url.indexOf("?");
    String query = null;
    String method;
    if (queryIndex == -1)
    {
      method = url.substring(colonIndex + 3);
    }
    else
    {
      method = url.substring(colonIndex + 3, queryIndex);
      query = url.substring(queryIndex + 1);
    }
    if ((!TextUtils.isEmpty(query)) && (map != null))
    {
      // Values are stored as written, still URL-encoded, and a later duplicate key overwrites an
      // earlier one. split("=") drops a trailing empty part, so "a=" gives one element and is
      // never stored; "a=b=c" stores only b.
      String[] pairs = query.split("&");
      for (String pair : pairs)
      {
        String[] keyValue = pair.split("=");
        if (keyValue.length >= 2)
          map.put(keyValue[0].toLowerCase(), keyValue[1]);
      }
    }
    // Both slots are filled only when the array has room for them. Every caller here passes new
    // String[2], so scheme and method are never null afterwards.
    if ((schemeAndMethod != null) && (schemeAndMethod.length >= 2))
    {
      schemeAndMethod[0] = scheme;
      schemeAndMethod[1] = method;
    }
  }

  public static Intent getProtocolIntent(Context context, String url)
  {
    return getProtocolIntent(context, url, false);
  }

  /**
   * Builds the intent for a tencentweibo link without starting it. Any other scheme gives null,
   * and so does any exception while parsing or building, after it is logged. needSid affects only
   * webview links.
   */
  public static Intent getProtocolIntent(Context context, String url, boolean needSid)
  {
    try
    {
      HashMap<String, String> hashMap = new HashMap<>();
      String[] schemeAndMethod = new String[2];
      parseUrl(url, schemeAndMethod, hashMap);
      String scheme = schemeAndMethod[0];
      String method = schemeAndMethod[1];
      String lowerMethod = method != null ? method.toLowerCase() : "";
      if (scheme.toLowerCase().equals("tencentweibo"))
        return getWeiboIntent(context, lowerMethod, hashMap, needSid);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      DebugLog.logErrorWithThrowable("IntentUtils", "Not support yet", exception);
    }
    return null;
  }

  /**
   * Parses the url and starts the matching screen at once. Exceptions are logged and swallowed, so
   * a malformed url or a bad parameter leaves the user where they are.
   */
  public static void forward(Context context, String url, boolean needSid, boolean needAccountId, boolean needGps, Bundle bundle)
  {
    try
    {
      if (DebugLog.isDebugMode())
        DebugLog.logDebug("IntentUtils", "[Intentutils forword] url:" + url + " needSid:" + needSid + " needAccoundId:" + needAccountId + " gps:" + needGps + " bundld:" + bundle);
      String countryCode = null;
      // A bundle whose contry_code is "CN" turns maptype 1 into 2 before dispatch. For example,
      // ...?maptype=1 reaches buildPassThroughIntent as maptype 2 and is combined into its mode
      // from there.
      if (bundle != null)
        countryCode = bundle.getString("contry_code");
      Map<String, String> map = new HashMap<>();
      String[] schemeAndMethod = new String[2];
      parseUrl(url, schemeAndMethod, map);
      if ((countryCode != null) && (countryCode.compareTo("CN") == 0))
      {
        String mapType = map.get("maptype");
        if ((mapType != null) && (mapType.compareTo("1") == 0))
          map.put("maptype", "2");
      }
      // Both are lower-cased here, so method names compare in lower case while map values keep
      // their case.
      String scheme = schemeAndMethod[0].toLowerCase();
      String method = schemeAndMethod[1].toLowerCase();
      if (scheme.equals("tencentweibo"))
      {
        onWeiboProtocol(context, method, map, needSid, needAccountId, needGps, bundle);
      }
      else if (scheme.equals("http"))
      {
        // Plain http urls open in the in-app browser. If any of the three flags is set,
        // WBlogUtils.buildJumpPageUrl wraps the url instead. https does not equal "http" and falls
        // to the last branch.
        context.startActivity((!needSid) && (!needAccountId) && (!needGps) ? new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(url))) : new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildJumpPageUrl(url, needSid, needAccountId, needGps))));
      }
      else
      {
        // Any other scheme goes to the system as a VIEW intent. If nothing handles it,
        // startActivity throws and the catch below logs it.
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        DebugLog.logError("IntentUtils", "Not support this protocol: " + scheme);
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      DebugLog.logErrorWithThrowable("IntentUtils", "Not support yet", exception);
    }
  }

  /**
   * Opens the post editor prefilled from the link: the content plus at most one network thumbnail
   * and one network picture, each URL-decoded. openlbs and cancelable count as on only when they
   * are exactly "1". The method always reports true.
   */
  private static boolean handleEditPage(Context context, Map<String, String> map)
  {
    boolean openLbs = (map.containsKey("openlbs")) && (map.get("openlbs").equals("1"));
    boolean cancelable = (map.containsKey("cancelable")) && (map.get("cancelable").equals("1"));
    // The one-argument URLDecoder.decode uses the platform default charset. A malformed % escape
    // throws IllegalArgumentException, which reaches the caller's catch.
    String content = map.containsKey("content") ? URLDecoder.decode(map.get("content")) : "";
    PostMsgAttachItemV2 postMsgAttachItemV2 = new PostMsgAttachItemV2();
    postMsgAttachItemV2.content = content;
    if (map.containsKey("thumbnailurl"))
    {
      String encodedThumbnailUrl = map.get("thumbnailurl");
      if (!TextUtils.isEmpty(encodedThumbnailUrl))
      {
        String thumbnailUrl = URLDecoder.decode(encodedThumbnailUrl);
        DebugLog.logDebug("IntentUtils", "[onEdit] thumnailurl:" + thumbnailUrl);
        postMsgAttachItemV2.picNetThumbPaths.add(thumbnailUrl);
      }
    }
    if (map.containsKey("url"))
    {
      String encodedPicUrl = map.get("url");
      if (!TextUtils.isEmpty(encodedPicUrl))
      {
        String picUrl = URLDecoder.decode(encodedPicUrl);
        DebugLog.logDebug("IntentUtils", "[onEdit] picUrl:" + picUrl);
        postMsgAttachItemV2.picNetPaths.add(picUrl);
      }
    }
    // openlbs is passed as gpsEnable and cancelable as gpsControl; quickPhoto is always false on
    // this path.
    openNewPostWithGpsControl(context, postMsgAttachItemV2, false, openLbs, cancelable);
    return true;
  }

  /**
   * Returns null without a topic name. getParam lower-cases its key, so "topicName" finds the
   * stored topicname.
   */
  private static Intent buildTopicMsgIntent(Context context, Map<String, String> map)
  {
    String str = getParam(map, "topicName", "");
    String strr = getParam(map, "topicid", "0");
    // post must parse as an int. Anything else throws NumberFormatException before an intent is
    // built, even when a topic name is present.
    int post = Integer.valueOf(getParam(map, "post", "0"));
    Intent intent;
    if (TextUtils.isEmpty(str))
    {
      intent = null;
    }
    else
    {
      String str2 = URLDecoder.decode(str);
      long topicId = 0L;
      try
      {
        // topicid is tried as a long first, then through BigInteger, whose longValue keeps only
        // the low 64 bits. For example, 18446744073709551617 (2^64 + 1) becomes 1. Text that
        // BigInteger also rejects is logged and leaves topicId at 0.
        topicId = Long.valueOf(strr);
      }
      catch (NumberFormatException numberFormatException)
      {
        try
        {
          topicId = new BigInteger(strr).longValue();
        }
        catch (Exception exception)
        {
          DebugLog.logErrorWithThrowable("IntentUtils", "getTopicMsg convert topicId exception", exception);
        }
      }
      // The decoded name goes into the topic uri, and the numeric id and the post value travel as
      // extras.
      intent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildTopicUri(str2)));
      intent.putExtra("post", post);
      intent.putExtra("topicId", topicId);
    }
    return intent;
  }

  private static boolean handleTopicMsg(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildTopicMsgIntent(context, map));
  }

  /**
   * Always returns an intent. A missing mode gives 0 and a non-numeric mode throws. The caller's
   * bundle is merged last, so its keys override tpl_opkey or arroundtheworld_mode of the same
   * name.
   */
  private static Intent buildAroundTheWorldIntent(Context context, Map<String, String> map, Bundle bundle)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.getAroundTheWorldUri()));
    intent.putExtra("tpl_opkey", "ithrough");
    String str = map.get("mode");
    intent.putExtra("arroundtheworld_mode", str != null ? Integer.valueOf(str).intValue() : 0);
    if (bundle != null)
      intent.putExtras(bundle);
    return intent;
  }

  private static boolean handleAroundTheWorld(Context context, Map<String, String> map, Bundle bundle)
  {
    return startIfNotNull(context, buildAroundTheWorldIntent(context, map, bundle));
  }

  /**
   * Returns null without userId. Otherwise the id goes into the user uri as given, with an empty
   * second argument.
   */
  private static Intent buildPersonalDetailIntent(Context context, Map<String, String> map)
  {
    String str = getParam(map, "userId", "");
    return TextUtils.isEmpty(str) ? null : new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildUserUri(str, "")));
  }

  private static boolean handlePersonalDetail(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildPersonalDetailIntent(context, map));
  }

  /**
   * Returns null without messageid. The id is appended to the uri undecoded. openshare is added
   * only when it parses as an int; otherwise the error is logged and the extra is left out.
   */
  private static Intent buildMessageDetailIntent(Context context, Map<String, String> map)
  {
    String messageId = getParam(map, "messageid", "");
    String openShare = getParam(map, "openshare", "");
    Intent intent;
    if (!TextUtils.isEmpty(messageId))
    {
      intent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/messagedetail/" + messageId));
      if (!TextUtils.isEmpty(openShare))
      {
        try
        {
          intent.putExtra("openshare", Integer.parseInt(openShare));
        }
        catch (Exception exception)
        {
          DebugLog.logErrorWithThrowable("IntentUtils", "", exception);
        }
      }
    }
    else
    {
      intent = null;
    }
    return intent;
  }

  private static boolean handleMessageDetail(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildMessageDetailIntent(context, map));
  }

  /**
   * Returns null without channelid. A channelid that is not an int throws NumberFormatException.
   * channelname is decoded and is empty when absent.
   */
  public static Intent buildChannelDetailIntent(Context context, Map<String, String> map)
  {
    String channelId = getParam(map, "channelid", "");
    Intent intent;
    if (TextUtils.isEmpty(channelId))
    {
      intent = null;
    }
    else
    {
      String channelName = URLDecoder.decode(getParam(map, "channelname", ""));
      intent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/channelmsglist"));
      intent.putExtra("channelId", Integer.parseInt(channelId));
      intent.putExtra("name", channelName);
    }
    return intent;
  }

  private static boolean handleChannelDetail(Context context, Map<String, String> map)
  {
    context.startActivity(buildChannelDetailIntent(context, map));
    return true;
  }

  /**
   * Returns null without wallid. wallid and wallname go into the uri query exactly as they
   * arrived, still encoded.
   */
  private static Intent buildMsgWallIntent(Context context, Map<String, String> map)
  {
    String wallId = getParam(map, "wallid", "");
    Intent intent;
    if (TextUtils.isEmpty(wallId))
    {
      intent = null;
    }
    else
    {
      String wallName = getParam(map, "wallname", "");
      intent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/wall?wallId=" + wallId + "&name=" + wallName));
    }
    return intent;
  }

  private static boolean handleMsgWall(Context context, Map<String, String> map)
  {
    context.startActivity(buildMsgWallIntent(context, map));
    return true;
  }

  /**
   * Opens the editor as a comment on messageid. A messageid that is not a long makes Long.valueOf
   * throw. Returns false only when the id is missing.
   */
  @Deprecated
  private static boolean handleComment(Context context, Map<String, String> map)
  {
    String str = getParam(map, "messageid", "");
    boolean started;
    if (TextUtils.isEmpty(str))
    {
      started = false;
    }
    else
    {
      getParam(map, "nick", "");
      PostMsgAttachItemV2 postMsgAttachItemV2 = new PostMsgAttachItemV2();
      postMsgAttachItemV2.relMsgId = Long.valueOf(str);
      postMsgAttachItemV2.postType = ((byte)ParameterEnums.PostType.COMMENT.value());
      openNewPost(context, postMsgAttachItemV2);
      started = true;
    }
    return started;
  }

  /**
   * Same as handleComment, except the post type is REBROADCAST.
   */
  @Deprecated
  private static boolean handleForward(Context context, Map<String, String> map)
  {
    String str = getParam(map, "messageid", "");
    boolean started;
    if (TextUtils.isEmpty(str))
    {
      started = false;
    }
    else
    {
      getParam(map, "nick", "");
      PostMsgAttachItemV2 postMsgAttachItemV2 = new PostMsgAttachItemV2();
      postMsgAttachItemV2.relMsgId = Long.valueOf(str);
      postMsgAttachItemV2.postType = ((byte)ParameterEnums.PostType.REBROADCAST.value());
      openNewPost(context, postMsgAttachItemV2);
      started = true;
    }
    return started;
  }

  /**
   * Ignores the map, because the fixed uri alone picks the screen. The hot message and wall list
   * builders below work the same way, and their handlers always start an activity and report true.
   */
  private static Intent buildHotTopicListIntent(Context context, Map<String, String> map)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/hottopic"));
  }

  private static boolean handleHotTopicList(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildHotTopicListIntent(context, map));
  }

  private static Intent buildFamousUserIntent(Context context, Map<String, String> map)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/famoususer"));
  }

  private static boolean handleFamousUser(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildFamousUserIntent(context, map));
  }

  private static Intent buildHotMsgIntent(Context context, Map<String, String> map)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/hotmsg"));
  }

  private static boolean handleHotMsg(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildHotMsgIntent(context, map));
  }

  private static Intent buildMsgWallListIntent(Context context, Map<String, String> map)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/walllist"));
  }

  private static boolean handleMsgWallList(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildMsgWallListIntent(context, map));
  }

  /**
   * Returns null without chatwithid. The id goes into the conversation uri as given, while
   * chatwithname is decoded first.
   */
  private static Intent buildChatIntent(Context context, Map<String, String> map)
  {
    String str = getParam(map, "chatwithid", "");
    Intent intent;
    if (TextUtils.isEmpty(str))
    {
      intent = null;
    }
    else
    {
      String chatWithName = URLDecoder.decode(getParam(map, "chatwithname", ""));
      intent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildConversationUri(str, chatWithName)));
    }
    return intent;
  }

  private static boolean handleChat(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildChatIntent(context, map));
  }

  /**
   * Returns null without userId. subalbumid defaults to "1". The value "3" sends subalbumname,
   * undecoded, as totagname. Any other value is parsed and sent as totagid, so subalbumid=2 gives
   * totagid 2, and a non-number throws.
   */
  private static Intent buildPicAlbumIntent(Context context, Map<String, String> map)
  {
    String userId = getParam(map, "userId", "");
    Intent intent;
    if (TextUtils.isEmpty(userId))
    {
      intent = null;
    }
    else
    {
      String subAlbumId = getParam(map, "subalbumid", "1");
      String subAlbumName = getParam(map, "subalbumname", "");
      intent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/microgallery"));
      intent.putExtra("shareaccont", userId);
      intent.putExtra("nick", "");
      if (subAlbumId.equals("3"))
        intent.putExtra("totagname", subAlbumName);
      else
        intent.putExtra("totagid", Integer.valueOf(subAlbumId).intValue());
    }
    return intent;
  }

  private static boolean handlePicAlbum(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildPicAlbumIntent(context, map));
  }

  /**
   * Starts the webview intent. It is started for a result only when the bundle sets
   * openActivityResult. The bundle's extras are copied in first, so they can replace extras that
   * buildWebViewIntent set.
   */
  private static boolean handleWebView(Context context, Map<String, String> map, boolean needSid, boolean needAccountId, boolean needGps, Bundle bundle)
  {
    boolean started = false;
    Intent intent = buildWebViewIntent(context, map, needSid, needAccountId, needGps);
    if (intent != null)
    {
      boolean forResult;
      int requestCode;
      if (bundle != null)
      {
        intent.putExtras(bundle);
        forResult = bundle.getBoolean("openActivityResult", false);
        requestCode = bundle.getInt("requestCode");
      }
      else
      {
        forResult = false;
        // Without a bundle, forResult is false, so this request code only shows up in the log
        // line.
        requestCode = 1;
      }
      DebugLog.logDebug("IntentUtils", "[onWebView]action:" + intent.getAction() + " pageName:" + intent.getStringExtra("pagename") + " requesetCode:" + requestCode);
      if (forResult)
      {
        // startActivityForResult needs an Activity; with any other Context, nothing is started on
        // this branch.
        if ((context instanceof Activity))
          ((Activity)context).startActivityForResult(intent, requestCode);
      }
      else
      {
        context.startActivity(intent);
      }
      started = true;
    }
    return started;
  }

  public static Intent buildWebViewIntent(Context context, Map<String, String> map, boolean needSid, boolean needAccountId, boolean needGps)
  {
    String str = getParam(map, "url", "");
    Intent intent;
    if (TextUtils.isEmpty(str))
    {
      intent = null;
    }
    else
    {
      String pageUrl = URLDecoder.decode(str);
      if (needAccountId)
      {
        String wbid = MicroblogAppInterface.getInstance().getWbid();
        if (!TextUtils.isEmpty(wbid))
        {
          if (pageUrl.contains("?"))
            pageUrl = pageUrl + "&accountId=" + wbid;
          else
            pageUrl = pageUrl + "?accountId=" + wbid;
        }
      }
      if (needSid)
      {
        String vkey = MicroblogAppInterface.getInstance().getVkey();
        if (!TextUtils.isEmpty(vkey))
        {
          if (pageUrl.contains("?"))
            pageUrl = pageUrl + "&vkey=" + vkey;
          else
            pageUrl = pageUrl + "?vkey=" + vkey;
        }
      }
      if (needGps)
      {
        // With no last known fix, the page still gets both keys, each set to 0.
        GpsInf gpsInf = MicroblogAppInterface.getInstance().getLocationManager2().getLastGps();
        if (gpsInf != null)
        {
          if (pageUrl.contains("?"))
            pageUrl = pageUrl + "&latitude=" + gpsInf.Latitude + "&longitude=" + gpsInf.Longitude;
          else
            pageUrl = pageUrl + "?latitude=" + gpsInf.Latitude + "&longitude=" + gpsInf.Longitude;
        }
        else if (pageUrl.contains("?"))
        {
          pageUrl = pageUrl + "&latitude=0&longitude=0";
        }
        else
        {
          pageUrl = pageUrl + "?latitude=0&longitude=0";
        }
      }
      String pageName = getParam(map, "pagename", "");
      String urlWithPage = !TextUtils.isEmpty(pageName) ? pageUrl + "#" + pageName : pageUrl;
      intent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(urlWithPage)));
      // type becomes the string extra statusbar_type. webviewtype must parse as an int and travels
      // as browserType; a bad value is logged and dropped. rightbtn_type is passed as given.
      String statusBarType = getParam(map, "type", "");
      if (!TextUtils.isEmpty(statusBarType))
        intent.putExtra("statusbar_type", statusBarType);
      String webViewType = getParam(map, "webviewtype", "");
      if (!TextUtils.isEmpty(webViewType))
      {
        try
        {
          int browserType = Integer.parseInt(webViewType);
          Bundle bundle = new Bundle();
          bundle.putInt("browserType", browserType);
          intent.putExtras(bundle);
        }
        catch (Exception exception)
        {
          DebugLog.logErrorWithThrowable("IntentUtils", "", exception);
        }
      }
      String rightBtnType = getParam(map, "rightbtn_type", "");
      if (!TextUtils.isEmpty(rightBtnType))
        intent.putExtra("rightbtn_type", rightBtnType);
    }
    return intent;
  }

  /**
   * feednearby ignores the map and opens SurroundingConditionActivity directly.
   */
  private static Intent buildFeedNearbyIntent(Context context, Map<String, String> map)
  {
    return new Intent(context, SurroundingConditionActivity.class);
  }

  private static boolean handleFeedNearby(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildFeedNearbyIntent(context, map));
  }

  private static Intent buildEditProfileIntent(Context context, Map<String, String> map)
  {
    return new Intent(context, MyInfoEditActivity.class);
  }

  private static boolean handleEditProfile(Context context, Map<String, String> map)
  {
    context.startActivity(buildEditProfileIntent(context, map));
    return true;
  }

  /**
   * Reuses the famoususer uri and adds groupid as the int extra id. Returns false without groupid
   * and throws when it is not an int. There is no builder for it, so getProtocolIntent returns
   * null for recommendeduser.
   */
  private static boolean handleRecommendedUser(Context context, Map<String, String> map)
  {
    String str = getParam(map, "groupid", "");
    boolean started;
    if (TextUtils.isEmpty(str))
    {
      started = false;
    }
    else
    {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/famoususer"));
      intent.putExtra("id", Integer.parseInt(str));
      context.startActivity(intent);
      started = true;
    }
    return started;
  }

  private static Intent buildLabsIntent(Context context, Map<String, String> map)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/labs"));
  }

  private static boolean handleLabs(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildLabsIntent(context, map));
  }

  /**
   * privatemsg, message, discovery and profile each go to their own proxy uri. Like the other
   * fixed builders, they ignore the map.
   */
  private static Intent buildPrivateMsgIntent(Context context, Map<String, String> map)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/proxy/tab_private"));
  }

  private static boolean handlePrivateMsg(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildPrivateMsgIntent(context, map));
  }

  private static Intent buildMessageIntent(Context context, Map<String, String> map)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/proxy/message"));
  }

  private static boolean handleMessage(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildMessageIntent(context, map));
  }

  private static Intent buildDiscoveryIntent(Context context, Map<String, String> map)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/proxy/discovery"));
  }

  private static boolean handleDiscovery(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildDiscoveryIntent(context, map));
  }

  private static Intent buildProfileIntent(Context context, Map<String, String> map)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/proxy/tab_more"));
  }

  private static boolean handleProfile(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildProfileIntent(context, map));
  }

  /**
   * Always reports true. It uses the public buildBlowingIntent, which getWeiboIntent also uses for
   * blowing.
   */
  private static boolean handleBlowing(Context context, Map<String, String> map)
  {
    context.startActivity(buildBlowingIntent());
    return true;
  }

  public static Intent buildBlowingIntent()
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/blowing"));
  }

  /**
   * Every coordinate goes through Long.valueOf, so decimal text such as 39.9 throws
   * NumberFormatException. mode and maptype must each fit in a byte.
   */
  private static Intent buildPassThroughIntent(Context context, Map<String, String> map)
  {
    String longitude = getParam(map, "longitude", "0");
    String latitude = getParam(map, "latitude", "0");
    String modeParam = getParam(map, "mode", "0");
    String name = getParam(map, "name", "");
    String address = getParam(map, "address", "");
    String operatingInfo = getParam(map, "operatinginfo", "");
    String mapTypeParam = getParam(map, "maptype", "0");
    String svid = getParam(map, "svid", "");
    String svLat = getParam(map, "svLat", "0");
    String svLon = getParam(map, "svLon", "0");
    byte mode = Byte.valueOf(modeParam);
    int mapType = Byte.valueOf(mapTypeParam).byteValue();
    byte combinedMode;
    // Modes 0..2 are combined with the map type as mode + (maptype + 1) * 10.
    if ((mode != 0) && (mode != 1) && (mode != 2))
    {
      // Any mode other than 0, 1 or 2 gives 10, whatever the map type; for example, mode=5.
      combinedMode = 10;
    }
    else
    {
      mapType++;
      // For example, mode=1 with maptype=0 gives 1 + 1 * 10 = 11, and mode=2 with maptype=2 gives
      // 32. The byte cast wraps above 127: mode 0 with maptype 12 gives 130, stored as -126.
      combinedMode = (byte)(mode + mapType * 10);
    }
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/passthrough"));
    intent.putExtra("longitude", Long.valueOf(longitude));
    intent.putExtra("latitude", Long.valueOf(latitude));
    intent.putExtra("mode", combinedMode);
    // name, address and svid are decoded; operatinginfo is passed on still encoded.
    intent.putExtra("name", URLDecoder.decode(name));
    intent.putExtra("address", URLDecoder.decode(address));
    intent.putExtra("operatinginfo", operatingInfo);
    intent.putExtra("svid", URLDecoder.decode(svid));
    intent.putExtra("svLatitude", Long.valueOf(svLat));
    intent.putExtra("svLongitude", Long.valueOf(svLon));
    return intent;
  }

  private static boolean handlePassThrough(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildPassThroughIntent(context, map));
  }

  /**
   * mode "1" picks the gallery and "0" or a missing mode picks the list. Any other value gives
   * null, so handleWhoLikesMe then reports false.
   */
  private static Intent buildWhoLikesMeIntent(Context context, Map<String, String> map)
  {
    String str = getParam(map, "mode", "0");
    Intent intent = null;
    if (str.equals("1"))
      intent = new Intent(context, InteractiveGalleryActivity.class);
    else if (str.equals("0"))
      intent = new Intent(context, InteractiveListActivity.class);
    return intent;
  }

  private static boolean handleWhoLikesMe(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildWhoLikesMeIntent(context, map));
  }

  /**
   * Returns null without opkey. With a bundle, the plugin id, name and item that openPluginItem
   * packed go along as extras; getLong and getString give 0 and null for missing keys. title is
   * decoded and added only when non-empty.
   */
  private static Intent buildTemplateIntent(Context context, Map<String, String> map, Bundle bundle)
  {
    String title = URLDecoder.decode(getParam(map, "title", ""));
    String opKey = getParam(map, "opkey", "");
    Intent intent = null;
    if (!TextUtils.isEmpty(opKey))
    {
      intent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/template"));
      intent.putExtra("tpl_opkey", opKey);
      if (bundle != null)
      {
        intent.putExtra("tpl_pluginId", bundle.getLong("tpl_pluginId"));
        intent.putExtra("tpl_pluginName", bundle.getString("tpl_pluginName"));
        intent.putExtra("plugin_item", bundle.getSerializable("plugin_item"));
      }
    }
    if ((intent != null) && (!TextUtils.isEmpty(title)))
      intent.putExtra("tpl_title", title);
    return intent;
  }

  private static boolean handleTemplate(Context context, Map<String, String> map, Bundle bundle)
  {
    Intent intent = buildTemplateIntent(context, map, bundle);
    return intent != null ? startIfNotNull(context, intent) : false;
  }

  public static Intent buildAroundUserListIntent(Context context, Map<String, String> map)
  {
    Intent intent = null;
    String str = getParam(map, "mode", "-1");
    // mode must parse as an int. -1, the default, reads the saved surrounding mode. 0 opens the
    // list and 1 the gallery, both with gender 0. Any other number returns null.
    if (Integer.valueOf(str).intValue() == -1)
    {
      // No explicit mode: fall back to the user's saved list/gallery and gender filter.
      switch (MicroblogAppInterface.getInstance().getPreferenceStore().getSurroundingMode())
      {
      // Saved modes 1 to 3 open the list and 4 to 6 open the gallery, with gender 0, 1 and 2 in
      // turn; saved mode 5, for example, gives the gallery with gender 1. Any other saved value
      // leaves the intent null.
      case 1:
        intent = new Intent(context, SurroundingUserListActivity.class);
        intent.putExtra("surrounding_gender", (byte)0);
        break;
      case 2:
        intent = new Intent(context, SurroundingUserListActivity.class);
        intent.putExtra("surrounding_gender", (byte)1);
        break;
      case 3:
        intent = new Intent(context, SurroundingUserListActivity.class);
        intent.putExtra("surrounding_gender", (byte)2);
        break;
      case 4:
        intent = new Intent(context, SurroundingUserGalleryActivity.class);
        intent.putExtra("surrounding_gender", (byte)0);
        break;
      case 5:
        intent = new Intent(context, SurroundingUserGalleryActivity.class);
        intent.putExtra("surrounding_gender", (byte)1);
        break;
      case 6:
        intent = new Intent(context, SurroundingUserGalleryActivity.class);
        intent.putExtra("surrounding_gender", (byte)2);
        break;
      default:
        break;
      }
    }
    else if (Integer.valueOf(str).intValue() == 0)
    {
      intent = new Intent(context, SurroundingUserListActivity.class);
      intent.putExtra("surrounding_gender", (byte)0);
    }
    else
    {
      if (Integer.valueOf(str).intValue() != 1)
        return intent;
      intent = new Intent(context, SurroundingUserGalleryActivity.class);
      intent.putExtra("surrounding_gender", (byte)0);
    }
    // The mode extra carries the link's own value, which is -1 on the saved-mode path, not the
    // saved mode.
    if (intent != null)
      intent.putExtra("mode", Byte.valueOf(str));
    return intent;
  }

  private static boolean handleAroundUserList(Context context, Map<String, String> map)
  {
    // Reports true even when no intent was built and nothing started.
    startIfNotNull(context, buildAroundUserListIntent(context, map));
    return true;
  }

  /**
   * Modes 0 and 1 both open SurroundingMsgListActivity and differ only in the mode extra. Other
   * numbers give null, and non-numbers throw.
   */
  public static Intent buildAroundMsgListIntent(Context context, Map<String, String> map)
  {
    String str = getParam(map, "mode", "0");
    Intent intent;
    if (Integer.valueOf(str).intValue() == 0)
    {
      intent = new Intent(context, SurroundingMsgListActivity.class);
    }
    else
    {
      if (Integer.valueOf(str).intValue() != 1)
        return null;
      intent = new Intent(context, SurroundingMsgListActivity.class);
    }
    intent.putExtra("mode", Byte.valueOf(str));
    return intent;
  }

  private static boolean handleAroundMsgList(Context context, Map<String, String> map)
  {
    startIfNotNull(context, buildAroundMsgListIntent(context, map));
    return true;
  }

  private static Intent buildHotAlbumIntent(Context context)
  {
    return new Intent(context, HotAlbumActivity.class);
  }

  private static void openHotAlbum(Context context)
  {
    context.startActivity(buildHotAlbumIntent(context));
  }

  /**
   * Fills a GpsInf and a ShareInfoStreetView from the same coordinates: svLongitude/svLatitude on
   * the first, longitude/latitude on the second. name and address are decoded. The coordinates
   * must be whole numbers, and pitchAngle and yawAngle must be ints.
   */
  private static Intent buildStreetScapeIntent(Context context, Map<String, String> map)
  {
    Intent intent = new Intent(context, StreetViewActivity.class);
    String longitude = getParam(map, "longitude", "0");
    String latitude = getParam(map, "latitude", "0");
    String name = getParam(map, "name", "");
    String address = getParam(map, "address", "");
    String pitchAngle = getParam(map, "pitchAngle", "0");
    String yawAngle = getParam(map, "yawAngle", "0");
    GpsInf gpsInf = new GpsInf();
    gpsInf.svLongitude = Long.valueOf(longitude);
    gpsInf.svLatitude = Long.valueOf(latitude);
    gpsInf.Address = URLDecoder.decode(address);
    gpsInf.MchtName = URLDecoder.decode(name);
    ShareInfoStreetView shareInfoStreetView = new ShareInfoStreetView();
    shareInfoStreetView.latitude = Long.valueOf(latitude);
    shareInfoStreetView.longitude = Long.valueOf(longitude);
    shareInfoStreetView.pitchAngle = Integer.valueOf(pitchAngle);
    shareInfoStreetView.yawAngle = Integer.valueOf(yawAngle);
    intent.putExtra("street_view_gps", gpsInf);
    intent.putExtra("street_view_shareinfo", shareInfoStreetView);
    return intent;
  }

  private static boolean handleStreetScape(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildStreetScapeIntent(context, map));
  }

  /**
   * Wraps the decoded name and the int id, default 0, in a MicroHotSpotInfo for HotSpotActivity. A
   * non-numeric id throws.
   */
  private static Intent buildHotNewsIntent(Context context, Map<String, String> map)
  {
    Intent intent = new Intent(context, HotSpotActivity.class);
    String name = getParam(map, "name", "");
    String hotspotId = getParam(map, "id", "0");
    MicroHotSpotInfo microHotSpotInfo = new MicroHotSpotInfo();
    microHotSpotInfo.setTitle(URLDecoder.decode(name));
    microHotSpotInfo.setHotspotId(Integer.valueOf(hotspotId));
    intent.putExtra("hot_spot", microHotSpotInfo);
    return intent;
  }

  private static boolean handleHotNews(Context context, Map<String, String> map)
  {
    return startIfNotNull(context, buildHotNewsIntent(context, map));
  }

  private static Intent buildJumpAppIntent(Context context, Map<String, String> map)
  {
    Intent intent = new Intent();
    getParam(map, "actionUrl", "");
    getParam(map, "downloadUrl", "");
    return intent;
  }

  /**
   * Lower-cases the key to match parseUrl's lower-cased keys, so callers may pass mixed-case names
   * such as topicName. A parameter written as "name=" is never stored, so it also yields the
   * default.
   */
  private static String getParam(Map<String, String> map, String key, String defaultValue)
  {
    String str = map.get(key.toLowerCase());
    return str != null ? str : defaultValue;
  }

  /**
   * Build-only counterpart of onWeiboProtocol; most method names map to the same builders. edit,
   * comment, forward and recommendeduser have no builder and give null, as unknown names do,
   * instead of the home screen. jumpapp appears only here. webview gets needSid but no account id
   * or gps, and aroundtheworld and template get no bundle.
   */
  private static Intent getWeiboIntent(Context context, String method, Map<String, String> map, boolean needSid)
  {
    Intent intent = null;
    DebugLog.logDebug("IntentUtils", "[getWeiBoIntent] method:" + method);
    if (method.equals("topicmsg"))
      intent = buildTopicMsgIntent(context, map);
    else if (method.equals("personaldetail"))
      intent = buildPersonalDetailIntent(context, map);
    else if (method.equals("messagedetail"))
      intent = buildMessageDetailIntent(context, map);
    else if (method.equals("channeldetail"))
      intent = buildChannelDetailIntent(context, map);
    else if (method.equals("arounduserlist"))
      intent = buildAroundUserListIntent(context, map);
    else if (method.equals("aroundmsglist"))
      intent = buildAroundMsgListIntent(context, map);
    else if (method.equals("msgwall"))
      intent = buildMsgWallIntent(context, map);
    else if (method.equals("hottopiclist"))
      intent = buildHotTopicListIntent(context, map);
    else if (method.equals("famoususer"))
      intent = buildFamousUserIntent(context, map);
    else if (method.equals("hotmsg"))
      intent = buildHotMsgIntent(context, map);
    else if (method.equals("msgwalllist"))
      intent = buildMsgWallListIntent(context, map);
    else if (method.equals("chat"))
      intent = buildChatIntent(context, map);
    else if (method.equals("picalbum"))
      intent = buildPicAlbumIntent(context, map);
    else if (method.equals("feednearby"))
      intent = buildFeedNearbyIntent(context, map);
    else if (method.equals("editprofile"))
      intent = buildEditProfileIntent(context, map);
    else if (method.equals("labs"))
      intent = buildLabsIntent(context, map);
    else if (method.equals("privatemsg"))
      intent = buildPrivateMsgIntent(context, map);
    else if (method.equals("message"))
      intent = buildMessageIntent(context, map);
    else if (method.equals("discovery"))
      intent = buildDiscoveryIntent(context, map);
    else if (method.equals("profile"))
      intent = buildProfileIntent(context, map);
    else if (method.equals("passthrough"))
      intent = buildPassThroughIntent(context, map);
    else if (method.equals("wholikesme"))
      intent = buildWhoLikesMeIntent(context, map);
    else if (method.equals("hotlikelist"))
      intent = buildHotAlbumIntent(context);
    else if (method.equals("aroundtheworld"))
      intent = buildAroundTheWorldIntent(context, map, null);
    else if (method.equals("template"))
      intent = buildTemplateIntent(context, map, null);
    else if (method.equals("webview"))
      intent = buildWebViewIntent(context, map, needSid, false, false);
    else if (method.equals("streetscape"))
      intent = buildStreetScapeIntent(context, map);
    else if (method.equals("hotnews"))
      intent = buildHotNewsIntent(context, map);
    else if (method.equals("jumpapp"))
      intent = buildJumpAppIntent(context, map);
    else if (method.equals("home"))
      intent = buildHomeIntent(context);
    else if (method.equals("dailydisclosure"))
      intent = buildDailyDisclosureIntent(context, map);
    else if (method.equals("disclosures"))
      intent = buildDisclosePlatformIntent(context);
    else if (method.equals("plugin"))
      intent = buildPluginIntent(context, map);
    else if (method.equals("picvotetopic"))
      intent = buildHomeIntent(context);
    else if (method.equals("twisper"))
      intent = buildTwisperIntent(context, map);
    else if (method.equals("blowing"))
      intent = buildBlowingIntent();
    // Null here means no intent could be built for this method; the caller receives it unchanged.
    return intent;
  }

  /**
   * Starts the screen for a lower-cased method name, and any name not listed opens the home tab.
   * Handler results are not checked, so when a handler builds no intent, nothing further happens.
   */
  private static void onWeiboProtocol(Context context, String method, Map<String, String> map, boolean needSid, boolean needAccountId, boolean needGps, Bundle bundle)
  {
    DebugLog.logDebug("IntentUtils", " [OnWeiBoProtocol] method:" + method);
    if (method.equals("edit"))
      handleEditPage(context, map);
    else if (method.equals("topicmsg"))
      handleTopicMsg(context, map);
    else if (method.equals("personaldetail"))
      handlePersonalDetail(context, map);
    else if (method.equals("messagedetail"))
      handleMessageDetail(context, map);
    else if (method.equals("channeldetail"))
      handleChannelDetail(context, map);
    else if (method.equals("arounduserlist"))
      handleAroundUserList(context, map);
    else if (method.equals("aroundmsglist"))
      handleAroundMsgList(context, map);
    else if (method.equals("msgwall"))
      handleMsgWall(context, map);
    else if (method.equals("comment"))
      handleComment(context, map);
    else if (method.equals("forward"))
      handleForward(context, map);
    else if (method.equals("hottopiclist"))
      handleHotTopicList(context, map);
    else if (method.equals("famoususer"))
      handleFamousUser(context, map);
    else if (method.equals("hotmsg"))
      handleHotMsg(context, map);
    else if (method.equals("msgwalllist"))
      handleMsgWallList(context, map);
    else if (method.equals("chat"))
      handleChat(context, map);
    else if (method.equals("picalbum"))
      handlePicAlbum(context, map);
    else if (method.equals("webview"))
      handleWebView(context, map, needSid, needAccountId, needGps, bundle);
    else if (method.equals("feednearby"))
      handleFeedNearby(context, map);
    else if (method.equals("editprofile"))
      handleEditProfile(context, map);
    else if (method.equals("recommendeduser"))
      handleRecommendedUser(context, map);
    else if (method.equals("labs"))
      handleLabs(context, map);
    else if (method.equals("privatemsg"))
      handlePrivateMsg(context, map);
    else if (method.equals("message"))
      handleMessage(context, map);
    else if (method.equals("discovery"))
      handleDiscovery(context, map);
    else if (method.equals("profile"))
      handleProfile(context, map);
    else if (method.equals("blowing"))
      handleBlowing(context, map);
    else if (method.equals("passthrough"))
      handlePassThrough(context, map);
    else if (method.equals("wholikesme"))
      handleWhoLikesMe(context, map);
    else if (method.equals("hotlikelist"))
      openHotAlbum(context);
    else if (method.equals("template"))
      handleTemplate(context, map, bundle);
    else if (method.equals("aroundtheworld"))
      handleAroundTheWorld(context, map, bundle);
    else if (method.equals("streetscape"))
      handleStreetScape(context, map);
    else if (method.equals("hotnews"))
      handleHotNews(context, map);
    else if (method.equals("home"))
      openHome(context);
    else if (method.equals("dailydisclosure"))
      handleDailyDisclosure(context, map);
    else if (method.equals("disclosures"))
      openDisclosePlatform(context);
    else if (method.equals("plugin"))
      handlePlugin(context, map);
    else if (method.equals("picvotetopic"))
      openHome(context);
    else if (method.equals("twisper"))
      handleTwisper(context, map);
    else
      openHome(context);
  }

  /**
   * Starts TwisperHomePage after buildTwisperIntent has sent its account broadcast.
   */
  private static void handleTwisper(Context context, Map<String, String> map)
  {
    context.startActivity(buildTwisperIntent(context, map));
  }

  private static Intent buildTwisperIntent(Context context, Map<String, String> map)
  {
    // the whisper module's receiver takes the signed-in account from the account-sync broadcast
    AccountInfo accountInfo = MicroblogAppInterface.getInstance().getAccountInfo();
    Intent intent = new Intent("com.tencent.WBlog.action.accountsync");
    // setPackage keeps the broadcast inside this app's package, and the permission argument limits
    // receivers to those holding that permission.
    intent.setPackage(context.getPackageName());
    intent.putExtra("uin", accountInfo.getUin());
    intent.putExtra("wid", accountInfo.getWbid());
    intent.putExtra("headurl", accountInfo.getHeadurl());
    WUserSigInfo wUserSigInfo = WeiboService.getInstance().getUserSigInfo();
    // Sign-in tickets are added only when the service has sig info. Otherwise the broadcast
    // carries only uin, wid and headurl.
    if (wUserSigInfo != null)
    {
      intent.putExtra("a2", TicketUtil.getSt(wUserSigInfo));
      intent.putExtra("a8", TicketUtil.getSigBytes(wUserSigInfo));
    }
    context.sendBroadcast(intent, "com.tencent.twisper.permission.ACCESS");
    // The broadcast goes out before the screen intent is returned, so even a build-only
    // getProtocolIntent call for twisper sends it.
    return new Intent(context, TwisperHomePage.class);
  }

  /**
   * Building has side effects: the shared listener is unregistered and registered again, and an
   * unknown plugin triggers a list request and a pending record, after which null is returned. A
   * known plugin yields the intent for its action url, with needSid set when extrasFlag is 1. A
   * missing pluginid throws NumberFormatException.
   */
  private static Intent buildPluginIntent(Context context, Map<String, String> map)
  {
    long pluginId = Long.valueOf(map.get("pluginid"));
    PluginManager pluginManager = MicroblogAppInterface.getInstance().getPluginManager();
    pluginManager.getCallbacks().unregister(pluginListener);
    pluginManager.getCallbacks().register(pluginListener);
    if (pluginManager.hasPluginItems())
    {
      PluginItem pluginItem = pluginManager.getPluginItemById(pluginId);
      if (pluginItem != null)
      {
        ActionItem actionItem = pluginItem.action;
        Bundle bundle = new Bundle();
        bundle.putLong("tpl_pluginId", pluginItem.pluginId);
        bundle.putString("tpl_pluginName", pluginItem.pluginName);
        bundle.putSerializable("plugin_item", pluginItem);
        return getProtocolIntent(context, actionItem.actionUrl, actionItem.extrasFlag == 1L);
      }
      DebugLog.logDebug("IntentUtils", "[onPluginPage else branch]");
      registerPluginPage(context, pluginId);
    }
    else
    {
      DebugLog.logDebug("IntentUtils", "[onPluginPage request plugin data.]");
      registerPluginPage(context, pluginId);
    }
    return null;
  }

  /**
   * Same lookup and listener handling as buildPluginIntent, but a known plugin is opened right
   * away through openPluginItem.
   */
  private static void handlePlugin(Context context, Map<String, String> map)
  {
    long pluginId = Long.valueOf(map.get("pluginid"));
    PluginManager pluginManager = MicroblogAppInterface.getInstance().getPluginManager();
    pluginManager.getCallbacks().unregister(pluginListener);
    pluginManager.getCallbacks().register(pluginListener);
    if (pluginManager.hasPluginItems())
    {
      PluginItem pluginItem = pluginManager.getPluginItemById(pluginId);
      if (pluginItem != null)
      {
        openPluginItem(context, pluginItem);
      }
      else
      {
        DebugLog.logDebug("IntentUtils", "[onPluginPage else branch]");
        registerPluginPage(context, pluginId);
      }
    }
    else
    {
      DebugLog.logDebug("IntentUtils", "[onPluginPage request plugin data.]");
      registerPluginPage(context, pluginId);
    }
  }

  // Requests the plugin list and remembers the context so the listener can open the page later.
  private static void registerPluginPage(Context context, long pluginId)
  {
    // pluginKey holds only the latest key, while each record is stored under its own key, so
    // several opens can wait at once.
    pluginKey = MicroblogAppInterface.getInstance().getPluginManager().requestPluginUpdateList();
    PendingPluginRequest pendingPluginRequest = new PendingPluginRequest();
    pendingPluginRequest.context = context;
    pendingPluginRequest.pluginId = pluginId;
    pluginRecords.put(pluginKey, pendingPluginRequest);
  }

  /**
   * Forwards the plugin's action url with its id, name and item in the bundle, and with the sid
   * when extrasFlag is 1. template links read these keys as tpl_ extras, while webview and
   * aroundtheworld merge the whole bundle into their intents.
   */
  static void openPluginItem(Context context, PluginItem pluginItem)
  {
    ActionItem actionItem = pluginItem.action;
    Bundle bundle = new Bundle();
    bundle.putLong("tpl_pluginId", pluginItem.pluginId);
    bundle.putString("tpl_pluginName", pluginItem.pluginName);
    bundle.putSerializable("plugin_item", pluginItem);
    forward(context, actionItem.actionUrl, actionItem.extrasFlag == 1L, false, false, bundle);
  }

  /**
   * True when the package manager lists at least one activity for the intent.
   */
  public static boolean canResolveIntent(Context context, Intent intent)
  {
    List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 128);
    return (list != null) && (list.size() > 0);
  }

  public static void openUrlInBrowser(Context context, String url)
  {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    intent.setData(Uri.parse(WBlogUtils.buildBrowserUri(url)));
    context.startActivity(intent);
  }

  /**
   * True only when the caller is a UserInfoActivityV5 whose current account equals accountId,
   * ignoring case. Any other context, and any null, gives false.
   */
  private static boolean isCurrentAccount(Context context, String accountId)
  {
    boolean isCurrent = false;
    if ((context != null) && ((context instanceof UserInfoActivityV5)))
    {
      String str = ((UserInfoActivityV5)context).getCurrentAccount();
      if ((accountId != null) && (str != null) && (str.equalsIgnoreCase(accountId)))
        isCurrent = true;
    }
    return isCurrent;
  }

  /**
   * Refuses an empty id and the account already on screen. A null or empty face url or nick
   * becomes an empty string before delegating.
   */
  public static boolean openUserInfo(Context context, String id, String faceUrl, String nickName, int from)
  {
    boolean opened = false;
    if ((!TextUtils.isEmpty(id)) && (!isCurrentAccount(context, id)))
    {
      SimpleAccount simpleAccount = new SimpleAccount();
      if (TextUtils.isEmpty(faceUrl))
        simpleAccount.faceUrl = "";
      else
        simpleAccount.faceUrl = faceUrl;
      if (TextUtils.isEmpty(nickName))
        simpleAccount.nickName = "";
      else
        simpleAccount.nickName = nickName;
      simpleAccount.id = id;
      opened = openUserInfo(context, simpleAccount, from, null, null, false);
    }
    return opened;
  }

  public static boolean openUserInfo(Context context, SimpleAccount simpleAccount, int from)
  {
    return openUserInfo(context, simpleAccount, from, null, null);
  }

  public static boolean openUserInfo(Context context, SimpleAccount simpleAccount, int from, GpsInf ownGpsInf, GpsInf someoneGpsInf)
  {
    return openUserInfo(context, simpleAccount, from, ownGpsInf, someoneGpsInf, false);
  }

  /**
   * Does nothing and returns false when the caller already shows this account. The account and
   * both positions are encoded with JceUtils.encodeStruct, and null ones are left out. CLEAR_TOP
   * is always added; NEW_TASK is added only when newTask is set.
   */
  public static boolean openUserInfo(Context context, SimpleAccount simpleAccount, int from, GpsInf ownGpsInf, GpsInf someoneGpsInf, boolean newTask)
  {
    boolean opened;
    if ((simpleAccount != null) && (isCurrentAccount(context, simpleAccount.id)))
    {
      opened = false;
    }
    else
    {
      Intent intent = new Intent(context, UserInfoActivityV5.class);
      if (simpleAccount != null)
        intent.putExtra("extra_simple_acc", JceUtils.encodeStruct(simpleAccount));
      if (ownGpsInf != null)
        intent.putExtra("ownGpsInf", JceUtils.encodeStruct(ownGpsInf));
      if (someoneGpsInf != null)
        intent.putExtra("someoneGpsInf", JceUtils.encodeStruct(someoneGpsInf));
      intent.putExtra("from", from);
      if (newTask)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      context.startActivity(intent);
      opened = true;
    }
    return opened;
  }

  /**
   * Opens url in the picture viewer as a non-GIF image.
   */
  public static void openProtocolUrl(Context context, String url)
  {
    openPictureViewer(context, url, false);
  }

  /**
   * The intent carries the url, the "/2000" size, the gif flag, the fixed type 3 and msg id -1,
   * and targets PictureActivity.
   */
  public static void openPictureViewer(Context context, String url, boolean isGif)
  {
    ImageInfo imageInfo = new ImageInfo();
    imageInfo.url = url;
    imageInfo.size = "/2000";
    if (isGif)
      imageInfo.cacheType = 5;
    Intent intent = new Intent();
    intent.putExtra("microblog.intent.extra.URL", imageInfo.url);
    intent.putExtra("microblog.intent.extra.TYPE", 3);
    intent.putExtra("microblog.intent.extra.SIZE", imageInfo.size);
    intent.putExtra("microblog.intent.extra.ISGIF", isGif);
    intent.putExtra("microblog.intent.extra.MSGID", -1);
    intent.setClass(context, PictureActivity.class);
    context.startActivity(intent);
  }

  /**
   * Editor variants build the same MicroblogNewInputV6 intent. A null item leaves postMsgItem out,
   * and each variant adds only the flags it takes as arguments.
   */
  public static void openNewPost(Context context, PostMsgAttachItemV2 postMsgAttachItemV2, boolean quickPhoto, boolean gpsEnable)
  {
    Intent intent = new Intent(context, MicroblogNewInputV6.class);
    if (postMsgAttachItemV2 != null)
      intent.putExtra("postMsgItem", postMsgAttachItemV2);
    intent.putExtra("quickPhoto", quickPhoto);
    intent.putExtra("gpsEnable", gpsEnable);
    context.startActivity(intent);
  }

  public static void openNewPostWithTag(Context context, PostMsgAttachItemV2 postMsgAttachItemV2, boolean quickPhoto, boolean gpsEnable, ImgTagInfo imgTagInfo)
  {
    Intent intent = new Intent(context, MicroblogNewInputV6.class);
    if (postMsgAttachItemV2 != null)
      intent.putExtra("postMsgItem", postMsgAttachItemV2);
    intent.putExtra("quickPhoto", quickPhoto);
    intent.putExtra("gpsEnable", gpsEnable);
    intent.putExtra("photoTag", imgTagInfo);
    context.startActivity(intent);
  }

  public static void openNewPost(Context context, PostMsgAttachItemV2 postMsgAttachItemV2)
  {
    Intent intent = new Intent(context, MicroblogNewInputV6.class);
    if (postMsgAttachItemV2 != null)
      intent.putExtra("postMsgItem", postMsgAttachItemV2);
    context.startActivity(intent);
  }

  public static void openNewPostWithGpsControl(Context context, PostMsgAttachItemV2 postMsgAttachItemV2, boolean quickPhoto, boolean gpsEnable, boolean gpsControl)
  {
    Intent intent = new Intent(context, MicroblogNewInputV6.class);
    if (postMsgAttachItemV2 != null)
      intent.putExtra("postMsgItem", postMsgAttachItemV2);
    intent.putExtra("quickPhoto", quickPhoto);
    intent.putExtra("gpsEnable", gpsEnable);
    intent.putExtra("gpsControl", gpsControl);
    context.startActivity(intent);
  }

  public static void openDisclose(Context context, PostMsgAttachItemV2 postMsgAttachItemV2)
  {
    openDiscloseWithTopic(context, postMsgAttachItemV2, (String)null);
  }

  /**
   * Opens the editor to disclose, with quickPhoto and gps off and gpsControl on. A null topic
   * leaves disclose_topic out.
   */
  public static void openDiscloseWithTopic(Context context, PostMsgAttachItemV2 postMsgAttachItemV2, String discloseTopic)
  {
    Intent intent = new Intent(context, MicroblogNewInputV6.class);
    if (postMsgAttachItemV2 != null)
      intent.putExtra("postMsgItem", postMsgAttachItemV2);
    intent.putExtra("quickPhoto", false);
    intent.putExtra("gpsEnable", false);
    intent.putExtra("gpsControl", true);
    intent.putExtra("To_disclose", true);
    if (discloseTopic != null)
      intent.putExtra("disclose_topic", discloseTopic);
    context.startActivity(intent);
  }

  /**
   * Adds picWall, and Wall_list when the list is not null, to the usual editor flags.
   */
  public static void openNewPostWithWall(Context context, PostMsgAttachItemV2 postMsgAttachItemV2, boolean quickPhoto, boolean gpsEnable, boolean gpsControl, boolean picWall, ArrayList<PoiData> arrayList)
  {
    Intent intent = new Intent(context, MicroblogNewInputV6.class);
    if (postMsgAttachItemV2 != null)
      intent.putExtra("postMsgItem", postMsgAttachItemV2);
    intent.putExtra("quickPhoto", quickPhoto);
    intent.putExtra("gpsEnable", gpsEnable);
    intent.putExtra("gpsControl", gpsControl);
    intent.putExtra("picWall", picWall);
    if (arrayList != null)
      intent.putExtra("Wall_list", arrayList);
    context.startActivity(intent);
  }

  /**
   * Opens a conversation with accountId and nick through a conversation uri built without a room.
   */
  public static void openUrlWithParams(Context context, String accountId, String nick)
  {
    String str = WBlogUtils.buildConversationUriNoRoom(accountId, nick);
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    intent.setData(Uri.parse(str));
    context.startActivity(intent);
  }

  /**
   * shareType is always 2 here, alongside the account, time and tag name.
   */
  public static void openMicroGallery(Context context, String shareAccount, int shareTime, String toTagName)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/microgallery"));
    intent.putExtra("shareaccont", shareAccount);
    intent.putExtra("sharetime", shareTime);
    intent.putExtra("totagname", toTagName);
    intent.putExtra("shareType", 2);
    context.startActivity(intent);
  }

  /**
   * The cast needs an Activity context. The photo screen starts with filter 0, and its result
   * returns under request code 10002.
   */
  public static void openPhotoProcess(Context context, int action, PostMsgAttachItemV2 postMsgAttachItemV2)
  {
    Intent intent = new Intent();
    intent.putExtra("action", action);
    intent.putExtra("filter", 0);
    intent.setClass(context, PhotoProcessActivity.class);
    ((Activity)context).startActivityForResult(intent, 10002);
  }

  public static void openPhotoSlipper(Context context, int curPosition, PostMsgAttachItemV2 postMsgAttachItemV2)
  {
    openPhotoSlipper(context, curPosition, postMsgAttachItemV2, 0, true);
  }

  /**
   * Does nothing when the item has no root paths. Otherwise it passes the item's root, thumbnail
   * and upload paths, filters and rotations together with curPosition, and the result returns
   * under 10002. A maxSize of 0 or less leaves img_max_size out.
   */
  public static void openPhotoSlipper(Context context, int curPosition, PostMsgAttachItemV2 postMsgAttachItemV2, int maxSize, boolean needReload)
  {
    if (!postMsgAttachItemV2.picRootPaths.isEmpty())
    {
      Intent intent = new Intent(context, PhotoSlipperActivity.class);
      intent.putExtra("rootimageListPath", postMsgAttachItemV2.picRootPaths);
      intent.putExtra("thumbimageListPath", postMsgAttachItemV2.picThumbnailPaths);
      intent.putExtra("uploadimageListPath", postMsgAttachItemV2.picUploadPath);
      intent.putExtra("filterList", postMsgAttachItemV2.filter);
      intent.putExtra("curPosition", curPosition);
      intent.putExtra("degree", postMsgAttachItemV2.degrees);
      intent.putExtra("key_need_reload", needReload);
      if (maxSize > 0)
        intent.putExtra("img_max_size", maxSize);
      ((Activity)context).startActivityForResult(intent, 10002);
    }
  }

  /**
   * One path list serves as the root, thumbnail and upload list, with a 0 filter and a 0 rotation
   * for each path; three paths give [0, 0, 0] for both. The full image list is attached only when
   * it has at most 500 entries.
   */
  public static final void openPhotoSlipperList(Context context, ArrayList<String> imagePaths, ArrayList<PhotoBaseActivity.ImageInfo> allImages, int curPosition, int maxSize, int requestCode)
  {
    Intent intent = new Intent(context, PhotoSlipperActivity.class);
    intent.putExtra("rootimageListPath", imagePaths);
    intent.putExtra("thumbimageListPath", imagePaths);
    intent.putExtra("uploadimageListPath", imagePaths);
    ArrayList<Integer> zeros = new ArrayList<>();
    if (imagePaths != null)
    {
      for (int i = 0; i < imagePaths.size(); i++)
        zeros.add(Integer.valueOf(0));
    }
    intent.putExtra("filterList", zeros);
    intent.putExtra("curPosition", curPosition);
    intent.putExtra("degree", zeros);
    if ((allImages != null) && (allImages.size() <= 500))
      intent.putExtra("img_all_path", allImages);
    intent.putExtra("img_max_size", maxSize);
    ((Activity)context).startActivityForResult(intent, requestCode);
  }

  /**
   * Without writable external storage, only a toast is shown. Otherwise PicBucketLauncher runs on
   * the app's worker.
   */
  public static void startPhotoPostTask(Context context, PostMsgAttachItemV2 item)
  {
    if (!FileUtils.isExternalStorageWritable())
      WBlogUtils.showResToastIf(MicroblogAppInterface.getInstance().getApplicationContext(), R.string.pic_no_sdcard, true);
    else
      MicroblogAppInterface.getInstance().postToWorker(new PicBucketLauncher(context, item));
  }

  public static void openChannel(Context context, int channelId, String name)
  {
    Intent intent = new Intent(context, ChannelActivityGroupController.class);
    intent.putExtra("channelId", channelId);
    intent.putExtra("name", name);
    context.startActivity(intent);
  }

  public static void openSurroundingMsgList(Context context, int requestFrom)
  {
    Intent intent = new Intent(context, SurroundingMsgListActivity.class);
    intent.putExtra("request_from", requestFrom);
    context.startActivity(intent);
  }

  /**
   * When the caller is the gallery activity, its getBackBtnStrResIntnet receives the intent before
   * it starts. openSurroundingMsgGallery does the same the other way round.
   */
  public static void openSurroundingMsgListWithGps(Context context, GpsInf gpsInf)
  {
    Intent intent = new Intent(context, SurroundingMsgListActivity.class);
    if (gpsInf != null)
      intent.putExtra("gps", gpsInf);
    if ((context instanceof SurroundingMsgListGalleryActivity))
      ((SurroundingMsgListGalleryActivity)context).getBackBtnStrResIntnet(intent);
    context.startActivity(intent);
  }

  public static void openSurroundingMsgGallery(Context context, GpsInf gpsInf)
  {
    Intent intent = new Intent(context, SurroundingMsgListGalleryActivity.class);
    if (gpsInf != null)
      intent.putExtra("gps", gpsInf);
    if ((context instanceof SurroundingMsgListActivity))
      ((SurroundingMsgListActivity)context).getBackBtnStrResIntnet(intent);
    context.startActivity(intent);
  }

  public static void openSpecificSkinSetting(Context context, String skinPackageName)
  {
    Intent intent = new Intent(context, SpecificSkinSettingActivity.class);
    intent.putExtra("skin_package_name", skinPackageName);
    context.startActivity(intent);
  }

  public static void openSeedMsgList(Context context, GpsInf gpsInf, boolean needGps, boolean allowInput)
  {
    Intent intent = new Intent(context, SeedMsgListActivity.class);
    intent.putExtra("gps", gpsInf);
    intent.putExtra("needGps", needGps);
    intent.putExtra("allowInput", allowInput);
    context.startActivity(intent);
  }

  public static void openRegisterSelection(Context context)
  {
    openRegisterSelectionFrom(context, 0);
  }

  public static void openRegisterSelectionFrom(Context context, int loginFromType)
  {
    Intent intent = new Intent(context, RegisterSelectionActivity.class);
    intent.putExtra("login_from_type", loginFromType);
    context.startActivity(intent);
  }

  public static void openTencentSSOAuth(Context context)
  {
    context.startActivity(new Intent(context, TencentSSOAuthIntent.class));
  }

  public static void openTencentWeiboAuth(Context context)
  {
    context.startActivity(new Intent(context, TencentWeiboIntent.class));
  }

  public static void openLogin(Context context)
  {
    openLogin(context, false, false, "");
  }

  public static void openLogin(Context context, boolean canCancel, boolean noLogin, String loginUin)
  {
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra("can_cancel", canCancel);
    intent.putExtra("no_login", noLogin);
    intent.putExtra("login_uin", loginUin);
    context.startActivity(intent);
  }

  /**
   * Returns to the tab screen with its saved tab state, clears the activities above it, and
   * finishes the caller.
   */
  public static void backToMicroblogTab(Activity activity)
  {
    Intent intent = new Intent(activity, MicroblogTab.class);
    intent.putExtra("open_with_savetabstate", true);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(intent);
    activity.finish();
  }

  /**
   * Like backToMicroblogTab, but sets change_account instead of the saved tab state and leaves the
   * caller running.
   */
  public static void openMicroblogTabChangeAccount(Activity activity)
  {
    Intent intent = new Intent(activity, MicroblogTab.class);
    intent.putExtra("change_account", true);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(intent);
  }

  /**
   * The intent behind home, picvotetopic and every unknown method in onWeiboProtocol.
   */
  private static Intent buildHomeIntent(Context context)
  {
    Intent intent = new Intent(context, MicroblogTab.class);
    intent.putExtra("open_with_savetabstate", true);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }

  /**
   * topicid is required: missing or non-integer text makes parseInt throw. The name and
   * description are decoded when present and stay null otherwise.
   */
  private static Intent buildDailyDisclosureIntent(Context context, Map<String, String> map)
  {
    int topicId = Integer.parseInt(map.get("topicid"));
    String encodedTopicName = map.get("topicname");
    String encodedTopicDescription = map.get("topicdescription");
    String topicName = encodedTopicName != null ? URLDecoder.decode(encodedTopicName) : encodedTopicName;
    String topicDescription = encodedTopicDescription != null ? URLDecoder.decode(encodedTopicDescription) : encodedTopicDescription;
    Intent intent = new Intent(context, DiscloseTopicAllMsgActivity.class);
    intent.putExtra("discloseTopicId", topicId);
    intent.putExtra("discloseTopicTitle", topicName);
    intent.putExtra("discloseTopicIntro", topicDescription);
    return intent;
  }

  private static Intent buildDisclosePlatformIntent(Context context)
  {
    return new Intent(context, DisclosePlatformActivity.class);
  }

  private static void openDisclosePlatform(Context context)
  {
    context.startActivity(buildDisclosePlatformIntent(context));
  }

  private static void handleDailyDisclosure(Context context, Map<String, String> map)
  {
    context.startActivity(buildDailyDisclosureIntent(context, map));
  }

  public static void openHome(Context context)
  {
    context.startActivity(buildHomeIntent(context));
  }

  public static void openSurroundingUserList(Context context, int requestFrom)
  {
    Intent intent = new Intent(context, SurroundingUserListActivity.class);
    intent.putExtra("surrounding_gender", (byte)0);
    intent.putExtra("request_from", requestFrom);
    context.startActivity(intent);
  }

  public static void openNewPicture(Context context, ArrayList<PicInf> arrayList, PicInf picInf, Bitmap bitmap, long msgId, ArrayList<int[]> viewPositionList)
  {
    openNewPicture(context, arrayList, picInf, bitmap, msgId, viewPositionList, true);
  }

  public static void openNewPicture(Context context, ArrayList<PicInf> arrayList, PicInf picInf, Bitmap bitmap, long msgId, ArrayList<int[]> viewPositionList, boolean isPublic)
  {
    Intent intent = new Intent(context, NewPictrueActivity.class);
    intent.putExtra("microblog.intent.extra.PICINFOLIST", arrayList);
    intent.putExtra("microblog.intent.extra.MSGID", msgId);
    intent.putExtra("microblog.intent.extra.CURREN_PIC_INFO", picInf);
    intent.putExtra("key_public", isPublic);
    try
    {
      // Small bitmaps travel with the intent; larger ones are handled on a worker thread.
      if ((bitmap != null) && (bitmap.getWidth() * bitmap.getHeight() <= 40000))
      {
        // A 200 × 200 bitmap is exactly 40000 pixels and still travels in the intent. At 201 ×
        // 200, the bitmap, intent and view positions go to ShareImageRunnable on the worker, and
        // nothing starts here.
        intent.putExtra("microblog.intent.extra.DATA", bitmap);
        if (viewPositionList != null)
          intent.putExtra("microblog.intent.extra.VIEW_POSITION_LIST", viewPositionList);
        context.startActivity(intent);
      }
      else if (bitmap != null)
      {
        MicroblogAppInterface.getInstance().postToWorker(new ShareImageRunnable(bitmap, intent, viewPositionList, context));
      }
      else
      {
        if (viewPositionList != null)
          intent.putExtra("microblog.intent.extra.VIEW_POSITION_LIST", viewPositionList);
        context.startActivity(intent);
      }
    }
    catch (NullPointerException nullPointerException)
    {
      DebugLog.logErrorWithThrowable("IntentUtils", "startPictureActivty", nullPointerException);
    }
  }

  /**
   * ALL opens the all-messages screen; any other type opens the photo-message screen.
   */
  public static void openDiscloseTopicMsgs(Context context, ParameterEnums.ExplosionTopicMsgType explosionTopicMsgType, int topicId, String topicTitle, String topicIntro, int msgAmount)
  {
    Intent intent;
    if (explosionTopicMsgType == ParameterEnums.ExplosionTopicMsgType.ALL)
      intent = new Intent(context, DiscloseTopicAllMsgActivity.class);
    else
      intent = new Intent(context, DiscloseTopicPhotoMsgActivity.class);
    intent.putExtra("discloseTopicId", topicId);
    intent.putExtra("discloseTopicTitle", topicTitle);
    intent.putExtra("discloseTopicIntro", topicIntro);
    intent.putExtra("discloseTopicMsgAmount", msgAmount);
    context.startActivity(intent);
  }

  public static void openHotSpot(Context context, MicroHotSpotInfo microHotSpotInfo)
  {
    Intent intent = new Intent(context, HotSpotActivity.class);
    intent.putExtra("hot_spot", microHotSpotInfo);
    context.startActivity(intent);
  }

  public static void openStreetView(Context context, GpsInf gpsInf, ShareInfoStreetView shareInfoStreetView)
  {
    Intent intent = new Intent(context, StreetViewActivity.class);
    intent.putExtra("street_view_gps", gpsInf);
    intent.putExtra("street_view_shareinfo", shareInfoStreetView);
    context.startActivity(intent);
  }

  /**
   * Only share info that has street-view data goes through the share uri, with tag number 8,
   * attached to the post item. Anything else opens the plain editor without the share info.
   */
  public static void openShare(Context context, PostMsgAttachItemV2 postMsgAttachItemV2, ShareInfo shareInfo)
  {
    if ((shareInfo != null) && (shareInfo.streetViewInfo != null))
    {
      shareInfo.setTagNo(8);
      postMsgAttachItemV2.shareInf = shareInfo;
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/share"));
      intent.putExtra("postMsgItem", postMsgAttachItemV2);
      context.startActivity(intent);
    }
    else
    {
      openNewPost(context, postMsgAttachItemV2);
    }
  }

  public static void openVideo(Context context, Video video)
  {
    if ((context != null) && (video != null) && (!TextUtils.isEmpty(video.shortUrl)) && (video.shortUrl.startsWith("http://")))
    {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(video.shortUrl)));
      intent.putExtra("is_swf", false);
      context.startActivity(intent);
    }
  }

  public static void openWebPage(Context context, String url, boolean isPublic)
  {
    if (!TextUtils.isEmpty(url))
    {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(url)));
      intent.putExtra("is_swf", false);
      intent.putExtra("key_public", isPublic);
      context.startActivity(intent);
    }
  }

  /**
   * paramBoolean2 true sets statusbar_type to "0", false sets "1".
   */
  public static void openWebPageWithStatusBar(Context context, String url, boolean isPublic, boolean paramBoolean2)
  {
    if (!TextUtils.isEmpty(url))
    {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(url)));
      intent.putExtra("is_swf", false);
      if (paramBoolean2)
        intent.putExtra("statusbar_type", "0");
      else
        intent.putExtra("statusbar_type", "1");
      intent.putExtra("key_public", isPublic);
      context.startActivity(intent);
    }
  }

  /**
   * Plays a message's audio from its url; whatever played before stops first. The player is
   * prepared off the main thread and starts once ready.
   */
  public static void openAudio(Context context, Audio audio, long paramLong)
  {
    // The previous player is released even when the new audio turns out to be empty.
    stopAudio(context);
    if ((audio == null) || (TextUtils.isEmpty(audio.url)))
      return;
    try
    {
      // The player is stored before prepareAsync, so AudioPreparedListener can check whether it is
      // still the current one.
      audioPlayer = new MediaPlayer();
      audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      audioPlayer.setDataSource(audio.url);
      audioPlayer.setOnPreparedListener(new AudioPreparedListener());
      audioPlayer.prepareAsync();
    }
    catch (Exception exception)
    {
      DebugLog.logErrorWithThrowable("IntentUtils", "openAudio failed: " + audio.url, exception);
      // Releases the partly set-up player and clears audioPlayer.
      stopAudio(context);
    }
  }

  public static void stopAudio(Context context)
  {
    // Does nothing when no player exists.
    if (audioPlayer != null)
    {
      audioPlayer.release();
      audioPlayer = null;
    }
  }

  static class AudioPreparedListener implements MediaPlayer.OnPreparedListener
  {
    public void onPrepared(MediaPlayer mediaPlayer)
    {
      // A player that was replaced before preparing finished is no longer audioPlayer, so it is
      // never started.
      if (mediaPlayer == audioPlayer)
        mediaPlayer.start();
    }
  }

  public static void onEmptyCallback(Context context)
  {
  }

  public static void onEmptyEvent(Context context)
  {
  }

  /**
   * Like forward, except the sid, account and gps flags come from the link's own extrasflag rather
   * than from the caller. An empty url or a null context does nothing. It has no contry_code
   * map-type handling.
   */
  public static void forwardWithParam(Context context, String url, Bundle bundle)
  {
    // needSid starts true, so extrasflag "1" needs no assignment; every other branch clears it.
    boolean needSid = true;
    boolean needGps = false;
    boolean emptyUrl = TextUtils.isEmpty(url);
    try
    {
      if ((!emptyUrl) && (context != null))
      {
        Map<String, String> map = new HashMap<>();
        String[] schemeAndMethod = new String[2];
        parseUrl(url, schemeAndMethod, map);
        String scheme = schemeAndMethod[0].toLowerCase();
        String method = schemeAndMethod[1].toLowerCase();
        String extrasFlag = map.get("extrasflag");
        boolean needAccountId;
        // extrasflag: 1 = sid, 2 = account id, 3 = gps, anything else = nothing extra.
        if (!TextUtils.isEmpty(extrasFlag))
        {
          if ("1".equals(extrasFlag))
          {
            needAccountId = false;
          }
          else if ("2".equals(extrasFlag))
          {
            needAccountId = true;
            needSid = false;
          }
          else if ("3".equals(extrasFlag))
          {
            needAccountId = false;
            needSid = false;
            needGps = true;
          }
          else
          {
            needAccountId = false;
            needSid = false;
          }
        }
        else
        {
          needAccountId = false;
          needSid = false;
        }
        if (!TextUtils.isEmpty(scheme))
        {
          if (scheme.equals("tencentweibo"))
          {
            onWeiboProtocol(context, method, map, needSid, needAccountId, needGps, bundle);
          }
          else if (scheme.equals("http"))
          {
            context.startActivity((!needSid) && (!needAccountId) && (!needGps) ? new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(url))) : new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildJumpPageUrl(url, needSid, needAccountId, needGps))));
          }
          else
          {
            // Any other scheme goes to the system as a VIEW intent, and a failure to resolve lands
            // in the catch.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            DebugLog.logError("IntentUtils", "Not support this protocol:'" + scheme + "', url=" + url);
          }
        }
        else
        {
          DebugLog.logError("IntentUtils", "protocol is null! url=" + url);
        }
      }
    }
    catch (Exception exception)
    {
      DebugLog.logErrorWithThrowable("IntentUtils", "forwardWithParam exception, url=" + url, exception);
    }
  }

  /**
   * Starts the first-run screen with CLEAR_TASK, CLEAR_TOP and NO_HISTORY, then finishes the
   * caller.
   */
  public static final void openFirstRun(Activity activity)
  {
    Intent intent = new Intent(activity, WBlogFirstRun.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    activity.startActivity(intent);
    activity.finish();
  }

  public static final void openMyUserInfo(Context context)
  {
    context.startActivity(new Intent(context, UserInfoActivityV5.class));
  }

  public static final void openDraft(Context context, int draftCount)
  {
    Intent intent = new Intent(context, DraftActivityV6.class);
    intent.putExtra("draft_count", draftCount);
    context.startActivity(intent);
  }

  public static final void openFavorite(Context context)
  {
    context.startActivity(new Intent(context, FavoriteActivity.class));
  }

  /**
   * Allows up to 9 pictures, and the result returns under 10002. A null list leaves ImagePathList
   * out.
   */
  public static final void openPicMultiSelect(Activity activity, ArrayList<String> arrayList)
  {
    Intent intent = new Intent(activity, PicMultiSelectActivity.class);
    intent.putExtra("max_select_num", 9);
    if (arrayList != null)
      intent.putStringArrayListExtra("ImagePathList", arrayList);
    activity.startActivityForResult(intent, 10002);
  }

  public static final void openPicMultiSelect(Activity activity, byte type, ArrayList<String> arrayList)
  {
    Intent intent = new Intent(activity, PicMultiSelectActivity.class);
    intent.putExtra("max_select_num", 9);
    intent.putExtra("mType", type);
    if (arrayList != null)
      intent.putStringArrayListExtra("ImagePathList", arrayList);
    activity.startActivityForResult(intent, 10002);
  }

  /**
   * Allows a single picture, and the result returns under the caller's request code.
   */
  public static final void openPicMultiSelectSingle(Activity activity, byte type, int paramInt1, int requestCode)
  {
    Intent intent = new Intent(activity, PicMultiSelectActivity.class);
    intent.putExtra("max_select_num", 1);
    intent.putExtra("mType", type);
    activity.startActivityForResult(intent, requestCode);
  }

  public static void openSettings(Context context)
  {
    context.startActivity(new Intent(context, SettingActivityV6.class));
  }

  /**
   * Opens the user list of account with list type 3.
   */
  public static final void openUserList(Context context, String account)
  {
    Intent intent = new Intent(context, UserListActivityV6.class);
    intent.putExtra("acc", account);
    intent.putExtra("type", 3);
    context.startActivity(intent);
  }

  /**
   * Sends the message id under key_public with type 2, or 0 when msgItem is null.
   * openReportAccount below sends the account id with type 1.
   */
  public static final void openReport(Context context, MsgItem msgItem)
  {
    Intent intent = new Intent(context, ReportActivity.class);
    intent.putExtra("key_public", msgItem != null ? msgItem.msgId : 0L);
    intent.putExtra("type", (byte)2);
    context.startActivity(intent);
  }

  public static final void openReportAccount(Context context, String accountId)
  {
    Intent intent = new Intent(context, ReportActivity.class);
    intent.putExtra("accountId", accountId);
    intent.putExtra("type", (byte)1);
    context.startActivity(intent);
  }

  /**
   * From an Activity, the result returns under requestCode. From any other Context the screen just
   * starts and no result comes back. The selection, education and work methods below follow the
   * same rule.
   */
  public static final void openCountrySelect(Context context, String country, String province, String city, int requestCode, String title)
  {
    Intent intent = new Intent(context, MyInfoCountryActivity.class);
    intent.putExtra("key_country", country);
    intent.putExtra("key_province", province);
    intent.putExtra("key_city", city);
    intent.putExtra("m_title", title);
    if ((context instanceof Activity))
      ((Activity)context).startActivityForResult(intent, requestCode);
    else
      context.startActivity(intent);
  }

  public static final void openCountrySelectList(Context context, int type, String key, String province, String city, int requestCode)
  {
    Intent intent = new Intent(context, MyInfoCountrySelectActivity.class);
    intent.putExtra("m_type", type);
    intent.putExtra("str_key", key);
    intent.putExtra("str_province", province);
    intent.putExtra("str_city", city);
    if ((context instanceof Activity))
      ((Activity)context).startActivityForResult(intent, requestCode);
    else
      context.startActivity(intent);
  }

  /**
   * The three-argument forms of openEducation and openWork never ask for a result.
   */
  public static final void openEducation(Context context, ArrayList<JsonRspQueryUserInfoEntity.SchoolInfo> arrayList, int type)
  {
    Intent intent = new Intent(context, MyInfoEducationActivity.class);
    intent.putExtra("school_list", arrayList);
    intent.putExtra("m_type", type);
    context.startActivity(intent);
  }

  public static final void openEducation(Context context, ArrayList<JsonRspQueryUserInfoEntity.SchoolInfo> arrayList, int type, int requestCode)
  {
    Intent intent = new Intent(context, MyInfoEducationActivity.class);
    intent.putExtra("school_list", arrayList);
    intent.putExtra("m_type", type);
    if ((context instanceof Activity))
      ((Activity)context).startActivityForResult(intent, requestCode);
    else
      context.startActivity(intent);
  }

  public static final void openWork(Context context, ArrayList<JsonRspQueryUserInfoEntity.CompanyInfo> arrayList, int type)
  {
    Intent intent = new Intent(context, MyInfoWorkActivity.class);
    intent.putExtra("data", arrayList);
    intent.putExtra("m_type", type);
    context.startActivity(intent);
  }

  public static final void openWork(Context context, ArrayList<JsonRspQueryUserInfoEntity.CompanyInfo> arrayList, int type, int requestCode)
  {
    Intent intent = new Intent(context, MyInfoWorkActivity.class);
    intent.putExtra("data", arrayList);
    intent.putExtra("m_type", type);
    if ((context instanceof Activity))
      ((Activity)context).startActivityForResult(intent, requestCode);
    else
      context.startActivity(intent);
  }
}
