/*
 * Encodes and decodes a message search request. keyword, pSize and pNo are required tags 0 to 2,
 * while type, subType, flag and lbsData are optional tags 3 to 6. Setters cover all fields but
 * lbsData, which is assigned directly. The class has only serialization, with no equals or display
 * methods.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SearchMessageRequest extends JceStruct
{
  /**
   * Static one-byte prototype, created on the first readFrom, that marks tag 6 as a byte array.
   */
  static byte[] cache_lbsData;
  public String keyword = "";
  public int pSize = 0;
  public int pNo = 0;
  public byte type = 0;
  public byte subType = 0;
  public int flag = 0;
  /**
   * Left null unless assigned; writeTo then omits tag 6 entirely.
   */
  public byte[] lbsData = null;

  public void setKeyword(String keyword)
  {
    this.keyword = keyword;
  }

  public void setPSize(int pSize)
  {
    this.pSize = pSize;
  }

  public void setPNo(int pNo)
  {
    this.pNo = pNo;
  }

  public void setType(byte type)
  {
    this.type = type;
  }

  public void setSubType(byte subType)
  {
    this.subType = subType;
  }

  public void setFlag(int flag)
  {
    this.flag = flag;
  }

  /**
   * Optional primitive tags 3 to 5 default to the current values, so absent tags leave type,
   * subType and flag unchanged.
   */
  public void readFrom(JceInputStream stream)
  {
    this.keyword = stream.readString(0, true);
    this.pSize = stream.read(this.pSize, 1, true);
    this.pNo = stream.read(this.pNo, 2, true);
    this.type = stream.read(this.type, 3, false);
    this.subType = stream.read(this.subType, 4, false);
    this.flag = stream.read(this.flag, 5, false);
    if (cache_lbsData == null)
    {
      cache_lbsData = new byte[1];
      cache_lbsData[0] = 0;
    }
    this.lbsData = stream.read(cache_lbsData, 6, false);
  }

  /**
   * type, subType and flag are always written even though readFrom treats them as optional; only
   * lbsData is skipped when null.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.keyword, 0);
    stream.write(this.pSize, 1);
    stream.write(this.pNo, 2);
    stream.write(this.type, 3);
    stream.write(this.subType, 4);
    stream.write(this.flag, 5);
    if (this.lbsData != null)
      stream.write(this.lbsData, 6);
  }
}
