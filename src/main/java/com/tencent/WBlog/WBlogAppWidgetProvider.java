/*
 * Forwards home-screen widget lifecycle events to the app's WBlogWidgetManager: each update
 * request enables widget updating, and onDisabled, which arrives when the last widget instance is
 * removed, turns it off.
 */
package com.tencent.WBlog;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogWidgetManager;

public class WBlogAppWidgetProvider extends AppWidgetProvider
{
    private static final String TAG = "WBlogAppWidgetProvider";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds)
    {
        WBlogWidgetManager widgetManager = ((WBlogApp) context.getApplicationContext())
                .getWBlogWidgetManager();

        // The given widget ids are not used; updating is enabled no matter which widgets asked.
        widgetManager.enableUpdate();
    }

    @Override
    public void onDisabled(Context context)
    {
        WBlogWidgetManager widgetManager = ((WBlogApp) context.getApplicationContext())
                .getWBlogWidgetManager();

        widgetManager.disableUpdate();
    }
}
