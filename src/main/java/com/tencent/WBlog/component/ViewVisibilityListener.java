/*
 * Notified when a view's visibility changes, with the new state and the view.
 */
package com.tencent.WBlog.component;

import android.view.View;

public interface ViewVisibilityListener {

    public void onVisibilityChanged(boolean visible, View view);
}
