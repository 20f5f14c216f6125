/*
 * Callback taking a clicked image's path and the view showing it.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

public abstract interface OnImageClickListener
{
  public abstract void onImageClick(String imagePath, View view);
}
