/*
 * Click listener that opens the education editor for one existing school record. It wraps the
 * record it was built with in a one-element list and passes that list with mode 3, which
 * EducationEditCallback handles with the editing tip.
 */
package com.tencent.WBlog.activity.myinfo;

import android.view.View;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

import java.util.ArrayList;

class SchoolInfoEditClickListener implements View.OnClickListener {
    final MyInfoEducationActivity activity;
    final JsonRspQueryUserInfoEntity.SchoolInfo schoolInfo;
    
    SchoolInfoEditClickListener(MyInfoEducationActivity activity, JsonRspQueryUserInfoEntity.SchoolInfo schoolInfo) {
        this.activity = activity;
        this.schoolInfo = schoolInfo;
    }

    @Override
    public void onClick(View v) {
		DebugLog.logDebug(activity.TAG,"[changeData] onClick...");
		
		ArrayList<JsonRspQueryUserInfoEntity.SchoolInfo> schoolSet = new ArrayList<JsonRspQueryUserInfoEntity.SchoolInfo>();
		schoolSet.add(schoolInfo);
		IntentUtils.openEducation(activity, schoolSet, 3);
    }
}
