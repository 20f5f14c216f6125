/*
 * Interface for objects that supply a click listener on request.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

public abstract interface ClickListenerProvider {
   public abstract View.OnClickListener getClickListener();
}
