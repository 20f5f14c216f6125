package com.tencent.WBlog.component;

/**
 * Callbacks for repost, review, root-user and hotspot clicks on a message.
 */
public interface MessageActionListener
{
	public void onRepostClick();


	public void onReviewClick();
	
	/**
	 * Action Handler for action Click user name
	 */
	public void onRootUserClick();
	
	/**
	 * Action Handler for action Click hotspot name
	 */
	public void onHotSpotClick();

}
