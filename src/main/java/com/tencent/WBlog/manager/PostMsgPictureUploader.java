/*
 * Decodes an attachment's pictures through a BatchBitmapDecoder and handles each decoded image in
 * onImageDecoded. startUpload adds the item to a static queue shared by every instance, so an item
 * is not started again while it is queued. It also makes the item and listener the current ones
 * and queues each root path that still lacks an existing upload file. onImageDecoded stores
 * thumbnail and output paths by index and uploads each new output. When every photo is ready, it
 * removes the item from the queue and resumes it in the post manager. A null output fails the item
 * instead.
 */
package com.tencent.WBlog.manager;

import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.graphic.BatchBitmapDecoder;
import com.tencent.WBlog.graphic.BatchDecodeCallback;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.weibo.DisplayConfig;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PostMsgPictureUploader implements BatchDecodeCallback {
    /**
     * Static, so the duplicate check in startUpload applies across all PostMsgPictureUploader
     * instances, not just this one.
     */
    private static ConcurrentLinkedQueue<PostMsgAttachItemV2> pendingItems = new ConcurrentLinkedQueue<>();
    private PostMsgAttachItemV2 currentItem;
    private PictureDecodeListener listener = null;

    public void startUpload(PostMsgAttachItemV2 item, PictureDecodeListener listener, boolean isOriginalPic) {
        int jpegQuality;
        // Anonymous items (isAnonymous > 0) are decoded at JPEG quality 10; all others pass -1
        // through to addEntry unchanged.
        if (item.isAnonymous > 0) {
            jpegQuality = 10;
        } else {
            jpegQuality = -1;
        }
        // The contains check uses equals. A repeat call for a queued item does nothing at all, and
        // the earlier listener is kept.
        if (!pendingItems.contains(item)) {
            pendingItems.add(item);
            // These are single fields, so a second startUpload for a different item replaces them,
            // and later decode results are matched against the newer item.
            this.listener = listener;
            this.currentItem = item;
            BatchBitmapDecoder decoder = new BatchBitmapDecoder();
            decoder.setCropSquare(isOriginalPic);
            decoder.setListener(this);
            // Equal lengths mean the upload paths line up with the root paths by index. Only slots
            // whose upload path is empty or names no existing file are decoded again. For example,
            // with upload paths [existing "a.jpg", "", missing "c.jpg"], roots 1 and 2 are queued.
            if (item.picUploadPath.size() == item.picRootPaths.size()) {
                int size = item.picRootPaths.size();
                for (int i = 0; i < size; i++) {
                    String path = item.picRootPaths.get(i);
                    String photo = item.picUploadPath.get(i);
                    if (TextUtils.isEmpty(photo) || !FileUtils.fileExists(photo)) {
                        decoder.addEntry(path, DisplayConfig.getItemWidth(), -1, jpegQuality);
                    }
                }
            } else {
                // Lengths differ, so photos and thumbnails are reset to one empty string per root
                // path, which lets onImageDecoded set results by index.
                this.currentItem.clearPhoto();
                this.currentItem.picThumbnailPaths.clear();
                for (String path2 : item.picRootPaths) {
                    this.currentItem.picThumbnailPaths.add("");
                    this.currentItem.addPhoto("");
                    decoder.addEntry(path2, DisplayConfig.getItemWidth(), -1, jpegQuality);
                }
            }
            decoder.start();
        }
    }

    public void startUpload(PostMsgAttachItemV2 item, PictureDecodeListener l) {
        // Passes false, so setCropSquare(false) is applied to the decoder.
        startUpload(item, l, false);
    }

    @Override
    public void onImageDecoded(String input, String thumbPath, String outputPath, int errorCode) {
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug("PostMsgPictureDecoder", "uploadPath:" + outputPath);
        }
        // Results whose input is not a root path of the current item are ignored, such as those
        // arriving after currentItem was replaced by a later startUpload.
        if (this.currentItem.picRootPaths.contains(input)) {
            MicroblogAppInterface app = MicroblogAppInterface.getInstance();
            // A null output path counts as a failed decode. The item leaves the queue, the manager
            // fails it, and no listener callback fires.
            if (outputPath == null) {
                pendingItems.remove(this.currentItem);
                app.getPostMsgManager().failPendingItem(this.currentItem);
                return;
            }
            // indexOf returns the first match, so if one root path appears twice, both results
            // land in the first slot.
            int index = this.currentItem.picRootPaths.indexOf(input);
            if (-1 == index) {
                return;
            }
            // A thumbnail is stored only if it is non-empty and not already somewhere in the list,
            // so a repeated thumbnail leaves the slot as it was.
            if (!(TextUtils.isEmpty(thumbPath) || this.currentItem.picThumbnailPaths.contains(thumbPath))) {
                this.currentItem.picThumbnailPaths.set(index, thumbPath);
            }
            // An output path already recorded is taken as a repeat result, so nothing is stored or
            // uploaded a second time.
            if (!this.currentItem.picUploadPath.contains(outputPath)) {
                this.currentItem.setPhoto(index, outputPath);
                // Readiness is checked right after this slot is filled, so the item is resumed by
                // the result that completes it, before its own picture upload starts.
                if (this.currentItem.isPhotoReady()) {
                    pendingItems.remove(this.currentItem);
                    app.getPostMsgManager().resumePendingItem(this.currentItem);
                }
                // Each new output path is uploaded as it arrives, not only after every photo is
                // ready.
                app.getPostMsgManager().uploadPicture(outputPath, 0, errorCode);
            }
            if (!(this.currentItem == null || this.currentItem.picThumbnailPaths == null || this.currentItem.picThumbnailPaths.size() <= 0)) {
                String url = this.currentItem.picThumbnailPaths.get(0);
                // decodeFirstImage fires only on the result for index 0, and only when slot 0
                // holds a non-empty thumbnail.
                if (!(url == null || "".equals(url) || index != 0 || this.listener == null)) {
                    this.listener.decodeFirstImage();
                }
                // decodeAllImage fires once every photo is ready, whatever order the decodes
                // finish in.
                if (this.currentItem.isPhotoReady() && this.listener != null) {
                    this.listener.decodeAllImage();
                }
            }
        }
    }
}
