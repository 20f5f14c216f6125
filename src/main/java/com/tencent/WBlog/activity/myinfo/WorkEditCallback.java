/*
 * Tip callback for the work edit screen. When the tip is shown it finishes the activity, and on
 * refresh it re-sends the company update that matches the mode.
 */
package com.tencent.WBlog.activity.myinfo;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.TipListenerAdapter;

class WorkEditCallback extends TipListenerAdapter {
    final MyInfoWorkActivity activity;
    
    WorkEditCallback(MyInfoWorkActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onShow() {
        activity.finish();
    }

	
	@Override
    public void onRefresh() {
    	// Mode 3 maps to operation 3 with the editing tip and mode 2 to operation 1 with the
    	// adding tip. Other modes send nothing.
    	if(activity.mType == 3) {
            String tip = activity.getResources().getString(R.string.myinfo_education_edit_title_tips_editing);
            activity.updateCompanyInfo(3, tip);
    	} else if(activity.mType == 2) {
            String tip = activity.getResources().getString(R.string.myinfo_education_edit_title_tips_adding);
            activity.updateCompanyInfo(1, tip);
    	}
    }
}
