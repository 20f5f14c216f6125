/*
 * Routes taps in the multi-select picture grid. An image tap either goes to the activity's
 * onSelectIconClick, for the leading non-picture entries, or opens the photo slider at a position
 * adjusted for those entries. A select-icon tap always goes straight to onSelectIconClick. Both
 * paths log the position in debug mode.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.activity.imageprocess.PhotoBaseActivity;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;

class PicMultiSelectClickListener extends ImageSelectionListenerBase
{
    PicMultiSelectClickListener(PicMultiSelectActivity parent)
    {
        super(parent);
    }

    @Override
    public void onImageClick(int position, View v)
    {
        if (DebugLog.isDebugMode())
            DebugLog.logDebug(super.activity.TAG, (new StringBuilder()).append("[imgClickListener]  pos:").append(position).toString());
        // Count the leading non-picture entries (at most the first two)
        int i = 0;
        PhotoBaseActivity.ImageInfo imageinfo = super.activity.getImageInfo(0);
        if (imageinfo != null && super.activity.isNotPicType(imageinfo.imageType))
            i = 0 + 1;
        imageinfo = super.activity.getImageInfo(1);
        if (imageinfo != null && super.activity.isNotPicType(imageinfo.imageType))
            i++;
        // When mType is not 1, a tap on any leading entry is handled as a selection. The mType 2
        // check for position 0 is already covered by the mType != 1 check below it. A null view
        // skips this branch.
        if (v != null && position < i)
        {
            if (activity.mType == 2 && position == 0)
            {
                activity.onSelectIconClick(v, position);
                return;
            }
            if (activity.mType != 1)
            {
                activity.onSelectIconClick(v, position);
                return;
            }
        }
        // Shifts the grid position past the leading entries, except when mType is 1, where the
        // shift is undone. For example, with two leading entries and mType 0, a tap on position 5
        // opens the slider at index 3, while with mType 1 it stays 5.
        position -= i;
        if (activity.mType == 1)
            position += i;
        // Starts the slider with the selected list, all image infos and the selection limit, using
        // request code 2000 for the result.
        IntentUtils.openPhotoSlipperList(activity, activity.mSelectedList, activity.mImageInfoList, position, activity.mMaxSelectNum, 2000);
    }

    @Override
    public void onSelectIconClick(int position, View v)
    {
        if (DebugLog.isDebugMode())
            DebugLog.logDebug(super.activity.TAG, (new StringBuilder()).append("[selectIconListener] pos:").append(position).toString());
        activity.onSelectIconClick(v, position);
    }
}
