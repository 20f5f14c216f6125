/*
 * Puts the bitmap for one image request into the gallery layout, finding the target view by the
 * request's url tag and the bitmap by the same url in the resource cache.
 */
package com.tencent.WBlog.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.tencent.WBlog.manager.ImageRequest;

class MicroPhotoRefreshRunnable implements Runnable {
    final UserInfoActivity activity;
    final ImageRequest data;

    MicroPhotoRefreshRunnable(UserInfoActivity activity2, ImageRequest data2) {
        this.activity = activity2;
        this.data = data2;
    }

    @Override
    public void run() {
        // The thumbnail waiting for this url is tagged with it.
        View view = this.activity.mMicroGalleryLayout.findViewWithTag(this.data.url);
        Bitmap bitmap = this.activity.mResMgr.cacheForType(8).get(this.data.url);
        // Nothing changes if no view carries the tag, the tagged view is not an ImageView, or the
        // cache holds no bitmap for the url.
        if (view instanceof ImageView && bitmap != null) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }
}
