/*
 * Reply struct that carries a result code, an error text, a list of WhisperInfo structs and a more
 * flag, at tags 0 to 3. Every field is required on read, and the error text is written without a
 * null check.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetWhisperAroundResponse extends JceStruct {
	public int ret = 0;
	public String errorInfo = "";
	public ArrayList whisperInfos = null;
	public byte hasMore = 0;

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.errorInfo, 1);
		_os.write(this.whisperInfos, 2);
		_os.write(this.hasMore, 3);
	}

	static ArrayList defaultWhisperInfos = null;

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorInfo = _is.readString(1, true);
		// A one-element sample holding a WhisperInfo tells the stream the element type for tag 2.
		// It is built once and shared.
		if (defaultWhisperInfos == null) {
			defaultWhisperInfos = new ArrayList();
			WhisperInfo info = new WhisperInfo();
			defaultWhisperInfos.add(info);
		}
		this.whisperInfos = _is.read(defaultWhisperInfos, 2, true);
		this.hasMore = _is.read(this.hasMore, 3, true);
	}

	/**
	 * The list is printed through its own toString, so the output depends on how its elements
	 * print.
	 */
	public String toString() {
		return "GetWhisperAroundResponse{dwRet=" + this.ret + ", sErrorInfo='" + this.errorInfo + '\'' + ", vtWhisperInfo=" + this.whisperInfos + ", cHasMore=" + this.hasMore + "}";
	}
}
