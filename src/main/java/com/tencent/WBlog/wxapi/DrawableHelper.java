/*
 * Builds a WeChat web-page share from a ShareContent and sends it on the worker thread that
 * WXHelper.shareWithThumbnail posts to. The thumbnail comes from the first source that works:
 * drawing the given view into a bitmap, then the content's image URL (cache first, then network),
 * then the app icon. That bitmap goes through ImageUtils.compressBitmapToLimit and is recycled
 * only when this code owns it. Before sending, the request's scene is appended to
 * WXHelper.shareSceneTypes, so WXEntryActivity can report which scene a successful share went to.
 */
package com.tencent.WBlog.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.share.share2qq.entity.ShareContent;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;

final class DrawableHelper implements Runnable {

    final ShareContent shareContent;
    /**
     * True targets the timeline, which also requires isWxFriendsSupported; false targets a chat
     * session.
     */
    final boolean timelineScene;
    final View view;

    DrawableHelper(ShareContent shareContent, boolean timelineScene, View input) {
        this.shareContent = shareContent;
        this.timelineScene = timelineScene;
        view = input;
    }

    @Override
    public void run() {
        if (shareContent == null) {
            return;
        }

        // Both checks end the run with a short toast before any bitmap is created.
        if (!WXHelper.isWxAppInstalled()) {
            Toast.makeText(MicroblogAppInterface.getInstance().getBaseContext(), R.string.wx_notinstalled, Toast.LENGTH_SHORT).show();
            return;
        } else if (timelineScene && !WXHelper.isWxFriendsSupported()) {
            Toast.makeText(MicroblogAppInterface.getInstance().getBaseContext(), R.string.wx_friends_notinstalled, Toast.LENGTH_SHORT).show();
            return;
        }

        WXMediaMessage msg = new WXMediaMessage();

        if (msg.thumbData == null) {
            Bitmap rawBmp = null;
            // needRecycle marks whether rawBmp belongs to this code and must be recycled. It is
            // false only for a bitmap taken from the remote resource cache of type 1, so a cached
            // bitmap is not recycled here.
            boolean needRecycle = false;
            if (view != null) {
                // 可实现截长图，使用视图内容构建Bitmap 区域的大小不能={0,0}
                try {
                    // An Error such as OutOfMemoryError during allocation leaves rawBmp null, so
                    // the icon fallback below supplies the thumbnail.
                    rawBmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                } catch (Error e) {
                    rawBmp = null;
                    e.printStackTrace();
                }

                if (rawBmp != null) {
                    needRecycle = true;
                    // needRecycle is set before drawing, so a bitmap whose draw threw is still
                    // used as the thumbnail and then recycled.
                    try {
                        // draw the view to canvas, the bitmap is its target
                        Canvas c = new Canvas(rawBmp);
                        view.draw(c);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (shareContent != null) {
                String ImageUrl = shareContent.getImageUrl();
                if (!TextUtils.isEmpty(ImageUrl)) {
                    needRecycle = true;
                    // The message is replaced by a fresh one here; nothing has been set on the
                    // earlier one yet.
                    msg = new WXMediaMessage();
                    if (MicroblogAppInterface.getInstance().getRemoteResourceManager().cacheForType(1).containsKey(ImageUrl)) {
                        rawBmp = MicroblogAppInterface.getInstance().getRemoteResourceManager().cacheForType(1).get(ImageUrl);
                        needRecycle = false;
                    } else {
                        try (InputStream in = new URL(ImageUrl).openStream()) {
                            rawBmp = BitmapFactory.decodeStream(in);
                        } catch (Exception e) {
                            DebugLog.logErrorWithThrowable("WXUtils", "", e);
                        }
                    }
                } else {
                    // 当分享信息中没有图片路径时，使用默认图片
                    needRecycle = true;
                    rawBmp = BitmapFactory.decodeResource(MicroblogAppInterface.getInstance().getBaseContext().getResources(), R.drawable.icon);
                }
            }

            // Covers a failed view allocation, a failed download or decode, and a cache lookup
            // that returned null. The icon decoded here belongs to this code, so it is recycled.
            if (rawBmp == null) {
                // 获取图片失败时，使用默认图片
                rawBmp = BitmapFactory.decodeResource(MicroblogAppInterface.getInstance().getBaseContext().getResources(), R.drawable.icon);
                needRecycle = true;
            }

            msg.thumbData = ImageUtils.compressBitmapToLimit(rawBmp, 150, needRecycle);// 缩放质量

            if (needRecycle && rawBmp != null) {
                rawBmp.recycle();
            }
        }

        msg.title = shareContent.getTitle();
        msg.description = shareContent.getSummary();

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        if (msg.mediaObject == null) {
            final WXWebpageObject webpageObj = new WXWebpageObject();
            String urlWx = shareContent.getTargetUrl();
            if (!TextUtils.isEmpty(urlWx)) {
                // The target URL is cut before its vkey parameter by stripVkey. An empty target
                // URL leaves webpageUrl unset.
                webpageObj.webpageUrl = WXHelper.stripVkey(urlWx);
            }
            msg.mediaObject = webpageObj;
        }
        if (timelineScene) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            // The scene is pushed before sendReq. On a successful share, WXEntryActivity pops the
            // last entry, so the list behaves as a stack of scenes.
            WXHelper.shareSceneTypes.add(WXHelper.SHARE_TO_TL);
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
            WXHelper.shareSceneTypes.add(WXHelper.SHARE_TO_WX);
        }

        req.message = msg;
        WXHelper.wxApi.sendReq(req);

    }
}
