package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Response carrying a result code, an error text and a map from string keys to AwayUrlVideoResult,
 * encoded as JCE tags 0 to 2.
 */
public final class GetAwayUrlVideoResponse extends JceStruct
  implements Cloneable
{
  /**
   * Shared decode template, built once on the first readFrom. Its single placeholder entry only
   * supplies the key and value types.
   */
  static Map<String, AwayUrlVideoResult> cache_mapUrlVideo;
  public String errorstring = "";
  public Map<String, AwayUrlVideoResult> mapUrlVideo = null;
  public int ret = 0;

  public boolean equals(Object paramObject)
  {
    boolean bool = false;
    if (paramObject != null)
    {
      GetAwayUrlVideoResponse localGetAwayUrlVideoResponse = (GetAwayUrlVideoResponse)paramObject;
      if ((JceUtil.equals(this.ret, localGetAwayUrlVideoResponse.ret)) && (JceUtil.equals(this.errorstring, localGetAwayUrlVideoResponse.errorstring)) && (JceUtil.equals(this.mapUrlVideo, localGetAwayUrlVideoResponse.mapUrlVideo)))
        bool = true;
    }
    return bool;
  }

  /**
   * Every call prints a stack trace and returns 0, so all instances share one hash.
   */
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
    this.errorstring = paramJceInputStream.readString(1, true);
    if (cache_mapUrlVideo == null)
    {
      cache_mapUrlVideo = new HashMap();
      AwayUrlVideoResult localAwayUrlVideoResult = new AwayUrlVideoResult();
      cache_mapUrlVideo.put("", localAwayUrlVideoResult);
    }
    // All three tags are required on read, and writeTo emits the map without a null test.
    this.mapUrlVideo = ((Map)paramJceInputStream.read(cache_mapUrlVideo, 2, true));
  }

  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.ret, 0);
    paramJceOutputStream.write(this.errorstring, 1);
    paramJceOutputStream.write(this.mapUrlVideo, 2);
  }

  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.ret, "ret");
    localJceDisplayer.display(this.errorstring, "errorstring");
    localJceDisplayer.display(this.mapUrlVideo, "mapUrlVideo");
  }

  public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.displaySimple(this.ret, true);
    localJceDisplayer.displaySimple(this.errorstring, true);
    localJceDisplayer.displaySimple(this.mapUrlVideo, false);
  }
}
