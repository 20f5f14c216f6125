/*
 * Holds one account record as a Jce struct: a numeric uin, psw, display strings, several session
 * strings, three int counters and two byte flags. writeTo and readFrom map the sixteen fields to
 * tags 0 through 15 in ascending order; null strings are skipped while every primitive is always
 * written. Identity rests on uin and wsid alone, which equals and hashCode both use, so instances
 * differing only in other fields count as equal. display dumps every field by name.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LoginAccount extends JceStruct implements Cloneable
{
  /**
   * Written under tag 0 on every call, and half of the identity key checked by equals.
   */
  public long uin = 0L;

  public String psw = "";

  public String name = "";

  public String nickname = "";

  public boolean isdefaultaccount = true;

  public String email = "";

  public String headurl = "";

  public String sid_time = "";

  /**
   * sid, wsid and ksid occupy tags 8, 9 and 10; only wsid takes part in equals and hashCode.
   */
  public String sid = "";

  public String wsid = "";

  public String ksid = "";

  public int order_topic = 0;

  public int kept_msg = 0;

  public int black_list = 0;

  public byte autoRegister = 0;

  public byte needGovCert = 0;

  /**
   * Runs each initializer value back through its setter, leaving the declared defaults in place.
   */
  public LoginAccount() {
    setUin(this.uin);
    setPsw(this.psw);
    setName(this.name);
    setNickname(this.nickname);
    setIsdefaultaccount(this.isdefaultaccount);
    setEmail(this.email);
    setHeadurl(this.headurl);
    setSid_time(this.sid_time);
    setSid(this.sid);
    setWsid(this.wsid);
    setKsid(this.ksid);
    setOrder_topic(this.order_topic);
    setKept_msg(this.kept_msg);
    setBlack_list(this.black_list);
    setAutoRegister(this.autoRegister);
    setNeedGovCert(this.needGovCert);
  }

  public void setUin(long uin)
  {
    this.uin = uin;
  }

  public void setPsw(String psw) {
    this.psw = psw;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setIsdefaultaccount(boolean isdefaultaccount) {
    this.isdefaultaccount = isdefaultaccount;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setHeadurl(String headurl) {
    this.headurl = headurl;
  }

  public void setSid_time(String sidTime) {
    this.sid_time = sidTime;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public void setWsid(String wsid) {
    this.wsid = wsid;
  }

  public void setKsid(String ksid) {
    this.ksid = ksid;
  }

  public void setOrder_topic(int order_topic) {
    this.order_topic = order_topic;
  }

  public void setKept_msg(int kept_msg) {
    this.kept_msg = kept_msg;
  }

  public void setBlack_list(int blackList) {
    this.black_list = blackList;
  }

  public void setAutoRegister(byte autoRegister) {
    this.autoRegister = autoRegister;
  }

  public void setNeedGovCert(byte needGovCert) {
    this.needGovCert = needGovCert;
  }

  /**
   * Only uin and wsid are compared, so two records that differ just in psw, sid or nickname are
   * equal; wsid is compared null-safely.
   */
  public boolean equals(Object o) {
    if (o == null) return false;
    if (!(o instanceof LoginAccount)) return false;
    LoginAccount account = (LoginAccount)o;
    return (this.uin == account.uin)
        && (this.wsid == null ? account.wsid == null : this.wsid.equals(account.wsid));
  }

  public int hashCode() {
    // Multiplication binds before XOR, so this is uinHash ^ (wsidHash * 37). A null wsid
    // hashes as 0, matching equals, which treats two null wsids as equal.
    // Example: uin 5 and wsid "2" give 5 ^ 1850 = 1855.
    return new Long(this.uin).hashCode() ^ (this.wsid == null ? 0 : this.wsid.hashCode()) * 37;
  }

  public Object clone() {
    // If super.clone throws despite Cloneable, the assertion fails when enabled and null is
    // returned otherwise.
    Object o = null;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert (false);
    }
    return o;
  }

  public void writeTo(JceOutputStream _os) {
    // Primitives go out unconditionally, so a reader always finds tags 0, 4 and 11 to 15 even at
    // their zero defaults.
    _os.write(this.uin, 0);

    if (this.psw != null) {
      _os.write(this.psw, 1);
    }
    if (this.name != null) {
      _os.write(this.name, 2);
    }
    if (this.nickname != null) {
      _os.write(this.nickname, 3);
    }

    _os.write(this.isdefaultaccount, 4);

    if (this.email != null) {
      _os.write(this.email, 5);
    }
    if (this.headurl != null) {
      _os.write(this.headurl, 6);
    }
    if (this.sid_time != null) {
      _os.write(this.sid_time, 7);
    }
    if (this.sid != null) {
      _os.write(this.sid, 8);
    }
    if (this.wsid != null) {
      _os.write(this.wsid, 9);
    }
    if (this.ksid != null) {
      _os.write(this.ksid, 10);
    }

    _os.write(this.order_topic, 11);

    _os.write(this.kept_msg, 12);

    _os.write(this.black_list, 13);

    _os.write(this.autoRegister, 14);

    _os.write(this.needGovCert, 15);
  }

  public void readFrom(JceInputStream _is) {
    // Every read passes false, so an absent tag does not throw; for primitives the current field
    // value is the default kept when the tag is missing.
    this.setUin(_is.read(this.uin, 0,false));
    this.setPsw(_is.readString(1,false));
    this.setName(_is.readString(2,false));
    this.setNickname(_is.readString(3,false));
    this.setIsdefaultaccount(_is.read(this.isdefaultaccount, 4,false));
    this.setEmail(_is.readString(5,false));
    this.setHeadurl(_is.readString(6,false));
    this.setSid_time(_is.readString(7,false));
    this.setSid(_is.readString(8,false));
    this.setWsid(_is.readString(9,false));
    this.setKsid(_is.readString(10,false));
    this.setOrder_topic(_is.read(this.order_topic, 11,false));
    this.setKept_msg(_is.read(this.kept_msg, 12,false));
    this.setBlack_list(_is.read(this.black_list, 13,false));
    this.setAutoRegister(_is.read(this.autoRegister, 14,false));
    this.setNeedGovCert(_is.read(this.needGovCert, 15,false));
  }

  /**
   * Prints all sixteen fields, psw included, to _os at indentation _level in tag order.
   */
  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.uin, "uin");
    _ds.display(this.psw, "psw");
    _ds.display(this.name, "name");
    _ds.display(this.nickname, "nickname");
    _ds.display(this.isdefaultaccount, "isdefaultaccount");
    _ds.display(this.email, "email");
    _ds.display(this.headurl, "headurl");
    _ds.display(this.sid_time, "sid_time");
    _ds.display(this.sid, "sid");
    _ds.display(this.wsid, "wsid");
    _ds.display(this.ksid, "ksid");
    _ds.display(this.order_topic, "order_topic");
    _ds.display(this.kept_msg, "kept_msg");
    _ds.display(this.black_list, "black_list");
    _ds.display(this.autoRegister, "autoRegister");
    _ds.display(this.needGovCert, "needGovCert");
  }
}
