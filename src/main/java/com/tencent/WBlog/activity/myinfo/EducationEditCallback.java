/*
 * Tip callback for the education edit screen. When the tip is shown it finishes the activity, and
 * on refresh it re-sends the education update that matches the activity's mode.
 */
package com.tencent.WBlog.activity.myinfo;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.TipListenerAdapter;

class EducationEditCallback extends TipListenerAdapter {
    final MyInfoEducationActivity activity;
    
    EducationEditCallback(MyInfoEducationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.finish();
    }
    
	@Override
    public void onRefresh() {
	    MyInfoDataManager.getInstance().getLastSchool();
		// Mode 2 re-sends as operation 1 with the adding tip and mode 3 as operation 3 with the
		// editing tip. Any other mode sends nothing.
		if(activity.mType == 2) {
			String tip = activity.getResources().getString(R.string.myinfo_education_edit_title_tips_adding);
			activity.updateEducationInfo(1, tip);
		} else if(activity.mType == 3) {
			String tip = activity.getResources().getString(R.string.myinfo_education_edit_title_tips_editing);
			activity.updateEducationInfo(3, tip);
		}
    }
}
