/*
 * Header listener for the bucket list. Its onShow action returns RESULT_CANCELED to the caller and
 * then closes the activity.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;

import com.tencent.WBlog.component.TipListenerAdapter;

/**
 * 取消相册操作
 */
class PicBucketCancelListener extends TipListenerAdapter {
    final PicBucketListActivity activity;

    PicBucketCancelListener(PicBucketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
