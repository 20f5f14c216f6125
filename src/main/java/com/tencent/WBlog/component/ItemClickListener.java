/*
 * Callback for a click on a message item, which receives the clicked MsgItem, or for a click
 * elsewhere.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.model.MsgItem;

public interface ItemClickListener
{

    void onMsgItemClick(MsgItem msgitem);

    void onOtherClick();
}
