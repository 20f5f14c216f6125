/*
 * Holds one image folder record as a JCE struct: id, type, name, creation time, image count and
 * the latest Msg at tags 0 to 5. Identity rests on tagId alone, so equals and hashCode ignore
 * every other field. readFrom decodes all six tags as required and passes each value through its
 * setter.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 文件夹信息
 */
public final class ImgTagInfo extends JceStruct implements Cloneable {

	/**
	 * 文件夹Id
	 */
	public long tagId = 0;

	public void setTagId(long tagId) {
		this.tagId = tagId;
	}

	/**
	 * 文件夹类型
	 */
	public int tagType = 0;

	public void setTagType(int tagType) {
		this.tagType = tagType;
	}

	/**
	 * 标签名称
	 */
	public String tagName = "";

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * 创建时间
	 */
	public long createTime = 0;

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * 图片数
	 */
	public int imgCount = 0;

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

	/**
	 * 最近一条微博信息
	 */
	public Msg latestMsg = null;

	public void setLatestMsg(Msg latestMsg) {
		this.latestMsg = latestMsg;
	}

	public ImgTagInfo() {
		setTagId(this.tagId);
		setTagType(this.tagType);
		setTagName(this.tagName);
		setCreateTime(this.createTime);
		setImgCount(this.imgCount);
		setLatestMsg(this.latestMsg);
	}

	/**
	 * Two folders with the same tagId are equal even if their name, count or latest message
	 * differ.
	 */
	public boolean equals(Object o) {
		if (null == o)
			return false;
		ImgTagInfo imgTagInfo = (ImgTagInfo) o;
		return this.tagId == imgTagInfo.tagId;
	}

	public int hashCode() {
		// Consistent with equals because it hashes only tagId; for tagId 5 the result is 5, since
		// Long.hashCode combines the high and low 32 bits with XOR.
		return Long.valueOf(tagId).hashCode();
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(tagId, 0);
		_os.write(tagType, 1);
		_os.write(tagName, 2);
		_os.write(createTime, 3);
		_os.write(imgCount, 4);
		_os.write(latestMsg, 5);
	}

	public void readFrom(JceInputStream _is) {
		this.setTagId(_is.read(tagId, 0, true));
		this.setTagType(_is.read(tagType, 1, true));
		this.setTagName(_is.readString(2, true));
		this.setCreateTime(_is.read(createTime, 3, true));
		this.setImgCount(_is.read(imgCount, 4, true));
		// The Msg template is created once and shared by all instances; the decoder uses it only
		// to learn the struct type for tag 5.
		if (null == cache_latestMsg) {
			cache_latestMsg = new Msg();
		}
		this.setLatestMsg((Msg) _is
				.read(cache_latestMsg, 5, true));
	}

	static Msg cache_latestMsg;

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tagId, "tagId");
		_ds.display(tagType, "tagType");
		_ds.display(tagName, "tagName");
		_ds.display(createTime, "createTime");
		_ds.display(imgCount, "imgCount");
		_ds.display(latestMsg, "latestMsg");
	}
}
