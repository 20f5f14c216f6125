/*
 * Reply holding a status code and error text under tags 0 and 1. writeTo always writes both
 * fields, and readFrom requires both and overwrites them. Unlike the request classes it declares
 * no constructor or templates, so only the default constructor exists. The display methods render
 * the two fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GovCertResponse extends JceStruct
  implements Cloneable
{
  /**
   * With these defaults, writeTo on a fresh instance sends 0 and an empty string rather than
   * omitting either tag.
   */
  public int ret = 0;
  public String errorstring = "";

  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    GovCertResponse response = (GovCertResponse)other;
    return (JceUtil.equals(ret, response.ret)) && (JceUtil.equals(errorstring, response.errorstring));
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
    stream.write(errorstring, 1);
  }

  public void readFrom(JceInputStream stream)
  {
    ret = stream.read(ret, 0, true);
    // A reply without tag 1 is rejected, because errorstring is read as required even when ret
    // alone would do.
    errorstring = stream.readString(1, true);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(ret, "ret");
    displayer.display(errorstring, "errorstring");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(ret, true);
    displayer.displaySimple(errorstring, false);
  }
}
