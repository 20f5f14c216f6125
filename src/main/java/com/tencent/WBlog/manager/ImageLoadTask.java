/*
 * Queues an image request from a pool thread: RemoteResourceManager.submitLoad hands this task to
 * its download executor, and run builds an ImageRequest from the captured arguments and adds it to
 * the manager's pendingRequests. The queue is locked on itself, the same lock the manager's
 * enqueue methods take, so an equal request already waiting is not added twice.
 */
package com.tencent.WBlog.manager;

import android.widget.ImageView;

import com.tencent.WBlog.utils.WBlogUtils;

class ImageLoadTask implements Runnable {
    final RemoteResourceManager manager;
    final String url;
    final int resourceType;
    final boolean useCallback;
    final float radius;
    final boolean autoFit;
    final boolean forceReload;
    final int quality;
    final boolean flagR;
    final ImageView target;

    ImageLoadTask(RemoteResourceManager manager, String url, int resourceType, boolean useCallback, float radius,
                  boolean autoFit, boolean forceReload, int quality, boolean flagR, ImageView target) {
        this.manager = manager;
        this.url = url;
        this.resourceType = resourceType;
        this.useCallback = useCallback;
        this.radius = radius;
        this.autoFit = autoFit;
        this.forceReload = forceReload;
        this.quality = quality;
        this.flagR = flagR;
        this.target = target;
    }

    @Override
    public void run() {
        // Constructor values land in differently named request fields: autoFit goes to useDisk,
        // forceReload to decodeFlag, quality to sampleSize and flagR to forceDecode.
        ImageRequest request = new ImageRequest(this.url, this.resourceType);
        request.notifyProgress = this.useCallback;
        request.cornerRadius = this.radius;
        request.useDisk = this.autoFit;
        request.decodeFlag = this.forceReload;
        request.sampleSize = this.quality;
        request.forceDecode = this.flagR;
        request.targetView = this.target;
        request.tag = WBlogUtils.appendWebpParam(this.url);
        synchronized (this.manager.pendingRequests) {
            if (!this.manager.pendingRequests.contains(request)) {
                this.manager.pendingRequests.add(request);
            }
        }
    }
}
