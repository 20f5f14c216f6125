/*
 * Dispatches clicks on the photo slipper's delete and filter buttons by view id; any other view is
 * ignored.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

import com.tencent.WBlog.R;

class PhotoSlipperClickListener
    implements android.view.View.OnClickListener
{

    final PhotoSlipperActivity activity;

    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.delete_rl:
            activity.delPictrue();
            break;
        case R.id.filter_rl:
            // The filter screen starts from the current photo's source path, filter and rotation,
            // each read at index mCurPos.
            activity.startFilterPhoto(activity.mRootPaths.get(activity.mCurPos), activity.mFilter.get(activity.mCurPos), activity.mDegree.get(activity.mCurPos));
            break;
        default:
            break;
        }
    }

    PhotoSlipperClickListener(PhotoSlipperActivity photoslipperactivity)
    {
        super();
        activity = photoslipperactivity;
    }
}
