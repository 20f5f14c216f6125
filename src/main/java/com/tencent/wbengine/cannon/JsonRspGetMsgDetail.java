/*
 * Serializable holder that pairs a result code and message text with a MessageDetail payload.
 */
package com.tencent.wbengine.cannon;

import java.io.Serializable;

public class JsonRspGetMsgDetail implements Serializable
{
	public int result;
	public String msg;
	public MessageDetail info;
}
