/*
 * Carries a QR-code push payload of account and profile fields as a JCE struct. readFrom decodes
 * tags 0 to 6 into the public fields, writeTo encodes the same fields under the same tags, and
 * display and displaySimple render them as text. Tags 0 to 5 are read as required and chineseId
 * (tag 6) as optional, which is why writeTo writes chineseId only when it is non-null. equals
 * compares all seven fields in turn and stops at the first mismatch.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongPushQRCodeRequest
  extends JceStruct
  implements Cloneable
{
  /**
   * Strings start out empty rather than null, so writeTo's unguarded writes of tags 0 to 3 have a
   * value on a freshly built request.
   */
  public String accountId = "";
  public String chineseId = "";
  public String faceUrl = "";
  /**
   * isFollowing and isVIP are single bytes encoded as tags 4 and 5; this class does not interpret
   * their values.
   */
  public byte isFollowing = 0;
  public byte isVIP = 0;
  public String nickName = "";
  public String qrcodeId = "";
  
  /**
   * Starts from false and becomes true only after accountId, qrcodeId, nickName, faceUrl,
   * isFollowing, isVIP and chineseId have all matched through JceUtil.equals. A null argument
   * gives false.
   */
  public boolean equals(Object o)
  {
    boolean bool2 = false;
    boolean result = bool2;
    if (o != null)
    {
      o = (LongPushQRCodeRequest)o;
      result = bool2;
      if (JceUtil.equals(this.accountId, ((LongPushQRCodeRequest)o).accountId))
      {
        result = bool2;
        if (JceUtil.equals(this.qrcodeId, ((LongPushQRCodeRequest)o).qrcodeId))
        {
          result = bool2;
          if (JceUtil.equals(this.nickName, ((LongPushQRCodeRequest)o).nickName))
          {
            result = bool2;
            if (JceUtil.equals(this.faceUrl, ((LongPushQRCodeRequest)o).faceUrl))
            {
              result = bool2;
              if (JceUtil.equals(this.isFollowing, ((LongPushQRCodeRequest)o).isFollowing))
              {
                result = bool2;
                if (JceUtil.equals(this.isVIP, ((LongPushQRCodeRequest)o).isVIP))
                {
                  result = bool2;
                  if (JceUtil.equals(this.chineseId, ((LongPushQRCodeRequest)o).chineseId)) {
                    result = true;
                  }
                }
              }
            }
          }
        }
      }
    }
    return result;
  }
  
  /**
   * Returns 0 for every instance after printing the stack trace of a locally thrown exception, so
   * equal structs always share a hash code.
   */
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
  
  /**
   * Object.clone copies field by field, so the copy shares the same String references, which is
   * harmless because strings are immutable.
   */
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
  
  /**
   * Each field is read under the tag that writeTo uses for it; with the required flag set, tags 0
   * to 5 must be present in the input.
   */
  public void readFrom(JceInputStream jceInputStream)
  {
    this.accountId = jceInputStream.readString(0, true);
    this.qrcodeId = jceInputStream.readString(1, true);
    this.nickName = jceInputStream.readString(2, true);
    this.faceUrl = jceInputStream.readString(3, true);
    this.isFollowing = jceInputStream.read(this.isFollowing, 4, true);
    this.isVIP = jceInputStream.read(this.isVIP, 5, true);
    // Only chineseId is optional, which lets a peer omit tag 6.
    this.chineseId = jceInputStream.readString(6, false);
  }
  
  public void writeTo(JceOutputStream jceOutputStream)
  {
    jceOutputStream.write(this.accountId, 0);
    jceOutputStream.write(this.qrcodeId, 1);
    jceOutputStream.write(this.nickName, 2);
    jceOutputStream.write(this.faceUrl, 3);
    jceOutputStream.write(this.isFollowing, 4);
    jceOutputStream.write(this.isVIP, 5);
    // Skipping a null chineseId leaves tag 6 absent, which readFrom accepts because it reads that
    // tag as optional.
    if (this.chineseId != null) {
      jceOutputStream.write(this.chineseId, 6);
    }
  }
  
  public void display(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.display(this.accountId, "accountId");
    jceDisplayer.display(this.qrcodeId, "qrcodeId");
    jceDisplayer.display(this.nickName, "nickName");
    jceDisplayer.display(this.faceUrl, "faceUrl");
    jceDisplayer.display(this.isFollowing, "isFollowing");
    jceDisplayer.display(this.isVIP, "isVIP");
    jceDisplayer.display(this.chineseId, "chineseId");
  }
  
  /**
   * The flag is true for every field except the last one, chineseId.
   */
  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.displaySimple(this.accountId, true);
    jceDisplayer.displaySimple(this.qrcodeId, true);
    jceDisplayer.displaySimple(this.nickName, true);
    jceDisplayer.displaySimple(this.faceUrl, true);
    jceDisplayer.displaySimple(this.isFollowing, true);
    jceDisplayer.displaySimple(this.isVIP, true);
    jceDisplayer.displaySimple(this.chineseId, false);
  }
}
