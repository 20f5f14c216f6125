package com.tencent.WBlog.activity.imageprocess;

import com.tencent.WBlog.manager.ImageRequestOptions;
import com.tencent.weibo.DisplayConfig;

class PictureGifDecodeRunnable
    implements Runnable
{

    final PictureActivity activity;
    final String url;

    public void run()
    {
        // The frame budget is 120 scaled by the memory scale. For example, a scale of 0.5 gives
        // 60.
        ImageRequestOptions imagerequestoptions = activity.mApp.getRemoteResourceManager().decodeAnimatedImage(url, (int)(DisplayConfig.getMemoryScale() * 120F));
        // The result is handed back through mDispatcher to handleGifDecodeSucc.
        activity.mDispatcher.post(new PictureGifDecodeDoneRunnable(this, imagerequestoptions));
    }

    PictureGifDecodeRunnable(PictureActivity pictureactivity, String s)
    {
        super();
        activity = pictureactivity;
        url = s;
    }
}
