/*
 * Serializable holder for a result code and a KeepMsgInfo payload.
 */
package com.tencent.wbengine.cannon;

import java.io.Serializable;

public class JsonRspKeepMsgListEntity implements Serializable {
	public int result;
	public KeepMsgInfo info;
}
