/*
 * Paging request for comments on one item. It holds five fields at tags 0 to 4: the item id, a
 * time, a page size, a byte page flag and an anchor tweet id. All are required on read, in the
 * same order as writeTo.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetWhisperCommentByIdRequest extends JceStruct {
	public long wid = 0;
	public int time = 0;
	public int pageSize = 0;
	public byte pageFlag = 0;
	public long pageTweetId = 0;

	public void writeTo(JceOutputStream _os) {
		_os.write(this.wid, 0);
		_os.write(this.time, 1);
		_os.write(this.pageSize, 2);
		_os.write(this.pageFlag, 3);
		_os.write(this.pageTweetId, 4);
	}

	public void readFrom(JceInputStream _is) {
		this.wid = _is.read(this.wid, 0, true);
		this.time = _is.read(this.time, 1, true);
		this.pageSize = _is.read(this.pageSize, 2, true);
		this.pageFlag = _is.read(this.pageFlag, 3, true);
		this.pageTweetId = _is.read(this.pageTweetId, 4, true);
	}

	/**
	 * toString uses labels that differ from the field names; for example, pageSize is printed as
	 * dwPagesize.
	 */
	public String toString() {
		return "GetWhisperCommentByIdRequest{ddwWid=" + this.wid + ", dwTime=" + this.time + ", dwPagesize=" + this.pageSize + ", cPageFlag=" + this.pageFlag + ", ddwPageTweetId=" + this.pageTweetId + "}";
	}
}
