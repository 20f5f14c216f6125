/*
 * Reply with a required result code under JCE tag 0 and an optional list of BannerInfo under tag
 * 1. readFrom decodes the list against a shared one-element prototype list that supplies the
 * element type. writeTo omits the list when it is null, which matches the optional read. equals
 * compares both fields, and the display methods print them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetBannerSetInfoByIdResponse extends JceStruct
  implements Cloneable
{
  /**
   * Built lazily by the first readFrom and then reused by all instances. Only its single
   * BannerInfo element matters, as the type template for decoding.
   */
  static ArrayList<BannerInfo> cache_bannerInfoSet;
  public ArrayList<BannerInfo> bannerInfoSet = null;
  public int ret = 0;

  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      GetBannerSetInfoByIdResponse getBannerSetInfoByIdResponse = (GetBannerSetInfoByIdResponse)o;
      if ((JceUtil.equals(this.ret, getBannerSetInfoByIdResponse.ret)) && (JceUtil.equals(this.bannerInfoSet, getBannerSetInfoByIdResponse.bannerInfoSet)))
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
      // Shallow copy: the clone and this object share one bannerInfoSet list.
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
    if (cache_bannerInfoSet == null)
    {
      cache_bannerInfoSet = new ArrayList();
      BannerInfo bannerInfo = new BannerInfo();
      cache_bannerInfoSet.add(bannerInfo);
    }
    this.bannerInfoSet = ((ArrayList)jceInputStream.read(cache_bannerInfoSet, 1, false));
  }

  public void writeTo(JceOutputStream jceOutputStream)
  {
    jceOutputStream.write(this.ret, 0);
    // Skipping a null list leaves tag 1 absent, which readFrom accepts because it reads that tag
    // as optional.
    if (this.bannerInfoSet != null)
      jceOutputStream.write(this.bannerInfoSet, 1);
  }

  public void display(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.display(this.ret, "ret");
    jceDisplayer.display(this.bannerInfoSet, "bannerInfoSet");
  }

  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.displaySimple(this.ret, true);
    jceDisplayer.displaySimple(this.bannerInfoSet, false);
  }
}
