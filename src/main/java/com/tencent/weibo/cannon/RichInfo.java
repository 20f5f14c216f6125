/*
 * Rich media record that bundles text fields, numeric fields and the nested video, audio,
 * recommendation, app and inner-business records under tags 0 to 17. writeTo and readFrom must
 * list the same tag for each field in ascending order; tags 0 to 4 are written unconditionally and
 * marked required on read, while the others are optional. readFrom shares seven static template
 * instances across all RichInfo objects, creating each lazily the first time it is needed. equals,
 * display and displaySimple walk the fields in the same order as the tags.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 富媒体结构
 */
public final class RichInfo extends JceStruct implements Cloneable{

	/**
	 * 富媒体类型
	 */
	public short richType;

	/**
	 * 缩略图
	 */
	public String thumbnailUrl;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 介绍
	 */
	public String introduce;

	/**
	 * 基础url地址
	 */
	public String baseUrl;

	/**
	 * logo文字内容
	 */
	public String logoWord;

	/**
	 * 视频结构
	 */
	public RichVideo video;

	/**
	 * 音频结构
	 */
	public RichAudio audio;

	/**
	 * 跳转url
	 */
	public String actionUrl;

	/**
	 * 推荐须知
	 */
	public RichRecommend recommend;

	/**
	 * 应用结构
	 */
	public RichApp appInfo;

	/**
	 * 内部业务
	 */
	public RichInner richInner;

	/**
	 * 原始来源的文本
	 */
	public String sourceText;

	/**
	 * 原始媒体的发表时间
	 */
	public int time;

	/**
	 * 扩展来源
	 */
	public int extSource;

	public byte richIconType;

	/**
	 * Video格式的视频结构
	 */
	public Video stVideo;

	/**
	 * Audio格式的音频结构
	 */
	public Audio stAudio;

	/**
	 * Strings start empty and every nested record starts null, so a new instance writes none of
	 * tags 6, 7, 9, 10, 11, 16 or 17 until those fields are assigned.
	 */
	public RichInfo() {
		richType = 0;
		thumbnailUrl = "";
		title = "";
		introduce = "";
		baseUrl = "";
		logoWord = "";
		video = null;
		audio = null;
		actionUrl = "";
		recommend = null;
		appInfo = null;
		richInner = null;
		sourceText = "";
		time = 0;
		extSource = 0;
		richIconType = 0;
		stVideo = null;
		stAudio = null;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		RichInfo tmp = (RichInfo) o;
		// Compares all eighteen fields in tag order, delegating both the primitive values and the
		// nested records to JceUtil.equals.
		return (JceUtil.equals(richType, tmp.richType)) && (JceUtil.equals(thumbnailUrl, tmp.thumbnailUrl)) && (JceUtil.equals(title, tmp.title)) && (JceUtil.equals(introduce, tmp.introduce)) && (JceUtil.equals(baseUrl, tmp.baseUrl)) && (JceUtil.equals(logoWord, tmp.logoWord)) && (JceUtil.equals(video, tmp.video)) && (JceUtil.equals(audio, tmp.audio)) && (JceUtil.equals(actionUrl, tmp.actionUrl)) && (JceUtil.equals(recommend, tmp.recommend)) && (JceUtil.equals(appInfo, tmp.appInfo)) && (JceUtil.equals(richInner, tmp.richInner)) && (JceUtil.equals(sourceText, tmp.sourceText)) && (JceUtil.equals(time, tmp.time)) && (JceUtil.equals(extSource, tmp.extSource)) && (JceUtil.equals(richIconType, tmp.richIconType)) && (JceUtil.equals(stVideo, tmp.stVideo)) && (JceUtil.equals(stAudio, tmp.stAudio));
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
	 * Tags 0 to 4 are written with no null check, matching the required reads of those tags in
	 * readFrom; from tag 5 on, each object field is skipped when null, while the numeric fields at
	 * tags 13 to 15 are always written.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(richType, 0);
		_os.write(thumbnailUrl, 1);
		_os.write(title, 2);
		_os.write(introduce, 3);
		_os.write(baseUrl, 4);
		if (logoWord != null) {
			_os.write(logoWord, 5);
		}
		if (video != null) {
			_os.write(video, 6);
		}
		if (audio != null) {
			_os.write(audio, 7);
		}
		if (actionUrl != null) {
			_os.write(actionUrl, 8);
		}
		if (recommend != null) {
			_os.write(recommend, 9);
		}
		if (appInfo != null) {
			_os.write(appInfo, 10);
		}
		if (richInner != null) {
			_os.write(richInner, 11);
		}
		if (sourceText != null) {
			_os.write(sourceText, 12);
		}
		_os.write(time, 13);
		_os.write(extSource, 14);
		_os.write(richIconType, 15);
		if (stVideo != null) {
			_os.write(stVideo, 16);
		}
		if (stAudio != null) {
			_os.write(stAudio, 17);
		}
	}

	/**
	 * Template instances handed to the stream when decoding nested records; they are static,
	 * shared by every RichInfo, and built only on first use.
	 */
	static RichVideo cache_video;
	static RichAudio cache_audio;
	static RichRecommend cache_recommend;
	static RichApp cache_appInfo;
	static RichInner cache_richInner;
	static Video cache_stVideo;
	static Audio cache_stAudio;
	public void readFrom(JceInputStream _is) {
		// richType, thumbnailUrl, title, introduce and baseUrl are read with the required flag, so
		// those five tags must be present in the input.
		this.richType = _is.read(richType, 0, true);
		this.thumbnailUrl = _is.readString(1, true);
		this.title = _is.readString(2, true);
		this.introduce = _is.readString(3, true);
		this.baseUrl = _is.readString(4, true);
		this.logoWord = _is.readString(5, false);
		// Each nested read first ensures its template exists, then casts the returned object back
		// to the field's type; the cast matches because each template is an instance of that same
		// type.
		if (null == cache_video) {
			cache_video = new RichVideo();
		}
		this.video = (RichVideo) _is.read(cache_video, 6, false);
		if (null == cache_audio) {
			cache_audio = new RichAudio();
		}
		this.audio = (RichAudio) _is.read(cache_audio, 7, false);
		this.actionUrl = _is.readString(8, false);
		if (null == cache_recommend) {
			cache_recommend = new RichRecommend();
		}
		this.recommend = (RichRecommend) _is.read(cache_recommend, 9, false);
		if (null == cache_appInfo) {
			cache_appInfo = new RichApp();
		}
		this.appInfo = (RichApp) _is.read(cache_appInfo, 10, false);
		if (null == cache_richInner) {
			cache_richInner = new RichInner();
		}
		this.richInner = (RichInner) _is.read(cache_richInner, 11, false);
		this.sourceText = _is.readString(12, false);
		// Numeric reads pass the current field value as the fallback for an absent tag.
		this.time = _is.read(time, 13, false);
		this.extSource = _is.read(extSource, 14, false);
		this.richIconType = _is.read(richIconType, 15, false);
		if (null == cache_stVideo) {
			cache_stVideo = new Video();
		}
		this.stVideo = (Video) _is.read(cache_stVideo, 16, false);
		if (null == cache_stAudio) {
			cache_stAudio = new Audio();
		}
		this.stAudio = (Audio) _is.read(cache_stAudio, 17, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(richType, "richType");
		_ds.display(thumbnailUrl, "thumbnailUrl");
		_ds.display(title, "title");
		_ds.display(introduce, "introduce");
		_ds.display(baseUrl, "baseUrl");
		_ds.display(logoWord, "logoWord");
		_ds.display(video, "video");
		_ds.display(audio, "audio");
		_ds.display(actionUrl, "actionUrl");
		_ds.display(recommend, "recommend");
		_ds.display(appInfo, "appInfo");
		_ds.display(richInner, "richInner");
		_ds.display(sourceText, "sourceText");
		_ds.display(time, "time");
		_ds.display(extSource, "extSource");
		_ds.display(richIconType, "richIconType");
		_ds.display(stVideo, "stVideo");
		_ds.display(stAudio, "stAudio");
	}

	/**
	 * Every field but stAudio is passed with true; the final field alone gets false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(richType, true);
		_ds.displaySimple(thumbnailUrl, true);
		_ds.displaySimple(title, true);
		_ds.displaySimple(introduce, true);
		_ds.displaySimple(baseUrl, true);
		_ds.displaySimple(logoWord, true);
		_ds.displaySimple(video, true);
		_ds.displaySimple(audio, true);
		_ds.displaySimple(actionUrl, true);
		_ds.displaySimple(recommend, true);
		_ds.displaySimple(appInfo, true);
		_ds.displaySimple(richInner, true);
		_ds.displaySimple(sourceText, true);
		_ds.displaySimple(time, true);
		_ds.displaySimple(extSource, true);
		_ds.displaySimple(richIconType, true);
		_ds.displaySimple(stVideo, true);
		_ds.displaySimple(stAudio, false);
	}

}
