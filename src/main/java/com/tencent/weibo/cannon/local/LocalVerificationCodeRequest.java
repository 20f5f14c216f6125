/*
 * Wraps one account string as a Jce struct, written and read under tag 0, with display printing it
 * by name.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LocalVerificationCodeRequest extends JceStruct implements Cloneable
{
  public String account = "";

	public LocalVerificationCodeRequest() {
		setAccount(this.account);
	}
	
	 public void setAccount(String account)
	  {
	    this.account = account;
	  }

	/**
	 * A null argument gives false; otherwise the argument is cast and the accounts compared
	 * through JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		LocalVerificationCodeRequest other = (LocalVerificationCodeRequest) o;

		return (JceUtil.equals(this.account, other.account));
	}

	
	/**
	 * If you want to use it as HashMap's key, please override this function
	 */
  public int hashCode() {
	// Prints a stack trace on each call and returns 0, so every instance hashes alike.
	Exception exp = null;
	try
	{
	  throw new Exception("Need define key first!");
	}
	catch (Exception e)
	{
		exp = e;
		exp.printStackTrace();
	}
	return 0;
  }

  public Object clone() {
    Object o = null;
    try {
      o = super.clone();
    }
    catch (CloneNotSupportedException ex) {
      assert(false);
    }
    return o;
  }

  public void writeTo(JceOutputStream _os) {
    // A null account writes nothing, and readFrom then meets no tag 0 without failing, since it
    // reads with false.
    if (this.account != null) {
      _os.write(account, 0);
    }
  }

  public void readFrom(JceInputStream _is) {
    this.setAccount(_is.readString(0,false));
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.account, "account");
  }
}
