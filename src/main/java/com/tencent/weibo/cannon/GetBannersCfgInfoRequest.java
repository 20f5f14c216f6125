/*
 * Request carrying bannerLatestVerId, a long sent as required JCE tag 0. Callers set it through
 * the setter or the public field before writeTo encodes it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetBannersCfgInfoRequest extends JceStruct
  implements Cloneable
{
  public long bannerLatestVerId = 0L;

  public boolean equals(Object o)
  {
    boolean result = false;
    if (o == null)
      return result;
    // Only bannerLatestVerId decides equality. Null yields false, and an argument of another class
    // fails the cast.
    return JceUtil.equals(this.bannerLatestVerId, ((GetBannersCfgInfoRequest)o).bannerLatestVerId);
  }

  public int hashCode()
  {
    try
    {
      // Each call prints a stack trace and returns 0, so every instance has the same hash code.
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
    this.bannerLatestVerId = jceInputStream.read(this.bannerLatestVerId, 0, true);
  }

  public void setBannerLatestVerId(long bannerLatestVerId)
  {
    this.bannerLatestVerId = bannerLatestVerId;
  }

  public void writeTo(JceOutputStream jceOutputStream)
  {
    // Written with no presence check, since a long cannot be null and the reader requires the tag.
    jceOutputStream.write(this.bannerLatestVerId, 0);
  }

  public void display(StringBuilder stringBuilder, int _level)
  {
    new JceDisplayer(stringBuilder, _level).display(this.bannerLatestVerId, "bannerLatestVerId");
  }

  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    new JceDisplayer(stringBuilder, _level).displaySimple(this.bannerLatestVerId, false);
  }
}
