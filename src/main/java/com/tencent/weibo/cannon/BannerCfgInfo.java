/*
 * Holds seventeen fields, one of them a nested ActionItem, under JCE tags 0 through 16 in
 * declaration order. writeTo writes the tags in ascending order and skips the null String fields
 * at tags 9, 10, 11, 13, 14 and 15. readFrom reads tags 0 to 4 as required and 5 to 16 as
 * optional, so every tag writeTo can omit is one readFrom treats as optional. Decoding the nested
 * ActionItem goes through the shared static cache_action, and equals, display and displaySimple
 * walk the fields in declaration order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BannerCfgInfo extends JceStruct implements Cloneable {
	public long bannerId = 0L;
	public ActionItem action = null;
	public String picUrl = "";
	public long startTime = 0L;
	public long endTime = 0L;
	public byte clickMode = 0;
	public byte offLine = 0;
	public long bannerCodeId = 0L;
	public long bannerGroupId = 0L;
	public String titleName = "";
	public String titleColor = "";
	public String titleDesc = "";
	public long lbsAcceId = 0L;
	public String bannerName = "";
	public String titlefontColor = "";
	public String titleDescFontColor = "";
	public byte bannerType = 0;
	public BannerCfgInfo() {
	}
	
	public void setAction(ActionItem action) {
		// Stores the reference as given, so later changes to that ActionItem show through in this
		// banner and in what writeTo encodes.
		this.action = action;
	}
	
	/**
	 * 重写了equals方法
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		BannerCfgInfo t = (BannerCfgInfo) o;
		// Compares all seventeen fields in declaration order via JceUtil, including the nested
		// ActionItem; a null argument yields false and any other argument is cast to
		// BannerCfgInfo.
		return (JceUtil.equals(this.bannerId, t.bannerId) && JceUtil.equals(this.action, t.action)
				&& JceUtil.equals(this.picUrl, t.picUrl) && JceUtil.equals(this.startTime, t.startTime)
				&& JceUtil.equals(this.endTime, t.endTime) && JceUtil.equals(this.clickMode, t.clickMode)
				&& JceUtil.equals(this.offLine, t.offLine) && JceUtil.equals(this.bannerCodeId, t.bannerCodeId)
				&& JceUtil.equals(this.bannerGroupId, t.bannerGroupId) && JceUtil.equals(this.titleName, t.titleName)
				&& JceUtil.equals(this.titleColor, t.titleColor) && JceUtil.equals(this.titleDesc, t.titleDesc)
				&& JceUtil.equals(this.lbsAcceId, t.lbsAcceId) && JceUtil.equals(this.bannerName, t.bannerName)
				&& JceUtil.equals(this.titlefontColor, t.titlefontColor)
				&& JceUtil.equals(this.titleDescFontColor, t.titleDescFontColor)
				&& JceUtil.equals(this.bannerType, t.bannerType));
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
		// Every instance hashes to 0; the exception above is caught at once and only its stack
		// trace is printed.
		return 0;
	}

	/**
	 * 克隆当前对象
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone makes a shallow copy: Strings and primitives are copied, but the clone
			// and the original share the same ActionItem instance.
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
		// Tag 1 is read back as required, so a stream meant for readFrom needs an ActionItem here.
		_os.write(this.action, 1);
		_os.write(this.picUrl, 2);
		_os.write(this.startTime, 3);
		_os.write(this.endTime, 4);
		_os.write(this.clickMode, 5);
		_os.write(this.offLine, 6);
		_os.write(this.bannerCodeId, 7);
		_os.write(this.bannerGroupId, 8);
		// From here on, String fields are written only when non-null, and each such tag is read
		// back as optional.
		if ( this.titleName != null ) {
			_os.write(this.titleName, 9);
		}
		if ( this.titleColor != null ) {
			_os.write(this.titleColor, 10);
		}
		if ( this.titleDesc != null ) {
			_os.write(this.titleDesc, 11);
		}
		_os.write(this.lbsAcceId, 12);
		if ( this.bannerName != null ) {
			_os.write(this.bannerName, 13);
		}
		if ( this.titlefontColor != null ) {
			_os.write(this.titlefontColor, 14);
		}
		if ( this.titleDescFontColor != null ) {
			_os.write(this.titleDescFontColor, 15);
		}
		_os.write(this.bannerType, 16);
	}
		/**
		 * Lazily created on the first readFrom and shared by all instances as the ActionItem
		 * argument passed to the stream when decoding tag 1.
		 */
		static ActionItem cache_action;
	public void readFrom(JceInputStream _is)  {
		this.bannerId = _is.read(this.bannerId, 0, true);
		if ( cache_action == null ) {
			cache_action = new ActionItem();
		}
		// The read result is cast back to ActionItem and stored as this banner's action.
		this.action = (ActionItem) _is.read(cache_action, 1, true);
		this.picUrl = _is.readString(2, true);
		this.startTime = _is.read(this.startTime, 3, true);
		this.endTime = _is.read(this.endTime, 4, true);
		// Tags 5 through 16 are optional, unlike tags 0 to 4 above.
		this.clickMode = _is.read(this.clickMode, 5, false);
		this.offLine = _is.read(this.offLine, 6, false);
		this.bannerCodeId = _is.read(this.bannerCodeId, 7, false);
		this.bannerGroupId = _is.read(this.bannerGroupId, 8, false);
		this.titleName = _is.readString(9, false);
		this.titleColor = _is.readString(10, false);
		this.titleDesc = _is.readString(11, false);
		this.lbsAcceId = _is.read(this.lbsAcceId, 12, false);
		this.bannerName = _is.readString(13, false);
		this.titlefontColor = _is.readString(14, false);
		this.titleDescFontColor = _is.readString(15, false);
		this.bannerType = _is.read(this.bannerType, 16, false);
	}
	/**
	 * 显示当前对象中的成员变量值
	 * <p>若含有复合对象，会自动调用复合对象的display方法，最终通过StringBuilder输出</p>
	 */  
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.bannerId, "bannerId");
		_ds.display(this.action, "action");
		_ds.display(this.picUrl, "picUrl");
		_ds.display(this.startTime, "startTime");
		_ds.display(this.endTime, "endTime");
		_ds.display(this.clickMode, "clickMode");
		_ds.display(this.offLine, "offLine");
		_ds.display(this.bannerCodeId, "bannerCodeId");
		_ds.display(this.bannerGroupId, "bannerGroupId");
		_ds.display(this.titleName, "titleName");
		_ds.display(this.titleColor, "titleColor");
		_ds.display(this.titleDesc, "titleDesc");
		_ds.display(this.lbsAcceId, "lbsAcceId");
		_ds.display(this.bannerName, "bannerName");
		_ds.display(this.titlefontColor, "titlefontColor");
		_ds.display(this.titleDescFontColor, "titleDescFontColor");
		_ds.display(this.bannerType, "bannerType");
	}

	/**
	 * 显示当前对象中的成员变量值
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.bannerId, true);
		// The nested ActionItem goes through displaySimple too; as in display, each value except
		// the last, bannerType, is passed true.
		_ds.displaySimple(this.action, true);
		_ds.displaySimple(this.picUrl, true);
		_ds.displaySimple(this.startTime, true);
		_ds.displaySimple(this.endTime, true);
		_ds.displaySimple(this.clickMode, true);
		_ds.displaySimple(this.offLine, true);
		_ds.displaySimple(this.bannerCodeId, true);
		_ds.displaySimple(this.bannerGroupId, true);
		_ds.displaySimple(this.titleName, true);
		_ds.displaySimple(this.titleColor, true);
		_ds.displaySimple(this.titleDesc, true);
		_ds.displaySimple(this.lbsAcceId, true);
		_ds.displaySimple(this.bannerName, true);
		_ds.displaySimple(this.titlefontColor, true);
		_ds.displaySimple(this.titleDescFontColor, true);
		_ds.displaySimple(this.bannerType, false);
	}
}
