/*
 * Reply describing one banner: a required result code plus an optional type byte, picture URL and
 * web page URL, carried as JCE tags 0 through 3. readFrom fills the fields in tag order and
 * writeTo emits them in the same order. writeTo skips either string when it is null, so the reader
 * sees that tag as absent. equals compares all four fields, and the display methods print them for
 * debugging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetBannerInfoByIdResponse extends JceStruct
  implements Cloneable
{
  public byte bannerType = 0;
  public String picUrl = "";
  public int ret = 0;
  public String webpageUrl = "";

  public boolean equals(Object o)
  {
    boolean result = false;
    if (o == null)
      return result;
    GetBannerInfoByIdResponse getBannerInfoByIdResponse = (GetBannerInfoByIdResponse)o;
    if ((JceUtil.equals(this.ret, getBannerInfoByIdResponse.ret)) && (JceUtil.equals(this.bannerType, getBannerInfoByIdResponse.bannerType)) && (JceUtil.equals(this.picUrl, getBannerInfoByIdResponse.picUrl)) && (JceUtil.equals(this.webpageUrl, getBannerInfoByIdResponse.webpageUrl)))
      result = true;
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
    this.ret = jceInputStream.read(this.ret, 0, true);
    // Tags 1 to 3 are read as optional, and the current bannerType is passed in as the value to
    // use when tag 1 is absent.
    this.bannerType = jceInputStream.read(this.bannerType, 1, false);
    this.picUrl = jceInputStream.readString(2, false);
    this.webpageUrl = jceInputStream.readString(3, false);
  }

  public void writeTo(JceOutputStream jceOutputStream)
  {
    jceOutputStream.write(this.ret, 0);
    jceOutputStream.write(this.bannerType, 1);
    // Null strings are left out rather than written. This works only because readFrom treats tags
    // 2 and 3 as optional.
    if (this.picUrl != null)
      jceOutputStream.write(this.picUrl, 2);
    if (this.webpageUrl != null)
      jceOutputStream.write(this.webpageUrl, 3);
  }

  public void display(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.display(this.ret, "ret");
    jceDisplayer.display(this.bannerType, "bannerType");
    jceDisplayer.display(this.picUrl, "picUrl");
    jceDisplayer.display(this.webpageUrl, "webpageUrl");
  }

  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    // Pass true for each field before the last and false for the last one; keep that pattern when
    // fields are added.
    jceDisplayer.displaySimple(this.ret, true);
    jceDisplayer.displaySimple(this.bannerType, true);
    jceDisplayer.displaySimple(this.picUrl, true);
    jceDisplayer.displaySimple(this.webpageUrl, false);
  }
}
