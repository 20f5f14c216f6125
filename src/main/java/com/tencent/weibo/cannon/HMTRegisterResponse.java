/*
 * Carries a registration reply as a JCE struct: result code, error text, account id, uin,
 * suggested ids and a user list, each bound to a fixed tag from 0 to 5. writeTo and readFrom must
 * use the same tag numbers so the peer decodes what this side encodes. On read, ret and
 * errorstring are required and the rest are optional. display and displaySimple render the same
 * fields for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 注册回应包
 */
public final class HMTRegisterResponse extends JceStruct implements Cloneable {

	/**
	 * 注册结果
	 */
	public int ret = 0;

	/**
	 * 错误描述
	 */
	public String errorstring = "";

	/**
	 * 帐号
	 */
	public String accoutId = "";

	/**
	 * uin
	 */
	public long uin = 0;

	/**
	 * 推荐的帐号
	 */
	public ArrayList<String> suggestId = null;

	/**
	 * 用户列表
	 */
	public ArrayList<SimpleAccount> userList = null;

	/**
	 * Compares all six fields pair by pair through JceUtil.equals and is true only when every pair
	 * matches.
	 */
	public boolean equals(Object o) {
		if (null == o)
			return false;
		HMTRegisterResponse hmtRegisterResponse = (HMTRegisterResponse) o;
		return JceUtil.equals(this.ret, hmtRegisterResponse.ret)
				&& JceUtil.equals(this.errorstring,
						hmtRegisterResponse.errorstring)
				&& JceUtil.equals(this.accoutId, hmtRegisterResponse.accoutId)
				&& JceUtil.equals(this.uin, hmtRegisterResponse.uin)
				&& JceUtil.equals(this.suggestId, hmtRegisterResponse.suggestId)
				&& JceUtil.equals(this.userList, hmtRegisterResponse.userList);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone is shallow, so the clone shares the suggestId and userList lists with this
	 * instance.
	 */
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
		_os.write(ret, 0);
		_os.write(errorstring, 1);
		// Optional fields are written only when non-null, so a null accoutId, suggestId or
		// userList is left out of the output instead of being encoded.
		if (null != accoutId) {
			_os.write(accoutId, 2);
		}
		_os.write(uin, 3);
		if (null != suggestId) {
			_os.write(suggestId, 4);
		}
		if (null != userList) {
			_os.write(userList, 5);
		}
	}

	/**
	 * Created on the first readFrom and shared by every instance; each holds one element so the
	 * decoder has a template for the list's element type.
	 */
	static ArrayList<String> cache_suggestId;
	static ArrayList<SimpleAccount> cache_userList;

	public void readFrom(JceInputStream _is) {
		// Primitive reads pass the current field value, which comes back unchanged when an
		// optional tag such as uin at 3 is absent.
		this.ret = _is.read(ret, 0, true);
		this.errorstring = _is.readString(1, true);
		this.accoutId = _is.readString(2, false);
		this.uin = _is.read(uin, 3, false);
		if (null == cache_suggestId) {
			cache_suggestId = new ArrayList<String>();
			cache_suggestId.add("");
		}
		this.suggestId = _is.read(cache_suggestId, 4,
				false);
		if (null == cache_userList) {
			cache_userList = new ArrayList<SimpleAccount>();
			SimpleAccount var_userList = new SimpleAccount();
			cache_userList.add(var_userList);
		}
		this.userList = _is.read(cache_userList, 5,
				false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(errorstring, "errorstring");
		_ds.display(accoutId, "accoutId");
		_ds.display(uin, "uin");
		_ds.display(suggestId, "suggestId");
		_ds.display(userList, "userList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(errorstring, true);
		_ds.displaySimple(accoutId, true);
		_ds.displaySimple(uin, true);
		_ds.displaySimple(suggestId, true);
		_ds.displaySimple(userList, false);
	}

}
