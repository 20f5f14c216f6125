/*
 * Applies the header view's blurred bitmap to its background image view; a UserInfoImgBg receives
 * it together with the fromCache flag through setBitmap, any other image view through
 * setImageBitmap.
 */
package com.tencent.WBlog.component;

class AvatarBitmapRunnable implements Runnable {
    final UserInfoHeaderViewV6 headerView;

    AvatarBitmapRunnable(UserInfoHeaderViewV6 userInfoHeaderViewV6){
        headerView = userInfoHeaderViewV6;
    }

    public void run() {
        if(headerView.bgImageView instanceof UserInfoImgBg) {
            ((UserInfoImgBg)headerView.bgImageView).setBitmap(headerView.blurBitmap, headerView.fromCache);
        } else {
            headerView.bgImageView.setImageBitmap(headerView.blurBitmap);
        }

    }
}
