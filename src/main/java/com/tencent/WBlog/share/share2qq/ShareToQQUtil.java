/*
 * Builds share payloads for the QQ SDK from a URL, a microblog message or a screenshot, and starts
 * the share. Every share entry point first checks that the QQ package is installed. It then turns
 * its data into a Bundle, either through ShareContent and toBundle or directly for screenshots,
 * creates a fresh Tencent instance in the static field and passes a QQShareListener for the
 * result. That static field is shared state: handleActivityResult forwards only to the instance
 * from the most recent share. The remaining helpers build message, vote and image links from ids
 * and share-type codes.
 */
package com.tencent.WBlog.share.share2qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.share.share2qq.entity.ShareContent;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.wxapi.WXHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 分享到QQ图文工具类
 */
public class ShareToQQUtil {
    /**
     * Replaced by every share call and null until the first one, so handleActivityResult does
     * nothing before any share has started.
     */
    private static Tencent tencent = null;
    /** 将 Activity 的返回结果转交给 QQ SDK */
    public static final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** 分享内容到QQ */
    public static final void shareContent(ShareContent content, Activity activity) {
        // Without QQ the user gets a toast and nothing is built; a null content is also ignored,
        // but only after this check has run.
        if (!isQQInstalled(activity)) {
            Toast.makeText(activity, R.string.share2QQ_installQQ, Toast.LENGTH_SHORT).show();
            return;
        }
        if (content != null) {
            // Empty values are left as they are; only non-empty ones go through
            // WXHelper.stripVkey.
            if (TextUtils.isEmpty(content.getActString()) !=  true){
                content.setActString(WXHelper.stripVkey(content.getActString()));
            }
            if (TextUtils.isEmpty(content.getTargetUrl()) !=  true){
                content.setTargetUrl(WXHelper.stripVkey(content.getTargetUrl()));
            }

            Bundle params = toBundle(content);
            // A new instance is created for each share and kept statically so the later activity
            // result can reach it.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());

            IUiListener listener = new QQShareListener(activity);
            tencent.shareToQQ(activity, params, listener);
        }        
    }

    /**
     * Uses the same URL as both target and action string. The image depends on isWorldCupUrl, site
     * is the app name resource with the app id appended, and the summary is a fixed resource
     * string that does not depend on the page.
     */
    public static final ShareContent buildShareContent(String contentUrl, String title) {
        ShareContent shareContent = new ShareContent();
        shareContent.setTargetUrl(contentUrl);
        shareContent.setActString(contentUrl);
        shareContent.setTitle(title);

        Context context = MicroblogAppInterface.getInstance().getApplicationContext();
        String appName = context.getResources().getString(R.string.share2QQ_appname);
        String share_default_summary = context.getResources().getString(R.string.browser_share_contents);
        shareContent.setSite(appName + "YOUR_QQ_APP_ID");

        boolean  isWorldCupLimitUrl = ShareToQQUtil.isWorldCupUrl(contentUrl);
        if (isWorldCupLimitUrl == true){
            shareContent.setImageUrl("http://img.microblog.example/microblog/client/worldcup_capture.png");
        }else{
            shareContent.setImageUrl("http://img.microblog.example/microblog/client/capture.jpg");
        }
        shareContent.setSummary(share_default_summary);
        return shareContent;
    }

    /** 分享单个消息项 */
    public static final void shareMsgItem(MsgItem msgItem, Activity activity) {
        // The install check comes before the null check, so a null message still shows the toast
        // when QQ is missing.
        if (!isQQInstalled(activity)) {
            Toast.makeText(activity, R.string.share2QQ_installQQ, Toast.LENGTH_SHORT).show();
            return;
        }
        
        
        if (msgItem != null) {
            
            String userName = msgItem.nickName;
            String msgCnt = msgItem.content;
            String picUrl;
            ShareContent	shareContent;
            long msgid = msgItem.msgId;
            
            // A rebroadcast shares the root message. Blank own text becomes a fixed prefix
            // followed by the root's text. The picture falls back from this item's media to the
            // root's media and finally to this item's avatar; both getSharePicUrl calls pass false
            // so the root's media is tried before any avatar.
            if (msgItem.type == MsgItem.FeedType.REBROADCAST.value()) {
            	if (msgCnt != null && msgCnt.trim().length() != 0) {
            		
            	} else {
            		msgCnt = "\u8f6c:" + msgItem.rootMsgItem.content;
            	}
            	picUrl = getSharePicUrl(msgItem, false);
            	if (picUrl.trim().length() == 0) {
            		picUrl = getSharePicUrl(msgItem.rootMsgItem, false);
            		if (picUrl.trim().length() == 0) {
            			picUrl = msgItem.faceUrl;
            		}
            	}
            	// msgid is this item's id, while buildMsgShareContent reads the vote flag and vote
            	// id from the root message passed here.
            	shareContent = buildMsgShareContent(userName, msgCnt, picUrl, msgid, msgItem.rootMsgItem);
            } else {
            	// Ordinary messages may fall back to the author's avatar when they have no video,
            	// audio or image.
            	picUrl = getSharePicUrl(msgItem, true);
            	shareContent = buildMsgShareContent(userName, msgCnt, picUrl, msgid, msgItem);
            }
            
            
            Bundle params = toBundle(shareContent);
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());

            IUiListener listener = new QQShareListener(activity);
            if (tencent != null) {
                tencent.shareToQQ(activity, params, listener);
            }
        }        
    }
    
    /** 截屏分享 */
	public static final void shareScreenshot(String screenShotPath, MsgItem msgItem, Activity activity) {
		if (!isQQInstalled(activity)) {
			Toast.makeText(activity, R.string.share2QQ_installQQ,
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (msgItem != null) {
			// A null or blank path falls back to a normal message share, which repeats the install
			// check.
			if (screenShotPath == null
					|| "".equalsIgnoreCase(screenShotPath.trim())) {
				shareMsgItem(msgItem, activity);
				return;
			}
			// Built directly rather than through ShareContent so it can carry the local image path
			// and the request type; the target link is the share-type 1 message URL.
			Bundle params = new Bundle();
			params.putString("title", "截屏分享");
			params.putString("targetUrl", getShareUrl(msgItem.msgId, (byte) 1));
			params.putString("summary", msgItem.content);
			params.putString("imageLocalUrl", screenShotPath);
			params.putString("appName", MicroblogAppInterface
					.getInstance().getApplicationContext().getResources().getString(
							R.string.share2QQ_appname));
			// 纯图片分享
			params.putInt("req_type", 5);

			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity
					.getApplicationContext());
			IUiListener listener = new QQShareListener(activity);
			if (tencent != null) {
				tencent.shareToQQ(activity, params, listener);
			}
		}
	}

    private static String buildShareTitle(String userName) {
        // A null name falls back to a resource title; otherwise the name is wrapped in fixed text.
        if (userName != null) {
            return "\u5206\u4eab" +userName + "\u7684\u5fae\u535a";
        } else {
            return MicroblogAppInterface.getInstance().getApplicationContext().getResources().getString(R.string.share2QQ_sharetitle); 
        }
    }

    private static final ShareContent buildMsgShareContent(String userName, String msgCnt, String picUrl, long msgid, MsgItem msgItem) {
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(buildShareTitle(userName));
        shareContent.setSite(MicroblogAppInterface.getInstance().getApplicationContext().getResources().getString(R.string.share2QQ_appname) + "YOUR_QQ_APP_ID");
		// Vote messages link to the vote detail page with share type 1 and use a fixed image
		// instead of picUrl.
		if (msgItem.msgVoteFlag) {
			shareContent.setTargetUrl(getVoteUrl((byte) 1, false, msgItem.msgId));
		} else {
			shareContent.setTargetUrl(getShareUrl(msgid, (byte) 1));
		}
        shareContent.setSummary(msgCnt);
        if (msgItem.msgVoteFlag) {
        shareContent.setImageUrl("http://img.microblog.example/microblog/client/mobile_qq_share.png");
        }
        else
        {
        	shareContent.setImageUrl(picUrl);
        }
        return shareContent;
    }


    /**
     * Only title, image, target URL, summary and app name are sent; site and actString stay on the
     * ShareContent.
     */
    private static final Bundle toBundle(ShareContent content) {
        Bundle params = new Bundle();
        params.putString("title", content.getTitle());
        params.putString("imageUrl", content.getImageUrl());
        params.putString("targetUrl", content.getTargetUrl());
        params.putString("summary", content.getSummary());
        params.putString("appName", content.getAppName());
        return params;
    }

   /**
    * 判断QQ是否安装
    */
    public static final boolean isQQInstalled(Context context) {
        PackageInfo packageInfo = null;

        // A missing package raises NameNotFoundException, which is logged and leaves packageInfo
        // null, so the method returns false.
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logErrorWithThrowable("Alex", "", e);
        }

        return packageInfo != null;
    }

    /**
     * 获取展示到分享界面的图片
     */
    public static final String getSharePicUrl(MsgItem item, boolean useface) {
        // Tries the first video's thumbnail, then the first audio's picture, then the first image,
        // then the avatar when useface is set. A null item or no match gives an empty string.
        // Audio and image URLs get a trailing slash; video and avatar URLs are returned as stored.
        String picUrl = "";
        if (item != null) {
            if (item.videos != null && item.videos.size() > 0 && item.videos.get(0).miniPicUrl != null
                    && item.videos.get(0).miniPicUrl.trim().length() != 0) { // video
                picUrl = item.videos.get(0).miniPicUrl;
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug("Alex", "[ShareToQQUtil getSharePic] videoUrl:" + picUrl);
                }
            } else if (item.audios != null && item.audios.size() > 0 && item.audios.get(0) != null // audio
                    && item.audios.get(0).picUrl != null && item.audios.get(0).picUrl.trim().length() != 0) {
                picUrl = ensureTrailingSlash(item.audios.get(0).picUrl);
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug("Alex", "[ShareToQQUtil getSharePic] audioUrl:" + picUrl);
                }
            } else if (item.picInfos != null && item.picInfos.size() > 0) {
                picUrl = ensureTrailingSlash(item.picInfos.get(0).picUrl);
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug("Alex", "[ShareToQQUtil getSharePic] pic:" + picUrl);
                }
            } else if (useface) {
                picUrl = item.faceUrl;
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug("Alex", "[ShareToQQUtil getSharePic] faceUrl:" + picUrl);
                }
            } else {
                picUrl = "";
            }
        }

        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug("Alex", "[ShareToQQUtil getSharePic]  result url:" + picUrl);
        }

        return picUrl;
    }

    /**
     * Null passes through unchanged; "a/b" becomes "a/b/", and "a/b/" stays as it is.
     */
    private static String ensureTrailingSlash(String url) {
        if (url != null && !url.endsWith("/")) {
            return url + "/";
        }

        return url;
    }

    /**
     * 按照分享类型获取消息的分享url
     */
    public static final String getShareUrl(long mid, byte shareType) {
        // Types 1 and 2 differ only in the lp parameter, and any other type returns an empty
        // string; for example getShareUrl(42, 1) ends in detail?msgid=42&lp=qs,0,1,1,4.
        String url = "";
        if (shareType == 1) {
            url = "http://w.microblog.example/wuxian/wxmessage/detail?msgid=" + mid + "&lp=qs,0,1,1,4";
        } else if (shareType == 2) {
            url = "http://w.microblog.example/wuxian/wxmessage/detail?msgid=" + mid + "&lp=wxs,0,1,1,1";
        }

        if (DebugLog.isDebugMode()) {
            DebugLog.logWeiboDebug("[ShareToQQUtil getShareUrl]  result url:" + url);
        }

        return url;
    }
    
    
	/**
	 * Chooses the topic or the detail vote page by isTopic and appends getPgvParam; for example
	 * (1, false, 42) ends in wxpicvote/detail?id=42&pgv=im.andr.chat.
	 */
	public static final String getVoteUrl(byte shareType, boolean isTopic,
			long id) {
		String suffix = "";
		if (isTopic) {
			suffix = "http://w.microblog.example/wuxian/wxpicvote/topic?id=" + id
					+ getPgvParam(shareType);
		} else {
			suffix = "http://w.microblog.example/wuxian/wxpicvote/detail?id=" + id
					+ getPgvParam(shareType);
		}

		return suffix;
	}

	private static final String getPgvParam(byte shareType) {
		String param = "";

		// Types 1 to 4 each map to one pgv suffix; any other type appends nothing.
		if (shareType == 2) {
			param = "&pgv=pgv_ref=weixin.andr.chat";
		} else if (shareType == 3) {
			param = "&pgv=pgv_ref=weixin.andr.fzone";
		} else if (shareType == 1) {
			param = "&pgv=im.andr.chat";
		} else if (shareType == 4) {
			param = "&pgv=im.andr.other";
		}

		return param;
	}

	/**
	 * True only when the worldcup path appears and no '?' comes before its first occurrence. A URL
	 * with the path before "?a=1" gives true, one with "?u=" followed by the path gives false, and
	 * null gives false.
	 */
	public static final boolean isWorldCupUrl(String url) {
		boolean isWorldCup = false;
		if (url != null) { // 路径需出现在 '?' 之前，不计查询参数中的匹配
			int index = url.indexOf("?");
			int index2 = url.indexOf("microblog.example/wuxian/worldcup");
			// This check guards the comparison below, since index2 is -1 when the path is absent.
			if (url.contains("microblog.example/wuxian/worldcup")) {
				if (index == -1 || index >= index2) {
					isWorldCup = true;
				}
			}
		}
		return isWorldCup;
	}
}
