/*
 * Reply holding a status code and an optional byte array. ret is tag 0 and required. encryptedInfo
 * is tag 1; writeTo writes it only when non-null and readFrom reads it as optional, so a reply
 * carrying just a status still decodes. Decoding uses this class's own static one-byte template,
 * built lazily and shared by every instance.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HMTMobileCheckVerifyExResponse extends JceStruct
  implements Cloneable
{
  /**
   * Separate from the template in the request class; each class builds and keeps its own.
   */
  static byte[] cache_encryptedInfo;
  public int ret = 0;
  public byte[] encryptedInfo = null;

  public HMTMobileCheckVerifyExResponse() {
  }

  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    HMTMobileCheckVerifyExResponse response = (HMTMobileCheckVerifyExResponse)other;
    return (JceUtil.equals(ret, response.ret)) && (JceUtil.equals(encryptedInfo, response.encryptedInfo));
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
    stream.write(ret, 0);
    // A null array leaves tag 1 out entirely, matching the optional read in readFrom.
    if (encryptedInfo != null)
      stream.write(encryptedInfo, 1);
  }

  public void readFrom(JceInputStream stream)
  {
    ret = stream.read(ret, 0, true);
    if (cache_encryptedInfo == null) {
      cache_encryptedInfo = new byte[1];
      cache_encryptedInfo[0] = 0;
    }
    // The template only tells the stream to expect a byte array at tag 1.
    encryptedInfo = stream.read(cache_encryptedInfo, 1, false);
  }

  public void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(ret, "ret");
    displayer.display(encryptedInfo, "encryptedInfo");
  }

  public void displaySimple(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(ret, true);
    displayer.displaySimple(encryptedInfo, false);
  }
}
