/*
 * Request carrying one long, bannerId. writeTo encodes it as required JCE tag 0, and readFrom
 * decodes it from the same tag.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetBannerInfoByIdRequest extends JceStruct
  implements Cloneable
{
  public long bannerId = 0L;

  public boolean equals(Object o)
  {
    boolean result = false;
    // A null argument gives false. A non-null argument of any other class fails the cast on the
    // next line with ClassCastException.
    if (o == null)
      return result;
    return JceUtil.equals(this.bannerId, ((GetBannerInfoByIdRequest)o).bannerId);
  }

  public int hashCode()
  {
    try
    {
      // Every call prints this exception's stack trace and returns 0, so all instances share one
      // hash code.
      throw new Exception("Need define key first!");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return 0;
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException cloneNotSupportedException)
    {
      assert false;
    }
    return copy;
  }

  public void readFrom(JceInputStream jceInputStream)
  {
    // The current field value serves as the type template for the long, and the tag is read as
    // required.
    this.bannerId = jceInputStream.read(this.bannerId, 0, true);
  }

  public void writeTo(JceOutputStream jceOutputStream)
  {
    jceOutputStream.write(this.bannerId, 0);
  }

  public void display(StringBuilder stringBuilder, int _level)
  {
    new JceDisplayer(stringBuilder, _level).display(this.bannerId, "bannerId");
  }

  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    new JceDisplayer(stringBuilder, _level).displaySimple(this.bannerId, false);
  }
}
