/*
 * Handles private-message results for a ConversationActivity. Page loads are matched against the
 * activity's mReqs map, and deletion or batch results against mDeleteReqs and mRoomId. For a page
 * load, the pending PageInfo is removed first. Then, depending on its action, from and pageType
 * fields and the success flag, the code hides the full-screen loader, fills the adapter, moves the
 * list selection through posted Runnables and sends messages to the app's message handler. A
 * page-load result whose key is not in mReqs is ignored, and removing the entry means a repeated
 * result for the same key is ignored too.
 */
package com.tencent.WBlog.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallbackAdapter;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.utils.NetworkUtils;

import java.util.ArrayList;

class AccountViewHolder
	extends		PrivateMsgListCallbackAdapter {

	final ConversationActivity activity;

	AccountViewHolder(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	@Override
	public void onPageItemsLoaded(int i, boolean flag,
			ArrayList<PrivateMsgPageItem> arraylist, boolean flag1,
			byte byte0, byte byte1) {
		// The first argument is the request key; once its entry is removed, a later callback with
		// the same key falls through.
		if (activity.mReqs.containsKey(Integer.valueOf(i))) {

			final PageInfo reqItem = activity.mReqs
					.remove(Integer.valueOf(i));


			// Action 0 is the load path; any non-zero action takes the final else branch, which
			// always ends in onRefreshDoneWithToast.
			if (reqItem.action == 0) {
				if (flag) {
					// Only from 1 takes this branch. For any other value, an empty result clears
					// mFromCache, calls doRefreshConversation and returns, which also skips the
					// FIRST_PAGE checks further down.
					if (reqItem.from == 1) {
						if (activity.mFullScreenLoadingView != null
								&& activity.mFullScreenLoadingView
										.getVisibility() == View.VISIBLE)
							activity.mFullScreenLoadingView.setVisibility(View.GONE);

						// This is an assignment, not a comparison: mHasNext takes flag1 and the
						// branch follows that value, and setHasMore(flag1) below repeats it.
						if (activity.mHasNext = flag1){
						    activity.mMsgPage.setHasMore(true);
						} else {
						 activity.mMsgPage.setHasMore(false);
						}

						// Only a non-empty list reaches addItems, which gets whether the request
						// was FIRST_PAGE together with byte1.
						if (arraylist != null && arraylist.size() > 0)
							activity.mAdapter
									.addItems(
											reqItem.pageType == PageType.FIRST_PAGE,
											arraylist, byte1);
						// mCurPageLastMsg is re-read from the adapter even when nothing was added.
						activity.mCurPageLastMsg = activity.mAdapter.getLastOtherItem();
						// A first page scrolls to the last row after 100 ms through
						// MoreClickListener. A later page instead selects the row after the new
						// items, counted from mListFristPos, through KeywordDeleteClickListener.
						if (reqItem.pageType == PageType.FIRST_PAGE) {
							activity.mHandler.postDelayed(new MoreClickListener(this), 100L);
						} else {
							activity.mHandler.post(new KeywordDeleteClickListener(this,
									arraylist));
						}
						activity.mHeader.setMiddleText(activity.mNick);
						activity.mMsgPage.setHasMore(flag1);
						// Message 1080 carries the nick and is queued with sendToTarget, so it is
						// handled later rather than inline.
						int k = 1080;
						String s = activity.mNick;
						Message message = activity.mApp
								.getMessageHandler().obtainMessage(k, s);
						message.sendToTarget();
					} else {
						if (arraylist == null || arraylist.size() <= 0) {
							ConversationActivity conversationactivity2 = activity;
							conversationactivity2.mFromCache = false;
							activity.doRefreshConversation();
							return;
						} else {
							if (activity.mFullScreenLoadingView != null
									&& activity.mFullScreenLoadingView
											.getVisibility() == View.VISIBLE)
								activity.mFullScreenLoadingView.setVisibility(View.GONE);
							activity
									.mAdapter
									.addItems(
											reqItem.pageType == PageType.FIRST_PAGE,
											arraylist, byte1);
							if (reqItem.pageType == PageType.FIRST_PAGE) {
								 activity.mMsgPage.getListView().setSelection(
										activity.mAdapter.getCount() - 1);
							}
							activity.mFromCache = false;
							activity.mHeader.setMiddleText(activity.mNick);
							activity.mMsgPage.setHasMore(true);
						}
					}
				} else {
					// On failure the loader is hidden and the header and hasMore are still set.
					// Only a FIRST_PAGE request shows the private_msg_fail toast.
					if (activity.mFullScreenLoadingView.getVisibility() == View.VISIBLE)
						activity.mFullScreenLoadingView.setVisibility(View.GONE);
					activity.mHeader.setMiddleText(activity.mNick);
					activity.mMsgPage.setHasMore(flag1);
					if (reqItem.pageType == PageType.FIRST_PAGE)
						activity.mMsgPage.onRefreshDoneWithToast(false, false, activity
								.getString(R.string.private_msg_fail));
				}
				// A from-1 first page, whether it succeeded or failed, also adds the items from
				// getPrivateMsgs(mAcc) with the first-page flag and byte 1, and jumps to the last
				// row. It then dispatches message 1081 with the first of those items and arg1 1;
				// dispatchMessage runs the handler synchronously, unlike sendToTarget.
				if (reqItem.from == 1
						&& reqItem.pageType == PageType.FIRST_PAGE
						&& activity.mAdapter != null
						&& !TextUtils.isEmpty(activity.mAcc)) {
					ArrayList<PrivateMsgPageItem> arraylist1 = activity.mApp
							.getAccountManager2().getPrivateMsgs(activity.mAcc);
					if (arraylist1 != null && arraylist1.size() > 0) {
						boolean flag4 = true;
						activity.mAdapter.addItems(flag4, arraylist1, (byte) 1);
						activity.mMsgPage.getListView()
								.setSelection(
										activity.mAdapter.getCount() - 1);
						Message message1 = activity.mApp
								.getMessageHandler().obtainMessage(1081);
						PrivateMsgPageItem privatemsgpageitem = arraylist1
								.get(0);
						message1.obj = privatemsgpageitem;
						message1.arg1 = 1;
						activity.mApp
						        .getMessageHandler().dispatchMessage(message1);
					}
				}
				// A from-0 first page calls doInitData only when NetworkUtils reports a network;
				// flag3 and flag5 always hold the same value.
				if (reqItem.from == 0
						&& reqItem.pageType == PageType.FIRST_PAGE) {
					boolean flag3 = NetworkUtils.isNetworkAvailable();
					boolean flag5 = false;
					if (flag3)
						flag5 = true;
					if (flag5)
						activity.doInitData();
				}
			} else {
				// Every non-zero action hides the loader before looking at the outcome.
				if (activity.mFullScreenLoadingView != null
						&& activity.mFullScreenLoadingView.getVisibility() == View.VISIBLE)
					activity.mFullScreenLoadingView.setVisibility(View.GONE);
				if (flag) {
					activity.mAdapter
							.addItems(
									reqItem.pageType == PageType.FIRST_PAGE,
									arraylist, byte1);
					activity.mCurPageLastMsg = activity.mAdapter.getLastOtherItem();
					(activity.mHandler)
							.post(new KeywordDeleteClickListener(this, arraylist));
					// The size is read without a null check, so on success this branch needs a
					// non-null list. With 3 items the toast is private_msg_getmsg formatted with
					// 3; with none, the refresh ends with a null message.
					int i1 = arraylist.size();
					if (i1 > 0) {
						boolean flag6 = true;
						Object obj = 
								activity.getString(
										R.string.private_msg_getmsg,
										Integer.valueOf(i1));
						activity.mMsgPage.onRefreshDoneWithToast(flag1, flag6, ((String) (obj)));
					} else {
						boolean flag7 = true;
						activity.mMsgPage.onRefreshDoneWithToast(flag1, flag7, null);
					}
				} else {
					activity.mMsgPage.onRefreshDoneWithToast(false, false, (activity
							.getString(R.string.private_msg_fail)));
				}
			}
		}
	}

	@Override
	public void onIdsBatchResult(int i, boolean flag, boolean flag1,
			ArrayList<Long> arraylist, String s, String s1) {
		// Keys in mDeleteReqs take this branch, and the key stays in the set after it is handled.
		if (activity.mDeleteReqs.contains(Integer.valueOf(i))) {
			if (flag) {
				// Rows are removed only when flag1 is false and the adapter is not empty.
				if (!flag1 && !activity.mAdapter.isEmpty())
					activity.mAdapter.removeByIds(arraylist);

				// Message 1109 gets arg1 1 and the last adapter item, with its text set to mAcc,
				// while rows remain. When the list is empty it gets arg1 2 and mAcc itself.
				int k = 1109;
				Message message = activity.mApp
						.getMessageHandler().obtainMessage(k);
				int j = activity.mAdapter.getCount();


				if (j > 0) {
					message.arg1 = 1;


					PrivateMsgPageItem privatemsgpageitem = activity.mAdapter
							.getItemAt(activity.mAdapter.getCount() - 1);
					privatemsgpageitem.text = activity.mAcc;
					message.obj = privatemsgpageitem;

				} else {
					message.arg1 = 2;
					String s2 = activity.mAcc;
					message.obj = s2;
				}

				// dispatchMessage handles the message synchronously on the calling thread.
				activity.mApp.getMessageHandler()
						.dispatchMessage(message);
			} else {
				// A failed delete only shows the fail_delete toast and leaves the list as it is.
				activity.toast(R.string.fail_delete);
			}
		} else {
			if (flag) {
				// Removal needs s to equal a non-empty mRoomId and flag1 to be false. The
				// emptiness check after it runs for any successful result, whatever the room.
				if (!TextUtils.isEmpty(activity.mRoomId)
						&& activity.mRoomId.equals(s) && !flag1
						&& !activity.mAdapter.isEmpty())
					activity.mAdapter.removeByIds(arraylist);
				// An empty list clears the list's empty view while mHasNext is set; otherwise it
				// sends message 1077 with s1.
				if (activity.mAdapter.isEmpty())
					if (activity.mHasNext)
						activity.mMsgPage.getListView().setEmptyView(null);
					else
						activity.mApp.getMessageHandler()
								.obtainMessage(1077, s1).sendToTarget();
			}
		}
	}
}
