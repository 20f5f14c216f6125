/*
 * Adapter for a comment list in which each comment refers to a news message. It keeps the news in
 * a lookup keyed by message id and keeps per-item date labels under the same key. setNews replaces
 * everything, while appendNews adds news first, then computes date labels for the new items, then
 * appends them. When a row is shown, obtainItemView fills in that row's news, date label and star
 * count from the two maps. release clears and drops both maps.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.weibo.cannon.ExplosionNewsMsg;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DiscloseMsgListAdapter extends MsgListAdapter {

	private boolean showDate = true;
	private boolean showStars = true;
	/**
	 * These maps are keyed by message id. A comment's msgId selects both its news and its date
	 * label.
	 */
	private ConcurrentHashMap<Long, ExplosionNewsMsg> newsById;
	private ConcurrentHashMap<Long, String> dateLabelById;
	private Context adapterContext;

	public DiscloseMsgListAdapter(Context context, boolean showDate) {
		super(context, true);
		this.showDate = showDate;
		this.adapterContext = context;
		newsById = new ConcurrentHashMap<Long, ExplosionNewsMsg>();
		dateLabelById = new ConcurrentHashMap<Long, String>();
		// The footer's cute line visibility is set to 0 when the adapter is constructed.
		footerView.setCuteLineVisibility(0);
	}

	public void setShowStars(boolean showStars) {
		this.showStars = showStars;
	}

	@Override
	protected MsgItemView obtainItemView(View view, int position,
			Context context, int viewType) {
		MsgItemView itemView = null;
		if (view != null)
			itemView = (MsgItemView) view;
		else {
			// Referenced news, timebar and stars are bound below for new and recycled views
			// alike.
			if (viewType == 1 || viewType == 5) {
				itemView = new MsgItemViewDisclose(context);
			} else {
				itemView = new MsgItemViewNormal(context);
			}
		}

		// This binding runs for new and recycled rows alike, so a reused row never keeps the news,
		// label or stars of its previous item.
		if (viewType == 5 || viewType == 1) {
			MsgItemViewDisclose disclose = (MsgItemViewDisclose) itemView;
			disclose.setShowFlag(showStars);
			disclose.setDisplayMode(userManager.getReadMode());
			MsgItem comment = getMsgItem(position);
			ExplosionNewsMsg news = newsById.get(comment.msgId);
			disclose.bindReferenced(news);
			if (showDate) {
				// labels are keyed by the same id as the news lookup
				disclose.bindTimebar(dateLabelById.get(comment.msgId));
			} else {
				disclose.bindTimebar((String) null);
			}
			// A comment with no matching news shows 0 stars.
			if (news != null) {
				disclose.setStarCount(news.starLevel);
			} else {
				disclose.setStarCount(0);
			}
		}
		return itemView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == getCount() - 1)
			return 0;
		else
			return 1;
	}

	/**
	 * Each label text is stored at most once across the whole map, on the first item that produces
	 * it, so only the first item of each day group carries a label. For example, three items from
	 * today leave only the first one labelled. Because appendNews does not clear the map, a label
	 * already stored from an earlier page is not repeated.
	 */
	private void assignDateLabels(List<MsgItem> newItems) {
		// set up date labels
		if (showDate) {
			SimpleDateFormat sdf = TimeUtils.createShanghaiDateFormat();
			Date now = new Date();
			Calendar nowDay = Calendar.getInstance();
			nowDay.set(now.getYear(), now.getMonth(), now.getDate());
			for (int i = 0; i < newItems.size(); i++) {
				MsgItem comment = newItems.get(i);
				ExplosionNewsMsg news = newsById.get(comment.msgId);
				if (news != null) {
					// acceptTime is in seconds and is converted to milliseconds for Date.
					Date acceptTime = new Date(news.acceptTime * 1000L);
					Calendar cal = Calendar.getInstance();
					cal.set(acceptTime.getYear(), acceptTime.getMonth(),
							acceptTime.getDate());
					// cal now holds the accept day plus one. If its day of month equals today's,
					// the item is from yesterday. For example, accepted on the 14th, cal is the
					// 15th, and today is the 15th.
					cal.add(Calendar.DAY_OF_MONTH, 1);
					String dateText = null;
					if (now.getDate() == acceptTime.getDate()
							&& now.getMonth() == acceptTime.getMonth()
							&& now.getYear() == acceptTime.getYear()) {
						dateText = adapterContext
								.getString(R.string.disclose_msg_today);
						if (!dateLabelById.containsValue(dateText)) {
							dateLabelById.put(news.msgId, dateText);
						}
					} else if (cal.get(Calendar.DAY_OF_MONTH) == nowDay
							.get(Calendar.DAY_OF_MONTH)) {
						dateText = adapterContext
								.getString(R.string.disclose_msg_yesterday);
						if (!dateLabelById.containsValue(dateText)) {
							dateLabelById.put(news.msgId, dateText);
						}
					} else {
						// A second day is added. A match now means the item is from the day before
						// yesterday, and otherwise the date is formatted with the month-day
						// pattern.
						cal.add(Calendar.DAY_OF_MONTH, 1);
						if (cal.get(Calendar.DAY_OF_MONTH) == nowDay
								.get(Calendar.DAY_OF_MONTH)) {
							dateText = adapterContext
									.getString(R.string.disclose_msg_yesterday_of_yesterday);
							if (!dateLabelById.containsValue(dateText)) {
								dateLabelById.put(news.msgId, dateText);
							}
						} else {
							sdf.applyPattern(adapterContext
									.getString(R.string.disclose_msg_month_day));
							dateText = sdf.format(acceptTime);
							if (!dateLabelById.containsValue(dateText)) {
								dateLabelById.put(news.msgId, dateText);
							}
						}
					}

				}
			}
		}
	}

	/**
	 * News must be added to the lookup before assignDateLabels, because labels are computed only
	 * for items whose news is found.
	 */
	public void appendNews(List<MsgItem> newItems, long startAfterId,
			List<ExplosionNewsMsg> newsMsg) {
		// add news to lookup
		if (newsMsg != null) {
			for (ExplosionNewsMsg news : newsMsg) {
				newsById.put(news.msgId, news);
			}
		}

		assignDateLabels(newItems);

		appendItemsAfter(newItems, startAfterId);
	}

	/**
	 * Both maps are cleared before the rebuild, so labels from the old list cannot stop the new
	 * list from getting its group labels.
	 */
	public void setNews(List<MsgItem> comments, List<ExplosionNewsMsg> newsMsg) {
		newsById.clear();
		dateLabelById.clear();
		if (newsMsg != null) {
			for (ExplosionNewsMsg news : newsMsg) {
				newsById.put(news.msgId, news);
			}
		}
		assignDateLabels(comments);
		replaceItems(comments);
	}

	/**
	 * @return the newsById
	 */
	public ConcurrentHashMap<Long, ExplosionNewsMsg> getNewsById() {
		return newsById;
	}

	/**
	 * The maps and context are cleared and set to null before the superclass releases its own
	 * state.
	 */
	@Override
	public void release() {
		newsById.clear();
		newsById = null;
		dateLabelById.clear();
		dateLabelById = null;
		adapterContext = null;
		super.release();
	}
}
