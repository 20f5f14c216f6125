/*
 * Maps one whisper to and from the Jce tagged format, with its fields at tags 0 to 13 in
 * declaration order. writeTo writes all fourteen fields every time, while readFrom requires only
 * wid. toString prints just the id, user, time and image URL.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One whisper of a list reply (around, hot, timeline, my whispers). Only the id under tag 0 is
 * required; time is in seconds, distance in metres.
 */
public final class WhisperInfo extends JceStruct {
	public long wid = 0;
	public long userId = 0;
	public long time = 0;
	public String imageUrl = "";
	public String text = "";
	public byte gender = 0;
	public int likeCount = 0;
	public int commentCount = 0;
	public byte liked = 0;
	public byte hot = 0;
	public int distance = 0;
	public String location = "";
	public String source = "";
	public byte whisperType = 0;

	/**
	 * A new field needs a new tag both here and in readFrom. Reusing or shifting a tag breaks
	 * decoding of records encoded with the old layout.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.wid, 0);
		_os.write(this.userId, 1);
		_os.write(this.time, 2);
		_os.write(this.imageUrl, 3);
		_os.write(this.text, 4);
		_os.write(this.gender, 5);
		_os.write(this.likeCount, 6);
		_os.write(this.commentCount, 7);
		_os.write(this.liked, 8);
		_os.write(this.hot, 9);
		_os.write(this.distance, 10);
		_os.write(this.location, 11);
		_os.write(this.source, 12);
		_os.write(this.whisperType, 13);
	}

	public void readFrom(JceInputStream _is) {
		// Only wid is read as required, so a record carrying just tag 0 decodes, and each other
		// numeric field keeps the value it held before the call.
		this.wid = _is.read(this.wid, 0, true);
		this.userId = _is.read(this.userId, 1, false);
		this.time = _is.read(this.time, 2, false);
		this.imageUrl = _is.readString(3, false);
		this.text = _is.readString(4, false);
		this.gender = _is.read(this.gender, 5, false);
		this.likeCount = _is.read(this.likeCount, 6, false);
		this.commentCount = _is.read(this.commentCount, 7, false);
		this.liked = _is.read(this.liked, 8, false);
		this.hot = _is.read(this.hot, 9, false);
		this.distance = _is.read(this.distance, 10, false);
		this.location = _is.readString(11, false);
		this.source = _is.readString(12, false);
		this.whisperType = _is.read(this.whisperType, 13, false);
	}

	public String toString() {
		return "WhisperInfo{wid=" + this.wid + ", userId=" + this.userId + ", time=" + this.time + ", imageUrl='" + this.imageUrl + "'}";
	}
}
