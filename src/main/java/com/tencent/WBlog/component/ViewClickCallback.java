/*
 * Callback that is told which view was clicked.
 */
package com.tencent.WBlog.component;

import android.view.View;

public interface ViewClickCallback
{
    void onViewClick(View v);
}
