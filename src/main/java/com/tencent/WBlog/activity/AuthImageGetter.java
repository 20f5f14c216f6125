package com.tencent.WBlog.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.tencent.WBlog.R;

/**
 * The one image of the auth text, the icon put in front by ImageUrlUtil.getAuthIconHtml.
 */
class AuthImageGetter implements Html.ImageGetter {
    final UserInfoActivity activity;

    AuthImageGetter(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.icon_vip);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
