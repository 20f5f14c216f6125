package com.tencent.WBlog.utils;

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
}
