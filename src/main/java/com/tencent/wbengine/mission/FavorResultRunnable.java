/*
 * Shows a toast for a string resource id, passing the application context and the app's ready flag
 * to WBlogUtils; MissionFavorMsg posts these to the main thread.
 */
package com.tencent.wbengine.mission;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.WBlogUtils;

class FavorResultRunnable implements Runnable {
    FavorResultRunnable(MissionFavorMsg owner, int stringResId) {
        this.owner = owner;
        this.stringResId = stringResId;
    }

    final MissionFavorMsg owner;
    final int stringResId;

    @Override
    public void run() {
        WBlogUtils.showResToastIf(MicroblogAppInterface.getInstance().getApplicationContext(), stringResId, MicroblogAppInterface.getInstance().isAppReady());
    }
}
