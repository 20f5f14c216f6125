/*
 * Opens the plugin detail screen with the activity's plugin item and a from_detail flag; request
 * code -1 is negative, so Android returns no result to onActivityResult.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

class TemplateListDetailClickListener implements View.OnClickListener{
	final TemplateListActivity activity;
	
	TemplateListDetailClickListener(TemplateListActivity activity) {
		this.activity = activity;
	}
	
	 @Override
	 public void onClick(View view) {
         Intent intent = new Intent(activity,DiscoveryPluginDetailActivity.class);
         intent.putExtra("from_detail", true);
         intent.putExtra("data", activity.pluginItem);
         activity.startActivityForResult(intent, -1);
	 }

}
