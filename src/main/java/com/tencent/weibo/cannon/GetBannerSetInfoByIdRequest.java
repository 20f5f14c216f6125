/*
 * Request carrying one long, bannerSetId, which readFrom and writeTo map to required JCE tag 0.
 * The display methods print it for debugging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetBannerSetInfoByIdRequest extends JceStruct
  implements Cloneable
{
  public long bannerSetId = 0L;

  public boolean equals(Object o)
  {
    boolean result = false;
    if (o == null)
      return result;
    // Only bannerSetId is compared. A non-null argument of another class throws ClassCastException
    // from this cast.
    return JceUtil.equals(this.bannerSetId, ((GetBannerSetInfoByIdRequest)o).bannerSetId);
  }

  public int hashCode()
  {
    try
    {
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
      // The class implements Cloneable, so Object.clone returns a field-for-field copy and the
      // catch branch is not reached.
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
    // Tag 0 is required on read and written unconditionally, so both sides always agree that it is
    // present.
    this.bannerSetId = jceInputStream.read(this.bannerSetId, 0, true);
  }

  public void writeTo(JceOutputStream jceOutputStream)
  {
    jceOutputStream.write(this.bannerSetId, 0);
  }

  public void display(StringBuilder stringBuilder, int _level)
  {
    new JceDisplayer(stringBuilder, _level).display(this.bannerSetId, "bannerSetId");
  }

  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    new JceDisplayer(stringBuilder, _level).displaySimple(this.bannerSetId, false);
  }
}
