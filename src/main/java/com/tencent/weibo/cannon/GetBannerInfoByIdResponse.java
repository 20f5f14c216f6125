package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Banner details. Only ret at tag 0 is required; tags 1 to 3 are optional.
 */
public final class GetBannerInfoByIdResponse extends JceStruct
  implements Cloneable
{
  public byte bannerType = 0;
  public String picUrl = "";
  public int ret = 0;
  public String webpageUrl = "";

  public boolean equals(Object paramObject)
  {
    boolean bool = false;
    if (paramObject == null)
      return bool;
    // A null argument returns false; a non-null argument of another type throws ClassCastException
    // here.
    GetBannerInfoByIdResponse localGetBannerInfoByIdResponse = (GetBannerInfoByIdResponse)paramObject;
    if ((JceUtil.equals(this.ret, localGetBannerInfoByIdResponse.ret)) && (JceUtil.equals(this.bannerType, localGetBannerInfoByIdResponse.bannerType)) && (JceUtil.equals(this.picUrl, localGetBannerInfoByIdResponse.picUrl)) && (JceUtil.equals(this.webpageUrl, localGetBannerInfoByIdResponse.webpageUrl)))
      bool = true;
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
    this.ret = paramJceInputStream.read(this.ret, 0, true);
    // For optional tags the current field value is passed in as the fallback, so an absent
    // bannerType keeps its prior value.
    this.bannerType = paramJceInputStream.read(this.bannerType, 1, false);
    this.picUrl = paramJceInputStream.readString(2, false);
    this.webpageUrl = paramJceInputStream.readString(3, false);
  }

  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.ret, 0);
    paramJceOutputStream.write(this.bannerType, 1);
    // Null strings are skipped rather than written, which leaves the optional tag absent.
    if (this.picUrl != null)
      paramJceOutputStream.write(this.picUrl, 2);
    if (this.webpageUrl != null)
      paramJceOutputStream.write(this.webpageUrl, 3);
  }

  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.ret, "ret");
    localJceDisplayer.display(this.bannerType, "bannerType");
    localJceDisplayer.display(this.picUrl, "picUrl");
    localJceDisplayer.display(this.webpageUrl, "webpageUrl");
  }

  public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
  {
    // The flag is true for all fields but the last, so separators fall only between fields.
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.displaySimple(this.ret, true);
    localJceDisplayer.displaySimple(this.bannerType, true);
    localJceDisplayer.displaySimple(this.picUrl, true);
    localJceDisplayer.displaySimple(this.webpageUrl, false);
  }
}
