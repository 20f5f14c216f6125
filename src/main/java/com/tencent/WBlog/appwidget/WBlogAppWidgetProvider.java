/*
 * Ties the app's widget update work to the home-screen widget's lifecycle: each update broadcast
 * enables updates through the application's widget manager, and onDisabled turns them off.
 */
package com.tencent.WBlog.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.tencent.WBlog.WBlogApp;

public class WBlogAppWidgetProvider extends AppWidgetProvider{
	
	private static final String TAG = "WBlogAppWidgetProvider";

	@Override
	public void onDisabled(Context context) {
		WBlogApp app = (WBlogApp) context.getApplicationContext();
		app.getWBlogWidgetManager().disableUpdate();
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		WBlogApp app = (WBlogApp) context.getApplicationContext();
		app.getWBlogWidgetManager().enableUpdate();
	}
	

}
