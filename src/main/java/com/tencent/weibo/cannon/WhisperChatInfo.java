package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One record of the whisper chat stream: a chat message (msgType 21) or a notice that someone
 * commented on (19) or liked (20) a whisper. chatId is the whisper the chat is about; time is in
 * seconds; contentType is 1 for text and 2 for an image. Tags 0 to 3 are required.
 */
public final class WhisperChatInfo extends JceStruct {
	public long msgId = 0;
	public long chatId = 0;
	public long senderId = 0;
	public long receiverId = 0;
	public byte msgType = 0;
	public byte contentType = 1;
	public String content = "";
	public String imageUrl = "";
	public long time = 0;
	public String senderNick = "";
	public String receiverNick = "";
	public byte gender = 0;
	public String avatarUrl = "";
	public long seq = 0;

	public void writeTo(JceOutputStream _os) {
		_os.write(this.msgId, 0);
		_os.write(this.chatId, 1);
		_os.write(this.senderId, 2);
		_os.write(this.receiverId, 3);
		_os.write(this.msgType, 4);
		_os.write(this.contentType, 5);
		_os.write(this.content, 6);
		_os.write(this.imageUrl, 7);
		_os.write(this.time, 8);
		_os.write(this.senderNick, 9);
		_os.write(this.receiverNick, 10);
		_os.write(this.gender, 11);
		_os.write(this.avatarUrl, 12);
		_os.write(this.seq, 13);
	}

	public void readFrom(JceInputStream _is) {
		this.msgId = _is.read(this.msgId, 0, true);
		this.chatId = _is.read(this.chatId, 1, true);
		this.senderId = _is.read(this.senderId, 2, true);
		this.receiverId = _is.read(this.receiverId, 3, true);
		this.msgType = _is.read(this.msgType, 4, false);
		this.contentType = _is.read(this.contentType, 5, false);
		this.content = _is.readString(6, false);
		this.imageUrl = _is.readString(7, false);
		this.time = _is.read(this.time, 8, false);
		this.senderNick = _is.readString(9, false);
		this.receiverNick = _is.readString(10, false);
		this.gender = _is.read(this.gender, 11, false);
		this.avatarUrl = _is.readString(12, false);
		this.seq = _is.read(this.seq, 13, false);
	}

	public String toString() {
		return "WhisperChatInfo{msgId=" + this.msgId + ", chatId=" + this.chatId + ", senderId=" + this.senderId + ", receiverId=" + this.receiverId + ", msgType=" + this.msgType + "}";
	}
}
