package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A JCE message with seven tagged fields. Tags 0 to 5 are required on read, and only chineseId at
 * tag 6 may be missing. readFrom and writeTo must use the same tag numbers for the same fields.
 */
public final class LongPushQRCodeRequest
  extends JceStruct
  implements Cloneable
{
  public String accountId = "";
  public String chineseId = "";
  public String faceUrl = "";
  public byte isFollowing = 0;
  public byte isVIP = 0;
  public String nickName = "";
  public String qrcodeId = "";
  
  /**
   * Two requests are equal only when all seven fields match, compared in tag order.
   */
  public boolean equals(Object paramObject)
  {
    boolean bool2 = false;
    boolean bool1 = bool2;
    if (paramObject != null)
    {
      paramObject = (LongPushQRCodeRequest)paramObject;
      bool1 = bool2;
      if (JceUtil.equals(this.accountId, ((LongPushQRCodeRequest)paramObject).accountId))
      {
        bool1 = bool2;
        if (JceUtil.equals(this.qrcodeId, ((LongPushQRCodeRequest)paramObject).qrcodeId))
        {
          bool1 = bool2;
          if (JceUtil.equals(this.nickName, ((LongPushQRCodeRequest)paramObject).nickName))
          {
            bool1 = bool2;
            if (JceUtil.equals(this.faceUrl, ((LongPushQRCodeRequest)paramObject).faceUrl))
            {
              bool1 = bool2;
              if (JceUtil.equals(this.isFollowing, ((LongPushQRCodeRequest)paramObject).isFollowing))
              {
                bool1 = bool2;
                if (JceUtil.equals(this.isVIP, ((LongPushQRCodeRequest)paramObject).isVIP))
                {
                  bool1 = bool2;
                  if (JceUtil.equals(this.chineseId, ((LongPushQRCodeRequest)paramObject).chineseId)) {
                    bool1 = true;
                  }
                }
              }
            }
          }
        }
      }
    }
    return bool1;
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
    // The true flag marks a tag as required, so a stream lacking any of tags 0 to 5 cannot be read
    // into this object.
    this.accountId = paramJceInputStream.readString(0, true);
    this.qrcodeId = paramJceInputStream.readString(1, true);
    this.nickName = paramJceInputStream.readString(2, true);
    this.faceUrl = paramJceInputStream.readString(3, true);
    // The current field value is passed in as the default, and its byte type selects the kind of
    // value read for tag 4.
    this.isFollowing = paramJceInputStream.read(this.isFollowing, 4, true);
    this.isVIP = paramJceInputStream.read(this.isVIP, 5, true);
    // chineseId is the only optional field here, so it is the only one that may come back null.
    this.chineseId = paramJceInputStream.readString(6, false);
  }
  
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.accountId, 0);
    paramJceOutputStream.write(this.qrcodeId, 1);
    paramJceOutputStream.write(this.nickName, 2);
    paramJceOutputStream.write(this.faceUrl, 3);
    paramJceOutputStream.write(this.isFollowing, 4);
    paramJceOutputStream.write(this.isVIP, 5);
    // The check is needed because an optional string may be null after readFrom. The required
    // strings above are written without a check and must stay non-null.
    if (this.chineseId != null) {
      paramJceOutputStream.write(this.chineseId, 6);
    }
  }
  
  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.accountId, "accountId");
    localJceDisplayer.display(this.qrcodeId, "qrcodeId");
    localJceDisplayer.display(this.nickName, "nickName");
    localJceDisplayer.display(this.faceUrl, "faceUrl");
    localJceDisplayer.display(this.isFollowing, "isFollowing");
    localJceDisplayer.display(this.isVIP, "isVIP");
    localJceDisplayer.display(this.chineseId, "chineseId");
  }
  
  public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.displaySimple(this.accountId, true);
    localJceDisplayer.displaySimple(this.qrcodeId, true);
    localJceDisplayer.displaySimple(this.nickName, true);
    localJceDisplayer.displaySimple(this.faceUrl, true);
    localJceDisplayer.displaySimple(this.isFollowing, true);
    localJceDisplayer.displaySimple(this.isVIP, true);
    // Only the last field passes false, because nothing follows it.
    localJceDisplayer.displaySimple(this.chineseId, false);
  }
}
