/*
 * Closes the template list screen when its back control is clicked, by calling finish.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class TemplateListBackClickListener implements View.OnClickListener {
	final TemplateListActivity activity;
	
	TemplateListBackClickListener(TemplateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
