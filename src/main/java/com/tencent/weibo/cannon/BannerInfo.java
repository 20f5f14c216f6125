/*
 * Holds seventeen primitive and String fields under JCE tags 0 through 16 in declaration order.
 * writeTo emits every tag in ascending order, except that null bannerName, titleName and titleDesc
 * strings at tags 13, 14 and 16 are left out. readFrom reads tags 0 to 8 as required and 9 to 16
 * as optional, so each tag writeTo may omit is optional on the read side. equals, display and
 * displaySimple visit the same fields in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BannerInfo extends JceStruct implements Cloneable {
	public long bannerId = 0L;
	public byte linkType = 0;
	public String picUrl = "";
	public String linkUrl = "";
	public long startTime = 0L;
	public long endTime = 0L;
	public int playTime = 0;
	public int secPlayInterTime = 0;
	public int showNum = 0;
	public byte clickMode = 0;
	public long bannerCodeId = 0L;
	public long bannerGroupId = 0L;
	public long lbsAcceId = 0L;
	public String bannerName = "";
	public String titleName = "";
	public int titleColor = 0;
	public String titleDesc = "";
	public BannerInfo() {
	}
	/**
	 * 重写了equals方法
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		BannerInfo t = (BannerInfo) o;
		// Checks all seventeen fields with JceUtil and stops at the first mismatch; null gives
		// false and any other argument is cast to BannerInfo.
		return (JceUtil.equals(this.bannerId, t.bannerId) && JceUtil.equals(this.linkType, t.linkType)
				&& JceUtil.equals(this.picUrl, t.picUrl) && JceUtil.equals(this.linkUrl, t.linkUrl)
				&& JceUtil.equals(this.startTime, t.startTime) && JceUtil.equals(this.endTime, t.endTime)
				&& JceUtil.equals(this.playTime, t.playTime)
				&& JceUtil.equals(this.secPlayInterTime, t.secPlayInterTime) && JceUtil.equals(this.showNum, t.showNum)
				&& JceUtil.equals(this.clickMode, t.clickMode) && JceUtil.equals(this.bannerCodeId, t.bannerCodeId)
				&& JceUtil.equals(this.bannerGroupId, t.bannerGroupId) && JceUtil.equals(this.lbsAcceId, t.lbsAcceId)
				&& JceUtil.equals(this.bannerName, t.bannerName) && JceUtil.equals(this.titleName, t.titleName)
				&& JceUtil.equals(this.titleColor, t.titleColor) && JceUtil.equals(this.titleDesc, t.titleDesc));
	}
	
	/**
	 * 重写了hashCode方法
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns 0 for all instances after printing the stack trace of the exception caught just
		// above, so hash-based collections place every BannerInfo in one bucket.
		return 0;
	}

	/**
	 * 克隆当前对象
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone copies every field; with only primitives and Strings here, the copy
			// holds no mutable object shared with the original.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}
	/**
	 * 写入JceOutputStream输出流
	 */
	public void writeTo(JceOutputStream _os)  {
		_os.write(this.bannerId, 0);
		_os.write(this.linkType, 1);
		// picUrl and linkUrl are written without null checks and read back at tags 2 and 3 as
		// required strings.
		_os.write(this.picUrl, 2);
		_os.write(this.linkUrl, 3);
		_os.write(this.startTime, 4);
		_os.write(this.endTime, 5);
		_os.write(this.playTime, 6);
		_os.write(this.secPlayInterTime, 7);
		_os.write(this.showNum, 8);
		_os.write(this.clickMode, 9);
		_os.write(this.bannerCodeId, 10);
		_os.write(this.bannerGroupId, 11);
		_os.write(this.lbsAcceId, 12);
		// Tags 13, 14 and 16 are the only ones skipped when their String is null; titleColor at
		// tag 15 is an int and is always written.
		if ( this.bannerName != null ) {
			_os.write(this.bannerName, 13);
		}
		if ( this.titleName != null ) {
			_os.write(this.titleName, 14);
		}
		_os.write(this.titleColor, 15);
		if ( this.titleDesc != null ) {
			_os.write(this.titleDesc, 16);
		}
	}
	public void readFrom(JceInputStream _is)  {
		// Reads the tags in the order writeTo writes them; the first nine are required, and
		// writeTo writes tags 0 to 8 unconditionally.
		this.bannerId = _is.read(this.bannerId, 0, true);
		this.linkType = _is.read(this.linkType, 1, true);
		this.picUrl = _is.readString(2, true);
		this.linkUrl = _is.readString(3, true);
		this.startTime = _is.read(this.startTime, 4, true);
		this.endTime = _is.read(this.endTime, 5, true);
		this.playTime = _is.read(this.playTime, 6, true);
		this.secPlayInterTime = _is.read(this.secPlayInterTime, 7, true);
		this.showNum = _is.read(this.showNum, 8, true);
		// From tag 9 on, every tag is optional, so these are the fields a stream may lack and
		// still be accepted.
		this.clickMode = _is.read(this.clickMode, 9, false);
		this.bannerCodeId = _is.read(this.bannerCodeId, 10, false);
		this.bannerGroupId = _is.read(this.bannerGroupId, 11, false);
		this.lbsAcceId = _is.read(this.lbsAcceId, 12, false);
		this.bannerName = _is.readString(13, false);
		this.titleName = _is.readString(14, false);
		this.titleColor = _is.read(this.titleColor, 15, false);
		this.titleDesc = _is.readString(16, false);
	}
	/**
	 * 显示当前对象中的成员变量值
	 * <p>若含有复合对象，会自动调用复合对象的display方法，最终通过StringBuilder输出</p>
	 */  
	public void display(StringBuilder _os, int _level) {
		// Each field goes out with its own name as the label, in tag order.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.bannerId, "bannerId");
		_ds.display(this.linkType, "linkType");
		_ds.display(this.picUrl, "picUrl");
		_ds.display(this.linkUrl, "linkUrl");
		_ds.display(this.startTime, "startTime");
		_ds.display(this.endTime, "endTime");
		_ds.display(this.playTime, "playTime");
		_ds.display(this.secPlayInterTime, "secPlayInterTime");
		_ds.display(this.showNum, "showNum");
		_ds.display(this.clickMode, "clickMode");
		_ds.display(this.bannerCodeId, "bannerCodeId");
		_ds.display(this.bannerGroupId, "bannerGroupId");
		_ds.display(this.lbsAcceId, "lbsAcceId");
		_ds.display(this.bannerName, "bannerName");
		_ds.display(this.titleName, "titleName");
		_ds.display(this.titleColor, "titleColor");
		_ds.display(this.titleDesc, "titleDesc");
	}

	/**
	 * 显示当前对象中的成员变量值
	 * <p>不含复合对象</p>
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every value except the last, titleDesc, is passed true.
		_ds.displaySimple(this.bannerId, true);
		_ds.displaySimple(this.linkType, true);
		_ds.displaySimple(this.picUrl, true);
		_ds.displaySimple(this.linkUrl, true);
		_ds.displaySimple(this.startTime, true);
		_ds.displaySimple(this.endTime, true);
		_ds.displaySimple(this.playTime, true);
		_ds.displaySimple(this.secPlayInterTime, true);
		_ds.displaySimple(this.showNum, true);
		_ds.displaySimple(this.clickMode, true);
		_ds.displaySimple(this.bannerCodeId, true);
		_ds.displaySimple(this.bannerGroupId, true);
		_ds.displaySimple(this.lbsAcceId, true);
		_ds.displaySimple(this.bannerName, true);
		_ds.displaySimple(this.titleName, true);
		_ds.displaySimple(this.titleColor, true);
		_ds.displaySimple(this.titleDesc, false);
	}
}
