/*
 * Reply listing banner configurations: a result code, an error string and a latest version id
 * under required JCE tags 0 to 2, then an optional list of BannerCfgInfo under tag 3. readFrom
 * decodes the tags in order and uses a static one-element prototype list as the element type
 * template. writeTo emits the same tags and drops the list only when it is null. The two getters
 * expose the version id and the list, and equals compares all four fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetBannersCfgInfoResponse extends JceStruct
  implements Cloneable
{
  /**
   * Shared prototype, filled on the first readFrom and reused afterwards. Its lone BannerCfgInfo
   * guides how list elements are decoded.
   */
  static ArrayList<BannerCfgInfo> cache_bannerList;
  public long bannerLatestVerId = 0L;
  public ArrayList<BannerCfgInfo> bannerList = null;
  public String errorstring = "";
  public int ret = 0;

  public long getBannerLatestVerId()
  {
    return this.bannerLatestVerId;
  }

  public ArrayList<BannerCfgInfo> getBannerList()
  {
    // Returns the stored list itself rather than a copy, so changes made by the caller show in
    // this object. Before any read or assignment it is null.
    return this.bannerList;
  }

  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      GetBannersCfgInfoResponse getBannersCfgInfoResponse = (GetBannersCfgInfoResponse)o;
      if ((JceUtil.equals(this.ret, getBannersCfgInfoResponse.ret)) && (JceUtil.equals(this.errorstring, getBannersCfgInfoResponse.errorstring)) && (JceUtil.equals(this.bannerLatestVerId, getBannersCfgInfoResponse.bannerLatestVerId)) && (JceUtil.equals(this.bannerList, getBannersCfgInfoResponse.bannerList)))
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
    this.ret = jceInputStream.read(this.ret, 0, true);
    this.errorstring = jceInputStream.readString(1, true);
    // Required read: the version id must be in the stream, unlike the list that follows it.
    this.bannerLatestVerId = jceInputStream.read(this.bannerLatestVerId, 2, true);
    if (cache_bannerList == null)
    {
      cache_bannerList = new ArrayList();
      BannerCfgInfo bannerCfgInfo = new BannerCfgInfo();
      cache_bannerList.add(bannerCfgInfo);
    }
    this.bannerList = ((ArrayList)jceInputStream.read(cache_bannerList, 3, false));
  }

  public void writeTo(JceOutputStream jceOutputStream)
  {
    jceOutputStream.write(this.ret, 0);
    jceOutputStream.write(this.errorstring, 1);
    jceOutputStream.write(this.bannerLatestVerId, 2);
    // A null list is left out, matching the optional read of tag 3 in readFrom.
    if (this.bannerList != null)
      jceOutputStream.write(this.bannerList, 3);
  }

  public void display(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.display(this.ret, "ret");
    jceDisplayer.display(this.errorstring, "errorstring");
    jceDisplayer.display(this.bannerLatestVerId, "bannerLatestVerId");
    jceDisplayer.display(this.bannerList, "bannerList");
  }

  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    // Every field except the last passes true.
    jceDisplayer.displaySimple(this.ret, true);
    jceDisplayer.displaySimple(this.errorstring, true);
    jceDisplayer.displaySimple(this.bannerLatestVerId, true);
    jceDisplayer.displaySimple(this.bannerList, false);
  }
}
