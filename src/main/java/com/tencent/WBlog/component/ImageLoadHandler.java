/*
 * Delivers finished image loads to the media areas waiting for them. For what 1, it uses the
 * message's URL to look up the pending request and the list of registered media areas in
 * DiscloseWindowView's static maps. When both exist, it gives the cached bitmap to each non-null
 * area and then removes both map entries. Any other message, or a URL missing from either map, is
 * ignored.
 */
package com.tencent.WBlog.component;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.msglist.MediaArea;

import java.util.Iterator;
import java.util.List;

final class ImageLoadHandler extends Handler {
    ImageLoadHandler() {
    }

    @Override
    public void handleMessage(Message message) {
        ImageRequest imageRequest = (ImageRequest)message.obj;
        switch (message.what) {
            case 1:
                String url = imageRequest.url;
                PendingBitmapRequest pendingRequest = DiscloseWindowView.pendingRequests.get(url);
                if (pendingRequest != null && DiscloseWindowView.mediaAreasByUrl.containsKey(url)) {
                    List<MediaArea> mediaAreas = DiscloseWindowView.mediaAreasByUrl.get(url);
                    Iterator iterator = mediaAreas.iterator();

                    while (iterator.hasNext()) {
                        MediaArea mediaArea = (MediaArea)iterator.next();
                        if (mediaArea != null) {
                            // The lookup sits inside the loop, so the cache chosen by cacheId is
                            // queried once per area, keyed by the request's URL.
                            Bitmap bitmap = DiscloseWindowView.imageManager.cacheForType(pendingRequest.cacheId).get(pendingRequest.url);

                            mediaArea.onImageLoaded(pendingRequest.index, pendingRequest.url, bitmap);
                        }
                    }
                    // After removal, a second message for the same URL finds no pending request
                    // and is ignored.
                    DiscloseWindowView.mediaAreasByUrl.remove(url);
                    DiscloseWindowView.pendingRequests.remove(url);
                    return;
                }
                break;
        }
    }
}
