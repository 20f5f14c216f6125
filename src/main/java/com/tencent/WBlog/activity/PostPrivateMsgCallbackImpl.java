/*
 * Applies private-message results to ConversationActivity. A new page item is appended and the
 * list scrolls to the end 100 ms later. A detail result for the open room updates the matching
 * item, sets the last message id, selects the last row and drops the pending send request.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.PrivateMsgCallbackAdapter;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.weibo.cannon.STPrivateMsg;

class PostPrivateMsgCallbackImpl
	extends		PrivateMsgCallbackAdapter {


	final ConversationActivity activity;


	PostPrivateMsgCallbackImpl(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	@Override
	public void onPrivateMsgPage(int i, PrivateMsgPageItem privatemsgpageitem) {
		activity.mAdapter.addItem(privatemsgpageitem);
		activity.mHandler.postDelayed(new FollowClickListener(this), 100L);
	}

	@Override
	public void onStPrivateMsgDetail(int i, boolean flag, long l, String s,
			String s1, String s2, boolean flag1, String s3, int j,
			STPrivateMsg stprivatemsg, PrivateMsgPageItem privatemsgpageitem) {
		// Detail results for any other room are ignored.
		if (TextUtils.equals(s, activity.mRoomId)) {
			activity.mAdapter.updateItem(flag, l, privatemsgpageitem);
			if (!flag) {
				// Failure codes 1 and 27 have their own toasts; any other failure code shows none.
				if (j == 1)
					activity
							.toast(R.string.post_privatemsg_system_error);
				else if (j == 27)
					activity
							.toast(R.string.post_privatemsg_not_allow);
				// On failure, the last message id falls back to the one before l, but only while
				// the request is still in mSendPrivateMsgReqList. On success, l itself is stored.
				if (activity.mSendPrivateMsgReqList.containsKey(Integer
						.valueOf(i)))
					activity.mApp
							.getAccountManager2().updateLastMsgId(s1,
									activity.mAdapter.getPreviousMsgId(l));
			} else {
				activity.mApp.getAccountManager2()
						.updateLastMsgId(s1, l);
			}
			activity.mMsgPage.getListView().setSelection(
					activity.mAdapter.getCount() - 1);
			activity.mSendPrivateMsgReqList.remove(Integer.valueOf(i));
			activity.mAdapter.notifyDataSetChanged();
		}
	}
}
