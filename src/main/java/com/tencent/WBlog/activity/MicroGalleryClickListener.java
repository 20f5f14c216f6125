/*
 * A tap on the attached view hands off to the user info activity's gotoMicroGallery; the view is
 * not inspected.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class MicroGalleryClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    MicroGalleryClickListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.gotoMicroGallery();
    }
}
