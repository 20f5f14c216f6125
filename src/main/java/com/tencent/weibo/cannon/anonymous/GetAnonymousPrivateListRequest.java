/*
 * Paging request for the list of anonymous private sessions, serialized with JCE under tags 0 to
 * 6; readFrom requires the first three tags and treats the rest as optional.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAnonymousPrivateListRequest extends JceStruct {
	public String sessionId = "";
	public byte pageFlag = 0;
	public int pageSize = 0;
	public int refMsgTime = 0;
	/**
	 * Defaults to 1 rather than 0, so a fresh request sends 1 unless the caller changes it, and a
	 * decode lacking tag 4 keeps 1.
	 */
	public byte isClear = 1;
	public String firstsessionId = "";
	public int firstUpdateTime = 0;

	public GetAnonymousPrivateListRequest() {

	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.sessionId, 0);
		_os.write(this.pageFlag, 1);
		_os.write(this.pageSize, 2);
		_os.write(this.refMsgTime, 3);
		_os.write(this.isClear, 4);
		if(null != this.firstsessionId)
			_os.write(this.firstsessionId, 5);
		_os.write(this.firstUpdateTime, 6);
	}

	public void readFrom(JceInputStream _is) {
		this.sessionId = _is.readString(0, true);
		this.pageFlag = _is.read(this.pageFlag, 1, true);
		this.pageSize = _is.read(this.pageSize, 2, true);
		this.refMsgTime = _is.read(this.refMsgTime, 3, false);
		this.isClear = _is.read(this.isClear, 4, false);
		this.firstsessionId = _is.readString(5, false);
		this.firstUpdateTime = _is.read(this.firstUpdateTime, 6, false);
	}
}
