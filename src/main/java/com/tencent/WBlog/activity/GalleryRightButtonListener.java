/*
 * Switches from the gallery to ChannelMsgListActivity. It reports page 9054 to StatReporter and
 * passes channel id, name, showbigpic and haspicmode true as extras. It then starts the intent
 * returned by getBackBtnStrResIntnet and closes the gallery with finishLeft.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class GalleryRightButtonListener
implements android.view.View.OnClickListener {
	final ChannelGalleryActivity activity;
	
	GalleryRightButtonListener(ChannelGalleryActivity channelgalleryactivity) {
		activity = channelgalleryactivity;
	}

    @Override
    public void onClick(View view) {
        StatReporter.reportPage(activity, 9054);
        Intent intent = new Intent(activity, ChannelMsgListActivity.class);
        intent.putExtra("channelId", activity.channelId);
        intent.putExtra("name", activity.channelName);
        intent.putExtra("haspicmode", true);
        intent.putExtra("showbigpic", activity.isShowBigpic);
        activity.startActivity(activity.getBackBtnStrResIntnet(intent));
        activity.finishLeft();
    }
}
