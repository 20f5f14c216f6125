/*
 * Builds the list of picture buckets for the bucket list activity. loadBuckets queries a map from
 * bucket name to picture count, and fillBuckets turns each entry into a PicBucketInfo, moving
 * camera-like buckets to the front. getCount and getBucket read that list, and getBucketCover
 * queries a cover for one bucket name. A null map shows the activity's empty view and leaves any
 * earlier list in place.
 */
package com.tencent.WBlog.activity;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class BucketListLoader {
    private Context context;
    private List<PicBucketInfo> bucketList;
    final PicBucketListActivity activity;

    public BucketListLoader(PicBucketListActivity activity, Context cxt) {
        this.activity = activity;
        bucketList = null;
        context = cxt;
    }

    public void loadBuckets() {
        HashMap<String, Integer> bucketMap = PicBucketListActivity.queryBucketList(context, 0);
        fillBuckets(bucketMap);
    }

    private void fillBuckets(HashMap<String, Integer> bucketMap) {
        if (bucketMap == null) {
            activity.showEmptyView();
        } else {
            activity.hideEmptyView();
            int baseCapacity = bucketMap.size();
            bucketList = new ArrayList<PicBucketInfo>(baseCapacity);
            for (java.util.Map.Entry<String, Integer> entry : bucketMap.entrySet()) {
                PicBucketInfo bucket = new PicBucketInfo(activity);
                bucket.name = entry.getKey();
                bucket.count = entry.getValue().intValue();
                // Each matching bucket is inserted at index 0, so with several matches the last
                // one iterated ends up first. HashMap iteration order is unspecified.
                if (isCameraBucket(bucket.name))
                    bucketList.add(0, bucket);
                else
                    bucketList.add(bucket);
            }

        }
    }

    private boolean isCameraBucket(String path) {
        if (path == null)
            return false;
        String t = path.toLowerCase();
        if (t.contains("camera"))
            return true;
        // The match ignores case, so names such as "DCIM/Camera" or "100MEDIA" both count.
        return t.contains("100media");
    }

    public int getCount() {
        return bucketList == null ? 0 : bucketList.size();
    }

    public PicBucketInfo getBucket(int pos) {
        // pos must be non-negative. A position past the end, or a list that was never loaded,
        // yields null.
        return bucketList != null && pos < bucketList.size() ? bucketList.get(pos) : null;
    }

    public String getBucketCover(String bucketName) {
        return PicBucketListActivity.queryBucketCover(context, bucketName, 0);
    }
}
