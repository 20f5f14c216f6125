/*
 * Carries a profile change as a JCE struct on tags 0 to 8: a year, month and day, a gender, a
 * summary, a nickname, an opType, and head and background image URLs. Every tag is optional on
 * read, so a sender may include any subset. writeTo always writes the five numeric fields and adds
 * each string only when it is not null. display and displaySimple render the nine fields in tag
 * order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * year is an int, while month, day, gender and opType are bytes limited to -128 to 127. Nothing
 * here checks that year, month and day form a real date.
 */
public final class UpdateUserInfoRequest extends JceStruct
  implements Cloneable
{
  public String bgImageUrl;
  public byte day;
  public byte gender;
  public String headUrl;
  public byte month;
  public String nickname;
  public byte opType;
  public String summary;
  public int year;

  /**
   * The numbers start at 0 and the strings start empty, so a fresh request writes all nine tags.
   */
  public UpdateUserInfoRequest()
  {
    this.year = 0;
    this.month = 0;
    this.day = 0;
    this.gender = 0;
    this.summary = "";
    this.nickname = "";
    this.opType = 0;
    this.headUrl = "";
    this.bgImageUrl = "";
  }

  /**
   * Compares fields in tag order, from year to bgImageUrl, and the first mismatch ends the check.
   * A null argument gives false.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      UpdateUserInfoRequest other = (UpdateUserInfoRequest)obj;
      boolean sameYear = JceUtil.equals(this.year, other.year);
      if (sameYear)
      {
        boolean sameMonth = JceUtil.equals(this.month, other.month);
        if (sameMonth)
        {
          boolean sameDay = JceUtil.equals(this.day, other.day);
          if (sameDay)
          {
            boolean sameGender = JceUtil.equals(this.gender, other.gender);
            if (sameGender)
            {
              boolean sameSummary = JceUtil.equals(this.summary, other.summary);
              if (sameSummary)
              {
                boolean sameNickname = JceUtil.equals(this.nickname, other.nickname);
                if (sameNickname)
                {
                  boolean sameOpType = JceUtil.equals(this.opType, other.opType);
                  if (sameOpType)
                  {
                    boolean sameHeadUrl = JceUtil.equals(this.headUrl, other.headUrl);
                    if (sameHeadUrl)
                    {
                      boolean sameBgImageUrl = JceUtil.equals(this.bgImageUrl, other.bgImageUrl);
                      if (sameBgImageUrl)
                        result = true;
                    }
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

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }return 0;
  }

  /**
   * Each int or byte read passes the field's present value as the fallback, so reading into a
   * reused instance keeps old values for absent numeric tags. Example: after setYear(1990), a
   * stream holding only tag 5 replaces nickname but leaves year at 1990.
   */
  public void readFrom(JceInputStream input)
  {
    this.year = input.read(this.year, 0, false);
    this.month = input.read(this.month, 1, false);
    this.day = input.read(this.day, 2, false);
    this.gender = input.read(this.gender, 3, false);
    this.summary = input.readString(4, false);
    this.nickname = input.readString(5, false);
    this.opType = input.read(this.opType, 6, false);
    this.headUrl = input.readString(7, false);
    this.bgImageUrl = input.readString(8, false);
  }

  /**
   * Each setter assigns one field with no range or format check. A null passed to a string setter
   * makes writeTo omit that tag.
   */
  public void setDay(byte day)
  {
    this.day = day;
  }

  public void setGender(byte gender)
  {
    this.gender = gender;
  }

  public void setHeadUrl(String headUrl)
  {
    this.headUrl = headUrl;
  }

  public void setMonth(byte month)
  {
    this.month = month;
  }

  public void setNickname(String nickname)
  {
    this.nickname = nickname;
  }

  public void setOpType(byte opType)
  {
    this.opType = opType;
  }

  public void setSummary(String summary)
  {
    this.summary = summary;
  }

  public void setYear(int year)
  {
    this.year = year;
  }

  /**
   * Tag numbers here must match readFrom. opType at tag 6 sits between the nickname and headUrl
   * strings, so the output order follows the tags, not the field types. Example: with summary and
   * headUrl null, tags 0, 1, 2, 3, 5, 6 and 8 are written.
   */
  public void writeTo(JceOutputStream output)
  {
    output.write(this.year, 0);
    output.write(this.month, 1);
    output.write(this.day, 2);
    output.write(this.gender, 3);
    if (this.summary != null)
      output.write(this.summary, 4);
    if (this.nickname != null)
      output.write(this.nickname, 5);
    output.write(this.opType, 6);
    if (this.headUrl != null)
      output.write(this.headUrl, 7);
    if (this.bgImageUrl != null)
      output.write(this.bgImageUrl, 8);
  }

  /**
   * Returns the object from super.clone, or null when CloneNotSupportedException is thrown and
   * assertions are off.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      Object cloned = super.clone();
      copy = cloned;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return copy;
  }

  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.year, "year");
    displayer.display(this.month, "month");
    displayer.display(this.day, "day");
    displayer.display(this.gender, "gender");
    displayer.display(this.summary, "summary");
    displayer.display(this.nickname, "nickname");
    displayer.display(this.opType, "opType");
    displayer.display(this.headUrl, "headUrl");
    displayer.display(this.bgImageUrl, "bgImageUrl");
  }

  /**
   * Only bgImageUrl gets false, so no separator follows the last value.
   */
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.year, true);
    displayer.displaySimple(this.month, true);
    displayer.displaySimple(this.day, true);
    displayer.displaySimple(this.gender, true);
    displayer.displaySimple(this.summary, true);
    displayer.displaySimple(this.nickname, true);
    displayer.displaySimple(this.opType, true);
    displayer.displaySimple(this.headUrl, true);
    displayer.displaySimple(this.bgImageUrl, false);
  }
}
