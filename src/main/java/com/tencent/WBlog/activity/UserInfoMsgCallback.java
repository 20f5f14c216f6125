/*
 * Receives message-manager results for the user info activity. Page results and errors are matched
 * by sequence number against mMsgSeqMap; the entry is removed, and its category picks which
 * adapter gets the items or a footer state. Deletion results remove the message from both post
 * adapters and lower the matching header counters. The three string results act only on sequences
 * in reqUserList, showing debug or success/failure toasts.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MsgItemViewGalleryV6;
import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

class UserInfoMsgCallback extends MsgCallbackAdapter {
	final UserInfoActivityV5 activity;

	UserInfoMsgCallback(final UserInfoActivityV5 activity) {
		this.activity = activity;
	}

	@Override
	public void onBoolLong(boolean result, long l) {
		// Both post adapters are asked to drop the item for l. A counter goes down only for an
		// adapter whose removeItem returns true, and updateUserInfo then redraws the header.
		if (result) {
			// a message was removed from a list: keep the post counters in step
			if (activity.mOriAdapter != null) {
				if (activity.mOriAdapter.removeItem(l)) {
					if (activity.mAccountResponse!=null && activity.mAccountResponse.account!=null){
						// The counter only goes down while it is above zero. For example 5
						// becomes 4 and 1 becomes 0, but 0 stays 0.
						if (activity.mAccountResponse.account.oriPostAmount > 0) {
							activity.mAccountResponse.account.oriPostAmount--;
							activity.updateUserInfo(activity.mAccountResponse);
						}
					}
				}
			}
			if (activity.mBoradCastAdapter != null) {
				if (activity.mBoradCastAdapter.removeItem(l)) {
					if (activity.mAccountResponse!=null && activity.mAccountResponse.account!=null){
						// postAmount follows the broadcast list the way oriPostAmount follows the
						// original list, with the same floor at zero.
						if (activity.mAccountResponse.account.postAmount > 0) {
							activity.mAccountResponse.account.postAmount--;
							activity.updateUserInfo(activity.mAccountResponse);
						}
					}
				}
			}
			// Only the visible tab's count is redrawn; userHeaderView must exist here.
			if (activity.mCurrentType == 0) {
				activity.userHeaderView.refreshPostCount(0);
			} else if (activity.mCurrentType == 1) {
				activity.userHeaderView.refreshPostCount(1);
			}
		}
	}

	@Override
	public void onMsgListPageError(List<MsgItem> msgList, int flag,
			boolean hasMore, int seq, int commentNum, int forwardNum) {
		// Errors are handled only for category 101. Items delivered with the error are still
		// appended, and the footer gets state 0 when more remain, else 61445. Other categories
		// just lose their map entry.
		MsgSeqInfo info = activity.mMsgSeqMap.remove(seq);
		if (info != null) {
			if (info.category == 101) {
				if (msgList != null && msgList.size() != 0) {
					activity.mKeepMsgAdapter.appendItems(msgList);
					if (hasMore) {
						activity.mKeepMsgAdapter
								.setFooterColor(0);
					} else {
						activity.mKeepMsgAdapter
								.setFooterColor(61445);
					}
				} else {
					activity.mKeepMsgAdapter
							.setFooterColor(61445);
				}
			}
		}
	}

	@Override
	public void onIntStringResult(int seq, boolean succ, int errCode, String msg) {
		// Removing the entry first means a second result for the same seq finds nothing. Each
		// existing adapter gets footer state 16, the topic adapter through setFooterState.
		MsgSeqInfo info = activity.mMsgSeqMap.remove(seq);
		if (info != null) {
			switch (info.category) {
			case 0:
				if (activity.mBoradCastAdapter != null) {
					activity.mBoradCastAdapter
							.setFooterColor(16);
				}
				break;
			case 1:
				if (activity.mOriAdapter != null) {
					activity.mOriAdapter.setFooterColor(16);
				}
				break;
			case 100:
				if (activity.mKeepTopicAdapter != null) {
					activity.mKeepTopicAdapter.setFooterState(16);
				}
				break;
			case 4:
				if (activity.mCommentAdapter != null) {
					activity.mCommentAdapter
							.setFooterColor(16);
				}
				break;
			case 101:
				if (activity.mKeepMsgAdapter != null) {
					activity.mKeepMsgAdapter
							.setFooterColor(16);
				}
				break;
			case 102:
				if (activity.mGalleryAdapter != null) {
					activity.mGalleryAdapter
							.setFooterColor(16);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPagedMsgList(int seq, boolean succ, int errCode,
			boolean isResult, byte idlist_status, List<MsgItem> msglist,
			PageType pageType, MsgListType listType, long newerPageTimestamp,
			long olderPageTimestamp, int msgCount,
			ArrayList<SimpleAccount> accounts) {
		// Only sequences this activity registered are handled; other results pass through
		// untouched.
		if (activity.mMsgSeqMap.containsKey(seq)) {
			if (succ) {
				final MsgSeqInfo info = activity.mMsgSeqMap.remove(seq);
				// Categories 0, 1 and 4 share updateAdapter and differ only in the adapter passed.
				// A successful result for any category other than these and 102 is dropped without
				// an update.
				if (1 == info.category) {
					activity.updateAdapter(errCode, isResult, idlist_status,
							msglist, activity.mOriAdapter, info,
							newerPageTimestamp, olderPageTimestamp, false);
				} else if (info.category == 0) {
					activity.updateAdapter(errCode, isResult, idlist_status,
							msglist, activity.mBoradCastAdapter, info,
							newerPageTimestamp, olderPageTimestamp, false);
				} else if (4 == info.category) {
					activity.updateAdapter(errCode, isResult, idlist_status,
							msglist, activity.mCommentAdapter, info,
							newerPageTimestamp, olderPageTimestamp, false);
				} else if (102 == info.category) {
					if (activity.mGalleryAdapter != null) {
						// The gallery stores the same msglist two ways: grouped rows through
						// appendItems, and expanded pictures through addItems.
						List<MsgItem> groupItems = MsgItemViewGalleryV6
								.groupPictures(activity.mGalleryAdapter,
										msglist);
						final List<MsgItem> expandItems = MsgItemViewGalleryV6
								.expandPictures(msglist);
						activity.mGalleryAdapter.addItems(expandItems);
						activity.mGalleryAdapter.appendItems(groupItems);
						// Only the gallery calls onLoadComplete here. The other categories go
						// through updateAdapter.
						activity.mMsgPage.onLoadComplete(isResult);
					}
				}
			} else {
				// For categories 0, 1 and 102 the adapter is used without a null check, so it must
				// exist once a request for it is in flight.
				final MsgSeqInfo info = activity.mMsgSeqMap.remove(seq);
				switch (info.category) {
				case 0:
					activity.mBoradCastAdapter
							.setFooterColor(16);
					break;
				case 1:
					activity.mOriAdapter.setFooterColor(16);
					break;
				case 102:
					activity.mGalleryAdapter
							.setFooterColor(16);
					break;
				default:
					break;
				}
			}
		}

	}

	@Override
	public void onStringLongResult(Integer seq, String msg, long code) {
		// The three string callbacks use membership in reqUserList to recognise this screen's
		// requests.
		if (activity.reqUserList.contains(seq)) {
			DebugLog.showDebugToast("praise succ...");
		}
	}

	@Override
	public void onStringPairResult(Integer seq, String errorStr, String res) {
		if (activity.reqUserList.contains(seq)) {
			DebugLog.showDebugToast("praise fail...");
		}
	}
	
	@Override
	public void onStringResultWithFlag(int seq, boolean ret, String result) {
		// Shows inform_success or inform_fail depending on ret.
		if (activity.reqUserList.contains(seq)) {
			if (ret) {
				activity.toast(R.string.inform_success);
			} else {
				activity.toast(R.string.inform_fail);
			}
		}
	}
}
