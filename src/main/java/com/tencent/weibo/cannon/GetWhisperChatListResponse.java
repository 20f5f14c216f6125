/*
 * Reply struct that returns a result code, an error text, a total count and a list of
 * WhisperChatCommon structs, tags 0 to 3. All four are required on read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetWhisperChatListResponse extends JceStruct {
	public int ret = 0;
	public String errorInfo = "";
	public int totalCount = 0;
	public ArrayList chatList = null;

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.errorInfo, 1);
		_os.write(this.totalCount, 2);
		_os.write(this.chatList, 3);
	}

	static ArrayList defaultChatList = null;

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorInfo = _is.readString(1, true);
		this.totalCount = _is.read(this.totalCount, 2, true);
		// The static sample list decides the element type for tag 3. It is created on the first
		// read and reused afterwards.
		if (defaultChatList == null) {
			defaultChatList = new ArrayList();
			WhisperChatCommon common = new WhisperChatCommon();
			defaultChatList.add(common);
		}
		this.chatList = ((ArrayList) _is.read(defaultChatList, 3, true));
	}
}
