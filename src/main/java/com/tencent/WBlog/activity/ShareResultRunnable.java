/*
 * Handles one activity result for a share activity when run. Request 4097 carries a choice from
 * the browser share menu and acts on the page URL; request 4096 carries a choice from the message
 * share menu and acts on msgItem. In both, a null intent or an unlisted share_type does nothing.
 * resultCode is only logged, never checked.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.ScreenshotUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.share.share2qq.ShareToQQUtil;
import com.tencent.WBlog.wxapi.WXHelper;

class ShareResultRunnable implements Runnable {

    final BaseShareActivity activity;
    final int requestCode;
    final int resultCode;
    final Intent data;

    ShareResultRunnable(BaseShareActivity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug("BaseShareActivity", "[onActivityResult]  requestCode:" + requestCode
                    + " resultCode:" + resultCode);
        }

        // The network is checked before any share type here, so even copying the link ends in a
        // toast when offline.
        if (requestCode == 4097) {
            if (data != null) {
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug("BaseShareActivity",
                            "[onActivityResult]  browser activity result...");
                }
                // check network available
                if (!NetworkUtils.isNetworkAvailable()) {
                    WBlogUtils.showResToastIf(activity.mContext,
                            R.string.street_view_loading_neterror_txt, true);
                    return;
                }

                // The URL falls back to shareEntity's target URL when the extra is empty; a
                // non-empty URL goes through stripVkey and is written back to shareEntity, so the
                // shares below use it.
                String url = data.getStringExtra("key_url");
                String title = data.getStringExtra("key_title");
                if (TextUtils.isEmpty(url)) {
                    if (activity.shareEntity != null) {
                        url = activity.shareEntity.getTargetUrl();
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    url = WXHelper.stripVkey(url);
                }
                if (activity.shareEntity != null) {
                    activity.shareEntity.setTargetUrl(url);
                }
                int shareType = data.getIntExtra("share_type", -1);
                // Types 1 and 2 use the same helper and differ only in its boolean argument.
                if (shareType == 1) {
                    WXHelper.shareWithThumbnail(activity.shareEntity, false,
                            activity.webViewCapture);
                } else if (shareType == 2) {
                    WXHelper.shareWithThumbnail(activity.shareEntity, true,
                            activity.webViewCapture);
                } else if (shareType == 3) {
                    ShareToQQUtil.shareContent(activity.shareEntity, activity);
                } else if (shareType == 11) {
                    // Type 11 names a package and activity to open the URL in; type 15 below opens
                    // it without them.
                    String clz = data.getStringExtra("key_pkg");
                    String cpn = data.getStringExtra("key_activity_name");
                    activity.openBrowserActivity(clz, cpn, url);
                } else if (shareType == 12) {
                    // The share menu's own Weibo entry: the title and URL go to the compose screen.
                    if (DebugLog.isDebugMode()) {
                        DebugLog.logDebug("BaseShareActivity", "[onActivityResult] share wblog... "
                                + "title:" + title
                                + " url:" + url);
                    }
                    // The text is the title, a space, then the URL: title Foo and URL bar give
                    // "Foo bar"; the URL is also passed alone.
                    StringBuilder sb = new StringBuilder();
                    sb.append(title).append(" ").append(url);
                    activity.openWBlogInput(sb.toString(), url);
                } else if (shareType == 14) {
                    if (DebugLog.isDebugMode()) {
                        DebugLog.logDebug("BaseShareActivity", "[onActivityResult] "
                                + "share type link copy:" + title
                                + " url:" + url);
                    }
                    activity.copyLinkToClip(url);
                } else if (shareType == 15) {
                    activity.openBrowserActivity(url);
                }
            }
        } else if (requestCode == 4096) {
            if (data != null) {
                int src = data.getIntExtra("share_menu_src", -1);
                int shareType = data.getIntExtra("share_type", -1);
                // Only types 1 to 3 below check the network before acting.
                if (src == 4) {
                    // 菜单来源为 4 时不处理
                } else if (shareType == 1) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        WBlogUtils.showResToastIf(activity.mContext,
                                R.string.street_view_loading_neterror_txt, true);
                        return;
                    }

                    // The message detail screen is captured with its own helper; any other screen
                    // takes a saved screenshot of the activity.
                    if (activity instanceof MessageDetailActivityV6) {
                        WXHelper.shareScreenshotToWx(ScreenshotUtils.captureMessageDetail(
                                (MessageDetailActivityV6) activity, true, true),
                                activity.msgItem,
                                false);
                    } else {
                        WXHelper.shareScreenshotToWx(ScreenshotUtils.saveScreenshotForPath(
                                activity, true), activity.msgItem, false);
                    }
                } else if (shareType == 2) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        WBlogUtils.showResToastIf(activity.mContext,
                                R.string.street_view_loading_neterror_txt, true);
                        return;
                    }

                    if (activity instanceof MessageDetailActivityV6) {
                        WXHelper.shareScreenshotToWx(ScreenshotUtils.captureMessageDetail(
                                (MessageDetailActivityV6) activity, true, true),
                                activity.msgItem,
                                true);
                    } else {
                        WXHelper.shareScreenshotToWx(ScreenshotUtils.saveScreenshotForPath(
                                activity, true), activity.msgItem, true);
                    }
                } else if (shareType == 3) {
                    // 分享到QQ
                    if (!NetworkUtils.isNetworkAvailable()) {
                        WBlogUtils.showResToastIf(activity.mContext,
                                R.string.street_view_loading_neterror_txt, true);
                        return;
                    }

                    // Same capture choice as above, but the detail capture gets false as its last
                    // argument.
                    ShareToQQUtil.shareScreenshot(activity instanceof MessageDetailActivityV6
                            ? ScreenshotUtils.captureMessageDetail(
                                    (MessageDetailActivityV6) activity, true, false)
                            : ScreenshotUtils.saveScreenshotForPath(activity, true),
                            activity.msgItem, activity);
                } else if (shareType == 4) {
                    activity.startShareIntent(true);
                } else if (shareType == 6
                        || shareType == 10) {
                    // Types 6 and 10 both reach shieldRemind, as 5 and 9 both reach toggleFavorite
                    // below.
                    activity.shieldRemind();
                } else if (shareType == 7) {
                    activity.normalReport();
                } else if (shareType == 5
                        || shareType == 9) {
                    activity.toggleFavorite();
                } else if (shareType == 8) {
                    // Type 8 requires msgItem to be set.
                    activity.deleteConfirm(activity.msgItem.msgId);
                } else if (shareType == 13) {
                    activity.privateMsg();
                } else if (shareType == 14) {
                    if (activity.msgItem != null) {
                        activity.copyLinkToClip(activity.msgItem.linkUrl);
                    }
                }
            }
        }
    }
}
