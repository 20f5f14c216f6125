/*
 * Holds a login reply as a JCE struct: a return code, error text, a nested SimpleAccount and two
 * flag bytes at tags 0 to 4. readFrom requires tags 0 to 3, and only needGovCert at tag 4 is
 * optional. writeTo writes all five fields without null checks. A static SimpleAccount, created on
 * the first decode, serves as the type template for reading tag 2.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LoginWeiboResponse extends JceStruct
  implements Cloneable
{
  public int ret;
  public String errorstring;
  public SimpleAccount account;
  public byte autoRegister;
  public byte needGovCert;
  /**
   * This template is shared by all instances and is kept once created, since readFrom only builds
   * it while it is null.
   */
  static SimpleAccount cache_account;

  public LoginWeiboResponse()
  {
    this.ret = 0;
    this.errorstring = "";
    // account starts null, so a new response holds no account until readFrom fills it or a caller
    // assigns one.
    this.account = null;
    this.autoRegister = 0;
    this.needGovCert = 0;
  }

  public boolean equals(Object myObj)
  {
    boolean result = false;
    if (myObj == null)
      return result;

    LoginWeiboResponse other = (LoginWeiboResponse)myObj;
    result = (JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.errorstring, other.errorstring)) && (JceUtil.equals(this.account, other.account)) && (JceUtil.equals(this.autoRegister, other.autoRegister)) && (JceUtil.equals(this.needGovCert, other.needGovCert));
    return result;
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
   * The copy shares the same SimpleAccount object with the original, so changes made through
   * either reference show in both.
   */
  public Object clone() {
    Object o = null;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert (false);
    }
    return o;
  }

  public void writeTo(JceOutputStream _os) {
    _os.write(this.ret, 0);
    _os.write(this.errorstring, 1);
    _os.write(this.account, 2);
    _os.write(this.autoRegister, 3);
    _os.write(this.needGovCert, 4);
  }

  public void readFrom(JceInputStream _is) {
    this.ret = _is.read(this.ret, 0, true);
    this.errorstring = _is.readString(1, true);

    if (cache_account == null) {
      cache_account = new SimpleAccount();
    }
    // Required tag 2 is read through the static template and cast back to SimpleAccount.
    this.account = ((SimpleAccount)_is.read(cache_account, 2, true));
    this.autoRegister = _is.read(this.autoRegister, 3, true);
    // If tag 4 is missing, needGovCert keeps its current value, 0 for a new instance.
    this.needGovCert = _is.read(this.needGovCert, 4, false);
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.ret, "ret");
    _ds.display(this.errorstring, "errorstring");
    _ds.display(this.account, "account");
    _ds.display(this.autoRegister, "autoRegister");
    _ds.display(this.needGovCert, "needGovCert");
  }

  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.ret, true);
    _ds.displaySimple(this.errorstring, true);
    _ds.displaySimple(this.account, true);
    _ds.displaySimple(this.autoRegister, true);
    _ds.displaySimple(this.needGovCert, false);
  }
}
