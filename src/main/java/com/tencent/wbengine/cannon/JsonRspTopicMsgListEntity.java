/*
 * Serializable holder for a result code and a TopicMsgInfo payload.
 */
package com.tencent.wbengine.cannon;

import java.io.Serializable;

public class JsonRspTopicMsgListEntity implements Serializable {
	public int result;
	public TopicMsgInfo info;
}
