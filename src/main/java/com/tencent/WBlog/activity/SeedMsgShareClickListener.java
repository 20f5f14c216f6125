/*
 * Share click on the seed message screen: reports a click stat, copies the activity's gps Address,
 * Latitude, Longitude and MchtName fields into a ShareInfo with tagNo 5, attaches it to a new post
 * item and opens the no-scroll GPS fast send screen.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.weibo.cannon.ShareInfo;
import com.tencent.weibo.stat.StatReporter;

class SeedMsgShareClickListener implements View.OnClickListener {
    final SeedMsgListActivity activity;

    @Override
    public void onClick(View view) {
        StatReporter.reportClick(250, 2501);
        PostMsgAttachItemV2 postMsgAttachItemV2 = new PostMsgAttachItemV2();
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.tagNo = 5;
        shareInfo.travellingAddress = activity.gps.Address;
        shareInfo.travellingLatitude = activity.gps.Latitude;
        shareInfo.travellingLongitude = activity.gps.Longitude;
        shareInfo.travellingName = activity.gps.MchtName;
        postMsgAttachItemV2.shareInf = shareInfo;
        FastSendActivity.startNoScrollGpsFastSendActivity(activity, postMsgAttachItemV2);
    }

    SeedMsgShareClickListener(SeedMsgListActivity seedMsgListActivity) {
        activity = seedMsgListActivity;
    }
}
