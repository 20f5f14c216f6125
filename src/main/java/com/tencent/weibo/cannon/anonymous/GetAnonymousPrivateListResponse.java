/*
 * Reply holding one page of anonymous private sessions, each an AnonyMousPivateMsgInfo, with
 * hasNext and hasGapEnd flags and a status pair, converted to and from JCE tagged form under tags
 * 0 to 4.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.cannon.AnonyMousPivateMsgInfo;

import java.util.ArrayList;

public final class GetAnonymousPrivateListResponse extends JceStruct {
	/**
	 * Prototype list created once and shared by all instances; its one empty element tells the
	 * stream which type to build for each session.
	 */
	static ArrayList<AnonyMousPivateMsgInfo> cache_sessionList;

	public int ret = 0;
	public String errorstring = "";
	public ArrayList<AnonyMousPivateMsgInfo> sessionList = null;
	public byte hasNext = 0;
	public byte hasGapEnd = 0;

	public GetAnonymousPrivateListResponse() {

	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.errorstring, 1);
		// The session list is omitted when null; readFrom reads tag 2 as optional.
		if(null != this.sessionList)
			_os.write(this.sessionList, 2);
		_os.write(this.hasNext, 3);
		_os.write(this.hasGapEnd, 4);
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorstring = _is.readString(1, true);
		if(cache_sessionList == null) {
			cache_sessionList = new ArrayList<AnonyMousPivateMsgInfo>();
			AnonyMousPivateMsgInfo _tmp_AnonyMousPivateMsgInfo;
			_tmp_AnonyMousPivateMsgInfo = new AnonyMousPivateMsgInfo();
			cache_sessionList.add(_tmp_AnonyMousPivateMsgInfo);
		}
		this.sessionList = _is.read(cache_sessionList, 2, false);
		this.hasNext = _is.read(this.hasNext, 3, false);
		this.hasGapEnd = _is.read(this.hasGapEnd, 4, false);
	}
}
