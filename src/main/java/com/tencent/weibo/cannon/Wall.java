/*
 * Holds one wall record and converts it to and from the JCE tagged binary format: writeTo emits
 * fields under tags 0 to 19, readFrom reads them back by the same tags, and display and
 * displaySimple render them as text for logs. Tags 0 to 12 must be present when reading, while 13
 * to 19 are optional. fromUserId takes no part in encoding, decoding, display or equality. The
 * static cache_picUrlListOfWall is shared by every instance and serves as the element-type
 * template for reading the picture list.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Wall extends JceStruct implements Cloneable {

	/**
	 * Created lazily on the first readFrom and then reused by all instances; it is only handed to
	 * the stream as a template and is not assigned to any instance field here.
	 */
	static ArrayList<String> cache_picUrlListOfWall;
	public long wallId = 0L;
	public long latitude = 0L;
	public long longitude = 0L;
	public int altitude = 0;
	public int radius = 0;
	public int width = 0;
	public int length = 0;
	public long topicId = 0L;
	public String topicText = "";
	public String regionId = "";
	public int msgCount = 0;
	public String wallName = "";
	public String wallDesc = "";
	public String imageUrl = "";
	public int visitedCount = 0;
	public byte type = 0;
	public String address = "";
	public int hot = 0;
	public int querySet = 0;
	public ArrayList<String> picUrlListOfWall = null;
	/**
	 * The user who set the wall up. No tag carries it, so a wall read from a reply holds 0.
	 */
	public long fromUserId = 0L;

	/**
	 * Compares the twenty tagged fields in tag order and stops at the first difference; fromUserId
	 * is ignored, so two walls differing only there are equal. A null argument gives false, but
	 * any non-Wall argument throws ClassCastException at the cast.
	 */
	public boolean equals(Object myClass) {
		if (null == myClass)
			return false;

        Wall other = (Wall) myClass;
		return (JceUtil.equals(this.wallId, other.wallId))
			&& (JceUtil.equals(this.latitude, other.latitude))
			&& (JceUtil.equals(this.longitude, other.longitude))
			&& (JceUtil.equals(this.altitude, other.altitude))
			&& (JceUtil.equals(this.radius, other.radius))
			&& (JceUtil.equals(this.width, other.width))
			&& (JceUtil.equals(this.length, other.length))
			&& (JceUtil.equals(this.topicId, other.topicId))
			&& (JceUtil.equals(this.topicText, other.topicText))
			&& (JceUtil.equals(this.regionId, other.regionId))
			&& (JceUtil.equals(this.msgCount, other.msgCount))
			&& (JceUtil.equals(this.wallName, other.wallName))
			&& (JceUtil.equals(this.wallDesc, other.wallDesc))
			&& (JceUtil.equals(this.imageUrl, other.imageUrl))
			&& (JceUtil.equals(this.visitedCount, other.visitedCount))
			&& (JceUtil.equals(this.type, other.type))
			&& (JceUtil.equals(this.address, other.address))
			&& (JceUtil.equals(this.hot, other.hot))
			&& (JceUtil.equals(this.querySet, other.querySet))
			&& (JceUtil.equals(this.picUrlListOfWall, other.picUrlListOfWall));
	}

	/**
	 * Throws and at once catches an exception only to print its stack trace, then returns 0 for
	 * every wall, whatever its fields.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares the picUrlListOfWall list with the
	 * original; the catch branch is not reached while the class implements Cloneable, and would
	 * otherwise return null.
	 */
	public Object clone() {
		Object myClass = null;
		try {
			myClass = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return myClass;
	}

	/**
	 * Tags must match readFrom one to one; only imageUrl, address and picUrlListOfWall are skipped
	 * when null, leaving their tag out of the output, while every other field is always written.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.wallId, 0);
		_os.write(this.latitude, 1);
		_os.write(this.longitude, 2);
		_os.write(this.altitude, 3);
		_os.write(this.radius, 4);
		_os.write(this.width, 5);
		_os.write(this.length, 6);
		_os.write(this.topicId, 7);
		_os.write(this.topicText, 8);
		_os.write(this.regionId, 9);
		_os.write(this.msgCount, 10);
		_os.write(this.wallName, 11);
		_os.write(this.wallDesc, 12);
		// Leaving out tag 13 is accepted by readFrom because that tag is read as optional.
		if (null != this.imageUrl) {
			_os.write(this.imageUrl, 13);
		}
		_os.write(this.visitedCount, 14);
		_os.write(this.type, 15);
		if (null != this.address) {
			_os.write(this.address, 16);
		}
		_os.write(this.hot, 17);
		_os.write(this.querySet, 18);
		if (null != this.picUrlListOfWall) {
			_os.write(this.picUrlListOfWall, 19);
		}
	}

	/**
	 * Each call passes the field's current value as the fallback, so an absent optional numeric
	 * tag leaves the field as it was; a missing required tag (0 to 12) is treated as an error by
	 * the stream.
	 */
	public void readFrom(JceInputStream _is) {
		this.wallId = _is.read(this.wallId, 0, true);
		this.latitude = _is.read(this.latitude, 1, true);
		this.longitude = _is.read(this.longitude, 2, true);
		this.altitude = _is.read(this.altitude, 3, true);
		this.radius = _is.read(this.radius, 4, true);
		this.width = _is.read(this.width, 5, true);
		this.length = _is.read(this.length, 6, true);
		this.topicId = _is.read(this.topicId, 7, true);
		this.topicText = _is.readString(8, true);
		this.regionId = _is.readString(9, true);
		this.msgCount = _is.read(this.msgCount, 10, true);
		this.wallName = _is.readString(11, true);
		this.wallDesc = _is.readString(12, true);
		this.imageUrl = _is.readString(13, false);
		this.visitedCount = _is.read(this.visitedCount, 14, false);
		this.type = _is.read(this.type, 15, false);
		this.address = _is.readString(16, false);
		this.hot = _is.read(this.hot, 17, false);
		this.querySet = _is.read(this.querySet, 18, false);
		// The template list is built once, before the first read, holding one String element so
		// the stream knows the element type of tag 19.
		if (null == cache_picUrlListOfWall) {
			cache_picUrlListOfWall = new ArrayList<String>();
			cache_picUrlListOfWall.add("");
		}
		// Reads optional tag 19 using the shared template list.
		this.picUrlListOfWall = _is.read(
				cache_picUrlListOfWall, 19, false);
	}

	/**
	 * Writes each field with its name at the given indent level, in tag order; fromUserId is left
	 * out.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.wallId, "wallId");
		_ds.display(this.latitude, "latitude");
		_ds.display(this.longitude, "longitude");
		_ds.display(this.altitude, "altitude");
		_ds.display(this.radius, "radius");
		_ds.display(this.width, "width");
		_ds.display(this.length, "length");
		_ds.display(this.topicId, "topicId");
		_ds.display(this.topicText, "topicText");
		_ds.display(this.regionId, "regionId");
		_ds.display(this.msgCount, "msgCount");
		_ds.display(this.wallName, "wallName");
		_ds.display(this.wallDesc, "wallDesc");
		_ds.display(this.imageUrl, "imageUrl");
		_ds.display(this.visitedCount, "visitedCount");
		_ds.display(this.type, "type");
		_ds.display(this.address, "address");
		_ds.display(this.hot, "hot");
		_ds.display(this.querySet, "querySet");
		_ds.display(this.picUrlListOfWall, "picUrlListOfWall");
	}

	/**
	 * Same fields without names; the boolean is true on all but the last field, marking whether a
	 * separator follows it.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.wallId, true);
		_ds.displaySimple(this.latitude, true);
		_ds.displaySimple(this.longitude, true);
		_ds.displaySimple(this.altitude, true);
		_ds.displaySimple(this.radius, true);
		_ds.displaySimple(this.width, true);
		_ds.displaySimple(this.length, true);
		_ds.displaySimple(this.topicId, true);
		_ds.displaySimple(this.topicText, true);
		_ds.displaySimple(this.regionId, true);
		_ds.displaySimple(this.msgCount, true);
		_ds.displaySimple(this.wallName, true);
		_ds.displaySimple(this.wallDesc, true);
		_ds.displaySimple(this.imageUrl, true);
		_ds.displaySimple(this.visitedCount, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.address, true);
		_ds.displaySimple(this.hot, true);
		_ds.displaySimple(this.querySet, true);
		_ds.displaySimple(this.picUrlListOfWall, false);
	}
}
