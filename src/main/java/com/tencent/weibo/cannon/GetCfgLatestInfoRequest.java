package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request with two version ids: splashScreenId is required tag 0, and tipVersionId is optional tag
 * 1.
 */
public final class GetCfgLatestInfoRequest extends JceStruct
  implements Cloneable
{
  public long splashScreenId = 0L;
  public long tipVersionId = 0L;

  public boolean equals(Object paramObject)
  {
    boolean bool = false;
    if (paramObject != null)
    {
      GetCfgLatestInfoRequest localGetCfgLatestInfoRequest = (GetCfgLatestInfoRequest)paramObject;
      if ((JceUtil.equals(this.splashScreenId, localGetCfgLatestInfoRequest.splashScreenId)) && (JceUtil.equals(this.tipVersionId, localGetCfgLatestInfoRequest.tipVersionId)))
        bool = true;
    }
    return bool;
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return 0;
  }

  public Object clone()
  {
    Object localObject = null;
    try
    {
      localObject = super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      assert false;
    }
    return localObject;
  }

  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.splashScreenId = paramJceInputStream.read(this.splashScreenId, 0, true);
    // The current tipVersionId is passed as the fallback for when tag 1 is absent.
    this.tipVersionId = paramJceInputStream.read(this.tipVersionId, 1, false);
  }

  public void setSplashScreenId(long paramLong)
  {
    this.splashScreenId = paramLong;
  }

  public void setTipVersionId(long paramLong)
  {
    this.tipVersionId = paramLong;
  }

  /**
   * Both fields are always written, even when 0, since long fields cannot be null.
   */
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.splashScreenId, 0);
    paramJceOutputStream.write(this.tipVersionId, 1);
  }

  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.splashScreenId, "splashScreenId");
    localJceDisplayer.display(this.tipVersionId, "tipVersionId");
  }

  /**
   * The flag is true after splashScreenId and false after the last field, so no trailing separator
   * is added.
   */
  public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.displaySimple(this.splashScreenId, true);
    localJceDisplayer.displaySimple(this.tipVersionId, false);
  }
}
