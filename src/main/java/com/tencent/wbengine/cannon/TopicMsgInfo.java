/*
 * Serializable topic message page: messages with their referenced messages and accounts, total and
 * hasMore, and the Topic with its kept and exist flags.
 */
package com.tencent.wbengine.cannon;

import com.tencent.weibo.cannon.Msg;

import java.io.Serializable;
import java.util.List;

public class TopicMsgInfo implements Serializable
{
	public List<Msg> msgList;
	public List<Msg> refMsgList;
	public List<com.tencent.weibo.cannon.SimpleAccount> refAccountList;
	public int total = 0;
	public int hasMore = 0;
	public Topic topic;
	public int isTopicKept;
	public int isTopicExist;
}
