/*
 * Told whether a background effect render produced a bitmap or failed.
 */
package com.tencent.WBlog.graphic;

import android.graphics.Bitmap;

public interface EffectRenderListener {
	public void renderSuccess(Bitmap bitmap);
	public void renderFail();
}
