/*
 * Recommendation record carrying an id, a type byte, a reason, a list of user strings and a top
 * flag under tags 0 to 4. readFrom needs tags 0 and 1 to be present and treats the rest as
 * optional. The users list is decoded against a static template list shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 推荐须知
 */
public final class RichRecommend extends JceStruct implements Cloneable{

	/**
	 * 专属ID
	 */
	public long richId;

	/**
	 * 配置类型
	 */
	public byte type;

	/**
	 * 推荐理由
	 */
	public  String  reason;

	/**
	 * 用户列表
	 */
	public ArrayList<String>  users;

	/**
	 * 是否置顶
	 */
	public byte top;

	/**
	 * users starts null, so writeTo leaves out tag 3 until a list is assigned.
	 */
	public RichRecommend() {
		richId = 0;
		type = 0;
		reason = "";
		users = null;
		top = 0;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		RichRecommend tmp = (RichRecommend) o;
		return (JceUtil.equals(richId, tmp.richId)) && (JceUtil.equals(type, tmp.type)) && (JceUtil.equals(reason, tmp.reason)) && (JceUtil.equals(users, tmp.users)) && (JceUtil.equals(top, tmp.top));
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
	 * reason and users are skipped when null; the three numeric fields are always written.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(richId, 0);
		_os.write(type, 1);
		if (reason != null) {
			_os.write(reason, 2);
		}
		if (users != null) {
			_os.write(users, 3);
		}
		_os.write(top, 4);
	}

	/**
	 * Template for decoding tag 3; it holds one empty string so the stream has a sample element of
	 * the list's type, because the generic element type is erased at run time.
	 */
	static ArrayList<String> cache_users;
	public void readFrom(JceInputStream _is) {
		this.richId = _is.read(richId, 0, true);
		this.type = _is.read(type, 1, true);
		this.reason = _is.readString(2, false);
		if (null == cache_users) {
			cache_users = new ArrayList<>();
			cache_users.add("");
		}
		this.users = _is.read(cache_users, 3, false);
		this.top = _is.read(top, 4, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(richId, "richId");
		_ds.display(type, "type");
		_ds.display(reason, "reason");
		_ds.display(users, "users");
		_ds.display(top, "top");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(richId, true);
		_ds.displaySimple(type, true);
		_ds.displaySimple(reason, true);
		_ds.displaySimple(users, true);
		_ds.displaySimple(top, false);
	}

}
