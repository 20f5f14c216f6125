/*
 * Paging request for one anonymous private session, encoded with JCE. writeTo emits all eight
 * fields in tag order 0 to 7, and readFrom requires the session id, page flag and page size while
 * treating the reference and first-message markers as optional.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAnonymousPriSessionListRequest extends JceStruct {
	public String sessionId = "";
	public byte pageFlag = 0;
	public int pageSize = 0;
	public long refMsgId = 0;
	public int refMsgTime = 0;
	public long firstMsgId = 0;
	public int firstUpdateTime = 0;
	public long rootMsgid = 0;

	public GetAnonymousPriSessionListRequest() {

	}

	public void writeTo(JceOutputStream _os) {
		// sessionId is written without a null check, so callers keep it non-null; the field
		// default is an empty string.
		_os.write(this.sessionId, 0);
		_os.write(this.pageFlag, 1);
		_os.write(this.pageSize, 2);
		_os.write(this.refMsgId, 3);
		_os.write(this.refMsgTime, 4);
		_os.write(this.firstMsgId, 5);
		_os.write(this.firstUpdateTime, 6);
		_os.write(this.rootMsgid, 7);
	}

	public void readFrom(JceInputStream _is) {
		this.sessionId = _is.readString(0, true);
		this.pageFlag = _is.read(this.pageFlag, 1, true);
		this.pageSize = _is.read(this.pageSize, 2, true);
		this.refMsgId = _is.read(this.refMsgId, 3, false);
		this.refMsgTime = _is.read(this.refMsgTime, 4, false);
		this.firstMsgId = _is.read(this.firstMsgId, 5, false);
		this.firstUpdateTime = _is.read(this.firstUpdateTime, 6, false);
		this.rootMsgid = _is.read(this.rootMsgid, 7, false);
	}
}
