/*
 * Holds the header of a connection request and encodes it as six required JCE tags, 0 through 5:
 * cmdId, lang, gzip, wbid, autoTriggered and uin. A caller fills the fields through the plain
 * setters and hands the header to LongConnReqCannon, which nests it under its own tag 0. Equality
 * compares all six fields, while every instance shares one constant hash.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongConnReqCannonHead extends JceStruct
  implements Cloneable
{
  public byte autoTriggered = 0;
  public int cmdId = 0;
  public boolean gzip = false;
  /**
   * Fields default to 0, false and empty strings, and writeTo emits exactly these for any field a
   * caller never sets.
   */
  public String lang = "";
  public long uin = 0L;
  public String wbid = "";

  public void setCmdId(int cmdId)
  {
    this.cmdId = cmdId;
  }

  public void setLang(String lang)
  {
    this.lang = lang;
  }

  public void setGzip(boolean gzip)
  {
    this.gzip = gzip;
  }

  public void setWbid(String wbid)
  {
    this.wbid = wbid;
  }

  public void setAutoTriggered(byte autoTriggered)
  {
    this.autoTriggered = autoTriggered;
  }

  public void setUin(long uin)
  {
    this.uin = uin;
  }

  @Override
  public boolean equals(Object object)
  {
    boolean equal = false;
    if (object != null)
    {
      LongConnReqCannonHead other = (LongConnReqCannonHead)object;
      if ((JceUtil.equals(this.cmdId, other.cmdId)) && (JceUtil.equals(this.lang, other.lang)) && (JceUtil.equals(this.gzip, other.gzip)) && (JceUtil.equals(this.wbid, other.wbid)) && (JceUtil.equals(this.autoTriggered, other.autoTriggered)) && (JceUtil.equals(this.uin, other.uin)))
        equal = true;
    }
    return equal;
  }

  @Override
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  @Override
  public void readFrom(JceInputStream in)
  {
    // Tags are read in ascending order, 0 to 5, the same order writeTo writes them. Renumbering a
    // field means changing both methods together.
    this.cmdId = in.read(this.cmdId, 0, true);
    // Unlike the numeric reads, readString takes no current value, so the field's previous text
    // plays no part in the result.
    this.lang = in.readString(1, true);
    this.gzip = in.read(this.gzip, 2, true);
    this.wbid = in.readString(3, true);
    this.autoTriggered = in.read(this.autoTriggered, 4, true);
    this.uin = in.read(this.uin, 5, true);
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.cmdId, 0);
    out.write(this.lang, 1);
    out.write(this.gzip, 2);
    out.write(this.wbid, 3);
    out.write(this.autoTriggered, 4);
    out.write(this.uin, 5);
  }

  @Override
  public Object clone()
  {
    // Stays null only if the superclass refuses to clone; when assertions are enabled, that case
    // fails on the assert instead.
    Object cloned = null;
    try
    {
      cloned = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return cloned;
  }

  @Override
  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.cmdId, "cmdId");
    displayer.display(this.lang, "lang");
    displayer.display(this.gzip, "gzip");
    displayer.display(this.wbid, "wbid");
    displayer.display(this.autoTriggered, "autoTriggered");
    displayer.display(this.uin, "uin");
  }

  @Override
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    // Every field passes true except the last, uin, which passes false. A field added after uin
    // must take over the false.
    displayer.displaySimple(this.cmdId, true);
    displayer.displaySimple(this.lang, true);
    displayer.displaySimple(this.gzip, true);
    displayer.displaySimple(this.wbid, true);
    displayer.displaySimple(this.autoTriggered, true);
    displayer.displaySimple(this.uin, false);
  }
}
