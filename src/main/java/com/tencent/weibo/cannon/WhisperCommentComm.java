package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One comment on a whisper. A reply names the comment it answers in rootId (0 for a comment on
 * the whisper itself); time is in seconds. Only tweetId is required.
 */
public final class WhisperCommentComm extends JceStruct {
	public long tweetId = 0;
	public long userId = 0;
	public String nickName = "";
	public String content = "";
	public int time = 0;
	public long rootId = 0;
	public byte whisperType = 0;

	public void writeTo(JceOutputStream _os) {
		_os.write(this.tweetId, 0);
		_os.write(this.userId, 1);
		_os.write(this.nickName, 2);
		_os.write(this.content, 3);
		_os.write(this.time, 4);
		_os.write(this.rootId, 5);
		_os.write(this.whisperType, 6);
	}

	public void readFrom(JceInputStream _is) {
		this.tweetId = _is.read(this.tweetId, 0, true);
		this.userId = _is.read(this.userId, 1, false);
		this.nickName = _is.readString(2, false);
		this.content = _is.readString(3, false);
		this.time = _is.read(this.time, 4, false);
		this.rootId = _is.read(this.rootId, 5, false);
		this.whisperType = _is.read(this.whisperType, 6, false);
	}

	public String toString() {
		return "WhisperCommentComm{tweetId=" + this.tweetId + ", userId=" + this.userId + ", rootId=" + this.rootId + "}";
	}
}
