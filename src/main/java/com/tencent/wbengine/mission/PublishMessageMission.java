/*
 * Publishes a post. The constructor reads the request body, the attach item holding local media
 * and draft data, a WeChat flag and an anonymous flag from the intent. execute then sends the
 * request through JsonProtocolManager and parses result, msg and info. A nonzero anonymous flag
 * routes to handleAnonymousResponse, otherwise to handlePostResponse; both update the status
 * notification, save, update or delete the draft, delete temporary files and broadcast. Every
 * broadcast reuses the one mission intent, so extras accumulate and later broadcasts carry earlier
 * keys.
 */
package com.tencent.wbengine.mission;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.DraftActivityV6;
import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.PicWallListActivity;
import com.tencent.WBlog.activity.PicWallMsgListActivity;
import com.tencent.WBlog.activity.PublishMsgListActivity;
import com.tencent.WBlog.activity.StreetViewActivity;
import com.tencent.WBlog.activity.TravelGalleryActivity;
import com.tencent.WBlog.activity.imageprocess.AlbumSlipperActivity;
import com.tencent.WBlog.feed.PostMsgHelper;
import com.tencent.WBlog.manager.PostMsgManager.NotificationsItem;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.model.PostMsgItemV2;
import com.tencent.WBlog.task.NotificationHelper;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.NotificationBuilder;
import com.tencent.WBlog.utils.NotificationBuilder.NotificationType;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.cannon.PostMsgResponse;
import com.tencent.weibo.cannon.anonymous.PostAnonymousMsgResponse;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 发微博任务处理
 */
public class PublishMessageMission extends Mission {
    // 日志tag
    protected static String logTag = "MissionPublishMessage";
    private String action = null;
    private PostMsgItemV2 postMsgItem;
    // 是否匿名消息 0，否 1，是
    private byte anonymousFlag;
    /**
     * Fixed send mode handed unchanged to buildPublishMsgRequest.
     */
    private String sendMode = "7";
    private PostMsgAttachItemV2 attachItem;
    private Boolean fromWeChat = false;
    private String lastMsg = "";
    /**
     * Bound to the main looper but used only as a source of Message objects; handleMessage is
     * called directly on the current thread, never through this handler.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    
    public PublishMessageMission(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
            try {
                // A missing or wrongly typed extra is caught and logged, which leaves the field
                // null or at its default; execute dereferences attachItem and so needs it set.
                postMsgItem = (PostMsgItemV2) intent.getSerializableExtra("postMsgItemV2");
                attachItem = (PostMsgAttachItemV2) intent.getSerializableExtra("postMsgAttachItemV2");
                fromWeChat = intent.getBooleanExtra("isFromWeChat", false);
                anonymousFlag = intent.getByteExtra("isAnonymous", (byte)0);
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable("Mission", "MissionPublishMessage failed to get parameters from intent: " + intent, e);
            }
        }
    }

    @Override
    public void execute() {
        try {
            // 没有图片的时候才在这里提示
            if (attachItem.hasPhoto() || attachItem.hasVideo()) {
            } else {
                // Reached only for posts with neither photo nor video. Notify state 0 also
                // schedules a clear of this notification after 60 seconds.
                notifyState(attachItem, R.string.send_now, 0);
            }
            
            String responseJson = JsonProtocolManager.buildPublishMsgRequest(action, anonymousFlag, sendMode, postMsgItem);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(logTag, "MissionPublishMessage get responseJson: " + responseJson + "\n isFromWeChat=" + fromWeChat);
            }
            // When responseJson is null or does not parse to an object, jsonObject is null; result
            // then stays -1 and msg stays null, and these defaults are still put on the intent.
            JSONObject jsonObject = JSON.parseObject(responseJson);
            int result = -1;
            String msg = null;
            if (jsonObject != null) {
                result = jsonObject.getIntValue("result");
                msg = jsonObject.getString("msg");
                lastMsg = msg;
            }
            
            intent.putExtra("result", result);
            intent.putExtra("msg", msg);
            if (DebugLog.isDebugMode())
                DebugLog.logDebug(logTag, "msg = " + msg + " result=" + result);
            // Both checks must pass before a handler runs. Otherwise finishSend runs with result
            // -1, which for an ordinary post goes through handleErrorCode's default case and shows
            // the publish-fail text with notify state 3.
            if (responseJson != null && jsonObject != null) {
                if (anonymousFlag > 0) {
                    handleAnonymousResponse(jsonObject, result);
                } else {
                    handlePostResponse(jsonObject, result);
                }
            } else {
                finishSend(attachItem, false, result);
                finish(1001);
                
            }
        } catch (MissionException me) {
            DebugLog.logErrorWithThrowable("Mission", "MissionPublishMessage failed with exception...", me);
            // A MissionException ends with 1004 without running the remaining steps; any other
            // exception, including one raised inside the handlers, ends with 1001.
            finish(1004);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable("Mission", "MissionPublishMessage failed with exception...", e);
            finish(1001);
        }
    }
    
    /**
     * 处理匿名消息返回
     * @param jsonObject
     * @param result
     */
    private void handleAnonymousResponse(JSONObject jsonObject, int result) {
        // If the response has no info object, a blank response carrying the top-level result is
        // used, so handleAnonymousSendResult still receives a code.
        PostAnonymousMsgResponse ret = jsonObject.getObject("info", PostAnonymousMsgResponse.class);
        if (ret == null) {
            ret = new PostAnonymousMsgResponse();
            ret.ret = result;
        }
        // Success is decided by the top-level result, but the later draft and notification logic
        // uses ret.ret, which comes from info and can differ from result.
        if (result == 0) {
            handleAnonymousSendResult(attachItem, ret);
            MsgItem msgItem = PostMsgHelper.extractAnonymousMsgItem(ret, null);
            if (msgItem != null) {
                intent.putExtra("msgItem", msgItem);
                intent.putExtra("isAnonymous", anonymousFlag);
                intent.putExtra("fakeMsgNotifyCount", appInterface.getStartMode());
                MissionUtil.broadcast(intent);
            }
        } else {
            // The mission is finished first; finishSend then notifies, saves or updates the draft,
            // and broadcasts with suc false.
            finish(1001);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(logTag, "[doMission] post AnonyMsg fail... isFromWeChat:" + fromWeChat);
            }
            finishSend(attachItem, false, result);
        }
    }
    
    /**
     * 处理返回
     * @param jsonObject
     * @param result
     */
    private void handlePostResponse(JSONObject jsonObject, int result) {
        // Same fallback as the anonymous path: without info, ret.ret is the top-level result.
        PostMsgResponse ret = jsonObject.getObject("info", PostMsgResponse.class);
        if (ret == null) {
            ret = new PostMsgResponse();
            ret.ret = result;
        }
        if (result == 0) {
            // Runs performFakeMsg first. The broadcast below therefore also carries ret,
            // postType, fakeMsg, postItem and suc, plus the class-name keys that method added.
            handleSendResult(attachItem, ret);
            MsgItem msgItem = PostMsgHelper.extractMsgItem(ret, null);
            if (msgItem != null) {
                DebugLog.logDebug(logTag, "=======PostMsgManager.onPostMsgResult======");
                intent.putExtra("requestMsgItem", postMsgItem);
                intent.putExtra("msgItem", msgItem);
                intent.putExtra("isAnonymous", anonymousFlag);
                intent.putExtra("fakeMsgNotifyCount", appInterface.getStartMode());
                intent.putExtra("" + String.valueOf(AlbumSlipperActivity.class), "");
                intent.putExtra("" + String.valueOf(PicWallMsgListActivity.class), "");
                intent.putExtra("" + String.valueOf(StreetViewActivity.class), "");
                MissionUtil.broadcast(intent);
            }
            // WeChat-originated posts get one more broadcast, tagged with the MicroblogNewInputV6
            // key. It also carries every extra added above, including msgItem when one was
            // extracted.
            if (fromWeChat) {
                intent.putExtra("isFromWeChat", true);
                intent.putExtra("isWeChatSendMsgSucc", true);
                intent.putExtra("" + String.valueOf(MicroblogNewInputV6.class), "");
                MissionUtil.broadcast(intent);
            }
        } else {
            finish(1001);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(logTag, "[doMission] post msg fail... mListener:" + fromWeChat);
            }
            finishSend(attachItem, false, result);
            // The failure counterpart sends isWeChatSendMsgSucc false after finishSend has already
            // put postItem, suc and the draft-screen key on the intent.
            if (fromWeChat) {
                intent.putExtra("isFromWeChat", true);
                intent.putExtra("isWeChatSendMsgSucc", false);
                intent.putExtra("" + String.valueOf(MicroblogNewInputV6.class), "");
                MissionUtil.broadcast(intent);
            }
            
        }
    }
    
    /**
     * The Message only carries what 0, arg1 set to ret.ret and the item; it goes straight to
     * handleMessage to set the status notification before any draft work.
     */
    private void handleSendResult(PostMsgAttachItemV2 attachItem, PostMsgResponse ret) {
        Message msg = uiHandler.obtainMessage();
        msg.what = 0;
        msg.arg1 = ret.ret;
        msg.arg2 = -1;
        msg.obj = attachItem;
        handleMessage(attachItem, msg);

        // 已有草稿发送失败时通知草稿箱
        int isSpecialDraftOp = 0;
        // Codes other than 0 and 25 count as failures. With draftId -1 a new draft is saved,
        // unless needSaveDraft is false or the code is 11 or 12; in that case the upload and
        // thumbnail files are deleted, but only when picNetThumbPaths is empty. Any other draftId
        // updates that draft and triggers the draft-screen broadcast below.
        if (ret.ret != 0 && ret.ret != 25) {
            if (-1 == attachItem.draftId) {
                // 发送失败需要存草稿
                if (attachItem.needSaveDraft() && ret.ret != 11
                    && ret.ret != 12){
                    appInterface.getDraftManager().saveDraft(attachItem);
                } else {
                    if (attachItem.picNetThumbPaths.size() > 0) {
                    } else {
                        
                        FileUtils.deleteFiles(attachItem.picUploadPath);
                        FileUtils.deleteFiles(attachItem.picThumbnailPaths);
                    }
                }
            } else {
                isSpecialDraftOp = 1;
                appInterface.getDraftManager().updateDraft(attachItem);
            }
        } else if (ret.ret == 0 || ret.ret == 25) {
            // 删掉草稿
            if (attachItem.draftId != -1) {
                appInterface.getDraftManager().deleteDraft(attachItem);
            }

            // Code 25 reaches this branch as well as 0, so it too deletes the source draft and
            // broadcasts the fake message. Local thumbnails and upload files are removed only when
            // picNetThumbPaths is empty.
            performFakeMsg(attachItem, ret);
            if (attachItem.picNetThumbPaths.size() > 0) {
            } else {
                // 删除缩略图
                FileUtils.deleteFiles(attachItem.picThumbnailPaths);
                FileUtils.deleteFiles(attachItem.picUploadPath);
            }
        }
        // Only a failed post from an existing draft gets this suc-false broadcast to the draft
        // screen; saving a new draft broadcasts nothing here.
        if (isSpecialDraftOp == 1) {
            intent.putExtra("postItem", attachItem);
            intent.putExtra("suc", false);
            intent.putExtra("" + String.valueOf(DraftActivityV6.class), "");
            MissionUtil.broadcast(intent);

        }
    }
    
    /**
     * Follows handleSendResult for anonymous responses with two differences. On failure without a
     * saved draft, the temporary files are deleted regardless of picNetThumbPaths. On success, the
     * files are always deleted and the fake message is broadcast later from the main thread.
     */
    private void handleAnonymousSendResult(PostMsgAttachItemV2 attachItem, PostAnonymousMsgResponse ret) {
        Message msg = uiHandler.obtainMessage();
        msg.what = 0;
        msg.arg1 = ret.ret;
        msg.arg2 = -1;
        msg.obj = attachItem;
        handleMessage(attachItem, msg);

        // 已有草稿发送失败时通知草稿箱
        int isSpecialDraftOp = 0;
        if (ret.ret != 0 && ret.ret != 25) {
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("postAnonyMsgSuccess", "ret.ret is :" + ret.ret);
            }
            if (-1 == attachItem.draftId) {
                // 发送失败需要存草稿
                if (attachItem.needSaveDraft() && ret.ret != 11
                    && ret.ret != 12){
                    appInterface.getDraftManager().saveDraft(attachItem);
                } else {
                    // 这种情况下不存草稿，所以临时图片也需要都删除
                    FileUtils.deleteFiles(attachItem.picUploadPath);
                    FileUtils.deleteFiles(attachItem.picThumbnailPaths);
                }
            } else {
                isSpecialDraftOp = 1;
                appInterface.getDraftManager().updateDraft(attachItem);
            }
        } else if (ret.ret == 0 || ret.ret == 25) {
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("postAnonyMsgSuccess", "ret.ret is :" + ret.ret);
            }
            // 删掉草稿
            if (attachItem.draftId != -1) {
                appInterface.getDraftManager().deleteDraft(attachItem);
            }

            // performAnonymousFakeMsg only posts FakeMsgRunnable, so the files below are deleted
            // before its broadcasts go out.
            performAnonymousFakeMsg(attachItem, ret);
            // 删除缩略图
            FileUtils.deleteFiles(attachItem.picThumbnailPaths);
            FileUtils.deleteFiles(attachItem.picUploadPath);
        }
        if (isSpecialDraftOp == 1) {
            intent.putExtra("postItem", attachItem);
            intent.putExtra("suc", false);
            intent.putExtra("" + String.valueOf(DraftActivityV6.class), "");
            MissionUtil.broadcast(intent);

        }
    }
    
    /**
     * Failure handling for a post that could not be completed. A null item reaches
     * showNotification, which returns at once, so nothing is shown or broadcast. Gallery,
     * street-map and travel posts with no draft get a fixed failure text and lose their temporary
     * files. Other posts go through handleMessage with arg1 set to ret and are saved as a new
     * draft, or update their draft when draftId is not -1.
     */
    private void finishSend(PostMsgAttachItemV2 attachItem, boolean isSuc, int ret) {
        if (attachItem == null) {
            notifyState(attachItem, R.string.send_mode_fail, 2);
        } else {
            if (-1 == attachItem.draftId) {
                if (attachItem.isMicroGalleryShare() || attachItem.isStreetMapShareMsg()) {
                    if (attachItem.isMicroGalleryShare()) {
                        notifyState(attachItem, R.string.share_album_fail, 2);
                    } else {
                        notifyState(attachItem, R.string.share_streetmap_fail, 2);
                    }

                    // 这种情况下不存草稿，所以临时图片也需要都删除
                    FileUtils.deleteFiles(attachItem.picUploadPath);
                    FileUtils.deleteFiles(attachItem.picThumbnailPaths);
                } else {
                    if (attachItem.isTravelMsg()) {
                        notifyState(attachItem, R.string.send_mode_fail, 2);
                        
                        // 这种情况下不存草稿，所以临时图片也需要都删除
                        FileUtils.deleteFiles(attachItem.picUploadPath);
                        FileUtils.deleteFiles(attachItem.picThumbnailPaths);
                    } else {
                        // This Message has no obj; handleMessage reads only what and arg1.
                        Message msg = uiHandler.obtainMessage();
                        msg.what = 0;
                        msg.arg1 = ret;
                        msg.arg2 = -1;
                        handleMessage(attachItem, msg);

                        // 发送失败需要存草稿
                        appInterface.getDraftManager().saveDraft(attachItem);
                    }
                }
            } else {
                Message msg = uiHandler.obtainMessage();
                msg.what = 0;
                msg.arg1 = ret;
                msg.arg2 = -1;
                handleMessage(attachItem, msg);

                appInterface.getDraftManager().updateDraft(attachItem);
            }
            // Every non-null item ends with a draft-screen broadcast carrying isSuc, which both
            // callers pass as false.
            intent.putExtra("postItem", attachItem);
            intent.putExtra("suc", isSuc);
            intent.putExtra("" + String.valueOf(DraftActivityV6.class), "");
            MissionUtil.broadcast(intent);
        }
    }
    
    /**
     * 在通知中显示状态
     * @param postItem
     * @param resId
     * @param notifyState
     */
    private void notifyState(PostMsgAttachItemV2 postItem, int resId, int notifyState) {
        // Resolves the string resource through appInterface; the notifyState value then picks the
        // title, icon, tap target and clear delay in showNotification.
        showNotification(postItem, appInterface.getString(resId), notifyState);
    }
    
    /**
     * For arg1 other than 0 and 25, travel, gallery and street-map posts get a fixed failure text
     * before any code mapping. They never see other code-specific messages.
     */
    private void handleMessage(PostMsgAttachItemV2 postItem, Message msg) {
        switch (msg.what) {
            case 0:
                // The success text depends on the post kind: gallery and street-map shares both
                // get share_finished, videos get send_finished_video and all other posts get
                // send_finished, each with notify state 1.
                if (msg.arg1 == 0) {
                    if (postItem.isMicroGalleryShare() || postItem.isStreetMapShareMsg()) {
                        if (postItem.isMicroGalleryShare()) {
                            notifyState(postItem, R.string.share_finished,
                                    1);
                        } else {
                            notifyState(postItem, R.string.share_finished,
                                    1);
                        }
                    } else {
                       if (postItem.hasVideo()) {
                            notifyState(postItem, R.string.send_finished_video,
                                    1);
                        } else {
                            notifyState(postItem, R.string.send_finished,
                                    1);
                       }
                    }

                } else {
                    // Code 25 is checked before the post-kind tests, so it always reaches
                    // handleErrorCode, which shows the success-but-in-wall text with state 1.
                    if (msg.arg1 == 25) {
                        handleErrorCode(msg, postItem);
                    } else if (postItem.isTravelMsg()) {
                        notifyState(postItem, R.string.send_mode_fail, 2);
                    } else if (postItem.isMicroGalleryShare()) {
                        notifyState(postItem, R.string.share_album_fail,
                                2);
                    } else if (postItem.isStreetMapShareMsg()) {
                        notifyState(postItem, R.string.share_streetmap_fail,
                                2);
                    } else {
                        handleErrorCode(msg, postItem);
                    }
                }
                break;
            // Only what 0 is handled, and every caller in this class sets what to 0.
            default:
        }
    }
    
    /**
     * Does nothing for a null item. Otherwise it builds a silent, non-vibrating, auto-cancel
     * notification and posts it under the item's NotificationsItem id.
     */
    private void showNotification(PostMsgAttachItemV2 postItem, String msg, int notifyState) {
        if (null == postItem) {
            return;
        }
        // Reusing the item's NotificationsItem keeps its id, so a later state replaces the earlier
        // notification instead of adding one. For example, a text post shows state 0 at send time,
        // then state 1 on success under the same id, and that notification is cleared 4 seconds
        // later.
        NotificationsItem item;
        if (null != postItem.notifyItem) {
            item = postItem.notifyItem;
            item.msg = msg;
            item.notifyState = notifyState;
        } else {
            item = new NotificationsItem(msg, notifyState);
        }
        NotificationBuilder builder = new NotificationBuilder();
        builder.setType(NotificationType.NORMAL);
        builder.setIconEnabled(true);
        builder.setContentText(item.msg);
        builder.setVibrate(false);
        builder.setSound(false);
        // States 0 to 3 set the title, icon and tap target. State 0 schedules a clear after 60
        // seconds and states 1 to 3 after 4 seconds; only state 3 opens the draft box. Any other
        // state leaves these unset.
        switch (notifyState) {
            case 0: // 正在发送中
                builder.setAutoCancel(true); // 可以取消
                builder.setTitle(R.string.send_now); // 发送中
                builder.setIcon(R.drawable.status_sending); // 正在发送
                builder.setContentIntent(createMainPendingIntent());
                postDelayedClear(postItem, 60 * 1000);
                break;
            case 1:
                builder.setAutoCancel(true); // 可以取消
                builder.setTitle(R.string.send_finished); // 发送完成
                builder.setIcon(R.drawable.status_success); // 发送完成
                builder.setContentIntent(createMainPendingIntent());
                cancelNotificationAfterDelay(postItem);
                break;
            case 2:
                builder.setAutoCancel(true); // 可以取消
                builder.setTitle(R.string.send_mode_fail); // 发送失败
                builder.setIcon(R.drawable.status_failed); // 发送失败
                builder.setContentIntent(createMainPendingIntent());
                cancelNotificationAfterDelay(postItem);
                break;
            case 3:
                builder.setAutoCancel(true); // 可以取消
                builder.setTitle(R.string.send_mode_fail); // 发送失败
                builder.setIcon(R.drawable.status_failed); // 发送失败
                builder.setContentIntent(createDraftPendingIntent());
                cancelNotificationAfterDelay(postItem);
                break;
        }

        // The item is stored back on postItem so that later states and clearNotification find the
        // same id.
        postItem.notifyItem = item;
        Notification n = builder.build();
        // The item id serves both as the tag text and as the notification id, matching what
        // clearNotification passes from SDK version 5 on.
        NotificationHelper.getInstance().postNotification(item.id, String.valueOf(item.id), n);

    }
    
    
    @Override
    public void handleResponse() {

    }
    
    private void cancelNotificationAfterDelay(PostMsgAttachItemV2 postItem) {
        postDelayedClear(postItem, 4 * 1000);
    }

    /**
     * Each call queues a new ClearNotificationRunnable while earlier ones stay queued; each
     * cancels by the id the item holds at the moment it runs.
     */
    private void postDelayedClear(PostMsgAttachItemV2 postItem, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(
                new ClearNotificationRunnable(this, postItem), delayMillis);

    }
    
    /**
     * Does nothing until showNotification has stored a notifyItem on the item.
     */
    void clearNotification(PostMsgAttachItemV2 postItem) {
        if (null == postItem || null == postItem.notifyItem) {
            return;
        }
        NotificationsItem item = postItem.notifyItem;
        // From SDK version 5 on, the cancel uses the same tag string that was used when posting;
        // below that it passes an empty tag string.
        if (DisplayConfig.getSdkVersion() >= 5) {
            NotificationHelper.getInstance().cancelNotification(String.valueOf(item.id), item.id);
        } else {
            NotificationHelper.getInstance().cancelNotification("", item.id);
        }
    }
    
    /**
     * Written by performFakeMsg on the calling thread and by FakeMsgRunnable on the main thread.
     * Key and value are both the msgId; nothing here removes entries.
     */
    ConcurrentHashMap<Long, Long> postedMsgIds = new ConcurrentHashMap<Long, Long>();
    
    /**
     * 发送微博成功时，把微博加入到首页上
     * 
     * @param postItem
     */
    private void performFakeMsg(PostMsgAttachItemV2 postItem, PostMsgResponse ret) {
        // 发微博成功，本地发射消息，把刚刚发出去的消息在首页显示
        // 添加一条假的微博到首页上
        MsgItem msgItem = PostMsgHelper.extractMsgItem(ret, postItem);
        // Non-video posts stop here when no MsgItem can be extracted; video posts continue even
        // with a null msgItem, which only the non-video branch reads.
        if (!postItem.hasVideo()) {
            if (null == msgItem) {
                return;
            }
        }
        DebugLog.logDebug(logTag, " performFakeMsg()");
        // Video posts skip the fake-message broadcast and send only the draft-screen broadcast
        // below.
        if (!postItem.hasVideo()) {
            if (!postedMsgIds.containsKey(msgItem.msgId)) {
                postedMsgIds.put(msgItem.msgId, msgItem.msgId);
            }
            
            intent.putExtra("ret", ret.ret);
            intent.putExtra("postType", postItem.postType);
            intent.putExtra("fakeMsg", msgItem);
            intent.putExtra("" +String.valueOf(PicWallListActivity.class) , "");
            intent.putExtra("" + String.valueOf(PublishMsgListActivity.class), "");
            intent.putExtra("" +String.valueOf(TravelGalleryActivity.class) , "");
            MissionUtil.broadcast(intent);
        }
        // This broadcast runs on the calling thread for every post that passed the null check,
        // marking suc true.
        intent.putExtra("postItem", postItem);
        intent.putExtra("suc", true);
        intent.putExtra("" + String.valueOf(DraftActivityV6.class), "");
        MissionUtil.broadcast(intent);
    }
    
    /**
     * 匿名发布成功后，发射到首页的假消息
     * @param postItem
     * @param ret
     */
    private void performAnonymousFakeMsg(PostMsgAttachItemV2 postItem, PostAnonymousMsgResponse ret) {
        // 发微博成功，本地发射消息，把刚刚发出去的消息在首页显示
        // 添加一条假的微博到首页上
        final MsgItem msgItem = PostMsgHelper.extractAnonymousMsgItem(ret, postItem);
        // Same rule as performFakeMsg: a null msgItem is allowed only for video posts.
        if (!postItem.hasVideo()) {
            if (null == msgItem) {
                return;
            }
        }
        // The broadcasts are deferred to the main looper through FakeMsgRunnable, so they run only
        // after this method returns, and after handleAnonymousSendResult has deleted the files.
        new Handler(Looper.getMainLooper()).post(new FakeMsgRunnable(this, postItem, msgItem, ret));
    }
    
    /**
     * Maps server codes to texts. Codes 11, 12 and -100 use state 2, which opens the main tab; 13,
     * 14, 15, 16, 18, 201 and unknown codes use state 3, which opens the draft box; 25 uses
     * success state 1. For example, code 14 shows the sensitive-keyword text, and a tap opens
     * DraftActivityV6.
     */
    private void handleErrorCode(Message msg, PostMsgAttachItemV2 attachItem) {
        try {
            switch (msg.arg1) {
                case 11:
                    notifyState(attachItem, R.string.send_root_msg_not_exsit_err,
                            2);
                    break;
                case 13:
                    notifyState(attachItem, R.string.send_duplication_published_err,
                            3);
                    break;
                case 12:
                    notifyState(attachItem, R.string.send_root_msg_audit_err,
                            2);
                    break;
                case 14:
                    notifyState(attachItem, R.string.send_illegal_sensitive_keyword_err,
                            3);
                    break;
                case 16:
                    notifyState(attachItem, R.string.send_text_length_too_long_err,
                            3);
                    break;
                case -100:
                    notifyState(attachItem, R.string.send_msg_repeat_error_tips,
                            2);
                    break;
                case 18:
                    notifyState(attachItem, R.string.send_msg_spam_err,
                            3);
                    break;
                case 201:
                    notifyState(attachItem, R.string.send_access_denied_err,
                            3);
                    break;
                default:
                    if (15 == msg.arg1) {
                        // 今日发布过于频繁,请稍后再试.
                        notifyState(attachItem, R.string.send_publish_too_frequity_err,
                                3);
                    } else if (25 == msg.arg1) {
                        notifyState(attachItem, R.string.send_success_but_in_wall,
                                1);
                    } else {
                        showNotification(attachItem,
                                appInterface.getString(R.string.toast_publish_fail),
                                3);
                    }
                    break;
            }
        } catch (Exception re) {
            // Any exception raised while notifying is printed and swallowed, so the caller's draft
            // and broadcast steps still run.
            re.printStackTrace();
        }
    }
    
    /**
     * Tap target for states 0 to 2. FLAG_ACTIVITY_SINGLE_TOP reuses a MicroblogTab instance
     * already on top instead of stacking another one.
     */
    private PendingIntent createMainPendingIntent() {
        Intent main = new Intent(appInterface.getApplicationContext(), MicroblogTab.class);
        main.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(
                MicroblogAppInterface.getInstance().getApplicationContext(), 0, main, 0);
    }
    
    /**
     * 返回意图,打开草稿箱,一般是因为发布微博失败
     *
     * @return
     */
    private PendingIntent createDraftPendingIntent() {
        Intent draft = new Intent(appInterface.getApplicationContext(), DraftActivityV6.class);
        draft.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, whereas the main-tab intent is
        // created with flags 0.
        return PendingIntent.getActivity(
                MicroblogAppInterface.getInstance().getApplicationContext(), 0, draft,
                PendingIntent.FLAG_ONE_SHOT);
    }
}
