/*
 * Carries the outcome of a login call as a Jce struct: account strings, a refresh flag, an
 * optional verification-code image, a numeric ret and text reasons. writeTo and readFrom map the
 * nine fields to tags 0 through 8 in the same ascending order, so one side can rebuild what the
 * other wrote. Null strings and arrays are left out of the stream, while the boolean and int are
 * always written.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LocalLoginResponse extends JceStruct implements Cloneable {

	public String account = "";

	public boolean isRefreshTicket = true;

	public String wbid = "";

	public String niceName = "";

	public String faceurl = "";

	/**
	 * Null until set or read, in which case writeTo omits tag 5.
	 */
	public byte verficationCodeImg[] = null;

	public int ret = 0;

	public String verifyReason = "";

	/**
	 * Unlike the other strings this starts as null, so a fresh instance writes no tag 8.
	 */
	public String errMsg = null;

	/**
	 * Passes each initializer value back through its setter, so a new instance holds exactly the
	 * declared defaults.
	 */
	public LocalLoginResponse() {
		setAccount(this.account);
		setIsRefreshTicket(this.isRefreshTicket);
		setWbid(this.wbid);
		setNiceName(this.niceName);
		setFaceurl(this.faceurl);
		setVerficationCodeImg(this.verficationCodeImg);
		setRet(this.ret);
		setVerifyReason(this.verifyReason);
		setErrMsg(this.errMsg);
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setIsRefreshTicket(boolean isRefreshTicket) {
		this.isRefreshTicket = isRefreshTicket;
	}

	public void setWbid(String wbid) {
		this.wbid = wbid;
	}

	public void setNiceName(String niceName) {
		this.niceName = niceName;
	}

	public void setFaceurl(String faceurl) {
		this.faceurl = faceurl;
	}

	public void setVerficationCodeImg(byte[] verficationCodeImg) {
		this.verficationCodeImg = verficationCodeImg;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setVerifyReason(String verifyReason) {
		this.verifyReason = verifyReason;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * Compares all nine fields through JceUtil.equals, image bytes included; a null argument gives
	 * false.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		LocalLoginResponse other = (LocalLoginResponse) o;

		return (JceUtil.equals(this.account, other.account))
				&& (JceUtil.equals(this.isRefreshTicket, other.isRefreshTicket))
				&& (JceUtil.equals(this.wbid, other.wbid))
				&& (JceUtil.equals(this.niceName, other.niceName))
				&& (JceUtil.equals(this.faceurl, other.faceurl))
				&& (JceUtil.equals(this.verficationCodeImg, other.verficationCodeImg))
				&& (JceUtil.equals(this.ret, other.ret))
				&& (JceUtil.equals(this.verifyReason, other.verifyReason))
				&& (JceUtil.equals(this.errMsg, other.errMsg));
	}

	/**
	 * If you want to use it as HashMap's key, please override this function
	 */
	public int hashCode() {
		// Prints a stack trace on each call and returns 0 for every instance, so equal objects
		// share a hash but all land in one bucket.
		Exception exp = null;
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			exp = e;
			exp.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			// If super.clone throws despite Cloneable, the assertion fails when assertions are on;
			// otherwise null is returned.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	/**
	 * Tags here must match readFrom; renumbering one side alone makes the peer read values into
	 * the wrong fields.
	 */
	public void writeTo(JceOutputStream _os) {
		if (this.account != null) {
			_os.write(account, 0);
		}
		_os.write(isRefreshTicket, 1);

		if (this.wbid != null) {
			_os.write(wbid, 2);
		}
		if (this.niceName != null) {
			_os.write(niceName, 3);
		}
		if (this.faceurl != null) {
			_os.write(faceurl, 4);
		}
		if (this.verficationCodeImg != null) {
			_os.write(verficationCodeImg, 5);
		}
		_os.write(ret, 6);

		if (this.verifyReason != null) {
			_os.write(verifyReason, 7);
		}
		if (this.errMsg != null) {
			_os.write(errMsg, 8);
		}
	}

	static byte[] cache_verficationCodeImg;

	/**
	 * Each read passes false so an absent tag does not throw; for the boolean and int the current
	 * field value is the default kept when the tag is missing.
	 */
	public void readFrom(JceInputStream _is) {
		this.setAccount(_is.readString(0, false));
		this.setIsRefreshTicket(_is.read(this.isRefreshTicket, 1, false));
		this.setWbid(_is.readString(2, false));
		this.setNiceName(_is.readString(3, false));
		this.setFaceurl(_is.readString(4, false));
		// prototype array that tells the stream which type to read for tag 5
		if (cache_verficationCodeImg == null) {
			cache_verficationCodeImg = new byte[1];
			cache_verficationCodeImg[0] = (byte) 0;
		}
		this.setVerficationCodeImg((_is.read(cache_verficationCodeImg, 5, false)));
		this.setRet(_is.read(ret, 6, false));
		this.setVerifyReason(_is.readString(7,false));
		this.setErrMsg(_is.readString(8,false));
	}

	/**
	 * Appends each field with its label to _os at indentation _level, in tag order.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.account, "account");
		_ds.display(this.isRefreshTicket, "isRefreshTicket");
		_ds.display(this.wbid, "wbid");
		_ds.display(this.niceName, "niceName");
		_ds.display(this.faceurl, "faceurl");
		_ds.display(this.verficationCodeImg, "verficationCodeImg");
		_ds.display(this.ret, "ret");
		_ds.display(this.verifyReason, "verifyReason");
		_ds.display(this.errMsg, "errMsg");
	}
}
