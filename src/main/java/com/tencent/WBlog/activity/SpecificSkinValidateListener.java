/*
 * Starts checking the skin package on SkinPatchThread, with the action button locked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;

class SpecificSkinValidateListener implements View.OnClickListener {

    final SpecificSkinSettingActivity activity;
    SpecificSkinValidateListener(SpecificSkinSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The button is disabled before the thread starts, so further taps cannot start a second
        // check.
        activity.mActionBtn.setEnabled(false);
        activity.mActionBtn.setText(activity.mContext.getString(R.string.validate_apk));
        new SkinPatchThread(this).start();
    }

}
