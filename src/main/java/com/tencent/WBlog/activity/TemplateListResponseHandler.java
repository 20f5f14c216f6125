/*
 * Handles template message list replies. The request tag stored in the activity's map when the
 * request was sent decides the path: with refreshMode 1 a refresh merges at once, with another
 * mode it goes to a delayed runnable, and opType 1 appends a page. Failures finish the page with
 * an error or, for refreshes outside mode 1, call doRefresh with false.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.TplMsg;
import com.tencent.weibo.cannon.GetTplMsgListResponse;

import java.util.ArrayList;
import java.util.List;

class TemplateListResponseHandler extends MsgCallbackAdapter{
	final TemplateListActivity activity;
	
	TemplateListResponseHandler(TemplateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTplMsgList(int arg0, boolean isSuccess, GetTplMsgListResponse response,
			List<TplMsg> datas) {
		if(activity.mSeqMap.containsKey(arg0))
		{
			TemplateListRequestTag rt = activity.mSeqMap.remove(arg0);
			
			// A null list counts as a failure even when isSuccess is true.
			if(isSuccess&&datas!=null)
			{
				if(rt.refreshMode == 1)
				{
					switch(rt.opType){
					case 0:
						// An empty adapter takes the reply as it is, even an empty one; otherwise,
						// for example, shown [a, b] plus reply [c] become [c, a, b], and an empty
						// reply changes nothing.
						if(activity.mAdapter.getCount() == 0)
						{
							activity.mAdapter.setMsgs(datas);
						}else if(datas.size()>0){
							// new items go before the ones already shown
							List<TplMsg> newDatas =new ArrayList<TplMsg>();
							newDatas.addAll(datas);
							if(activity.mAdapter.getMsgs()!=null)
								newDatas.addAll(activity.mAdapter.getMsgs());
							
							activity.mAdapter.setMsgs(newDatas);
						}
						
						activity.mMsgPage.finishRefreshWithCode(response.hasNext == 1, true, -3);
						
						break;
					case 1:
						activity.mAdapter.appendMsgs(datas);
						activity.mMsgPage.finishLoadMore(response.hasNext == 1);
						break;
					}
				}
				else
					switch(rt.opType){
					case 0:
					{	
						activity.mMsgPage.postDelayed(new TemplateListDelayedAddRunnable(this, datas), 600);
						break;
					}
					case 1:
						activity.mAdapter.appendMsgs(datas);
						activity.mMsgPage.finishLoadMore(response.hasNext == 1);
						break;
					}
			}
			else
			{
				switch(rt.opType){
				case 0:
					if(rt.refreshMode == 1) {
						activity.mMsgPage.finishRefreshWithText(
								true, 
								false, 
								activity.getString(R.string.toast_refresh_fail));
					} else {
						activity.doRefresh(false);
					}
					break;
				case 1:
					activity.mMsgPage.finishWithStatus(16);
					break;
				}
			}
		}
	}
}
