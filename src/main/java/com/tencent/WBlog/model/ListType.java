/*
 * Kinds of message list, each with the integer code passed to the native layer, as
 * JNI.GetLatestMsg does with HOME.
 */
package com.tencent.WBlog.model;

public enum ListType
{
	HOME(0),
	ATME(1), 
	CUSTOM(2), 
	BROADCASTHALL(3), 
	PRIVATEMSG(4), 
	THETOPIC(5),
	SEARCHMSG(6),
	REBROADCAST_CONVERGE(7), 
	FAVORITE(8), 
	HOT(9),
	HALL(10), 
	PHONE(11),			// 同手机联系人
	/**
	 * A count sentinel rather than a list kind; count() returns its value, 12.
	 */
	TypeCount(12);
	
	public static int count()
	{
		return TypeCount.value();
	}
	
	public int value()
	{
		return value;
	}

	private ListType(final int value)
	{
		this.value = value;
	}

	private final int value;
}
