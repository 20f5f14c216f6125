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

public class IntentUtils
{
  static int pluginKey;
  static Map<Integer, PendingPluginRequest> pluginRecords = new HashMap<>();
  static FlagCallback pluginListener = new PluginUpdateListener();
  static MediaPlayer audioPlayer;

  static void startPluginItem(Context paramContext, PluginItem paramPluginItem)
  {
    openPluginItem(paramContext, paramPluginItem);
  }

  private static boolean startIfNotNull(Context paramContext, Intent paramIntent)
  {
    boolean bool;
    if (paramIntent == null)
    {
      bool = false;
    }
    else
    {
      paramContext.startActivity(paramIntent);
      bool = true;
    }
    return bool;
  }

  public static void forward(Context paramContext, String paramString)
  {
    forward(paramContext, paramString, (Bundle)null);
  }

  public static void forward(Context paramContext, String paramString, Bundle paramBundle)
  {
    forward(paramContext, paramString, false, false, false, paramBundle);
  }

  // Splits "scheme://method?key=value&..." into scheme and method; query keys are lower-cased.
  private static void parseUrl(String paramString, String[] paramArrayOfString, Map<String, String> paramMap)
  {
    int i = paramString.indexOf(":");
    String str1 = paramString.substring(0, i);
    int j = paramString.indexOf("?");
    String str3 = null;
    String str2;
    if (j == -1)
    {
      str2 = paramString.substring(i + 3);
    }
    else
    {
      str2 = paramString.substring(i + 3, j);
      str3 = paramString.substring(j + 1);
    }
    if ((!TextUtils.isEmpty(str3)) && (paramMap != null))
    {
      String[] arrayOfString1 = str3.split("&");
      for (String str4 : arrayOfString1)
      {
        String[] arrayOfString2 = str4.split("=");
        if (arrayOfString2.length >= 2)
          paramMap.put(arrayOfString2[0].toLowerCase(), arrayOfString2[1]);
      }
    }
    if ((paramArrayOfString != null) && (paramArrayOfString.length >= 2))
    {
      paramArrayOfString[0] = str1;
      paramArrayOfString[1] = str2;
    }
  }

  public static Intent getProtocolIntent(Context paramContext, String paramString)
  {
    return getProtocolIntent(paramContext, paramString, false);
  }

  public static Intent getProtocolIntent(Context paramContext, String paramString, boolean paramBoolean)
  {
    try
    {
      HashMap<String, String> localHashMap = new HashMap<>();
      String[] arrayOfString = new String[2];
      parseUrl(paramString, arrayOfString, localHashMap);
      String str1 = arrayOfString[0];
      String str2 = arrayOfString[1];
      String str3 = str2 != null ? str2.toLowerCase() : "";
      if (str1.toLowerCase().equals("tencentweibo"))
        return getWeiboIntent(paramContext, str3, localHashMap, paramBoolean);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      DebugLog.logErrorWithThrowable("IntentUtils", "Not support yet", localException);
    }
    return null;
  }

  public static void forward(Context paramContext, String paramString, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, Bundle paramBundle)
  {
    try
    {
      if (DebugLog.isDebugMode())
        DebugLog.logDebug("IntentUtils", "[Intentutils forword] url:" + paramString + " needSid:" + paramBoolean1 + " needAccoundId:" + paramBoolean2 + " gps:" + paramBoolean3 + " bundld:" + paramBundle);
      String str1 = null;
      if (paramBundle != null)
        str1 = paramBundle.getString("contry_code");
      Map<String, String> localMap = new HashMap<>();
      String[] arrayOfString = new String[2];
      parseUrl(paramString, arrayOfString, localMap);
      if ((str1 != null) && (str1.compareTo("CN") == 0))
      {
        String str4 = localMap.get("maptype");
        if ((str4 != null) && (str4.compareTo("1") == 0))
          localMap.put("maptype", "2");
      }
      String str2 = arrayOfString[0].toLowerCase();
      String str3 = arrayOfString[1].toLowerCase();
      if (str2.equals("tencentweibo"))
      {
        onWeiboProtocol(paramContext, str3, localMap, paramBoolean1, paramBoolean2, paramBoolean3, paramBundle);
      }
      else if (str2.equals("http"))
      {
        paramContext.startActivity((!paramBoolean1) && (!paramBoolean2) && (!paramBoolean3) ? new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(paramString))) : new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildJumpPageUrl(paramString, paramBoolean1, paramBoolean2, paramBoolean3))));
      }
      else
      {
        paramContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(paramString)));
        DebugLog.logError("IntentUtils", "Not support this protocol: " + str2);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      DebugLog.logErrorWithThrowable("IntentUtils", "Not support yet", localException);
    }
  }

  private static boolean handleEditPage(Context paramContext, Map<String, String> paramMap)
  {
    boolean bool1 = (paramMap.containsKey("openlbs")) && (paramMap.get("openlbs").equals("1"));
    boolean bool2 = (paramMap.containsKey("cancelable")) && (paramMap.get("cancelable").equals("1"));
    String str1 = paramMap.containsKey("content") ? URLDecoder.decode(paramMap.get("content")) : "";
    PostMsgAttachItemV2 localPostMsgAttachItemV2 = new PostMsgAttachItemV2();
    localPostMsgAttachItemV2.content = str1;
    if (paramMap.containsKey("thumbnailurl"))
    {
      String str2 = paramMap.get("thumbnailurl");
      if (!TextUtils.isEmpty(str2))
      {
        String str3 = URLDecoder.decode(str2);
        DebugLog.logDebug("IntentUtils", "[onEdit] thumnailurl:" + str3);
        localPostMsgAttachItemV2.picNetThumbPaths.add(str3);
      }
    }
    if (paramMap.containsKey("url"))
    {
      String str4 = paramMap.get("url");
      if (!TextUtils.isEmpty(str4))
      {
        String str5 = URLDecoder.decode(str4);
        DebugLog.logDebug("IntentUtils", "[onEdit] picUrl:" + str5);
        localPostMsgAttachItemV2.picNetPaths.add(str5);
      }
    }
    openNewPostWithGpsControl(paramContext, localPostMsgAttachItemV2, false, bool1, bool2);
    return true;
  }

  private static Intent buildTopicMsgIntent(Context paramContext, Map<String, String> paramMap)
  {
    String str = getParam(paramMap, "topicName", "");
    String strr = getParam(paramMap, "topicid", "0");
    int i = Integer.valueOf(getParam(paramMap, "post", "0"));
    Intent localIntent;
    if (TextUtils.isEmpty(str))
    {
      localIntent = null;
    }
    else
    {
      String str2 = URLDecoder.decode(str);
      long l = 0L;
      try
      {
        l = Long.valueOf(strr);
      }
      catch (NumberFormatException localNumberFormatException)
      {
        try
        {
          l = new BigInteger(strr).longValue();
        }
        catch (Exception localException)
        {
          DebugLog.logErrorWithThrowable("IntentUtils", "getTopicMsg convert topicId exception", localException);
        }
      }
      localIntent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildTopicUri(str2)));
      localIntent.putExtra("post", i);
      localIntent.putExtra("topicId", l);
    }
    return localIntent;
  }

  private static boolean handleTopicMsg(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildTopicMsgIntent(paramContext, paramMap));
  }

  private static Intent buildAroundTheWorldIntent(Context paramContext, Map<String, String> paramMap, Bundle paramBundle)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.getAroundTheWorldUri()));
    localIntent.putExtra("tpl_opkey", "ithrough");
    String str = paramMap.get("mode");
    localIntent.putExtra("arroundtheworld_mode", str != null ? Integer.valueOf(str).intValue() : 0);
    if (paramBundle != null)
      localIntent.putExtras(paramBundle);
    return localIntent;
  }

  private static boolean handleAroundTheWorld(Context paramContext, Map<String, String> paramMap, Bundle paramBundle)
  {
    return startIfNotNull(paramContext, buildAroundTheWorldIntent(paramContext, paramMap, paramBundle));
  }

  private static Intent buildPersonalDetailIntent(Context paramContext, Map<String, String> paramMap)
  {
    String str = getParam(paramMap, "userId", "");
    return TextUtils.isEmpty(str) ? null : new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildUserUri(str, "")));
  }

  private static boolean handlePersonalDetail(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildPersonalDetailIntent(paramContext, paramMap));
  }

  private static Intent buildMessageDetailIntent(Context paramContext, Map<String, String> paramMap)
  {
    String str1 = getParam(paramMap, "messageid", "");
    String str2 = getParam(paramMap, "openshare", "");
    Intent localIntent;
    if (!TextUtils.isEmpty(str1))
    {
      localIntent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/messagedetail/" + str1));
      if (!TextUtils.isEmpty(str2))
      {
        try
        {
          localIntent.putExtra("openshare", Integer.parseInt(str2));
        }
        catch (Exception localException)
        {
          DebugLog.logErrorWithThrowable("IntentUtils", "", localException);
        }
      }
    }
    else
    {
      localIntent = null;
    }
    return localIntent;
  }

  private static boolean handleMessageDetail(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildMessageDetailIntent(paramContext, paramMap));
  }

  public static Intent buildChannelDetailIntent(Context paramContext, Map<String, String> paramMap)
  {
    String str1 = getParam(paramMap, "channelid", "");
    Intent localIntent;
    if (TextUtils.isEmpty(str1))
    {
      localIntent = null;
    }
    else
    {
      String str2 = URLDecoder.decode(getParam(paramMap, "channelname", ""));
      localIntent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/channelmsglist"));
      localIntent.putExtra("channelId", Integer.parseInt(str1));
      localIntent.putExtra("name", str2);
    }
    return localIntent;
  }

  private static boolean handleChannelDetail(Context paramContext, Map<String, String> paramMap)
  {
    paramContext.startActivity(buildChannelDetailIntent(paramContext, paramMap));
    return true;
  }

  private static Intent buildMsgWallIntent(Context paramContext, Map<String, String> paramMap)
  {
    String str1 = getParam(paramMap, "wallid", "");
    Intent localIntent;
    if (TextUtils.isEmpty(str1))
    {
      localIntent = null;
    }
    else
    {
      String str2 = getParam(paramMap, "wallname", "");
      localIntent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/wall?wallId=" + str1 + "&name=" + str2));
    }
    return localIntent;
  }

  private static boolean handleMsgWall(Context paramContext, Map<String, String> paramMap)
  {
    paramContext.startActivity(buildMsgWallIntent(paramContext, paramMap));
    return true;
  }

  @Deprecated
  private static boolean handleComment(Context paramContext, Map<String, String> paramMap)
  {
    String str = getParam(paramMap, "messageid", "");
    boolean bool;
    if (TextUtils.isEmpty(str))
    {
      bool = false;
    }
    else
    {
      getParam(paramMap, "nick", "");
      PostMsgAttachItemV2 localPostMsgAttachItemV2 = new PostMsgAttachItemV2();
      localPostMsgAttachItemV2.relMsgId = Long.valueOf(str);
      localPostMsgAttachItemV2.postType = ((byte)ParameterEnums.PostType.COMMENT.value());
      openNewPost(paramContext, localPostMsgAttachItemV2);
      bool = true;
    }
    return bool;
  }

  @Deprecated
  private static boolean handleForward(Context paramContext, Map<String, String> paramMap)
  {
    String str = getParam(paramMap, "messageid", "");
    boolean bool;
    if (TextUtils.isEmpty(str))
    {
      bool = false;
    }
    else
    {
      getParam(paramMap, "nick", "");
      PostMsgAttachItemV2 localPostMsgAttachItemV2 = new PostMsgAttachItemV2();
      localPostMsgAttachItemV2.relMsgId = Long.valueOf(str);
      localPostMsgAttachItemV2.postType = ((byte)ParameterEnums.PostType.REBROADCAST.value());
      openNewPost(paramContext, localPostMsgAttachItemV2);
      bool = true;
    }
    return bool;
  }

  private static Intent buildHotTopicListIntent(Context paramContext, Map<String, String> paramMap)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/hottopic"));
  }

  private static boolean handleHotTopicList(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildHotTopicListIntent(paramContext, paramMap));
  }

  private static Intent buildFamousUserIntent(Context paramContext, Map<String, String> paramMap)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/famoususer"));
  }

  private static boolean handleFamousUser(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildFamousUserIntent(paramContext, paramMap));
  }

  private static Intent buildHotMsgIntent(Context paramContext, Map<String, String> paramMap)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/hotmsg"));
  }

  private static boolean handleHotMsg(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildHotMsgIntent(paramContext, paramMap));
  }

  private static Intent buildMsgWallListIntent(Context paramContext, Map<String, String> paramMap)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/walllist"));
  }

  private static boolean handleMsgWallList(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildMsgWallListIntent(paramContext, paramMap));
  }

  private static Intent buildChatIntent(Context paramContext, Map<String, String> paramMap)
  {
    String str = getParam(paramMap, "chatwithid", "");
    Intent localIntent;
    if (TextUtils.isEmpty(str))
    {
      localIntent = null;
    }
    else
    {
      String str2 = URLDecoder.decode(getParam(paramMap, "chatwithname", ""));
      localIntent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildConversationUri(str, str2)));
    }
    return localIntent;
  }

  private static boolean handleChat(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildChatIntent(paramContext, paramMap));
  }

  private static Intent buildPicAlbumIntent(Context paramContext, Map<String, String> paramMap)
  {
    String str1 = getParam(paramMap, "userId", "");
    Intent localIntent;
    if (TextUtils.isEmpty(str1))
    {
      localIntent = null;
    }
    else
    {
      String str2 = getParam(paramMap, "subalbumid", "1");
      String str3 = getParam(paramMap, "subalbumname", "");
      localIntent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/microgallery"));
      localIntent.putExtra("shareaccont", str1);
      localIntent.putExtra("nick", "");
      if (str2.equals("3"))
        localIntent.putExtra("totagname", str3);
      else
        localIntent.putExtra("totagid", Integer.valueOf(str2).intValue());
    }
    return localIntent;
  }

  private static boolean handlePicAlbum(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildPicAlbumIntent(paramContext, paramMap));
  }

  private static boolean handleWebView(Context paramContext, Map<String, String> paramMap, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, Bundle paramBundle)
  {
    boolean bool1 = false;
    Intent localIntent = buildWebViewIntent(paramContext, paramMap, paramBoolean1, paramBoolean2, paramBoolean3);
    if (localIntent != null)
    {
      boolean bool2;
      int i;
      if (paramBundle != null)
      {
        localIntent.putExtras(paramBundle);
        bool2 = paramBundle.getBoolean("openActivityResult", false);
        i = paramBundle.getInt("requestCode");
      }
      else
      {
        bool2 = false;
        i = 1;
      }
      DebugLog.logDebug("IntentUtils", "[onWebView]action:" + localIntent.getAction() + " pageName:" + localIntent.getStringExtra("pagename") + " requesetCode:" + i);
      if (bool2)
      {
        if ((paramContext instanceof Activity))
          ((Activity)paramContext).startActivityForResult(localIntent, i);
      }
      else
      {
        paramContext.startActivity(localIntent);
      }
      bool1 = true;
    }
    return bool1;
  }

  public static Intent buildWebViewIntent(Context paramContext, Map<String, String> paramMap, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    String str = getParam(paramMap, "url", "");
    Intent localIntent;
    if (TextUtils.isEmpty(str))
    {
      localIntent = null;
    }
    else
    {
      String str1 = URLDecoder.decode(str);
      if (paramBoolean2)
      {
        String str2 = MicroblogAppInterface.getInstance().getWbid();
        if (!TextUtils.isEmpty(str2))
        {
          if (str1.contains("?"))
            str1 = str1 + "&accountId=" + str2;
          else
            str1 = str1 + "?accountId=" + str2;
        }
      }
      if (paramBoolean1)
      {
        String str3 = MicroblogAppInterface.getInstance().getVkey();
        if (!TextUtils.isEmpty(str3))
        {
          if (str1.contains("?"))
            str1 = str1 + "&vkey=" + str3;
          else
            str1 = str1 + "?vkey=" + str3;
        }
      }
      if (paramBoolean3)
      {
        GpsInf localGpsInf = MicroblogAppInterface.getInstance().getLocationManager2().getLastGps();
        if (localGpsInf != null)
        {
          if (str1.contains("?"))
            str1 = str1 + "&latitude=" + localGpsInf.Latitude + "&longitude=" + localGpsInf.Longitude;
          else
            str1 = str1 + "?latitude=" + localGpsInf.Latitude + "&longitude=" + localGpsInf.Longitude;
        }
        else if (str1.contains("?"))
        {
          str1 = str1 + "&latitude=0&longitude=0";
        }
        else
        {
          str1 = str1 + "?latitude=0&longitude=0";
        }
      }
      String str4 = getParam(paramMap, "pagename", "");
      String str5 = !TextUtils.isEmpty(str4) ? str1 + "#" + str4 : str1;
      localIntent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(str5)));
      String str6 = getParam(paramMap, "type", "");
      if (!TextUtils.isEmpty(str6))
        localIntent.putExtra("statusbar_type", str6);
      String str7 = getParam(paramMap, "webviewtype", "");
      if (!TextUtils.isEmpty(str7))
      {
        try
        {
          int i = Integer.parseInt(str7);
          Bundle localBundle = new Bundle();
          localBundle.putInt("browserType", i);
          localIntent.putExtras(localBundle);
        }
        catch (Exception localException)
        {
          DebugLog.logErrorWithThrowable("IntentUtils", "", localException);
        }
      }
      String str8 = getParam(paramMap, "rightbtn_type", "");
      if (!TextUtils.isEmpty(str8))
        localIntent.putExtra("rightbtn_type", str8);
    }
    return localIntent;
  }

  private static Intent buildFeedNearbyIntent(Context paramContext, Map<String, String> paramMap)
  {
    return new Intent(paramContext, SurroundingConditionActivity.class);
  }

  private static boolean handleFeedNearby(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildFeedNearbyIntent(paramContext, paramMap));
  }

  private static Intent buildEditProfileIntent(Context paramContext, Map<String, String> paramMap)
  {
    return new Intent(paramContext, MyInfoEditActivity.class);
  }

  private static boolean handleEditProfile(Context paramContext, Map<String, String> paramMap)
  {
    paramContext.startActivity(buildEditProfileIntent(paramContext, paramMap));
    return true;
  }

  private static boolean handleRecommendedUser(Context paramContext, Map<String, String> paramMap)
  {
    String str = getParam(paramMap, "groupid", "");
    boolean bool;
    if (TextUtils.isEmpty(str))
    {
      bool = false;
    }
    else
    {
      Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/famoususer"));
      localIntent.putExtra("id", Integer.parseInt(str));
      paramContext.startActivity(localIntent);
      bool = true;
    }
    return bool;
  }

  private static Intent buildLabsIntent(Context paramContext, Map<String, String> paramMap)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/labs"));
  }

  private static boolean handleLabs(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildLabsIntent(paramContext, paramMap));
  }

  private static Intent buildPrivateMsgIntent(Context paramContext, Map<String, String> paramMap)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/proxy/tab_private"));
  }

  private static boolean handlePrivateMsg(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildPrivateMsgIntent(paramContext, paramMap));
  }

  private static Intent buildMessageIntent(Context paramContext, Map<String, String> paramMap)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/proxy/message"));
  }

  private static boolean handleMessage(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildMessageIntent(paramContext, paramMap));
  }

  private static Intent buildDiscoveryIntent(Context paramContext, Map<String, String> paramMap)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/proxy/discovery"));
  }

  private static boolean handleDiscovery(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildDiscoveryIntent(paramContext, paramMap));
  }

  private static Intent buildProfileIntent(Context paramContext, Map<String, String> paramMap)
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/proxy/tab_more"));
  }

  private static boolean handleProfile(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildProfileIntent(paramContext, paramMap));
  }

  private static boolean handleBlowing(Context paramContext, Map<String, String> paramMap)
  {
    paramContext.startActivity(buildBlowingIntent());
    return true;
  }

  public static Intent buildBlowingIntent()
  {
    return new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/blowing"));
  }

  private static Intent buildPassThroughIntent(Context paramContext, Map<String, String> paramMap)
  {
    String str1 = getParam(paramMap, "longitude", "0");
    String str2 = getParam(paramMap, "latitude", "0");
    String str3 = getParam(paramMap, "mode", "0");
    String str4 = getParam(paramMap, "name", "");
    String str5 = getParam(paramMap, "address", "");
    String str6 = getParam(paramMap, "operatinginfo", "");
    String str7 = getParam(paramMap, "maptype", "0");
    String str8 = getParam(paramMap, "svid", "");
    String str9 = getParam(paramMap, "svLat", "0");
    String str10 = getParam(paramMap, "svLon", "0");
    byte b1 = Byte.valueOf(str3);
    int i = Byte.valueOf(str7).byteValue();
    byte b3;
    // Modes 0..2 are combined with the map type as mode + (maptype + 1) * 10.
    if ((b1 != 0) && (b1 != 1) && (b1 != 2))
    {
      b3 = 10;
    }
    else
    {
      i++;
      b3 = (byte)(b1 + i * 10);
    }
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/passthrough"));
    localIntent.putExtra("longitude", Long.valueOf(str1));
    localIntent.putExtra("latitude", Long.valueOf(str2));
    localIntent.putExtra("mode", b3);
    localIntent.putExtra("name", URLDecoder.decode(str4));
    localIntent.putExtra("address", URLDecoder.decode(str5));
    localIntent.putExtra("operatinginfo", str6);
    localIntent.putExtra("svid", URLDecoder.decode(str8));
    localIntent.putExtra("svLatitude", Long.valueOf(str9));
    localIntent.putExtra("svLongitude", Long.valueOf(str10));
    return localIntent;
  }

  private static boolean handlePassThrough(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildPassThroughIntent(paramContext, paramMap));
  }

  private static Intent buildWhoLikesMeIntent(Context paramContext, Map<String, String> paramMap)
  {
    String str = getParam(paramMap, "mode", "0");
    Intent localIntent = null;
    if (str.equals("1"))
      localIntent = new Intent(paramContext, InteractiveGalleryActivity.class);
    else if (str.equals("0"))
      localIntent = new Intent(paramContext, InteractiveListActivity.class);
    return localIntent;
  }

  private static boolean handleWhoLikesMe(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildWhoLikesMeIntent(paramContext, paramMap));
  }

  private static Intent buildTemplateIntent(Context paramContext, Map<String, String> paramMap, Bundle paramBundle)
  {
    String str1 = URLDecoder.decode(getParam(paramMap, "title", ""));
    String str2 = getParam(paramMap, "opkey", "");
    Intent localIntent = null;
    if (!TextUtils.isEmpty(str2))
    {
      localIntent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/template"));
      localIntent.putExtra("tpl_opkey", str2);
      if (paramBundle != null)
      {
        localIntent.putExtra("tpl_pluginId", paramBundle.getLong("tpl_pluginId"));
        localIntent.putExtra("tpl_pluginName", paramBundle.getString("tpl_pluginName"));
        localIntent.putExtra("plugin_item", paramBundle.getSerializable("plugin_item"));
      }
    }
    if ((localIntent != null) && (!TextUtils.isEmpty(str1)))
      localIntent.putExtra("tpl_title", str1);
    return localIntent;
  }

  private static boolean handleTemplate(Context paramContext, Map<String, String> paramMap, Bundle paramBundle)
  {
    Intent localIntent = buildTemplateIntent(paramContext, paramMap, paramBundle);
    return localIntent != null ? startIfNotNull(paramContext, localIntent) : false;
  }

  public static Intent buildAroundUserListIntent(Context paramContext, Map<String, String> paramMap)
  {
    Intent localIntent = null;
    String str = getParam(paramMap, "mode", "-1");
    if (Integer.valueOf(str).intValue() == -1)
    {
      // No explicit mode: fall back to the user's saved list/gallery and gender filter.
      switch (MicroblogAppInterface.getInstance().getPreferenceStore().getSurroundingMode())
      {
      case 1:
        localIntent = new Intent(paramContext, SurroundingUserListActivity.class);
        localIntent.putExtra("surrounding_gender", (byte)0);
        break;
      case 2:
        localIntent = new Intent(paramContext, SurroundingUserListActivity.class);
        localIntent.putExtra("surrounding_gender", (byte)1);
        break;
      case 3:
        localIntent = new Intent(paramContext, SurroundingUserListActivity.class);
        localIntent.putExtra("surrounding_gender", (byte)2);
        break;
      case 4:
        localIntent = new Intent(paramContext, SurroundingUserGalleryActivity.class);
        localIntent.putExtra("surrounding_gender", (byte)0);
        break;
      case 5:
        localIntent = new Intent(paramContext, SurroundingUserGalleryActivity.class);
        localIntent.putExtra("surrounding_gender", (byte)1);
        break;
      case 6:
        localIntent = new Intent(paramContext, SurroundingUserGalleryActivity.class);
        localIntent.putExtra("surrounding_gender", (byte)2);
        break;
      default:
        break;
      }
    }
    else if (Integer.valueOf(str).intValue() == 0)
    {
      localIntent = new Intent(paramContext, SurroundingUserListActivity.class);
      localIntent.putExtra("surrounding_gender", (byte)0);
    }
    else
    {
      if (Integer.valueOf(str).intValue() != 1)
        return localIntent;
      localIntent = new Intent(paramContext, SurroundingUserGalleryActivity.class);
      localIntent.putExtra("surrounding_gender", (byte)0);
    }
    if (localIntent != null)
      localIntent.putExtra("mode", Byte.valueOf(str));
    return localIntent;
  }

  private static boolean handleAroundUserList(Context paramContext, Map<String, String> paramMap)
  {
    startIfNotNull(paramContext, buildAroundUserListIntent(paramContext, paramMap));
    return true;
  }

  public static Intent buildAroundMsgListIntent(Context paramContext, Map<String, String> paramMap)
  {
    String str = getParam(paramMap, "mode", "0");
    Intent localIntent;
    if (Integer.valueOf(str).intValue() == 0)
    {
      localIntent = new Intent(paramContext, SurroundingMsgListActivity.class);
    }
    else
    {
      if (Integer.valueOf(str).intValue() != 1)
        return null;
      localIntent = new Intent(paramContext, SurroundingMsgListActivity.class);
    }
    localIntent.putExtra("mode", Byte.valueOf(str));
    return localIntent;
  }

  private static boolean handleAroundMsgList(Context paramContext, Map<String, String> paramMap)
  {
    startIfNotNull(paramContext, buildAroundMsgListIntent(paramContext, paramMap));
    return true;
  }

  private static Intent buildHotAlbumIntent(Context paramContext)
  {
    return new Intent(paramContext, HotAlbumActivity.class);
  }

  private static void openHotAlbum(Context paramContext)
  {
    paramContext.startActivity(buildHotAlbumIntent(paramContext));
  }

  private static Intent buildStreetScapeIntent(Context paramContext, Map<String, String> paramMap)
  {
    Intent localIntent = new Intent(paramContext, StreetViewActivity.class);
    String str1 = getParam(paramMap, "longitude", "0");
    String str2 = getParam(paramMap, "latitude", "0");
    String str3 = getParam(paramMap, "name", "");
    String str4 = getParam(paramMap, "address", "");
    String str5 = getParam(paramMap, "pitchAngle", "0");
    String str6 = getParam(paramMap, "yawAngle", "0");
    GpsInf localGpsInf = new GpsInf();
    localGpsInf.svLongitude = Long.valueOf(str1);
    localGpsInf.svLatitude = Long.valueOf(str2);
    localGpsInf.Address = URLDecoder.decode(str4);
    localGpsInf.MchtName = URLDecoder.decode(str3);
    ShareInfoStreetView localShareInfoStreetView = new ShareInfoStreetView();
    localShareInfoStreetView.latitude = Long.valueOf(str2);
    localShareInfoStreetView.longitude = Long.valueOf(str1);
    localShareInfoStreetView.pitchAngle = Integer.valueOf(str5);
    localShareInfoStreetView.yawAngle = Integer.valueOf(str6);
    localIntent.putExtra("street_view_gps", localGpsInf);
    localIntent.putExtra("street_view_shareinfo", localShareInfoStreetView);
    return localIntent;
  }

  private static boolean handleStreetScape(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildStreetScapeIntent(paramContext, paramMap));
  }

  private static Intent buildHotNewsIntent(Context paramContext, Map<String, String> paramMap)
  {
    Intent localIntent = new Intent(paramContext, HotSpotActivity.class);
    String str1 = getParam(paramMap, "name", "");
    String str2 = getParam(paramMap, "id", "0");
    MicroHotSpotInfo localMicroHotSpotInfo = new MicroHotSpotInfo();
    localMicroHotSpotInfo.setTitle(URLDecoder.decode(str1));
    localMicroHotSpotInfo.setHotspotId(Integer.valueOf(str2));
    localIntent.putExtra("hot_spot", localMicroHotSpotInfo);
    return localIntent;
  }

  private static boolean handleHotNews(Context paramContext, Map<String, String> paramMap)
  {
    return startIfNotNull(paramContext, buildHotNewsIntent(paramContext, paramMap));
  }

  private static Intent buildJumpAppIntent(Context paramContext, Map<String, String> paramMap)
  {
    Intent localIntent = new Intent();
    getParam(paramMap, "actionUrl", "");
    getParam(paramMap, "downloadUrl", "");
    return localIntent;
  }

  private static String getParam(Map<String, String> paramMap, String paramString1, String paramString2)
  {
    String str = paramMap.get(paramString1.toLowerCase());
    return str != null ? str : paramString2;
  }

  private static Intent getWeiboIntent(Context paramContext, String paramString, Map<String, String> paramMap, boolean paramBoolean)
  {
    Intent localIntent = null;
    DebugLog.logDebug("IntentUtils", "[getWeiBoIntent] method:" + paramString);
    if (paramString.equals("topicmsg"))
      localIntent = buildTopicMsgIntent(paramContext, paramMap);
    else if (paramString.equals("personaldetail"))
      localIntent = buildPersonalDetailIntent(paramContext, paramMap);
    else if (paramString.equals("messagedetail"))
      localIntent = buildMessageDetailIntent(paramContext, paramMap);
    else if (paramString.equals("channeldetail"))
      localIntent = buildChannelDetailIntent(paramContext, paramMap);
    else if (paramString.equals("arounduserlist"))
      localIntent = buildAroundUserListIntent(paramContext, paramMap);
    else if (paramString.equals("aroundmsglist"))
      localIntent = buildAroundMsgListIntent(paramContext, paramMap);
    else if (paramString.equals("msgwall"))
      localIntent = buildMsgWallIntent(paramContext, paramMap);
    else if (paramString.equals("hottopiclist"))
      localIntent = buildHotTopicListIntent(paramContext, paramMap);
    else if (paramString.equals("famoususer"))
      localIntent = buildFamousUserIntent(paramContext, paramMap);
    else if (paramString.equals("hotmsg"))
      localIntent = buildHotMsgIntent(paramContext, paramMap);
    else if (paramString.equals("msgwalllist"))
      localIntent = buildMsgWallListIntent(paramContext, paramMap);
    else if (paramString.equals("chat"))
      localIntent = buildChatIntent(paramContext, paramMap);
    else if (paramString.equals("picalbum"))
      localIntent = buildPicAlbumIntent(paramContext, paramMap);
    else if (paramString.equals("feednearby"))
      localIntent = buildFeedNearbyIntent(paramContext, paramMap);
    else if (paramString.equals("editprofile"))
      localIntent = buildEditProfileIntent(paramContext, paramMap);
    else if (paramString.equals("labs"))
      localIntent = buildLabsIntent(paramContext, paramMap);
    else if (paramString.equals("privatemsg"))
      localIntent = buildPrivateMsgIntent(paramContext, paramMap);
    else if (paramString.equals("message"))
      localIntent = buildMessageIntent(paramContext, paramMap);
    else if (paramString.equals("discovery"))
      localIntent = buildDiscoveryIntent(paramContext, paramMap);
    else if (paramString.equals("profile"))
      localIntent = buildProfileIntent(paramContext, paramMap);
    else if (paramString.equals("passthrough"))
      localIntent = buildPassThroughIntent(paramContext, paramMap);
    else if (paramString.equals("wholikesme"))
      localIntent = buildWhoLikesMeIntent(paramContext, paramMap);
    else if (paramString.equals("hotlikelist"))
      localIntent = buildHotAlbumIntent(paramContext);
    else if (paramString.equals("aroundtheworld"))
      localIntent = buildAroundTheWorldIntent(paramContext, paramMap, null);
    else if (paramString.equals("template"))
      localIntent = buildTemplateIntent(paramContext, paramMap, null);
    else if (paramString.equals("webview"))
      localIntent = buildWebViewIntent(paramContext, paramMap, paramBoolean, false, false);
    else if (paramString.equals("streetscape"))
      localIntent = buildStreetScapeIntent(paramContext, paramMap);
    else if (paramString.equals("hotnews"))
      localIntent = buildHotNewsIntent(paramContext, paramMap);
    else if (paramString.equals("jumpapp"))
      localIntent = buildJumpAppIntent(paramContext, paramMap);
    else if (paramString.equals("home"))
      localIntent = buildHomeIntent(paramContext);
    else if (paramString.equals("dailydisclosure"))
      localIntent = buildDailyDisclosureIntent(paramContext, paramMap);
    else if (paramString.equals("disclosures"))
      localIntent = buildDisclosePlatformIntent(paramContext);
    else if (paramString.equals("plugin"))
      localIntent = buildPluginIntent(paramContext, paramMap);
    else if (paramString.equals("picvotetopic"))
      localIntent = buildHomeIntent(paramContext);
    else if (paramString.equals("twisper"))
      localIntent = buildTwisperIntent(paramContext, paramMap);
    else if (paramString.equals("blowing"))
      localIntent = buildBlowingIntent();
    return localIntent;
  }

  private static void onWeiboProtocol(Context paramContext, String paramString, Map<String, String> paramMap, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, Bundle paramBundle)
  {
    DebugLog.logDebug("IntentUtils", " [OnWeiBoProtocol] method:" + paramString);
    if (paramString.equals("edit"))
      handleEditPage(paramContext, paramMap);
    else if (paramString.equals("topicmsg"))
      handleTopicMsg(paramContext, paramMap);
    else if (paramString.equals("personaldetail"))
      handlePersonalDetail(paramContext, paramMap);
    else if (paramString.equals("messagedetail"))
      handleMessageDetail(paramContext, paramMap);
    else if (paramString.equals("channeldetail"))
      handleChannelDetail(paramContext, paramMap);
    else if (paramString.equals("arounduserlist"))
      handleAroundUserList(paramContext, paramMap);
    else if (paramString.equals("aroundmsglist"))
      handleAroundMsgList(paramContext, paramMap);
    else if (paramString.equals("msgwall"))
      handleMsgWall(paramContext, paramMap);
    else if (paramString.equals("comment"))
      handleComment(paramContext, paramMap);
    else if (paramString.equals("forward"))
      handleForward(paramContext, paramMap);
    else if (paramString.equals("hottopiclist"))
      handleHotTopicList(paramContext, paramMap);
    else if (paramString.equals("famoususer"))
      handleFamousUser(paramContext, paramMap);
    else if (paramString.equals("hotmsg"))
      handleHotMsg(paramContext, paramMap);
    else if (paramString.equals("msgwalllist"))
      handleMsgWallList(paramContext, paramMap);
    else if (paramString.equals("chat"))
      handleChat(paramContext, paramMap);
    else if (paramString.equals("picalbum"))
      handlePicAlbum(paramContext, paramMap);
    else if (paramString.equals("webview"))
      handleWebView(paramContext, paramMap, paramBoolean1, paramBoolean2, paramBoolean3, paramBundle);
    else if (paramString.equals("feednearby"))
      handleFeedNearby(paramContext, paramMap);
    else if (paramString.equals("editprofile"))
      handleEditProfile(paramContext, paramMap);
    else if (paramString.equals("recommendeduser"))
      handleRecommendedUser(paramContext, paramMap);
    else if (paramString.equals("labs"))
      handleLabs(paramContext, paramMap);
    else if (paramString.equals("privatemsg"))
      handlePrivateMsg(paramContext, paramMap);
    else if (paramString.equals("message"))
      handleMessage(paramContext, paramMap);
    else if (paramString.equals("discovery"))
      handleDiscovery(paramContext, paramMap);
    else if (paramString.equals("profile"))
      handleProfile(paramContext, paramMap);
    else if (paramString.equals("blowing"))
      handleBlowing(paramContext, paramMap);
    else if (paramString.equals("passthrough"))
      handlePassThrough(paramContext, paramMap);
    else if (paramString.equals("wholikesme"))
      handleWhoLikesMe(paramContext, paramMap);
    else if (paramString.equals("hotlikelist"))
      openHotAlbum(paramContext);
    else if (paramString.equals("template"))
      handleTemplate(paramContext, paramMap, paramBundle);
    else if (paramString.equals("aroundtheworld"))
      handleAroundTheWorld(paramContext, paramMap, paramBundle);
    else if (paramString.equals("streetscape"))
      handleStreetScape(paramContext, paramMap);
    else if (paramString.equals("hotnews"))
      handleHotNews(paramContext, paramMap);
    else if (paramString.equals("home"))
      openHome(paramContext);
    else if (paramString.equals("dailydisclosure"))
      handleDailyDisclosure(paramContext, paramMap);
    else if (paramString.equals("disclosures"))
      openDisclosePlatform(paramContext);
    else if (paramString.equals("plugin"))
      handlePlugin(paramContext, paramMap);
    else if (paramString.equals("picvotetopic"))
      openHome(paramContext);
    else if (paramString.equals("twisper"))
      handleTwisper(paramContext, paramMap);
    else
      openHome(paramContext);
  }

  private static void handleTwisper(Context paramContext, Map<String, String> paramMap)
  {
    paramContext.startActivity(buildTwisperIntent(paramContext, paramMap));
  }

  private static Intent buildTwisperIntent(Context paramContext, Map<String, String> paramMap)
  {
    // the whisper module's receiver takes the signed-in account from the account-sync broadcast
    AccountInfo localAccountInfo = MicroblogAppInterface.getInstance().getAccountInfo();
    Intent localIntent = new Intent("com.tencent.WBlog.action.accountsync");
    localIntent.setPackage(paramContext.getPackageName());
    localIntent.putExtra("uin", localAccountInfo.getUin());
    localIntent.putExtra("wid", localAccountInfo.getWbid());
    localIntent.putExtra("headurl", localAccountInfo.getHeadurl());
    WUserSigInfo localWUserSigInfo = WeiboService.getInstance().getUserSigInfo();
    if (localWUserSigInfo != null)
    {
      localIntent.putExtra("a2", TicketUtil.getSt(localWUserSigInfo));
      localIntent.putExtra("a8", TicketUtil.getSigBytes(localWUserSigInfo));
    }
    paramContext.sendBroadcast(localIntent, "com.tencent.twisper.permission.ACCESS");
    return new Intent(paramContext, TwisperHomePage.class);
  }

  private static Intent buildPluginIntent(Context paramContext, Map<String, String> paramMap)
  {
    long l = Long.valueOf(paramMap.get("pluginid"));
    PluginManager localPluginManager = MicroblogAppInterface.getInstance().getPluginManager();
    localPluginManager.getCallbacks().unregister(pluginListener);
    localPluginManager.getCallbacks().register(pluginListener);
    if (localPluginManager.hasPluginItems())
    {
      PluginItem localPluginItem = localPluginManager.getPluginItemById(l);
      if (localPluginItem != null)
      {
        ActionItem localActionItem = localPluginItem.action;
        Bundle localBundle = new Bundle();
        localBundle.putLong("tpl_pluginId", localPluginItem.pluginId);
        localBundle.putString("tpl_pluginName", localPluginItem.pluginName);
        localBundle.putSerializable("plugin_item", localPluginItem);
        return getProtocolIntent(paramContext, localActionItem.actionUrl, localActionItem.extrasFlag == 1L);
      }
      DebugLog.logDebug("IntentUtils", "[onPluginPage else branch]");
      registerPluginPage(paramContext, l);
    }
    else
    {
      DebugLog.logDebug("IntentUtils", "[onPluginPage request plugin data.]");
      registerPluginPage(paramContext, l);
    }
    return null;
  }

  private static void handlePlugin(Context paramContext, Map<String, String> paramMap)
  {
    long l = Long.valueOf(paramMap.get("pluginid"));
    PluginManager localPluginManager = MicroblogAppInterface.getInstance().getPluginManager();
    localPluginManager.getCallbacks().unregister(pluginListener);
    localPluginManager.getCallbacks().register(pluginListener);
    if (localPluginManager.hasPluginItems())
    {
      PluginItem localPluginItem = localPluginManager.getPluginItemById(l);
      if (localPluginItem != null)
      {
        openPluginItem(paramContext, localPluginItem);
      }
      else
      {
        DebugLog.logDebug("IntentUtils", "[onPluginPage else branch]");
        registerPluginPage(paramContext, l);
      }
    }
    else
    {
      DebugLog.logDebug("IntentUtils", "[onPluginPage request plugin data.]");
      registerPluginPage(paramContext, l);
    }
  }

  // Requests the plugin list and remembers the context so the listener can open the page later.
  private static void registerPluginPage(Context paramContext, long paramLong)
  {
    pluginKey = MicroblogAppInterface.getInstance().getPluginManager().requestPluginUpdateList();
    PendingPluginRequest localPendingPluginRequest = new PendingPluginRequest();
    localPendingPluginRequest.context = paramContext;
    localPendingPluginRequest.pluginId = paramLong;
    pluginRecords.put(pluginKey, localPendingPluginRequest);
  }

  static void openPluginItem(Context paramContext, PluginItem paramPluginItem)
  {
    ActionItem localActionItem = paramPluginItem.action;
    Bundle localBundle = new Bundle();
    localBundle.putLong("tpl_pluginId", paramPluginItem.pluginId);
    localBundle.putString("tpl_pluginName", paramPluginItem.pluginName);
    localBundle.putSerializable("plugin_item", paramPluginItem);
    forward(paramContext, localActionItem.actionUrl, localActionItem.extrasFlag == 1L, false, false, localBundle);
  }

  public static boolean canResolveIntent(Context paramContext, Intent paramIntent)
  {
    List<ResolveInfo> localList = paramContext.getPackageManager().queryIntentActivities(paramIntent, 128);
    return (localList != null) && (localList.size() > 0);
  }

  public static void openUrlInBrowser(Context paramContext, String paramString)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("android.intent.action.VIEW");
    localIntent.setData(Uri.parse(WBlogUtils.buildBrowserUri(paramString)));
    paramContext.startActivity(localIntent);
  }

  private static boolean isCurrentAccount(Context paramContext, String paramString)
  {
    boolean bool = false;
    if ((paramContext != null) && ((paramContext instanceof UserInfoActivityV5)))
    {
      String str = ((UserInfoActivityV5)paramContext).getCurrentAccount();
      if ((paramString != null) && (str != null) && (str.equalsIgnoreCase(paramString)))
        bool = true;
    }
    return bool;
  }

  public static boolean openUserInfo(Context paramContext, String paramString1, String paramString2, String paramString3, int paramInt)
  {
    boolean bool = false;
    if ((!TextUtils.isEmpty(paramString1)) && (!isCurrentAccount(paramContext, paramString1)))
    {
      SimpleAccount localSimpleAccount = new SimpleAccount();
      if (TextUtils.isEmpty(paramString2))
        localSimpleAccount.faceUrl = "";
      else
        localSimpleAccount.faceUrl = paramString2;
      if (TextUtils.isEmpty(paramString3))
        localSimpleAccount.nickName = "";
      else
        localSimpleAccount.nickName = paramString3;
      localSimpleAccount.id = paramString1;
      bool = openUserInfo(paramContext, localSimpleAccount, paramInt, null, null, false);
    }
    return bool;
  }

  public static boolean openUserInfo(Context paramContext, SimpleAccount paramSimpleAccount, int paramInt)
  {
    return openUserInfo(paramContext, paramSimpleAccount, paramInt, null, null);
  }

  public static boolean openUserInfo(Context paramContext, SimpleAccount paramSimpleAccount, int paramInt, GpsInf paramGpsInf1, GpsInf paramGpsInf2)
  {
    return openUserInfo(paramContext, paramSimpleAccount, paramInt, paramGpsInf1, paramGpsInf2, false);
  }

  public static boolean openUserInfo(Context paramContext, SimpleAccount paramSimpleAccount, int paramInt, GpsInf paramGpsInf1, GpsInf paramGpsInf2, boolean paramBoolean)
  {
    boolean bool;
    if ((paramSimpleAccount != null) && (isCurrentAccount(paramContext, paramSimpleAccount.id)))
    {
      bool = false;
    }
    else
    {
      Intent localIntent = new Intent(paramContext, UserInfoActivityV5.class);
      if (paramSimpleAccount != null)
        localIntent.putExtra("extra_simple_acc", JceUtils.encodeStruct(paramSimpleAccount));
      if (paramGpsInf1 != null)
        localIntent.putExtra("ownGpsInf", JceUtils.encodeStruct(paramGpsInf1));
      if (paramGpsInf2 != null)
        localIntent.putExtra("someoneGpsInf", JceUtils.encodeStruct(paramGpsInf2));
      localIntent.putExtra("from", paramInt);
      if (paramBoolean)
        localIntent.addFlags(268435456);
      localIntent.addFlags(67108864);
      paramContext.startActivity(localIntent);
      bool = true;
    }
    return bool;
  }

  public static void openProtocolUrl(Context paramContext, String paramString)
  {
    openPictureViewer(paramContext, paramString, false);
  }

  public static void openPictureViewer(Context paramContext, String paramString, boolean paramBoolean)
  {
    ImageInfo localImageInfo = new ImageInfo();
    localImageInfo.url = paramString;
    localImageInfo.size = "/2000";
    if (paramBoolean)
      localImageInfo.cacheType = 5;
    Intent localIntent = new Intent();
    localIntent.putExtra("microblog.intent.extra.URL", localImageInfo.url);
    localIntent.putExtra("microblog.intent.extra.TYPE", 3);
    localIntent.putExtra("microblog.intent.extra.SIZE", localImageInfo.size);
    localIntent.putExtra("microblog.intent.extra.ISGIF", paramBoolean);
    localIntent.putExtra("microblog.intent.extra.MSGID", -1);
    localIntent.setClass(paramContext, PictureActivity.class);
    paramContext.startActivity(localIntent);
  }

  public static void openNewPost(Context paramContext, PostMsgAttachItemV2 paramPostMsgAttachItemV2, boolean paramBoolean1, boolean paramBoolean2)
  {
    Intent localIntent = new Intent(paramContext, MicroblogNewInputV6.class);
    if (paramPostMsgAttachItemV2 != null)
      localIntent.putExtra("postMsgItem", paramPostMsgAttachItemV2);
    localIntent.putExtra("quickPhoto", paramBoolean1);
    localIntent.putExtra("gpsEnable", paramBoolean2);
    paramContext.startActivity(localIntent);
  }

  public static void openNewPostWithTag(Context paramContext, PostMsgAttachItemV2 paramPostMsgAttachItemV2, boolean paramBoolean1, boolean paramBoolean2, ImgTagInfo paramImgTagInfo)
  {
    Intent localIntent = new Intent(paramContext, MicroblogNewInputV6.class);
    if (paramPostMsgAttachItemV2 != null)
      localIntent.putExtra("postMsgItem", paramPostMsgAttachItemV2);
    localIntent.putExtra("quickPhoto", paramBoolean1);
    localIntent.putExtra("gpsEnable", paramBoolean2);
    localIntent.putExtra("photoTag", paramImgTagInfo);
    paramContext.startActivity(localIntent);
  }

  public static void openNewPost(Context paramContext, PostMsgAttachItemV2 paramPostMsgAttachItemV2)
  {
    Intent localIntent = new Intent(paramContext, MicroblogNewInputV6.class);
    if (paramPostMsgAttachItemV2 != null)
      localIntent.putExtra("postMsgItem", paramPostMsgAttachItemV2);
    paramContext.startActivity(localIntent);
  }

  public static void openNewPostWithGpsControl(Context paramContext, PostMsgAttachItemV2 paramPostMsgAttachItemV2, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    Intent localIntent = new Intent(paramContext, MicroblogNewInputV6.class);
    if (paramPostMsgAttachItemV2 != null)
      localIntent.putExtra("postMsgItem", paramPostMsgAttachItemV2);
    localIntent.putExtra("quickPhoto", paramBoolean1);
    localIntent.putExtra("gpsEnable", paramBoolean2);
    localIntent.putExtra("gpsControl", paramBoolean3);
    paramContext.startActivity(localIntent);
  }

  public static void openDisclose(Context paramContext, PostMsgAttachItemV2 paramPostMsgAttachItemV2)
  {
    openDiscloseWithTopic(paramContext, paramPostMsgAttachItemV2, (String)null);
  }

  public static void openDiscloseWithTopic(Context paramContext, PostMsgAttachItemV2 paramPostMsgAttachItemV2, String paramString)
  {
    Intent localIntent = new Intent(paramContext, MicroblogNewInputV6.class);
    if (paramPostMsgAttachItemV2 != null)
      localIntent.putExtra("postMsgItem", paramPostMsgAttachItemV2);
    localIntent.putExtra("quickPhoto", false);
    localIntent.putExtra("gpsEnable", false);
    localIntent.putExtra("gpsControl", true);
    localIntent.putExtra("To_disclose", true);
    if (paramString != null)
      localIntent.putExtra("disclose_topic", paramString);
    paramContext.startActivity(localIntent);
  }

  public static void openNewPostWithWall(Context paramContext, PostMsgAttachItemV2 paramPostMsgAttachItemV2, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, ArrayList<PoiData> paramArrayList)
  {
    Intent localIntent = new Intent(paramContext, MicroblogNewInputV6.class);
    if (paramPostMsgAttachItemV2 != null)
      localIntent.putExtra("postMsgItem", paramPostMsgAttachItemV2);
    localIntent.putExtra("quickPhoto", paramBoolean1);
    localIntent.putExtra("gpsEnable", paramBoolean2);
    localIntent.putExtra("gpsControl", paramBoolean3);
    localIntent.putExtra("picWall", paramBoolean4);
    if (paramArrayList != null)
      localIntent.putExtra("Wall_list", paramArrayList);
    paramContext.startActivity(localIntent);
  }

  public static void openUrlWithParams(Context paramContext, String paramString1, String paramString2)
  {
    String str = WBlogUtils.buildConversationUriNoRoom(paramString1, paramString2);
    Intent localIntent = new Intent();
    localIntent.setAction("android.intent.action.VIEW");
    localIntent.setData(Uri.parse(str));
    paramContext.startActivity(localIntent);
  }

  public static void openMicroGallery(Context paramContext, String paramString1, int paramInt, String paramString2)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/microgallery"));
    localIntent.putExtra("shareaccont", paramString1);
    localIntent.putExtra("sharetime", paramInt);
    localIntent.putExtra("totagname", paramString2);
    localIntent.putExtra("shareType", 2);
    paramContext.startActivity(localIntent);
  }

  public static void openPhotoProcess(Context paramContext, int paramInt, PostMsgAttachItemV2 paramPostMsgAttachItemV2)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("action", paramInt);
    localIntent.putExtra("filter", 0);
    localIntent.setClass(paramContext, PhotoProcessActivity.class);
    ((Activity)paramContext).startActivityForResult(localIntent, 10002);
  }

  public static void openPhotoSlipper(Context paramContext, int paramInt, PostMsgAttachItemV2 paramPostMsgAttachItemV2)
  {
    openPhotoSlipper(paramContext, paramInt, paramPostMsgAttachItemV2, 0, true);
  }

  public static void openPhotoSlipper(Context paramContext, int paramInt1, PostMsgAttachItemV2 paramPostMsgAttachItemV2, int paramInt2, boolean paramBoolean)
  {
    if (!paramPostMsgAttachItemV2.picRootPaths.isEmpty())
    {
      Intent localIntent = new Intent(paramContext, PhotoSlipperActivity.class);
      localIntent.putExtra("rootimageListPath", paramPostMsgAttachItemV2.picRootPaths);
      localIntent.putExtra("thumbimageListPath", paramPostMsgAttachItemV2.picThumbnailPaths);
      localIntent.putExtra("uploadimageListPath", paramPostMsgAttachItemV2.picUploadPath);
      localIntent.putExtra("filterList", paramPostMsgAttachItemV2.filter);
      localIntent.putExtra("curPosition", paramInt1);
      localIntent.putExtra("degree", paramPostMsgAttachItemV2.degrees);
      localIntent.putExtra("key_need_reload", paramBoolean);
      if (paramInt2 > 0)
        localIntent.putExtra("img_max_size", paramInt2);
      ((Activity)paramContext).startActivityForResult(localIntent, 10002);
    }
  }

  public static final void openPhotoSlipperList(Context paramContext, ArrayList<String> paramArrayList, ArrayList<PhotoBaseActivity.ImageInfo> paramArrayList1, int paramInt1, int paramInt2, int paramInt3)
  {
    Intent localIntent = new Intent(paramContext, PhotoSlipperActivity.class);
    localIntent.putExtra("rootimageListPath", paramArrayList);
    localIntent.putExtra("thumbimageListPath", paramArrayList);
    localIntent.putExtra("uploadimageListPath", paramArrayList);
    ArrayList<Integer> localArrayList = new ArrayList<>();
    if (paramArrayList != null)
    {
      for (int i = 0; i < paramArrayList.size(); i++)
        localArrayList.add(Integer.valueOf(0));
    }
    localIntent.putExtra("filterList", localArrayList);
    localIntent.putExtra("curPosition", paramInt1);
    localIntent.putExtra("degree", localArrayList);
    if ((paramArrayList1 != null) && (paramArrayList1.size() <= 500))
      localIntent.putExtra("img_all_path", paramArrayList1);
    localIntent.putExtra("img_max_size", paramInt2);
    ((Activity)paramContext).startActivityForResult(localIntent, paramInt3);
  }

  public static void startPhotoPostTask(Context paramContext, PostMsgAttachItemV2 paramPostMsgAttachItemV2)
  {
    if (!FileUtils.isExternalStorageWritable())
      WBlogUtils.showResToastIf(MicroblogAppInterface.getInstance().getApplicationContext(), R.string.pic_no_sdcard, true);
    else
      MicroblogAppInterface.getInstance().postToWorker(new PicBucketLauncher(paramContext, paramPostMsgAttachItemV2));
  }

  public static void openChannel(Context paramContext, int paramInt, String paramString)
  {
    Intent localIntent = new Intent(paramContext, ChannelActivityGroupController.class);
    localIntent.putExtra("channelId", paramInt);
    localIntent.putExtra("name", paramString);
    paramContext.startActivity(localIntent);
  }

  public static void openSurroundingMsgList(Context paramContext, int paramInt)
  {
    Intent localIntent = new Intent(paramContext, SurroundingMsgListActivity.class);
    localIntent.putExtra("request_from", paramInt);
    paramContext.startActivity(localIntent);
  }

  public static void openSurroundingMsgListWithGps(Context paramContext, GpsInf paramGpsInf)
  {
    Intent localIntent = new Intent(paramContext, SurroundingMsgListActivity.class);
    if (paramGpsInf != null)
      localIntent.putExtra("gps", paramGpsInf);
    if ((paramContext instanceof SurroundingMsgListGalleryActivity))
      ((SurroundingMsgListGalleryActivity)paramContext).getBackBtnStrResIntnet(localIntent);
    paramContext.startActivity(localIntent);
  }

  public static void openSurroundingMsgGallery(Context paramContext, GpsInf paramGpsInf)
  {
    Intent localIntent = new Intent(paramContext, SurroundingMsgListGalleryActivity.class);
    if (paramGpsInf != null)
      localIntent.putExtra("gps", paramGpsInf);
    if ((paramContext instanceof SurroundingMsgListActivity))
      ((SurroundingMsgListActivity)paramContext).getBackBtnStrResIntnet(localIntent);
    paramContext.startActivity(localIntent);
  }

  public static void openSpecificSkinSetting(Context paramContext, String paramString)
  {
    Intent localIntent = new Intent(paramContext, SpecificSkinSettingActivity.class);
    localIntent.putExtra("skin_package_name", paramString);
    paramContext.startActivity(localIntent);
  }

  public static void openSeedMsgList(Context paramContext, GpsInf paramGpsInf, boolean paramBoolean1, boolean paramBoolean2)
  {
    Intent localIntent = new Intent(paramContext, SeedMsgListActivity.class);
    localIntent.putExtra("gps", paramGpsInf);
    localIntent.putExtra("needGps", paramBoolean1);
    localIntent.putExtra("allowInput", paramBoolean2);
    paramContext.startActivity(localIntent);
  }

  public static void openRegisterSelection(Context paramContext)
  {
    openRegisterSelectionFrom(paramContext, 0);
  }

  public static void openRegisterSelectionFrom(Context paramContext, int paramInt)
  {
    Intent localIntent = new Intent(paramContext, RegisterSelectionActivity.class);
    localIntent.putExtra("login_from_type", paramInt);
    paramContext.startActivity(localIntent);
  }

  public static void openTencentSSOAuth(Context paramContext)
  {
    paramContext.startActivity(new Intent(paramContext, TencentSSOAuthIntent.class));
  }

  public static void openTencentWeiboAuth(Context paramContext)
  {
    paramContext.startActivity(new Intent(paramContext, TencentWeiboIntent.class));
  }

  public static void openLogin(Context paramContext)
  {
    openLogin(paramContext, false, false, "");
  }

  public static void openLogin(Context paramContext, boolean paramBoolean1, boolean paramBoolean2, String paramString)
  {
    Intent localIntent = new Intent(paramContext, LoginActivity.class);
    localIntent.putExtra("can_cancel", paramBoolean1);
    localIntent.putExtra("no_login", paramBoolean2);
    localIntent.putExtra("login_uin", paramString);
    paramContext.startActivity(localIntent);
  }

  public static void backToMicroblogTab(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, MicroblogTab.class);
    localIntent.putExtra("open_with_savetabstate", true);
    localIntent.addFlags(67108864);
    paramActivity.startActivity(localIntent);
    paramActivity.finish();
  }

  public static void openMicroblogTabChangeAccount(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, MicroblogTab.class);
    localIntent.putExtra("change_account", true);
    localIntent.addFlags(67108864);
    paramActivity.startActivity(localIntent);
  }

  private static Intent buildHomeIntent(Context paramContext)
  {
    Intent localIntent = new Intent(paramContext, MicroblogTab.class);
    localIntent.putExtra("open_with_savetabstate", true);
    localIntent.addFlags(67108864);
    return localIntent;
  }

  private static Intent buildDailyDisclosureIntent(Context paramContext, Map<String, String> paramMap)
  {
    int i = Integer.parseInt(paramMap.get("topicid"));
    String str1 = paramMap.get("topicname");
    String str2 = paramMap.get("topicdescription");
    String str3 = str1 != null ? URLDecoder.decode(str1) : str1;
    String str4 = str2 != null ? URLDecoder.decode(str2) : str2;
    Intent localIntent = new Intent(paramContext, DiscloseTopicAllMsgActivity.class);
    localIntent.putExtra("discloseTopicId", i);
    localIntent.putExtra("discloseTopicTitle", str3);
    localIntent.putExtra("discloseTopicIntro", str4);
    return localIntent;
  }

  private static Intent buildDisclosePlatformIntent(Context paramContext)
  {
    return new Intent(paramContext, DisclosePlatformActivity.class);
  }

  private static void openDisclosePlatform(Context paramContext)
  {
    paramContext.startActivity(buildDisclosePlatformIntent(paramContext));
  }

  private static void handleDailyDisclosure(Context paramContext, Map<String, String> paramMap)
  {
    paramContext.startActivity(buildDailyDisclosureIntent(paramContext, paramMap));
  }

  public static void openHome(Context paramContext)
  {
    paramContext.startActivity(buildHomeIntent(paramContext));
  }

  public static void openSurroundingUserList(Context paramContext, int paramInt)
  {
    Intent localIntent = new Intent(paramContext, SurroundingUserListActivity.class);
    localIntent.putExtra("surrounding_gender", (byte)0);
    localIntent.putExtra("request_from", paramInt);
    paramContext.startActivity(localIntent);
  }

  public static void openNewPicture(Context paramContext, ArrayList<PicInf> paramArrayList, PicInf paramPicInf, Bitmap paramBitmap, long paramLong, ArrayList<int[]> paramArrayList1)
  {
    openNewPicture(paramContext, paramArrayList, paramPicInf, paramBitmap, paramLong, paramArrayList1, true);
  }

  public static void openNewPicture(Context paramContext, ArrayList<PicInf> paramArrayList, PicInf paramPicInf, Bitmap paramBitmap, long paramLong, ArrayList<int[]> paramArrayList1, boolean paramBoolean)
  {
    Intent localIntent = new Intent(paramContext, NewPictrueActivity.class);
    localIntent.putExtra("microblog.intent.extra.PICINFOLIST", paramArrayList);
    localIntent.putExtra("microblog.intent.extra.MSGID", paramLong);
    localIntent.putExtra("microblog.intent.extra.CURREN_PIC_INFO", paramPicInf);
    localIntent.putExtra("key_public", paramBoolean);
    try
    {
      // Small bitmaps travel with the intent; larger ones are handled on a worker thread.
      if ((paramBitmap != null) && (paramBitmap.getWidth() * paramBitmap.getHeight() <= 40000))
      {
        localIntent.putExtra("microblog.intent.extra.DATA", paramBitmap);
        if (paramArrayList1 != null)
          localIntent.putExtra("microblog.intent.extra.VIEW_POSITION_LIST", paramArrayList1);
        paramContext.startActivity(localIntent);
      }
      else if (paramBitmap != null)
      {
        MicroblogAppInterface.getInstance().postToWorker(new ShareImageRunnable(paramBitmap, localIntent, paramArrayList1, paramContext));
      }
      else
      {
        if (paramArrayList1 != null)
          localIntent.putExtra("microblog.intent.extra.VIEW_POSITION_LIST", paramArrayList1);
        paramContext.startActivity(localIntent);
      }
    }
    catch (NullPointerException localNullPointerException)
    {
      DebugLog.logErrorWithThrowable("IntentUtils", "startPictureActivty", localNullPointerException);
    }
  }

  public static void openDiscloseTopicMsgs(Context paramContext, ParameterEnums.ExplosionTopicMsgType paramExplosionTopicMsgType, int paramInt1, String paramString1, String paramString2, int paramInt2)
  {
    Intent localIntent;
    if (paramExplosionTopicMsgType == ParameterEnums.ExplosionTopicMsgType.ALL)
      localIntent = new Intent(paramContext, DiscloseTopicAllMsgActivity.class);
    else
      localIntent = new Intent(paramContext, DiscloseTopicPhotoMsgActivity.class);
    localIntent.putExtra("discloseTopicId", paramInt1);
    localIntent.putExtra("discloseTopicTitle", paramString1);
    localIntent.putExtra("discloseTopicIntro", paramString2);
    localIntent.putExtra("discloseTopicMsgAmount", paramInt2);
    paramContext.startActivity(localIntent);
  }

  public static void openHotSpot(Context paramContext, MicroHotSpotInfo paramMicroHotSpotInfo)
  {
    Intent localIntent = new Intent(paramContext, HotSpotActivity.class);
    localIntent.putExtra("hot_spot", paramMicroHotSpotInfo);
    paramContext.startActivity(localIntent);
  }

  public static void openStreetView(Context paramContext, GpsInf paramGpsInf, ShareInfoStreetView paramShareInfoStreetView)
  {
    Intent localIntent = new Intent(paramContext, StreetViewActivity.class);
    localIntent.putExtra("street_view_gps", paramGpsInf);
    localIntent.putExtra("street_view_shareinfo", paramShareInfoStreetView);
    paramContext.startActivity(localIntent);
  }

  public static void openShare(Context paramContext, PostMsgAttachItemV2 paramPostMsgAttachItemV2, ShareInfo paramShareInfo)
  {
    if ((paramShareInfo != null) && (paramShareInfo.streetViewInfo != null))
    {
      paramShareInfo.setTagNo(8);
      paramPostMsgAttachItemV2.shareInf = paramShareInfo;
      Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/share"));
      localIntent.putExtra("postMsgItem", paramPostMsgAttachItemV2);
      paramContext.startActivity(localIntent);
    }
    else
    {
      openNewPost(paramContext, paramPostMsgAttachItemV2);
    }
  }

  public static void openVideo(Context paramContext, Video paramVideo)
  {
    if ((paramContext != null) && (paramVideo != null) && (!TextUtils.isEmpty(paramVideo.shortUrl)) && (paramVideo.shortUrl.startsWith("http://")))
    {
      Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(paramVideo.shortUrl)));
      localIntent.putExtra("is_swf", false);
      paramContext.startActivity(localIntent);
    }
  }

  public static void openWebPage(Context paramContext, String paramString, boolean paramBoolean)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(paramString)));
      localIntent.putExtra("is_swf", false);
      localIntent.putExtra("key_public", paramBoolean);
      paramContext.startActivity(localIntent);
    }
  }

  public static void openWebPageWithStatusBar(Context paramContext, String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(paramString)));
      localIntent.putExtra("is_swf", false);
      if (paramBoolean2)
        localIntent.putExtra("statusbar_type", "0");
      else
        localIntent.putExtra("statusbar_type", "1");
      localIntent.putExtra("key_public", paramBoolean1);
      paramContext.startActivity(localIntent);
    }
  }

  /**
   * Plays a message's audio from its url; whatever played before stops first. The player is
   * prepared off the main thread and starts once ready.
   */
  public static void openAudio(Context paramContext, Audio paramAudio, long paramLong)
  {
    stopAudio(paramContext);
    if ((paramAudio == null) || (TextUtils.isEmpty(paramAudio.url)))
      return;
    try
    {
      audioPlayer = new MediaPlayer();
      audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      audioPlayer.setDataSource(paramAudio.url);
      audioPlayer.setOnPreparedListener(new AudioPreparedListener());
      audioPlayer.prepareAsync();
    }
    catch (Exception localException)
    {
      DebugLog.logErrorWithThrowable("IntentUtils", "openAudio failed: " + paramAudio.url, localException);
      stopAudio(paramContext);
    }
  }

  public static void stopAudio(Context paramContext)
  {
    if (audioPlayer != null)
    {
      audioPlayer.release();
      audioPlayer = null;
    }
  }

  static class AudioPreparedListener implements MediaPlayer.OnPreparedListener
  {
    public void onPrepared(MediaPlayer paramMediaPlayer)
    {
      if (paramMediaPlayer == audioPlayer)
        paramMediaPlayer.start();
    }
  }

  public static void onEmptyCallback(Context paramContext)
  {
  }

  public static void onEmptyEvent(Context paramContext)
  {
  }

  public static void forwardWithParam(Context paramContext, String paramString, Bundle paramBundle)
  {
    boolean needSid = true;
    boolean needGps = false;
    boolean bool = TextUtils.isEmpty(paramString);
    try
    {
      if ((!bool) && (paramContext != null))
      {
        Map<String, String> localMap = new HashMap<>();
        String[] arrayOfString = new String[2];
        parseUrl(paramString, arrayOfString, localMap);
        String str1 = arrayOfString[0].toLowerCase();
        String str2 = arrayOfString[1].toLowerCase();
        String str3 = localMap.get("extrasflag");
        boolean needAccountId;
        // extrasflag: 1 = sid, 2 = account id, 3 = gps, anything else = nothing extra.
        if (!TextUtils.isEmpty(str3))
        {
          if ("1".equals(str3))
          {
            needAccountId = false;
          }
          else if ("2".equals(str3))
          {
            needAccountId = true;
            needSid = false;
          }
          else if ("3".equals(str3))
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
        if (!TextUtils.isEmpty(str1))
        {
          if (str1.equals("tencentweibo"))
          {
            onWeiboProtocol(paramContext, str2, localMap, needSid, needAccountId, needGps, paramBundle);
          }
          else if (str1.equals("http"))
          {
            paramContext.startActivity((!needSid) && (!needAccountId) && (!needGps) ? new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(paramString))) : new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildJumpPageUrl(paramString, needSid, needAccountId, needGps))));
          }
          else
          {
            paramContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(paramString)));
            DebugLog.logError("IntentUtils", "Not support this protocol:'" + str1 + "', url=" + paramString);
          }
        }
        else
        {
          DebugLog.logError("IntentUtils", "protocol is null! url=" + paramString);
        }
      }
    }
    catch (Exception localException)
    {
      DebugLog.logErrorWithThrowable("IntentUtils", "forwardWithParam exception, url=" + paramString, localException);
    }
  }

  public static final void openFirstRun(Activity paramActivity)
  {
    Intent localIntent = new Intent(paramActivity, WBlogFirstRun.class);
    localIntent.addFlags(32768);
    localIntent.addFlags(67108864);
    localIntent.addFlags(1073741824);
    paramActivity.startActivity(localIntent);
    paramActivity.finish();
  }

  public static final void openMyUserInfo(Context paramContext)
  {
    paramContext.startActivity(new Intent(paramContext, UserInfoActivityV5.class));
  }

  public static final void openDraft(Context paramContext, int paramInt)
  {
    Intent localIntent = new Intent(paramContext, DraftActivityV6.class);
    localIntent.putExtra("draft_count", paramInt);
    paramContext.startActivity(localIntent);
  }

  public static final void openFavorite(Context paramContext)
  {
    paramContext.startActivity(new Intent(paramContext, FavoriteActivity.class));
  }

  public static final void openPicMultiSelect(Activity paramActivity, ArrayList<String> paramArrayList)
  {
    Intent localIntent = new Intent(paramActivity, PicMultiSelectActivity.class);
    localIntent.putExtra("max_select_num", 9);
    if (paramArrayList != null)
      localIntent.putStringArrayListExtra("ImagePathList", paramArrayList);
    paramActivity.startActivityForResult(localIntent, 10002);
  }

  public static final void openPicMultiSelect(Activity paramActivity, byte paramByte, ArrayList<String> paramArrayList)
  {
    Intent localIntent = new Intent(paramActivity, PicMultiSelectActivity.class);
    localIntent.putExtra("max_select_num", 9);
    localIntent.putExtra("mType", paramByte);
    if (paramArrayList != null)
      localIntent.putStringArrayListExtra("ImagePathList", paramArrayList);
    paramActivity.startActivityForResult(localIntent, 10002);
  }

  public static final void openPicMultiSelectSingle(Activity paramActivity, byte paramByte, int paramInt1, int paramInt2)
  {
    Intent localIntent = new Intent(paramActivity, PicMultiSelectActivity.class);
    localIntent.putExtra("max_select_num", 1);
    localIntent.putExtra("mType", paramByte);
    paramActivity.startActivityForResult(localIntent, paramInt2);
  }

  public static void openSettings(Context paramContext)
  {
    paramContext.startActivity(new Intent(paramContext, SettingActivityV6.class));
  }

  public static final void openUserList(Context paramContext, String paramString)
  {
    Intent localIntent = new Intent(paramContext, UserListActivityV6.class);
    localIntent.putExtra("acc", paramString);
    localIntent.putExtra("type", 3);
    paramContext.startActivity(localIntent);
  }

  public static final void openReport(Context paramContext, MsgItem paramMsgItem)
  {
    Intent localIntent = new Intent(paramContext, ReportActivity.class);
    localIntent.putExtra("key_public", paramMsgItem != null ? paramMsgItem.msgId : 0L);
    localIntent.putExtra("type", (byte)2);
    paramContext.startActivity(localIntent);
  }

  public static final void openReportAccount(Context paramContext, String paramString)
  {
    Intent localIntent = new Intent(paramContext, ReportActivity.class);
    localIntent.putExtra("accountId", paramString);
    localIntent.putExtra("type", (byte)1);
    paramContext.startActivity(localIntent);
  }

  public static final void openCountrySelect(Context paramContext, String paramString1, String paramString2, String paramString3, int paramInt, String paramString4)
  {
    Intent localIntent = new Intent(paramContext, MyInfoCountryActivity.class);
    localIntent.putExtra("key_country", paramString1);
    localIntent.putExtra("key_province", paramString2);
    localIntent.putExtra("key_city", paramString3);
    localIntent.putExtra("m_title", paramString4);
    if ((paramContext instanceof Activity))
      ((Activity)paramContext).startActivityForResult(localIntent, paramInt);
    else
      paramContext.startActivity(localIntent);
  }

  public static final void openCountrySelectList(Context paramContext, int paramInt1, String paramString1, String paramString2, String paramString3, int paramInt2)
  {
    Intent localIntent = new Intent(paramContext, MyInfoCountrySelectActivity.class);
    localIntent.putExtra("m_type", paramInt1);
    localIntent.putExtra("str_key", paramString1);
    localIntent.putExtra("str_province", paramString2);
    localIntent.putExtra("str_city", paramString3);
    if ((paramContext instanceof Activity))
      ((Activity)paramContext).startActivityForResult(localIntent, paramInt2);
    else
      paramContext.startActivity(localIntent);
  }

  public static final void openEducation(Context paramContext, ArrayList<JsonRspQueryUserInfoEntity.SchoolInfo> paramArrayList, int paramInt)
  {
    Intent localIntent = new Intent(paramContext, MyInfoEducationActivity.class);
    localIntent.putExtra("school_list", paramArrayList);
    localIntent.putExtra("m_type", paramInt);
    paramContext.startActivity(localIntent);
  }

  public static final void openEducation(Context paramContext, ArrayList<JsonRspQueryUserInfoEntity.SchoolInfo> paramArrayList, int paramInt1, int paramInt2)
  {
    Intent localIntent = new Intent(paramContext, MyInfoEducationActivity.class);
    localIntent.putExtra("school_list", paramArrayList);
    localIntent.putExtra("m_type", paramInt1);
    if ((paramContext instanceof Activity))
      ((Activity)paramContext).startActivityForResult(localIntent, paramInt2);
    else
      paramContext.startActivity(localIntent);
  }

  public static final void openWork(Context paramContext, ArrayList<JsonRspQueryUserInfoEntity.CompanyInfo> paramArrayList, int paramInt)
  {
    Intent localIntent = new Intent(paramContext, MyInfoWorkActivity.class);
    localIntent.putExtra("data", paramArrayList);
    localIntent.putExtra("m_type", paramInt);
    paramContext.startActivity(localIntent);
  }

  public static final void openWork(Context paramContext, ArrayList<JsonRspQueryUserInfoEntity.CompanyInfo> paramArrayList, int paramInt1, int paramInt2)
  {
    Intent localIntent = new Intent(paramContext, MyInfoWorkActivity.class);
    localIntent.putExtra("data", paramArrayList);
    localIntent.putExtra("m_type", paramInt1);
    if ((paramContext instanceof Activity))
      ((Activity)paramContext).startActivityForResult(localIntent, paramInt2);
    else
      paramContext.startActivity(localIntent);
  }
}
