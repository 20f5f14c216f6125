/*
 * Holds a login reply as a JCE struct of fourteen tagged fields. These cover a result code and
 * error text, verification data, session strings, a nested SimpleAccount, the uin, a nickname and
 * two flag bytes. readFrom requires tags 0, 1 and 5 to 10 and treats tags 2 to 4 and 11 to 13 as
 * optional. writeTo null-checks exactly the optional reference fields at tags 2, 3, 4 and 11. Two
 * static cache_ fields are created lazily by readFrom and shared by all instances as type
 * templates for decoding the byte array and the nested account.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LoginResponse extends JceStruct
        implements Cloneable
{
  public int ret;
  public String errorstring;
  public String verifyKey;
  public String verifyUrl;
  public byte[] verifyByte;
  public String sid;
  public String accountId;
  public SimpleAccount account;
  public String ksid;
  public long uin;
  public String wsid;
  public String nickName;
  public byte autoRegister;
  public byte needGovCert;
  /**
   * This template is handed to the stream so it decodes tag 7 as a SimpleAccount. Being static,
   * one instance serves every LoginResponse.
   */
  static SimpleAccount cache_account;
  /**
   * This template tells the stream to decode tag 4 as a byte array. It is static and shared in the
   * same way as cache_account.
   */
  static byte[] cache_verifyByte;

  public LoginResponse()
  {
    this.ret = 0;
    this.errorstring = "";
    this.verifyKey = "";
    this.verifyUrl = "";

    // verifyByte and account start null, unlike the string fields. A new response holds no
    // verification bytes or account until readFrom fills them or a caller assigns them.
    this.verifyByte = null;

    this.sid = "";
    this.accountId = "";
    this.account = null;
    this.ksid = "";
    this.uin = 0L;
    this.wsid = "";
    this.nickName = "";
    this.autoRegister = 0;
    this.needGovCert = 0;
  }

  public boolean equals(Object myObj)
  {
    boolean result = false;
    if (myObj == null)
      return result;

    LoginResponse other = (LoginResponse)myObj;
    result = (JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.errorstring, other.errorstring)) && (JceUtil.equals(this.verifyKey, other.verifyKey)) && (JceUtil.equals(this.verifyUrl, other.verifyUrl)) && (JceUtil.equals(this.verifyByte, other.verifyByte)) && (JceUtil.equals(this.sid, other.sid)) && (JceUtil.equals(this.accountId, other.accountId)) && (JceUtil.equals(this.account, other.account)) && (JceUtil.equals(this.ksid, other.ksid)) && (JceUtil.equals(this.uin, other.uin)) && (JceUtil.equals(this.wsid, other.wsid)) && (JceUtil.equals(this.nickName, other.nickName)) && (JceUtil.equals(this.autoRegister, other.autoRegister)) && (JceUtil.equals(this.needGovCert, other.needGovCert));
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
   * Object.clone copies references, so a clone shares the same verifyByte array and the same
   * account object with the original.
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
    if (this.verifyKey != null) {
      _os.write(this.verifyKey, 2);
    }
    if (this.verifyUrl != null) {
      _os.write(this.verifyUrl, 3);
    }
    // verifyByte is optional. When it is null, tag 4 is left out, matching its optional read.
    if (this.verifyByte != null) {
      _os.write(this.verifyByte, 4);
    }
    _os.write(this.sid, 5);
    _os.write(this.accountId, 6);
    _os.write(this.account, 7);
    _os.write(this.ksid, 8);
    _os.write(this.uin, 9);
    _os.write(this.wsid, 10);
    if (this.nickName != null) {
      _os.write(this.nickName, 11);
    }
    _os.write(this.autoRegister, 12);
    _os.write(this.needGovCert, 13);
  }

  public void readFrom(JceInputStream _is) {
    this.ret = _is.read(this.ret, 0, true);
    this.errorstring = _is.readString(1, true);
    this.verifyKey = _is.readString(2, false);
    this.verifyUrl = _is.readString(3, false);

    // The template is built only on the first decode, and every later call reuses the same static
    // array.
    if (cache_verifyByte == null) {
      cache_verifyByte = new byte[1];
      cache_verifyByte[0] = 0;
    }
    // The template is passed rather than the field, so the stream knows the element type even
    // while verifyByte is null.
    this.verifyByte = _is.read(cache_verifyByte, 4, false);

    this.sid = _is.readString(5, true);
    this.accountId = _is.readString(6, true);

    if (cache_account == null) {
      cache_account = new SimpleAccount();
    }
    // Tag 7 is required. The result is cast back because the stream's struct read returns the
    // general struct type.
    this.account = ((SimpleAccount)_is.read(cache_account, 7, true));
    this.ksid = _is.readString(8, true);
    this.uin = _is.read(this.uin, 9, true);
    this.wsid = _is.readString(10, true);
    this.nickName = _is.readString(11, false);
    // Missing tags 12 and 13 leave the flag bytes at their current values, 0 after construction.
    this.autoRegister = _is.read(this.autoRegister, 12, false);
    this.needGovCert = _is.read(this.needGovCert, 13, false);
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.ret, "ret");
    _ds.display(this.errorstring, "errorstring");
    _ds.display(this.verifyKey, "verifyKey");
    _ds.display(this.verifyUrl, "verifyUrl");
    _ds.display(this.verifyByte, "verifyByte");
    _ds.display(this.sid, "sid");
    _ds.display(this.accountId, "accountId");
    _ds.display(this.account, "account");
    _ds.display(this.ksid, "ksid");
    _ds.display(this.uin, "uin");
    _ds.display(this.wsid, "wsid");
    _ds.display(this.nickName, "nickName");
    _ds.display(this.autoRegister, "autoRegister");
    _ds.display(this.needGovCert, "needGovCert");
  }

  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.ret, true);
    _ds.displaySimple(this.errorstring, true);
    _ds.displaySimple(this.verifyKey, true);
    _ds.displaySimple(this.verifyUrl, true);
    _ds.displaySimple(this.verifyByte, true);
    _ds.displaySimple(this.sid, true);
    _ds.displaySimple(this.accountId, true);
    _ds.displaySimple(this.account, true);
    _ds.displaySimple(this.ksid, true);
    _ds.displaySimple(this.uin, true);
    _ds.displaySimple(this.wsid, true);
    _ds.displaySimple(this.nickName, true);
    _ds.displaySimple(this.autoRegister, true);
    _ds.displaySimple(this.needGovCert, false);
  }
}
