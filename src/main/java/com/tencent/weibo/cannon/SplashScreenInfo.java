/*
 * Describes one splash screen entry as a JCE struct with tags 0 to 6: an id, a picture URL, two
 * long time values and three trailing strings. Tags 0 to 3 are always written and required on
 * read. picUrlB, title and link are written only when they are non-null and are read as optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SplashScreenInfo extends JceStruct implements Cloneable {
	public long id = 0L;

	public String picUrl = "";

	/**
	 * beginTime and endTime are longs carried as tags 2 and 3; nothing here checks how the two
	 * values relate.
	 */
	public long beginTime = 0L;

	public long endTime = 0L;

	public String picUrlB = "";

	public String title = "";

	public String link = "";

	public SplashScreenInfo() {

	}

	/**
	 * Compares all seven fields, so two entries with the same id but a different link are not
	 * equal.
	 */
	public boolean equals(Object o) {
		if (null == o) return false;

		SplashScreenInfo t = (SplashScreenInfo) o;
		return (JceUtil.equals(this.id, t.id))
				&& (JceUtil.equals(this.picUrl, t.picUrl))
				&& (JceUtil.equals(this.beginTime, t.beginTime))
				&& (JceUtil.equals(this.endTime, t.endTime))
				&& (JceUtil.equals(this.picUrlB, t.picUrlB))
				&& (JceUtil.equals(this.title, t.title))
				&& (JceUtil.equals(this.link, t.link));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.id, 0);

		_os.write(this.picUrl, 1);

		_os.write(this.beginTime, 2);

		_os.write(this.endTime, 3);
		// These three fields start as "" and so are written unless a caller sets them to null; a
		// null field is skipped and its tag is absent from the output.
		if (null != this.picUrlB) {
			_os.write(this.picUrlB, 4);
		}
		if (null != this.title) {
			_os.write(this.title, 5);
		}
		if (null != this.link) {
			_os.write(this.link, 6);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.id = _is.read(this.id, 0, true);

		this.picUrl = _is.readString(1, true);

		this.beginTime = _is.read(this.beginTime, 2, true);

		this.endTime = _is.read(this.endTime, 3, true);

		// Optional reads: input that lacks tags 4 to 6 still decodes.
		this.picUrlB = _is.readString(4, false);

		this.title = _is.readString(5, false);

		this.link = _is.readString(6, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.id, "id");
		_ds.display(this.picUrl, "picUrl");
		_ds.display(this.beginTime, "beginTime");
		_ds.display(this.endTime, "endTime");
		_ds.display(this.picUrlB, "picUrlB");
		_ds.display(this.title, "title");
		_ds.display(this.link, "link");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.id, true);
		_ds.displaySimple(this.picUrl, true);
		_ds.displaySimple(this.beginTime, true);
		_ds.displaySimple(this.endTime, true);
		_ds.displaySimple(this.picUrlB, true);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.link, false);
	}
}
