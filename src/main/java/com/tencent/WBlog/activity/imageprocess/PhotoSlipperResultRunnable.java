/*
 * Returns the edited filter, path, degree and position data to the caller as RESULT_OK extras and
 * then finishes the slipper.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.app.Activity;
import android.content.Intent;

class PhotoSlipperResultRunnable
    implements Runnable
{

    final PhotoSlipperActivity activity;

    public void run()
    {
        Intent intent = new Intent();
        intent.putExtra("filterList", activity.mFilter);
        intent.putExtra("thumbimageListPath", activity.mThumbPaths);
        intent.putExtra("uploadimageListPath", activity.mUploadPaths);
        intent.putExtra("degree", activity.mDegree);
        intent.putExtra("curPosition", activity.mCurPos);
        // del_action is added only when some photo was deleted, so the caller can treat a missing
        // extra as no deletions.
        if(!activity.mDelPos.isEmpty())
            intent.putExtra("del_action", activity.mDelPos);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    PhotoSlipperResultRunnable(PhotoSlipperActivity photoslipperactivity)
    {
        super();
        activity = photoslipperactivity;
    }
}
