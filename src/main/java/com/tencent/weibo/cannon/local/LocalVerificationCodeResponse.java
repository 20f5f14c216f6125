/*
 * Pairs an account string with a verification-code image byte array as a Jce struct, written under
 * tags 0 and 1 and read back in that order. Null values are skipped on write, and display prints
 * both fields by name.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LocalVerificationCodeResponse extends JceStruct implements Cloneable
{
  public String account = "";
  
  /**
   * Null until set or read; writeTo omits tag 1 while it stays null.
   */
  public byte verficationCodeImg [] = null;

	public LocalVerificationCodeResponse() {
		setAccount(this.account);
		setVerficationCodeImg(this.verficationCodeImg);
	}
	
	 public void setAccount(String account)
	  {
	    this.account = account;
	  }
	 
	  public void setVerficationCodeImg(byte[] verficationCodeImg)
	  {
	    this.verficationCodeImg = verficationCodeImg;
	  }

	public boolean equals(Object o) {
		// instanceof also rejects null, so any non-matching argument gives false instead of a cast
		// failure.
		if (!(o instanceof LocalVerificationCodeResponse)) {
			return false;
		}

		LocalVerificationCodeResponse other = (LocalVerificationCodeResponse) o;

		return (JceUtil.equals(this.account, other.account))
				&& (JceUtil.equals(this.verficationCodeImg, other.verficationCodeImg));
	}

	
	/**
	 * If you want to use it as HashMap's key, please override this function
	 */
  public int hashCode() {
	// Prints a stack trace on each call and returns 0 for every instance.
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
      // If super.clone throws despite Cloneable, the assertion fails when enabled; otherwise null
      // is returned.
      o = super.clone();
    }
    catch (CloneNotSupportedException ex) {
      assert(false);
    }
    return o;
  }

  public void writeTo(JceOutputStream _os) {
    if (this.account != null) {
      _os.write(account, 0);
    }
    if (this.verficationCodeImg != null) {
      _os.write(verficationCodeImg, 1);
    }
  }
  
  static byte[] cache_verficationCodeImg;

  public void readFrom(JceInputStream _is) {
    // Read with false, so an absent tag does not throw.
    this.setAccount(_is.readString(0,false));
    // prototype array that tells the stream which type to read for tag 1
    if (cache_verficationCodeImg == null) {
      cache_verficationCodeImg = new byte[1];
      cache_verficationCodeImg[0] = (byte) 0;
    }
    this.setVerficationCodeImg((_is.read(cache_verficationCodeImg, 1,false)));
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.account, "account");
    _ds.display(this.verficationCodeImg, "verficationCodeImg");
  }
}
