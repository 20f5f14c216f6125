/*
 * Static helpers around one shared IWXAPI for WeChat login and sharing. sendAuthRequest sends an
 * OAuth request and records an id in authRequestIds, which WXEntryActivity uses to tell a login
 * reply from a share reply. The token exchange then runs through buildAccessTokenUrl,
 * fetchJsonObject and parseAccessToken. The share paths check the installed app, build a
 * WXMediaMessage with a thumbnail, record the scene in shareSceneTypes (except the file share) and
 * call sendReq. readFileBytes and bitmapToPngBytes supply the file and image bytes.
 */
package com.tencent.WBlog.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.share.share2qq.ShareToQQUtil;
import com.tencent.WBlog.share.share2qq.entity.ShareContent;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.wxapi.entity.AccessTokenInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXFileObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.wbengine.MissionUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WXHelper {

    /**
     * Holds one id per auth request sent and not yet answered. While it is non-empty,
     * WXEntryActivity removes index 0 for each response it receives.
     */
    public final static List<Integer> authRequestIds = new ArrayList<Integer>();
    /**
     * Holds the scenes of sent share requests: appended on send, and popped from the end by
     * WXEntryActivity on a successful share.
     */
    public final static List<Byte> shareSceneTypes = new ArrayList<Byte>();
    /**
     * These values reach listeners as arg1 of message 1098 after a successful share.
     */
    static final byte SHARE_TO_WX = 1;
    static final byte SHARE_TO_TL = 2;
    static final String WX_APPID = "YOUR_WX_APP_ID";
    /**
     * Created and registered when the class loads, so MicroblogAppInterface must already have a
     * base context at that point. The null checks below recreate the API only if this field is
     * null.
     */
    static IWXAPI wxApi = WXAPIFactory.createWXAPI(MicroblogAppInterface.getInstance().getBaseContext(), WX_APPID);

    static {
        wxApi.registerApp(WX_APPID);
    }

    /**
     * Ids start at 100 and rise by one per call, with no reset.
     */
    private static int requestIdCounter = 100;

    /**
     * Makes sure the API object exists and the app is registered with the partner messenger.
     */
    public static void init() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(MicroblogAppInterface.getInstance().getBaseContext(), WXHelper.WX_APPID);
        }
        // registerApp runs on every call, whether or not the API object was just created.
        wxApi.registerApp(WXHelper.WX_APPID);
    }

    public static boolean isWxAppInstalled() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(MicroblogAppInterface.getInstance().getBaseContext(), WXHelper.WX_APPID);
            wxApi.registerApp(WXHelper.WX_APPID);
        }
        return wxApi.isWXAppInstalled();
    }

    public static boolean isWxFriendsSupported() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(MicroblogAppInterface.getInstance().getBaseContext(), WXHelper.WX_APPID);
            wxApi.registerApp(WXHelper.WX_APPID);
        }
        // Compares the API level reported by the installed app against a fixed minimum; timeline
        // shares are refused below it.
        return wxApi.getWXAppSupportAPI() >= 0x21020001;
    }

    /**
     * Shares the content to WeChat, using the view's drawing as thumbnail if given.
     */
    public static void shareWithThumbnail(ShareContent content, boolean timelineScene, View input) {
        // Posts to the worker, so view drawing, image download and compression run off the
        // caller's thread.
        MicroblogAppInterface.getInstance().postToWorker(new DrawableHelper(content, timelineScene, input));
    }

    /**
     * Returns null for null or empty input. When "vkey=" appears after index 0, it keeps only the
     * text before the character preceding it; for example, "a?vkey=1" gives "a". A URL without
     * "vkey=", or one starting with it, comes back unchanged.
     */
    public static String stripVkey(String srcUrl) {
        String cachedV = srcUrl;
        if (TextUtils.isEmpty(srcUrl)) {
            cachedV = null;
        } else {
            try {
                int pos = cachedV.indexOf("vkey=");
                if (pos > 0) {
                    pos = pos - 1;
                    cachedV = cachedV.substring(0, pos);
                }
            } catch (Exception e) {
                int pos = cachedV.indexOf("?");
                if (pos > 0) {
                    pos = pos - 1;
                    cachedV = cachedV.substring(pos);
                }
            }
        }
        return cachedV;
    }

    //
    // for the AuthorizeRequest
    //

    /**
     * Authorize request
     */
    public final static void sendAuthRequest() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message"; // App authorize for OAuth
        req.state = "none";
        WXHelper.wxApi.sendReq(req);

        // register Authrequest with unique-id
        final int id = nextRequestId();
        // The id is recorded after sendReq returns. WXEntryActivity only checks that the list is
        // non-empty, so the value itself is never read back.
        authRequestIds.add(id);
    }

    public final static int nextRequestId() {
        return requestIdCounter++;
    }

    public final static String buildAccessTokenUrl(String OAuthCode) {
        // The code is appended without URL encoding onto the base URL from MissionUtil.
        // AuthTokenTask reads the reply through fetchJsonObject and parseAccessToken.
        return MissionUtil.getBaseUrl() + "/cbdata/Oauth/AccessToken?code=" + OAuthCode;
    }

    /**
     * Any exception from reading or parsing is logged and yields null, so callers see one failure
     * value for both.
     */
    public final static JSONObject fetchJsonObject(String url) {
        JSONObject json = null;
        try {
            String jsonResp = readUrlContent(url);
            json = new JSONObject(jsonResp);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable("WXUtils", "", e);
        }
        return json;
    }

    /**
     * Reads the whole body one byte at a time into a growing buffer of initial capacity 2048, then
     * decodes it as UTF-8. A malformed URL or an IO error is logged and gives null, and the stream
     * is closed in finally either way.
     */
    private final static String readUrlContent(String url) {
        InputStream is = null;
        String result = null;
        try {
            URL u = new URL(url);
            is = u.openConnection().getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayBuffer baf = new ByteArrayBuffer(2048);
            int current = 0;
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }
            result = EncodingUtils.getString(baf.toByteArray(), "UTF-8");
        } catch (MalformedURLException e) {
            DebugLog.logErrorWithThrowable("WXUtils", "", e);
        } catch (IOException e) {
            DebugLog.logErrorWithThrowable("WXUtils", "", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    DebugLog.logErrorWithThrowable("WXUtils", "", e);
                }
            }
        }
        return result;
    }

    /**
     * Returns null only for null input; otherwise it returns an entity even when parsing stops
     * part way. errcode and errmsg are optional and default to 0 and null. The five token fields
     * are read in order by getters that throw on a missing key, so an error reply holding only
     * errcode and errmsg yields an entity with just those two set.
     */
    public final static AccessTokenInfo parseAccessToken(final JSONObject json) {
        AccessTokenInfo jsonEntity = null;
        if (json != null) {
            jsonEntity = new AccessTokenInfo();
            try {
                int errCode = 0;
                if (json.has("errcode")) {
                    errCode = json.getInt("errcode");
                }
                String errMsg = null;
                if (json.has("errmsg")) {
                    errMsg = json.getString("errmsg");
                }
                jsonEntity.setErrCode(errCode);
                jsonEntity.setErrMsg(errMsg);

                String OpenId = json.getString("access_token");
                long expireTimes = Long.valueOf(json.getLong("expires_in"));
                String RefreshToken = json.getString("refresh_token");
                String OpenId2 = json.getString("openid");
                String Scope = json.getString("scope");
                jsonEntity.setAccessToken(OpenId);
                jsonEntity.setExpiresIn(expireTimes);
                jsonEntity.setRefreshToken(RefreshToken);
                jsonEntity.setOpenId(OpenId2);
                jsonEntity.setScope(Scope);
            } catch (JSONException e) {
                DebugLog.logErrorWithThrowable("WXUtils", "", e);
            }
        }
        return jsonEntity;
    }

    public static void shareScreenshotToWx(String imagePath, MsgItem msgItem, boolean shareToTimeline) {

        if (msgItem == null) {
            return;
        }
        if (!isWxAppInstalled()) {
            Toast.makeText(MicroblogAppInterface.getInstance().getBaseContext(), R.string.wx_notinstalled, Toast.LENGTH_SHORT).show();
            return;
        } else if (shareToTimeline && !isWxFriendsSupported()) {
            Toast.makeText(MicroblogAppInterface.getInstance().getBaseContext(), R.string.wx_friends_notinstalled, Toast.LENGTH_SHORT).show();
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();

        // With no path, the message has no media object, so it gets the icon thumbnail and a
        // web-page object for the item's share URL below.
        if (imagePath == null || "".equalsIgnoreCase(imagePath.trim())) {
        } else {

            // 初始化WXImageObject和WXMediaMessage对象
            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(imagePath);
            msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            BitmapFactory.Options opt = new BitmapFactory.Options();
            // inSampleSize 2 decodes at half width and half height; for example, a 1080x1920 file
            // becomes 540x960.
            opt.inSampleSize = 2;
            Bitmap rawBmp = BitmapFactory.decodeFile(imagePath, opt);
            Bitmap thumbBmp = null;

            if (rawBmp != null) {

                int height = rawBmp.getHeight();

                // 缩放到自定义宽度
                final int DESIRED_WIDTH = 150;
                // Scales to width 150, keeping the aspect ratio when the image is wider than 150;
                // for example, 540x960 gives height (int)(960*150/540) = 266, so 150x266. A
                // narrower image keeps its height and is stretched to width 150.
                thumbBmp = Bitmap.createScaledBitmap(rawBmp, DESIRED_WIDTH,
                        rawBmp.getWidth() > DESIRED_WIDTH
                                ? (int) (height * ((float) DESIRED_WIDTH / rawBmp.getWidth()))
                                : height, true);
                rawBmp.recycle();

                msg.thumbData = bitmapToPngBytes(thumbBmp, false);
                // PNG bytes over 32 KB trigger a second pass at width 100 and half the height
                // (150x266 becomes 100x133), compressed by ImageUtils.compressToPng with a limit
                // of 32767 bytes. The intermediate thumbnail is recycled on both branches.
                if (msg.thumbData.length > 32 * 1024) {
                    final int DESIRED_REWIDTH = 100;
                    final int DESIRED_REHEIGHT = thumbBmp.getHeight() * 1 / 2;

                    Bitmap reThumbBmp;
                    reThumbBmp = Bitmap.createScaledBitmap(thumbBmp, DESIRED_REWIDTH, DESIRED_REHEIGHT, true);
                    thumbBmp.recycle();
                    msg.thumbData = ImageUtils.compressToPng(reThumbBmp, true, 32 * 1024 - 1);// 缩放质量
                    reThumbBmp.recycle();
                } else {
                    thumbBmp.recycle();
                }
            }
        }
        // Covers an empty path and a file that did not decode, so every share sent from here
        // carries a thumbnail.
        if (msg.thumbData == null) {
            Bitmap rawBmp = BitmapFactory.decodeResource(MicroblogAppInterface.getInstance().getBaseContext().getResources(), R.drawable.icon);
            msg.thumbData = ImageUtils.compressBitmapToLimit(rawBmp, 150, true);// 缩放质量
            rawBmp.recycle();
        }

        msg.title = String.format(MicroblogAppInterface.getInstance().getBaseContext().getString(R.string.wx_sharetitle), msgItem.nickName);

        // Only non-empty content sets messageAction, description, messageExt and mediaTagName, all
        // derived from the item's share URL and the title.
        if (!TextUtils.isEmpty(msgItem.content)) {
            msg.messageAction = ShareToQQUtil.getShareUrl(msgItem.msgId, (byte) 2);
            msg.description = "截屏分享来自: " + msg.messageAction;
            msg.messageExt = msg.description;
            msg.mediaTagName = msg.title;
        }

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the current time in milliseconds prefixed with "img"; shareFileToWx
        // uses "file", and DrawableHelper uses no prefix.
        req.transaction = "img" + String.valueOf(System.currentTimeMillis());
        if (msg.mediaObject == null) {
            final WXWebpageObject webpageObj = new WXWebpageObject();
            webpageObj.webpageUrl = ShareToQQUtil.getShareUrl(msgItem.msgId, (byte) 2);
            msg.mediaObject = webpageObj;
        }
        if (shareToTimeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            WXHelper.shareSceneTypes.add(SHARE_TO_TL);
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
            WXHelper.shareSceneTypes.add(SHARE_TO_WX);
        }
        req.message = msg;
        WXHelper.wxApi.sendReq(req);

    }

    /**
     * Sends the file to a chat session only. Unlike the other share paths, it skips the timeline
     * check and records no scene in shareSceneTypes.
     */
    public static void shareFileToWx(String logPath) {
        if (logPath == null || logPath.length() < 1) {

            return;
        }
        if (!isWxAppInstalled()) {
            Toast.makeText(MicroblogAppInterface.getInstance().getBaseContext(), R.string.wx_notinstalled, Toast.LENGTH_SHORT).show();
            return;
        }
        final WXFileObject filObj = new WXFileObject();
        // With -1 the whole file is requested, which readFileBytes caps at just under 10 MB; a
        // missing or empty file gives null fileData.
        filObj.fileData = readFileBytes(logPath, 0, -1);
        filObj.filePath = logPath;

        final WXMediaMessage msg = new WXMediaMessage();
        if (msg.thumbData == null) {
            Bitmap rawBmp = BitmapFactory.decodeResource(MicroblogAppInterface.getInstance().getBaseContext().getResources(), R.drawable.icon);
            msg.thumbData = ImageUtils.compressBitmapToLimit(rawBmp, 150, true);// 缩放质量
            rawBmp.recycle();
        }
        msg.title = "Weibo LogFile Share";
        msg.description = "微博 log file分享";
        msg.mediaObject = filObj;
        msg.messageAction = "http://microblog.example/wuxian/wxmessage/";
        msg.description = "微博分享来自: " + msg.messageAction;
        msg.messageExt = msg.description;
        msg.mediaTagName = msg.title;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "file" + String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        WXHelper.wxApi.sendReq(req);
    }

    /**
     * Encodes as PNG, for which the quality value 100 is ignored. It recycles the bitmap only when
     * asked; shareScreenshotToWx passes false and recycles the thumbnail itself.
     */
    public static byte[] bitmapToPngBytes(final Bitmap bitmap, final boolean needRecycled) {
        final ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayStream);
        if (needRecycled) {
            bitmap.recycle();
        }
        final byte[] data = byteArrayStream.toByteArray();
        try {
            byteArrayStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns dataLen bytes from offset, or null when the path is null, the file is missing,
     * offset is negative, the length is not positive, or the range runs past the end. A dataLen of
     * -1 means the full file length, so it passes the range check only with offset 0.
     */
    public static byte[] readFileBytes(String path, int offset, int dataLen) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        if (dataLen == -1) {
            dataLen = (int) file.length();
        }
        if (offset < 0) {
            return null;
        } else if (dataLen <= 0) {
            return null;
        } else if (offset + dataLen > (int) file.length()) {
            return null;
        }

        byte[] tmp = null;

        long end = 0L;
        RandomAccessFile raf = null;
        try {
            // Lengths over 10 MB are cut to 10485759 bytes, so a 12 MB file yields only its first
            // 10485759 bytes. On a read error or OutOfMemoryError, tmp is returned as it stands:
            // null if the array was never allocated, or partly filled if readFully failed.
            if (dataLen > 10 * 1024 * 1024) // 最大只创建10M以内的内存块
                dataLen = 10 * 1024 * 1024 - 1;

            end = dataLen;
            raf = new RandomAccessFile(path, "r");
            long begin = offset;
            tmp = new byte[(int) end];
            raf.seek(begin);
            raf.readFully(tmp);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) { // 内存耗尽时，有可能发生该异常
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return tmp;
    }

}
