/*
 * Holds one message record as a JCE struct and converts it to and from the JCE tagged form, using
 * tags 1 to 16 in field order. writeTo always emits every scalar and string field, but skips
 * videos, gpsinf, picUrls and shareInfo while they are null. readFrom requires tags 1 to 11 and
 * treats tags 12 to 16 as optional. The static cache_ fields are shared by all instances and give
 * the stream the types it needs for the list and struct fields. display and displaySimple render
 * the same sixteen fields into a caller's StringBuilder, with or without field names.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SmpMsg extends JceStruct implements Cloneable {
	/**
	 * Tag 1; tags 1 to 11 are written on every call and must be present when reading.
	 */
	public long msgId = 0L;

	public int time = 0;

	public String author = "";

	public byte status = 0;

	public byte type = 0;

	public byte contentType = 0;

	public int extSource = 0;

	public String content = "";

	public int forwards = 0;

	public long rootId = 0L;

	public long parentId = 0L;

	/**
	 * Tag 12; stays null unless a caller sets it or readFrom fills it, and while it is null it is
	 * left out of the encoded form.
	 */
	public ArrayList<Video> videos = null;

	public GpsInf gpsinf = null;

	/**
	 * Tag 14 is always written, even when it is 0, but it is read as optional, so input without it
	 * still decodes and keeps the value passed in as the default.
	 */
	public int subCntType = 0;

	public ArrayList<PicInf> picUrls = null;

	public ShareInfo shareInfo = null;

	public SmpMsg() {

	}

	/**
	 * Compares every field, including the list and struct members, through JceUtil.equals; the &&
	 * chain stops at the first field that differs.
	 */
	public boolean equals(Object o) {
		if (null == o) return false;

		SmpMsg t = (SmpMsg) o;
		return (JceUtil.equals(this.msgId, t.msgId))
				&& (JceUtil.equals(this.time, t.time))
				&& (JceUtil.equals(this.author, t.author))
				&& (JceUtil.equals(this.status, t.status))
				&& (JceUtil.equals(this.type, t.type))
				&& (JceUtil.equals(this.contentType, t.contentType))
				&& (JceUtil.equals(this.extSource, t.extSource))
				&& (JceUtil.equals(this.content, t.content))
				&& (JceUtil.equals(this.forwards, t.forwards))
				&& (JceUtil.equals(this.rootId, t.rootId))
				&& (JceUtil.equals(this.parentId, t.parentId))
				&& (JceUtil.equals(this.videos, t.videos))
				&& (JceUtil.equals(this.gpsinf, t.gpsinf))
				&& (JceUtil.equals(this.subCntType, t.subCntType))
				&& (JceUtil.equals(this.picUrls, t.picUrls))
				&& (JceUtil.equals(this.shareInfo, t.shareInfo));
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

	/**
	 * Example: a fresh instance with only content set writes tags 1 to 11 and 14, and writes
	 * nothing for 12, 13, 15 or 16 because those four fields are still null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.msgId, 1);

		_os.write(this.time, 2);

		_os.write(this.author, 3);

		_os.write(this.status, 4);

		_os.write(this.type, 5);

		_os.write(this.contentType, 6);

		_os.write(this.extSource, 7);

		_os.write(this.content, 8);

		_os.write(this.forwards, 9);

		_os.write(this.rootId, 10);

		_os.write(this.parentId, 11);
		if (null != this.videos) {
			_os.write(this.videos, 12);
		}
		if (null != this.gpsinf) {
			_os.write(this.gpsinf, 13);
		}

		_os.write(this.subCntType, 14);
		if (null != this.picUrls) {
			_os.write(this.picUrls, 15);
		}
		if (null != this.shareInfo) {
			_os.write(this.shareInfo, 16);
		}
	}

	/**
	 * Built lazily and shared by every SmpMsg: each list template holds one default element so the
	 * read call knows which element type to decode, and the struct templates give the types for
	 * tags 13 and 16.
	 */
	static ArrayList<Video> cache_videos;

	static GpsInf cache_gpsinf;

	static ArrayList<PicInf> cache_picUrls;

	static ShareInfo cache_shareInfo;

	/**
	 * Reads in tag order; each scalar read passes the field's current value, which the stream uses
	 * as the default when an optional tag is absent.
	 */
	public void readFrom(JceInputStream _is) {
		this.msgId = _is.read(this.msgId, 1, true);

		this.time = _is.read(this.time, 2, true);

		this.author = _is.readString(3, true);

		this.status = _is.read(this.status, 4, true);

		this.type = _is.read(this.type, 5, true);

		this.contentType = _is.read(this.contentType, 6, true);

		this.extSource = _is.read(this.extSource, 7, true);

		this.content = _is.readString(8, true);

		this.forwards = _is.read(this.forwards, 9, true);

		this.rootId = _is.read(this.rootId, 10, true);

		this.parentId = _is.read(this.parentId, 11, true);
		// Built only on the first readFrom; later calls reuse the same one-element template.
		if (null == cache_videos) {
			cache_videos = new ArrayList<Video>();
			Video tmp = new Video();
			cache_videos.add(tmp);
		}
		this.videos = _is.read(cache_videos, 12, false);
		if (null == cache_gpsinf) {
			cache_gpsinf = new GpsInf();
		}
		// The cast is needed because the struct overload of read returns the general struct type.
		this.gpsinf = (GpsInf) _is.read(cache_gpsinf, 13, false);

		this.subCntType = _is.read(this.subCntType, 14, false);
		if (null == cache_picUrls) {
			cache_picUrls = new ArrayList<PicInf>();
			PicInf tmp = new PicInf();
			cache_picUrls.add(tmp);
		}
		this.picUrls = _is.read(cache_picUrls, 15, false);
		if (null == cache_shareInfo) {
			cache_shareInfo = new ShareInfo();
		}
		this.shareInfo = (ShareInfo) _is.read(cache_shareInfo, 16, false);
	}

	/**
	 * Writes each field with its name at indent _level, in the same order as the tags.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.msgId, "msgId");
		_ds.display(this.time, "time");
		_ds.display(this.author, "author");
		_ds.display(this.status, "status");
		_ds.display(this.type, "type");
		_ds.display(this.contentType, "contentType");
		_ds.display(this.extSource, "extSource");
		_ds.display(this.content, "content");
		_ds.display(this.forwards, "forwards");
		_ds.display(this.rootId, "rootId");
		_ds.display(this.parentId, "parentId");
		_ds.display(this.videos, "videos");
		_ds.display(this.gpsinf, "gpsinf");
		_ds.display(this.subCntType, "subCntType");
		_ds.display(this.picUrls, "picUrls");
		_ds.display(this.shareInfo, "shareInfo");
	}

	/**
	 * Compact form without names; the second argument is true for every field except shareInfo,
	 * the last one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.msgId, true);
		_ds.displaySimple(this.time, true);
		_ds.displaySimple(this.author, true);
		_ds.displaySimple(this.status, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.contentType, true);
		_ds.displaySimple(this.extSource, true);
		_ds.displaySimple(this.content, true);
		_ds.displaySimple(this.forwards, true);
		_ds.displaySimple(this.rootId, true);
		_ds.displaySimple(this.parentId, true);
		_ds.displaySimple(this.videos, true);
		_ds.displaySimple(this.gpsinf, true);
		_ds.displaySimple(this.subCntType, true);
		_ds.displaySimple(this.picUrls, true);
		_ds.displaySimple(this.shareInfo, false);
	}
}
