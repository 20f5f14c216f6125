/*
 * Extends the base header with a result byte and an int array of news sequences.
 */
package com.tencent.weibo.socket.pushplatform;

import java.util.Arrays;

public class stRegisteResponse extends stBasePushMessage {
	private byte cResult;
	public int[] dwNewsSeq;

	@Override
	public String toString() {
		// Arrays.toString prints "null" for an unset array, and this output leaves out the ETX
		// marker.
		return "STX:" + this.STX + " wLength:" + this.wLength + " wVersion:"
				+ this.wVersion + " wCommand:" + this.wCommand + " wSeq:"
				+ this.wSeq + " cResult:" + this.cResult + " dwNewsSeq:"
				+ Arrays.toString(dwNewsSeq);
	}

}
