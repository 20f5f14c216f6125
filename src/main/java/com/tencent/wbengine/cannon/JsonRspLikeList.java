/*
 * Serializable holder for a result code, a message text and a LikeList payload.
 */
package com.tencent.wbengine.cannon;

import java.io.Serializable;

public class JsonRspLikeList implements Serializable
{
	public int result;
	public String msg;
	public LikeList info;
}
