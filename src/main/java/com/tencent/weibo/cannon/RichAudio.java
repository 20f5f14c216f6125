/*
 * Holds one audio item of rich media as a tagged record that can be encoded, decoded, compared and
 * printed. writeTo emits the fields under tags 0 to 5 in declaration order and readFrom reads the
 * same tags back, so each field's tag must stay identical in both methods. Every tag is optional
 * on read, and display and displaySimple walk the fields in that same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 富媒体数据-音频结构
 */
public final class RichAudio extends JceStruct implements Cloneable{

	/**
	 * 音频id
	 */
	public int musicId;

	/**
	 * 音频来源
	 */
	public int source;

	/**
	 * 音频播放url
	 */
	public String audioUrl;

	/**
	 * 音频名字
	 */
	public String musicName;

	/**
	 * 作者信息
	 */
	public String author;

	/**
	 * 专辑id
	 */
	public int ablbumId;

	/**
	 * Strings start empty rather than null, so a fresh instance makes writeTo emit all six tags;
	 * only a string later set to null is left out.
	 */
	public RichAudio() {
		musicId = 0;
		source = 0;
		audioUrl = "";
		musicName = "";
		author = "";
		ablbumId = 0;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		RichAudio tmp = (RichAudio) o;
		return (JceUtil.equals(musicId, tmp.musicId)) && (JceUtil.equals(source, tmp.source)) && (JceUtil.equals(audioUrl, tmp.audioUrl)) && (JceUtil.equals(musicName, tmp.musicName)) && (JceUtil.equals(author, tmp.author)) && (JceUtil.equals(ablbumId, tmp.ablbumId));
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
	 * The three integer fields are written unconditionally; audioUrl, musicName and author are
	 * skipped when null, so a null string and an empty one encode differently.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(musicId, 0);
		_os.write(source, 1);
		if (audioUrl != null) {
			_os.write(audioUrl, 2);
		}
		if (musicName != null) {
			_os.write(musicName, 3);
		}
		if (author != null) {
			_os.write(author, 4);
		}
		_os.write(ablbumId, 5);
	}

	/**
	 * Every read passes false as the required flag; the integer reads pass the field's current
	 * value as the default for an absent tag.
	 */
	public void readFrom(JceInputStream _is) {
		this.musicId = _is.read(musicId, 0, false);
		this.source = _is.read(source, 1, false);
		this.audioUrl = _is.readString(2, false);
		this.musicName = _is.readString(3, false);
		this.author = _is.readString(4, false);
		this.ablbumId = _is.read(ablbumId, 5, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(musicId, "musicId");
		_ds.display(source, "source");
		_ds.display(audioUrl, "audioUrl");
		_ds.display(musicName, "musicName");
		_ds.display(author, "author");
		_ds.display(ablbumId, "ablbumId");
	}

	/**
	 * Passes true for every field but ablbumId, the last one printed.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(musicId, true);
		_ds.displaySimple(source, true);
		_ds.displaySimple(audioUrl, true);
		_ds.displaySimple(musicName, true);
		_ds.displaySimple(author, true);
		_ds.displaySimple(ablbumId, false);
	}

}
