/*
 * Loads the next page of users when the clicked row is the pagination footer and the adapter's
 * pagination state is 0; other clicks do nothing.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.component.PaginationListItem;

class SurroundingUserGalleryItemClickListener implements AdapterView.OnItemClickListener{
	final SurroundingUserGalleryActivity activity;
	
	SurroundingUserGalleryItemClickListener(SurroundingUserGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// load the next page when the pagination footer is clicked
		if(view instanceof PaginationListItem&&activity.mAdapter.getPaginationState()== 0)
		{
			activity.loadData(false);
		}
	}
}
