/*
 * Fills an ImageView with a user's avatar from WBlogAvatarManager, or with a shared default
 * bitmap. The default sits in a static field that callers set through setDefaultAvatarBitmap;
 * until then it is null.
 */
package com.tencent.WBlog.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.WBlog.manager.WBlogAvatarManager;

/**
 * 头像工具类
 */
public class WBlogAvatarUtilities {
    private static Bitmap mDefaultAvatarBitmap;

    /**
     * 获取头像
     * 
     * @param uin
     * @param avatarView
     * @param avatarManager
     */
    public static void getAvatar(long uin, ImageView avatarView, WBlogAvatarManager avatarManager) {
        // A null view, or a uin of 10000 or below, leaves the view untouched.
        if (avatarView != null && uin > 10000) {
            Bitmap bitmap = avatarManager.getAvatarImageWithoutDefault(uin);
            if (bitmap != null) {
                // The tag records which uin's avatar is shown; it is cleared when the default is
                // used instead.
                avatarView.setTag(uin);
                avatarView.setImageBitmap(bitmap);
            } else {
                avatarView.setTag(null);
                avatarView.setImageBitmap(mDefaultAvatarBitmap);
            }
        }
    }

    public static Bitmap getDefaultAvatarBitmap() {
        return mDefaultAvatarBitmap;
    }

    public static void setDefaultAvatarBitmap(Bitmap b) {
        mDefaultAvatarBitmap = b;
    }

}
