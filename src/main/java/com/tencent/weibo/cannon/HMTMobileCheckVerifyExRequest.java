/*
 * Wraps one opaque byte array, written under tag 0 and required when read. The second constructor
 * sets the array in one step, and the no-argument form leaves it null until readFrom or
 * assignment. readFrom decodes through a static one-byte template that only signals the expected
 * array type. The template is shared by every instance.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HMTMobileCheckVerifyExRequest extends JceStruct
  implements Cloneable
{
  /**
   * Built on the first readFrom and reused afterwards. Its single zero byte never ends up in
   * encryptedInfo; the stream's result does.
   */
  static byte[] cache_encryptedInfo;
  public byte[] encryptedInfo = null;

  public HMTMobileCheckVerifyExRequest() {
  }

  /**
   * The reference is stored as given, so later changes to the caller's array appear in this
   * request.
   */
  public HMTMobileCheckVerifyExRequest(byte[] encryptedInfo) { this.encryptedInfo = encryptedInfo; }

  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    HMTMobileCheckVerifyExRequest request = (HMTMobileCheckVerifyExRequest)other;
    return JceUtil.equals(encryptedInfo, request.encryptedInfo);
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

  public void writeTo(JceOutputStream stream) {
    // This is the only tag, and readFrom requires it, so a peer must always send it.
    stream.write(encryptedInfo, 0);
  }

  public void readFrom(JceInputStream stream) {
    if (cache_encryptedInfo == null) {
      cache_encryptedInfo = new byte[1];
      cache_encryptedInfo[0] = 0;
    }
    encryptedInfo = stream.read(cache_encryptedInfo, 0, true);
  }

  public void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(encryptedInfo, "encryptedInfo");
  }

  public void displaySimple(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(encryptedInfo, false);
  }
}
