/*
 * Forwards widget lifecycle to MicroBlogWidgetService: the first widget starts it, each update
 * asks for a loadings redraw, and removing the last widget stops it.
 */
package com.tencent.WBlog.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class MicroblogWidgetProvider extends AppWidgetProvider {

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		// With no action, the service's onStart returns at its empty-action check, so only the
		// setup in onCreate takes effect.
		Intent intent = new Intent(context, MicroBlogWidgetService.class);
		context.startService(intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Intent intent = new Intent(context, MicroBlogWidgetService.class);
		intent.setAction("com.tencent.WBlog.widget.loadings");
		context.startService(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override
	public void onDisabled(Context context) {
		Intent intent = new Intent(context, MicroBlogWidgetService.class);
		context.stopService(intent);
		super.onDisabled(context);
	}

}
