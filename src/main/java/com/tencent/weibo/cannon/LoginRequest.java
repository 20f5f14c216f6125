/*
 * Carries login credentials as a JCE struct with nine tagged fields. These are a numeric uin,
 * three identifier strings (un, email, phone), a password, two type bytes, an integer uid and an
 * auto-login flag. Tags 0 to 3 are optional when reading and tags 4 to 8 are required, so a
 * message may omit any of the first four but always carries the rest. writeTo mirrors that split
 * by null-checking only the three identifier strings.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LoginRequest extends JceStruct
  implements Cloneable
{
  public long uin;
  public String un;
  public String email;
  public String phone;
  public String pwd;
  public byte codeType;
  public byte returnType;
  public int uid;
  public byte autoLogin;

  public LoginRequest()
  {
    this.uin = 0L;
    this.un = "";
    this.email = "";
    this.phone = "";
    this.pwd = "";
    this.codeType = 0;
    // returnType starts at 1, unlike every other numeric field here. A request built without
    // setting it therefore sends 1 at tag 6.
    this.returnType = 1;
    this.uid = 0;
    this.autoLogin = 0;
  }

  public boolean equals(Object myObj)
  {
    boolean result = false;
    if (myObj == null)
      return result;

    LoginRequest other = (LoginRequest)myObj;
    result = (JceUtil.equals(this.uin, other.uin)) && (JceUtil.equals(this.un, other.un)) && (JceUtil.equals(this.email, other.email)) && (JceUtil.equals(this.phone, other.phone)) && (JceUtil.equals(this.pwd, other.pwd)) && (JceUtil.equals(this.codeType, other.codeType)) && (JceUtil.equals(this.returnType, other.returnType)) && (JceUtil.equals(this.uid, other.uid)) && (JceUtil.equals(this.autoLogin, other.autoLogin));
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
    _os.write(this.uin, 0);
    // Null identifier strings are skipped so that their tags are absent, which readFrom tolerates
    // for tags 1 to 3.
    if (this.un != null) {
      _os.write(this.un, 1);
    }
    if (this.email != null) {
      _os.write(this.email, 2);
    }
    if (this.phone != null) {
      _os.write(this.phone, 3);
    }
    // The password and all later fields are written unconditionally, matching readFrom, which
    // requires tags 4 to 8.
    _os.write(this.pwd, 4);
    _os.write(this.codeType, 5);
    _os.write(this.returnType, 6);
    _os.write(this.uid, 7);
    _os.write(this.autoLogin, 8);
  }

  public void readFrom(JceInputStream _is) {
    // uin is optional. When tag 0 is absent it keeps its current value, for example 0 on a new
    // object.
    this.uin = _is.read(this.uin, 0, false);
    this.un = _is.readString(1, false);
    this.email = _is.readString(2, false);
    this.phone = _is.readString(3, false);
    // From tag 4 onward every read passes true, so each remaining tag must be present in the
    // stream.
    this.pwd = _is.readString(4, true);
    this.codeType = _is.read(this.codeType, 5, true);
    this.returnType = _is.read(this.returnType, 6, true);
    this.uid = _is.read(this.uid, 7, true);
    this.autoLogin = _is.read(this.autoLogin, 8, true);
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.uin, "uin");
    _ds.display(this.un, "un");
    _ds.display(this.email, "email");
    _ds.display(this.phone, "phone");
    _ds.display(this.pwd, "pwd");
    _ds.display(this.codeType, "codeType");
    _ds.display(this.returnType, "returnType");
    _ds.display(this.uid, "uid");
    _ds.display(this.autoLogin, "autoLogin");
  }

  /**
   * Fields print in tag order with separators. Only autoLogin passes false, so nothing trails the
   * last field.
   */
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.uin, true);
    _ds.displaySimple(this.un, true);
    _ds.displaySimple(this.email, true);
    _ds.displaySimple(this.phone, true);
    _ds.displaySimple(this.pwd, true);
    _ds.displaySimple(this.codeType, true);
    _ds.displaySimple(this.returnType, true);
    _ds.displaySimple(this.uid, true);
    _ds.displaySimple(this.autoLogin, false);
  }
}
