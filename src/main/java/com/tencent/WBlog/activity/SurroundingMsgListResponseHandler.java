/*
 * Handles around-message replies for the plain surrounding list. A reply is used only if its
 * request id is in the activity's sequence map, whose value picks refresh or load more. Successful
 * replies store the paging cursor and GPS, then reset or append adapter items and finish the page;
 * failed ones finish the page with an error status and redraw.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.GetAroundMsgListResponse;

import java.util.List;

class SurroundingMsgListResponseHandler extends MsgCallbackAdapter{
	final SurroundingMsgListActivity activity;
	
	SurroundingMsgListResponseHandler(SurroundingMsgListActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onAroundMsgList(int req, boolean isSuccess,
			List<MsgItem> datas, GetAroundMsgListResponse resp) {
		if(activity.mSeqMap.containsKey(req))
		{
			// 0: refresh, 1: load more
			int type = activity.mSeqMap.remove(req);
			if(isSuccess)
			{
				if(!datas.isEmpty())
				{
					activity.mLastMsgId = datas.get(datas.size() - 1).msgId;
				}
				activity.mLastRadius = resp.radius;
				activity.mLastGridId = resp.gridId;
				activity.mAutoSearch = resp.autoSearch;
				activity.mGps = resp.gpsInfo;
				activity.mApp.getLocationManager2().setGps(resp.gpsInfo);
				switch(type)
				{
				case 0:
					activity.mAdapter.resetItems(datas);
					activity.mMsgPage.finishRefreshWithCode(resp.hasNext == 1, true, -3);
					
					//refresh address
					activity.updateAddress();
					
					// Once a refresh succeeds, any template address header is paused, removed from
					// the page and set to null, so later refreshes skip this block.
					if(activity.templateAddressView != null)
					{
						activity.templateAddressView.onPause();
						activity.mMsgPage.removeTemplateHeader(activity.templateAddressView);
						activity.templateAddressView = null;
					}

					activity.mBottomView.setTotalCount(resp.travellingRecordCount);
					activity.mBottomView.setRightClickListener(new SurroundingMsgListGpsClickListener(this, activity, resp));
					break;
				case 1:
					activity.mAdapter.appendItems(datas);
					activity.mMsgPage.finishLoadMore(resp.hasNext == 1);
					break;
				}
				// The header's right button is enabled after every successful reply, whether
				// refresh or load more.
				activity.mHeader.getRightButton().setEnabled(true);
			}
			else
			{
				switch(type)
				{
				case 0:
					activity.mMsgPage.finishRefreshWithCode(
						false,
						false, 
						-1);
					break;
				case 1:
					activity.mMsgPage.finishWithStatus(16);
					
					break;
				}
				activity.mAdapter.notifyDataSetChanged();
			}
		}
	}

}
