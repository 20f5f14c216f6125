/*
 * Applies an image quality choice from a single-choice dialog.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.R;

class ImageQualityClickListener implements DialogInterface.OnClickListener {

    final BrowseSettingActivity activity;
    final int index;

    ImageQualityClickListener(BrowseSettingActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // index is the option already in effect; picking it again only closes the dialog, with no
        // save or redraw.
        if (index == which) {
            dialog.dismiss();
            return;
        }

        // which is both the stored upload state and the index into setting_image_prompt, so the
        // array's order must match the state values.
        activity.settingMgr.setUploadState(which);
        activity.imageQualityItem.title = activity
                .getResources().getStringArray(
                        R.array.setting_image_prompt)[which];
        activity.adapterThird.notifyDataSetChanged();
        dialog.dismiss();
    }
}
