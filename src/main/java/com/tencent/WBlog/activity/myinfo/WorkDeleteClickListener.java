/*
 * Click listener that sends a company update as operation 2 with the tips_deling string. Operation
 * 2 is the one code that WorkEditCallback's refresh never sends.
 */
package com.tencent.WBlog.activity.myinfo;

import android.view.View;

import com.tencent.WBlog.R;

class WorkDeleteClickListener implements View.OnClickListener {
    final MyInfoWorkActivity activity;
    
    WorkDeleteClickListener(MyInfoWorkActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
		String tip = activity.getResources().getString(R.string.myinfo_education_edit_title_tips_deling);
		activity.updateCompanyInfo(2, tip);
    }


}
