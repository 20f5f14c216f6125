package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Response with a result code, an error text and three optional lists: messages at tag 2, accounts
 * at tag 3 and walls at tag 4.
 */
public final class GetBlowResultResponse extends JceStruct
  implements Cloneable
{
  /**
   * Each template list is filled once with a single default element, only to tell the stream which
   * element type to decode.
   */
  static ArrayList<Msg> cache_msgList;
  static ArrayList<SimpleAccount> cache_refAccountList;
  static ArrayList<Wall> cache_refWallList;
  public String errorstring = "";
  public ArrayList<Msg> msgList = null;
  public ArrayList<SimpleAccount> refAccountList = null;
  public ArrayList<Wall> refWallList = null;
  public int ret = 0;

  public boolean equals(Object paramObject)
  {
    boolean bool = false;
    if (paramObject != null)
    {
      GetBlowResultResponse localGetBlowResultResponse = (GetBlowResultResponse)paramObject;
      if ((JceUtil.equals(this.ret, localGetBlowResultResponse.ret)) && (JceUtil.equals(this.errorstring, localGetBlowResultResponse.errorstring)) && (JceUtil.equals(this.msgList, localGetBlowResultResponse.msgList)) && (JceUtil.equals(this.refAccountList, localGetBlowResultResponse.refAccountList)) && (JceUtil.equals(this.refWallList, localGetBlowResultResponse.refWallList)))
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
   * The copy is shallow: all three lists are shared with the original.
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
    // The three lists are read in ascending tag order, matching writeTo; each template is created
    // on its first use.
    if (cache_msgList == null)
    {
      cache_msgList = new ArrayList();
      Msg localMsg = new Msg();
      cache_msgList.add(localMsg);
    }
    this.msgList = ((ArrayList)paramJceInputStream.read(cache_msgList, 2, false));
    if (cache_refAccountList == null)
    {
      cache_refAccountList = new ArrayList();
      SimpleAccount localSimpleAccount = new SimpleAccount();
      cache_refAccountList.add(localSimpleAccount);
    }
    this.refAccountList = ((ArrayList)paramJceInputStream.read(cache_refAccountList, 3, false));
    if (cache_refWallList == null)
    {
      cache_refWallList = new ArrayList();
      Wall localWall = new Wall();
      cache_refWallList.add(localWall);
    }
    this.refWallList = ((ArrayList)paramJceInputStream.read(cache_refWallList, 4, false));
  }

  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.ret, 0);
    paramJceOutputStream.write(this.errorstring, 1);
    // Each null list is left out, so its optional tag is absent from the output.
    if (this.msgList != null)
      paramJceOutputStream.write(this.msgList, 2);
    if (this.refAccountList != null)
      paramJceOutputStream.write(this.refAccountList, 3);
    if (this.refWallList != null)
      paramJceOutputStream.write(this.refWallList, 4);
  }

  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.ret, "ret");
    localJceDisplayer.display(this.errorstring, "errorstring");
    localJceDisplayer.display(this.msgList, "msgList");
    localJceDisplayer.display(this.refAccountList, "refAccountList");
    localJceDisplayer.display(this.refWallList, "refWallList");
  }

  public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.displaySimple(this.ret, true);
    localJceDisplayer.displaySimple(this.errorstring, true);
    localJceDisplayer.displaySimple(this.msgList, true);
    localJceDisplayer.displaySimple(this.refAccountList, true);
    localJceDisplayer.displaySimple(this.refWallList, false);
  }
}
