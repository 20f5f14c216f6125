/*
 * Holds the same flag, news sequence, message length and count fields as stPushedCommandResponse,
 * and its toString output uses the same layout.
 */
package com.tencent.weibo.socket.pushplatform;

import android.util.SparseIntArray;

public class stPushedResponse extends stBasePushMessage {
	private byte cFlag;
	private int dwNewsSeq;
	private short cMsgLen;
	/**
	 * The counts start null and then print as "null".
	 */
	private SparseIntArray allCounts = null;

	@Override
	public String toString() {
		return "STX:" + this.STX + " length:" + this.wLength + " wVersion:"
				+ this.wVersion + " wCommand:" + this.wCommand + " wSeq:"
				+ this.wSeq + " cFlag:" + this.cFlag + " dwNewsSeq:"
				+ UnsignedUtils.toUnsignedLong(this.dwNewsSeq) + " cMsgLen"
				+ this.cMsgLen + " Msg:" + this.allCounts + " ETX:" + this.ETX;
	}

}
