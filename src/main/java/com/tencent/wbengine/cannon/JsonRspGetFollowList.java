/*
 * Plain serializable holder for a result code, a message text and a FollowList payload.
 */
package com.tencent.wbengine.cannon;

import java.io.Serializable;

public class JsonRspGetFollowList implements Serializable
{
	public int result;
	public String msg;
	public FollowList info;
}
