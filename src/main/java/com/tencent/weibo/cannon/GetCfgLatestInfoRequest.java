/*
 * Request holding two longs: splashScreenId as required JCE tag 0 and tipVersionId as optional tag
 * 1. Callers set them through the setters, and writeTo always emits both. readFrom reads them
 * back, passing the current tipVersionId as the value to use for a missing tag 1.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetCfgLatestInfoRequest extends JceStruct
  implements Cloneable
{
  public long splashScreenId = 0L;
  public long tipVersionId = 0L;

  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      GetCfgLatestInfoRequest getCfgLatestInfoRequest = (GetCfgLatestInfoRequest)o;
      // Both ids must match for equality. Null returns false, and an argument of a different class
      // fails the cast.
      if ((JceUtil.equals(this.splashScreenId, getCfgLatestInfoRequest.splashScreenId)) && (JceUtil.equals(this.tipVersionId, getCfgLatestInfoRequest.tipVersionId)))
        result = true;
    }
    return result;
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
    this.splashScreenId = jceInputStream.read(this.splashScreenId, 0, true);
    // Tag 1 is optional, so a stream with only tag 0 still decodes, and the field's present value
    // is passed as the fallback.
    this.tipVersionId = jceInputStream.read(this.tipVersionId, 1, false);
  }

  public void setSplashScreenId(long splashScreenId)
  {
    this.splashScreenId = splashScreenId;
  }

  public void setTipVersionId(long tipVersionId)
  {
    this.tipVersionId = tipVersionId;
  }

  public void writeTo(JceOutputStream jceOutputStream)
  {
    jceOutputStream.write(this.splashScreenId, 0);
    // Written even when 0, since a long has no null state to test.
    jceOutputStream.write(this.tipVersionId, 1);
  }

  public void display(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.display(this.splashScreenId, "splashScreenId");
    jceDisplayer.display(this.tipVersionId, "tipVersionId");
  }

  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.displaySimple(this.splashScreenId, true);
    jceDisplayer.displaySimple(this.tipVersionId, false);
  }
}
