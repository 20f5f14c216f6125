/*
 * Item click listener for the template list; onItemClick has an empty body, so tapping a row runs
 * no code here.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

class TemplateListItemClickListener implements AdapterView.OnItemClickListener{
	final TemplateListActivity activity;
	
	TemplateListItemClickListener(TemplateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	}
}
