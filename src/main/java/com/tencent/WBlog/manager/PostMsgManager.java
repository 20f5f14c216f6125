/*
 * Drives the sending of a microblog post with optional photos or a video, and reports how it ends.
 * sendItem routes each item to the photo path, the video path or straight to publishing through
 * MissionRequests. Photos are requested one path at a time through the PictureManager and tracked
 * in picPathItemMap. Picture success and failure events come back through handleUploadEvent and
 * are matched to their item until every path has a result. Videos with a key are tracked by
 * protocol request id and finish through upload events, while keyless videos wait until
 * onVideoUploadFinished reports their mission; failures save drafts and notify through
 * notifications, toasts and send listeners.
 */
package com.tencent.WBlog.manager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.DraftActivityV6;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.event.UploadEventListener;
import com.tencent.WBlog.manager.callback.AttachCallback;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.task.NotificationHelper;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.NotificationBuilder;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.DisplayConfig;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.io.Serializable;

/**
 * Shared state is a set of concurrent maps keyed by local path, request id or share account id,
 * plus pendingItems, which is only touched from the synchronized methods.
 */
public class PostMsgManager implements UploadEventListener
{
    /**
     * Photo items whose photos are not ready yet wait here, compared by identity, until
     * resumePendingItem or failPendingItem takes them out.
     */
    private ArrayList<PostMsgAttachItemV2> pendingItems;
    private PictureManager picUploader;
    /**
     * Maps each requested local picture path to its item so a picture result can be routed back;
     * an item with three photos appears under three keys.
     */
    private ConcurrentHashMap<String, PostMsgAttachItemV2> picPathItemMap;
    private ConcurrentHashMap<Integer, PostMsgAttachItemV2> unusedItemMap;
    private ProtocolManager protocolManager;
    private MicroblogAppInterface appInterface;
    /**
     * Video items with a known videoKey that are uploading, keyed by the ProtocolManager request
     * id that the 5003, 5004 and 5005 events carry in arg1.
     */
    private ConcurrentHashMap<Integer, PostMsgAttachItemV2> uploadingVideoItems;
    /**
     * Video items without a videoKey, keyed by the value from MissionRequests.getVideoKey and
     * looked up again by mission seq in onVideoUploadFinished.
     */
    private ConcurrentHashMap<Integer, PostMsgAttachItemV2> videoItemsByRequest;
    private VideoUploader videoUploader;
    private ConcurrentHashMap<Long, Long> requestTimeMap;
    /**
     * Items keyed by their share account id; a newer item for the same id replaces the older one.
     */
    private ConcurrentHashMap<String, PostMsgAttachItemV2> shareAccItemMap;
    /**
     * Passed unchanged to publishMessage for each published post.
     */
    private Boolean sendInBackground;
    /**
     * Main-looper handler, so the follow-up runnables from onVideoUploadFinished run on the UI
     * thread whatever thread delivers the mission result.
     */
    private Handler mainHandler;
    private PostMsgAttachItemV2 currentItem;
    private PostMsgAttachItemV2 lastItem;
    private CallbackRegistry<AttachCallback> sendListeners;

    /**
     * Takes its collaborators from the app singleton, so that singleton must already hold them;
     * the five listener registrations match the cases handled in handleUploadEvent.
     */
    public PostMsgManager()
    {
        this.pendingItems = new ArrayList();
        this.picPathItemMap = new ConcurrentHashMap();
        this.uploadingVideoItems = new ConcurrentHashMap();
        this.videoItemsByRequest = new ConcurrentHashMap();
        this.unusedItemMap = new ConcurrentHashMap();
        this.requestTimeMap = new ConcurrentHashMap();
        this.shareAccItemMap = new ConcurrentHashMap();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.sendInBackground = Boolean.valueOf(false);
        this.appInterface = MicroblogAppInterface.getInstance();
        this.protocolManager = this.appInterface.getProtocolManager();
        this.videoUploader = this.appInterface.getVideoUploader();
        this.picUploader = this.appInterface.getPictureManager();
        this.sendListeners = new CallbackRegistry();
        this.appInterface.getMessageDispatcher().addUploadListener(5001, this);
        this.appInterface.getMessageDispatcher().addUploadListener(5002, this);
        this.appInterface.getMessageDispatcher().addUploadListener(5003, this);
        this.appInterface.getMessageDispatcher().addUploadListener(5004, this);
        this.appInterface.getMessageDispatcher().addUploadListener(5005, this);
    }

    /**
     * Same as sendItem with upload false, so no PostMsgPictureUploader is started.
     */
    public void send(PostMsgAttachItemV2 postMsgAttachItemV2)
    {
        sendItem(postMsgAttachItemV2, false);
    }

    public void setSendInBackground(boolean sendInBackground)
    {
        this.sendInBackground = Boolean.valueOf(sendInBackground);
    }

    /**
     * Photos take precedence over video, so an item with both goes only through the photo path. A
     * sending notification (state 0) is shown first, then handleUploadResult queues or requests
     * the photos; with upload true a PostMsgPictureUploader is also started for the item.
     */
    public void sendItem(PostMsgAttachItemV2 item, boolean upload)
    {
        if (item.hasPhoto())
        {
            notifyWithResource(item,
                    R.string.send_now, 0);
            handleUploadResult(item, null);
            if (upload)
            {
                PostMsgPictureUploader postMsgPictureUploader = new PostMsgPictureUploader();
                postMsgPictureUploader.startUpload(item, null);
            }
        }
        else
        {
            if (item.hasVideo())
            {
                sendVideoItem(item);
            } else
            {
                postCompleteMsg(item);
            }
        }
    }

    /**
     * Returns early when an equal item is already in uploadingVideoItems, so sending the same item
     * twice starts no second upload; every path returns true.
     */
    private boolean sendVideoItem(PostMsgAttachItemV2 item)
    {
        Enumeration<Integer> enumeration = this.uploadingVideoItems.keys();
        while (enumeration.hasMoreElements())
        {
            Integer uploadSeq = enumeration.nextElement();
            PostMsgAttachItemV2 uploadingItem = this.uploadingVideoItems.get(uploadSeq);
            if (uploadingItem.equals(item)) {
                return true;
            }
        }

        // A fresh request id from the protocol layer becomes the key under which this video's
        // upload events are matched.
        int seq = this.protocolManager.getRequestId();
        if (!TextUtils.isEmpty(item.videoKey)) {
            this.uploadingVideoItems.put(seq, item);
            showVideoUploadNotification(item);
            // The item is registered under seq before the task thread starts, so any event
            // carrying seq finds it.
            new Thread(new PostMsgAttachTask(this, seq, item)).start();
        }
        else
        {
            // Without a videoKey the item waits for the mission result instead of being uploaded
            // here.
            storeVideoItemByRequest(item);
        }
        return true;
    }

    /**
     * The requestId must be the key used in uploadingVideoItems, or the completion, failure and
     * progress events for this upload will not match any item.
     */
    void startVideoUpload(int requestId, PostMsgAttachItemV2 item) {
        this.videoUploader.startUpload(item.videoKey, item.videoPath, requestId);
    }

    private void showVideoUploadNotification(PostMsgAttachItemV2 item) {
        showVideoUploadProgress(item, 0);
    }

    /**
     * Posts under the id R.id.video_upload with the video path as tag, so posting again for the
     * same path with a new progress value updates one notification rather than adding another.
     */
    private void showVideoUploadProgress(PostMsgAttachItemV2 item, int progress)
    {
        NotificationBuilder notificationBuilder = new NotificationBuilder();
        notificationBuilder
                .setType(NotificationBuilder.NotificationType.PROGRESS);
        notificationBuilder.setIcon(R.drawable.icon_status);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setTitle(R.string.video_uploading);
        notificationBuilder.setSound(false);
        notificationBuilder.setVibrate(false);
        notificationBuilder.setProgressIcon(R.drawable.icon_status);
        notificationBuilder.setProgress(progress);
        Intent intent = new Intent(this.appInterface
                .getApplicationContext(), MicroblogTab.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationBuilder
                .setContentIntent(PendingIntent.getActivity(MicroblogAppInterface.getInstance()
                                .getApplicationContext(), 0, intent, 0));
        NotificationHelper.getInstance().postNotification(R.id.video_upload,
                getVideoNotificationTag(item),
                notificationBuilder.build());
    }

    /**
     * Returns the video path, or null for a null item or an empty path.
     */
    private String getVideoNotificationTag(PostMsgAttachItemV2 item)
    {
        String tag = null;

        if (item != null)
        {
            String path = item.videoPath;

            if (!TextUtils.isEmpty(path))
            {
                tag = item.videoPath;
            }
        }

        return tag;
    }

    /**
     * Cancels by the path tag when DisplayConfig reports an SDK version of at least 5 and the item
     * has a path; in every other case, including a null item, it cancels with an empty tag.
     */
    private void cancelVideoNotification(PostMsgAttachItemV2 item)
    {
        int softversion = DisplayConfig.getSdkVersion();
        if ((item != null) && (softversion >= 5)) {
            if (!TextUtils.isEmpty(getVideoNotificationTag(item)))
                NotificationHelper.getInstance().cancelNotification(getVideoNotificationTag(item), R.id.video_upload);
            else
                NotificationHelper.getInstance().cancelNotification("", R.id.video_upload);
        }
        else
            NotificationHelper.getInstance().cancelNotification("", R.id.video_upload);
    }

    /**
     * Returns true as soon as any tracked uploading item has a video; null values are skipped.
     */
    public boolean hasVideoInUpload()
    {
        Enumeration<Integer> enumeration = this.uploadingVideoItems.keys();
        while (enumeration.hasMoreElements())
        {
            Integer seq = enumeration.nextElement();
            PostMsgAttachItemV2 uploadingItem = this.uploadingVideoItems.get(seq);
            if (uploadingItem == null)
                continue;
            if (uploadingItem.hasVideo())
                return true;
        }
        return false;
    }

    private void updateVideoProgress(PostMsgAttachItemV2 item, int progress)
    {
        showVideoUploadProgress(item, progress);
    }

    public void uploadPicture(String path, int filter, int mode)
    {
        this.picUploader.requestUpload(path, filter, mode);
    }

    /**
     * Three outcomes: an item whose photos are not ready is parked in pendingItems; an item whose
     * pictures all already have results is posted or failed by postPhotosIfUploaded; otherwise
     * each of up to the first nine paths is requested and recorded.
     */
    private void handlePhotoItem(PostMsgAttachItemV2 item)
    {
        if ((item.hasPhoto()) && (!item.isPhotoReady())) {
            this.pendingItems.add(item);
        } else if (!postPhotosIfUploaded(item, true)) {
            if (item.hasPhoto()) {
                int i = item.picUploadPath.size();
                if (i > 9) {
                    i = 9;
                }
                for (int j = 0; j < i; j++) {
                    // Anonymous items (isAnonymous above 0) use mode 10 and all others -1; the
                    // filter list is read at the same index, so it must be at least as long as the
                    // paths used.
                    String path = item.picUploadPath.get(j);
                    if (item.isAnonymous > 0)
                        uploadPicture(path, item.filter.get(j).intValue(), 10);
                    else {
                        uploadPicture(path, item.filter.get(j).intValue(), -1);
                    }
                    // Recorded so the later result for this path leads back to the item.
                    this.picPathItemMap.put(path, item);
                }
            }
        }
    }

    /**
     * The result url is the lookup key, so it must equal the local path that was requested;
     * results for unknown paths are ignored.
     */
    private void onPicUploadResult(PictureResult result) {
        PostMsgAttachItemV2 item = this.picPathItemMap.get(result.url);
        if (item != null)
            postPhotosIfUploaded(item, false);
    }

    /**
     * Check the upload status of the photo items and post the message
     * once every picture has a result.
     */
    private boolean postPhotosIfUploaded(PostMsgAttachItemV2 item, boolean param) {
        // Returns true when the item was finished here, posted or failed, and false while results
        // are still missing or when a failure was seen with param true.
        boolean success = false;

        if (item != null)
        {
            // Only the first nine paths count, matching the cap used when requesting uploads;
            // twelve paths give photoCount 9.
            int photoCount = item.picUploadPath.size();
            if (photoCount > 9) {
                photoCount = 9;
            }
            int successCount = 0;
            int uploadedCount = 0;
            boolean hasFailure = false;
            // Counts paths that have any result; the first PictureFailure stops the scan.
            for (int i = 0; i < photoCount; i++) {
                String photo = item.picUploadPath.get(i);
                PictureResult result = this.picUploader.getResult(photo);
                if (result != null) {
                    uploadedCount++;
                    if ((result instanceof PictureSuccess)) {
                        successCount++;
                    } else if ((result instanceof PictureFailure)) {
                        hasFailure = true;
                        break;
                    }
                }
            }
            if (hasFailure)
            {
                // With param true, as in the call from handlePhotoItem, a failure is not acted on;
                // the false return makes the caller request the pictures again.
                if (param)
                    return false;

                // has error, remove all path then send fail
                Iterator<String> iterator = item.picUploadPath.iterator();
                while (iterator.hasNext()) {
                    String path = iterator.next();
                    this.picPathItemMap.remove(path);
                }
                handleSendFailure(item);

                return true;
            }

            // Every counted path has a result. Example: three paths with three successful results
            // give uploadedCount 3 and three tags in path order; if one result were still null,
            // uploadedCount would be 2 and the method would fall through and return false.
            if (uploadedCount == photoCount) {
                item.picUrls.clear();
                for (int photo = 0; photo < photoCount; photo++) {
                    String path = item.picUploadPath.get(photo);
                    PictureResult result = this.picUploader.getResult(path);
                    if ((result instanceof PictureSuccess))
                        item.picUrls.add(((PictureSuccess)result).tag);
                    else {
                        // The empty string keeps picUrls index-aligned with picUploadPath when a
                        // result is not a PictureSuccess.
                        item.picUrls.add("");
                    }

                    this.picPathItemMap.remove(path);
                }

                // all success
                if (successCount == uploadedCount) {
                    postCompleteMsg(item);
                }
                else
                {
                    handleSendFailure(item);
                }

                return true;
            }

            // The progress text is built and logged only in debug builds, once at least one
            // picture has a result.
            if ((photoCount > 0) && (uploadedCount > 0) &&
                    (DeviceInfo.isDebugBuild())) {
                String progressText = this.appInterface
                        .getString(R.string.uploading_picture)
                        + " " + successCount + "/" + photoCount;

                DebugLog.logDebug("PostMsgManager",
                        "[checkAndPostMsg] str:" + progressText);
            }
        }

        return success;
    }

    /**
     * Synchronized so item submission and picture results from the dispatcher do not interleave
     * over pendingItems and the result checks; a non-null item wins and the result is then
     * ignored.
     */
    private synchronized void handleUploadResult(PostMsgAttachItemV2 item, PictureResult result)
    {
        if (item != null) {
            handlePhotoItem(item);
        } else if (result != null)
            onPicUploadResult(result);
    }

    /**
     * Compares by identity, not equals. The break right after removing through the list keeps the
     * iterator from being advanced after a structural change, which would throw
     * ConcurrentModificationException.
     */
    public synchronized void resumePendingItem(PostMsgAttachItemV2 item)
    {
        Iterator<PostMsgAttachItemV2> iterator = this.pendingItems.iterator();
        while (iterator.hasNext()) {
            PostMsgAttachItemV2 pendingItem = iterator.next();
            if (item == pendingItem) {
                this.pendingItems.remove(pendingItem);
                handlePhotoItem(pendingItem);
                break;
            }
        }
    }

    /**
     * Takes the identical pending item out and runs the normal send-failure handling; an item not
     * in the list is ignored.
     */
    public synchronized void failPendingItem(PostMsgAttachItemV2 item)
    {
        Iterator<PostMsgAttachItemV2> iterator = this.pendingItems.iterator();
        while (iterator.hasNext()) {
            PostMsgAttachItemV2 pendingItem = iterator.next();
            if (item == pendingItem) {
                this.pendingItems.remove(pendingItem);
                handleSendFailure(item);
                break;
            }
        }
    }

    /**
     * Publishes the copy's getPostMsgItem while passing the original item alongside it; the lists
     * are logged only in debug mode.
     */
    private void postCompleteMsg(PostMsgAttachItemV2 item)
    {
        boolean isDebugMode = DebugLog.isDebugMode();

        if (isDebugMode) {
            DebugLog.logDebug("PostMsgManager", "[postCompleteMsg]  item "
                    + item);
        }
        PostMsgAttachItemV2 copy = new PostMsgAttachItemV2(
                item);
        if (copy.picRootPaths != null) {
            if (isDebugMode) {
                DebugLog.logDebug("PostMsgManager",
                        "[postCompleteMsg] picRootPaths.size:"
                                + copy.picRootPaths.size());

                int i = 0; for (int j = copy.picRootPaths.size(); i < j; ++i) {
                    DebugLog.logDebug("PostMsgManager",
                            "[postCompleteMsg] picUrl:"
                                    + copy.picRootPaths.get(i) + " index:" + i);
                }
            }
        }

        if (copy.picUploadPath != null) {
            if (isDebugMode) {
                DebugLog.logDebug("PostMsgManager",
                        "[postCompleteMsg] picUploadPath.size:"
                                + copy.picUploadPath.size());
                int i = 0; for (int j = copy.picUploadPath.size(); i < j; ++i) {
                    DebugLog.logDebug("PostMsgManager",
                            "[postCompleteMsg] picUrl:"
                                    + copy.picUploadPath.get(i) + " index:" + i);
                }

            }

        }

        if (copy.picNetPaths != null) {
            if (isDebugMode) {
                DebugLog.logDebug("PostMsgManager",
                        "[postCompleteMsg] picNetPaths.size:"
                                + copy.picNetPaths.size());
            }
        }
        if (copy.picUrls != null) {
            if (isDebugMode) {
                DebugLog.logDebug("PostMsgManager",
                        "[postCompleteMsg] picUrls.size:"
                                + copy.picUrls.size());

                int i = 0; for (int j = copy.picUrls.size(); i < j; ++i) {
                    DebugLog.logDebug("PostMsgManager",
                            "[postCompleteMsg] picUrl:"
                                    + copy.picUrls.get(i) + " index:" + i);
                }

            }

        }

        // draftId is set on the copy explicitly before publishing.
        copy.draftId = item.draftId;
        MissionRequests.getInstance().publishMessage(
                copy.getPostMsgItem(), item.isAnonymous, item, this.sendInBackground.booleanValue());
    }

    /**
     * for the failed case
     */
    private void handleSendFailure(PostMsgAttachItemV2 item)
    {
        // A draftId of -1 marks an item without a saved draft. Such items that are album or street
        // map shares get a state 2 notification and lose their upload files; other such items get
        // a state 3 notification and are saved. Items with a draft are saved again and get a
        // PostMsgAttachCallback, the only branch here that notifies listeners.
        if (-1L == item.draftId)
        {
            if ((item.isMicroGalleryShare()) || (item.isStreetMapShareMsg()))
            {
                if (item.isMicroGalleryShare())
                {
                    notifyWithResource(item,
                            R.string.share_album_fail, 2);
                }
                else
                {
                    notifyWithResource(item,
                            R.string.share_streetmap_fail, 2);
                }

                FileUtils.deleteFiles(item.picUploadPath);
            }
            else
            {
                notifyWithResource(item,
                        R.string.toast_publish_fail, 3);

                this.appInterface.getDraftManager().saveDraft(item);
            }
        }
        else
        {
            notifyWithResource(item,
                    R.string.draft_send_fail, 3);

            this.appInterface.getDraftManager().saveDraft(item);
            this.sendListeners.dispatch(new PostMsgAttachCallback(this, item));
        }
    }

    /**
     * Callers register here to hear about the failures, removals and completion that this class
     * dispatches.
     */
    public CallbackRegistry<AttachCallback> getSendListeners()
    {
        return this.sendListeners;
    }

    @Override
    public void handleUploadEvent(Message message)
    {
        // Codes 5001 and 5002 carry a PictureSuccess or PictureFailure in obj; codes 5003 to 5005
        // carry the video request id in arg1.
        switch (message.what)
        {
            case 5001:
                PictureSuccess success = (PictureSuccess)message.obj;
                handleUploadResult(null, success);
                break;
            case 5002:
                PictureFailure failure = (PictureFailure)message.obj;
                handleUploadResult(null, failure);
                break;
            case 5003:
                if (message.obj != null)
                {
                    String videoKey = (String)message.obj;
                    int requestId = message.arg1;
                    // Events for request ids that are not tracked, such as those arriving after
                    // clearAll, are dropped.
                    if (this.uploadingVideoItems.containsKey(requestId))
                    {
                        // Removed before posting, so a repeated completion event for the same id
                        // does nothing.
                        PostMsgAttachItemV2 video =
                                this.uploadingVideoItems.remove(Integer.valueOf(requestId));
                        video.videoKey = videoKey;
                        postCompleteMsg(video);
                        cancelVideoNotification(video);
                    }
                }
                break;
            case 5004:
                int requestId_failed = message.arg1;
                if (this.uploadingVideoItems.containsKey(requestId_failed))
                {
                    PostMsgAttachItemV2 video =
                            this.uploadingVideoItems.remove(Integer.valueOf(requestId_failed));
                    handleVideoUploadFailure(video);
                    cancelVideoNotification(video);
                }
                break;
            case 5005:
                int requestId_progress = message.arg1;
                if (this.uploadingVideoItems.containsKey(requestId_progress))
                {
                    // arg2 carries the progress value shown in the notification.
                    updateVideoProgress(this.uploadingVideoItems.get(Integer.valueOf(requestId_progress)), message.arg2);
                }
                break;
            default:
                break;
        }
    }

    public void setCurrentItem(PostMsgAttachItemV2 item) {
        this.currentItem = item;
    }

    public void clearCurrentItem() {
        this.currentItem = null;
    }

    public PostMsgAttachItemV2 getCurrentItem()
    {
        return this.currentItem;
    }

    /**
     * Ignores null items and items without a share account id; a later item with the same id
     * replaces the earlier one.
     */
    public void putShareAccItem(PostMsgAttachItemV2 item)
    {
        if ((item != null) && (item.shareInf != null))
        {
            if (!TextUtils.isEmpty(item.shareInf.shareAccId))
            {
                if (this.shareAccItemMap.containsKey(item.shareInf.shareAccId))
                    this.shareAccItemMap.replace(item.shareInf.shareAccId, item);
                else
                    this.shareAccItemMap.put(item.shareInf.shareAccId, item);
            }
        }
    }

    public void removeShareAccItem(String accId)
    {
        if (!TextUtils.isEmpty(accId))
            if (this.shareAccItemMap.containsKey(accId))
                this.shareAccItemMap.remove(accId);
    }

    /**
     * Returns null for an empty id without touching the map.
     */
    public PostMsgAttachItemV2 getShareAccItem(String accId)
    {
        PostMsgAttachItemV2 item;
        if (TextUtils.isEmpty(accId)) {
            item = null;
            return item;
        }
        return this.shareAccItemMap.get(accId);
    }

    public PostMsgAttachItemV2 getLastItem()
    {
        return this.lastItem;
    }

    public void clearLastItem() {
        this.lastItem = null;
    }

    public void setLastItem(PostMsgAttachItemV2 lastItem) {
        this.lastItem = lastItem;
    }

    /**
     * The key comes from MissionRequests.getVideoKey at the time of storing, so it must match the
     * seq that MissionUtil later reads from the finishing mission's intent.
     */
    private void storeVideoItemByRequest(PostMsgAttachItemV2 item)
    {
        int videoKey = MissionRequests.getInstance().getVideoKey();
        this.videoItemsByRequest.put(videoKey, item);
    }

    /**
     * Removes the item found by mission seq, so it is handled once. On success the key is stored
     * and a PostMsgAttachRunnable or, for an empty key, a PostMsgProcessTask is posted; on an
     * exception a PostMsgProcessRetryTask is posted, all on the main thread.
     */
    public void onVideoUploadFinished(String videoKey, Intent intent)
    {
        int seq = MissionUtil.getMissionSeq(intent);
        if (this.videoItemsByRequest.containsKey(seq))
        {
            PostMsgAttachItemV2 item = this.videoItemsByRequest.remove(Integer.valueOf(seq));
            if (item != null)
            {
                boolean hasException = MissionUtil.hasException(intent);
                if (!hasException)
                {
                    item.videoKey = videoKey;
                    if (!TextUtils.isEmpty(item.videoKey))
                        this.mainHandler.post(new PostMsgAttachRunnable(this, item));
                    else
                        this.mainHandler.post(new PostMsgProcessTask(this, item));
                }
                else
                {
                    this.mainHandler.post(new PostMsgProcessRetryTask(this, item));
                }
            }
        }
    }

    /**
     * Both branches save a draft, and only the toast text differs, with duration 0, the short
     * length; listeners then get a PostMsgRemoveCallback.
     */
    final void handleVideoUploadFailure(PostMsgAttachItemV2 item)
    {
        if (-1L == item.draftId)
        {
            this.appInterface.getDraftManager().saveDraft(item);
            Toast.makeText(this.appInterface.getApplicationContext(),
                    R.string.upload_video_fail_save, 0).show();
        }
        else
        {
            Toast.makeText(this.appInterface.getApplicationContext(),
                    R.string.upload_video_fail, 0).show();
            this.appInterface.getDraftManager().saveDraft(item);
        }
        this.sendListeners.dispatch(new PostMsgRemoveCallback(this, item));
    }

    /**
     * Resets tracked uploads and held items; pendingItems and the registered listeners stay as
     * they are, and later events for cleared ids are dropped.
     */
    public void clearAll()
    {
        this.picPathItemMap.clear();
        this.uploadingVideoItems.clear();
        this.videoItemsByRequest.clear();
        this.unusedItemMap.clear();
        this.requestTimeMap.clear();
        this.currentItem = null;
        this.shareAccItemMap.clear();
        this.lastItem = null;
    }

    /**
     * Scans items with pictures in flight for one with a real draftId (not -1), the same draftId
     * and the same modifydate. An item appears once per path, so it may be checked several times
     * with the same answer.
     */
    public boolean hasDuplicateDraft(PostMsgAttachItemV2 item)
    {
        Iterator<?> iterator = this.picPathItemMap.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>)iterator.next();
            PostMsgAttachItemV2 uploadingItem = (PostMsgAttachItemV2)entry.getValue();
            if (uploadingItem == null)
                continue;
            if (uploadingItem.draftId == -1L)
                continue;
            if (uploadingItem.draftId != item.draftId)
                continue;
            if (uploadingItem.modifydate == item.modifydate)
                return true;
        }
        return(false);
    }

    private void notifyWithResource(PostMsgAttachItemV2 item, int resourceId, int state)
    {
        String message = this.appInterface.getString(resourceId);
        notifyWithMessage(item, message, state);
    }

    /**
     * Reuses the item's NotificationsItem, so its id and thus the posted notification stay the
     * same while the new state replaces the old. States: 0 sending, dismissed after 60000 ms; 1
     * finished; 2 failed, opening the main tab; 3 failed, opening drafts; 1 to 3 dismiss after
     * 4000 ms. Other states post a plain notification without title, icon, intent or dismissal.
     */
    private void notifyWithMessage(PostMsgAttachItemV2 item, String message, int state)
    {
        if (item != null)
        {
            PostMsgManager.NotificationsItem notificationsData = item.notifyItem;
            if (notificationsData != null)
            {
                notificationsData.msg = message;
                notificationsData.notifyState = state;
            }
            else
                notificationsData = new PostMsgManager.NotificationsItem(message,
                        state);

            NotificationBuilder notificationBuilder = new NotificationBuilder();
            notificationBuilder
            .setType(NotificationBuilder.NotificationType.NORMAL);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setContentText(notificationsData.msg);
            notificationBuilder.setSound(false);
            notificationBuilder.setVibrate(false);
            switch (state)
            {
                case 0:
                    notificationBuilder.setIconEnabled(true);
                    notificationBuilder.setTitle(R.string.send_now);
                    notificationBuilder
                            .setIcon(R.drawable.status_sending);
                    notificationBuilder.setContentIntent(createMicroblogTabIntent());
                    postDelayedDismiss(item, 60000L);
                    break;
                case 1:
                    notificationBuilder.setIconEnabled(true);
                    notificationBuilder.setTitle(R.string.send_finished);
                    notificationBuilder
                            .setIcon(R.drawable.status_success);
                    notificationBuilder.setContentIntent(createMicroblogTabIntent());
                    scheduleNotificationDismiss(item);
                    break;
                case 2:
                    notificationBuilder.setIconEnabled(true);
                    notificationBuilder.setTitle(R.string.send_mode_fail);
                    notificationBuilder.setIcon(R.drawable.status_failed);
                    notificationBuilder.setContentIntent(createMicroblogTabIntent());
                    scheduleNotificationDismiss(item);
                    break;
                case 3:
                    notificationBuilder.setIconEnabled(true);
                    notificationBuilder.setTitle(R.string.send_mode_fail);
                    notificationBuilder.setIcon(R.drawable.status_failed);
                    notificationBuilder.setContentIntent(createDraftIntent());
                    scheduleNotificationDismiss(item);
                    break;
                default:
                    break;
            }
            // Stored back so later calls and cancelNotification find the same id.
            item.notifyItem = notificationsData;

            Notification notification = notificationBuilder.build();
            // The id doubles as the tag, which cancelNotification rebuilds with String.valueOf.
            NotificationHelper.getInstance().postNotification(notificationsData.id,
                    String.valueOf(notificationsData.id), notification);
        }
    }

    private void scheduleNotificationDismiss(PostMsgAttachItemV2 item)
    {
        postDelayedDismiss(item, 4000L);
    }

    /**
     * Each call schedules its own PostMsgRemoveTask on the main looper after the delay; tasks
     * scheduled earlier are not cancelled.
     */
    private void postDelayedDismiss(PostMsgAttachItemV2 item, long delay)
    {
        Handler handler = new Handler(Looper.
                getMainLooper());
        handler.postDelayed(new PostMsgRemoveTask(this, item), delay);
    }

    /**
     * cancel Notification by msg item
     */
    final void cancelNotification(PostMsgAttachItemV2 item)
    {
        // Does nothing for a null item or one that never got a notification; with an SDK version
        // of at least 5 it cancels by the id-string tag used when posting, otherwise with an empty
        // tag.
        if (item != null)
        {
            PostMsgManager.NotificationsItem notificationsData = item.notifyItem;
            if (notificationsData != null)
            {
                int softVersion = DisplayConfig.getSdkVersion();
                if (softVersion >= 5)
                {
                    String tag = String.valueOf(notificationsData.id);
                    NotificationHelper.getInstance().cancelNotification(tag, notificationsData.id);
                }
                else
                {
                    NotificationHelper.getInstance().cancelNotification("", notificationsData.id);
                }
            }
        }
    }

    private PendingIntent createMicroblogTabIntent() {
        Intent intent = new Intent(this.appInterface.getApplicationContext(), MicroblogTab.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // With request code 0 and flags 0, every notification using this intent shares one
        // matching PendingIntent.
        return PendingIntent.getActivity(MicroblogAppInterface.getInstance().getApplicationContext(), 0, intent, 0);
    }

    private PendingIntent createDraftIntent() {
        Intent intent = new Intent(this.appInterface.getApplicationContext(), DraftActivityV6.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        return PendingIntent.getActivity(MicroblogAppInterface.getInstance().getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Dispatches a PostMsgFinishCallback to the registered listeners.
     */
    public void notifySendListeners()
    {
        this.sendListeners.dispatch(new PostMsgFinishCallback(this));
    }

    public static class NotificationsItem implements Serializable
    {
        public int notifyState;
        public String msg;
        public int id;

        public NotificationsItem(String msg, int notifyState)
        {
            this.msg = msg;
            this.notifyState = notifyState;
            // The id is the current time in seconds cast to int, so two items created within the
            // same second share an id and a tag and post over each other's notification.
            this.id = ((int)(System.currentTimeMillis() / 1000L));
        }
    }

    public static abstract class SendMsgListener implements Serializable
    {
    }
}
