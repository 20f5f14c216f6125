/*
 * Request struct that sends a user id at tag 0 and a nested setting struct at tag 1. Both fields
 * are read as required, and toString prints them for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommitWhisperSettingRequest extends JceStruct {
	public long userId = 0;
	public WhisperSetting setting = null;

	public void writeTo(JceOutputStream _os) {
		_os.write(this.userId, 0);
		_os.write(this.setting, 1);
	}

	/**
	 * Sample object handed to the stream so it knows which struct type to decode at tag 1. It is
	 * created on the first readFrom and then shared by every instance of this class.
	 */
	static WhisperSetting defaultSetting = null;

	public void readFrom(JceInputStream _is) {
		this.userId = _is.read(this.userId, 0, true);
		if (defaultSetting == null) {
			defaultSetting = new WhisperSetting();
		}
		this.setting = ((WhisperSetting) _is.read(defaultSetting, 1, true));
	}

	public String toString() {
		return "CommitWhisperSettingRequest{userId=" + this.userId + ", setting=" + this.setting + "}";
	}
}
