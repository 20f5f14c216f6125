/*
 * Records what a pending message-list request was for, so that a response matched by its sequence
 * number can be routed to the right place. toString prints from, listType and action but leaves
 * out category.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;

public class MsgSeqInfo {
	final UserInfoActivityV5 activity;
	
    public MsgListType listType;
    public int action;
    public int from;
    /**
     * Response callbacks switch on category with the same codes the activity uses for mCurrentType
     * (0, 1, 4, 100, 101, 102) to pick an adapter.
     */
    public byte category;

    public MsgSeqInfo(final UserInfoActivityV5 activity, MsgListType listType,
                      int action, int from, byte category) {
    	this.activity = activity;
        this.listType = listType;
        this.action = action;
        this.from = from;
        this.category = category;
    }

    public String toString() {
        return "from:" + from + " listType:" + listType + " action:" + action;
    }
}
