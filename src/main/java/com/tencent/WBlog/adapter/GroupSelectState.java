/*
 * Holds a group id and a selected index for a GroupSelectAdapter; the index starts at -1, outside
 * any valid position.
 */
package com.tencent.WBlog.adapter;

public class GroupSelectState 
{
	public GroupSelectState(GroupSelectAdapter adapter)
	{
		this.adapter = adapter;
		this.selectedIndex = -1;
	}
	String groupId;
	final GroupSelectAdapter adapter;
	int selectedIndex;
}
