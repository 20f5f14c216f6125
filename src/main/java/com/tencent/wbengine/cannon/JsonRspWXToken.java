/*
 * Serializable holder for a result code and a WXToken payload.
 */
package com.tencent.wbengine.cannon;

import java.io.Serializable;

public class JsonRspWXToken implements Serializable
{
	public int result;
	public WXToken info;
}
