/*
 * Switches from the channel list to ChannelGalleryActivity. It reports page 9053, passes channel
 * id, name and showbigpic as extras, starts the intent from getBackBtnStrResIntnet, then closes
 * the list with finishLeft. Unlike the gallery's button, it sends no haspicmode extra.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class PicModeRightButtonListener
implements android.view.View.OnClickListener {
	final ChannelMsgListActivity activity;
	
	PicModeRightButtonListener(ChannelMsgListActivity channelmsglistactivity) {
		activity = channelmsglistactivity;
	}

    @Override
    public void onClick(View view) {
        StatReporter.reportPage(activity, 9053);
        Intent intent = new Intent(activity, ChannelGalleryActivity.class);
        intent.putExtra("channelId", activity.channelId);
        intent.putExtra("name", activity.channelName);
        intent.putExtra("showbigpic", activity.isShowBigPic);
        activity.startActivity(activity.getBackBtnStrResIntnet(intent));
        activity.finishLeft();
    }
}
