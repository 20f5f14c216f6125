/*
 * Carries a tip record: a long versionId, an int type, startTime and endTime strings, content and
 * url strings, and an onLine byte. writeTo emits them under tags 0 to 6 in declaration order.
 * readFrom reads tags 0 to 5 as required but tag 6 as optional, so a stream without onLine still
 * decodes.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TipInfo extends JceStruct implements Cloneable{

	public long versionId = 0;

	public int type = 0;

	/**
	 * startTime and endTime are plain strings. Nothing here parses or checks their format, or
	 * checks that the start comes before the end.
	 */
	public String startTime = "";

	public String endTime = "";

	public String content = "";

	public String url = "";

	public byte onLine = 0;

	public TipInfo() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		if(null == o) return false;
		TipInfo other = (TipInfo)o;
		// All seven fields, onLine included, take part in equality.
		return JceUtil.equals(versionId, other.versionId)&&JceUtil.equals(type, other.type)&&JceUtil.equals(startTime, other.startTime)&&JceUtil.equals(endTime, other.endTime)&&JceUtil.equals(content, other.content)&&JceUtil.equals(url, other.url)&&JceUtil.equals(onLine, other.onLine);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; 
		}
		return o;
	}
	
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(versionId, 0);
		_os.write(type, 1);
		_os.write(startTime, 2);
		_os.write(endTime, 3);
		_os.write(content, 4);
		_os.write(url, 5);
		_os.write(onLine, 6);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.versionId = _is.read(this.versionId, 0, true);
		this.type = _is.read(this.type, 1, true);
		this.startTime = _is.readString(2, true);
		this.endTime = _is.readString(3, true);
		this.content = _is.readString(4, true);
		this.url = _is.readString(5, true);
		// This is an optional read. The current onLine is passed in as the fallback, so if tag 6
		// is absent the field keeps its value (0 on a fresh object) rather than failing the read.
		this.onLine = _is.read(this.onLine, 6, false);
	}
	
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.versionId, "versionId");
		_ds.display(this.type, "type");
		_ds.display(this.startTime, "startTime");
		_ds.display(this.endTime, "endTime");
		_ds.display(this.content, "content");
		_ds.display(this.url, "url");
		_ds.display(this.onLine, "onLine");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.versionId, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.startTime, true);
		_ds.displaySimple(this.endTime, true);
		_ds.displaySimple(this.content, true);
		_ds.displaySimple(this.url, true);
		// onLine closes the list, so it is the field that gets false.
		_ds.displaySimple(this.onLine, false);
	}
	
}
