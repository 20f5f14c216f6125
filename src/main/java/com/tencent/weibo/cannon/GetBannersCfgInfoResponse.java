package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Banner config response. Tags 0 to 2 are required, and bannerList at tag 3 is optional.
 */
public final class GetBannersCfgInfoResponse extends JceStruct
  implements Cloneable
{
  static ArrayList<BannerCfgInfo> cache_bannerList;
  public long bannerLatestVerId = 0L;
  public ArrayList<BannerCfgInfo> bannerList = null;
  public String errorstring = "";
  public int ret = 0;

  public long getBannerLatestVerId()
  {
    return this.bannerLatestVerId;
  }

  /**
   * Returns the live list, not a copy, so changes made by the caller show in this object.
   */
  public ArrayList<BannerCfgInfo> getBannerList()
  {
    return this.bannerList;
  }

  public boolean equals(Object paramObject)
  {
    boolean bool = false;
    if (paramObject != null)
    {
      GetBannersCfgInfoResponse localGetBannersCfgInfoResponse = (GetBannersCfgInfoResponse)paramObject;
      if ((JceUtil.equals(this.ret, localGetBannersCfgInfoResponse.ret)) && (JceUtil.equals(this.errorstring, localGetBannersCfgInfoResponse.errorstring)) && (JceUtil.equals(this.bannerLatestVerId, localGetBannersCfgInfoResponse.bannerLatestVerId)) && (JceUtil.equals(this.bannerList, localGetBannersCfgInfoResponse.bannerList)))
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

  /**
   * The copy is shallow: bannerList is shared between the original and the clone.
   */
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
    this.errorstring = paramJceInputStream.readString(1, true);
    this.bannerLatestVerId = paramJceInputStream.read(this.bannerLatestVerId, 2, true);
    // Template built once. Its placeholder BannerCfgInfo only fixes the element type for decoding
    // tag 3.
    if (cache_bannerList == null)
    {
      cache_bannerList = new ArrayList();
      BannerCfgInfo localBannerCfgInfo = new BannerCfgInfo();
      cache_bannerList.add(localBannerCfgInfo);
    }
    this.bannerList = ((ArrayList)paramJceInputStream.read(cache_bannerList, 3, false));
  }

  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.ret, 0);
    paramJceOutputStream.write(this.errorstring, 1);
    paramJceOutputStream.write(this.bannerLatestVerId, 2);
    // A null list is skipped, so the optional tag is simply absent from the output.
    if (this.bannerList != null)
      paramJceOutputStream.write(this.bannerList, 3);
  }

  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.ret, "ret");
    localJceDisplayer.display(this.errorstring, "errorstring");
    localJceDisplayer.display(this.bannerLatestVerId, "bannerLatestVerId");
    localJceDisplayer.display(this.bannerList, "bannerList");
  }

  public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.displaySimple(this.ret, true);
    localJceDisplayer.displaySimple(this.errorstring, true);
    localJceDisplayer.displaySimple(this.bannerLatestVerId, true);
    localJceDisplayer.displaySimple(this.bannerList, false);
  }
}
