/*
 * Maps screen classes to the numeric page ids used in statistics reports. The table is keyed by
 * each class's simple name, filled once in the static block and read through getActivityId.
 * StatReporter.reportPage calls getActivityId with the running Context's simple class name. A name
 * that is not in the table yields 0.
 */
package com.tencent.weibo.stat;

import com.tencent.WBlog.activity.AtMsgListActivityV5;
import com.tencent.WBlog.activity.ChannelGalleryActivity;
import com.tencent.WBlog.activity.ChannelMsgListActivity;
import com.tencent.WBlog.activity.DiscoveryActivity;
import com.tencent.WBlog.activity.FastSendActivity;
import com.tencent.WBlog.activity.FavoriteActivity;
import com.tencent.WBlog.activity.HomeMsgListActivity;
import com.tencent.WBlog.activity.HotMsgListActivity;
import com.tencent.WBlog.activity.MessageDetailActivityV6;
import com.tencent.WBlog.activity.MicroblogHallActivityV5;
import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MyInfoActivityV6;
import com.tencent.WBlog.activity.OrderListActivity;
import com.tencent.WBlog.activity.PicWallMsgListActivity;
import com.tencent.WBlog.activity.PublishMsgListActivity;
import com.tencent.WBlog.activity.SeedMsgListActivity;
import com.tencent.WBlog.activity.SurroundingMsgListActivity;
import com.tencent.WBlog.activity.SurroundingMsgListGalleryActivity;
import com.tencent.WBlog.activity.TopicMsgListActivity;
import com.tencent.WBlog.activity.TopicMsgListGalleryActivity;
import com.tencent.WBlog.activity.TravelGalleryActivity;
import com.tencent.WBlog.activity.TravelMsgListActivity;
import com.tencent.WBlog.activity.UserInfoActivityV5;
import com.tencent.WBlog.activity.WBlogFirstRun;

import java.util.HashMap;

public class ActivityIdMap {
	/**
	 * Keys are simple names without the package, so two classes sharing a simple name would share
	 * one entry.
	 */
	private static HashMap<String, Integer> activityIds = new HashMap<String, Integer>();
	
	static {
		// These numbers are what reports carry for each screen; changing one changes how that
		// screen is counted.
		activityIds.put(HomeMsgListActivity.class.getSimpleName(), 120);
		activityIds.put(AtMsgListActivityV5.class.getSimpleName(), 130);
		activityIds.put(MicroblogHallActivityV5.class.getSimpleName(), 140);
		activityIds.put(DiscoveryActivity.class.getSimpleName(), 150);
		activityIds.put(MyInfoActivityV6.class.getSimpleName(), 160);
		activityIds.put(TopicMsgListActivity.class.getSimpleName(), 170);
		activityIds.put(UserInfoActivityV5.class.getSimpleName(), 180);
		activityIds.put(MicroblogTab.class.getSimpleName(), 110);
		activityIds.put(WBlogFirstRun.class.getSimpleName(), 100);
		activityIds.put(PublishMsgListActivity.class.getSimpleName(), 190);
		activityIds.put(OrderListActivity.class.getSimpleName(), 200);
		activityIds.put(PicWallMsgListActivity.class.getSimpleName(), 380);
		activityIds.put(HotMsgListActivity.class.getSimpleName(), 220);
		activityIds.put(SurroundingMsgListActivity.class.getSimpleName(), 230);
		activityIds.put(TravelMsgListActivity.class.getSimpleName(), 240);
		activityIds.put(SeedMsgListActivity.class.getSimpleName(), 250);
		activityIds.put(MessageDetailActivityV6.class.getSimpleName(), 260);
		activityIds.put(ChannelMsgListActivity.class.getSimpleName(), 270);
		activityIds.put(MicroblogNewInputV6.class.getSimpleName(), 280);
		activityIds.put(FastSendActivity.class.getSimpleName(), 300);
		activityIds.put(FavoriteActivity.class.getSimpleName(), 310);
		// A later put overwrites an earlier one. The repeated Channel, Surrounding and Travel
		// entries write the same values and change nothing.
		activityIds.put(TopicMsgListGalleryActivity.class.getSimpleName(), 170);
		activityIds.put(ChannelMsgListActivity.class.getSimpleName(), 270);
		// Each gallery screen reuses its list screen's id (topic 170, channel 270, surrounding
		// 230, travel 240), so getActivityId returns the same number for both.
		activityIds.put(ChannelGalleryActivity.class.getSimpleName(), 270);
		activityIds.put(SurroundingMsgListActivity.class.getSimpleName(), 230);
		activityIds.put(SurroundingMsgListGalleryActivity.class.getSimpleName(), 230);
		activityIds.put(TravelMsgListActivity.class.getSimpleName(), 240);
		activityIds.put(TravelGalleryActivity.class.getSimpleName(), 240);
	}
	
	/**
	 * Returns 0 for an unknown name, and for null, since HashMap lookups accept a null key. get
	 * never yields null here because every stored value is non-null. Example: "FavoriteActivity"
	 * gives 310.
	 */
	public static int getActivityId(String activityName) {
		if(activityIds.containsKey(activityName)){
			return activityIds.get(activityName);
		}else
			return 0;
	}
}
