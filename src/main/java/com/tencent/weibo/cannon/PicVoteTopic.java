/*
 * Describes a picture-vote topic as a JCE struct with eleven fields under tags 0 to 10. Tags 0 to
 * 4 (id, name, order, hot, isNew) are required when reading. The five strings at tags 5 to 9 and
 * bannerExpireTime at tag 10 are optional. writeTo leaves out any of those five strings that is
 * null, which matches readFrom treating them as optional, so a struct encoded with a null banner
 * or URL field still decodes. display and displaySimple print the fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PicVoteTopic extends JceStruct implements Cloneable {
	public int id = 0;
	public String name = "";
	public int order = 0;
	public byte hot = 0;
	public byte isNew = 0;
	public String plazaUrl = "";
	public String actionUrl = "";
	public String bannerDesc = "";
	public String bannerUrl = "";
	public String bannerJumpUrl = "";
	public int bannerExpireTime = 0;

	public boolean equals(Object o) {
		if (o == null)
			return false;

		PicVoteTopic pvt = (PicVoteTopic) o;
		return (JceUtil.equals(this.id, pvt.id)
				&& JceUtil.equals(this.name, pvt.name)
				&& JceUtil.equals(this.order, pvt.order)
				&& JceUtil.equals(this.hot, pvt.hot)
				&& JceUtil.equals(this.isNew, pvt.isNew)
				&& JceUtil.equals(this.plazaUrl, pvt.plazaUrl)
				&& JceUtil.equals(this.actionUrl, pvt.actionUrl)
				&& JceUtil.equals(this.bannerDesc, pvt.bannerDesc)
				&& JceUtil.equals(this.bannerUrl, pvt.bannerUrl)
				&& JceUtil.equals(this.bannerJumpUrl, pvt.bannerJumpUrl) && JceUtil
					.equals(this.bannerExpireTime, pvt.bannerExpireTime));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy, but every field is a primitive or a String, so nothing mutable is shared.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * Tags 0 to 4 and tag 10 are always written, while tags 5 to 9 are written only when non-null.
	 * The encoded size therefore varies with how many of those strings are set.
	 */
	public void writeTo(JceOutputStream os) {
		os.write(this.id, 0);
		os.write(this.name, 1);
		os.write(this.order, 2);
		os.write(this.hot, 3);
		os.write(this.isNew, 4);
		if (this.plazaUrl != null) {
			os.write(this.plazaUrl, 5);
		}
		if (this.actionUrl != null) {
			os.write(this.actionUrl, 6);
		}
		if (this.bannerDesc != null) {
			os.write(this.bannerDesc, 7);
		}
		if (this.bannerUrl != null) {
			os.write(this.bannerUrl, 8);
		}
		if (this.bannerJumpUrl != null) {
			os.write(this.bannerJumpUrl, 9);
		}
		os.write(this.bannerExpireTime, 10);
	}

	public void readFrom(JceInputStream is) {
		this.id = is.read(this.id, 0, true);

		this.name = is.readString(1, true);

		this.order = is.read(this.order, 2, true);

		this.hot = is.read(this.hot, 3, true);

		this.isNew = is.read(this.isNew, 4, true);

		// Unlike the int and byte reads, readString takes no current value, so the field is never
		// passed in as a fallback.
		this.plazaUrl = is.readString(5, false);

		this.actionUrl = is.readString(6, false);

		this.bannerDesc = is.readString(7, false);

		this.bannerUrl = is.readString(8, false);

		this.bannerJumpUrl = is.readString(9, false);

		// Optional: when tag 10 is absent, the read hands back the current bannerExpireTime, which
		// is 0 on a new object.
		this.bannerExpireTime = is.read(this.bannerExpireTime, 10, false);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.id, "id");
		_os.display(this.name, "name");
		_os.display(this.order, "order");
		_os.display(this.hot, "hot");
		_os.display(this.isNew, "isNew");
		_os.display(this.plazaUrl, "plazaUrl");
		_os.display(this.actionUrl, "actionUrl");
		_os.display(this.bannerDesc, "bannerDesc");
		_os.display(this.bannerUrl, "bannerUrl");
		_os.display(this.bannerJumpUrl, "bannerJumpUrl");
		_os.display(this.bannerExpireTime, "bannerExpireTime");
	}

	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(this.id, true);
		_os.displaySimple(this.name, true);
		_os.displaySimple(this.order, true);
		_os.displaySimple(this.hot, true);
		_os.displaySimple(this.isNew, true);
		_os.displaySimple(this.plazaUrl, true);
		_os.displaySimple(this.actionUrl, true);
		_os.displaySimple(this.bannerDesc, true);
		_os.displaySimple(this.bannerUrl, true);
		_os.displaySimple(this.bannerJumpUrl, true);
		_os.displaySimple(this.bannerExpireTime, false);
	}
}
