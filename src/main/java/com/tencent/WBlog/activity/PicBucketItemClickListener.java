/*
 * Opens the multi-select picture grid for the tapped bucket. The position is checked against the
 * adapter, and buckets with no pictures or no name only get a toast. Otherwise an intent carries
 * the bucket name and size, the activity's current selection lists and the maximum count.
 * PicMultiSelectActivity is started for a result with request code 0x64 (100).
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;

class PicBucketItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PicBucketListActivity activity;

    PicBucketItemClickListener(PicBucketListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.mBucketListView != null && activity.mAdapter != null && position >= 0) {
            // Taps beyond the adapter's count return without any action, and negative positions
            // are already filtered out above.
            if (position >= activity.mAdapter.getCount())
                return;
            PicBucketInfo info = (PicBucketInfo) activity.mBucketListView.getAdapter().getItem(position);
            // An empty or unnamed bucket only shows a toast. The picker below is not started.
            if (info == null || info.count <= 0 || TextUtils.isEmpty(info.name)) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.bucketnopicture), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.setClass(activity, PicMultiSelectActivity.class);
            if (info != null) {
                DebugLog.logDebug(activity.TAG, (new StringBuilder("[onItemClick] pos:")).append(position).append(" info.name:").append(info.name).append(" count:").append(info.count).toString());
                intent.putExtra("BucketName", info.name);
                intent.putExtra("BucketSize", info.count);
            }
            // With CLEAR_TOP, if PicMultiSelectActivity is already in the task, the activities
            // above it are finished and it receives this intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (activity.mImagePathList != null)
                intent.putStringArrayListExtra("ImagePathList", activity.mImagePathList);
            // Empty delete and input lists are not sent at all, while the image path list is sent
            // whenever it is non-null, even if empty.
            if (activity.mInputDeleteList != null && !activity.mInputDeleteList.isEmpty())
                intent.putIntegerArrayListExtra("InputImageDeleteList", activity.mInputDeleteList);
            if (activity.mInputPathList != null && !activity.mInputPathList.isEmpty())
                intent.putStringArrayListExtra("ImageInputList", activity.mInputPathList);
            intent.putExtra("max_select_num", activity.mMaxNum);
            activity.startActivityForResult(intent, 0x64);
        }
    }
}
