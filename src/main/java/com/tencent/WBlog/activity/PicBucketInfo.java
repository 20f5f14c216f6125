/*
 * Name and picture count of one album bucket, filled in by BucketListLoader.
 */
package com.tencent.WBlog.activity;

class PicBucketInfo {
    String name;
    int count;
    final PicBucketListActivity activity;

    PicBucketInfo(PicBucketListActivity activity) {
        this.activity = activity;
    }
}
