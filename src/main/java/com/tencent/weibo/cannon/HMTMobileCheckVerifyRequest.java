/*
 * Request carrying a mobile number and a verify code, both strings, under tags 0 and 1. Callers
 * fill them with the setters or by direct assignment. writeTo always writes both, and readFrom
 * requires both, so a peer must send each one. display labels each value with its field name,
 * while displaySimple renders the values alone.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HMTMobileCheckVerifyRequest extends JceStruct
  implements Cloneable
{
  public String mobileNumber = "";
  public String verifyCode = "";

  public HMTMobileCheckVerifyRequest()
  {
  }

  /**
   * Stores the string as given with no format check; null replaces the empty default.
   */
  public void setMobileNumber(String mobileNumber) {
    this.mobileNumber = mobileNumber;
  }

  public void setVerifyCode(String verifyCode) {
    this.verifyCode = verifyCode;
  }

  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    HMTMobileCheckVerifyRequest request = (HMTMobileCheckVerifyRequest)other;
    return (JceUtil.equals(mobileNumber, request.mobileNumber)) && (JceUtil.equals(verifyCode, request.verifyCode));
  }

  public int hashCode()
  {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception e) {
      e.printStackTrace();
    }return 0;
  }

  public Object clone()
  {
    Object copy = null;
    try {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e) {
      assert (false);
    }
    return copy;
  }

  /**
   * Writes both tags unconditionally, with mobileNumber before verifyCode in ascending tag order.
   */
  public void writeTo(JceOutputStream stream) {
    stream.write(mobileNumber, 0);
    stream.write(verifyCode, 1);
  }

  /**
   * Both reads are required, so a message missing either tag is rejected rather than falling back
   * to the empty defaults.
   */
  public void readFrom(JceInputStream stream) {
    mobileNumber = stream.readString(0, true);
    verifyCode = stream.readString(1, true);
  }

  public void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(mobileNumber, "mobileNumber");
    displayer.display(verifyCode, "verifyCode");
  }

  public void displaySimple(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(mobileNumber, true);
    displayer.displaySimple(verifyCode, false);
  }
}
