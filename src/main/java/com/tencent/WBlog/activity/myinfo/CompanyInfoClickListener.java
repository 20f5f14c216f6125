/*
 * Click handler that opens the work-info screen for one company entry. It wraps the single
 * CompanyInfo given at construction in a fresh list. It then passes that list, the activity's
 * context and the code 3 to IntentUtils.openWork.
 */
package com.tencent.WBlog.activity.myinfo;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

import java.util.ArrayList;

class CompanyInfoClickListener implements View.OnClickListener {
    final MyInfoWorkActivity activity;
    final JsonRspQueryUserInfoEntity.CompanyInfo companyInfo;

    CompanyInfoClickListener(MyInfoWorkActivity activity, JsonRspQueryUserInfoEntity.CompanyInfo companyInfo) {
        this.activity = activity;
        this.companyInfo = companyInfo;
    }

    @Override
    public void onClick(View v) {
        ArrayList<JsonRspQueryUserInfoEntity.CompanyInfo> infos = new ArrayList<JsonRspQueryUserInfoEntity.CompanyInfo>();
        infos.add(companyInfo);
        IntentUtils.openWork(activity.mContext, infos, 3);
    }
}
