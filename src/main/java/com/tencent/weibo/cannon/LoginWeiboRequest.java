/*
 * Wraps one long uin as a JCE struct at tag 0. readFrom requires that tag and writeTo always emits
 * it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LoginWeiboRequest extends JceStruct
  implements Cloneable
{
  public long uin;

  public LoginWeiboRequest()
  {
    this.uin = 0L;
  }

  public boolean equals(Object myObj)
  {
    if (myObj == null) {
      return false;
    }
    LoginWeiboRequest other = (LoginWeiboRequest)myObj;
    return JceUtil.equals(this.uin, other.uin);
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    } catch (Exception ex) {
      ex.printStackTrace();
    }return 0;
  }

  /**
   * With a single primitive field, Object.clone's field copy yields a fully independent instance.
   */
  public Object clone()
  {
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
  }

  public void readFrom(JceInputStream _is) {
    // The current uin is passed as the default value, but the true flag marks tag 0 as required
    // instead of letting that default stand in.
    this.uin = _is.read(this.uin, 0, true);
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.uin, "uin");
  }

  /**
   * There is a single field, so it passes false and no separator follows it.
   */
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.uin, false);
  }
}
