/*
 * Tip-bar listener for the controller: onShow finishes it, and onRefresh opens the plugin detail
 * screen with from_detail set and the current plugin item as data.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;

import com.tencent.WBlog.component.TipListenerAdapter;

class PluginDetailCallback extends TipListenerAdapter
{
	final ArroundTheWorldActivityGroupController controller;
	PluginDetailCallback(ArroundTheWorldActivityGroupController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void onShow()
	{
		controller.finish();
	}
	
	@Override
	public void onRefresh()
	{
	      // With no plugin item, onRefresh does nothing at all.
	      if (controller.mPluginItem != null)
	      {
	        Intent i = new Intent(controller, DiscoveryPluginDetailActivity.class);
	        i.putExtra("from_detail", true);
	        i.putExtra("data", controller.mPluginItem);
	        controller.startActivity(i);
	      }
	}
}
