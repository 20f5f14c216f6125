/*
 * Holds one shared default avatar and fills an ImageView with the cached avatar for a uin, or with
 * the default when none is cached.
 */
package com.tencent.WBlog.Utility;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.WBlog.App.WBlogAvatarManager;

public class WBlogAvatarUtilities {
	
	private static Bitmap mDefaultAvatarBitmap = null;

	public static void setDefaultAvatarBitmap(Bitmap defaultAvatarBitmap) {
		mDefaultAvatarBitmap = defaultAvatarBitmap;
	}
	
	public static void getAvatar(long uin, ImageView image, WBlogAvatarManager avatarManager) {
		// A null view, or a uin of 10000 or below, leaves the view unchanged.
		if(image != null && uin > 10000){
			Bitmap bitmap = avatarManager.getAvatarImageWithoutDefault(uin);
			if(bitmap != null){
				// The tag holds the uin only when a real avatar was shown; a default avatar clears
				// the tag to null.
				image.setTag(uin);
				image.setImageBitmap(bitmap);
			}else{
				image.setTag(null);
				image.setImageBitmap(mDefaultAvatarBitmap);
			}
		}
	}
	
	public static Bitmap getDefaultAvatarBitmap() {
		return mDefaultAvatarBitmap;
	}
}
