/*
 * Handles replies to around-message requests for the gallery activity. A reply is used only if its
 * request id is in the activity's sequence map, and the value stored there when the request was
 * sent chooses between replacing and extending the list. On success the paging cursor and GPS are
 * stored on the activity and in the location manager before the list changes; on failure the
 * footer takes its error state and a toast appears.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.GetAroundMsgListResponse;

import java.util.List;

class SurroundingMsgListGalleryResponseHandler extends MsgCallbackAdapter{
	final SurroundingMsgListGalleryActivity activity;
	
	SurroundingMsgListGalleryResponseHandler(SurroundingMsgListGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAroundMsgList(int req, boolean isSuccess,
			List<MsgItem> list, GetAroundMsgListResponse response) {

		if(activity.mSeqMap.containsKey(req))
		{
			// 0: refresh, 1: load more
			int type = activity.mSeqMap.remove(req);
			// The id was removed just above, so a second reply with the same id finds nothing in
			// the map and is ignored.
			if(isSuccess)
			{
				if(!list.isEmpty())
				{
					// Only a non-empty page moves the last message id; an empty page keeps the old
					// cursor for the next load more.
					activity.mLastMsgId = list.get(list.size() - 1).msgId;
				}
				activity.mLastRadius = response.radius;
				activity.mLastGridId = response.gridId;
				activity.mAutoSearch = response.autoSearch;
				activity.mGps = response.gpsInfo;
				activity.mApp.getLocationManager2().setGps(response.gpsInfo);
				// hasNext must be exactly 1 for more pages; any other value, 0 included, ends
				// paging.
				activity.hasMoreData = response.hasNext == 1;
				switch(type)
				{
				case 0:
					
					activity.refreshableView.completeRefresh();
					//refresh address
					
					activity.updateAddress();
					
					activity.mListView.replaceItems(list);
					
					activity.mListView.setFooterState(activity.hasMoreData?1:0);
					activity.mBottomView.setTotalCount(response.travellingRecordCount);
					activity.mBottomView.setRightClickListener(new SurroundingMsgListGalleryGpsClickListener(this, activity, response));
					
					break;
				case 1:
					activity.mListView.addNewItems(list);
					
					activity.mListView.setFooterState(activity.hasMoreData?1:0);
					break;
				}
				
			}
			else
			{
				switch(type)
				{
				case 0:
					activity.refreshableView.completeRefresh();
					activity.mListView.setFooterState(5);
					activity.toast(R.string.toast_refresh_fail);
					break;
				case 1:
					activity.mListView.setFooterState(5);
					activity.toast(R.string.toast_load_more_fail);
					break;
				}
				
			}
		}
	
	
	}

}
