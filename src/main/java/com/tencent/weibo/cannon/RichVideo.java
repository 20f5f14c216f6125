/*
 * Video item of rich media holding a play url, a one-byte source code and a real url under tags 0
 * to 2, all optional on read. writeTo and readFrom must assign the same tag to each field, and
 * equals compares all three.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 富媒体数据-视频结构
 */
public final class RichVideo extends JceStruct implements Cloneable{

	/**
	 * 视频播放url
	 */
	public String videoUrl;

	/**
	 * 视频来源
	 */
	public byte source;

	/**
	 * 实际url
	 */
	public String realUrl;

	public RichVideo() {
		videoUrl = "";
		source = 0;
		realUrl = "";
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		RichVideo tmp = (RichVideo) o;
		return (JceUtil.equals(videoUrl, tmp.videoUrl)) && (JceUtil.equals(source, tmp.source)) && (JceUtil.equals(realUrl, tmp.realUrl));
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
		}
		catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * Both url strings are skipped when null; source is always written, so even an instance with
	 * both strings null emits tag 1.
	 */
	public void writeTo(JceOutputStream _os) {
		if (videoUrl != null) {
			_os.write(videoUrl, 0);
		}
		_os.write(source, 1);
		if (realUrl != null) {
			_os.write(realUrl, 2);
		}
	}

	/**
	 * readString is used for tags 0 and 2, while the source read passes its current value as the
	 * fallback for an absent tag.
	 */
	public void readFrom(JceInputStream _is) {
		this.videoUrl = _is.readString(0, false);
		this.source = _is.read(source, 1, false);
		this.realUrl = _is.readString(2, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(videoUrl, "videoUrl");
		_ds.display(source, "source");
		_ds.display(realUrl, "realUrl");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(videoUrl, true);
		_ds.displaySimple(source, true);
		_ds.displaySimple(realUrl, false);
	}

}
