package com.tencent.WBlog.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.Account;

/**
 * Static helpers of the older screens that WBlogUtils does not hold.
 */
public class ImageUrlUtil
{
	/**
	 * The feed list of a session: the conversation uri of its room, with the feed type that
	 * FeedListActivity reads (11 to 20 feeds, 21 to 30 replies). The title is not part of it.
	 */
	public static String buildFeedSessionUri(String roomId, String accountId, String nick, int feedType, String title)
	{
		return WBlogUtils.buildConversationUriWithRoom(roomId, accountId, nick) + "&feedType=" + feedType;
	}

	/**
	 * The auth icon in front of an auth text; an Html.ImageGetter supplies its picture.
	 */
	public static String getAuthIconHtml(Context context)
	{
		return "<img src=\"auth\"/> ";
	}

	/**
	 * Gender and place of an account, e.g. "Female Guangdong Shenzhen"; empty parts are left out.
	 */
	public static String buildProfileInfo(Context context, Account account)
	{
		StringBuilder builder = new StringBuilder();
		if (account.gender == 1)
			builder.append(context.getString(R.string.gender_male));
		else if (account.gender == 2)
			builder.append(context.getString(R.string.gender_female));
		String[] places = { account.province, account.city };
		for (String place : places)
		{
			if (!TextUtils.isEmpty(place))
				builder.append(builder.length() > 0 ? " " : "").append(place);
		}
		return builder.toString();
	}

	/**
	 * Plain text as HTML: special characters escaped, line breaks kept.
	 */
	public static String formatHtml(Context context, String text)
	{
		return TextUtils.htmlEncode(text).replace("\n", "<br/>");
	}

	/**
	 * The number of lines the text takes at the given width; a view not yet laid out (width 0)
	 * counts as one line.
	 */
	public static int getLineCount(String text, int width, TextPaint paint)
	{
		if (width <= 0)
			return 1;
		return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false).getLineCount();
	}

	/**
	 * Scrolls the list to the message whose id is seq; -1 (no read position) or a message not in
	 * the list leaves it where it is.
	 */
	public static void setReadPosition(ListView listView, long seq) {
		ListAdapter adapter = listView.getAdapter();
		if (seq == -1L || adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof MsgItem && ((MsgItem) item).msgId == seq) {
				listView.setSelection(i);
				return;
			}
		}
	}
}
