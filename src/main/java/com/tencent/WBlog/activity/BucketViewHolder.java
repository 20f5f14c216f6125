/*
 * Per-row holder for the title text view and cover image view of one bucket list row, tied to its
 * adapter.
 */
package com.tencent.WBlog.activity;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {
    TextView titleView;
    ImageView coverView;
    final PicBucketListActivity.BucketListAdapter adapter;

    BucketViewHolder(PicBucketListActivity.BucketListAdapter adapter) {
        this.adapter = adapter;
    }
}
