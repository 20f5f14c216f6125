/*
 * Holds one school record, a short start year plus name, department and degree strings, and moves
 * it to and from JCE streams under tags 0 to 3. readFrom treats all four tags as required, and
 * writeTo always writes all four. equals compares the same four fields, and the display methods
 * print them with names or as one separated line.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SchoolInfo extends JceStruct
  implements Cloneable
{
  public short startYear = 0;
  public String schoolName = "";
  public String department = "";
  public String degree = "";

  /**
   * Returns true only when startYear, schoolName, department and degree all match through
   * JceUtil.equals.
   */
  public boolean equals(Object other)
  {
    boolean equal = false;
    if (other != null)
    {
      SchoolInfo info = (SchoolInfo)other;
      if ((JceUtil.equals(this.startYear, info.startYear)) && (JceUtil.equals(this.schoolName, info.schoolName)) && (JceUtil.equals(this.department, info.department)) && (JceUtil.equals(this.degree, info.degree)))
        equal = true;
    }
    return equal;
  }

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

  /**
   * Returns super.clone(); with assertions disabled, a CloneNotSupportedException leaves null as
   * the result.
   */
  public Object clone()
  {
    Object result = null;
    try
    {
      Object cloned = super.clone();
      result = cloned;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return result;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.startYear, "startYear");
    displayer.display(this.schoolName, "schoolName");
    displayer.display(this.department, "department");
    displayer.display(this.degree, "degree");
  }

  /**
   * The last field passes false so the line ends without a trailing separator.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.startYear, true);
    displayer.displaySimple(this.schoolName, true);
    displayer.displaySimple(this.department, true);
    displayer.displaySimple(this.degree, false);
  }

  /**
   * All four tags are required, so a stream lacking any of tags 0 to 3 fails to decode.
   */
  public void readFrom(JceInputStream stream)
  {
    this.startYear = stream.read(this.startYear, 0, true);
    this.schoolName = stream.readString(1, true);
    this.department = stream.readString(2, true);
    this.degree = stream.readString(3, true);
  }

  /**
   * Tag numbers must match readFrom's, or the record decodes into the wrong fields.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.startYear, 0);
    stream.write(this.schoolName, 1);
    stream.write(this.department, 2);
    stream.write(this.degree, 3);
  }
}
